/*
 * Handles each list_stocks reply for StockListFragment, with type telling a first load
 * ("loadfirst") from a next page. It decrypts and parses the body as a CarDetailsPagedResponse,
 * then writes the page into the fragment's adapter and updates totalPages, isLastPage, loadingMore
 * and currentPage, which EndlessScrollListener reads through the fragment. Only "loadfirst" closes
 * the progress dialog, matching loadStocks, which opens it only for that type.
 */
package app.dealer.ui2;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;

import java.util.ArrayList;

import app.core.codec.CryptoHelper;
import app.core.util.AppUtils;
import app.core.util.ProgressHelper;
import app.core.util.SessionPrefsKt;
import app.model.dealer.CarDetails;
import app.model.dealer.CarDetailsPagedResponse;

import telvotia.mf.dealerapp.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StockListCallback implements Callback<Object> {
    public final StockListFragment fragment;
    public final String type;

    public StockListCallback(StockListFragment fragment, String type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        if (type.equalsIgnoreCase("loadfirst")) ProgressHelper.dismissProgress(fragment.getActivity());
        // fragment.stocks is replaced on every reply and holds only the newest page; the adapter
        // keeps the full list.
        fragment.stocks = new ArrayList<>();
        try {
            final String strResponse = CryptoHelper.decryptResponse(new Gson().toJson(response.body()));
            CarDetailsPagedResponse detailResponse = new Gson().fromJson(strResponse, CarDetailsPagedResponse.class);
            SessionPrefsKt.handleAuthError(detailResponse.getStatusCode());
            if (detailResponse.getStatus().equalsIgnoreCase("success")) {
                // An empty page clears the list and shows the empty view, whichever type asked for
                // it.
                if (!detailResponse.getData().isEmpty()) {
                    if (type.equalsIgnoreCase("loadfirst")) {
                        // totalPages comes from the server's last page number and is set only on
                        // the first load.
                        fragment.totalPages = detailResponse.getLastPage();
                        fragment.stocks = detailResponse.getData();
                        if (fragment.emptyView.getVisibility() == View.VISIBLE)
                            fragment.emptyView.setVisibility(View.GONE);
                        // Rows go in before the footer so the footer ends up last, as
                        // getItemViewType requires. With currentPage 1, a last page of 1 gives 1 <
                        // 1, false, so isLastPage is set; a last page of 3 gives 1 <= 3, so a
                        // footer is added.
                        fragment.adapter.addStocks(fragment.stocks);
                        // show the loading footer while more pages remain
                        if (fragment.totalPages == 1 ? fragment.currentPage < fragment.totalPages : fragment.currentPage <= fragment.totalPages) {
                            fragment.adapter.addLoadingFooter();
                        } else {
                            fragment.isLastPage = true;
                        }
                    } else {
                        // Before the next page is appended, the footer from the previous reply is
                        // taken out: the flag goes off, then the last item, the blank footer
                        // entry, is removed and notified.
                        fragment.adapter.loadingFooterShown = false;
                        int position = fragment.adapter.stocks.size() - 1;
                        CarDetails result = fragment.adapter.stocks.get(position);
                        if (result != null) {
                            fragment.adapter.stocks.remove(position);
                            fragment.adapter.notifyItemRemoved(position);
                        }
                        // Clearing loadingMore lets EndlessScrollListener ask for another page.
                        fragment.loadingMore = false;
                        fragment.stocks = detailResponse.getData();
                        fragment.adapter.addStocks(fragment.stocks);
                        // For example page 2 of 3 adds a footer again, while page 3 of 3 sets
                        // isLastPage.
                        if (fragment.currentPage != fragment.totalPages) {
                            fragment.adapter.addLoadingFooter();
                        } else {
                            fragment.isLastPage = true;
                        }
                    }
                } else {
                    fragment.adapter.clearStocks();
                    if (fragment.emptyView.getVisibility() == View.GONE)
                        fragment.emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                // A non-success status shows an error dialog built from the status code and a
                // fixed failure string; the list is left as it was.
                AppUtils.showErrorDialog(detailResponse.getStatusCode(), fragment.getActivity().getResources().getString(R.string.api_failure_return), fragment.getActivity());
            }

        } catch (Exception exception) {
            // Decryption and parsing errors are caught here and reported as a failure; a later
            // page is asked for again on the next scroll.
            Log.e(fragment.TAG, "Exception: " + exception.getMessage());
            // This undoes the increment made in loadMoreItems; a failed first load leaves
            // currentPage at 1.
            if (!type.equalsIgnoreCase("loadfirst")) {
                fragment.loadingMore = false;
                fragment.currentPage -= 1;
            }
            AppUtils.showMessageDialog(fragment.getActivity(), fragment.getResources().getString(R.string.api_failure));
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        // A network failure shows a dialog, and closes the progress dialog only if "loadfirst"
        // opened it. A later page that did not come is asked for again on the next scroll.
        if (type.equalsIgnoreCase("loadfirst")) ProgressHelper.dismissProgress(fragment.getActivity());
        else {
            fragment.loadingMore = false;
            fragment.currentPage -= 1;
        }
        AppUtils.showMessageDialog(fragment.getActivity(), fragment.getResources().getString(R.string.api_failure));
    }
}
