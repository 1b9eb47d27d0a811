/*
 * Holds a request that carries a 64-bit id, an int group type and a list of GroupDeviceInfo
 * entries, and converts it to and from the protocol buffer wire format with the nano runtime.
 * Setters record presence in the bit mask hasBits0: bit 1 marks id and bit 2 marks group type.
 * writeTo and computeSerializedSize emit only the scalar fields whose bits are set, followed by
 * every non-null device as field 3. mergeFrom reads tags until the end of input and appends
 * repeated devices to any already held, so parsing into a used instance grows the list rather than
 * replacing it. setGroupId feeds an int into the same id field.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AddGroupDeviceRequest extends MessageNano {
    /**
     * Shared zero-length array, created once under InternalNano.LAZY_INIT_LOCK; it is volatile so
     * the unsynchronized first check in emptyArray sees a fully built array.
     */
    public static volatile AddGroupDeviceRequest[] _emptyArray;
    public GroupDeviceInfo[] devices;
    public int groupType;
    /**
     * Presence mask: bit value 1 marks id and 2 marks groupType; devices has no bit because its
     * array length tells whether any are present.
     */
    public int hasBits0;
    public long id;

    public static AddGroupDeviceRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AddGroupDeviceRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public AddGroupDeviceRequest() {
        clear();
    }

    public AddGroupDeviceRequest clear() {
        this.hasBits0 = 0;
        this.id = 0;
        this.groupType = 0;
        this.devices = GroupDeviceInfo.getEmptyArray();
        // -1 marks the cached serialized size as not computed, so it is worked out again after
        // this reset.
        this.cachedSize = -1;
        return this;
    }

    public boolean hasId() {
        return (this.hasBits0 & 1) != 0;
    }

    public long getId() {
        return this.id;
    }

    public AddGroupDeviceRequest setId(long id) {
        this.id = id;
        this.hasBits0 |= 1;
        return this;
    }

    public AddGroupDeviceRequest clearId() {
        this.id = 0;
        // -2 has every bit set except value 1, so only the id presence bit is cleared and
        // groupType's bit survives.
        this.hasBits0 &= -2;
        return this;
    }

    public boolean hasGroupType() {
        return (this.hasBits0 & 2) != 0;
    }

    public int getGroupType() {
        return this.groupType;
    }

    public AddGroupDeviceRequest setGroupType(int groupType) {
        this.groupType = groupType;
        this.hasBits0 |= 2;
        return this;
    }

    public AddGroupDeviceRequest clearGroupType() {
        this.groupType = 0;
        this.hasBits0 &= -3;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A field is written only when its presence bit is set, so an id explicitly set to 0 is
        // still sent while an id that was never set is left out.
        if ((this.hasBits0 & 1) != 0) {
            output.writeInt64(1, this.id);
        }
        if ((this.hasBits0 & 2) != 0) {
            output.writeInt32(2, this.groupType);
        }
        if (this.devices != null && this.devices.length > 0) {
            for (int i = 0; i < this.devices.length; i++) {
                GroupDeviceInfo element = this.devices[i];
                if (element != null) {
                    output.writeMessage(3, (MessageNano) element);
                }
            }
        }
        super.writeTo(output);
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must mirror writeTo field for field, because this size frames the message when it is
        // nested; null device slots are skipped here just as writeTo skips them.
        if ((this.hasBits0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.id);
        }
        if ((this.hasBits0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.groupType);
        }
        if (this.devices != null && this.devices.length > 0) {
            for (int i = 0; i < this.devices.length; i++) {
                GroupDeviceInfo element = this.devices[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, (MessageNano) element);
                }
            }
        }
        return size;
    }

    public AddGroupDeviceRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // A tag is the field number shifted left three bits plus the wire type: 8 is field 1
            // varint, 16 is field 2 varint, and 26 is field 3 length-delimited.
            if (tag == 8) {
                this.id = input.readInt64();
                this.hasBits0 |= 1;
            } else if (tag == 16) {
                this.groupType = input.readInt32();
                this.hasBits0 |= 2;
            } else if (tag == 26) {
                // Counts how many consecutive field-3 entries start here, so the array is grown
                // once for the whole run rather than once per element.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                int i2 = this.devices == null ? 0 : this.devices.length;
                GroupDeviceInfo[] newArray = new GroupDeviceInfo[(i2 + arrayLength)];
                if (i2 != 0) {
                    System.arraycopy(this.devices, 0, newArray, 0, i2);
                }
                // Example: with 2 devices already held and a run of 3, newArray has length 5;
                // indices 2 and 3 are read here, each followed by readTag to step onto the next
                // entry, and the loop stops when i3 reaches 5.
                while (true) {
                    int i3 = i2 + 1;
                    if (i3 >= newArray.length) {
                        break;
                    }
                    newArray[i2] = new GroupDeviceInfo();
                    input.readMessage(newArray[i2]);
                    input.readTag();
                    i2 = i3;
                }
                // The last element of the run is read without a following readTag, which leaves
                // the next tag for the outer loop to read.
                newArray[i2] = new GroupDeviceInfo();
                input.readMessage(newArray[i2]);
                this.devices = newArray;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    /**
     * Builds a fresh, cleared instance and merges the whole byte array into it; malformed input
     * surfaces as InvalidProtocolBufferNanoException.
     */
    public static AddGroupDeviceRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (AddGroupDeviceRequest) MessageNano.mergeFrom(new AddGroupDeviceRequest(), data);
    }

    public static AddGroupDeviceRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AddGroupDeviceRequest().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public AddGroupDeviceRequest setGroupId(int value) {
        // The int is widened to long and stored through setId, so the id presence bit is set and
        // the value is sent as field 1; negative values keep their sign.
        setId(value);
        return this;
    }

    // ---- end of members the callers use ----
}
