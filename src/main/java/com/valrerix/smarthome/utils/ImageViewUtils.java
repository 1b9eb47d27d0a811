/*
 * Sets or removes an ImageView's tint through ImageViewCompat; each method does nothing for a null
 * view.
 */
package com.valrerix.smarthome.utils;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;

/**
 * Tints an icon with one colour (its shape kept), or takes the tint and image away.
 */
public class ImageViewUtils {

    public static void setTint(ImageView imageView, int color) {
        if (imageView == null) {
            return;
        }
        // SRC_IN keeps the drawable's alpha and replaces its colours with the tint.
        ImageViewCompat.setImageTintMode(imageView, PorterDuff.Mode.SRC_IN);
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(color));
    }

    public static void setTintColor(ImageView imageView, int color) {
        setTint(imageView, color);
    }

    public static void clearImage(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // The tint is removed as well, so an image set later is not recoloured.
        ImageViewCompat.setImageTintList(imageView, null);
        imageView.setImageDrawable(null);
    }
}
