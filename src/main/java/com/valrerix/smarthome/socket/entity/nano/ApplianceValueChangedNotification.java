/*
 * Carries a change to one appliance value: appliance id, integer value, data type, label and
 * string value as fields 1 to 5, plus config and value1 as string fields 901 and 903, all in the
 * protocol buffer nano format. The first five fields use hasBits for presence (1 id, 2 value, 4
 * data type, 8 label, 16 string value) and are emitted only when their bit is set. config and
 * value1 have no bit; they are emitted only when non-null and non-empty, so an empty string is
 * never written for them. writeAddedFields, addedFieldsSize and mergeAddedField must stay in step
 * with one another and with the tags 7210 and 7226.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ApplianceValueChangedNotification extends MessageNano {
    /**
     * Lazily created empty array shared through getInstances; volatile so the double-checked
     * initialisation is visible across threads.
     */
    public static volatile ApplianceValueChangedNotification[] instances;
    public int applianceId;
    public int dataType;
    public int hasBits;
    public String label;
    public String stringValue;
    public int value;

    public ApplianceValueChangedNotification() {
        reset();
    }

    public static ApplianceValueChangedNotification[] getInstances() {
        if (instances == null) {
            // The second null check inside the lock stops two first callers from each creating an
            // array.
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (instances == null) {
                    instances = new ApplianceValueChangedNotification[0];
                }
            }
        }
        return instances;
    }

    public ApplianceValueChangedNotification setApplianceId(int i) {
        this.applianceId = i;
        this.hasBits |= 1;
        return this;
    }

    public ApplianceValueChangedNotification clearApplianceId() {
        this.applianceId = 0;
        // -2 is ~1, so only the applianceId bit is cleared.
        this.hasBits &= -2;
        return this;
    }

    public ApplianceValueChangedNotification setDataType(int i) {
        this.dataType = i;
        this.hasBits |= 4;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // The added fields' size is summed first. This order does not change the total, even
        // though writeTo emits those fields after fields 1 to 5.
        computeSerializedSize += addedFieldsSize();
        if ((this.hasBits & 1) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.applianceId);
        }
        if ((this.hasBits & 2) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, this.value);
        }
        if ((this.hasBits & 4) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(3, this.dataType);
        }
        if ((this.hasBits & 8) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.label);
        }
        // The string value is added last through the ternary. When bit 16 is unset, the running
        // total is returned unchanged.
        return (this.hasBits & 16) != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(5, this.stringValue) : computeSerializedSize;
    }

    public ApplianceValueChangedNotification clearValue() {
        this.value = 0;
        // -3 is ~2, so only the value bit is cleared; -9 and -5 below clear the label and dataType
        // bits in the same way.
        this.hasBits &= -3;
        return this;
    }

    public ApplianceValueChangedNotification clearLabel() {
        this.label = "";
        this.hasBits &= -9;
        return this;
    }

    public ApplianceValueChangedNotification clearDataType() {
        this.dataType = 0;
        this.hasBits &= -5;
        return this;
    }

    public int getApplianceId() {
        return this.applianceId;
    }

    public String getStringValue() {
        return this.stringValue;
    }

    public int getValue() {
        return this.value;
    }

    public String getLabel() {
        return this.label;
    }

    public int getDataType() {
        return this.dataType;
    }

    public boolean hasApplianceId() {
        return (this.hasBits & 1) != 0;
    }

    public boolean hasStringValue() {
        return (this.hasBits & 16) != 0;
    }

    public boolean hasValue() {
        return (this.hasBits & 2) != 0;
    }

    public boolean hasLabel() {
        return (this.hasBits & 8) != 0;
    }

    public boolean hasDataType() {
        return (this.hasBits & 4) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // Fields 1 to 5 are written under the same bit checks as computeSerializedSize, so the
        // size and the output agree.
        if ((this.hasBits & 1) != 0) {
            codedOutputByteBufferNano.writeInt32(1, this.applianceId);
        }
        if ((this.hasBits & 2) != 0) {
            codedOutputByteBufferNano.writeInt32(2, this.value);
        }
        if ((this.hasBits & 4) != 0) {
            codedOutputByteBufferNano.writeInt32(3, this.dataType);
        }
        if ((this.hasBits & 8) != 0) {
            codedOutputByteBufferNano.writeString(4, this.label);
        }
        if ((this.hasBits & 16) != 0) {
            codedOutputByteBufferNano.writeString(5, this.stringValue);
        }
        // config and value1 go after field 5 and before whatever the base class writes.
        writeAddedFields(codedOutputByteBufferNano);
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ApplianceValueChangedNotification mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            // The added fields are tried before the tag 0 check. mergeAddedField returns false for
            // 0, so end of input still stops the loop.
            if (mergeAddedField(codedInputByteBufferNano, readTag)) {
                continue;
            }
            if (readTag == 0) {
                return this;
            }
            // 8, 16 and 24 are fields 1 to 3 as varints; 34 and 42 are fields 4 and 5 as
            // length-delimited strings. A later occurrence of a field overwrites an earlier one.
            if (readTag == 8) {
                this.applianceId = codedInputByteBufferNano.readInt32();
                this.hasBits |= 1;
            } else if (readTag == 16) {
                this.value = codedInputByteBufferNano.readInt32();
                this.hasBits |= 2;
            } else if (readTag == 24) {
                this.dataType = codedInputByteBufferNano.readInt32();
                this.hasBits |= 4;
            } else if (readTag == 34) {
                this.label = codedInputByteBufferNano.readString();
                this.hasBits |= 8;
            } else if (readTag == 42) {
                this.stringValue = codedInputByteBufferNano.readString();
                this.hasBits |= 16;
            } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                return this;
            }
        }
    }

    public ApplianceValueChangedNotification setStringValue(String str) {
        if (str != null) {
            this.stringValue = str;
            this.hasBits |= 16;
            return this;
        }
        // throw null raises a NullPointerException, so a null string value is rejected and nothing
        // changes.
        throw null;
    }

    public ApplianceValueChangedNotification setValue(int i) {
        this.value = i;
        this.hasBits |= 2;
        return this;
    }

    public ApplianceValueChangedNotification clearStringValue() {
        this.stringValue = "";
        this.hasBits &= -17;
        return this;
    }

    public ApplianceValueChangedNotification setLabel(String str) {
        if (str != null) {
            this.label = str;
            this.hasBits |= 8;
            return this;
        }
        throw null;
    }

    public ApplianceValueChangedNotification reset() {
        // Resets fields 1 to 5 and all their bits. config and value1 keep whatever values they
        // held.
        this.hasBits = 0;
        this.applianceId = 0;
        this.value = 0;
        this.dataType = 0;
        this.label = "";
        this.stringValue = "";
        // -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
        return this;
    }

    public static ApplianceValueChangedNotification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Parses a complete byte array into a new instance, throwing
        // InvalidProtocolBufferNanoException on malformed input.
        return MessageNano.mergeFrom(new ApplianceValueChangedNotification(), data);
    }

    public static ApplianceValueChangedNotification parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ApplianceValueChangedNotification().mergeFrom(codedInputByteBufferNano);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public String config = "";

    public String getConfig() {
        return this.config;
    }

    /** The appliance's id under the name some callers read it by. */
    public int getId() {
        return this.applianceId;
    }

    public String value1 = "";

    public String getValue1() {
        return this.value1;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        // Written only when non-empty, under field number 901; value1 uses 903.
        if (this.config != null && !this.config.isEmpty()) {
            output.writeString(901, this.config);
        }
        if (this.value1 != null && !this.value1.isEmpty()) {
            output.writeString(903, this.value1);
        }
    }

    private int addedFieldsSize() {
        // Applies exactly the same conditions as writeAddedFields, so computeSerializedSize
        // matches the bytes that writeTo produces.
        int size = 0;
        if (this.config != null && !this.config.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(901, this.config);
        }
        if (this.value1 != null && !this.value1.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(903, this.value1);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        // String tags are (field << 3) | 2, so 901 gives 7210 and 903 gives 7226. The method
        // returns true only when it consumed the field, which lets mergeFrom skip its own
        // dispatch.
        switch (tag) {
            case 7210:
                this.config = input.readString();
                return true;
            case 7226:
                this.value1 = input.readString();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
