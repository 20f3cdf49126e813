/*
 * Handles a tap on the executive number in the lead details dialog by calling that lead's
 * executive mobile through LeadsAdapter.
 */
package app.adapters;

import android.os.Build;
import android.view.View;

public class CallExecutiveListener implements View.OnClickListener {
    public final LeadDetailsListener detailsListener;

    public CallExecutiveListener(LeadDetailsListener listener) {
        detailsListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!detailsListener.adapter.checkCallPermission())
                return;

            // A null or empty number ends the tap without placing a call.
            if (detailsListener.adapter.leads.get(detailsListener.position).getExecutiveMobile() == null) return;
            if (detailsListener.adapter.leads.get(detailsListener.position).getExecutiveMobile().equalsIgnoreCase("")) return;

            detailsListener.adapter.callNumber(detailsListener.adapter.leads.get(detailsListener.position).getExecutiveMobile());
        } else {
            // Below Android M no runtime check is made, because CALL_PHONE is granted at install
            // on those versions.
            if (detailsListener.adapter.leads.get(detailsListener.position).getExecutiveMobile() == null) return;
            if (detailsListener.adapter.leads.get(detailsListener.position).getExecutiveMobile().equalsIgnoreCase("")) return;

            detailsListener.adapter.callNumber(detailsListener.adapter.leads.get(detailsListener.position).getExecutiveMobile());
        }
    }
}
