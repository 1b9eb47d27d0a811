/*
 * Converts UTF-8 text to single-line Base64 and back; getFromBase64(getBase64(s)) gives s, and
 * getBase64 throws on null.
 */
package cn.quarovia.nativelibs.utils.Encryption;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Utiles {

    public static String getBase64(String str) {
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String getFromBase64(String str) {
        return new String(Base64.decode(str, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
