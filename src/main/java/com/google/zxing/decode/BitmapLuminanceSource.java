/*
 * Turns an Android bitmap into the one-byte-per-pixel grey array that ZXing binarizers read. The
 * array is computed once in the constructor and served by row or whole.
 */
package com.google.zxing.decode;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * The grey levels of a picture for the ZXing readers: each pixel's luminance
 * (0.299 R + 0.587 G + 0.114 B).
 */
public class BitmapLuminanceSource extends LuminanceSource {

    public final byte[] luminances;

    public BitmapLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        luminances = new byte[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Alpha in the top byte is ignored; pure red 0xFFFF0000 gives 255*299/1000 = 76.
            int r = (p >> 16) & 0xff;
            int g = (p >> 8) & 0xff;
            int b = p & 0xff;
            // Weights summing to 1000 keep results in 0..255; the byte cast stores values above
            // 127 as negative, and ZXing reads them back with & 0xff.
            luminances[i] = (byte) ((r * 299 + g * 587 + b * 114) / 1000);
        }
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        int width = getWidth();
        // The caller's buffer is reused when it is long enough; otherwise a new one is made.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(luminances, y * width, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        // The stored array itself is returned, not a copy, so callers must not change it.
        return luminances;
    }
}
