/*
 * Shows the customer leads of one stock item in a RecyclerView. The first row carries a
 * make/model/variant header, and the customer and executive mobile numbers can be tapped to place
 * a phone call. Rows come from the leads list, which addAll, showLoading and clear change while
 * telling the view about each insertion or removal. While loading is true, the last entry is an
 * empty placeholder drawn as a progress row. A tap on a number goes through checkCallPermission,
 * which on Android M and later may only request CALL_PHONE, and then callNumber starts the call
 * through the held Activity.
 */
package app.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.model.dealer.StockCustomer;

import java.util.ArrayList;
import java.util.List;

import telvotia.mf.dealerapp.R;

import org.jetbrains.annotations.NotNull;

/**
 * Lists customer leads for one stock item. Like ProcurementAdapter, it has a trailing progress row
 * while loading.
 */
public class StockLeadsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Backing list for every row, including the empty placeholder that showLoading appends.
     * RecyclerView positions are indexes straight into it.
     */
    public List<StockCustomer> leads;
    public Activity activity;
    /**
     * Set by showLoading and reset only by clear; addAll leaves it as it is. While it is true,
     * getItemViewType turns the last position into the progress row.
     */
    public boolean loading = false;
    /**
     * Joined with single spaces into the header of row 0 only. An empty part still adds its
     * separator, so "A", "", "C" shows "A  C".
     */
    public String make = "", model = "", variant = "";

    /**
     * context must be an Activity. It is cast here and used to check permissions and start calls.
     */
    public StockLeadsAdapter(Context context, String make, String model, String variant) {
        this.activity = (Activity) context;
        // Starts empty; rows arrive only through addAll or showLoading.
        this.leads = new ArrayList<>();
        this.make = make;
        this.model = model;
        this.variant = variant;
    }

    /**
     * Holds the views of one lead row, looked up once when the row is inflated, so
     * onBindViewHolder only sets text, visibility and listeners.
     */
    public class LeadViewHolder extends RecyclerView.ViewHolder {

        public TextView mobileNo, location, customerName, mmv, leadSource, execName, execMobileNo;

        public LeadViewHolder(View view) {
            super(view);
            mobileNo = view.findViewById(R.id.tv_mobileNo);
            location = view.findViewById(R.id.tv_location);
            customerName = view.findViewById(R.id.tv_insuranceType);
            mmv = view.findViewById(R.id.tv_mmv);
            leadSource = (TextView) view.findViewById(R.id.titleName);
            execName = (TextView) view.findViewById(R.id.tv_exeName);
            execMobileNo = (TextView) view.findViewById(R.id.tv_exemobileNo);
        }
    }


    /**
     * Type 0 is a lead row and type 1 the progress row; these values must match the cases in
     * onCreateViewHolder and onBindViewHolder. With 5 entries and loading true, position 4 gives 1
     * and positions 0 to 3 give 0.
     */
    @Override
    public int getItemViewType(int position) {
        // Only the last position is a progress row, and only while loading is true.
        return position != leads.size() - 1 || !loading ? 0 : 1;
    }

    /**
     * The progress row is counted like any other entry, because showLoading adds a real
     * placeholder object to leads rather than an extra position.
     */
    @Override
    public int getItemCount() {
        return leads == null ? 0 : leads.size();
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull final ViewGroup parent, final int viewType) {
        // Only types 0 and 1 get a holder here; those are the only values getItemViewType returns.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case 0:
                // Inflated with attachToRoot false, so the RecyclerView attaches the row itself.
                view = inflater.inflate(R.layout.row_stock_leaddetails, parent, false);
                holder = new LeadViewHolder(view);
                break;
            case 1:
                view = inflater.inflate(R.layout.item_progress, parent, false);
                holder = new ProgressHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type is worked out again from the position and the current loading flag. A type-1
        // row needs no binding, because the progress layout has no data to fill.
        switch (getItemViewType(position)) {
            case 0:
                // The cast holds because a type-0 position was given a LeadViewHolder in
                // onCreateViewHolder.
                final LeadViewHolder leadHolder = (LeadViewHolder) holder;
                // Only the first row shows the joined header; "A", "B", "C" gives "A B C". Other
                // rows clear it because holders are recycled.
                if (position == 0) {
                    leadHolder.mmv.setText(make + " " + model + " " + variant);
                } else {
                    leadHolder.mmv.setText("");
                }

                // Location is overwritten on every bind, so no text from a recycled row survives.
                leadHolder.location.setText(leads.get(position).getCusLocation());
                // When the customer name equals the executive's first name, ignoring case, the
                // customer name and mobile are hidden. Otherwise both are shown. Both branches
                // reset visibility because holders are recycled.
                if (leads.get(position).getCusName().equalsIgnoreCase(leads.get(position).getUserFname())) {
                    if (leadHolder.customerName.getVisibility() == View.VISIBLE) {
                        leadHolder.customerName.setVisibility(View.GONE);
                    }
                    if (leadHolder.mobileNo.getVisibility() == View.VISIBLE) {
                        leadHolder.mobileNo.setVisibility(View.GONE);
                    }
                } else {
                    if (leadHolder.customerName.getVisibility() == View.GONE) {
                        leadHolder.customerName.setVisibility(View.VISIBLE);
                    }
                    if (leadHolder.mobileNo.getVisibility() == View.GONE) {
                        leadHolder.mobileNo.setVisibility(View.VISIBLE);
                    }

                }

                // The name is set even when the view was just hidden, so it is already correct if
                // a later bind shows it again.
                leadHolder.customerName.setText(leads.get(position).getCusName());
                // An empty customer mobile leaves the view's previous text unchanged.
                if (leads.get(position).getCusMobile() != null && !leads.get(position).getCusMobile().equalsIgnoreCase("")) {
                    leadHolder.mobileNo.setText(Html.fromHtml("<u><font color=#54B948>" +
                            leads.get(position).getCusMobile() + "</font></u>"));
                }
                // The click reads leads at the position captured at bind time.
                leadHolder.mobileNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                            // From Android M on, the call is placed only if permission is already
                            // held. Otherwise this tap only starts the permission request, and the
                            // user must tap again.
                            if (checkCallPermission()) {
                                if (leads.get(position).getCusMobile() != null && !leads.get(position).getCusMobile().equalsIgnoreCase("")) {
                                    callNumber(leads.get(position).getCusMobile());
                                }
                            }
                        } else {
                            // Below Android M, CALL_PHONE is granted at install, so the call goes
                            // straight through without a check.
                            if (leads.get(position).getCusMobile() != null && !leads.get(position).getCusMobile().equalsIgnoreCase("")) {
                                callNumber(leads.get(position).getCusMobile());
                            }
                        }
                    }
                });

                // Sources other than these two leave the previous label in place.
                if (leads.get(position).getSource().equalsIgnoreCase("lms-app")) {
                    leadHolder.leadSource.setText("Lead Given by: Contoso");
                } else if (leads.get(position).getSource().equalsIgnoreCase("dealer-app")) {
                    leadHolder.leadSource.setText("Lead Given by: Dealer");
                }
                // An empty executive mobile leaves the view's previous text unchanged.
                if (leads.get(position).getUserMobile() != null && !leads.get(position).getUserMobile().equalsIgnoreCase("")) {
                    leadHolder.execMobileNo.setText(Html.fromHtml("<u><font color=#54B948>" +
                            leads.get(position).getUserMobile() + "</font></u>"));
                }

                // Set on every bind, so it never keeps a recycled row's executive name.
                leadHolder.execName.setText(leads.get(position).getUserFname());

                // Same flow as the customer number. On Android M and later, a tap without
                // CALL_PHONE only triggers the request, and the permission is checked again on
                // every tap.
                leadHolder.execMobileNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkCallPermission()) {

                                if (leads.get(position).getUserMobile() != null && !leads.get(position).getUserMobile().equalsIgnoreCase("")) {

                                    callNumber(leads.get(position).getUserMobile());
                                }


                            }
                        } else {

                            if (leads.get(position).getUserMobile() != null && !leads.get(position).getUserMobile().equalsIgnoreCase("")) {

                                callNumber(leads.get(position).getUserMobile());

                            }
                        }


                    }

                });
                break;
            // Progress rows show only the item_progress layout, so nothing is bound.
            case 1:
                break;
        }
    }

    /**
     * Holder for the progress layout. It keeps no view references because the row shows no data.
     */
    public class ProgressHolder extends RecyclerView.ViewHolder {
        public ProgressHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Leads go after every existing entry. That includes a loading placeholder if one is still
     * there.
     */
    public void addAll(List<StockCustomer> customers) {
        // Each item gets its own notifyItemInserted at the new last index. Adding 3 to a list of
        // 10 notifies positions 10, 11 and 12 in turn.
        for (StockCustomer customer : customers) {
            leads.add(customer);
            notifyItemInserted(leads.size() - 1);
        }
    }

    /**
     * Appends an empty StockCustomer as the placeholder that the last-position progress row is
     * bound to.
     */
    public void showLoading() {
        // loading is set before the insertion is notified, so when the view asks for the type of
        // the new last position it already gets the progress type.
        loading = true;
        StockCustomer customer = new StockCustomer();
        leads.add(customer);
        notifyItemInserted(leads.size() - 1);
    }

    /**
     * Resets loading, then removes entries from the front until the list is empty.
     */
    public void clear() {
        loading = false;
        while (getItemCount() > 0) {
            StockCustomer customer = leads.get(0);
            // indexOf on the entry taken from index 0 returns 0, so each pass removes and notifies
            // position 0. With 3 entries, that makes three notifyItemRemoved(0) calls.
            int position = leads.indexOf(customer);
            if (position > -1) {
                leads.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    /**
     * ACTION_CALL dials without user confirmation and needs the CALL_PHONE permission. Without it,
     * startActivity throws SecurityException.
     */
    public void callNumber(String mobileNo) {
        // The number is appended to "tel:" as given, with no trimming or reformatting.
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + mobileNo));
        // Started from the held Activity, so the intent needs no new-task flag.
        activity.startActivity(callIntent);
    }

    /**
     * Sent with the CALL_PHONE request and matched in onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE = 1;

    /**
     * Returns true below Android M or when CALL_PHONE is already granted. Otherwise it requests
     * the permission and returns false.
     */
    public boolean checkCallPermission() {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Activity.checkSelfPermission exists only from API 23, which is why it sits inside
            // the Android M check.
            int permissionCheck = activity.checkSelfPermission(Manifest.permission.CALL_PHONE);
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            // requestPermissions returns at once. The user's answer arrives later through
            // onRequestPermissionsResult, after this method has already returned false.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only results for REQUEST_CODE are looked at.
        switch (requestCode) {
            case REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
                break;
        }
    }
}
