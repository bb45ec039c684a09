/*
 * Simulates a video call by playing a bundled raw video full screen, with the live front camera
 * preview shown in a small layout and buttons for mute, speaker, camera switch, group call and
 * hang-up. onCreate picks the clip from the stored state, starts playback, and after three seconds
 * pauses it behind a purchase dialog if the user is not subscribed. The dialog opens a Razorpay
 * checkout, and the payment callbacks write the subscribed flag to PrefsStore. Closing the dialog
 * then either resumes the video or leaves the screen. Only one Camera is held at a time: it is
 * released in onPause and before each switch, and reopened in onResume or toggleCamera.
 */
package sollelix.indianvideocallingchatapp.videocall.acti;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.VideoView;

import app.net.PrefsStore;
import app.storage.CameraPreview;

import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import sollelix.indianvideocallingchatapp.videocall.R;

import org.json.JSONObject;

public class VideoCallActivity extends AppCompatActivity implements View.OnClickListener, PaymentResultListener {

    public Context context;
    /**
     * Persistent flags read and written across launches: first-time, gender, stored video count
     * and subscription.
     */
    public PrefsStore paymentState;
    public Dialog purchaseDialog;
    public String videoUri;
    public StringBuilder videoUriBuilder;

    public int videoResId;
    /**
     * Chooses which raw clip plays; onCreate maps each value from 1 to 14 to one resource.
     */
    public int videoIndex = 0;
    public CameraPreview cameraPreview;
    /**
     * Changes only the flag and the audio button icon; no stream volume is touched by it.
     */
    public boolean audioMuted;
    /**
     * Its parity tracks the speaker state. It is 1 after onCreate, meaning volume on, and each
     * speaker tap adds one.
     */
    public int speakerToggleCount;
    /**
     * Tells toggleCamera which facing to look for next. It is reset to true in onPause because
     * onResume always reopens the front camera.
     */
    public boolean frontFacing = true;
    /**
     * camera is the one currently open, or null after releaseCamera. defaultCamera keeps the first
     * front camera opened in onCreate.
     */
    public Camera camera, defaultCamera;
    public AudioManager audioManager;
    public ImageView audioButton, speakerButton, endButton, cameraButton, contactButton;
    public LinearLayout previewLayout;
    public VideoView videoView;

    @Override
    public void onCreate( Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_call);
        context = this;

        paymentState = new PrefsStore(context);
        audioButton = findViewById(R.id.iv_audio);
        audioButton.setOnClickListener(this);
        speakerButton = findViewById(R.id.iv_speaker);
        speakerButton.setOnClickListener(this);
        endButton = findViewById(R.id.iv_end);
        endButton.setOnClickListener(this);
        cameraButton = findViewById(R.id.iv_camera);
        cameraButton.setOnClickListener(this);
        contactButton = findViewById(R.id.iv_contact);
        contactButton.setOnClickListener(this);
        videoView = findViewById(R.id.vv_videoview);
        previewLayout = findViewById(R.id.cPreview);
        previewLayout.setOnClickListener(this);
        audioMuted = false;
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Sets the music stream to index 100 with no flags, so no volume UI is shown.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 100, 0);
        // Raises the count from 0 to 1, so the first speaker tap takes the odd branch and mutes.
        speakerToggleCount++;

        // The first launch for a male profile always plays clip 4 (vid10) and clears the
        // first-time flag, so later launches use the stored video count.
        if( paymentState.getIsFirstTime() && paymentState.isMale()){
            paymentState.setIsFirstTime(false);
            videoIndex = 4;
        }else {
            videoIndex = paymentState.getVideoCount();
        }

        if (videoIndex == 1) {
            videoUriBuilder = new StringBuilder("android.resource://");
            videoUriBuilder.append(getPackageName());
            videoUriBuilder.append("/");
            videoResId = R.raw.vid9;
        } else if (videoIndex == 2) {
            videoUriBuilder = new StringBuilder("android.resource://");
            videoUriBuilder.append(getPackageName());
            videoUriBuilder.append("/");
            videoResId = R.raw.video4;
        } else if (videoIndex == 3) {
            videoUriBuilder = new StringBuilder("android.resource://");
            videoUriBuilder.append(getPackageName());
            videoUriBuilder.append("/");
            videoResId = R.raw.video2;
        } else if (videoIndex == 4) {
            videoUriBuilder = new StringBuilder("android.resource://");
            videoUriBuilder.append(getPackageName());
            videoUriBuilder.append("/");
            videoResId = R.raw.vid10;
        } else if (videoIndex == 5) {
            videoUriBuilder = new StringBuilder("android.resource://");
            videoUriBuilder.append(getPackageName());
            videoUriBuilder.append("/");
            videoResId = R.raw.vid1;
        } else if (videoIndex == 6) {
            videoUriBuilder = new StringBuilder("android.resource://");
            videoUriBuilder.append(getPackageName());
            videoUriBuilder.append("/");
            videoResId = R.raw.vid2;
        } else if (videoIndex == 7) {
            videoUriBuilder = new StringBuilder("android.resource://");
            videoUriBuilder.append(getPackageName());
            videoUriBuilder.append("/");
            videoResId = R.raw.vid3;
        } else if (videoIndex == 8) {
            videoUriBuilder = new StringBuilder("android.resource://");
            videoUriBuilder.append(getPackageName());
            videoUriBuilder.append("/");
            videoResId = R.raw.vid4;
        } else if (videoIndex == 9) {
            videoUriBuilder = new StringBuilder("android.resource://");
            videoUriBuilder.append(getPackageName());
            videoUriBuilder.append("/");
            videoResId = R.raw.vid5;
        } else if (videoIndex == 10) {
            videoUriBuilder = new StringBuilder("android.resource://");
            videoUriBuilder.append(getPackageName());
            videoUriBuilder.append("/");
            videoResId = R.raw.vid6;
        } else if (videoIndex == 11) {
            videoUriBuilder = new StringBuilder("android.resource://");
            videoUriBuilder.append(getPackageName());
            videoUriBuilder.append("/");
            videoResId = R.raw.vid7;
        } else if (videoIndex == 12) {
            videoUriBuilder = new StringBuilder("android.resource://");
            videoUriBuilder.append(getPackageName());
            videoUriBuilder.append("/");
            videoResId = R.raw.vid8;
        } else if (videoIndex == 13) {
            videoUriBuilder = new StringBuilder("android.resource://");
            videoUriBuilder.append(getPackageName());
            videoUriBuilder.append("/");
            videoResId = R.raw.video;
        }  else if (videoIndex == 14) {
            videoUriBuilder = new StringBuilder("android.resource://");
            videoUriBuilder.append(getPackageName());
            videoUriBuilder.append("/");
            videoResId = R.raw.video3;
        }
        videoUriBuilder.append(videoResId);
        videoUri = videoUriBuilder.toString();

        videoView.setVideoURI(Uri.parse(videoUri));
        videoView.start();

        //three seconds wait
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if( !paymentState.isSubscribed() && !isFinishing() ) {
                    videoView.pause();
                    showPurchaseDialog();
                }
            }
        }, 3000);

        // Opens the front camera directly and rotates the preview by 90 degrees for portrait
        // display, then hands it to CameraPreview inside previewLayout.
        defaultCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
        camera = defaultCamera;

        camera.setDisplayOrientation(90);
        cameraPreview = new CameraPreview(this, camera);
        previewLayout.addView(cameraPreview);
        // When the clip ends, the call ends the same way as the hang-up button.
        videoView.setOnCompletionListener(new PlaybackCompletionListener());
    }

    public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the tapped view. Taps on the camera preview and on unknown views
        // do nothing.
        switch (view.getId()) {
            case R.id.iv_audio:
                if (audioMuted) {
                    audioMuted = false;
                    audioButton.setImageResource(R.drawable.audio);
                    return;
                }
                audioMuted = true;
                audioButton.setImageResource(R.drawable.audio_mute);
                return;
            case R.id.iv_camera:
                // Switching needs at least two cameras. The current camera is released first
                // because another camera cannot be opened while this one is still held.
                if (Camera.getNumberOfCameras() > 1) {
                    releaseCamera();
                    toggleCamera();
                    return;
                }
                return;
            case R.id.iv_contact:
                Toast.makeText(this, "Currenty Not Available Group Video", Toast.LENGTH_LONG).show();
                return;
            case R.id.iv_end:
                onBackPressed();
                return;
            case R.id.iv_speaker:
                // An odd count means the volume is on: the tap sets it to 0 and shows the off
                // icon. An even count restores index 100.
                if (speakerToggleCount % 2 == 1) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                    speakerToggleCount++;
                    speakerButton.setImageResource(R.drawable.speaker_off);
                    return;
                }
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 100, 0);
                speakerToggleCount++;
                speakerButton.setImageResource(R.drawable.speacker);
                return;
            case R.id.cPreview:
                return;
            default:
                return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reopens the front camera only if onPause released it; a camera still held is left as is.
        if (camera == null) {
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
            camera.setDisplayOrientation(90);
            cameraPreview.startPreview(camera);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Frees the camera for other apps; onResume reopens the front one.
        releaseCamera();
        frontFacing = true;
    }

    /**
     * Searches the cameras in index order for the first one with the opposite facing to
     * frontFacing, then opens it and restarts the preview. If none matches, camera stays null and
     * frontFacing is unchanged. Callers must release the current camera first.
     */
    public void toggleCamera() {
        int cameraCount;
        int selectedIndex = -1;
        if (this.frontFacing) {
            cameraCount = Camera.getNumberOfCameras();
            for (int index = 0; index < cameraCount; index++) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(index, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    this.frontFacing = false;
                    selectedIndex = index;
                    break;
                }
            }
            if (selectedIndex >= 0) {
                camera = Camera.open(selectedIndex);
                camera.setDisplayOrientation(90);
                cameraPreview.startPreview(camera);
                return;
            }
            return;
        }
        cameraCount = Camera.getNumberOfCameras();
        for (int index = 0; index < cameraCount; index++) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(index, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                this.frontFacing = true;
                selectedIndex = index;
                break;
            }
        }
        if (selectedIndex >= 0) {
            camera = Camera.open(selectedIndex);
            camera.setDisplayOrientation(90);
            cameraPreview.startPreview(camera);
        }
    }

    /**
     * Stops the preview, drops the preview callback, releases the camera and nulls the field. A
     * second call does nothing.
     */
    public void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    /**
     * Builds a translucent, untitled dialog from dialog_purchase. Checkout.preload starts loading
     * the Razorpay checkout before the subscribe button is tapped.
     */
    public final void showPurchaseDialog() {
        this.purchaseDialog = new Dialog(this.context, android.R.style.Theme_Translucent_NoTitleBar );
        this.purchaseDialog.getWindow().setWindowAnimations(R.style.PauseDialogAnimation);
        this.purchaseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.purchaseDialog.setContentView(R.layout.dialog_purchase);
        this.purchaseDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Checkout.preload(context);

        purchaseDialog.findViewById(R.id.btn_subscribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Razorpay amounts are in the smallest currency unit, so 14900 paise charges INR
                // 149.00.
                int amount = 14900;
                // The checkout needs an Activity; context was set to this activity in onCreate.
                final Activity activity = (Activity)context;

                Checkout co = new Checkout();
                co.setKeyID("YOUR_RAZORPAY_KEY_ID");
                co.setImage(R.mipmap.ic_launcher);
                JSONObject options;
                try {
                    options = new JSONObject();
                    options.put("name", "Get Call history of any number");
                    options.put("description", "keep your call history forever and list them category wise for ease of access.");
                    options.put("currency", "INR");
                    options.put("amount", amount);

                    JSONObject preFill = new JSONObject();

                    options.put("prefill", preFill);
                    // Opens the checkout. The result comes back through onPaymentSuccess or
                    // onPaymentError, since this activity implements PaymentResultListener. A JSON
                    // or checkout exception is only logged.
                    co.open(activity, options);
                    Log.d("option", options.toString());
                } catch (Exception e) {
                    Log.d("option____", e.toString());

                }
            }
        });

        // With the close button hidden, the dialog can be closed only by a successful payment or
        // by the system back action.
        this.purchaseDialog.findViewById(R.id.btn_close).setVisibility( View.GONE );
        purchaseDialog.findViewById(R.id.txt_tandc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, TermsAndConditionActivity.class));
            }
        });
        this.purchaseDialog.show();

        // Each dismissal checks the stored flag. A subscribed user gets the paused video resumed;
        // anyone else leaves the screen through onBackPressed.
        this.purchaseDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(paymentState.isSubscribed()) {
                    videoView.start();
                } else {
                    onBackPressed();
                }
            }
        });
    }

    @Override
    public void onPaymentSuccess(String s) {
        try {
            paymentState.setSubscribed(true);
            purchaseDialog.dismiss();
        }
        catch (Exception e) {

        }

    }

    @Override
    public void onPaymentError(int i, String s) {
        paymentState.setSubscribed(false);
    }
}
