/*
 * Draws a text as a square black-and-white QR bitmap. encode turns ZXing's bit matrix into pixels,
 * and createQRImage wraps that call in an Observable composed with RxSchedulerHelper's
 * newThreadToMain transformer.
 */
package cn.quarovia.nativelibs.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

import cn.quarovia.nativelibs.rx.RxSchedulerHelper;
import io.reactivex.Observable;

/**
 * 生成二维码图片 (the device reads its Wi-Fi settings from it).
 */
public class QrCodeUtils {
    public static final int QR_SIZE = 400;

    public static Observable<Bitmap> createQRImage(Context context, final String content) {
        // fromCallable delays encoding until subscription, and an exception from encode reaches
        // the subscriber's onError.
        return Observable.fromCallable(() -> encode(content, QR_SIZE))
                .compose(RxSchedulerHelper.INSTANCE.<Bitmap>newThreadToMain());
    }

    public static Bitmap encode(String content, int size) throws Exception {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // A one-module quiet border, in place of ZXing's default of four, leaves more of the 400
        // pixels for the code itself.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Rows are laid out one after another with stride size, as createBitmap expects;
                // at size 400, pixel (3,2) is index 803.
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // RGB_565 holds no alpha and uses two bytes per pixel, which is enough for pure black and
        // white.
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.RGB_565);
    }
}
