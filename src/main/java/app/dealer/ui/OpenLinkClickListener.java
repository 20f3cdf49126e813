/*
 * Dialog button handler that dismisses the dialog, then opens the redirect address from a
 * RedirectResponse with an ACTION_VIEW intent, started from the UpdateCheckCallback's activity.
 */
package app.dealer.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import common.shared.support.helper.AppHelper;

import app.model.dealer.RedirectResponse;

public final class OpenLinkClickListener implements DialogInterface.OnClickListener {
    public final UpdateCheckCallback callback;
    public final RedirectResponse redirectResponse;

    public OpenLinkClickListener(UpdateCheckCallback callback, RedirectResponse redirectResponse) {
        this.callback = callback;
        this.redirectResponse = redirectResponse;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        try {
            // A null or empty address opens nothing; the dialog is still dismissed above.
            if (redirectResponse.getRedirectionUrl() != null && !redirectResponse.getRedirectionUrl().equalsIgnoreCase("")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectResponse.getRedirectionUrl()));
                callback.activity.startActivity(intent);
            }
        } catch (Exception e) {
            // Failures, such as no installed app handling the link, are logged under the
            // activity's tag instead of crashing.
            AppHelper.logException(e, AppHelper.newBuilder("Exception: "), callback.activity.tag);
        }
    }
}
