package sollelix.indianvideocallingchatapp.videocall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

import sollelix.indianvideocallingchatapp.videocall.acti.SecondActivity;
import sollelix.indianvideocallingchatapp.videocall.acti.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void afterTheDelayTheSplashHandsOverToTheStartScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.spinner.getVisibility());
        // After 3 s the posted runnable has run: the spinner is hidden and the splash is
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, splash.spinner.getVisibility());
        assertEquals(SecondActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theBundledDatabaseIsCopiedOnceWhereTheHelperLooks() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The same file name must be used for the asset and for the path the helper copies to.
        File db = context.getDatabasePath("datingguide.sqlite");
        byte[] asset;
        try (InputStream in = context.getAssets().open("datingguide.sqlite")) {
            asset = in.readAllBytes();
        }
        // The copy must match the asset byte for byte.
        assertArrayEquals(asset, Files.readAllBytes(db.toPath()));
        SQLiteDatabase opened = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // getVersion reads SQLite's user_version, which must be 12 in the bundled file.
        assertEquals(12, opened.getVersion());
        opened.close();

        // Bytes that are not a database are written over the copy. A second splash must keep them,
        // so an existing file is never replaced.
        byte[] existing = "kept".getBytes();
        Files.write(db.toPath(), existing);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertArrayEquals(existing, Files.readAllBytes(db.toPath()));
    }
}
