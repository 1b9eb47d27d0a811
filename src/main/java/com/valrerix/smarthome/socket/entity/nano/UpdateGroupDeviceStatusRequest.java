/*
 * Pairs a 64-bit group id with a status code as a nano protocol buffer message. Setters, clear
 * methods and mergeFrom keep one presence bit per field in _hasBits0. writeTo and
 * computeSerializedSize emit a field only when its bit is set, so explicitly set zeros are sent
 * while untouched fields are not.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UpdateGroupDeviceStatusRequest extends MessageNano {
    public static volatile UpdateGroupDeviceStatusRequest[] _emptyArray;
    /**
     * Field 1, encoded as a 64-bit varint; status is field 2 as a 32-bit varint.
     */
    public long groupId;
    public int status;

    public UpdateGroupDeviceStatusRequest() {
        clear();
    }

    /**
     * 返回一个空的 UpdateGroupDeviceStatusRequest 数组。
     */
    public static UpdateGroupDeviceStatusRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UpdateGroupDeviceStatusRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Bit 1 groupId, bit 2 status; -2 and -3 in the clear methods are ~1 and ~2.
     */
    public int _hasBits0;

    public UpdateGroupDeviceStatusRequest setGroupId(final long value) {
        this.groupId = value;
        this._hasBits0 |= 1;
        return this;
    }

    public UpdateGroupDeviceStatusRequest clearGroupId() {
        this.groupId = 0L;
        this._hasBits0 &= -2;
        return this;
    }

    public UpdateGroupDeviceStatusRequest setStatus(final int value) {
        this.status = value;
        this._hasBits0 |= 2;
        return this;
    }

    public UpdateGroupDeviceStatusRequest clearStatus() {
        this.status = 0;
        this._hasBits0 &= -3;
        return this;
    }


    public long getGroupId() {
        return this.groupId;
    }


    public int getStatus() {
        return this.status;
    }


    public boolean hasGroupId() {
        return (this._hasBits0 & 1) != 0;
    }


    public boolean hasStatus() {
        return (this._hasBits0 & 2) != 0;
    }


    /**
     * Writes groupId then status, each only when present; must stay in step with
     * computeSerializedSize.
     */
    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if ((this._hasBits0 & 1) != 0) {
            output.writeInt64(1, this.groupId);
        }
        if ((this._hasBits0 & 2) != 0) {
            output.writeInt32(2, this.status);
        }
        super.writeTo(output);
    }

    /**
     * Tags 8 and 16 are varint fields 1 and 2 (field number times 8, wire type 0). A repeated
     * field overwrites the earlier value, and tag 0 ends the input.
     */
    @Override
    public UpdateGroupDeviceStatusRequest mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        int tag;
        while (true) {
            tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.groupId = input.readInt64();
                    this._hasBits0 |= 1;
                    continue;
                case 16:
                    this.status = input.readInt32();
                    this._hasBits0 |= 2;
                    continue;
                default:
                    // Unknown tags are skipped; a false result ends parsing early with the fields
                    // read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
            }
        }
    }

    /**
     * The fresh instance is cleared first, so presence reflects only this input.
     */
    public static UpdateGroupDeviceStatusRequest parseFrom(final CodedInputByteBufferNano input) throws IOException {
        return new UpdateGroupDeviceStatusRequest().mergeFrom(input);
    }

    public static UpdateGroupDeviceStatusRequest parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UpdateGroupDeviceStatusRequest(), data);
    }

    public UpdateGroupDeviceStatusRequest clear() {
        this._hasBits0 = 0;
        this.groupId = 0L;
        this.status = 0;
        // -1 marks the cached serialized size as stale.
        this.cachedSize = -1;
        return this;
    }

    /**
     * Example: groupId 1 and status 2 add 2 bytes each, one tag and one varint byte, for 4 in
     * total.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this._hasBits0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.groupId);
        }
        if ((this._hasBits0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.status);
        }
        return size;
    }
}
