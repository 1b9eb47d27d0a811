/*
 * Holds a floor id, a status and a message (fields 1 to 3) as a protobuf nano reply, plus a floor
 * name carried as string field 902. The three core fields use presence bits 0x1, 0x2 and 0x4 in
 * hasBits. The name has no bit and is written only when it is not empty. writeTo,
 * computeSerializedSize and mergeFrom each hand the name to a private helper, and getFloorIndex
 * returns the same value as getFloorId.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifyFloorResponse extends
    MessageNano {

    public static volatile ModifyFloorResponse[] emptyArrayInstance;

    // one bit per optional field that has been set
    public int hasBits;
    public int floorId;
    public int status;
    /**
     * Not null after construction or clear(); setMessage refuses null.
     */
    public String message;

    public static ModifyFloorResponse[] emptyArray() {
        // lazily create the shared empty array
        if (emptyArrayInstance == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayInstance == null) {
                    emptyArrayInstance = new ModifyFloorResponse[0];
                }
            }
        }
        return emptyArrayInstance;
    }

    public ModifyFloorResponse() {
        clear();
    }

    public ModifyFloorResponse clear() {
        hasBits = 0;
        floorId = 0;
        status = 0;
        message = "";
        // name is reset along with the core fields, so a cleared reply also drops the floor name.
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
        if ((hasBits & 0x00000002) != 0) {
            output.writeInt32(2, status);
        }
        if ((hasBits & 0x00000004) != 0) {
            output.writeString(3, message);
        }
        // The name follows fields 1 to 3, so the output stays in field-number order.
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Keeps the size in step with writeAddedFields: an empty name adds 0 bytes here and writes
        // nothing there.
        size += addedFieldsSize();
        if ((hasBits & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, floorId);
        }
        if ((hasBits & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, status);
        }
        if ((hasBits & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, message);
        }
        return size;
    }

    @Override
    public ModifyFloorResponse mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            // The name tag is tested first so that the default branch does not skip it as unknown.
            if (mergeAddedField(input, tag)) {
                continue;
            }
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
                    floorId = input.readInt32();
                    hasBits |= 0x00000001;
                    break;
                }
                // Tag 16 is field 2 with the varint wire type (2 * 8 + 0).
                case 16: {
                    status = input.readInt32();
                    hasBits |= 0x00000002;
                    break;
                }
                // Tag 26 is field 3, length-delimited (3 * 8 + 2).
                case 26: {
                    message = input.readString();
                    hasBits |= 0x00000004;
                    break;
                }
            }
        }
    }

    public static ModifyFloorResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ModifyFloorResponse(), data);
    }

    public static ModifyFloorResponse parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new ModifyFloorResponse().mergeFrom(input);
    }

    public boolean hasFloorId() {
        return (hasBits & 0x00000001) != 0;
    }

    public int getFloorId() {
        return floorId;
    }

    public ModifyFloorResponse clearFloorId() {
        floorId = 0;
        hasBits &= ~0x00000001;
        return this;
    }

    public ModifyFloorResponse setFloorId(int value) {
        floorId = value;
        hasBits |= 0x00000001;
        return this;
    }

    public boolean hasStatus() {
        return (hasBits & 0x00000002) != 0;
    }

    public int getStatus() {
        return status;
    }

    public ModifyFloorResponse clearStatus() {
        status = 0;
        hasBits &= ~0x00000002;
        return this;
    }

    /**
     * The bit is set even for 0, so an explicit status of 0 is sent while an unset one is left
     * out.
     */
    public ModifyFloorResponse setStatus(int value) {
        status = value;
        hasBits |= 0x00000002;
        return this;
    }

    public boolean hasMessage() {
        return (hasBits & 0x00000004) != 0;
    }

    public String getMessage() {
        return message;
    }

    public ModifyFloorResponse clearMessage() {
        message = "";
        hasBits &= ~0x00000004;
        return this;
    }

    public ModifyFloorResponse setMessage(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        message = value;
        hasBits |= 0x00000004;
        return this;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int getFloorIndex() {
        // Alias of getFloorId() that reads the same field; no separate index is stored or sent.
        return this.floorId;
    }

    /**
     * Set to "" before the constructor body runs; clear() then sets it to "" again.
     */
    public String name = "";

    public String getName() {
        return this.name;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        // Both null and "" count as absent, so an empty name sent by a peer cannot be told apart
        // from a missing one.
        if (this.name != null && !this.name.isEmpty()) {
            output.writeString(902, this.name);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.name != null && !this.name.isEmpty()) {
            // For the name "1F" this is 2 tag bytes (7218 needs two varint bytes), plus 1 length
            // byte, plus 2 data bytes, 5 in all.
            size += CodedOutputByteBufferNano.computeStringSize(902, this.name);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            // 7218 is field 902 with the length-delimited wire type (902 * 8 + 2).
            case 7218:
                this.name = input.readString();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
