/*
 * Represents a protobuf reply with eight optional fields, a result code, type, status, two int64
 * times and three strings, and converts it through the nano wire format. Each field has a bit in
 * bitField: setters raise it, clear methods drop it and restore the default, and has methods read
 * it. The bits follow field numbers rather than the order in which the fields are declared.
 * computeSerializedSize, writeTo and mergeFrom all rely on the same pairing of bits to numbers, so
 * a change to one must be made in all three.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AddGatewayResponse extends MessageNano {

    /**
     * Shared zero-length array from emptyArray, built once under InternalNano.LAZY_INIT_LOCK; it
     * is volatile so the unlocked check sees a complete array.
     */
    public static volatile AddGatewayResponse[] emptyCache;

    /**
     * Presence mask by field number: 0x01 code (1), 0x02 createTime (2), 0x04 updateTime (3), 0x08
     * type (4), 0x10 name (5), 0x20 status (6), 0x40 address (7), 0x80 serial (8). Only fields
     * whose bit is set are sized and written.
     */
    public int bitField;

    public int code;

    /**
     * Field 4 with bit 0x08, although it is declared second.
     */
    public int type;

    /**
     * Field 8 with the highest bit, 0x80; it is written last in writeTo and added last in
     * computeSerializedSize.
     */
    public String serial;

    public long createTime;

    public long updateTime;

    public String name;

    public int status;

    /**
     * String field 7 with bit 0x40. Like name and serial, it resets to "" and its setter rejects
     * null.
     */
    public String address;

    public AddGatewayResponse() {
        reset();
    }

    public static AddGatewayResponse[] emptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyCache == null) {
                    emptyCache = new AddGatewayResponse[0];
                }
            }
        }
        return emptyCache;
    }

    public AddGatewayResponse setCode(int code) {
        this.code = code;
        bitField |= 0x00000001;
        return this;
    }

    public AddGatewayResponse clearCode() {
        code = 0;
        bitField &= ~0x00000001;
        return this;
    }

    public AddGatewayResponse clearType() {
        type = 0;
        bitField &= ~0x00000008;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Adds tag and value bytes for each present field in field-number order. Example: code 0,
        // name "hub" and status 1 give 2 + (1 tag + 1 length + 3) + 2 = 9.
        int computeSerializedSize = super.computeSerializedSize();
        if ((bitField & 0x00000001) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
        }
        if ((bitField & 0x00000002) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, this.createTime);
        }
        if ((bitField & 0x00000004) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(3, this.updateTime);
        }
        if ((bitField & 0x00000008) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(4, this.type);
        }
        if ((bitField & 0x00000010) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, this.name);
        }
        if ((bitField & 0x00000020) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(6, this.status);
        }
        if ((bitField & 0x00000040) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(7, this.address);
        }
        // The serial field is folded into the return instead of a separate if, with the same
        // effect: its bytes count only when bit 0x80 is set.
        return (bitField & 0x00000080) != 0
                ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(8, this.serial)
                : computeSerializedSize;
    }

    public AddGatewayResponse clearSerial() {
        serial = "";
        bitField &= ~0x00000080;
        return this;
    }

    public AddGatewayResponse clearCreateTime() {
        createTime = 0L;
        bitField &= ~0x00000002;
        return this;
    }

    public AddGatewayResponse clearUpdateTime() {
        updateTime = 0L;
        bitField &= ~0x00000004;
        return this;
    }

    public AddGatewayResponse clearName() {
        name = "";
        bitField &= ~0x00000010;
        return this;
    }

    public AddGatewayResponse clearStatus() {
        status = 0;
        bitField &= ~0x00000020;
        return this;
    }

    public AddGatewayResponse clearAddress() {
        address = "";
        bitField &= ~0x00000040;
        return this;
    }

    public int getCode() {
        return this.code;
    }

    public int getType() {
        return this.type;
    }

    public String getSerial() {
        return this.serial;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public String getName() {
        return this.name;
    }

    public int getStatus() {
        return this.status;
    }

    public String getAddress() {
        return this.address;
    }

    public boolean hasCode() {
        return (this.bitField & 0x00000001) != 0;
    }

    public boolean hasType() {
        return (this.bitField & 0x00000008) != 0;
    }

    public boolean hasSerial() {
        return (this.bitField & 0x00000080) != 0;
    }

    public boolean hasCreateTime() {
        return (this.bitField & 0x00000002) != 0;
    }

    public boolean hasUpdateTime() {
        return (this.bitField & 0x00000004) != 0;
    }

    public boolean hasName() {
        return (this.bitField & 0x00000010) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Emits fields 1 to 8 in order, testing the same bits as computeSerializedSize so that the
        // byte count it reported matches what is written.
        if ((bitField & 0x00000001) != 0) {
            output.writeInt32(1, this.code);
        }
        if ((bitField & 0x00000002) != 0) {
            output.writeInt64(2, this.createTime);
        }
        if ((bitField & 0x00000004) != 0) {
            output.writeInt64(3, this.updateTime);
        }
        if ((bitField & 0x00000008) != 0) {
            output.writeInt32(4, this.type);
        }
        if ((bitField & 0x00000010) != 0) {
            output.writeString(5, this.name);
        }
        if ((bitField & 0x00000020) != 0) {
            output.writeInt32(6, this.status);
        }
        if ((bitField & 0x00000040) != 0) {
            output.writeString(7, this.address);
        }
        if ((bitField & 0x00000080) != 0) {
            output.writeString(8, this.serial);
        }
        super.writeTo(output);
    }

    public boolean hasStatus() {
        return (this.bitField & 0x00000020) != 0;
    }

    public boolean hasAddress() {
        return (this.bitField & 0x00000040) != 0;
    }

    @Override
    public AddGatewayResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Each tag is field number times 8 plus wire type: 8, 16, 24, 32 and 48 are the varint
        // fields 1, 2, 3, 4 and 6, and 42, 58 and 66 are the length-delimited strings 5, 7 and 8.
        // Example: bytes 0x30 0x02 give tag 48, so status becomes 2 and bit 0x20 is set. The
        // message is not reset first, so absent fields keep earlier values and a repeated field
        // keeps the last one.
        while (true) {
            int tag = input.readTag();
            // readTag returns 0 at end of input, which is the normal exit.
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                case 8:
                    this.code = input.readInt32();
                    this.bitField |= 0x00000001;
                    break;
                case 16:
                    this.createTime = input.readInt64();
                    this.bitField |= 0x00000002;
                    break;
                case 24:
                    this.updateTime = input.readInt64();
                    this.bitField |= 0x00000004;
                    break;
                case 32:
                    this.type = input.readInt32();
                    this.bitField |= 0x00000008;
                    break;
                case 42:
                    this.name = input.readString();
                    this.bitField |= 0x00000010;
                    break;
                case 48:
                    this.status = input.readInt32();
                    this.bitField |= 0x00000020;
                    break;
                case 58:
                    this.address = input.readString();
                    this.bitField |= 0x00000040;
                    break;
                case 66:
                    this.serial = input.readString();
                    this.bitField |= 0x00000080;
                    break;
                default:
                    // Unknown fields are skipped and not stored, so they vanish on re-serialising;
                    // false means an end-group tag ended this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public AddGatewayResponse setCreateTime(long createTime) {
        this.createTime = createTime;
        bitField |= 0x00000002;
        return this;
    }

    public AddGatewayResponse setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
        bitField |= 0x00000004;
        return this;
    }

    public AddGatewayResponse setStatus(int status) {
        this.status = status;
        bitField |= 0x00000020;
        return this;
    }

    public AddGatewayResponse setSerial(String serial) {
        // Rejects null before assigning, so a failed call changes neither serial nor its bit.
        if (serial == null) {
            throw new NullPointerException();
        }
        this.serial = serial;
        bitField |= 0x00000080;
        return this;
    }

    public AddGatewayResponse setType(int type) {
        this.type = type;
        bitField |= 0x00000008;
        return this;
    }

    public AddGatewayResponse setAddress(String address) {
        if (address == null) {
            throw new NullPointerException();
        }
        this.address = address;
        bitField |= 0x00000040;
        return this;
    }

    public AddGatewayResponse setName(String name) {
        if (name == null) {
            throw new NullPointerException();
        }
        this.name = name;
        bitField |= 0x00000010;
        return this;
    }

    public AddGatewayResponse reset() {
        bitField = 0;
        code = 0;
        createTime = 0L;
        updateTime = 0L;
        type = 0;
        name = "";
        status = 0;
        address = "";
        serial = "";
        // -1 marks the cached serialized size as stale so that the next getSerializedSize
        // recomputes it; the constructor relies on this method for all defaults.
        cachedSize = -1;
        return this;
    }

    public static AddGatewayResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Parses into a fresh instance so no earlier values leak in; malformed bytes raise
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new AddGatewayResponse(), data);
    }

    public static AddGatewayResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        // Stream variant: reads until end of input or an end-group tag, and reports read errors as
        // IOException.
        return new AddGatewayResponse().mergeFrom(input);
    }
}
