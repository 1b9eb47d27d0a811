/*
 * Holds a response made of a result code, device type, channel, message text and timestamp, and
 * converts it to and from the protocol buffer nano wire format. Each setter stores a value and
 * raises one bit in hasBits. writeTo and computeSerializedSize include only fields whose bit is
 * set, and mergeFrom raises the bit again for each field it reads. The constructor calls clear, so
 * a fresh instance has no bits set, an empty message string and zeros elsewhere, and writes none
 * of its own fields until a setter is used.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class CtrlApplianceResponse extends MessageNano {
    /**
     * Shared zero-length array created on first use by emptyArray; it is volatile so the unlocked
     * null test sees the array once another thread has published it.
     */
    public static volatile CtrlApplianceResponse[] _emptyArray;
    /**
     * Presence flags, one bit per field: resultCode 0x1, deviceType 0x2, channel 0x4, message 0x8,
     * timestamp 0x10. Assigning a public field directly leaves its bit unchanged, so such a value
     * is not serialized.
     */
    public int hasBits;
    public int deviceType;
    public int resultCode;
    public int channel;
    public String message;
    public long timestamp;

    /**
     * Double-checked creation under the library's shared init lock, so every caller gets the same
     * empty array instance.
     */
    public static CtrlApplianceResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CtrlApplianceResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public CtrlApplianceResponse() {
        clear();
    }

    public int getDeviceType() {
        return deviceType;
    }

    public CtrlApplianceResponse setDeviceType(int deviceType) {
        this.deviceType = deviceType;
        hasBits |= 0x00000002;
        return this;
    }

    public boolean hasDeviceType() {
        return (hasBits & 0x00000002) != 0;
    }

    public CtrlApplianceResponse clearDeviceType() {
        this.deviceType = 0;
        // 0xfffffffd is ~0x2, so the AND drops only the deviceType bit; for example hasBits 0x7
        // becomes 0x5.
        hasBits &= 0xfffffffd;
        return this;
    }

    public int getResultCode() {
        return resultCode;
    }

    public CtrlApplianceResponse setResultCode(int resultCode) {
        this.resultCode = resultCode;
        hasBits |= 0x00000001;
        return this;
    }

    public boolean hasResultCode() {
        return (hasBits & 0x00000001) != 0;
    }

    public CtrlApplianceResponse clearResultCode() {
        this.resultCode = 0;
        hasBits &= 0xfffffffe;
        return this;
    }

    public int getChannel() {
        return channel;
    }

    public CtrlApplianceResponse setChannel(int channel) {
        this.channel = channel;
        hasBits |= 0x00000004;
        return this;
    }

    public boolean hasChannel() {
        return (hasBits & 0x00000004) != 0;
    }

    public CtrlApplianceResponse clearChannel() {
        this.channel = 0;
        hasBits &= 0xfffffffb;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public CtrlApplianceResponse setMessage(String message) {
        // throw null raises a NullPointerException, so a null message is rejected and the field
        // keeps its old value and bit.
        if (message == null) throw null;
        this.message = message;
        hasBits |= 0x00000008;
        return this;
    }

    public boolean hasMessage() {
        return (hasBits & 0x00000008) != 0;
    }

    public CtrlApplianceResponse clearMessage() {
        // Resets to the empty string rather than null, the same default clear uses.
        this.message = "";
        hasBits &= 0xfffffff7;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public CtrlApplianceResponse setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        hasBits |= 0x00000010;
        return this;
    }

    public boolean hasTimestamp() {
        return (hasBits & 0x00000010) != 0;
    }

    public CtrlApplianceResponse clearTimestamp() {
        this.timestamp = 0L;
        hasBits &= 0xffffffef;
        return this;
    }

    /**
     * Writes set fields in field-number order 1, 2, 3, 5, 6, which is why timestamp (bit 0x10)
     * goes out before message (bit 0x8). The tests here must match computeSerializedSize field for
     * field.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if ((hasBits & 0x00000001) != 0) {
            output.writeInt32(1, resultCode);
        }
        if ((hasBits & 0x00000002) != 0) {
            output.writeInt32(2, deviceType);
        }
        if ((hasBits & 0x00000004) != 0) {
            output.writeInt32(3, channel);
        }
        if ((hasBits & 0x00000010) != 0) {
            output.writeInt64(5, timestamp);
        }
        if ((hasBits & 0x00000008) != 0) {
            output.writeString(6, message);
        }
        super.writeTo(output);
    }

    /**
     * Adds the encoded length of each set field to the base size, using the same bit tests as
     * writeTo; a buffer sized from this value must hold exactly what writeTo emits.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((hasBits & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, resultCode);
        }
        if ((hasBits & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, deviceType);
        }
        if ((hasBits & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, channel);
        }
        if ((hasBits & 0x00000010) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, timestamp);
        }
        if ((hasBits & 0x00000008) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, message);
        }
        return size;
    }

    /**
     * Reads tags until the input ends (tag 0), storing each known field and raising its bit. State
     * is merged into what is already there rather than reset, and a repeated field overwrites the
     * earlier value, so the last one wins.
     */
    @Override
    public CtrlApplianceResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        int tag;
        while (true) {
            tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                // A tag is the field number shifted left by 3 plus the wire type: 50 = 6<<3|2 for
                // the length-delimited string; 40 = 5<<3, 24 = 3<<3, 16 = 2<<3 and 8 = 1<<3 are
                // varints.
                case 50:
                    message = input.readString();
                    hasBits |= 0x00000008;
                    break;

                case 40:
                    timestamp = input.readInt64();
                    hasBits |= 0x00000010;
                    break;

                case 24:
                    channel = input.readInt32();
                    hasBits |= 0x00000004;
                    break;

                case 16:
                    deviceType = input.readInt32();
                    hasBits |= 0x00000002;
                    break;

                case 8:
                    resultCode = input.readInt32();
                    hasBits |= 0x00000001;
                    break;

                default:
                    // Unknown fields are skipped. A false return, which the library gives for an
                    // end-group tag, ends parsing and keeps what was read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a whole byte array into a new instance; malformed data raises
     * InvalidProtocolBufferNanoException.
     */
    public static CtrlApplianceResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CtrlApplianceResponse(), data);
    }

    /**
     * Reads from a stream positioned at this message and stops at its end or at an end-group tag.
     */
    public static CtrlApplianceResponse parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new CtrlApplianceResponse().mergeFrom(input);
    }

    /**
     * Resets every field and every bit to its default so the instance can be reused, and returns
     * this for chaining.
     */
    public CtrlApplianceResponse clear() {
        hasBits = 0;
        this.deviceType = 0;
        this.resultCode = 0;
        this.channel = 0;
        this.timestamp = 0L;
        this.message = "";
        // -1 marks the cached serialized size as stale, so the next size query recomputes it from
        // the cleared fields.
        cachedSize = -1;
        return this;
    }

    /**
     * The result code under the name the callers use; the same value as getResultCode().
     */
    public int getCode() {
        return getResultCode();
    }
}
