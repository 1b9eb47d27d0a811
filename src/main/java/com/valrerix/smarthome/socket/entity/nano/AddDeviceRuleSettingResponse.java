/*
 * Holds an add-device-rule response as a protobuf nano message with one optional int32 status,
 * field 1. setStatus sets bit 1 of bitField0_, and writeTo and computeSerializedSize emit the
 * status only while that bit is set, so a cleared message adds no bytes of its own. mergeFrom
 * reads tag 8 into the status, skips other fields and stops at tag 0. getCode() returns the same
 * status value.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 添加设备规则响应
 */
public final class AddDeviceRuleSettingResponse extends MessageNano {
    /**
     * Zero-length array created once under the shared lock and reused; volatile so the
     * double-checked initialisation is seen by other threads.
     */
    public static volatile AddDeviceRuleSettingResponse[] _emptyArray;
    /**
     * Only bit 1 is used; it records that status_ was set or read, including when its value is 0.
     */
    public int bitField0_;
    public int status_;

    public static AddDeviceRuleSettingResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AddDeviceRuleSettingResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public AddDeviceRuleSettingResponse() {
        this.clear();
    }

    public AddDeviceRuleSettingResponse setStatus(int value) {
        this.status_ = value;
        this.bitField0_ |= 1;
        return this;
    }

    public AddDeviceRuleSettingResponse clearStatus() {
        this.status_ = 0;
        // -2 clears bit 1, so hasStatus() becomes false and the status is no longer written.
        this.bitField0_ &= -2;
        return this;
    }

    public int getStatus() {
        return this.status_;
    }

    public boolean hasStatus() {
        return (this.bitField0_ & 1) != 0;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.status_);
        }

        super.writeTo(output);
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.status_);
        }

        return size;
    }

    public AddDeviceRuleSettingResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            // Tag 8 is field 1 with the varint wire type; a later tag 8 overwrites an earlier one.
            if (tag == 8) {
                this.status_ = input.readInt32();
                this.bitField0_ |= 1;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public AddDeviceRuleSettingResponse clear() {
        this.bitField0_ = 0;
        this.status_ = 0;
        // -1 marks the cached size as stale, so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    public static AddDeviceRuleSettingResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddDeviceRuleSettingResponse(), data);
    }

    public static AddDeviceRuleSettingResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new AddDeviceRuleSettingResponse()).mergeFrom(input);
    }

    /**
     * The result code under the name the callers use; the same value as getStatus().
     */
    public int getCode() {
        // An unset status also gives 0 here, so hasStatus() is the only way to tell it apart from
        // a status of 0 that was actually sent.
        return getStatus();
    }
}
