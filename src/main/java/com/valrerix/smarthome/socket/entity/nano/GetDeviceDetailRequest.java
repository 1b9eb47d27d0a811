/*
 * Holds a request made of two optional int32 values, a device id (field 1) and a device type
 * (field 2), and converts it to and from the protobuf wire format through the nano runtime. Each
 * setter stores its value and turns on one bit in hasBits. writeTo, computeSerializedSize and
 * mergeFrom all read or set those same bits, so a field counts as present only when its bit is on,
 * even if its value is 0. The constructor calls reset, so a new instance starts with no fields
 * present.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetDeviceDetailRequest extends MessageNano {
    /**
     * Shared zero-length array, built on the first getEmptyArray call; volatile so other threads
     * see it once the locked block has assigned it.
     */
    public static volatile GetDeviceDetailRequest[] emptyArray;
    public int deviceId;
    public int deviceType;
    /**
     * Presence flags: bit 1 for deviceId, bit 2 for deviceType. The getters alone cannot tell an
     * unset field from an explicit 0.
     */
    public int hasBits;

    public static GetDeviceDetailRequest[] getEmptyArray() {
        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new GetDeviceDetailRequest[0];
                }
            }
        }
        return emptyArray;
    }

    public GetDeviceDetailRequest() {
        reset();
    }

    public GetDeviceDetailRequest setDeviceType(int value) {
        this.deviceType = value;
        this.hasBits |= 2;
        return this;
    }

    public GetDeviceDetailRequest setDeviceId(int value) {
        this.deviceId = value;
        this.hasBits |= 1;
        return this;
    }

    public GetDeviceDetailRequest clearDeviceId() {
        this.deviceId = 0;
        // -2 is ~1, so this clears only the deviceId bit and leaves the deviceType bit as it was.
        this.hasBits &= -2;
        return this;
    }

    public boolean hasDeviceId() {
        return (this.hasBits & 1) != 0;
    }

    public int getDeviceId() {
        return this.deviceId;
    }

    public GetDeviceDetailRequest clearDeviceType() {
        this.deviceType = 0;
        this.hasBits &= -3;
        return this;
    }

    public boolean hasDeviceType() {
        return (this.hasBits & 2) != 0;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in field-number order and only when flagged. For example,
        // setDeviceId(0) still emits two bytes: tag 8, then value 0.
        if ((this.hasBits & 1) != 0) {
            output.writeInt32(1, this.deviceId);
        }
        if ((this.hasBits & 2) != 0) {
            output.writeInt32(2, this.deviceType);
        }
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((this.hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.deviceId);
        }
        if ((this.hasBits & 2) != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(2, this.deviceType);
        }
        return size;
    }

    @Override
    public GetDeviceDetailRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tag = field number << 3 | wire type 0 (varint), so 8 is field 1 and 16 is field 2.
            // readTag gives 0 at the end of input, which ends the loop.
            int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.deviceId = input.readInt32();
                    this.hasBits |= 1;
                    break;
                case 16:
                    this.deviceType = input.readInt32();
                    this.hasBits |= 2;
                    break;
                default:
                    // Unrecognised fields are skipped; when parseUnknownField returns false,
                    // parsing stops and keeps what has been read so far.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    public static GetDeviceDetailRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetDeviceDetailRequest(), data);
    }

    public static GetDeviceDetailRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetDeviceDetailRequest().mergeFrom(input);
    }

    public GetDeviceDetailRequest reset() {
        this.deviceId = 0;
        this.deviceType = 0;
        this.familyId = 0;
        // -1 marks the cached serialized size as not yet computed, so the next size query
        // recomputes it.
        this.cachedSize = -1;
        this.hasBits = 0;
        return this;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int familyId = 0;

    public GetDeviceDetailRequest setFamilyId(int value) {
        this.familyId = value;
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.familyId != 0) {
            output.writeInt32(901, this.familyId);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.familyId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.familyId);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.familyId = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
