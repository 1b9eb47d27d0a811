/*
 * Holds a reply with an int code, a 64-bit id, an int count and a list of GroupDeviceInfo entries,
 * and encodes and decodes it in the protocol buffer wire format through the nano runtime. Each of
 * the three scalars has a presence bit in hasBits0 (1 for code, 2 for id, 4 for count), kept by
 * the set and clear methods and by mergeFrom. writeTo and computeSerializedSize emit a scalar only
 * when its bit is set, then every non-null device as field 4. parseFrom starts from a cleared
 * instance, while mergeFrom on an existing one overwrites the scalars and appends devices.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AddGroupDeviceResponse extends MessageNano {
    public static volatile AddGroupDeviceResponse[] _emptyArray;
    public int code;
    public int count;
    public GroupDeviceInfo[] devices;
    /**
     * Presence bits: 1 for code, 2 for id, 4 for count; nothing here ties count to the number of
     * entries in devices.
     */
    public int hasBits0;
    public long id;

    public static AddGroupDeviceResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AddGroupDeviceResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public AddGroupDeviceResponse() {
        clear();
    }

    public AddGroupDeviceResponse clear() {
        this.hasBits0 = 0;
        this.code = 0;
        this.id = 0;
        this.count = 0;
        // Devices is reset to the array GroupDeviceInfo.getEmptyArray returns rather than to null,
        // although writeTo and mergeFrom also accept a null array.
        this.devices = GroupDeviceInfo.getEmptyArray();
        this.cachedSize = -1;
        return this;
    }

    public boolean hasCode() {
        return (this.hasBits0 & 1) != 0;
    }

    public int getCode() {
        return this.code;
    }

    public AddGroupDeviceResponse setCode(int code) {
        this.code = code;
        this.hasBits0 |= 1;
        return this;
    }

    public AddGroupDeviceResponse clearCode() {
        this.code = 0;
        // -2 clears only bit value 1; the other presence bits and their values are left as they
        // are.
        this.hasBits0 &= -2;
        return this;
    }

    public boolean hasId() {
        return (this.hasBits0 & 2) != 0;
    }

    public long getId() {
        return this.id;
    }

    public AddGroupDeviceResponse setId(long id) {
        this.id = id;
        this.hasBits0 |= 2;
        return this;
    }

    public AddGroupDeviceResponse clearId() {
        this.id = 0;
        // -3 clears only bit value 2, the id flag.
        this.hasBits0 &= -3;
        return this;
    }

    public boolean hasCount() {
        return (this.hasBits0 & 4) != 0;
    }

    public int getCount() {
        return this.count;
    }

    public AddGroupDeviceResponse setCount(int count) {
        this.count = count;
        this.hasBits0 |= 4;
        return this;
    }

    public AddGroupDeviceResponse clearCount() {
        this.count = 0;
        // -5 clears only bit value 4, the count flag.
        this.hasBits0 &= -5;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields go out in ascending number order, 1 to 4; the int32 code and count and the int64
        // id are written as varints.
        if ((this.hasBits0 & 1) != 0) {
            output.writeInt32(1, this.code);
        }
        if ((this.hasBits0 & 2) != 0) {
            output.writeInt64(2, this.id);
        }
        if ((this.hasBits0 & 4) != 0) {
            output.writeInt32(3, this.count);
        }
        if (this.devices != null && this.devices.length > 0) {
            for (int i = 0; i < this.devices.length; i++) {
                GroupDeviceInfo element = this.devices[i];
                if (element != null) {
                    output.writeMessage(4, (MessageNano) element);
                }
            }
        }
        super.writeTo(output);
    }

    public int computeSerializedSize() {
        // Sums the same fields that writeTo emits, so the two methods must change together or the
        // framing of a nested message will be wrong.
        int size = super.computeSerializedSize();
        if ((this.hasBits0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
        }
        if ((this.hasBits0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.id);
        }
        if ((this.hasBits0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.count);
        }
        if (this.devices != null && this.devices.length > 0) {
            for (int i = 0; i < this.devices.length; i++) {
                GroupDeviceInfo element = this.devices[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, (MessageNano) element);
                }
            }
        }
        return size;
    }

    public AddGroupDeviceResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 varint, 16 is field 2 varint, 24 is field 3 varint, and 34 is field
            // 4 length-delimited.
            if (tag == 8) {
                this.code = input.readInt32();
                this.hasBits0 |= 1;
            } else if (tag == 16) {
                this.id = input.readInt64();
                this.hasBits0 |= 2;
            } else if (tag == 24) {
                this.count = input.readInt32();
                this.hasBits0 |= 4;
            } else if (tag == 34) {
                // Example: a run of two field-4 entries arriving at an instance with no devices
                // gives arrayLength 2 and a new array of length 2.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                int i2 = this.devices == null ? 0 : this.devices.length;
                GroupDeviceInfo[] newArray = new GroupDeviceInfo[(i2 + arrayLength)];
                if (i2 != 0) {
                    System.arraycopy(this.devices, 0, newArray, 0, i2);
                }
                // Each pass reads one device and then consumes the following tag, which the count
                // above shows is another field-4 tag; the final device is read below without
                // consuming a tag.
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
                newArray[i2] = new GroupDeviceInfo();
                input.readMessage(newArray[i2]);
                // The array is replaced only after every element is read, so if a read throws
                // partway the previous list is still in place.
                this.devices = newArray;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static AddGroupDeviceResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (AddGroupDeviceResponse) MessageNano.mergeFrom(new AddGroupDeviceResponse(), data);
    }

    /**
     * Reads from a stream positioned at this message's bytes until readTag returns 0 or an
     * unknown-field skip stops it.
     */
    public static AddGroupDeviceResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AddGroupDeviceResponse().mergeFrom(input);
    }
}
