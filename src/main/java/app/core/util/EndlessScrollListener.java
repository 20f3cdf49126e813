/*
 * Triggers paging in a RecyclerView. On each scroll event it checks whether the last item has come
 * into view and, if so, asks the subclass for more items. Subclasses supply the loading and
 * last-page state, which keeps a page from being requested twice.
 */
package app.core.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public LinearLayoutManager layoutManager;
    public abstract boolean isLoading();
    public abstract boolean isLastPage();
    public abstract void loadMoreItems();

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled( RecyclerView recyclerView, int dx, int dy) {
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

            // Load fires when the visible items reach the end of the list. For example, 10 visible
            // items starting at position 40 of 50 gives 50 >= 50, so it loads. A first position of
            // -1 (RecyclerView.NO_POSITION, which means no item is visible) is excluded.
            if (!isLastPage() && !isLoading() && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                    && firstVisibleItemPosition >= 0) {
                loadMoreItems();
            }
    }
}
