package telvotia.mf.dealerapp.activity;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.app.AlertController;

import d.b.c.i_2;
import d.b.h.o0;

import app.dealer.core.callbacks.DeleteStockNegativeListener;
import app.dealer.core.callbacks.DeleteStockPositiveListener;
import app.dealer.core.model.Stock;

import telvotia.mf.dealerapp.R;

/**
 * Handles the more menu of one stock row. Delete asks for confirmation before passing the stock,
 * its id and its position to the listeners; view details opens StockDetailsActivity marked as
 * "mystock".
 */
public class StockMenuItemClickListener implements o0.a {


    public final MoreButtonClickListener listener;

    public StockMenuItemClickListener(MoreButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.stockdelete:
                // Delete takes its position from listener.holder, while view details uses
                // listener.position captured at bind time.
                final int position = listener.holder.e();
                final Stock deleteStock = listener.adapter.items.get(position);
                MyStockActivity activity = (MyStockActivity) listener.adapter.activity;
                int stockId = listener.adapter.items.get(position).getStockId();
                i_2.a builder = new i_2.a(activity);
                AlertController.b alertParams = builder.a;
                alertParams.f = "Are you sure you want to delete this stock ?";
                alertParams.k = true;
                alertParams.g = "Yes";
                alertParams.h = new DeleteStockPositiveListener(activity, deleteStock, stockId, position);
                alertParams.i = "No";
                alertParams.j = new DeleteStockNegativeListener(activity, position);
                builder.a().show();
                break;

            case R.id.viewdetails:
                listener.adapter.activity.startActivity(new Intent(listener.adapter.activity, StockDetailsActivity.class)
                        .putExtra("stock_id", String.valueOf(listener.adapter.items.get(listener.position).getStockId()))
                        .putExtra("model", listener.adapter.items.get(listener.position).getModel())
                        .putExtra("variant", listener.adapter.items.get(listener.position).getVariant())
                        .putExtra("stock", "mystock"));
                break;

            default:
                break;
        }

        // Returns true for every item, so each click counts as handled.
        return true;
    }

}
