package app.dealer.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import common.shared.support.helper.AppHelper;

import app.model.dealer.RedirectResponse;

/**
 * A dialog button handler that opens the redirect URL from a RedirectResponse with an ACTION_VIEW
 * intent.
 */
public final class OpenLinkClickListener implements DialogInterface.OnClickListener {
    public final UpdateCheckCallback holder;
    public final RedirectResponse info;

    public OpenLinkClickListener(UpdateCheckCallback holder, RedirectResponse info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        UpdateCheckCallback itemHolder = this.holder;
        RedirectResponse redirectResponse = this.info;
        // Dismiss first, so the dialog closes even when there is no URL or the launch fails.
        dialog.dismiss();

        try {
            // A null or empty URL does nothing.
            if (redirectResponse.getRedirectionUrl() != null && !redirectResponse.getRedirectionUrl().equalsIgnoreCase("")) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectResponse.getRedirectionUrl()));
                itemHolder.activity.startActivity(i);
            }
        } catch (Exception e) {
            String logTag = itemHolder.activity.tag;
            AppHelper.logException(e, AppHelper.newBuilder("Exception: "), logTag);
        }
    }
}
