/*
 * Holds a request with an optional nested DeviceRuleInfo and an optional int ruleTimerCode, and
 * converts it to and from protobuf bytes through the nano runtime. ruleInfo is present when
 * non-null, while ruleTimerCode is present when bit 0x1 of bitField0_ is set, so
 * setRuleTimerCode(0) still sends the field. writeTo writes field 1 before field 2, and
 * computeSerializedSize applies the same tests so its total matches. mergeFrom decodes into the
 * current instance, and parseFrom starts from a cleared one.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifyDeviceRuleTimerRequest extends MessageNano {
    /**
     * Lazily created shared empty array; the double check under InternalNano.LAZY_INIT_LOCK
     * ensures only one instance is ever stored.
     */
    public static volatile ModifyDeviceRuleTimerRequest[] _emptyArray;

    public static ModifyDeviceRuleTimerRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ModifyDeviceRuleTimerRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Only bit 0x1 is used, for ruleTimerCode; ruleInfo has no bit.
     */
    public int bitField0_;
    public DeviceRuleInfo ruleInfo;
    public int ruleTimerCode;

    public ModifyDeviceRuleTimerRequest() {
        clear();
    }

    public ModifyDeviceRuleTimerRequest clear() {
        bitField0_ = 0;
        ruleInfo = null;
        ruleTimerCode = 0;
        action = 0;
        flag = 0;
        // Resets the cached size so a stale length is not reused after clearing.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.ruleInfo != null) {
            output.writeMessage(1, this.ruleInfo);
        }
        if ((bitField0_ & 0x1) != 0) {
            output.writeInt32(2, this.ruleTimerCode);
        }
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if (this.ruleInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.ruleInfo);
        }
        if ((bitField0_ & 0x1) != 0) {
            // Example: ruleTimerCode 300 needs 1 tag byte plus a 2-byte varint, 3 bytes; any
            // negative value needs 11.
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.ruleTimerCode);
        }
        return size;
    }

    @Override
    public ModifyDeviceRuleTimerRequest mergeFrom(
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
                    // Unknown fields are skipped to keep parsing; on a false result the method
                    // returns early with what it has.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                // Tag 10 is field 1, length-delimited; an existing ruleInfo is reused, so two
                // field-1 entries merge into one object.
                case 10: {
                    if (this.ruleInfo == null) {
                        this.ruleInfo = new DeviceRuleInfo();
                    }
                    input.readMessage(this.ruleInfo);
                    break;
                }
                // Tag 16 is field 2 as a varint; the last value read wins.
                case 16: {
                    this.ruleTimerCode = input.readInt32();
                    bitField0_ |= 0x1;
                    break;
                }
            }
        }
        return this;
    }

    public static ModifyDeviceRuleTimerRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ModifyDeviceRuleTimerRequest(), data);
    }

    public static ModifyDeviceRuleTimerRequest parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new ModifyDeviceRuleTimerRequest().mergeFrom(input);
    }

    public ModifyDeviceRuleTimerRequest setRuleTimerCode(int value) {
        this.ruleTimerCode = value;
        bitField0_ |= 0x1;
        return this;
    }

    public ModifyDeviceRuleTimerRequest clearRuleTimerCode() {
        this.ruleTimerCode = 0;
        bitField0_ = (bitField0_ & ~0x1);
        return this;
    }

    public boolean hasRuleTimerCode() {
        return (bitField0_ & 0x1) != 0;
    }

    public int getRuleTimerCode() {
        return this.ruleTimerCode;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int action = 0;

    public ModifyDeviceRuleTimerRequest setAction(int value) {
        this.action = value;
        return this;
    }

    public int flag = 0;

    public ModifyDeviceRuleTimerRequest setFlag(int value) {
        this.flag = value;
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.action != 0) {
            output.writeInt32(901, this.action);
        }
        if (this.flag != 0) {
            output.writeInt32(902, this.flag);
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
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
