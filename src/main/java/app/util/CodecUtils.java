package app.util;

/**
 * The hex codec under the name that the socket, login and configuration code imports (from many
 * packages, all meaning this one): the same text as ByteCodec, plus bytesToHex.
 */
public class CodecUtils extends ByteCodec {

    public static String bytesToHex(byte[] bytes) {
        return encode(bytes);
    }
}
