/*
 * Carries a single int familyId as protocol buffer nano field 1; its presence bit 1 decides
 * whether computeSerializedSize counts it and writeTo writes it, and mergeFrom reads it back from
 * tag 8.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FamilySelectNotification extends MessageNano {

    public static volatile FamilySelectNotification[] _emptyArray;

    // used for marking states.
    public int bitField0_;

    /**
     * 家庭ID
     */
    public int familyId;

    public FamilySelectNotification() {
        reset();
    }

    public static FamilySelectNotification[] getEmptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FamilySelectNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Setting 0 still sets the bit, so writeTo sends the value; clearFamilyId is the way to leave
     * it out.
     */
    public FamilySelectNotification setFamilyId(int value) {
        this.familyId = value;
        this.bitField0_ |= 1;
        return this;
    }

    public FamilySelectNotification clearFamilyId() {
        this.familyId = 0;
        this.bitField0_ &= ~1;
        return this;
    }

    public int getFamilyId() {
        return this.familyId;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.familyId);
        }

        return size;
    }

    public boolean hasFamilyId() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.familyId);
        }

        super.writeTo(output);
    }

    /**
     * If tag 8 appears more than once, the last value read wins; other tags are skipped until the
     * input ends.
     */
    @Override
    public FamilySelectNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.familyId = input.readInt32();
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
     * Clears the bit and the value and sets cachedSize to -1 so the size is recomputed on next
     * use.
     */
    public FamilySelectNotification reset() {
        this.bitField0_ = 0;
        this.familyId = 0;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Parses a whole byte array into a fresh instance; malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static FamilySelectNotification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FamilySelectNotification(), data);
    }

    public static FamilySelectNotification parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new FamilySelectNotification().mergeFrom(input);
    }
}
