/*
 * Shows notifications as rows with an HTML title, an HTML date and a message body rendered in a
 * WebView. The list given to the constructor is read directly on every count and every bind. Each
 * bind logs the raw message and then loads it as an HTML page.
 */
package app.adapters;

import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.dealer.NotificationRecord;

import java.util.List;

import telvotia.mf.dealerapp.R;

public class NotificationsAdapter extends RecyclerView.Adapter {


    public String TAG = NotificationsAdapter.class.getSimpleName();
    public List<NotificationRecord> notifications;

    public NotificationsAdapter(List<NotificationRecord> list) {
        notifications = list;
    }


    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotificationHolder notificationHolder = (NotificationHolder) holder;

        notificationHolder.titleText.setText(Html.fromHtml(notifications.get(position).getTitle()));
        notificationHolder.dateText.setText(Html.fromHtml(notifications.get(position).getNotificationDateTime()));

        final String mimeType = "text/html";
        final String encoding = "utf-8";
        // Logs at info level on every bind, so each row that scrolls into view writes its full
        // message to the log.
        Log.i(TAG, "onBindViewHolder: " + notifications.get(position).getMessage().toString());
        // replaceAll takes a regex, so the Java text of four backslashes matches one backslash,
        // and every backslash is removed. For example, <p class=\"a\"> becomes <p class="a">. With
        // a null base URL the WebView uses about:blank as the page's base, and the content is
        // decoded as UTF-8.
        notificationHolder.contentView.loadDataWithBaseURL(null, notifications.get(position).getMessage().replaceAll("\\\\", ""), mimeType, encoding, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_notification, parent, false);

        return new NotificationHolder(v);
    }

    public class NotificationHolder extends RecyclerView.ViewHolder {
        public TextView titleText, dateText;
        public WebView contentView;

        public NotificationHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.tv_title);
            dateText = itemView.findViewById(R.id.tv_date);
            contentView = itemView.findViewById(R.id.webView);
        }
    }
}
