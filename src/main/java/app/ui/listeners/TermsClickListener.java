/*
 * Opens TermsAndConditionActivity on click, using the SecondActivity it was given as the context
 * for the intent.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import sollelix.indianvideocallingchatapp.videocall.acti.SecondActivity;
import sollelix.indianvideocallingchatapp.videocall.acti.TermsAndConditionActivity;

public class TermsClickListener implements View.OnClickListener{
    public final SecondActivity activity;

    public TermsClickListener(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity,TermsAndConditionActivity.class));
    }
}
