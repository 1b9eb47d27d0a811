package com.google.zxing.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.decode.BitmapLuminanceSource;
import com.valrerix.smarthome.model.http.response.BarCodeResult;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

/**
 * Last decoder tried on a picture: reads every kind of code with ZXing's slower, thorough search
 * (TRY_HARDER) and answers like a decode service: error code 0 with the code found, or -1 when
 * there is none. The device id and file name identify the request only.
 */
public class IntranetAppBarcodeUtil {

    public static BarCodeResult requestParseQrCode(boolean fromAlbum, String deviceSN, File file) {
        return decode(BitmapFactory.decodeFile(file.getAbsolutePath()));
    }

    public static BarCodeResult requestParseQrCode(boolean fromAlbum, String deviceSN, String fileName, byte[] picture) {
        return decode(picture == null ? null : BitmapFactory.decodeByteArray(picture, 0, picture.length));
    }

    public static BarCodeResult decode(Bitmap bitmap) {
        BarCodeResult result = new BarCodeResult();
        result.errorCode = -1;
        if (bitmap == null) {
            return result;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result decoded = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(bitmap))), hints);
            result.errorCode = 0;
            result.data.add(new BarCodeResult.DataBean(decoded.getText(), decoded.getBarcodeFormat() == BarcodeFormat.QR_CODE));
        } catch (Exception e) {
            result.errorCode = -1;
        }
        return result;
    }
}
