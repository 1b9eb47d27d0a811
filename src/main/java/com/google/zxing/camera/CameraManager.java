package com.google.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * What the decoder needs to know of the camera: the screen size the preview fills and how far the
 * frames are turned. This host has no camera, so no preview frames come; the scanner reads
 * pictures from the album.
 */
public class CameraManager {

    public final Point screenResolution;
    public int rotate = 90;

    public CameraManager(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public Point getScreenResolution() {
        return screenResolution;
    }

    public int getRotate() {
        return rotate;
    }
}
