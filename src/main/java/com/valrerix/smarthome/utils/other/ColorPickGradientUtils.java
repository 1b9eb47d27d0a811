/*
 * Maps a fraction from 0 to 1 onto a gradient of colors with evenly spaced stops. The constructor
 * fills one stop per color, and colorAt finds the two stops around the fraction. progressBetween
 * rescales the fraction between those two stops, and interpolateColor blends their colors channel
 * by channel.
 */
package com.valrerix.smarthome.utils.other;

import android.graphics.Color;

public class ColorPickGradientUtils {

    public int[] mColorArr;
    public float[] mPositions;

    public ColorPickGradientUtils(int[] colorArr) {
        this(colorArr, null);
    }

    public ColorPickGradientUtils() {
    }

    public ColorPickGradientUtils(int[] colorArr, float[] positions) {
        if (colorArr != null) {
            mColorArr = colorArr;
        }
        // At least two colors are needed, since the stop spacing divides by the count minus one.
        if (mColorArr.length < 2) {
            throw new IllegalArgumentException("mColorArr Incorrect length");
        }

        mPositions = (positions != null) ? positions : new float[mColorArr.length];
        float interval = 1.0f / (mColorArr.length - 1);
        for (int i = 0; i < mColorArr.length; i++) {
            if (i == 0) {
                mPositions[i] = 0f;
            } else if (i == mColorArr.length - 1) {
                mPositions[i] = 1f;
            }
            // Each stop ends as i times interval, so three colors give stops 0, 0.5 and 1.
            mPositions[i] = i * interval;
        }

    }

    public float[] getPositions() {
        return mPositions;
    }

    public int colorAt(float fraction) {

        int result = -1;
        if (fraction >= 1) {
            return mColorArr[mColorArr.length - 1];
        }

        // Suppose there are three colors and the fraction is 0.75. The first stop not below it is
        // index 2, and the local progress is (0.75 - 0.5) / 0.5 = 0.5, halfway between the second
        // and third colors. A fraction at or below 0 stops at index 0 and returns the first color.
        for (int i = 0; i < mPositions.length; i++) {
            if (fraction <= mPositions[i]) {
                if (i == 0) {

                    return mColorArr[0];
                } else {
                    result = interpolateColor(mColorArr[i - 1], mColorArr[i], progressBetween(fraction, mPositions[i - 1], mPositions[i]));

                    break;
                }

            }
        }
        return result;
    }


    public int interpolateColor(int color0, int color1, float fraction) {

        float alpha0 = Color.alpha(color0);
        float alpha1 = Color.alpha(color1);
        float alpha = alpha0 + (alpha1 - alpha0) * fraction;

        float red0 = Color.red(color0);
        float red1 = Color.red(color1);
        float red = red0 + (red1 - red0) * fraction;

        float green0 = Color.green(color0);
        float green1 = Color.green(color1);
        float green = green0 + (green1 - green0) * fraction;

        float blue0 = Color.blue(color0);
        float blue1 = Color.blue(color1);
        float blue = blue0 + (blue1 - blue0) * fraction;

        // Adding 0.5 before the cast rounds each channel, so red going from 0 to 255 at fraction
        // 0.5 gives 128.
        return Color.argb((int) (alpha + 0.5), (int) (red + 0.5), (int) (green + 0.5), (int) (blue + 0.5));
    }

    public float progressBetween(float value, float start, float end) {
        return (value - start) / (end - start);
    }

}
