/*
 * Shows the dealer's business plan figures. onCreateView posts an encrypted request with the
 * stored token, dealer id and track id, and hands the reply to PlanningCallback. bindPlanData then
 * turns the response into two rows of current-month and last-month counts in a RecyclerView.
 * rootView links the two steps.
 */
package app.dealer.ui2;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.DealerSummary;
import app.adapters.PlanningAdapter;
import app.core.codec.CryptoHelper;
import app.core.model.FinanceSummaryResponse;
import app.core.model.UserAccessRequest;
import app.core.network.UnsafeApiClient;
import app.core.util.ProgressHelper;
import app.core.util.SessionPrefsKt;
import telvotia.mf.dealerapp.R;

import java.util.ArrayList;
import java.util.Objects;

public final class PlanningFragment extends BaseFragment {

    public View rootView;
    /**
     * Replaced on each bindPlanData call.
     */
    public PlanningAdapter planningAdapter;

    @Override
    public void onStart() {
        // The superclass onStart still runs onPostStart, which this class overrides to do nothing.
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(tag, "onCreateView: ");
        // The view is kept in the field rootView because bindPlanData looks up the RecyclerView
        // through it once the response arrives.
        rootView = inflater.inflate(R.layout.planning_fragment, container, false);
        getContext().getSharedPreferences("MFSetuApp", Context.MODE_PRIVATE);
        UserAccessRequest req = new UserAccessRequest();
        // All three values are read from secure preferences when the view is created.
        req.setAccessToken(SessionPrefsKt.getSecureValue("access_token"));
        req.setUserId(SessionPrefsKt.getSecureValue("dealer_id"));
        req.setTrackId(SessionPrefsKt.getSecureValue("mobile_trackid"));
        ProgressHelper.showProgress(getContext(), "Loading...");
        UnsafeApiClient.service.postData(CryptoHelper.getEncryptedRequest(req), "api/dealer_app/business_plan_details").enqueue(new PlanningCallback(this));
        return rootView;
    }

    /**
     * Static binder that takes the fragment. It requires rootView to have been set by onCreateView and
     * the fragment to still be attached. The order of the list is the display order.
     */
    public static final void bindPlanData(PlanningFragment fragment, FinanceSummaryResponse responseBody) {
        // A fresh list is built on each call: first the all-financier totals, then the target
        // figures, each with this month's and last month's counts.
        ArrayList<DealerSummary> list = new ArrayList<>();

        DealerSummary item1 = new DealerSummary();
        DealerSummary item2 = new DealerSummary();

        item1.setName("Financed by all financiers");
        item1.setCurrentMonthCount(responseBody.getFinancedByAllFinanciersCurrentMonth());
        item1.setLastMonthCount(responseBody.getFinancedByAllFinanciersLastMonth());
        item2.setName("Northwind Finance Target");
        item2.setCurrentMonthCount(responseBody.getCompanyTargetCurrentMonth());
        item2.setLastMonthCount(responseBody.getCompanyTargetLastMonth());

        list.add(item1);
        list.add(item2);

        Context context = fragment.getContext();
        // Throws NullPointerException once the fragment is detached, before any view is touched.
        Objects.requireNonNull(context);
        fragment.planningAdapter = new PlanningAdapter(context, list);
        // The RecyclerView is looked up under rootView, so the layout inflated in onCreateView
        // must contain the recyclerView id.
        RecyclerView recyclerView = fragment.rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(fragment.planningAdapter);

    }

    /**
     * Does nothing, so the base onStart hook has no effect on this screen.
     */
    @Override
    public void onPostStart() {
    }
}
