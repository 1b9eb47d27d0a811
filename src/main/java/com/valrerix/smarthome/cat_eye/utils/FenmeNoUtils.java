/*
 * Reduces a bitmap to its mean luminance on a 0 to 255 scale. Each pixel adds 0.299 R + 0.587 G +
 * 0.114 B to an int running sum, the int cast dropping fractions as it goes, and the sum is then
 * divided by the pixel count.
 */
package com.valrerix.smarthome.cat_eye.utils;

import android.graphics.Bitmap;

public class FenmeNoUtils {
    public static int averageGray(Bitmap img) {
        int w = img.getWidth();
        int h = img.getHeight();
        int cnt = 0;
        int ave = 0;
        for (int i = 0; i < w; ++i) {
            for (int j = 0; j < h; ++j) {
                ++cnt;
                int pxl = img.getPixel(i, j);
                // weighted luminance of the pixel, added to the running sum
                ave = (int) (ave + ((0xff00ffff | pxl) >> 16 & 0xFF) * 0.299 + ((0xffff00ff | pxl) >> 8 & 0xFF) * 0.587
                        + ((0xffffff00 | pxl) & 0xFF) * 0.114);
            }
        }
        // A bitmap of zero width or height leaves cnt at 0, so this division throws
        // ArithmeticException.
        ave /= cnt;
        return ave;
    }
}
