/*
 * Holds a response message of six optional fields (result code, timestamp, channel, mode, message
 * text and flags) and turns it into protocol buffer wire bytes and back through the nano runtime.
 * Each field's presence is one bit in hasBits. Setters store the value and raise the bit, clear
 * methods restore the default and drop the bit, and mergeFrom raises the bit for each field it
 * decodes. computeSerializedSize and writeTo both emit only the fields whose bit is set, in
 * field-number order 1, 2, 3, 5, 6, 7, so the two methods must stay in step.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CtrlGatewayResponse extends MessageNano {
    public int flags;
    public int mode;
    public String message;
    public int channel;
    public int resultCode;
    /**
     * Presence mask: 0x1 resultCode, 0x2 timestamp, 0x4 channel, 0x8 mode, 0x10 message, 0x20
     * flags. This is not the declaration order above, so go by these masks when touching a field.
     */
    public int hasBits;
    public long timestamp;

    public CtrlGatewayResponse() {
        // Every instance starts from clear(), so strings begin empty rather than null and no
        // presence bit is set.
        clear();
    }

    /**
     * Returns one shared zero-length array, built on the first call. The volatile field and the
     * second null check under the library lock make concurrent first calls agree on a single
     * instance.
     */
    public static CtrlGatewayResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CtrlGatewayResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public static volatile CtrlGatewayResponse[] _emptyArray;

    public static CtrlGatewayResponse parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        // Decodes into a fresh instance, so no earlier values leak in. Reading stops at end of
        // input or at an end-group tag.
        return new CtrlGatewayResponse().mergeFrom(input);
    }

    public static CtrlGatewayResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CtrlGatewayResponse(), data);
    }

    /**
     * Setting any value, including 0, raises bit 0x1, and only clearResultCode drops it again.
     * Example: resultCode 0 once set costs 2 bytes on the wire (one tag byte and one varint byte),
     * while an unset field costs none.
     */
    public CtrlGatewayResponse setResultCode(int resultCode) {
        this.resultCode = resultCode;
        hasBits |= 0x1;
        return this;
    }

    public CtrlGatewayResponse clearResultCode() {
        resultCode = 0;
        hasBits &= ~0x1;
        return this;
    }

    public CtrlGatewayResponse setChannel(int channel) {
        this.channel = channel;
        hasBits |= 0x4;
        return this;
    }

    public CtrlGatewayResponse clearTimestamp() {
        timestamp = 0L;
        hasBits &= ~0x2;
        return this;
    }

    public CtrlGatewayResponse clearChannel() {
        channel = 0;
        hasBits &= ~0x4;
        return this;
    }

    public CtrlGatewayResponse clearMode() {
        mode = 0;
        hasBits &= ~0x8;
        return this;
    }

    public CtrlGatewayResponse clearMessage() {
        message = "";
        hasBits &= ~0x10;
        return this;
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getFlags() {
        return flags;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getChannel() {
        return channel;
    }

    public int getMode() {
        return mode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The bit is what tells an explicit 0 apart from an unset field, because getResultCode returns
     * 0 in both cases.
     */
    public boolean hasResultCode() {
        return (hasBits & 0x1) != 0;
    }

    public boolean hasFlags() {
        return (hasBits & 0x20) != 0;
    }

    public boolean hasTimestamp() {
        return (hasBits & 0x2) != 0;
    }

    public boolean hasChannel() {
        return (hasBits & 0x4) != 0;
    }

    public boolean hasMode() {
        return (hasBits & 0x8) != 0;
    }

    public boolean hasMessage() {
        return (hasBits & 0x10) != 0;
    }

    public CtrlGatewayResponse setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        hasBits |= 0x2;
        return this;
    }

    public CtrlGatewayResponse setFlags(int flags) {
        this.flags = flags;
        hasBits |= 0x20;
        return this;
    }

    public CtrlGatewayResponse clearFlags() {
        flags = 0;
        hasBits &= ~0x20;
        return this;
    }

    public CtrlGatewayResponse setMode(int mode) {
        this.mode = mode;
        hasBits |= 0x8;
        return this;
    }

    public CtrlGatewayResponse setMessage(String message) {
        // Refusing null here means a present message is always an encodable string when
        // computeStringSize and writeString reach it.
        if (message == null) {
            throw new NullPointerException();
        }
        this.message = message;
        hasBits |= 0x10;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Each block adds the tag and payload size only for a present field. Example: timestamp
        // 300 adds 3 bytes, one for tag 16 and two for the varint of 300. A negative int32 such as
        // resultCode -1 is sign-extended to a 10-byte varint, so it adds 11 bytes.
        int size = super.computeSerializedSize();
        if ((hasBits & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, resultCode);
        }
        if ((hasBits & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, timestamp);
        }
        if ((hasBits & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, channel);
        }
        if ((hasBits & 0x8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, mode);
        }
        if ((hasBits & 0x10) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, message);
        }
        if ((hasBits & 0x20) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, flags);
        }
        return size;
    }

    @Override
    public CtrlGatewayResponse mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            // Each tag is (field number << 3) | wire type. So 8 is field 1 as a varint, 50 is
            // field 6 length-delimited, and 56 is field 7 as a varint. readTag returns 0 at end of
            // input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Any other tag is skipped and not stored. A false return signals an end-group
                    // tag, which also ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    resultCode = input.readInt32();
                    hasBits |= 0x1;
                    break;
                }
                case 16: {
                    timestamp = input.readInt64();
                    hasBits |= 0x2;
                    break;
                }
                case 24: {
                    channel = input.readInt32();
                    hasBits |= 0x4;
                    break;
                }
                case 40: {
                    mode = input.readInt32();
                    hasBits |= 0x8;
                    break;
                }
                case 50: {
                    // If a field number repeats on the wire, the later value overwrites the
                    // earlier one.
                    message = input.readString();
                    hasBits |= 0x10;
                    break;
                }
                case 56: {
                    flags = input.readInt32();
                    hasBits |= 0x20;
                    break;
                }
            }
        }
    }

    public CtrlGatewayResponse clear() {
        resultCode = 0;
        hasBits &= ~0x1;
        timestamp = 0L;
        hasBits &= ~0x2;
        channel = 0;
        hasBits &= ~0x4;
        mode = 0;
        hasBits &= ~0x8;
        message = "";
        hasBits &= ~0x10;
        flags = 0;
        hasBits &= ~0x20;
        // A cachedSize of -1 makes the next size query recompute rather than reuse a size from
        // before the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Writes the same fields in the same order as computeSerializedSize, so the byte count
        // matches what is written.
        if ((hasBits & 0x1) != 0) {
            output.writeInt32(1, resultCode);
        }
        if ((hasBits & 0x2) != 0) {
            output.writeInt64(2, timestamp);
        }
        if ((hasBits & 0x4) != 0) {
            output.writeInt32(3, channel);
        }
        if ((hasBits & 0x8) != 0) {
            output.writeInt32(5, mode);
        }
        if ((hasBits & 0x10) != 0) {
            output.writeString(6, message);
        }
        if ((hasBits & 0x20) != 0) {
            output.writeInt32(7, flags);
        }
        super.writeTo(output);
    }

    /**
     * The result code under the name the callers use; the same value as getResultCode().
     */
    public int getCode() {
        return getResultCode();
    }
}
