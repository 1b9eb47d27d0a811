/*
 * Carries an appliance id, type, mode and total plus a list of ApplianceCmdInfo entries, and
 * converts them to and from the protobuf nano wire format. The four ints are optional and tracked
 * by bits in bitField0_, so they are written only after their setter has run or they have been
 * parsed. The infos array has no presence bit: each non-null element is written as a field 5
 * record. mergeFrom overwrites scalars on each appearance and appends each run of consecutive
 * field 5 records to the existing array. The parseFrom methods start from a cleared instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class ListApplianceCmdResponse extends MessageNano {
    public static volatile ListApplianceCmdResponse[] _emptyArray;
    /**
     * Presence bits: 0x1 for applianceId_, 0x2 for type_, 0x4 for mode_, 0x8 for total_. Assigning
     * the public fields directly leaves these bits unchanged.
     */
    public int bitField0_;
    public int applianceId_;
    public int type_;
    public int mode_;
    /**
     * An int separate from infos.length; this class never compares the two, so total_ need not
     * match the number of entries carried.
     */
    public int total_;
    /**
     * Public and reassignable; null and null elements are tolerated by the serializer and simply
     * skipped.
     */
    public ApplianceCmdInfo[] infos;

    public static ListApplianceCmdResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ListApplianceCmdResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ListApplianceCmdResponse() {
        clear();
    }

    public ListApplianceCmdResponse clear() {
        bitField0_ = 0;
        applianceId_ = 0;
        type_ = 0;
        mode_ = 0;
        total_ = 0;
        // Uses the shared zero-length array from ApplianceCmdInfo so that an empty message has a
        // non-null array.
        infos = com.valrerix.smarthome.socket.entity.nano.ApplianceCmdInfo.emptyArray();
        cachedSize = -1;
        return this;
    }

    public boolean hasApplianceId() {
        return (bitField0_ & 0x00000001) == 0x00000001;
    }

    public int getApplianceId() {
        return applianceId_;
    }

    public ListApplianceCmdResponse setApplianceId(int applianceId) {
        applianceId_ = applianceId;
        bitField0_ |= 0x00000001;
        return this;
    }

    public ListApplianceCmdResponse clearApplianceId() {
        applianceId_ = 0;
        bitField0_ &= ~0x00000001;
        return this;
    }

    public boolean hasType() {
        return (bitField0_ & 0x00000002) == 0x00000002;
    }

    public int getType() {
        return type_;
    }

    public ListApplianceCmdResponse setType(int type) {
        type_ = type;
        bitField0_ |= 0x00000002;
        return this;
    }

    public ListApplianceCmdResponse clearType() {
        type_ = 0;
        bitField0_ &= ~0x00000002;
        return this;
    }

    public boolean hasMode() {
        return (bitField0_ & 0x00000004) == 0x00000004;
    }

    public int getMode() {
        return mode_;
    }

    public ListApplianceCmdResponse setMode(int mode) {
        mode_ = mode;
        bitField0_ |= 0x00000004;
        return this;
    }

    public ListApplianceCmdResponse clearMode() {
        mode_ = 0;
        bitField0_ &= ~0x00000004;
        return this;
    }

    public boolean hasTotal() {
        return (bitField0_ & 0x00000008) == 0x00000008;
    }

    public int getTotal() {
        return total_;
    }

    /**
     * Like the other setters, a value of 0 still sets its bit and is written as field 4.
     */
    public ListApplianceCmdResponse setTotal(int total) {
        total_ = total;
        bitField0_ |= 0x00000008;
        return this;
    }

    /**
     * Clearing both the value and the bit is what keeps field 4 out of the output.
     */
    public ListApplianceCmdResponse clearTotal() {
        total_ = 0;
        bitField0_ &= ~0x00000008;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if ((bitField0_ & 0x00000001) == 0x00000001) {
            output.writeInt32(1, applianceId_);
        }
        if ((bitField0_ & 0x00000002) == 0x00000002) {
            output.writeInt32(2, type_);
        }
        if ((bitField0_ & 0x00000004) == 0x00000004) {
            output.writeInt32(3, mode_);
        }
        if ((bitField0_ & 0x00000008) == 0x00000008) {
            output.writeInt32(4, total_);
        }
        // Elements go out in array order after fields 1 to 4, each as a length-delimited field 5
        // record whose length prefix comes from the element's own size.
        if (infos != null && infos.length > 0) {
            for (int i = 0; i < infos.length; i++) {
                com.valrerix.smarthome.socket.entity.nano.ApplianceCmdInfo element = infos[i];
                if (element != null) {
                    output.writeMessage(5, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0_ & 0x00000001) == 0x00000001) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, applianceId_);
        }
        if ((bitField0_ & 0x00000002) == 0x00000002) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, type_);
        }
        if ((bitField0_ & 0x00000004) == 0x00000004) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, mode_);
        }
        if ((bitField0_ & 0x00000008) == 0x00000008) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(4, total_);
        }
        // Must mirror writeTo's null checks. For example, two non-null elements of 10 bytes each
        // cost 12 bytes apiece: one tag byte, one length byte, and the body.
        if (infos != null && infos.length > 0) {
            for (int i = 0; i < infos.length; i++) {
                com.valrerix.smarthome.socket.entity.nano.ApplianceCmdInfo element = infos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(5, element);
                }
            }
        }
        return size;
    }

    @Override
    public ListApplianceCmdResponse mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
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
                    applianceId_ = input.readInt32();
                    bitField0_ |= 0x00000001;
                    break;
                }
                case 16: {
                    type_ = input.readInt32();
                    bitField0_ |= 0x00000002;
                    break;
                }
                case 24: {
                    mode_ = input.readInt32();
                    bitField0_ |= 0x00000004;
                    break;
                }
                // Tag 32 is field 4 varint; tag 42 below is field 5 length-delimited.
                case 32: {
                    total_ = input.readInt32();
                    bitField0_ |= 0x00000008;
                    break;
                }
                case 42: {
                    // Counts the consecutive tag 42 records starting with the one just read,
                    // without moving the input. For example, with 0 existing entries and 2
                    // records, the array has 2 slots: the loop reads slot 0 and then its following
                    // tag, and slot 1 is read below.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    int i = infos == null ? 0 : infos.length;
                    com.valrerix.smarthome.socket.entity.nano.ApplianceCmdInfo[] newArray =
                            new com.valrerix.smarthome.socket.entity.nano.ApplianceCmdInfo[i + arrayLength];
                    if (i != 0) {
                        java.lang.System.arraycopy(infos, 0, newArray, 0, i);
                    }
                    // The readTag after each element but the last consumes the tag 42 that
                    // introduces the next one; the tag after the last element is left for the
                    // outer loop.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new com.valrerix.smarthome.socket.entity.nano.ApplianceCmdInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new com.valrerix.smarthome.socket.entity.nano.ApplianceCmdInfo();
                    input.readMessage(newArray[i]);
                    // Assigned only after every element has been read, so an exception mid-run
                    // leaves the earlier array in place.
                    infos = newArray;
                    break;
                }
            }
        }
    }

    /**
     * Malformed input surfaces as InvalidProtocolBufferNanoException.
     */
    public static ListApplianceCmdResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ListApplianceCmdResponse(), data);
    }

    /**
     * Parses from the stream's current position; stream errors propagate as IOException.
     */
    public static ListApplianceCmdResponse parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new ListApplianceCmdResponse().mergeFrom(input);
    }
}
