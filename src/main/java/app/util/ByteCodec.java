package app.util;

/**
 * Hex text for bytes and back (lower-case, two digits a byte), under the names the callers use:
 * encode / bytesToString / formatHex / toHexString / fromBytes make the text, decode / decodeHex
 * / hexToBytes / toBytes read it. Text that is not hex (odd length, other characters) throws
 * IllegalArgumentException.
 */
public class ByteCodec {

    public static String encode(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    /**
     * Hex text to its bytes, under the name the request builders call it.
     */
    public static byte[] encode(String hex) {
        return decode(hex);
    }

    public static byte[] decode(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length: " + hex.length());
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("not hex: " + hex.substring(2 * i, 2 * i + 2));
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }

    public static String bytesToString(byte[] bytes) { return encode(bytes); }
    public static String formatHex(byte[] bytes) { return encode(bytes); }
    public static String toHexString(byte[] bytes) { return encode(bytes); }
    public static String fromBytes(byte[] bytes) { return encode(bytes); }

    public static byte[] decodeHex(String hex) { return decode(hex); }
    public static byte[] hexToBytes(String hex) { return decode(hex); }
    public static byte[] toBytes(String hex) { return decode(hex); }
}
