package sollelix.indianvideocallingchatapp.videocall.acti;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import app.storage.DatabaseHelper;
import app.ui.listeners.SplashRunnable;

import sollelix.indianvideocallingchatapp.videocall.R;

/**
 * The launcher: copies the bundled database, shows a spinner for three seconds, then hands over
 * to the start screen.
 */
public class SplashActivity extends AppCompatActivity {

    public ProgressBar spinner;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        spinner = findViewById(R.id.spinner);
        // Runs on the main thread before the delay is posted, so the database is in place before
        // the start screen opens. An existing file is left as it is.
        new DatabaseHelper(this).copyDatabaseFromAssets();

        //three seconds wait
        new Handler().postDelayed(new SplashRunnable(this), 3000);
    }

    public void openStartActivity() {
        startActivity(new Intent(this, SecondActivity.class));
        // Finished so that back does not return to the splash.
        finish();
    }
}
