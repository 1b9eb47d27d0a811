/*
 * Carries a floor id (int32, field 1) and a floor name (string, field 2) as a protobuf nano
 * message. Each field has its own bit in hasBits, 0x1 for the id and 0x2 for the name. Only fields
 * whose bit is set are written, counted in the size or reported by the has methods. Setters and
 * parsing set the bits; the clear methods and clear() remove them.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifyFloorRequest extends
    MessageNano {

    public static volatile ModifyFloorRequest[] emptyArrayInstance;

    // one bit per optional field that has been set
    public int hasBits;
    public int floorId;
    /**
     * Not null after construction: clear() sets it to "" and setName refuses null.
     */
    public String name;

    public static ModifyFloorRequest[] emptyArray() {
        // lazily create the shared empty array
        if (emptyArrayInstance == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayInstance == null) {
                    emptyArrayInstance = new ModifyFloorRequest[0];
                }
            }
        }
        return emptyArrayInstance;
    }

    public ModifyFloorRequest() {
        clear();
    }

    public ModifyFloorRequest clear() {
        hasBits = 0;
        floorId = 0;
        // The empty string is the default, so getName() does not return null on a new or cleared
        // request.
        name = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if ((hasBits & 0x00000001) != 0) {
            output.writeInt32(1, floorId);
        }
        // A name set to "" is still written, since presence comes from the bit and not from the
        // content.
        if ((hasBits & 0x00000002) != 0) {
            output.writeString(2, name);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((hasBits & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, floorId);
        }
        if ((hasBits & 0x00000002) != 0) {
            // Counts the tag, the length prefix and the UTF-8 bytes; for "A" that is 1 + 1 + 1 = 3
            // bytes.
            size += CodedOutputByteBufferNano.computeStringSize(2, name);
        }
        return size;
    }

    @Override
    public ModifyFloorRequest mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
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
                // Tag 8 is field 1 with the varint wire type (1 * 8 + 0).
                case 8: {
                    floorId = input.readInt32();
                    hasBits |= 0x00000001;
                    break;
                }
                // Tag 18 is field 2 with the length-delimited wire type (2 * 8 + 2).
                case 18: {
                    name = input.readString();
                    hasBits |= 0x00000002;
                    break;
                }
            }
        }
    }

    /**
     * Parses into a new instance, so no state carries over from earlier messages.
     */
    public static ModifyFloorRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ModifyFloorRequest(), data);
    }

    public static ModifyFloorRequest parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new ModifyFloorRequest().mergeFrom(input);
    }

    public boolean hasFloorId() {
        return (hasBits & 0x00000001) != 0;
    }

    public int getFloorId() {
        return floorId;
    }

    public ModifyFloorRequest clearFloorId() {
        floorId = 0;
        hasBits &= ~0x00000001;
        return this;
    }

    public ModifyFloorRequest setFloorId(int value) {
        floorId = value;
        hasBits |= 0x00000001;
        return this;
    }

    public boolean hasName() {
        return (hasBits & 0x00000002) != 0;
    }

    public String getName() {
        return name;
    }

    public ModifyFloorRequest clearName() {
        // Restoring "" and clearing bit 0x2 makes the request look as if no name had been given.
        name = "";
        hasBits &= ~0x00000002;
        return this;
    }

    public ModifyFloorRequest setName(String value) {
        // Null is refused up front because writeString and computeStringSize need a real string to
        // encode.
        if (value == null) {
            throw new NullPointerException();
        }
        name = value;
        hasBits |= 0x00000002;
        return this;
    }
}
