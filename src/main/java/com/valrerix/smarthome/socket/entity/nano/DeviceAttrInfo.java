/*
 * Holds a device attribute description with five optional int32 fields (attrId, attrType,
 * attrFlags, attrMode and attrLimit, fields 1 to 5) and converts it to and from the protobuf nano
 * wire format. Each field has a presence bit in bitField0_, and only fields whose bit is set are
 * sized and written, in field order. mergeFrom reads tags until the input ends, sets each value
 * and its bit, and skips unknown fields. The set, clear, get and has accessors keep each value and
 * its bit in step; get returns 0 for an absent field, so use has to tell absence from a real 0.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeviceAttrInfo extends MessageNano {
    public static volatile DeviceAttrInfo[] _emptyArray;
    public int attrFlags;
    public int attrId;
    public int attrLimit;
    public int attrMode;
    public int attrType;
    /**
     * Bits 1, 2, 4, 8 and 16 mark attrId, attrType, attrFlags, attrMode and attrLimit as present.
     */
    public int bitField0_;

    public static DeviceAttrInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceAttrInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public DeviceAttrInfo() {
        clear();
    }

    public DeviceAttrInfo clear() {
        this.bitField0_ = 0;
        this.attrId = 0;
        this.attrType = 0;
        this.attrFlags = 0;
        this.attrMode = 0;
        this.attrLimit = 0;
        // -1 marks the cached size stale so the next size request recounts from the current bits.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: with only attrId=5 set, the size is 2 bytes: one tag byte plus one varint byte.
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.attrId);
        }
        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.attrType);
        }
        if ((this.bitField0_ & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.attrFlags);
        }
        if ((this.bitField0_ & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.attrMode);
        }
        if ((this.bitField0_ & 16) != 0) {
            // The last field returns directly; it is the same as adding to size and returning.
            return size + CodedOutputByteBufferNano.computeInt32Size(5, this.attrLimit);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.attrId);
        }
        if ((this.bitField0_ & 2) != 0) {
            output.writeInt32(2, this.attrType);
        }
        if ((this.bitField0_ & 4) != 0) {
            output.writeInt32(3, this.attrFlags);
        }
        if ((this.bitField0_ & 8) != 0) {
            output.writeInt32(4, this.attrMode);
        }
        if ((this.bitField0_ & 16) != 0) {
            output.writeInt32(5, this.attrLimit);
        }
        super.writeTo(output);
    }

    @Override
    public DeviceAttrInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 8, 16, 24, 32 and 40 are fields 1 to 5 with the varint wire type, (n << 3) | 0;
            // other tags are skipped and not stored.
            if (tag != 8) {
                if (tag != 16) {
                    if (tag != 24) {
                        if (tag != 32) {
                            if (tag != 40) {
                                // A false result means an end-group tag was read, which ends this
                                // message's parse.
                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                            } else {
                                this.attrLimit = input.readInt32();
                                this.bitField0_ |= 16;
                            }
                        } else {
                            this.attrMode = input.readInt32();
                            this.bitField0_ |= 8;
                        }
                    } else {
                        this.attrFlags = input.readInt32();
                        this.bitField0_ |= 4;
                    }
                } else {
                    this.attrType = input.readInt32();
                    this.bitField0_ |= 2;
                }
            } else {
                this.attrId = input.readInt32();
                // A repeated tag overwrites the earlier value; the last occurrence wins.
                this.bitField0_ |= 1;
            }
        }
    }

    public static DeviceAttrInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceAttrInfo(), data);
    }

    public static DeviceAttrInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeviceAttrInfo().mergeFrom(input);
    }

    public DeviceAttrInfo clearAttrId() {
        this.attrId = 0;
        // -2 clears only bit 1; the other four flags are unchanged.
        this.bitField0_ &= -2;
        return this;
    }

    public int getAttrId() {
        return this.attrId;
    }

    public boolean hasAttrId() {
        return (this.bitField0_ & 1) != 0;
    }

    public DeviceAttrInfo clearAttrType() {
        this.attrType = 0;
        // -3 clears only bit 2, the attrType flag.
        this.bitField0_ &= -3;
        return this;
    }

    public DeviceAttrInfo setAttrType(int value) {
        this.attrType = value;
        this.bitField0_ |= 2;
        return this;
    }

    public int getAttrType() {
        return this.attrType;
    }

    public boolean hasAttrType() {
        return (this.bitField0_ & 2) != 0;
    }

    public DeviceAttrInfo clearAttrFlags() {
        this.attrFlags = 0;
        // -5 clears bit 4, the attrFlags presence flag.
        this.bitField0_ &= -5;
        return this;
    }

    public DeviceAttrInfo setAttrFlags(int value) {
        this.attrFlags = value;
        this.bitField0_ |= 4;
        return this;
    }

    public int getAttrFlags() {
        return this.attrFlags;
    }

    public boolean hasAttrFlags() {
        return (this.bitField0_ & 4) != 0;
    }

    public DeviceAttrInfo setAttrId(int value) {
        this.attrId = value;
        this.bitField0_ |= 1;
        return this;
    }

    public DeviceAttrInfo clearAttrMode() {
        this.attrMode = 0;
        // -9 clears bit 8, the attrMode presence flag.
        this.bitField0_ &= -9;
        return this;
    }

    public DeviceAttrInfo setAttrMode(int value) {
        this.attrMode = value;
        this.bitField0_ |= 8;
        return this;
    }

    public int getAttrMode() {
        return this.attrMode;
    }

    public boolean hasAttrMode() {
        return (this.bitField0_ & 8) != 0;
    }

    public DeviceAttrInfo setAttrLimit(int value) {
        this.attrLimit = value;
        // Setting the value and bit 16 together means attrLimit is written even when it is 0.
        this.bitField0_ |= 16;
        return this;
    }

    public int getAttrLimit() {
        return this.attrLimit;
    }

    public boolean hasAttrLimit() {
        return (this.bitField0_ & 16) != 0;
    }

    public DeviceAttrInfo clearAttrLimit() {
        this.attrLimit = 0;
        // -17 clears bit 16, so attrLimit is no longer serialized.
        this.bitField0_ &= -17;
        return this;
    }
}
