/*
 * Holds a device response made of a result code and a timestamp, and converts it to and from the
 * protocol buffer nano wire format. Setters raise a presence bit, writeTo and
 * computeSerializedSize include only flagged fields, and mergeFrom raises the bit for each field
 * it reads. clear, run by the constructor, drops all bits and zeroes both values.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class CtrlDeviceResponse extends MessageNano {
    public static volatile CtrlDeviceResponse[] _emptyArray;
    /**
     * resultCode is bit 0x1 (field 1) and timestamp is bit 0x2 (field 2). Direct assignment to a
     * public field leaves the bit unchanged, so that value is not serialized.
     */
    public int hasBits;
    public int resultCode;
    public long timestamp;

    public static CtrlDeviceResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CtrlDeviceResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public CtrlDeviceResponse() {
        clear();
    }

    public int getResultCode() {
        return resultCode;
    }

    public CtrlDeviceResponse setResultCode(int resultCode) {
        this.resultCode = resultCode;
        hasBits |= 0x00000001;
        return this;
    }

    public boolean hasResultCode() {
        return (hasBits & 0x00000001) != 0;
    }

    public CtrlDeviceResponse clearResultCode() {
        this.resultCode = 0;
        // 0xfffffffe is ~0x1, so only the resultCode bit is dropped.
        hasBits &= 0xfffffffe;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public CtrlDeviceResponse setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        hasBits |= 0x00000002;
        return this;
    }

    public boolean hasTimestamp() {
        return (hasBits & 0x00000002) != 0;
    }

    public CtrlDeviceResponse clearTimestamp() {
        this.timestamp = 0L;
        hasBits &= 0xfffffffd;
        return this;
    }

    /**
     * Field 1 then field 2, each only if its bit is set; the tests must match
     * computeSerializedSize.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if ((hasBits & 0x00000001) != 0) {
            output.writeInt32(1, resultCode);
        }
        if ((hasBits & 0x00000002) != 0) {
            output.writeInt64(2, timestamp);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((hasBits & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, resultCode);
        }
        if ((hasBits & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, timestamp);
        }
        return size;
    }

    /**
     * Reads until tag 0, merging into existing state; a repeated field overwrites the earlier
     * value.
     */
    @Override
    public CtrlDeviceResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        int tag;
        while (true) {
            tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // The nested tests act as a switch: 8 is field 1 and 16 is field 2, both varints (wire
            // type 0); any other tag is skipped as unknown.
            if (tag != 8) {
                if (tag != 16) {
                    // A false return, as for an end-group tag, ends parsing and keeps what was
                    // read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    timestamp = input.readInt64();
                    hasBits |= 0x00000002;
                }
            } else {
                resultCode = input.readInt32();
                hasBits |= 0x00000001;
            }
        }
    }

    /**
     * Parses a whole byte array into a new instance; malformed data raises
     * InvalidProtocolBufferNanoException.
     */
    public static CtrlDeviceResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CtrlDeviceResponse(), data);
    }

    public static CtrlDeviceResponse parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new CtrlDeviceResponse().mergeFrom(input);
    }

    public CtrlDeviceResponse clear() {
        hasBits = 0;
        this.resultCode = 0;
        this.timestamp = 0L;
        // -1 marks the cached serialized size as stale so it is recomputed on the next query.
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
