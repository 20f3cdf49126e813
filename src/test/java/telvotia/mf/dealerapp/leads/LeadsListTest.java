package telvotia.mf.dealerapp.leads;

import android.widget.TextView;

import org.junit.Test;

import app.dealer.ui2.AllLeadsFragment;
import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.ServerTestCase;
import telvotia.mf.dealerapp.activity.MainActivity;

import static org.junit.Assert.assertEquals;

public class LeadsListTest extends ServerTestCase {

    @Test
    public void allLeadsShowsTheDealersLeads() {
        MainActivity main = signIn(MOBILE);
        System.out.println("ITEMS " + AllLeadsFragment.leadsAdapter.getItemCount() + " children " + AllLeadsFragment.recyclerView.getChildCount());
        TextView first = AllLeadsFragment.recyclerView.getChildAt(0).findViewById(R.id.tv_regNo);
        System.out.println("FIRST " + first.getText());
        AllLeadsFragment.recyclerView.scrollBy(0, 100000);
        settle();
        System.out.println("ITEMS " + AllLeadsFragment.leadsAdapter.getItemCount() + " page " + AllLeadsFragment.currentPage);
        AllLeadsFragment.recyclerView.scrollBy(0, 100000);
        settle();
        System.out.println("ITEMS " + AllLeadsFragment.leadsAdapter.getItemCount() + " page " + AllLeadsFragment.currentPage + " last " + AllLeadsFragment.lastPageReached);
    }
}
