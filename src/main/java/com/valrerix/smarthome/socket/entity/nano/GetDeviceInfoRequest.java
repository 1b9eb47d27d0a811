/*
 * Holds a request of four optional int32 values (device id, device type, channel and sub-type,
 * fields 1 to 4) and converts it to and from the protobuf wire format through the nano runtime.
 * Presence is tracked in hasBits, one bit per field, which the setters and clearers change.
 * Serialization writes only flagged fields, and parsing flags each field it reads. mergeFrom does
 * not reset first, so merging into a used instance keeps any field the input lacks. A later copy
 * of the same tag overwrites the earlier value.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetDeviceInfoRequest extends MessageNano {
    public static volatile GetDeviceInfoRequest[] emptyArray;
    public int channel;
    public int deviceId;
    public int deviceType;
    /**
     * Bit 1 deviceId, 2 deviceType, 4 channel, 8 subType. An unflagged field is never written,
     * whatever its value.
     */
    public int hasBits;
    public int subType;

    public static GetDeviceInfoRequest[] getEmptyArray() {
        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new GetDeviceInfoRequest[0];
                }
            }
        }
        return emptyArray;
    }

    public GetDeviceInfoRequest() {
        reset();
    }

    public GetDeviceInfoRequest setDeviceType(int value) {
        this.deviceType = value;
        this.hasBits |= 2;
        return this;
    }

    public GetDeviceInfoRequest setDeviceId(int value) {
        this.deviceId = value;
        this.hasBits |= 1;
        return this;
    }

    public GetDeviceInfoRequest clearDeviceId() {
        this.deviceId = 0;
        // The masks -2, -3, -5 and -9 are ~1, ~2, ~4 and ~8; each clears exactly its own field's
        // bit.
        this.hasBits &= -2;
        return this;
    }

    public boolean hasDeviceId() {
        return (this.hasBits & 1) != 0;
    }

    public int getDeviceId() {
        return this.deviceId;
    }

    public GetDeviceInfoRequest clearDeviceType() {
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

    public GetDeviceInfoRequest setChannel(int value) {
        this.channel = value;
        this.hasBits |= 4;
        return this;
    }

    public GetDeviceInfoRequest clearChannel() {
        this.channel = 0;
        this.hasBits &= -5;
        return this;
    }

    public boolean hasChannel() {
        return (this.hasBits & 4) != 0;
    }

    public int getChannel() {
        return this.channel;
    }

    public GetDeviceInfoRequest setSubType(int value) {
        this.subType = value;
        this.hasBits |= 8;
        return this;
    }

    public GetDeviceInfoRequest clearSubType() {
        this.subType = 0;
        this.hasBits &= -9;
        return this;
    }

    public boolean hasSubType() {
        return (this.hasBits & 8) != 0;
    }

    public int getSubType() {
        return this.subType;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Written in field-number order. A negative int32 is sign-extended to a 10-byte varint, so
        // setChannel(-1) adds 11 bytes: 1 tag byte plus 10.
        if ((this.hasBits & 1) != 0) {
            output.writeInt32(1, this.deviceId);
        }
        if ((this.hasBits & 2) != 0) {
            output.writeInt32(2, this.deviceType);
        }
        if ((this.hasBits & 4) != 0) {
            output.writeInt32(3, this.channel);
        }
        if ((this.hasBits & 8) != 0) {
            output.writeInt32(4, this.subType);
        }
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Must match writeTo field for field, because the nano runtime sizes its buffer from this
        // total before writing.
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((this.hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.deviceId);
        }
        if ((this.hasBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.deviceType);
        }
        if ((this.hasBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.channel);
        }
        if ((this.hasBits & 8) != 0) {
            // Returning here gives the same total as adding and falling through to the final
            // return.
            return size + CodedOutputByteBufferNano.computeInt32Size(4, this.subType);
        }
        return size;
    }

    @Override
    public GetDeviceInfoRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags 8, 16, 24 and 32 are fields 1 to 4 with wire type 0 (varint); 0 means the input
            // is exhausted.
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
                case 24:
                    this.channel = input.readInt32();
                    this.hasBits |= 4;
                    break;
                case 32:
                    this.subType = input.readInt32();
                    this.hasBits |= 8;
                    break;
                default:
                    // Unknown fields are skipped so newer senders can add fields; a false return
                    // ends parsing with the fields read so far.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    public static GetDeviceInfoRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Malformed or truncated bytes make MessageNano.mergeFrom throw
        // InvalidProtocolBufferNanoException instead of returning a partial message.
        return MessageNano.mergeFrom(new GetDeviceInfoRequest(), data);
    }

    public static GetDeviceInfoRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetDeviceInfoRequest().mergeFrom(input);
    }

    /**
     * Returns every field to 0 and clears all presence bits, so getters give 0 and has methods
     * false; cachedSize -1 forces the size to be recomputed.
     */
    public GetDeviceInfoRequest reset() {
        this.deviceId = 0;
        this.deviceType = 0;
        this.channel = 0;
        this.subType = 0;
        this.subId = 0;
        this.cachedSize = -1;
        this.hasBits = 0;
        return this;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int subId = 0;

    public GetDeviceInfoRequest setSubId(int value) {
        this.subId = value;
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.subId != 0) {
            output.writeInt32(901, this.subId);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.subId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.subId);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.subId = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
