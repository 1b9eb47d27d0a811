package com.google.zxing.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.google.zxing.decode.BitmapDecoder;
import com.valrerix.smarthome.model.http.response.BarCodeResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A QR code the app draws (my QR code, device share) is read back by the scanner's picture
 * decoders, in QR mode and by the last-resort decoder; the bar-code mode does not take it.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeRoundTripTest {

    @Test
    public void aDrawnQrCodeIsReadBackInQrModeOnly() throws Exception {
        String content = "{\"family_id\":7,\"TYPE\":\"invite\"}";
        Bitmap bitmap = new MyQRCodeEncoder(content, 120).encodeAsBitmap();

        assertEquals(content, new BitmapDecoder(512).getRawResult(bitmap).getText());
        assertNull(new BitmapDecoder(256).getRawResult(bitmap));

        BarCodeResult result = IntranetAppBarcodeUtil.decode(bitmap);
        assertEquals(0, result.getErrorCode());
        assertTrue(result.getData().get(0).isQRCode());
        assertEquals(content, result.getData().get(0).getData());
    }
}
