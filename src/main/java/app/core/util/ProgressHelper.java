/*
 * Reference-counts progress dialogs per Context so that overlapping requests share one dialog.
 * Each showProgress raises the count for its context and shows the single dialog kept for it. Each
 * dismissProgress lowers the count and closes and forgets the dialog only when the count falls
 * from 1. Calls must therefore be paired per context.
 */
package app.core.util;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ProgressHelper {
    public static Map<Context, Integer> requestCounts =
            Collections.synchronizedMap(new HashMap<Context, Integer>());
    public static Map<Context, ProgressDialog> dialogs =
            Collections.synchronizedMap(new HashMap<Context, ProgressDialog>());

    public static void showProgress(Context context , String msg) {
        try {
            // On the first call for a context, a dialog is created and the count starts at 1.
            // Later calls reuse that dialog and replace its message with the newest one.
            if (!requestCounts.containsKey(context)) {
                requestCounts.put(context, 1);
                dialogs.put(context, new ProgressDialog(context));
            } else {
                int count = requestCounts.get(context);
                requestCounts.put(context, count + 1);
            }

            // The dialog is made non-cancelable, so it stays open until the matching
            // dismissProgress calls bring the count to zero.
            dialogs.get(context).setMessage(msg);
            dialogs.get(context).setCancelable(false);
            dialogs.get(context).show();
        }
        catch (Exception e){

        }
    }

    public static void dismissProgress(Context context) {
        try {
            if (!requestCounts.containsKey(context)) {
                return;
            }

            int count = requestCounts.get(context);
            // For example, two showProgress calls give a count of 2. The first dismiss leaves 1
            // and keeps the dialog open; the second dismiss removes both map entries and closes
            // the dialog.
            if (count == 1) {
                requestCounts.remove(context);
                ProgressDialog d = dialogs.get(context);
                d.dismiss();
                dialogs.remove(context);
            } else if (count > 1) {
                requestCounts.put(context, count - 1);
            }
        }
        catch (Exception e) {

        }
    }
}
