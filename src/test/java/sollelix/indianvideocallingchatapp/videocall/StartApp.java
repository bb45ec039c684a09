/*
 * Walks through the app screen by screen on Robolectric, starting from the launcher Intent. Each
 * pass of the loop idles the main looper and prints the visible texts of the current activity, and
 * of the latest dialog while it is showing. It then advances three seconds of looper time and
 * builds whichever activity was started next. The loop stops when no activity was started.
 */
package sollelix.indianvideocallingchatapp.videocall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import sollelix.indianvideocallingchatapp.videocall.acti.SplashActivity;

/**
 * The app's start on its host here, Robolectric (README: mvn -q test -Dtest=StartApp). Launches
 * SplashActivity as the launcher does, follows each started Intent into the next screen and prints
 * what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity activity = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The loop ends as soon as a screen starts nothing during its idle time, and it keeps
        // going for as long as each screen starts another.
        while (activity != null) {
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
            // getLatestDialog returns the newest dialog created anywhere, so the isShowing check
            // skips one that has already been dismissed.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("  -- dialog");
                print(dialog.getWindow().getDecorView());
            }
            // Lets the splash delay pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // The next screen is built from the class name in the recorded Intent, and it receives
            // that same Intent, as the platform would deliver it.
            activity = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        }
    }

    private static void print(View view) {
        // Hidden views are skipped together with everything inside them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ProgressBar) {
            System.out.println("  (spinner)");
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty TextView prints its hint in brackets, so an empty field still shows what it
            // is for.
            System.out.println("  " + (text.length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
