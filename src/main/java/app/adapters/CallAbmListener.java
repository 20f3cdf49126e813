/*
 * Handles a tap on the ABM number in the lead details dialog by calling the lead's ABM mobile
 * through LeadsAdapter. The lead is looked up again in the adapter's list at the position held by
 * the LeadDetailsListener.
 */
package app.adapters;

import android.os.Build;
import android.view.View;

public class CallAbmListener implements View.OnClickListener {
    public final LeadDetailsListener detailsListener;

    public CallAbmListener(LeadDetailsListener listener) {
        detailsListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If the permission is missing, checkCallPermission asks for it and returns false.
            // This tap then places no call, and the user must tap again once the permission is
            // granted.
            if (!detailsListener.adapter.checkCallPermission())
                return;

            if (detailsListener.adapter.leads.get(detailsListener.position).getAbmMobile() == null) return;
            if (detailsListener.adapter.leads.get(detailsListener.position).getAbmMobile().equalsIgnoreCase("")) return;

            detailsListener.adapter.callNumber(detailsListener.adapter.leads.get(detailsListener.position).getAbmMobile());
        } else {
            if (detailsListener.adapter.leads.get(detailsListener.position).getAbmMobile() == null) return;
            if (detailsListener.adapter.leads.get(detailsListener.position).getAbmMobile().equalsIgnoreCase("")) return;

            detailsListener.adapter.callNumber(detailsListener.adapter.leads.get(detailsListener.position).getAbmMobile());
        }
    }
}
