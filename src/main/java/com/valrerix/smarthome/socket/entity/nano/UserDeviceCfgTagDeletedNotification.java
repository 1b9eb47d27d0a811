/*
 * Carries a tag id and a timestamp as a protobuf nano message, each with a presence bit in
 * bitField0_ (1 for tagId, 2 for timestamp). Values are written and counted only when their bit is
 * set, so setting either to zero still puts it on the wire. mergeFrom sets the bit for each field
 * it reads, and a field absent from the input keeps its earlier value and bit. parseFrom always
 * starts from a fresh instance, so there absent fields stay zero and unset.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UserDeviceCfgTagDeletedNotification extends MessageNano {
    /**
     * Shared zero-length array, lazily created once under the nano library's common lock through
     * double-checked locking on the volatile field.
     */
    public static volatile UserDeviceCfgTagDeletedNotification[] _emptyArray;
    public int bitField0_;
    public int tagId_;
    public long timestamp_;

    public static UserDeviceCfgTagDeletedNotification[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UserDeviceCfgTagDeletedNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    public UserDeviceCfgTagDeletedNotification() {
        clear();
    }

    public UserDeviceCfgTagDeletedNotification clear() {
        this.bitField0_ = 0;
        this.tagId_ = 0;
        this.timestamp_ = 0L;
        // -1 marks the cached serialized size as not yet computed.
        this.cachedSize = -1;
        return this;
    }

    public boolean hasTagId() {
        return (this.bitField0_ & 1) != 0;
    }

    public int getTagId() {
        return this.tagId_;
    }

    public UserDeviceCfgTagDeletedNotification setTagId(int value) {
        this.tagId_ = value;
        // The bit is set even for a value of 0, so hasTagId becomes true and the field is written.
        this.bitField0_ |= 1;
        return this;
    }

    public UserDeviceCfgTagDeletedNotification clearTagId() {
        this.tagId_ = 0;
        // -2 is ~1, so only the tagId bit is cleared and the timestamp bit stays.
        this.bitField0_ &= -2;
        return this;
    }

    public boolean hasTimestamp() {
        return (this.bitField0_ & 2) != 0;
    }

    public long getTimestamp() {
        return this.timestamp_;
    }

    public UserDeviceCfgTagDeletedNotification setTimestamp(long value) {
        this.timestamp_ = value;
        this.bitField0_ |= 2;
        return this;
    }

    public UserDeviceCfgTagDeletedNotification clearTimestamp() {
        this.timestamp_ = 0L;
        // -3 is ~2, so only the timestamp bit is cleared.
        this.bitField0_ &= -3;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            // One tag byte plus the varint, so a tagId of 7 costs 2 bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.tagId_);
        }
        if ((this.bitField0_ & 2) != 0) {
            // Timestamp is the last field, so its size is added and returned directly.
            return size + CodedOutputByteBufferNano.computeInt64Size(2, this.timestamp_);
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.tagId_);
        }
        if ((this.bitField0_ & 2) != 0) {
            output.writeInt64(2, this.timestamp_);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public UserDeviceCfgTagDeletedNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tag 8 is tagId (field 1, varint) and tag 16 is timestamp (field 2, varint). Any
                // other tag is skipped and discarded, and a false return ends parsing.
                if (tag != 8) {
                    if (tag != 16) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.timestamp_ = input.readInt64();
                        this.bitField0_ |= 2;
                    }
                } else {
                    this.tagId_ = input.readInt32();
                    this.bitField0_ |= 1;
                }
            } else {
                // Tag 0 means the input is exhausted.
                return this;
            }
        }
    }

    public static UserDeviceCfgTagDeletedNotification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException when the bytes are not a well-formed message.
        return MessageNano.mergeFrom(new UserDeviceCfgTagDeletedNotification(), data);
    }

    public static UserDeviceCfgTagDeletedNotification parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UserDeviceCfgTagDeletedNotification().mergeFrom(input);
    }
}
