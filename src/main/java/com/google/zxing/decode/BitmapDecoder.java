/*
 * Builds one MultiFormatReader whose hints fix the formats and the thorough search. Each picture
 * then goes through BitmapLuminanceSource and HybridBinarizer into the reader, which is reset
 * after every attempt.
 */
package com.google.zxing.decode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Decodes a picture with ZXing for the scan mode: 256 bar codes only, 512 QR codes only, any
 * other value both. getRawResult gives null when there is no code.
 */
public class BitmapDecoder {

    public final MultiFormatReader reader = new MultiFormatReader();

    public BitmapDecoder(int decodeMode) {
        EnumSet<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        // Mode 512 skips the 1D formats and mode 256 skips QR; mode 0 passes both tests and gets
        // every 1D format plus QR.
        if (decodeMode != 512) {
            formats.addAll(DecodeFormatManager.ONE_D_FORMATS);
        }
        if (decodeMode != 256) {
            formats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    public Result getRawResult(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        try {
            // decodeWithState reuses the hints set once in the constructor instead of parsing them
            // on each call.
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(bitmap))));
        } catch (Exception e) {
            // No code found, or any other failure, gives null.
            return null;
        } finally {
            // Reset runs after failures too, so no reader state carries over to the next picture.
            reader.reset();
        }
    }
}
