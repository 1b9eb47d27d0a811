/*
 * Carries the reply to a family role creation as a protobuf nano message. It holds an integer
 * result code in field 1, tracked by bit 1 of bitField0_, and an optional FamilyRoleInfo
 * sub-message in field 2, whose presence is simply a non-null reference. The size, write and merge
 * methods test those same two conditions, so the computed size and the written bytes agree.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AddFamilyRoleResponse extends MessageNano {
    public static volatile AddFamilyRoleResponse[] _emptyArray;
    public int bitField0_;
    /**
     * Written only when bit 1 is set, so a code of 0 that was set explicitly is still sent.
     */
    public int resultCode;
    /**
     * Null means absent. clear() resets it to null, and mergeFrom creates it when field 2 arrives.
     */
    public FamilyRoleInfo roleInfo;

    public AddFamilyRoleResponse() {
        clear();
    }

    public static AddFamilyRoleResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AddFamilyRoleResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public AddFamilyRoleResponse setResultCode(int value) {
        this.resultCode = value;
        this.bitField0_ |= 1;
        return this;
    }

    public AddFamilyRoleResponse clearResultCode() {
        this.resultCode = 0;
        this.bitField0_ &= -2;
        return this;
    }

    public boolean hasResultCode() {
        return (this.bitField0_ & 1) != 0;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public AddFamilyRoleResponse clear() {
        this.bitField0_ = 0;
        this.resultCode = 0;
        this.roleInfo = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
        }

        // A non-null roleInfo adds its tag, a length prefix and its own serialized size.
        if (this.roleInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.roleInfo);
        }

        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.resultCode);
        }

        if (this.roleInfo != null) {
            output.writeMessage(2, this.roleInfo);
        }

        super.writeTo(output);
    }

    @Override
    public AddFamilyRoleResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        while ((tag = input.readTag()) != 0) {
            switch (tag) {
                // 8 is field 1 with wire type 0 (varint), and 18 below is field 2 with wire type 2
                // (length-delimited).
                case 8:
                    this.resultCode = input.readInt32();
                    this.bitField0_ |= 1;
                    break;
                case 18:
                    // Reuses an existing roleInfo, so a second field-2 entry in the input is
                    // merged into the first rather than replacing it.
                    if (this.roleInfo == null) {
                        this.roleInfo = new FamilyRoleInfo();
                    }

                    input.readMessage(this.roleInfo);
                    break;
                default:
                    // Skips unknown tags. A false result stops parsing and returns the partly
                    // filled message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }

        return this;
    }

    public static AddFamilyRoleResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddFamilyRoleResponse(), data);
    }

    public static AddFamilyRoleResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new AddFamilyRoleResponse()).mergeFrom(input);
    }

    /**
     * The result code under the name the callers use; the same value as getResultCode().
     */
    public int getCode() {
        return getResultCode();
    }
}
