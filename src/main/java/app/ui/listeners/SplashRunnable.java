/*
 * When run, hides the splash screen's spinner and then asks the SplashActivity to open its start
 * activity. It touches a view, so it must run on the UI thread.
 */
package app.ui.listeners;

import android.view.View;

import sollelix.indianvideocallingchatapp.videocall.acti.SplashActivity;

public class SplashRunnable implements Runnable {

    public final SplashActivity activity;

    public SplashRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.spinner.setVisibility(View.GONE);
        activity.openStartActivity();
    }
}
