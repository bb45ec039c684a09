/*
 * Shows a live preview of an android.hardware.Camera on a SurfaceView that registers itself as its
 * own surface callback. The preview starts when the surface is created and is stopped and
 * restarted on every surface change. startPreview lets a caller swap in another camera, stopping
 * the old one first. All preview calls use the holder taken from getHolder at construction.
 */
package app.storage;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback{

    public SurfaceHolder holder = getHolder();
    public Camera camera;
    public CameraPreview(Context context,Camera camera) {
        super(context);
        this.camera=camera;
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }
    /**
     * Does nothing until the surface exists. Errors from stopping the current camera are ignored,
     * so the new camera is still attached and started.
     */
    public void startPreview(Camera camera) {
        if (holder.getSurface() == null) {
            return;
        }
        try {
            this.camera.stopPreview();
        } catch (Exception e) {
        }
        this.setCamera(camera);
        try {
            this.camera.setPreviewDisplay(holder);
            this.camera.startPreview();

        } catch (Exception e) {
            Log.d("View", "Error starting camera preview: " + e.getMessage());
        }

    }
    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            Log.d("TAG", "Error setting camera preview: " + e.getMessage());
        }


    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        if (this.holder.getSurface() == null) {
            return;
        }
        // The preview is stopped before the display is set again for the changed surface.
        camera.stopPreview();
        try {
            camera.setPreviewDisplay(this.holder);
            camera.startPreview();
        } catch (Exception e) {
            Log.d("TAG", "Error starting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
