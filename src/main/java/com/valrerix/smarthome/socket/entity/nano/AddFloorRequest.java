/*
 * Holds a request to add a floor as a protobuf nano message. floorIndex is field 1 and floorName
 * is field 2, each tracked by a bit in bitField0_, and buildingId is carried as field 901. The
 * three private helpers at the end fold field 901 into the standard paths. computeSerializedSize
 * adds addedFieldsSize(), writeTo calls writeAddedFields() after fields 1 and 2, and mergeFrom
 * offers every tag to mergeAddedField() before its own switch.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AddFloorRequest extends MessageNano {
    public static volatile AddFloorRequest[] _emptyArray;
    public int bitField0_;
    public int floorIndex;
    public String floorName;

    public AddFloorRequest() {
        clear();
    }

    public static AddFloorRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AddFloorRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public AddFloorRequest setFloorIndex(int value) {
        this.floorIndex = value;
        this.bitField0_ |= 1;
        return this;
    }

    public AddFloorRequest clearFloorIndex() {
        this.floorIndex = 0;
        this.bitField0_ &= -2;
        return this;
    }

    public boolean hasFloorIndex() {
        return (this.bitField0_ & 1) != 0;
    }

    public int getFloorIndex() {
        return this.floorIndex;
    }

    public AddFloorRequest setFloorName(String value) {
        if (value != null) {
            this.floorName = value;
            this.bitField0_ |= 2;
            return this;
        } else {
            throw new NullPointerException();
        }
    }

    public AddFloorRequest clearFloorName() {
        this.floorName = "";
        this.bitField0_ &= -3;
        return this;
    }

    public boolean hasFloorName() {
        return (this.bitField0_ & 2) != 0;
    }

    public String getFloorName() {
        return this.floorName;
    }

    public AddFloorRequest clear() {
        this.bitField0_ = 0;
        this.floorIndex = 0;
        this.floorName = "";
        // buildingId has no presence bit, so resetting it to 0 is what keeps it off the wire.
        this.buildingId = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // The order of the additions does not change the total. What matters is that this uses the
        // same non-zero condition as writeAddedFields.
        size += addedFieldsSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.floorIndex);
        }

        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.floorName);
        }

        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.floorIndex);
        }

        if ((this.bitField0_ & 2) != 0) {
            output.writeString(2, this.floorName);
        }

        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public AddFloorRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        while ((tag = input.readTag()) != 0) {
            // Tag 7208 is claimed before the switch, so field 901 never reaches parseUnknownField
            // and is not skipped.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 8:
                    this.floorIndex = input.readInt32();
                    this.bitField0_ |= 1;
                    break;
                case 18:
                    this.floorName = input.readString();
                    this.bitField0_ |= 2;
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }

        return this;
    }

    public static AddFloorRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddFloorRequest(), data);
    }

    public static AddFloorRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new AddFloorRequest()).mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int buildingId = 0;

    /**
     * Unlike the other setters this sets no bit, so whether the value is sent depends only on it
     * being non-zero.
     */
    public AddFloorRequest setBuildingId(int value) {
        this.buildingId = value;
        return this;
    }

    /**
     * Delegates to setFloorName, so it also rejects null and sets bit 2.
     */
    public AddFloorRequest setName(String value) {
        setFloorName(value);
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        // A building id of 0 is never written, so a receiver cannot tell 0 from absent. A negative
        // id takes a ten-byte varint value, as any negative int32 does.
        if (this.buildingId != 0) {
            output.writeInt32(901, this.buildingId);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.buildingId != 0) {
            // For buildingId 5, tag 7208 takes two varint bytes and the value takes one, adding 3.
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.buildingId);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            // 7208 is 901 times 8 plus wire type 0, the varint tag for field 901.
            case 7208:
                this.buildingId = input.readInt32();
                return true;
            // Returning false hands the tag to the regular switch in mergeFrom.
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
