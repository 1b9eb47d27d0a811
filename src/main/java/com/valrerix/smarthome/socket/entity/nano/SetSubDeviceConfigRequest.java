/*
 * Carries three optional fields, type, value and name, and converts them to and from the protobuf
 * nano wire format. bitField0 holds one presence bit per field: 1 for type, 2 for value and 4 for
 * name. Each setter raises its bit and each clear method lowers it. computeSerializedSize and
 * writeTo emit only fields whose bit is raised, in field order 1, 2, 3, and mergeFrom raises the
 * matching bit for each field it reads, so the has methods report which fields arrived.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetSubDeviceConfigRequest extends MessageNano {
    public static volatile SetSubDeviceConfigRequest[] emptyArray;
    public int bitField0;
    public String name;
    public int type;
    public int value;

    public SetSubDeviceConfigRequest() {
        reset();
    }

    public static SetSubDeviceConfigRequest[] getEmptyArray() {
        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new SetSubDeviceConfigRequest[0];
                }
            }
        }
        return emptyArray;
    }

    public SetSubDeviceConfigRequest setType(int type) {
        this.type = type;
        this.bitField0 |= 1;
        return this;
    }

    public SetSubDeviceConfigRequest setValue(int value) {
        this.value = value;
        this.bitField0 |= 2;
        return this;
    }

    public SetSubDeviceConfigRequest clearType() {
        this.type = 0;
        // -2 keeps every bit but 1, so the presence of value and name is untouched.
        this.bitField0 &= -2;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.value);
        }
        if ((this.bitField0 & 4) != 0) {
            // computeStringSize counts the tag, the length prefix and the string's encoded bytes,
            // not its char count.
            return size + CodedOutputByteBufferNano.computeStringSize(3, this.name);
        }
        return size;
    }

    public SetSubDeviceConfigRequest clearValue() {
        this.value = 0;
        // -3 clears only bit 2, the value flag.
        this.bitField0 &= -3;
        return this;
    }

    public String getName() {
        return this.name;
    }

    public int getType() {
        return this.type;
    }

    public int getValue() {
        return this.value;
    }

    public boolean hasName() {
        return (this.bitField0 & 4) != 0;
    }

    public boolean hasType() {
        return (this.bitField0 & 1) != 0;
    }

    public boolean hasValue() {
        return (this.bitField0 & 2) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeInt32(1, this.type);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeInt32(2, this.value);
        }
        if ((this.bitField0 & 4) != 0) {
            // Name is written last so fields stay in ascending number order, matching the size
            // sum.
            output.writeString(3, this.name);
        }
        super.writeTo(output);
    }

    @Override
    public SetSubDeviceConfigRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.type = input.readInt32();
                this.bitField0 |= 1;
            } else if (tag == 16) {
                this.value = input.readInt32();
                this.bitField0 |= 2;
            } else if (tag == 26) {
                this.name = input.readString();
                this.bitField0 |= 4;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public SetSubDeviceConfigRequest setName(String name) {
        if (name == null) {
            // Null is refused up front, so a null name never reaches serialization.
            throw new NullPointerException();
        }
        this.name = name;
        this.bitField0 |= 4;
        return this;
    }

    public SetSubDeviceConfigRequest clearName() {
        this.name = "";
        // -5 drops bit 4, so hasName turns false and the name is left out of the output.
        this.bitField0 &= -5;
        return this;
    }

    public SetSubDeviceConfigRequest reset() {
        this.bitField0 = 0;
        this.type = 0;
        this.value = 0;
        this.name = "";
        // -1 marks the cached size as stale after the fields change.
        this.cachedSize = -1;
        return this;
    }

    public static SetSubDeviceConfigRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetSubDeviceConfigRequest(), data);
    }

    public static SetSubDeviceConfigRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetSubDeviceConfigRequest().mergeFrom(input);
    }
}
