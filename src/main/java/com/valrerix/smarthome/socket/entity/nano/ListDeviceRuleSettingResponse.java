/*
 * Carries a rule-setting list result for the protobuf nano runtime: an optional total_ with a
 * presence bit, a repeated list of DeviceRuleSettingInfo messages, and an extra int32 ruleSettings
 * at field 901 with no bit. rules is a public array whose non-null elements are written one by
 * one. ruleSettings goes through writeAddedFields, addedFieldsSize and mergeAddedField, which must
 * stay in step. mergeFrom appends parsed rules to the existing array instead of replacing it.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class ListDeviceRuleSettingResponse extends MessageNano {

    public static volatile ListDeviceRuleSettingResponse[] _emptyArray;
    public int bitField0_;
    public int total_;
    /**
     * reset installs the shared empty array here. Null elements are skipped when sizing and
     * writing, so they never reach the wire.
     */
    public DeviceRuleSettingInfo[] rules;

    public ListDeviceRuleSettingResponse() {
        reset();
    }

    public static ListDeviceRuleSettingResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ListDeviceRuleSettingResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Includes the two-byte tag and the varint of ruleSettings when it is nonzero, matching
        // writeAddedFields.
        size += addedFieldsSize();
        if ((bitField0_ & 0x00000001) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, this.total_);
        }
        if (this.rules != null && this.rules.length > 0) {
            for (int i = 0; i < this.rules.length; i++) {
                DeviceRuleSettingInfo element = this.rules[i];
                if (element != null) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeMessageSize(2, element);
                }
            }
        }
        return size;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeInt32(1, this.total_);
        }
        if (this.rules != null && this.rules.length > 0) {
            for (int i = 0; i < this.rules.length; i++) {
                DeviceRuleSettingInfo element = this.rules[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        // ruleSettings is written last, which keeps the output in ascending field number.
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public ListDeviceRuleSettingResponse mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 7208 (field 901 as a varint) is taken here before the switch. Every other tag,
            // tag 0 included, falls through.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    this.total_ = input.readInt32();
                    bitField0_ |= 0x00000001;
                    break;
                }
                // Counts the run of consecutive tag-18 entries, grows the array once and appends
                // to it. For example, an empty array and 2 entries give a length-2 array: the loop
                // reads index 0 and consumes the second tag, and index 1 is read after the loop.
                case 18: {
                    int arrayLength = com.google.protobuf.nano.WireFormatNano
                            .getRepeatedFieldArrayLength(input, 18);
                    int i = this.rules == null ? 0 : this.rules.length;
                    DeviceRuleSettingInfo[] newArray = new DeviceRuleSettingInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.rules, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new DeviceRuleSettingInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new DeviceRuleSettingInfo();
                    input.readMessage(newArray[i]);
                    this.rules = newArray;
                    break;
                }
            }
        }
    }

    public static ListDeviceRuleSettingResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ListDeviceRuleSettingResponse(), data);
    }

    public static ListDeviceRuleSettingResponse parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new ListDeviceRuleSettingResponse().mergeFrom(input);
    }

    public ListDeviceRuleSettingResponse reset() {
        bitField0_ = 0;
        total_ = 0;
        rules = DeviceRuleSettingInfo.emptyArray();
        // ruleSettings is zeroed along with the other fields, so after reset none of this class's
        // fields are written.
        ruleSettings = 0;
        cachedSize = -1;
        return this;
    }

    public ListDeviceRuleSettingResponse setTotal(int value) {
        total_ = value;
        bitField0_ |= 0x00000001;
        return this;
    }

    public boolean hasTotal() {
        return (bitField0_ & 0x00000001) != 0;
    }

    public int getTotal() {
        return total_;
    }

    public ListDeviceRuleSettingResponse clearTotal() {
        total_ = 0;
        bitField0_ &= ~0x00000001;
        return this;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int ruleSettings = 0;

    /**
     * Writes ruleSettings only when it is nonzero. With no presence bit, a reader sees 0 and
     * absent as the same.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.ruleSettings != 0) {
            output.writeInt32(901, this.ruleSettings);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.ruleSettings != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.ruleSettings);
        }
        return size;
    }

    /**
     * Returns true only for field 901 as a varint (901 × 8 = 7208), after reading the value. A
     * duplicate occurrence overwrites the earlier value.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.ruleSettings = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
