/*
 * Holds a notification with optional int32 fields buildingId and floorNumber (bits 1 and 2, fields
 * 1 and 2) plus familyId on field 901 with no presence bit. writeTo emits the masked fields and
 * then familyId when it is non-zero. computeSerializedSize counts the same set. mergeFrom lets
 * mergeAddedField claim tag 7208 before the standard dispatch. setFloorIndex is a second entry
 * point that sets floorNumber and its bit.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FloorDeletedNotification extends MessageNano {
    public static volatile FloorDeletedNotification[] _emptyArray;
    public int bitField;
    public int buildingId;
    public int floorNumber;

    public static FloorDeletedNotification[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FloorDeletedNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    public FloorDeletedNotification() {
        clear();
    }

    public boolean hasBuildingId() {
        return (this.bitField & 1) != 0;
    }

    public int getBuildingId() {
        return this.buildingId;
    }

    public FloorDeletedNotification setBuildingId(int i) {
        this.buildingId = i;
        this.bitField |= 1;
        return this;
    }

    public FloorDeletedNotification clearBuildingId() {
        this.buildingId = 0;
        this.bitField &= -2;
        return this;
    }

    public boolean hasFloorNumber() {
        return (this.bitField & 2) != 0;
    }

    public int getFloorNumber() {
        return this.floorNumber;
    }

    public FloorDeletedNotification setFloorNumber(int i) {
        this.floorNumber = i;
        this.bitField |= 2;
        return this;
    }

    public FloorDeletedNotification clearFloorNumber() {
        this.floorNumber = 0;
        this.bitField &= -3;
        return this;
    }

    public FloorDeletedNotification clear() {
        this.bitField = 0;
        this.buildingId = 0;
        this.floorNumber = 0;
        // familyId is reset here too, because no bit tracks it and a reused object would otherwise
        // keep sending it.
        this.familyId = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if ((this.bitField & 1) != 0) {
            codedOutputByteBufferNano.writeInt32(1, this.buildingId);
        }
        if ((this.bitField & 2) != 0) {
            codedOutputByteBufferNano.writeInt32(2, this.floorNumber);
        }
        // familyId follows fields 1 and 2 and is left out when zero, so a family id of 0 cannot be
        // sent.
        writeAddedFields(codedOutputByteBufferNano);
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // Must count exactly what writeTo emits. With buildingId=2 and familyId=3, the total is 2
        // bytes (one-byte tag plus value) + 3 bytes (two-byte tag plus value) = 5.
        computeSerializedSize += addedFieldsSize();
        if ((this.bitField & 1) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.buildingId);
        }
        return (this.bitField & 2) != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(2, this.floorNumber) : computeSerializedSize;
    }

    @Override
    public FloorDeletedNotification mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            // Tag 7208 is claimed here first; tag 0 falls through to the end-of-input return
            // below.
            if (mergeAddedField(codedInputByteBufferNano, readTag)) {
                continue;
            }
            if (readTag == 0) {
                return this;
            }
            if (readTag == 8) {
                this.buildingId = codedInputByteBufferNano.readInt32();
                this.bitField |= 1;
            } else if (readTag == 16) {
                this.floorNumber = codedInputByteBufferNano.readInt32();
                this.bitField |= 2;
            } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                return this;
            }
        }
    }

    public static FloorDeletedNotification parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
        return (FloorDeletedNotification) MessageNano.mergeFrom(new FloorDeletedNotification(), bArr);
    }

    public static FloorDeletedNotification parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new FloorDeletedNotification().mergeFrom(codedInputByteBufferNano);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int familyId = 0;

    /**
     * Stores the value only; no bit is raised, and zero means the field is left out on write.
     */
    public FloorDeletedNotification setFamilyId(int value) {
        this.familyId = value;
        return this;
    }

    /**
     * Goes through setFloorNumber, so bit 2 is raised and the value is sent as field 2 rather than
     * as an added field.
     */
    public FloorDeletedNotification setFloorIndex(int value) {
        setFloorNumber(value);
        return this;
    }

    /**
     * Emits field 901 only for a non-zero familyId; its tag takes two bytes.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.familyId != 0) {
            output.writeInt32(901, this.familyId);
        }
    }

    /**
     * Mirrors writeAddedFields; the two must keep the same condition or the announced size will
     * not match the bytes written.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.familyId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.familyId);
        }
        return size;
    }

    /**
     * Tag 7208 is 901 × 8 with varint wire type 0. True means the tag was consumed and mergeFrom
     * reads the next one; false sends the tag on to the standard cases.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.familyId = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
