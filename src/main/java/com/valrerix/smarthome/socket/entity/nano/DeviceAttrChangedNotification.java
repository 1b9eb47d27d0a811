/*
 * Holds a socket notification with three optional int32 fields (type, value and status, fields 1
 * to 3) and a repeated SetAttr list as field 4. Each scalar has its own presence bit in
 * bitField0_, and setters, clearers, computeSerializedSize, writeTo and mergeFrom all read or
 * update those bits. Writing and sizing walk the fields in the same order, 1 to 4, and skip null
 * list entries. Parsing appends incoming SetAttr entries to any list already present rather than
 * replacing it.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeviceAttrChangedNotification extends MessageNano {
    public static volatile DeviceAttrChangedNotification[] _emptyArray;
    public SetAttr[] attributes;
    /**
     * Presence bits: 1 for type, 2 for value, 4 for status; attributes has no bit and is sent
     * whenever it holds non-null entries.
     */
    public int bitField0_;
    public int status;
    public int type;
    public int value;

    public static DeviceAttrChangedNotification[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceAttrChangedNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    public DeviceAttrChangedNotification() {
        clear();
    }

    public DeviceAttrChangedNotification clear() {
        this.bitField0_ = 0;
        this.type = 0;
        this.value = 0;
        this.status = 0;
        // clear() leaves attributes as the shared empty array, not null, so a new object's list
        // has length 0.
        this.attributes = SetAttr.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.value);
        }
        if ((this.bitField0_ & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.status);
        }
        // Each non-null element adds its own tag and length prefix; null entries count for
        // nothing, as in writeTo.
        if (this.attributes != null && this.attributes.length > 0) {
            for (int i = 0; i < this.attributes.length; i++) {
                SetAttr element = this.attributes[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                }
            }
            // A negative int32 above still costs a ten-byte varint plus the tag, because it is
            // sign-extended to 64 bits.
            return size;
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.type);
        }
        if ((this.bitField0_ & 2) != 0) {
            output.writeInt32(2, this.value);
        }
        if ((this.bitField0_ & 4) != 0) {
            output.writeInt32(3, this.status);
        }
        if (this.attributes != null && this.attributes.length > 0) {
            for (int i2 = 0; i2 < this.attributes.length; i2++) {
                SetAttr element = this.attributes[i2];
                if (element != null) {
                    output.writeMessage(4, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public DeviceAttrChangedNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 8, 16 and 24 are fields 1 to 3 as varints; 34 is field 4, length-delimited.
            if (tag != 8) {
                if (tag != 16) {
                    if (tag != 24) {
                        if (tag != 34) {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            // Counts how many field-4 entries follow in an unbroken run, starting
                            // with the one just read; the input position stays where it was.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                            int i = 0;
                            if (this.attributes == null) {
                                i = 0;
                            } else {
                                i = this.attributes.length;
                            }
                            // Example: an existing list of 1 and a run of 3 give a new array of 4;
                            // index 0 is copied, and indexes 1 to 3 are parsed.
                            SetAttr[] newArray = new SetAttr[(i + arrayLength)];
                            if (i != 0) {
                                System.arraycopy(this.attributes, 0, newArray, 0, i);
                            }
                            int i2 = i;
                            // Every entry except the last is followed by readTag, which consumes
                            // the next field-4 tag of the run before it is read.
                            while (i2 < newArray.length - 1) {
                                newArray[i2] = new SetAttr();
                                input.readMessage(newArray[i2]);
                                input.readTag();
                                i2++;
                            }
                            // The last entry is read without consuming a tag, so the outer loop's
                            // readTag sees whatever follows the run.
                            newArray[i2] = new SetAttr();
                            input.readMessage(newArray[i2]);
                            this.attributes = newArray;
                        }
                    } else {
                        this.status = input.readInt32();
                        this.bitField0_ |= 4;
                    }
                } else {
                    this.value = input.readInt32();
                    this.bitField0_ |= 2;
                }
            } else {
                this.type = input.readInt32();
                this.bitField0_ |= 1;
            }
        }
    }

    public static DeviceAttrChangedNotification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceAttrChangedNotification(), data);
    }

    public static DeviceAttrChangedNotification parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeviceAttrChangedNotification().mergeFrom(input);
    }

    public DeviceAttrChangedNotification clearType() {
        this.type = 0;
        this.bitField0_ &= -2;
        return this;
    }

    public int getType() {
        return this.type;
    }

    public boolean hasType() {
        return (this.bitField0_ & 1) != 0;
    }

    public DeviceAttrChangedNotification setValue(int value) {
        this.value = value;
        this.bitField0_ |= 2;
        return this;
    }

    public int getValue() {
        return this.value;
    }

    public DeviceAttrChangedNotification clearStatus() {
        this.status = 0;
        // -5 clears only bit 4, the status presence flag.
        this.bitField0_ &= -5;
        return this;
    }

    public DeviceAttrChangedNotification clearValue() {
        this.value = 0;
        // -3 clears only bit 2, leaving type and status untouched.
        this.bitField0_ &= -3;
        return this;
    }

    public boolean hasValue() {
        return (this.bitField0_ & 2) != 0;
    }

    public DeviceAttrChangedNotification setType(int value) {
        this.type = value;
        this.bitField0_ |= 1;
        return this;
    }

    public DeviceAttrChangedNotification setStatus(int value) {
        this.status = value;
        // Setting status also marks it present, so it is written even if the value is 0.
        this.bitField0_ |= 4;
        return this;
    }

    public int getStatus() {
        return this.status;
    }

    public boolean hasStatus() {
        return (this.bitField0_ & 4) != 0;
    }
}
