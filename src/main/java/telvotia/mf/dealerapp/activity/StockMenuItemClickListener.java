/*
 * Acts on the overflow menu choice for one stock row, reading the adapter, holder and position
 * from the MoreButtonClickListener that built the menu. Delete asks for confirmation in an
 * AlertDialog and passes the stock, its id and the holder's current adapter position to
 * DeleteStockClickListener for Yes and StockCancelDeleteListener for No. View details opens
 * StockDetailsActivity for the row at the bind-time position, tagged "mystock". Every item,
 * handled or not, returns true, so the click always counts as consumed.
 */
package telvotia.mf.dealerapp.activity;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import app.dealer.ui.StockCancelDeleteListener;
import app.dealer.ui.DeleteStockClickListener;
import app.model.dealer.CarDetails;

import telvotia.mf.dealerapp.R;

public class StockMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {


    public final MoreButtonClickListener listener;

    public StockMenuItemClickListener(MoreButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.stockdelete:
                // The row must still be bound: otherwise getAdapterPosition gives -1
                // (RecyclerView.NO_POSITION), and items.get(-1) throws.
                final int position = listener.holder.getAdapterPosition();
                final CarDetails deleteStock = listener.adapter.items.get(position);
                MyStockActivity activity = (MyStockActivity) listener.adapter.activity;
                int stockId = listener.adapter.items.get(position).getId();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("Are you sure you want to delete this stock ?");
                builder.setCancelable(true);
                builder.setPositiveButton("Yes", new DeleteStockClickListener(activity, deleteStock, stockId, position));
                builder.setNegativeButton("No", new StockCancelDeleteListener(activity, position));
                builder.create().show();
                break;

            case R.id.viewdetails:
                listener.adapter.activity.startActivity(new Intent(listener.adapter.activity, StockDetailsActivity.class)
                        .putExtra("stock_id", String.valueOf(listener.adapter.items.get(listener.position).getId()))
                        .putExtra("model", listener.adapter.items.get(listener.position).getModel())
                        .putExtra("variant", listener.adapter.items.get(listener.position).getVariant())
                        .putExtra("stock", "mystock"));
                break;

            default:
                break;
        }

        return true;
    }

}
