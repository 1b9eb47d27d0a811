/*
 * Encodes bytes to Base64 text and decodes it back. encode packs every three bytes into a 24-bit
 * value, emits four 6-bit indices into ALPHABET, pads a short tail with '=' and adds a space after
 * every 15 groups. decodeTo skips whitespace between four-character groups, maps each character
 * through decodeChar and writes up to three bytes per group, stopping at the first padding.
 */
package com.valrerix.smarthome.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64 {
    /**
     * 编码表
     */
    public final static char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * 编码
     *
     * @param in 原始数据
     */
    public static String encode(byte[] in) {
        int iLen = in.length;
        StringBuffer out = new StringBuffer(in.length * 3 / 2);
        int b0;
        int b1;
        int b2;
        int ip = 0;
        int lineCount = 0;
        // Runs while at least three bytes remain. Example: 0x4D, 0x61, 0x6E form 0x4D616E, whose
        // 6-bit pieces 19, 22, 5 and 46 give "TWFu".
        while (ip <= iLen - 3) {
            b0 = in[ip++] & 0xff;
            b1 = in[ip++] & 0xff;
            b2 = in[ip++] & 0xff;
            int mask = (b0 << 16) | (b1 << 8) | b2;
            out.append(ALPHABET[(mask >> 18) & 0x3f]);
            out.append(ALPHABET[(mask >> 12) & 0x3f]);
            out.append(ALPHABET[(mask >> 6) & 0x3f]);
            out.append(ALPHABET[mask & 0x3f]);
            // 每15组后插入一个空格
            if (lineCount >= 14) {
                // lineCount holds the groups already written since the last space: groups 1 to 14
                // raise it to 14, so the 15th appends the space and resets it, once every 60
                // characters.
                out.append(" ");
                lineCount = 0;
            } else {
                lineCount++;
            }
        }
        // Two leftover bytes give three characters and one '=', and one leftover byte gives two
        // characters and "=="; for example 0x4D, 0x61 gives "TWE=". Empty input returns "".
        if (ip == iLen - 2) {
            b0 = in[ip++] & 0xff;
            b1 = in[ip++] & 0xff;
            int mask = (b0 << 16) | (b1 << 8);
            out.append(ALPHABET[(mask >> 18) & 0x3f]);
            out.append(ALPHABET[(mask >> 12) & 0x3f]);
            out.append(ALPHABET[(mask >> 6) & 0x3f]);
            out.append("=");
        } else if (ip == iLen - 1) {
            b0 = in[ip++] & 0xff;
            int mask = b0 << 16;
            out.append(ALPHABET[(mask >> 18) & 0x3f]);
            out.append(ALPHABET[(mask >> 12) & 0x3f]);
            out.append("==");
        }
        return out.toString();
    }

    /**
     * 编码转码表
     */
    public static int decodeChar(char key) {
        if (key >= 'A' && key <= 'Z') {// 0-25
            return key - 'A';
        } else if (key >= 'a' && key <= 'z') {// 26-51
            return key - 'a' + 26;
        } else if (key >= '0' && key <= '9') {// 52-61
            return key - '0' + 26 + 26;
        } else if (key == '+') {// 62
            return 62;
        } else if (key == '/') {// 63
            return 63;
        } else if (key == '=') { // 结尾的占位符
            // Padding counts as zero here; decodeTo looks at the raw character to decide how many
            // bytes to keep.
            return 0;
        } else {
            // Any other character, including a space inside a group, throws.
            throw new RuntimeException("unexpected code: " + key);
        }
    }

    /**
     * 解码
     */
    public static byte[] decode(String s) {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            decodeTo(s, bos);
        } catch (IOException e) {
            // ByteArrayOutputStream.write does not throw IOException, so this branch is not
            // reached with the stream used here.
            throw new RuntimeException();
        }
        byte[] decodedBytes = bos.toByteArray();
        try {
            bos.close();
        } catch (IOException ex) {
            System.err.println("Error while decoding BASE64: " + ex.toString());
        }
        return decodedBytes;
    }

    /**
     * 解码转输出流
     */
    public static void decodeTo(String s, OutputStream out) throws IOException {
        int inputStartPos = 0;
        int sLen = s.length();
        while (inputStartPos <= sLen - 1) {
            // 迭代字符串
            while (inputStartPos < sLen && s.charAt(inputStartPos) <= ' ') {
                inputStartPos++;
            }
            if (inputStartPos == sLen) {
                break;
            }
            int b0 = decodeChar(s.charAt(inputStartPos++));
            int b1 = decodeChar(s.charAt(inputStartPos++));
            int b2 = decodeChar(s.charAt(inputStartPos++));
            int b3 = decodeChar(s.charAt(inputStartPos++));
            //前4个Base64字符(最后部分填充用的=号除外)可解出3个字节.
            int mask = (b0 << 18) + (b1 << 12) + (b2 << 6) + b3;
            // The first byte is always written. A '=' in the third position means the group held
            // one byte, and in the fourth position two; the break ends the whole decode, so text
            // after padding is ignored.
            out.write((mask >> 16) & 0xff);
            if (s.charAt(inputStartPos - 2) == '=') {
                break;
            }
            out.write((mask >> 8) & 0xff);
            if (s.charAt(inputStartPos - 1) == '=') {
                break;
            }
            out.write(mask & 0xff);
        }
    }
}
