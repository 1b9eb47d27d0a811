/*
 * Converts between Java integers and big-endian byte sequences, most significant byte first, for
 * the socket message layer. The to-Bytes methods allocate a fresh array, the write methods fill a
 * caller-supplied array at an offset, and the read methods decode from index 0 or from an offset.
 * No method checks bounds: the array must hold offset plus the field width, or Java throws
 * ArrayIndexOutOfBoundsException.
 */
package com.valrerix.smarthome.socket.service;

/**
 * @ClassName: ByteConvert
 * @Description: 字节数组转换(大端序)
 */
public class ByteConvert {

    /**
     * 将int转为长度为4的byte数组
     *
     * @param length 需要转换的长度
     * @return 值
     */
    public static byte[] intToBytes(int length) {
        // Example: 0x01020304 becomes {0x01, 0x02, 0x03, 0x04}, and -1 becomes four 0xFF bytes.
        byte[] b = new byte[4];
        b[3] = (byte) (length & 0xff);
        b[2] = (byte) ((length >> 8) & 0xff);
        b[1] = (byte) ((length >> 16) & 0xff);
        b[0] = (byte) ((length >> 24) & 0xff);
        return b;
    }

    /**
     * 将long转为长度为8的byte数组
     *
     * @param time 需要转换的值
     * @return 值
     */
    public static byte[] longToBytes(long time) {
        // Same byte order as intToBytes over eight bytes; the >> shifts on a long sign-extend, but
        // each & 0xff keeps only the wanted byte.
        byte[] b = new byte[8];
        b[7] = (byte) (time & 0xff);
        b[6] = (byte) ((time >> 8) & 0xff);
        b[5] = (byte) ((time >> 16) & 0xff);
        b[4] = (byte) ((time >> 24) & 0xff);
        b[3] = (byte) ((time >> 32) & 0xff);
        b[2] = (byte) ((time >> 40) & 0xff);
        b[1] = (byte) ((time >> 48) & 0xff);
        b[0] = (byte) ((time >> 56) & 0xff);
        return b;
    }

    public static byte[] shortToBytes(short time) {
        byte[] b = new byte[2];
        b[1] = (byte) (time & 0xff);
        b[0] = (byte) ((time >> 8) & 0xff);
        return b;
    }

    public static long readUnsignedInt(byte[] b) {
        // Each byte is masked and widened to long before shifting, so a high first byte cannot
        // make the result negative: {0xFF, 0xFF, 0xFF, 0xFF} gives 4294967295 here, while readInt
        // gives -1.
        return (b[3] & 0xFF) | (long) (b[2] & 0xFF) << 8 | (long) (b[1] & 0xFF) << 16 | (long) (b[0] & 0xFF) << 24;
    }

    public static long readUnsignedInt(byte[] b, int offset) {
        return (b[offset + 3] & 0xFF) | (long) (b[offset + 2] & 0xFF) << 8 | (long) (b[offset + 1] & 0xFF) << 16 | (long) (b[offset] & 0xFF) << 24;
    }

    public static int readInt(byte[] b) {
        // The first byte shifted left by 24 lands in the int sign bit, so values from 0x80000000
        // upward read as negative.
        return (b[3] & 0xFF) | (b[2] & 0xFF) << 8 | (b[1] & 0xFF) << 16 | (b[0] & 0xFF) << 24;
    }

    public static int readInt(byte[] b, int offset) {
        return (b[offset + 3] & 0xFF) | (b[offset + 2] & 0xFF) << 8 | (b[offset + 1] & 0xFF) << 16 | (b[offset] & 0xFF) << 24;
    }

    public static int readUnsignedByte(byte[] b) {
        return (b[0] & 0xFF);
    }

    public static int readUnsignedByte(byte[] b, int offset) {
        return (b[offset] & 0xFF);
    }

    public static short readShort(byte[] b) {
        // The cast to short keeps the sign: {0xFF, 0xFE} gives -2, whereas readUnsignedShort
        // returns 65534 for the same bytes.
        return (short) (((b[0] & 0xFF) << 8) | (b[1] & 0xFF));
    }

    public static short readShort(byte[] b, int offset) {
        return (short) (((b[offset] & 0xFF) << 8) | (b[offset + 1] & 0xFF));
    }

    public static long readLong(byte[] b) {
        // The 0xFFL masks widen each byte to long first; with an int mask the shift distance would
        // be taken modulo 32, so << 56 would act as << 24.
        return ((b[0] & 0xFFL) << 56) |
                ((b[1] & 0xFFL) << 48) |
                ((b[2] & 0xFFL) << 40) |
                ((b[3] & 0xFFL) << 32) |
                ((b[4] & 0xFFL) << 24) |
                ((b[5] & 0xFFL) << 16) |
                ((b[6] & 0xFFL) << 8) |
                ((b[7] & 0xFFL) << 0);
    }

    public static int readUnsignedShort(byte[] b) {
        return ((b[0] & 0xFF) << 8) | (b[1] & 0xFF);
    }

    public static int readUnsignedShort(byte[] b, int offset) {
        return ((b[offset] & 0xFF) << 8) | (b[offset + 1] & 0xFF);
    }

    /**
     * 将long长型高低位倒置后放入byte数组长度为4的byte数组
     *
     * @param num 需要转换的长型
     * @return 转换后的字节数组
     */
    public static byte[] longToIntBytes(long num) {
        byte[] b = new byte[4];
        // Bits above the low 32 are dropped: 0x100000001L yields {0, 0, 0, 1}.
        b[3] = (byte) (num & 0xff);
        b[2] = (byte) ((num >> 8) & 0xff);
        b[1] = (byte) ((num >> 16) & 0xff);
        b[0] = (byte) ((num >> 24) & 0xff);
        return b;
    }

    /**
     * 将int的低8位放入长度为1的byte数组
     *
     * @param num 需要转换的int
     * @return 转换后的字节数组
     */
    public static byte[] byteToBytes(int num) {
        byte[] b = new byte[1];
        // Example: 300 (0x12C) yields {0x2C}, which is 44.
        b[0] = (byte) (num & 0xff);
        return b;
    }

    /**
     * 将Int长型高低位倒置后放入byte数组长度为2的byte数组
     *
     * @param num 需要转换的int
     * @return 转换后的字节数组
     */
    public static byte[] intToShortBytes(int num) {
        byte[] b = new byte[2];
        // The upper 16 bits are discarded: 0x12345 yields {0x23, 0x45}.
        b[1] = (byte) (num & 0xff);
        b[0] = (byte) ((num >> 8) & 0xff);
        return b;
    }

    // 将int的低8位写入数组的offset位置
    public static void writeByte(int num, byte[] b, int offset) {
        b[offset] = (byte) (num & 0xff);
    }

    public static void writeInt(int num, byte[] b, int offset) {
        b[offset + 3] = (byte) (num & 0xff);
        b[offset + 2] = (byte) ((num >> 8) & 0xff);
        b[offset + 1] = (byte) ((num >> 16) & 0xff);
        b[offset] = (byte) ((num >> 24) & 0xff);
    }

    public static void writeInt(long num, byte[] b, int offset) {
        // The plain (byte) cast keeps the low 8 bits exactly as & 0xff would; bits above the low
        // 32 are ignored.
        b[offset + 3] = (byte) num;
        b[offset + 2] = (byte) ((num >> 8) & 0xff);
        b[offset + 1] = (byte) ((num >> 16) & 0xff);
        b[offset] = (byte) ((num >> 24) & 0xff);
    }

    public static void writeShort(int num, byte[] b, int offset) {
        // The int and short overloads write the same two bytes; for a short the >> 8 sign-extends,
        // but the mask removes those bits.
        b[offset + 1] = (byte) (num & 0xff);
        b[offset] = (byte) ((num >> 8) & 0xff);
    }

    public static void writeShort(short num, byte[] b, int offset) {
        b[offset + 1] = (byte) (num & 0xff);
        b[offset] = (byte) ((num >> 8) & 0xff);
    }

    public static void writeLong(long num, byte[] b, int offset) {
        b[offset + 7] = (byte) (num & 0xff);
        b[offset + 6] = (byte) ((num >> 8) & 0xff);
        b[offset + 5] = (byte) ((num >> 16) & 0xff);
        b[offset + 4] = (byte) ((num >> 24) & 0xff);
        b[offset + 3] = (byte) ((num >> 32) & 0xff);
        b[offset + 2] = (byte) ((num >> 40) & 0xff);
        b[offset + 1] = (byte) ((num >> 48) & 0xff);
        b[offset + 0] = (byte) ((num >> 56) & 0xff);
    }

    public static long readLong(byte[] b, int offset) {
        // Offset counterpart of readLong(byte[]), reading b[offset] through b[offset + 7].
        return ((b[offset + 0] & 0xFFL) << 56) |
                ((b[offset + 1] & 0xFFL) << 48) |
                ((b[offset + 2] & 0xFFL) << 40) |
                ((b[offset + 3] & 0xFFL) << 32) |
                ((b[offset + 4] & 0xFFL) << 24) |
                ((b[offset + 5] & 0xFFL) << 16) |
                ((b[offset + 6] & 0xFFL) << 8) |
                ((b[offset + 7] & 0xFFL) << 0);
    }

}
