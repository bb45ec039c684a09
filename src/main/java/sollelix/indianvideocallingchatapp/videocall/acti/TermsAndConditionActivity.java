/*
 * Shows the subscription terms: onCreate only sets the layout, and the tests check that its
 * txt_terms view shows the terms_text string.
 */
package sollelix.indianvideocallingchatapp.videocall.acti;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;

import sollelix.indianvideocallingchatapp.videocall.R;

/**
 * Shows the subscription's terms.
 */
public class TermsAndConditionActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_terms_and_condition);
    }
}
