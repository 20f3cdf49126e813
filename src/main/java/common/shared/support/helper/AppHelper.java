/*
 * Static helpers for sizing a window, logging a throwable's message after a prefix, and checking a
 * text view for empty text.
 */
package common.shared.support.helper;

import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Small helpers shared by the screens.
 */
public final class AppHelper {

    private AppHelper() {
    }

    /**
     * Copies the window's attributes into lp and sizes the window.
     */
    public static void setWindowLayout(Window window, int width, int height, WindowManager.LayoutParams lp) {
        // The copy is taken before setLayout, so lp holds the window's attributes as they were
        // before the new size.
        lp.copyFrom(window.getAttributes());
        window.setLayout(width, height);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static void logException(Throwable t, StringBuilder message, String tag) {
        // Appends to the caller's builder. newBuilder("onResponse: ") with the message "timeout"
        // logs "onResponse: timeout" and leaves that text in the builder.
        Log.e(tag, message.append(t.getMessage()).toString());
    }

    public static boolean isEmpty(TextView view) {
        return TextUtils.isEmpty(view.getText());
    }
}
