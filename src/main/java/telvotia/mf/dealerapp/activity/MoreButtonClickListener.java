/*
 * Opens the overflow popup for one stock row. A PopupMenu is anchored to the row's more icon, and
 * its clicks go to StockMenuItemClickListener, which receives this listener. Each menu title is
 * rewrapped in a black Roboto-Medium span before the popup shows. The adapter, holder and position
 * kept here are what that menu listener reads.
 */
package telvotia.mf.dealerapp.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import telvotia.mf.dealerapp.font.StyledTypefaceSpan;

import telvotia.mf.dealerapp.R;

public class MoreButtonClickListener implements View.OnClickListener {

    public final MyStockActivity.StockAdapter adapter;
    public final MyStockActivity.StockAdapter.StockViewHolder holder;
    /**
     * The row index captured at bind time. View details uses it, while delete reads the holder's
     * live adapter position instead.
     */
    public final int position;


    public MoreButtonClickListener(MyStockActivity.StockAdapter adapter, MyStockActivity.StockAdapter.StockViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        final PopupMenu popup = new PopupMenu(adapter.activity, holder.ivMore);
        popup.getMenuInflater().inflate(R.menu.dealer_stock_more, popup.getMenu());
        popup.setOnMenuItemClickListener(new StockMenuItemClickListener(this));

        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);

            // The font is loaded from assets on every pass, once per menu item. The span covers
            // the whole title, from 0 to its length.
            Typeface myFont = Typeface.createFromAsset(adapter.activity.getAssets(), "Roboto-Medium.ttf");
            SpannableString mNewTitle = new SpannableString(item.getTitle());
            mNewTitle.setSpan(new StyledTypefaceSpan("", myFont, Color.BLACK), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            item.setTitle(mNewTitle);
        }

        popup.show();
    }
}
