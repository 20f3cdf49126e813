/*
 * Holds small UI and device helpers. An instance exposes the private shared preferences named
 * "MFSetuApp" and a network check. The static methods build dialogs on a given Activity. The error
 * dialog's button, for a 401 code, hands over to MainActivity's logout dialog, which ties this
 * class to the session flow.
 */
package app.core.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.activity.MainActivity;

public class AppUtils {

    public SharedPreferences prefs;

    public AppUtils(Context con) {
        // Every AppUtils instance opens the same preferences file, so instances share what they
        // store.
        prefs = con.getSharedPreferences("MFSetuApp", Context.MODE_PRIVATE);
    }

    public static void showMessageDialog(Activity context, String msg) {
        try {
            // A null activity shows nothing, and any exception while building or showing the
            // dialog is dropped, so callers never see a failure.
            if (context != null) {
                androidx.appcompat.app.AlertDialog.Builder dialog = null;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                    dialog = new androidx.appcompat.app.AlertDialog.Builder(context);
                else
                    dialog = new androidx.appcompat.app.AlertDialog.Builder(context);

                dialog.setTitle("MFSetu App");
                dialog.setMessage(msg);
                // The OK button only closes the dialog and has no other effect.
                dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        } catch (Exception E) {

        }
    }


    /**
     * Shows a non-cancelable custom dialog from R.layout.error_dialog, so only the Confirm button
     * can close it; code must be non-null because the switch and the click handler both use it.
     */
    public static void showErrorDialog(final String code, String message, final Activity activity) {
        // custom dialog
        final Dialog dialog = new Dialog(activity, R.style.Theme_AppCompat_Dialog_Alert);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.error_dialog);
        TextView tv = (TextView) dialog.findViewById(R.id.message);
        Button btn = (Button) dialog.findViewById(R.id.Confirm);
        dialog.setCancelable(false);

        // Only "401" changes the text. For example, code "500" with message "Server down" shows
        // "Server down", while "401" always shows "401 Unauthorized Error." whatever message was
        // passed.
        switch (code) {
            case "400":
                break;
            case "401":
                message = "401 Unauthorized Error.";
                break;
            case "404":
            case "304":
            case "503":

                break;
            case "500":
            case "405":
                break;
            default:
                break;
        }
        tv.setText(message);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For 401 the error dialog is closed first, and then the logout dialog is opened
                // on the same activity.
                if (code.equalsIgnoreCase("401")) {
                    dialog.dismiss();
                    MainActivity.showLogoutDialog(activity);
                } else {
                    // Close dialog
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    public boolean isNetworkAvailable(final Context context) {
        // Returns true as soon as any network reports CONNECTED; a null manager, a null array or
        // no connected network gives false.
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        if (connectivityManager != null) {
            NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
            if (networkInfos != null) {
                for (int i = 0; i < networkInfos.length; i++) {
                    if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
