package com.valrerix.smarthome.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import app.util.ByteCodec;

/**
 * Device values and commands rest on these conversions: a value is 4 big-endian bytes (the
 * on/off state of some lights is byte 3), a command is 3 value bytes then 1 command byte read
 * back as one int, and signatures and encrypted bodies travel as lower-case hex.
 */
public class ByteCodecTest {

    @Test
    public void valuesAreBigEndianAndReadBackUnsigned() {
        byte[] bytes = ByteUtils.intToBytes(0x12A4C601);
        assertArrayEquals(new byte[]{0x12, (byte) 0xA4, (byte) 0xC6, 0x01}, bytes);
        // byte 3 is the state byte of a value
        assertEquals(1, ByteUtils.bytesToInt(bytes, 3, 1));
        assertEquals(0xA4C6, ByteUtils.bytesToInt(bytes, 1, 2));
        assertEquals(0x12A4C601, ByteUtils.toInt(bytes));
        assertEquals(0xFF, ByteUtils.bytesToInt(new byte[]{(byte) 0xFF}));
    }

    @Test
    public void aCommandIsThreeValueBytesThenTheCommandByte() {
        java.nio.ByteBuffer buffer = java.nio.ByteBuffer.allocate(4);
        buffer.put(ByteUtils.encodeInt(0x01F4)); // 500
        buffer.put((byte) 2);
        int command = ByteUtils.rangeToInt(buffer.array(), 0, 4);
        assertEquals(0x0001F402, command);
        // an RGB colour keeps its three colour bytes, without the alpha
        assertArrayEquals(new byte[]{0x11, 0x22, 0x33}, ByteUtils.colorToBytes(0xFF112233));
    }

    @Test
    public void hexRoundTripsAndRejectsWhatIsNotHex() {
        byte[] bytes = {0x00, 0x7F, (byte) 0x80, (byte) 0xFF, 0x0A};
        assertEquals("007f80ff0a", ByteCodec.encode(bytes));
        assertArrayEquals(bytes, ByteCodec.decode("007F80FF0A"));
        assertEquals(ByteCodec.encode(bytes), ByteUtils.bytesToString(bytes));
        for (String bad : new String[]{"abc", "zz"}) {
            try {
                ByteCodec.decode(bad);
                fail("accepted " + bad);
            } catch (IllegalArgumentException expected) {
                // odd length or a character that is not a hex digit
            }
        }
    }
}
