/*
 * Wraps javax.crypto AES, taking keys, IVs and plaintexts as UTF-8 bytes. ECB encryption returns
 * text from this package's Base64, and decryptCbc reverses it; the IV-based pair takes any
 * transformation name and produces or reads text through ByteUtils and ByteCodec. Null or empty
 * inputs give null, and any crypto failure, such as a key that is not 16, 24 or 32 bytes, is
 * rethrown as RuntimeException.
 */
package com.valrerix.smarthome.utils;

import android.util.Log;

import app.util.ByteCodec;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

    // 类型
    public static final String AES_ECB_TRANSFORMATION = "AES/ECB/PKCS5Padding";
    public static final String AES_CBC_TRANSFORMATION = "AES/CBC/PKCS5Padding";
    public static final String AES_CFB_TRANSFORMATION = "AES/CFB/PKCS5Padding";

    /**
     * AES block size in bytes. generateRandomString uses it as its length, giving 16 ASCII
     * characters, which are 16 UTF-8 bytes, the IV length AES needs.
     */
    public static final Integer BLOCK_SIZE = 16;

    /**
     * 是否为空
     */
    public static boolean isEmpty(Object obj) {
        // Only null and the empty String count as empty; a blank value such as " " passes the
        // guards below.
        return obj == null || "".equals(obj);
    }

    /**
     * 构建KeySpec
     */
    public static SecretKeySpec buildKeySpec(String key) {
        // The key's UTF-8 byte count selects AES-128, 192 or 256 (16, 24 or 32 bytes); any other
        // length makes cipher.init throw. SecretKeySpec rejects a null array, but the public
        // methods return null for an empty key before reaching here.
        return new SecretKeySpec(toUtf8Bytes(key), "AES");
    }

    /**
     * @param str 字符串值
     */
    public static byte[] toUtf8Bytes(String str) {
        if (isEmpty(str)) {
            return null;
        }
        try {
            return str.getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String encryptEcb(String plainText, String key) {
        if (isEmpty(plainText) || isEmpty(key)) {
            return null;
        }
        try {
            final Cipher cipher = Cipher.getInstance(AES_ECB_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, buildKeySpec(key));
            final byte[] encrypt = cipher.doFinal(toUtf8Bytes(plainText));
            Log.i("info", "加密---" + ByteCodec.encode(encrypt));
            // This package's Base64.encode puts a space after every 15 four-character groups;
            // Base64.decode in decryptCbc skips those spaces.
            return Base64.encode(encrypt);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String generateRandomString() {
        // Each of the 16 characters is drawn uniformly from the 62 letters and digits.
        Random random = new SecureRandom();
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < BLOCK_SIZE.intValue(); i++) {
            sb.append(base.charAt(random.nextInt(base.length())));
        }
        return sb.toString();
    }

    public static String encryptWithIv(String plainText, String key, String iv, String transformationMode) {
        if (isEmpty(plainText) || isEmpty(key) || isEmpty(iv)) {
            return null;
        }
        try {
            final Cipher cipher = Cipher.getInstance(transformationMode);
            // For CBC or CFB the IV must be exactly 16 UTF-8 bytes, or init throws;
            // generateRandomString yields such a value.
            cipher.init(Cipher.ENCRYPT_MODE, buildKeySpec(key), new IvParameterSpec(toUtf8Bytes(iv)));
            final byte[] encrypt = cipher.doFinal(toUtf8Bytes(plainText));
            return ByteUtils.bytesToString(encrypt);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String decryptCbc(String encryptText, String key) {
        if (isEmpty(encryptText) || isEmpty(key)) {
            return null;
        }
        // Decoding happens outside the try, so an invalid character throws the decoder's own
        // RuntimeException rather than a wrapped one.
        byte[] decode = Base64.decode(encryptText);
        try {
            // Decrypts with AES_ECB_TRANSFORMATION and no IV, so it accepts exactly what
            // encryptEcb produced with the same key.
            Cipher cipher = Cipher.getInstance(AES_ECB_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, buildKeySpec(key));
            byte[] decrypt = cipher.doFinal(decode);
            return new String(decrypt, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String decryptWithIv(String encryptText, String key, String iv, String transformationMode) {
        if (isEmpty(encryptText) || isEmpty(key) || isEmpty(iv)) {
            return null;
        }
        // Also outside the try: an exception from ByteCodec.decode propagates unwrapped.
        byte[] decode = ByteCodec.decode(encryptText);
        try {
            Cipher cipher = Cipher.getInstance(transformationMode);
            cipher.init(Cipher.DECRYPT_MODE, buildKeySpec(key), new IvParameterSpec(toUtf8Bytes(iv)));
            byte[] decrypt = cipher.doFinal(decode);
            return new String(decrypt, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The CBC calls under the names other callers use: the same as encryptWithIv and
     * decryptWithIv (hex text out and in).
     */
    public static String encrypt(String plainText, String key, String iv, String transformationMode) {
        return encryptWithIv(plainText, key, iv, transformationMode);
    }

    public static String decrypt(String encryptText, String key, String iv, String transformationMode) {
        return decryptWithIv(encryptText, key, iv, transformationMode);
    }
}
