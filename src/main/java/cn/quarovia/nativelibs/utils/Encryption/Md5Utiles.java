/*
 * Lowercase hex MD5 of the UTF-8 bytes of a text.
 */
package cn.quarovia.nativelibs.utils.Encryption;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Md5Utiles {

    /**
     * 32 位小写 MD5
     */
    public static String MD5_32bit(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // Each of the 16 digest bytes becomes two hex digits, making 32 characters; for
            // example, byte 0x0a gives "0a".
            for (byte b : digest) {
                // Masking turns a negative byte such as -1 into 255, printed as "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // If the digest can't be made, the input comes back unhashed.
            return str;
        }
    }
}
