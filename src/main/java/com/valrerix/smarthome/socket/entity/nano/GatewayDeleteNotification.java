/*
 * Holds a notification message with three optional fields, an int32 code and two int64 times, and
 * converts it to and from the protobuf nano wire format. Presence bits in hasBits are set by the
 * setters and by mergeFrom. Those bits decide which fields computeSerializedSize and writeTo emit,
 * always in field order 1, 2, 3. parseFrom creates a cleared instance and has mergeFrom read tags
 * until the input ends.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GatewayDeleteNotification extends MessageNano {
    public static volatile GatewayDeleteNotification[] _emptyArray;
    /**
     * Bit 0x1 marks code, 0x2 startTime and 0x4 endTime; a public field assigned directly without
     * its bit is not serialized.
     */
    public int hasBits;
    public int code;
    public long startTime;
    public long endTime;

    public GatewayDeleteNotification() {
        clear();
    }

    public static GatewayDeleteNotification[] emptyArray() {
        // Builds one shared zero-length array lazily under the library-wide lock, checking again
        // inside the lock so only one is ever stored.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GatewayDeleteNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    public GatewayDeleteNotification clear() {
        hasBits = 0;
        code = 0;
        startTime = 0L;
        endTime = 0L;
        // Forces the cached size to be computed again after the reset.
        cachedSize = -1;
        return this;
    }

    /**
     * <code>optional int64 endTime = 3;</code>
     */
    public boolean hasEndTime() {
        return (hasBits & 0x00000004) != 0;
    }

    /**
     * <code>optional int64 endTime = 3;</code>
     */
    public long getEndTime() {
        return this.endTime;
    }

    /**
     * <code>optional int64 endTime = 3;</code>
     */
    public GatewayDeleteNotification setEndTime(long value) {
        this.endTime = value;
        // With the bit set even 0 is written, so a reader can tell an explicit zero apart from an
        // absent endTime.
        hasBits |= 0x00000004;
        return this;
    }

    /**
     * <code>optional int64 endTime = 3;</code>
     */
    public GatewayDeleteNotification clearEndTime() {
        this.endTime = 0L;
        hasBits &= ~0x00000004;
        return this;
    }

    /**
     * <code>optional int64 startTime = 2;</code>
     */
    public boolean hasStartTime() {
        return (hasBits & 0x00000002) != 0;
    }

    /**
     * <code>optional int64 startTime = 2;</code>
     */
    public long getStartTime() {
        return this.startTime;
    }

    /**
     * <code>optional int64 startTime = 2;</code>
     */
    public GatewayDeleteNotification setStartTime(long value) {
        this.startTime = value;
        hasBits |= 0x00000002;
        return this;
    }

    /**
     * <code>optional int64 startTime = 2;</code>
     */
    public GatewayDeleteNotification clearStartTime() {
        this.startTime = 0L;
        hasBits &= ~0x00000002;
        return this;
    }

    /**
     * <code>optional int32 code = 1;</code>
     */
    public boolean hasCode() {
        return (hasBits & 0x00000001) != 0;
    }

    /**
     * <code>optional int32 code = 1;</code>
     */
    public int getCode() {
        return this.code;
    }

    /**
     * <code>optional int32 code = 1;</code>
     */
    public GatewayDeleteNotification setCode(int value) {
        this.code = value;
        hasBits |= 0x00000001;
        return this;
    }

    /**
     * <code>optional int32 code = 1;</code>
     */
    public GatewayDeleteNotification clearCode() {
        this.code = 0;
        hasBits &= ~0x00000001;
        return this;
    }

    /**
     * Sizes only present fields: for example code 1, a startTime needing 6 varint bytes and
     * endTime unset give 2 + 7 = 9 bytes.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((hasBits & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
        }
        if ((hasBits & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.startTime);
        }
        if ((hasBits & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.endTime);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((hasBits & 0x00000001) != 0) {
            output.writeInt32(1, this.code);
        }
        if ((hasBits & 0x00000002) != 0) {
            output.writeInt64(2, this.startTime);
        }
        if ((hasBits & 0x00000004) != 0) {
            output.writeInt64(3, this.endTime);
        }
        super.writeTo(output);
    }

    @Override
    public GatewayDeleteNotification mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags 8, 16 and 24 are fields 1 to 3 with varint wire type (field << 3); 0 means the
            // input has ended.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Any other tag is skipped and dropped; if the skip reports a stop, the partly
                    // filled message is returned.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    this.code = input.readInt32();
                    hasBits |= 0x00000001;
                    break;
                }
                case 16: {
                    this.startTime = input.readInt64();
                    hasBits |= 0x00000002;
                    break;
                }
                case 24: {
                    this.endTime = input.readInt64();
                    hasBits |= 0x00000004;
                    break;
                }
            }
        }
    }

    public static GatewayDeleteNotification parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException when the bytes do not form a well-formed
        // message.
        return MessageNano.mergeFrom(new GatewayDeleteNotification(), data);
    }

    public static GatewayDeleteNotification parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new GatewayDeleteNotification().mergeFrom(input);
    }
}
