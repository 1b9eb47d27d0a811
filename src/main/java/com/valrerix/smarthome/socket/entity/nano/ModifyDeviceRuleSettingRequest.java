/*
 * Holds a request that carries an optional nested DeviceRuleSettingInfo and an optional int
 * ruleSettingCode, and converts it to and from the protobuf wire format through the nano runtime.
 * The nested message counts as present when it is non-null. ruleSettingCode uses bit 0x1 of
 * bitField0_, so a code of 0 set through setRuleSettingCode is still sent. writeTo and
 * computeSerializedSize test the same conditions in the same order, which keeps the reported size
 * equal to the bytes written. mergeFrom reads the fields back, and both parseFrom overloads run it
 * on a fresh instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifyDeviceRuleSettingRequest extends MessageNano {
    /**
     * Shared zero-length array, created once under the library lock; volatile so a thread that
     * skips the lock still sees the finished array.
     */
    public static volatile ModifyDeviceRuleSettingRequest[] _emptyArray;

    public static ModifyDeviceRuleSettingRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ModifyDeviceRuleSettingRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Presence bits; only 0x1 (ruleSettingCode) is used, because settingInfo tracks presence by
     * being non-null.
     */
    public int bitField0_;
    public DeviceRuleSettingInfo settingInfo;
    public int ruleSettingCode;

    public ModifyDeviceRuleSettingRequest() {
        clear();
    }

    public ModifyDeviceRuleSettingRequest clear() {
        bitField0_ = 0;
        settingInfo = null;
        ruleSettingCode = 0;
        // -1 marks the cached serialized size as stale, so the next size query recomputes it
        // instead of reusing a value from before clear().
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.settingInfo != null) {
            output.writeMessage(1, this.settingInfo);
        }
        if ((bitField0_ & 0x1) != 0) {
            output.writeInt32(2, this.ruleSettingCode);
        }
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if (this.settingInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.settingInfo);
        }
        if ((bitField0_ & 0x1) != 0) {
            // Example: a code of 5 adds 1 tag byte plus 1 varint byte, 2 bytes in all; a negative
            // code takes a 10-byte varint because int32 values are sign-extended.
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.ruleSettingCode);
        }
        return size;
    }

    @Override
    public ModifyDeviceRuleSettingRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
            if (tag == 0) {
                break;
            }
            switch (tag) {
                default:
                    // Unknown tags are skipped so that extra fields do not stop parsing; a false
                    // result ends the loop and returns what was read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                // Tag 10 is field 1 with wire type 2 (length-delimited); reading into an existing
                // instance merges a repeated field 1 into it rather than replacing it.
                case 10: {
                    if (this.settingInfo == null) {
                        this.settingInfo = new DeviceRuleSettingInfo();
                    }
                    input.readMessage(this.settingInfo);
                    break;
                }
                // Tag 16 is field 2 as a varint (2 << 3 | 0); a later occurrence overwrites an
                // earlier one.
                case 16: {
                    this.ruleSettingCode = input.readInt32();
                    bitField0_ |= 0x1;
                    break;
                }
            }
        }
        return this;
    }

    public static ModifyDeviceRuleSettingRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ModifyDeviceRuleSettingRequest(), data);
    }

    public static ModifyDeviceRuleSettingRequest parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new ModifyDeviceRuleSettingRequest().mergeFrom(input);
    }

    public ModifyDeviceRuleSettingRequest setRuleSettingCode(int value) {
        this.ruleSettingCode = value;
        bitField0_ |= 0x1;
        return this;
    }

    public ModifyDeviceRuleSettingRequest clearRuleSettingCode() {
        this.ruleSettingCode = 0;
        bitField0_ = (bitField0_ & ~0x1);
        return this;
    }

    public boolean hasRuleSettingCode() {
        return (bitField0_ & 0x1) != 0;
    }

    public int getRuleSettingCode() {
        return this.ruleSettingCode;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int action = 0;

    public ModifyDeviceRuleSettingRequest setAction(int value) {
        this.action = value;
        return this;
    }

    public int flag = 0;

    public ModifyDeviceRuleSettingRequest setFlag(int value) {
        this.flag = value;
        return this;
    }

    public DeviceRuleSettingInfo ruleSetting = null;

    public DeviceRuleSettingInfo ruleSettingInfo = null;

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.action != 0) {
            output.writeInt32(901, this.action);
        }
        if (this.flag != 0) {
            output.writeInt32(902, this.flag);
        }
        if (this.ruleSetting != null) {
            output.writeMessage(903, this.ruleSetting);
        }
        if (this.ruleSettingInfo != null) {
            output.writeMessage(903, this.ruleSettingInfo); // the setting's other name: the one field the cloud reads
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.action != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.action);
        }
        if (this.flag != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.flag);
        }
        if (this.ruleSetting != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(903, this.ruleSetting);
        }
        if (this.ruleSettingInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(903, this.ruleSettingInfo);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.action = input.readInt32();
                return true;
            case 7216:
                this.flag = input.readInt32();
                return true;
            case 7226:
                if (this.ruleSetting == null) {
                    this.ruleSetting = new DeviceRuleSettingInfo();
                }
                input.readMessage(this.ruleSetting);
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
