/*
 * Carries a floor id, a version and a reason string as a protobuf-nano message, plus a name and an
 * update time in fields 902 and 903. The three regular fields use presence bits: set turns the bit
 * on, clear resets the value and the bit, and writeTo and computeSerializedSize write or count
 * only marked fields. mergeFrom passes each tag to mergeAddedField before its own switch. The
 * added fields are read there, and every other tag goes through the switch or is skipped.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FloorInfoChangedNotification extends MessageNano {
    /**
     * Shared zero-length array. It is created once, under a lock shared by all nano messages, and
     * is volatile so readers see it fully built.
     */
    public static volatile FloorInfoChangedNotification[] _emptyArray;
    public static FloorInfoChangedNotification[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                // Checked again inside the lock, because another thread may have created the array
                // while this one waited.
                if (_emptyArray == null) {
                    _emptyArray = new FloorInfoChangedNotification[0];
                }
            }
        }
        return _emptyArray;
    }
    // Presence bits of the optional fields
    public int bitField;
    // 0
    public int floorId;
    // 1
    public int version;
    // 2
    public String reason;

    /**
     * reset sets every default, including the added name and updateTime, and clears all presence
     * bits.
     */
    public FloorInfoChangedNotification() {
        reset();
    }
    // Field 0
    public FloorInfoChangedNotification setFloorId(int value) {
        floorId = value;
        // Only this bit makes writeTo send floorId, so setFloorId(0) still writes a zero.
        bitField |= 0x00000001;
        return this;
    }

    // Field 0
    public boolean hasFloorId() {
        return (bitField & 0x00000001) != 0;
    }
    // Field 0
    public int getFloorId() {
        return floorId;
    }

    // Field 0
    public FloorInfoChangedNotification clearFloorId() {
        floorId = 0;
        bitField &= ~0x00000001;
        return this;
    }

    // Field 1
    public FloorInfoChangedNotification setVersion(int value) {
        version = value;
        bitField |= 0x00000002;
        return this;
    }

    // Field 1
    public boolean hasVersion() {
        return (bitField & 0x00000002) != 0;
    }
    // Field 1
    public int getVersion() {
        return version;
    }

    // Field 1
    public FloorInfoChangedNotification clearVersion() {
        version = 0;
        bitField &= ~0x00000002;
        return this;
    }

    // Field 2
    public FloorInfoChangedNotification setReason(String value) {
        if (value == null) {
            // Throwing null raises a NullPointerException. A reason marked present through this
            // setter is therefore never null.
            throw null;
        }
        reason = value;
        bitField |= 0x00000004;
        return this;
    }
    // Field 2
    public boolean hasReason() {
        return (bitField & 0x00000004) != 0;
    }
    // Field 2
    public String getReason() {
        return reason;
    }

    // Field 2
    public FloorInfoChangedNotification clearReason() {
        // Cleared to the empty string rather than null, matching reset.
        reason = "";
        bitField &= ~0x00000004;
        return this;
    }

    public FloorInfoChangedNotification reset() {
        floorId = 0;
        version = 0;
        reason = "";
        bitField = 0;
        name = "";
        updateTime = 0L;
        // -1 forces the next size request to recompute instead of reusing an old size.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // bitField.0
        if ((bitField & 0x00000001) != 0) {
            // Bit 0 goes out as wire field 1, bit 1 as field 2 and bit 2 as field 3.
            output.writeInt32(1, floorId);
        }
        // bitField.1
        if ((bitField & 0x00000002) != 0) {
            output.writeInt32(2, version);
        }
        // bitField.2
        if ((bitField & 0x00000004) != 0) {
            output.writeString(3, reason);
        }
        // Added fields follow the regular ones, and each is written only when it is non-empty or
        // nonzero.
        writeAddedFields(output);
        super.writeTo(output);
    }

    /**
     * Overwrites each field it reads and marks it present. Fields absent from the input keep their
     * current values.
     */
    @Override
    public FloorInfoChangedNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Runs before the switch, so tags 7218 and 7224 are consumed here and never reach the
            // unknown-field skip.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    // Done reading.
                    return this;
                case 8:
                    // Tag 8 is field 1 with varint wire type (1*8+0).
                    floorId = input.readInt32();
                    bitField |= 0x00000001;
                    break;
                case 16:
                    version = input.readInt32();
                    bitField |= 0x00000002;
                    break;
                case 26:
                    // Tag 26 is field 3, length-delimited (3*8+2).
                    reason = input.readString();
                    bitField |= 0x00000004;
                    break;
                default:
                    // Skips unknown fields. If the library cannot skip the tag, parsing stops and
                    // returns the message read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Must count exactly what writeTo writes, so it uses the same presence bits and the same
     * added-field tests.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        // bitField.0
        if ((bitField & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, floorId);
        }
        // bitField.1
        if ((bitField & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, version);
        }
        // bitField.2
        if ((bitField & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, reason);
        }
        return size;
    }

    public static FloorInfoChangedNotification parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FloorInfoChangedNotification(), data);
    }

    public static FloorInfoChangedNotification parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new FloorInfoChangedNotification().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int getFloorIndex() {
        // Returns floorId, the same value getFloorId gives.
        return this.floorId;
    }

    /**
     * name and updateTime have no presence bit. An empty name or an updateTime of 0 is not
     * written, so the reader sees the default.
     */
    public String name = "";

    public String getName() {
        return this.name;
    }

    public long updateTime = 0L;

    public long getUpdateTime() {
        return this.updateTime;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        // Requires name to be non-null. reset and mergeAddedField only ever store non-null
        // strings.
        if (!this.name.isEmpty()) {
            output.writeString(902, this.name);
        }
        if (this.updateTime != 0) {
            // Written as an int64, field 903, so the full long range survives.
            output.writeInt64(903, this.updateTime);
        }
    }

    /**
     * Uses the same tests as writeAddedFields, so the size and the written bytes agree.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (!this.name.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(902, this.name);
        }
        if (this.updateTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(903, this.updateTime);
        }
        return size;
    }

    /**
     * 7218 is field 902 length-delimited (902*8+2). 7224 is field 903 varint (903*8+0).
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7218:
                this.name = input.readString();
                return true;
            case 7224:
                this.updateTime = input.readInt64();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
