/*
 * Tests VideoCallActivity under Robolectric by seeding PrefsStore and then building the activity
 * through the helper call. The tests cover which raw video the stored number selects and the
 * one-time vid10 for a first-time male user. They check that the offer pauses the video after
 * three seconds only for an unsubscribed user, and that the screen closes when the offer is
 * dismissed unpaid or the call ends. They also cover the audio, speaker, contact and end controls,
 * and how the camera is switched, released on pause and reopened on resume. Each camera test
 * registers shadow camera info to set which ids face front or back.
 */
package sollelix.indianvideocallingchatapp.videocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;

import app.net.PrefsStore;
import sollelix.indianvideocallingchatapp.videocall.acti.VideoCallActivity;

@RunWith(RobolectricTestRunner.class)
public class VideoCallActivityTest {

    // As SecondActivity starts it: the stored video number is set first.
    private static ActivityController<VideoCallActivity> call(int videoCount, boolean subscribed) {
        // Both values are written before the activity is built, so it finds them during setup, and
        // the controller is returned so tests can drive pause and resume.
        PrefsStore prefs = new PrefsStore(RuntimeEnvironment.getApplication());
        prefs.setVideoCount(videoCount);
        prefs.setSubscribed(subscribed);
        return Robolectric.buildActivity(VideoCallActivity.class).setup();
    }

    private static int videoState(VideoCallActivity activity) {
        // Returns the last playback state the shadow recorded, which the tests compare with START
        // or PAUSE.
        return shadowOf(activity.videoView).getCurrentVideoState();
    }

    /**
     * Gives a camera id a facing for the shadow camera, and each test registers the cameras it
     * needs before building the activity.
     */
    private static void cameraFacing(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    @Test
    public void theStoredNumberPicksTheVideoAndAFirstTimeMaleGetsVid10Once() {
        VideoCallActivity activity = call(3, true).get();
        // With 3 stored, the URI must end in the resource id of video2 and playback must have
        // started.
        assertTrue(activity.videoUri.endsWith("/" + R.raw.video2));
        assertEquals(ShadowVideoView.START, videoState(activity));

        // Once the male flag is set, the next call plays vid10 and clears the first-time flag, so
        // the call after it plays video2 again.
        activity.paymentState.prefs.edit().putBoolean(activity.paymentState.maleKey, true).commit();
        assertEquals(R.raw.vid10, call(3, true).get().videoResId);
        assertFalse(activity.paymentState.getIsFirstTime());
        assertEquals(R.raw.video2, call(3, true).get().videoResId);
    }

    @Test
    public void theVideoPausesBehindTheOfferOnlyForAnUnsubscribedUser() {
        VideoCallActivity subscribed = call(1, true).get();
        // Three seconds of looper time is when the offer would appear, and a subscribed user keeps
        // playing and never gets a dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(ShadowVideoView.START, videoState(subscribed));
        assertNull(subscribed.purchaseDialog);

        VideoCallActivity activity = call(1, false).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(ShadowVideoView.PAUSE, videoState(activity));
        assertTrue(activity.purchaseDialog.isShowing());
        // The offer inside the call hides its close button.
        assertEquals(View.GONE, activity.purchaseDialog.findViewById(R.id.btn_close).getVisibility());

        // Subscribing alone leaves the user unpaid, and the success callback, called by hand, must
        // close the offer, resume playback and keep the screen open.
        activity.purchaseDialog.findViewById(R.id.btn_subscribe).performClick();
        assertFalse(activity.paymentState.isSubscribed());
        activity.onPaymentSuccess("pay_test");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.paymentState.isSubscribed());
        assertFalse(activity.purchaseDialog.isShowing());
        assertEquals(ShadowVideoView.START, videoState(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void dismissingTheOfferUnpaidLeavesTheScreen() {
        VideoCallActivity activity = call(1, false).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Dismissing without paying must finish the activity once the main looper has run what the
        // dismissal posts.
        activity.purchaseDialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void endingTheCallBeforeTheOfferLeavesWithoutIt() {
        VideoCallActivity activity = call(1, false).get();
        // Ending the call before the three seconds pass must keep the offer from ever being
        // created.
        activity.endButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(activity.purchaseDialog);
    }

    @Test
    public void theCallControls() {
        VideoCallActivity activity = call(2, true).get();
        activity.audioButton.performClick();
        // Each tap toggles the icon, and the icon is compared by the resource id its drawable was
        // created from.
        assertEquals(R.drawable.audio_mute, shadowOf(activity.audioButton.getDrawable()).getCreatedFromResId());
        activity.audioButton.performClick();
        assertEquals(R.drawable.audio, shadowOf(activity.audioButton.getDrawable()).getCreatedFromResId());

        activity.speakerButton.performClick();
        // The speaker button sets the music stream to zero, and a second tap brings it back to a
        // positive volume.
        assertEquals(0, activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        activity.speakerButton.performClick();
        assertTrue(activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);

        activity.contactButton.performClick();
        assertEquals("Currenty Not Available Group Video", ShadowToast.getTextOfLatestToast());

        activity.endButton.performClick();
        assertTrue(activity.isFinishing());
        VideoCallActivity ended = call(2, true).get();
        // Firing the video's completion listener must also finish the call, as the end button
        // does.
        shadowOf(ended.videoView).getOnCompletionListener().onCompletion(null);
        assertTrue(ended.isFinishing());
    }

    @Test
    public void theCameraButtonSwitchesToTheBackCamera() {
        // Camera 0 faces back and camera 1 faces front, so switching away from the front camera
        // must open id 0.
        cameraFacing(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        cameraFacing(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        VideoCallActivity activity = call(1, true).get();
        activity.cameraButton.performClick();
        assertFalse(activity.frontFacing);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertNotNull(activity.camera);
    }

    @Test
    public void aResumeAfterASwitchThatFoundNoCameraReopensTheFrontOne() {
        // Both cameras face front, so a switch to the back finds none and leaves camera null, and
        // resuming must still open a camera.
        cameraFacing(0, Camera.CameraInfo.CAMERA_FACING_FRONT);
        cameraFacing(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        ActivityController<VideoCallActivity> controller = call(1, true);
        controller.get().cameraButton.performClick();
        assertNull(controller.get().camera);
        controller.pause().resume();
        assertNotNull(controller.get().camera);
    }

    @Test
    public void pausingReleasesTheCameraAndResumingReopensIt() {
        ActivityController<VideoCallActivity> controller = call(1, true);
        // Pausing must release the camera held since setup, and resuming must hold one that is not
        // released.
        Camera camera = controller.get().camera;
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        controller.resume();
        assertFalse(shadowOf(controller.get().camera).isReleased());
    }
}
