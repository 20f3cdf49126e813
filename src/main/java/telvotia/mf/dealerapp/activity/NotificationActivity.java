/*
 * Fetches the signed-in dealer's notifications and shows them in a RecyclerView, with a text view
 * that appears only when the list comes back empty. onCreate and onRefresh each build a
 * UserIdRequest from the stored dealer id and track id and pass it to loadNotifications. That
 * method encrypts the request, posts it, and handles the decrypted reply on the Retrofit callback.
 * A non-empty 200 reply replaces the adapter outright and an empty one strips the rows already
 * shown; any other status, an exception while handling the reply, or a network failure ends in a
 * dialog.
 */
package telvotia.mf.dealerapp.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import androidx.recyclerview.widget.DefaultItemAnimator;

import app.adapters.NotificationsAdapter;
import app.core.AutoLogoutActivity;
import app.core.codec.CryptoHelper;
import app.core.model.UserIdRequest;
import app.core.network.UnsafeApiClient;
import app.core.util.AppUtils;
import app.core.util.ProgressHelper;
import app.core.util.SessionPrefsKt;
import app.model.dealer.ApiResponse;
import app.model.dealer.NotificationRecord;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import telvotia.mf.dealerapp.R;

/**
 * Screen listing the dealer's notifications, with pull-to-refresh reloading the whole list.
 */
public class NotificationActivity extends AutoLogoutActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Built in onCreate from this activity; used here only for the connectivity check made before
     * each request.
     */
    public AppUtils networkHelper;
    public RecyclerView recyclerView;
    /**
     * Null until the first non-empty reply arrives; the empty-reply branch checks for that before
     * removing rows.
     */
    public NotificationsAdapter notificationAdapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public Toolbar toolbar;
    public TextView noResultsText;

    /**
     * Does no connectivity check of its own, so callers check first. Dialogs and the layout
     * manager are tied to the activity passed in; both callers here pass this screen.
     */
    public void loadNotifications(final Activity activity, UserIdRequest userIdRequest){
        ProgressHelper.showProgress(activity,"Loading...");
        UnsafeApiClient.service.postData(CryptoHelper.getEncryptedRequest(userIdRequest),"api/dealer_app/get_notifications").enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                try{
                    // Dismissed before decoding, so a failure further down does not leave the
                    // progress dialog up.
                    ProgressHelper.dismissProgress(activity);
                        // The body arrives as a generic Object, so it is turned back into JSON
                        // text before decryption. Any exception from here on, including one from a
                        // reply that decodes to nothing, goes to the catch below and shows the
                        // generic failure dialog.
                        String responseString = CryptoHelper.decryptResponse(new Gson().toJson(response.body()));
                        ApiResponse apiResponse = new Gson().fromJson(responseString, ApiResponse.class);

                        // Runs for every decoded reply, before the status check, so an auth status
                        // is passed on even when the reply is then treated as an error.
                        SessionPrefsKt.handleAuthError(apiResponse.getStatusCode());

                        List<NotificationRecord> notifications = apiResponse.getData();

                        // statusCode is a string, compared to "200" ignoring case.
                        if(apiResponse.getStatusCode().equalsIgnoreCase("200")){
                            // A null data list throws here and ends in the catch.
                            if(!apiResponse.getData().isEmpty()){

                                if(noResultsText.getVisibility()==View.VISIBLE){
                                    noResultsText.setVisibility(View.GONE);

                                }
                                // Reverses the received list in place, so the adapter gets the
                                // same list object in the opposite order: rows A, B, C from the
                                // server are shown as C, B, A.
                                Collections.reverse(notifications);
                                // A new adapter and layout manager are set on every non-empty
                                // reply, so a refresh replaces the old rows instead of adding to
                                // them.
                                notificationAdapter =new NotificationsAdapter(notifications);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setAdapter(notificationAdapter);

                            }else{
                                if (notificationAdapter != null) {

                                    // Removes rows one at a time from the front, with a
                                    // notifyItemRemoved for each so the animator plays every
                                    // removal. The loop ends only when getItemCount reaches zero,
                                    // so that count has to follow the notifications list.
                                    while (notificationAdapter.getItemCount() > 0) {
                                        NotificationRecord record = notificationAdapter.notifications.get(0);
                                        int position = notificationAdapter.notifications.indexOf(record);
                                        if (position > -1) {
                                            notificationAdapter.notifications.remove(position);
                                            notificationAdapter.notifyItemRemoved(position);
                                        }
                                    }

                                }
                                if(noResultsText.getVisibility()==View.GONE){
                                    noResultsText.setVisibility(View.VISIBLE);

                                }

                            }

                        } else {

                            // A non-200 status shows the server's message in an error dialog and
                            // leaves the current rows as they were.
                            AppUtils.showErrorDialog("0",apiResponse.getMessage(),activity);
                        }

                }catch (Exception e){
                    // Logged at info level, then the user sees the same generic failure text as a
                    // network error.
                    Log.i(tag,"Exception: "+e);
                    AppUtils.showMessageDialog(activity,activity.getResources().getString(R.string.api_failure));

                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // No reply reached the app, so there is nothing to decode; only the generic
                // failure message is shown.
                ProgressHelper.dismissProgress(activity);
                AppUtils.showMessageDialog(activity,activity.getResources().getString(R.string.api_failure));
            }

        });

    }

    @Override
    public void onRefresh() {

        // The swipe spinner is turned off as soon as the request is queued; the progress dialog
        // opened by loadNotifications covers the wait.
        if(networkHelper.isNetworkAvailable(NotificationActivity.this)){
            UserIdRequest userIdRequest = new UserIdRequest();
            // Integer.parseInt throws NumberFormatException if the stored dealer id is not a plain
            // integer, and nothing here catches it.
            userIdRequest.setUserId(Integer.parseInt(SessionPrefsKt.getSecureValue("dealer_id")));
            userIdRequest.setTrackId(SessionPrefsKt.getSecureValue("mobile_trackid"));
            loadNotifications(NotificationActivity.this,userIdRequest);
            swipeRefreshLayout.setRefreshing(false);
        } else {
            swipeRefreshLayout.setRefreshing(false);
            AppUtils.showMessageDialog(this,getResources().getString(R.string.nointernet));

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(tag, "onCreate: ");
        setContentView(R.layout.activity_notification);
        networkHelper = new AppUtils(this);
        toolbar = findViewById(R.id.toolbar);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        recyclerView = findViewById(R.id.my_recycler_view);
        noResultsText = findViewById(R.id.live_noResults);
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        swipeRefreshLayout.setOnRefreshListener(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Depends on the up arrow enabled just above; getNavigationIcon returns null while the
        // toolbar has no navigation icon.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setTitle("Notification");

        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Runs only for the toolbar arrow, just before going back.
                MainActivity.updateNotificationIcon();

                onBackPressed();
            }
        });

        // The same request as onRefresh, made once when the screen opens.
        if(networkHelper.isNetworkAvailable(NotificationActivity.this)){
            UserIdRequest userIdRequest = new UserIdRequest();
            userIdRequest.setUserId(Integer.parseInt(SessionPrefsKt.getSecureValue("dealer_id")));
            userIdRequest.setTrackId(SessionPrefsKt.getSecureValue("mobile_trackid"));
            loadNotifications(NotificationActivity.this,userIdRequest);
        } else {
            AppUtils.showMessageDialog(this,getResources().getString(R.string.nointernet));

        }

    }

}
