/*
 * Holds a protobuf-nano message with device id, attribute and version as varint fields 1–3, and a
 * repeated list of DeviceValue messages as field 4. The first three use presence bits 1, 2 and 4
 * in bitField0_. Four more ints are sent as fields 901–904 by the private helper methods:
 * deviceType, subId, subIndex and subType. These have no presence bits and are written only when
 * nonzero. writeTo, computeSerializedSize and mergeFrom each call their matching helper, so all
 * three must stay in step when fields are added. Parsing appends each run of field-4 entries to
 * any values already held.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeviceValueChangedNotification extends MessageNano {
    public static volatile DeviceValueChangedNotification[] _emptyArray;
    public int bitField0_;
    public int deviceId;
    public int attribute;
    /**
     * After clear this is the shared empty array, not null; parsing replaces it with a new, longer
     * array instead of filling it in.
     */
    public DeviceValue[] values;
    public int version;

    public static DeviceValueChangedNotification[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceValueChangedNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    public static DeviceValueChangedNotification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceValueChangedNotification(), data);
    }

    public static DeviceValueChangedNotification parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new DeviceValueChangedNotification()).mergeFrom(input);
    }

    public DeviceValueChangedNotification() {
        this.clear();
    }

    public DeviceValueChangedNotification clear() {
        this.bitField0_ = 0;
        this.deviceId = 0;
        this.attribute = 0;
        this.version = 0;
        this.deviceType = 0;
        this.subId = 0;
        this.subIndex = 0;
        this.subType = 0;
        // values is reset to the shared empty array, so nothing else should write into it.
        this.values = DeviceValue.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public DeviceValueChangedNotification setDeviceId(int deviceId) {
        this.deviceId = deviceId;
        this.bitField0_ |= 1;
        return this;
    }

    public DeviceValueChangedNotification clearDeviceId() {
        this.deviceId = 0;
        this.bitField0_ &= -2;
        return this;
    }

    public DeviceValueChangedNotification setAttribute(int attribute) {
        this.attribute = attribute;
        this.bitField0_ |= 2;
        return this;
    }

    public DeviceValueChangedNotification clearAttribute() {
        this.attribute = 0;
        this.bitField0_ &= -3;
        return this;
    }

    public DeviceValueChangedNotification setVersion(int version) {
        this.version = version;
        this.bitField0_ |= 4;
        return this;
    }

    public DeviceValueChangedNotification clearVersion() {
        this.version = 0;
        this.bitField0_ &= -5;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.deviceId);
        }

        if ((this.bitField0_ & 2) != 0) {
            output.writeInt32(2, this.attribute);
        }

        if ((this.bitField0_ & 4) != 0) {
            output.writeInt32(3, this.version);
        }

        // Each non-null element is written as its own field-4 entry; null slots are skipped and
        // not sent.
        if (this.values != null && this.values.length > 0) {
            for (int i = 0; i < this.values.length; ++i) {
                DeviceValue element = this.values[i];
                if (element != null) {
                    output.writeMessage(4, element);
                }
            }
        }

        // The added fields follow field 4 on the wire.
        writeAddedFields(output);
        super.writeTo(output);
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // The added-field sizes are counted first here but written last, which is harmless because
        // only the total is used.
        size += addedFieldsSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.deviceId);
        }

        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.attribute);
        }

        if ((this.bitField0_ & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.version);
        }

        if (this.values != null && this.values.length > 0) {
            for (int i = 0; i < this.values.length; ++i) {
                DeviceValue element = this.values[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                }
            }
        }

        return size;
    }

    public DeviceValueChangedNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag;
            while ((tag = input.readTag()) != 0) {
            // Checked before the standard dispatch, so tags 7208–7232 are consumed here and never
            // reach parseUnknownField.
            if (mergeAddedField(input, tag)) {
                continue;
            }
                if (tag != 8) {
                    if (tag != 16) {
                        if (tag != 24) {
                            if (tag != 34) {
                                if (WireFormatNano.parseUnknownField(input, tag)) {
                                    continue;
                                }
                            } else {
                                // The length counts consecutive tag-34 entries from here; for
                                // example, with 2 values held and 3 entries in a row, the new
                                // array has 5 slots, slots 0–1 are copied, and slots 2–4 are read.
                                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                                int index = this.values == null ? 0 : this.values.length;
                                DeviceValue[] newValues = new DeviceValue[arrayLength + index];
                                if (index != 0) {
                                    System.arraycopy(this.values, 0, newValues, 0, index);
                                }

                                for (; index < newValues.length - 1; ++index) {
                                    newValues[index] = new DeviceValue();
                                    input.readMessage(newValues[index]);
                                    // Consumes the next entry's tag, which the count guarantees is
                                    // 34, so the following readMessage starts at the message body.
                                    input.readTag();
                                }

                                // Last element is read without consuming the following tag
                                newValues[index] = new DeviceValue();
                                input.readMessage(newValues[index]);
                                this.values = newValues;
                                continue;
                            }
                        } else {
                            this.version = input.readInt32();
                            this.bitField0_ |= 4;
                            continue;
                        }
                    } else {
                        this.attribute = input.readInt32();
                        this.bitField0_ |= 2;
                        continue;
                    }
                } else {
                    this.deviceId = input.readInt32();
                    this.bitField0_ |= 1;
                    continue;
                }
                // Reached only when parseUnknownField returns false, as for an end-group tag,
                // ending the merge early.
                return this;
            }

            // The outer loop never repeats; both paths return on its first pass.
            return this;
        }
    }

    public int getDeviceId() {
        return this.deviceId;
    }

    public int getAttribute() {
        return this.attribute;
    }

    public int getVersion() {
        return this.version;
    }

    public boolean hasDeviceId() {
        return (this.bitField0_ & 1) != 0;
    }

    public boolean hasAttribute() {
        return (this.bitField0_ & 2) != 0;
    }

    public boolean hasVersion() {
        return (this.bitField0_ & 4) != 0;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int deviceType = 0;

    public int getDeviceType() {
        return this.deviceType;
    }

    public int subId = 0;

    public int getSubId() {
        return this.subId;
    }

    public int subIndex = 0;

    public int getSubIndex() {
        return this.subIndex;
    }

    public int subType = 0;

    public int getSubType() {
        return this.subType;
    }

    /**
     * A zero value is never written, so an explicit 0 reads back the same as an absent field.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.deviceType != 0) {
            output.writeInt32(901, this.deviceType);
        }
        if (this.subId != 0) {
            output.writeInt32(902, this.subId);
        }
        if (this.subIndex != 0) {
            output.writeInt32(903, this.subIndex);
        }
        if (this.subType != 0) {
            output.writeInt32(904, this.subType);
        }
    }

    /**
     * Must test the same nonzero conditions as writeAddedFields so the computed size matches the
     * written bytes.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.deviceType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.deviceType);
        }
        if (this.subId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.subId);
        }
        if (this.subIndex != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.subIndex);
        }
        if (this.subType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.subType);
        }
        return size;
    }

    /**
     * Returns true only when the tag was consumed here. Each tag is the field number shifted left
     * three bits with varint wire type 0, for example 901 × 8 = 7208. A tag with another wire type
     * for these numbers falls through to the standard handling.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.deviceType = input.readInt32();
                return true;
            case 7216:
                this.subId = input.readInt32();
                return true;
            case 7224:
                this.subIndex = input.readInt32();
                return true;
            case 7232:
                this.subType = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
