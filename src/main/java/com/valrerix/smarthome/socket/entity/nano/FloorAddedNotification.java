/*
 * Holds a notification with two optional int32 fields, buildingId and floorNumber, and an optional
 * string, floorName. Each is tracked by a bit in bitField (1, 2 and 4) and carried as fields 1 to
 * 3. Setters raise the bit and clear methods reset both value and bit. writeTo,
 * computeSerializedSize and mergeFrom use the same bits to decide which fields exist on the wire.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FloorAddedNotification extends MessageNano {
    public static volatile FloorAddedNotification[] _emptyArray;
    public int bitField;
    public int buildingId;
    public int floorNumber;
    /**
     * Never null through the shown methods: clear() and clearFloorName() set "", and setFloorName
     * rejects null.
     */
    public String floorName;

    public static FloorAddedNotification[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FloorAddedNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    public FloorAddedNotification() {
        clear();
    }

    public boolean hasBuildingId() {
        return (this.bitField & 1) != 0;
    }

    public int getBuildingId() {
        return this.buildingId;
    }

    public FloorAddedNotification setBuildingId(int i) {
        this.buildingId = i;
        this.bitField |= 1;
        return this;
    }

    public FloorAddedNotification clearBuildingId() {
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

    public FloorAddedNotification setFloorNumber(int i) {
        this.floorNumber = i;
        this.bitField |= 2;
        return this;
    }

    public FloorAddedNotification clearFloorNumber() {
        this.floorNumber = 0;
        this.bitField &= -3;
        return this;
    }

    public boolean hasFloorName() {
        return (this.bitField & 4) != 0;
    }

    public String getFloorName() {
        return this.floorName;
    }

    /**
     * Rejects null with NullPointerException before touching any state, so a failed call leaves
     * the old name and bit unchanged. An empty string is accepted and, with the bit raised, still
     * written.
     */
    public FloorAddedNotification setFloorName(String str) {
        if (str != null) {
            this.floorName = str;
            this.bitField |= 4;
            return this;
        }
        throw new NullPointerException();
    }

    public FloorAddedNotification clearFloorName() {
        // Resets to "" rather than null so getFloorName() keeps returning a non-null value after
        // clearing.
        this.floorName = "";
        this.bitField &= -5;
        return this;
    }

    /**
     * Resets all three fields and their bits; -1 marks the cached size as not yet computed.
     */
    public FloorAddedNotification clear() {
        this.bitField = 0;
        this.buildingId = 0;
        this.floorNumber = 0;
        this.floorName = "";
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
        if ((this.bitField & 4) != 0) {
            // writeString encodes the name as UTF-8 with a length prefix after tag 26 (field 3,
            // wire type 2). The byte count, not the character count, sets the length.
            codedOutputByteBufferNano.writeString(3, this.floorName);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if ((this.bitField & 1) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.buildingId);
        }
        if ((this.bitField & 2) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, this.floorNumber);
        }
        // computeStringSize counts UTF-8 bytes; a name "A1" costs 1 tag byte + 1 length byte + 2
        // bytes = 4.
        return (this.bitField & 4) != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(3, this.floorName) : computeSerializedSize;
    }

    @Override
    public FloorAddedNotification mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag == 8) {
                this.buildingId = codedInputByteBufferNano.readInt32();
                this.bitField |= 1;
            } else if (readTag == 16) {
                this.floorNumber = codedInputByteBufferNano.readInt32();
                this.bitField |= 2;
            } else if (readTag == 26) {
                // readString decodes the length-delimited bytes as UTF-8 into a new String,
                // replacing any earlier name.
                this.floorName = codedInputByteBufferNano.readString();
                this.bitField |= 4;
            } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                return this;
            }
        }
    }

    public static FloorAddedNotification parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
        return (FloorAddedNotification) MessageNano.mergeFrom(new FloorAddedNotification(), bArr);
    }

    public static FloorAddedNotification parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new FloorAddedNotification().mergeFrom(codedInputByteBufferNano);
    }
}
