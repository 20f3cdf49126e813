/*
 * Runs the app from its launcher entry under Robolectric and prints the texts of each screen and
 * dialog. The launcher activity is resolved from the package manager, and the notice it shows is
 * dismissed with its negative button. The looper clock is then advanced. Finally the resulting
 * toast, the splash's finishing state and a freshly built login screen are printed.
 */
package telvotia.mf.dealerapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import telvotia.mf.dealerapp.activity.LoginActivityNew;

/**
 * The start: `mvn -B test -Dtest=StartApp` starts the stand-in server and launches the app as a
 * phone's launcher does, printing what each screen shows.
 */
public class StartApp extends ServerTestCase {

    @Test
    public void start() throws Exception {
        // baseUrl is printed so the address the app talks to during this run can be seen.
        System.out.println("Stand-in server on " + server.baseUrl);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the manifest's launch intent, so the run follows whatever activity
        // the app declares as its entry point.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        print(splash);
        // The cast expects the latest dialog to be a platform AlertDialog; it is the notice whose
        // negative button is tapped below.
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("Tapping " + notice.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        notice.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // One second of looper time lets delayed posts queued by the tap run.
        wait(Duration.ofSeconds(1));
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("Splash finished: " + splash.isFinishing());
        // The login screen is built directly, not from an intent the splash started.
        print(Robolectric.buildActivity(LoginActivityNew.class).setup().get());
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        // The latest dialog may belong to an earlier screen, so it is printed only while it is
        // still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog");
            print(dialog.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // A hidden view returns before recursing, so none of its children print either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Views with neither text nor hint are skipped. An empty field with a hint prints the
            // hint in parentheses instead of its text.
            if (text.length() > 0 || text.getHint() != null) {
                System.out.println("  [" + view.getClass().getSimpleName() + "] " + (text.length() > 0 ? text.getText() : "(" + text.getHint() + ")"));
            }
        }
        // Children are visited in index order, so output follows the view tree depth first.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
