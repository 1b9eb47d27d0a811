/*
 * Encrypts and decrypts short texts with AES under one built-in key and carries the cipher bytes
 * as single-line Base64; Decrypt reverses Encrypt.
 */
package cn.quarovia.nativelibs.utils.Encryption;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of the values that the library keeps on the phone (account, user id). Empty and null
 * values are kept as they are.
 */
public class AESUtiles {
    /**
     * The key text is 16 ASCII characters, giving AES-128; with ECB and a fixed key, equal inputs
     * always give equal outputs.
     */
    private static final byte[] KEY = "nativelibs.local".getBytes(StandardCharsets.UTF_8);

    public static String Encrypt(String src) {
        // Null or empty values pass through unchanged, so blank fields need no cipher work.
        if (src == null || src.isEmpty()) {
            return src;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            return Base64.encodeToString(cipher.doFinal(src.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static String Decrypt(String src) {
        if (src == null || src.isEmpty()) {
            return src;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            // Input that isn't Base64 or wasn't made under this key fails, usually on padding, and
            // yields null.
            return new String(cipher.doFinal(Base64.decode(src, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
