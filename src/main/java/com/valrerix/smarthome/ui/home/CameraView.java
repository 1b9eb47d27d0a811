/*
 * SurfaceView that shows the phone camera's preview through the android.hardware.Camera API. start
 * marks the preview as wanted, then either opens the camera or asks the hosting Activity for the
 * CAMERA permission. The host must pass the permission result to onRequestPermissionsResult for a
 * grant to open the camera. The preview is attached once both the camera and a valid surface
 * exist, whichever arrives second, and stop releases the camera.
 */
package com.valrerix.smarthome.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the phone camera's preview. start asks for the camera permission when it is missing and
 * opens the camera once it is granted; stop releases it.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Request code given to requestPermissions and checked again when the result arrives.
     */
    public static final int REQUEST_CAMERA_PERMISSION = 201;

    public Camera camera;
    /**
     * True between start and stop, so a permission granted after stop does not open the camera.
     */
    public boolean started;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void start() {
        started = true;
        Context context = getContext();
        // Without the permission it only asks for it, and only when the context is an Activity,
        // then returns; the camera opens later from onRequestPermissionsResult.
        if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (context instanceof Activity) {
                ((Activity) context).requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            }
            return;
        }
        openCamera();
    }

    public void stop() {
        started = false;
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && started) {
            openCamera();
        }
    }

    private void openCamera() {
        // A camera that is already held is kept instead of being opened a second time.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
            return;
        }
        // Camera.open returns null when there is no back-facing camera. The preview starts here
        // only if the surface already exists; otherwise surfaceCreated starts it.
        if (camera != null && getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
            startPreview(getHolder());
        }
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            // A surface that cannot be attached releases the camera through stop, which also
            // clears started.
            stop();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the preview stops and the camera is kept, so a new surface restarts it in
        // surfaceCreated.
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
