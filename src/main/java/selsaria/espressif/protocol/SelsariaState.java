/*
 * Mutable record of per-connection protocol state: checksum, sequence number, expected data
 * length, MTU, and a growing buffer of received payload bytes. The fields are public, and the
 * setters store values without checks.
 */
package selsaria.espressif.protocol;

import java.io.ByteArrayOutputStream;

/**
 * Object to record device to app communication state.<br>
 */
public class SelsariaState {
    public int checksum;
    public int sequence;
    public final ByteArrayOutputStream dataBuffer = new ByteArrayOutputStream();
    public int dataLength;
    public int mtu;

    public void setChecksum(int checksum) {
        this.checksum = checksum;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getSequence() {
        return sequence;
    }

    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    public int getMtu() {
        return mtu;
    }

    public void appendData(byte[] data, int fromIndex) {
        // Appends the bytes from fromIndex to the end of the array; for example, 10 bytes with
        // fromIndex 4 adds 6. A fromIndex beyond the array length throws
        // IndexOutOfBoundsException.
        dataBuffer.write(data, fromIndex, data.length - fromIndex);
    }

    public int getChecksum() {
        return checksum;
    }

    public void setDataLength(int dataLength) {
        this.dataLength = dataLength;
    }

    public int getDataLength() {
        return dataLength;
    }

    public byte[] getData() {
        return  dataBuffer.toByteArray();
    }

}
