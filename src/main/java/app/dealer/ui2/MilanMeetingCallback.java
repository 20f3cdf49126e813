/*
 * Handles the reply to a meeting-list request started by MilanMeetingFragment.loadMeetings,
 * working directly on the fragment's static list, adapter, page counters, flags and no-results
 * view. The loadType fixed at construction picks the path: "loadfirst" replaces the list, sets
 * totalPages and closes the progress dialog, while anything else appends a page after removing the
 * adapter's last row. On failure, or when handling the reply throws, a next-page load rolls
 * currentPage back by one and clears isLoadingMore so that scrolling can request the same page
 * again.
 */
package app.dealer.ui2;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;

import java.util.ArrayList;

import app.core.codec.CryptoHelper;
import app.model.dealer.MeetingPagedResponse;
import app.model.dealer.MeetingRecord;
import app.core.util.AppUtils;
import app.core.util.ProgressHelper;
import app.core.util.SessionPrefsKt;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import telvotia.mf.dealerapp.R;

public final class MilanMeetingCallback implements Callback<Object> {
    public final String loadType;

    public MilanMeetingCallback(String loadType) {
        this.loadType = loadType;
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        if (MilanMeetingFragment.noResultsView.getVisibility() == View.VISIBLE)
            MilanMeetingFragment.noResultsView.setVisibility(View.GONE);
        if (loadType.equalsIgnoreCase("loadfirst"))
            ProgressHelper.dismissProgress(MilanMeetingFragment.activity);
        else {
            // Undoes the increment loadMoreItems made before the call, so the next scroll asks for
            // the same page again.
            MilanMeetingFragment.isLoadingMore = false;
            MilanMeetingFragment.currentPage -= 1;
        }
        AppUtils.showMessageDialog(MilanMeetingFragment.activity, MilanMeetingFragment.activity.getResources().getString(R.string.api_failure));
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        // Only a first load showed the progress dialog, so only that path closes it.
        if (loadType.equalsIgnoreCase("loadfirst"))
            ProgressHelper.dismissProgress(MilanMeetingFragment.activity);
        if (MilanMeetingFragment.meetings != null)
            MilanMeetingFragment.meetings.clear();
        // The static list is replaced before any parsing, so it stays empty if the reply turns out
        // to be unusable.
        MilanMeetingFragment.meetings = new ArrayList<>();
        try{
            // The body arrives as whatever Gson built from the raw reply, so it is turned back
            // into JSON text for decryptResponse, and the decrypted text is then mapped onto
            // MeetingPagedResponse.
            String decrypted = CryptoHelper.decryptResponse(new Gson().toJson(response.body()));
            MeetingPagedResponse pagedResponse = new Gson().fromJson(decrypted, MeetingPagedResponse.class);

            // Called for every parsed reply, before the status is checked.
            SessionPrefsKt.handleAuthError(pagedResponse.getStatusCode());
            if (pagedResponse.getStatus().equalsIgnoreCase("success")) {
                if (!pagedResponse.getData().isEmpty()) {
                    if (MilanMeetingFragment.noResultsView.getVisibility() == View.VISIBLE)
                        MilanMeetingFragment.noResultsView.setVisibility(View.GONE);

                    if (loadType.equalsIgnoreCase("loadfirst")) {
                        MilanMeetingFragment.totalPages = pagedResponse.getLastPage();
                        MilanMeetingFragment.meetings = pagedResponse.getData();
                        if (MilanMeetingFragment.noResultsView.getVisibility() == View.VISIBLE)
                            MilanMeetingFragment.noResultsView.setVisibility(View.GONE);

                        MilanMeetingFragment.adapter.addMeetings(MilanMeetingFragment.meetings);
                        // With a single page the condition is currentPage < 1, which fails on page
                        // 1, so isLastPage is set; with totalPages 3 it is 1 <= 3, so a progress
                        // row is added for more pages.
                        if ((MilanMeetingFragment.totalPages == 1) ? MilanMeetingFragment.currentPage < MilanMeetingFragment.totalPages : MilanMeetingFragment.currentPage <= MilanMeetingFragment.totalPages) {
                            MilanMeetingFragment.adapter.showProgress();
                        } else {
                            MilanMeetingFragment.isLastPage = true;
                        }
                    } else {
                        MilanMeetingFragment.adapter.loading = false;
                        // Drops the trailing progress row before appending the next page
                        int position = MilanMeetingFragment.adapter.meetings.size() - 1;
                        MeetingRecord meetingRecord = MilanMeetingFragment.adapter.meetings.get(position);
                        if (meetingRecord != null) {
                            MilanMeetingFragment.adapter.meetings.remove(position);
                            MilanMeetingFragment.adapter.notifyItemRemoved(position);
                        }

                        MilanMeetingFragment.isLoadingMore = false;
                        MilanMeetingFragment.meetings = pagedResponse.getData();
                        MilanMeetingFragment.adapter.addMeetings(MilanMeetingFragment.meetings);
                        // Paging ends when the page just loaded equals totalPages: with 3 pages,
                        // page 2 adds another progress row and page 3 sets isLastPage.
                        if (MilanMeetingFragment.currentPage != MilanMeetingFragment.totalPages) {
                            MilanMeetingFragment.adapter.showProgress();
                        } else {
                            MilanMeetingFragment.isLastPage = true;
                        }
                    }
                } else {
                    // A successful reply with an empty data array clears the adapter and shows the
                    // no-results text, for either load type.
                    MilanMeetingFragment.adapter.clearMeetings();
                    if (MilanMeetingFragment.noResultsView.getVisibility() == View.GONE)
                        MilanMeetingFragment.noResultsView.setVisibility(View.VISIBLE);
                }
            } else
                AppUtils.showErrorDialog(pagedResponse.getStatusCode(), MilanMeetingFragment.activity.getResources().getString(R.string.api_failure_return), MilanMeetingFragment.activity);
        } catch (Exception e) {
            Log.e("MilanMeeting", "Exception: "+e.getMessage());
            // Rolls back only for next-page loads, as onFailure does; a first load has no
            // increment to undo.
            if (!loadType.equalsIgnoreCase("loadfirst")) {
                MilanMeetingFragment.isLoadingMore = false;
                MilanMeetingFragment.currentPage -= 1;
            }
            AppUtils.showMessageDialog(MilanMeetingFragment.activity, MilanMeetingFragment.activity.getResources().getString(R.string.api_failure));
        }
    }
}
