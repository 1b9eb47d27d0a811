/*
 * Pairs a changed family role with an operation code in one protocol buffer nano message: field 1
 * carries a nested FamilyRoleInfo and field 2 the int changeType, tracked by presence bit 1.
 * computeSerializedSize and writeTo apply the same checks, a null roleInfo or a clear bit leaving
 * its field out, and mergeFrom fills the object back from a stream.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FamilyRoleInfoChangedNotification extends MessageNano {

    /**
     * Lazily created by getEmptyArray under double-checked locking; volatile so the finished array
     * is seen by every thread that reads it non-null.
     */
    public static volatile FamilyRoleInfoChangedNotification[] _emptyArray;

    // used for marking states.
    public int bitField0_;

    /**
     * 家庭角色信息
     */
    public FamilyRoleInfo roleInfo;

    /**
     * 通知操作类型
     */
    public int changeType;

    public FamilyRoleInfoChangedNotification() {
        reset();
    }

    public static FamilyRoleInfoChangedNotification[] getEmptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FamilyRoleInfoChangedNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    public FamilyRoleInfoChangedNotification setChangeType(int value) {
        this.changeType = value;
        this.bitField0_ |= 1;
        return this;
    }

    /**
     * Drops bit 1 so writeTo leaves field 2 out entirely.
     */
    public FamilyRoleInfoChangedNotification clearChangeType() {
        this.changeType = 0;
        this.bitField0_ &= ~1;
        return this;
    }

    public int getChangeType() {
        return this.changeType;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // roleInfo has no presence bit; being non-null is what counts it.
        if (this.roleInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.roleInfo);
        }

        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.changeType);
        }

        return size;
    }

    public boolean hasChangeType() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.roleInfo != null) {
            output.writeMessage(1, this.roleInfo);
        }

        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(2, this.changeType);
        }

        super.writeTo(output);
    }

    /**
     * Tag 10 is field 1 length-delimited and tag 16 is field 2 varint. A repeated tag 10 merges
     * into the existing roleInfo rather than replacing it, so later records overwrite its scalars
     * and append to its arrays.
     */
    @Override
    public FamilyRoleInfoChangedNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (this.roleInfo == null) {
                        this.roleInfo = new FamilyRoleInfo();
                    }
                    input.readMessage(this.roleInfo);
                    // break leaves only the switch; the while loop then reads the next tag.
                    break;
                case 16:
                    this.changeType = input.readInt32();
                    this.bitField0_ |= 1;
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    /**
     * Clears the bit, drops roleInfo and sets cachedSize to -1 so the size is recomputed on next
     * use.
     */
    public FamilyRoleInfoChangedNotification reset() {
        this.bitField0_ = 0;
        this.roleInfo = null;
        this.changeType = 0;
        this.cachedSize = -1;
        return this;
    }

    public static FamilyRoleInfoChangedNotification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FamilyRoleInfoChangedNotification(), data);
    }

    public static FamilyRoleInfoChangedNotification parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new FamilyRoleInfoChangedNotification().mergeFrom(input);
    }
}
