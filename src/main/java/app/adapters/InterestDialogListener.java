/*
 * Handles the confirm button of the show-interest dialog for one stock item. It first checks
 * connectivity, then checks the customer name, a ten-character mobile number and the city stored
 * as session values, and stops at the first gap with a toast. When all checks pass, it builds a
 * ProcurementCustomerRequest from the session values and the stock id and shows a progress
 * indicator. It then posts the encrypted request asynchronously, and ShowInterestCallback closes
 * the progress indicator and reports the outcome.
 */
package app.adapters;

import android.content.DialogInterface;
import android.widget.Toast;

import app.core.network.ApiClient;
import app.core.model.ProcurementCustomerRequest;

import telvotia.mf.dealerapp.R;

import static app.core.codec.CryptoHelper.getEncryptedRequest;
import static app.core.util.AppUtils.showMessageDialog;
import static app.core.util.ProgressHelper.showProgress;
import static app.core.util.SessionPrefsKt.getSecureValue;

public class InterestDialogListener implements DialogInterface.OnClickListener {
    public final ProcurementAdapter owner;
    public final String stockId;

    public InterestDialogListener(ProcurementAdapter owner, String stockId) {
        this.owner = owner;
        this.stockId = stockId;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The adapter sets interestHelper when it creates a car row, so it is set by the time a
        // row's menu can open this dialog.
        if (!owner.interestHelper.isNetworkAvailable(owner.activity)) {
            dialog.dismiss();

            showMessageDialog(owner.activity,
                    owner.activity.getString(R.string.nointernet));

        } else {


            // The checks run in this order and only the first failing one is reported; e.g. a
            // stored mobile of "98765" passes the empty check but fails the length check, which
            // counts characters, not digits.
            if (getSecureValue("user_fname").equalsIgnoreCase("")) {


                Toast.makeText(owner.activity, "Please Enter Customer Name",
                        Toast.LENGTH_SHORT).show();


            } else if (getSecureValue("user_mobile").equalsIgnoreCase("")) {


                Toast.makeText(owner.activity, "Please Enter Mobile Number",
                        Toast.LENGTH_SHORT).show();


            } else if (getSecureValue("user_mobile").length() != 10) {


                Toast.makeText(owner.activity, "Please Enter Valid Mobile Number",
                        Toast.LENGTH_SHORT).show();


            } else if (getSecureValue("city").equalsIgnoreCase("")) {


                Toast.makeText(owner.activity, "Please Select City",
                        Toast.LENGTH_SHORT).show();

            } else {

                ProcurementCustomerRequest request = new ProcurementCustomerRequest();
                request.setTrackId(getSecureValue("mobile_trackid"));
                request.setUserId(getSecureValue("dealer_id"));
                request.setCustomerLocation(getSecureValue("city"));
                request.setCustomerName(getSecureValue("user_fname"));
                request.setCustomerMobile(getSecureValue("user_mobile"));
                request.setProcurementId(stockId);
                request.setUserId(getSecureValue("dealer_id"));

                showProgress(owner.activity, "Loading...");

                // The call is queued rather than run here, so the dialog closes at once while the
                // progress indicator stays up until the callback hides it.
                ApiClient.service.postData(getEncryptedRequest(request), "api/dealer_app/show_interest")
                        .enqueue(new ShowInterestCallback(owner));

                dialog.dismiss();
            }
        }
    }
}
