package cn.quarovia.nativelibs.utils.Encryption;

import cn.quarovia.nativelibs.utils.FirmwareParseHelpUtils;

public class SHA256 {

    /**
     * HMAC-SHA256 of password under key, its first length bytes as hex.
     */
    public static String sha256_HMAC(String key, String password, int length) {
        return FirmwareParseHelpUtils.INSTANCE.bytesToHexString(
                FirmwareParseHelpUtils.INSTANCE.sha256_HMAC(key, password, length));
    }
}
