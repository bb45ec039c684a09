/*
 * Closes the purchase dialog held by the given SecondActivity when the attached view is clicked.
 */
package app.ui.listeners;

import android.view.View;

import sollelix.indianvideocallingchatapp.videocall.acti.SecondActivity;

public class DismissListener implements  View.OnClickListener {
    public final SecondActivity activity;

    public DismissListener(SecondActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.purchaseDialog.dismiss();
    }
}
