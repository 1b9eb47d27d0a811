/*
 * Turns the contents string into an Android Bitmap of a barcode, a QR code by default. The
 * constructor stores contents and size in public fields, and encodeAsBitmap reads them each time
 * it is called, so changing them between calls changes the next image. guessAppropriateEncoding
 * decides whether a character-set hint is added. ZXing's MultiFormatWriter then builds a
 * BitMatrix, which is copied pixel by pixel into an ARGB_8888 bitmap.
 */
package com.google.zxing.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Encodes a string as a QR code bitmap.
 */
public class MyQRCodeEncoder {

    public static final String TAG = "MyQRCodeEncoder";

    public static final int WHITE = 0xFFFFFFFF;
    public static final int BLACK = 0xFF000000;

    public int size;
    public BarcodeFormat format = BarcodeFormat.QR_CODE;
    public String contents;

    /**
     *
     * @param contents    二维码内容
     * @param size        生成像素大小
     */
    public MyQRCodeEncoder(String contents, int size) {
        this.contents = contents;
        this.size = size;
    }


    /**
     * 防止出现中文bit流异常
     */
    public static String guessAppropriateEncoding(CharSequence contents) {
        for (int i = 0; i < contents.length(); i++) {
            // A char above 0xFF does not fit in a single Latin-1 byte, so one such char switches
            // the whole string to UTF-8. An empty or all-Latin-1 string returns null, and then no
            // charset hint is set.
            if (contents.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }
        return null;
    }


    /**
     * 默认为 Q 纠错编码等级
     *
     * @throws WriterException
     */
    public Bitmap encodeAsBitmap() throws WriterException {
        return encodeAsBitmap(ErrorCorrectionLevel.Q);
    }


    /**
     * 实现二维码生成逻辑
     *
     * @param errorCorrectionLevel 二维码纠错等级
     */
    public Bitmap encodeAsBitmap(ErrorCorrectionLevel errorCorrectionLevel) throws WriterException {
        if (this.contents == null) {
            return null;
        }

        Map<EncodeHintType, Object> hints = null;
        String encoding = guessAppropriateEncoding(contents);
        if (encoding != null) {
            hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
            // Margin 0 is set in both branches, so the image has no quiet zone around the code.
            hints.put(EncodeHintType.MARGIN, 0);
        } else {
            hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.MARGIN, 0);
        }
        hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrectionLevel);

        BitMatrix result;
        try {
            // The requested size is doubled on both axes: size 300 asks for a 600 by 600 matrix.
            // An IllegalArgumentException from the writer yields null, while a WriterException
            // propagates to the caller.
            result = new MultiFormatWriter().encode(contents, format, size * 2, size * 2, hints);
        } catch (IllegalArgumentException iae) {
            return null;
        }
        int width = result.getWidth();
        int height = result.getHeight();
        // Pixels are stored row by row, so (x, y) sits at y * width + x, which matches the stride
        // of width passed to setPixels.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

}
