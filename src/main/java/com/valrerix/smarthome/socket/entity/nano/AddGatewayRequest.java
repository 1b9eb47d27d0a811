/*
 * Represents a protobuf request with four optional fields, an int32 type, two int64 times and a
 * string name, and moves it to and from the nano wire format. Setters raise a bit in bitField,
 * clear methods restore the default and drop it, and the has methods report it.
 * computeSerializedSize and writeTo both visit fields 1 to 4 in order and skip any field whose bit
 * is clear. mergeFrom sets value and bit for each recognised tag until the input ends.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AddGatewayRequest extends MessageNano {

    /**
     * Lazily created zero-length array shared by emptyArray callers; it is volatile for the
     * unlocked first check.
     */
    public static volatile AddGatewayRequest[] emptyCache;

    /**
     * Presence mask: 0x01 type, 0x02 createTime, 0x04 updateTime, 0x08 name, matching field
     * numbers 1 to 4.
     */
    public int bitField;

    public int type;

    /**
     * Sent as an int64 varint, so a 0 set through setCreateTime costs 2 bytes and a negative value
     * 11.
     */
    public long createTime;

    public long updateTime;

    public String name;

    public AddGatewayRequest() {
        reset();
    }

    public static AddGatewayRequest[] emptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyCache == null) {
                    emptyCache = new AddGatewayRequest[0];
                }
            }
        }
        return emptyCache;
    }

    public AddGatewayRequest setType(int type) {
        this.type = type;
        bitField |= 0x00000001;
        return this;
    }

    public AddGatewayRequest clearType() {
        type = 0;
        bitField &= ~0x00000001;
        return this;
    }

    public AddGatewayRequest clearCreateTime() {
        createTime = 0L;
        bitField &= ~0x00000002;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Sums tag plus value bytes for each present field. Example: type 2 and name "gw" give 1 +
        // 1 = 2 and 1 tag + 1 length + 2 bytes = 4, total 6. A createTime of 1,000,000 needs 20
        // bits, so it takes 3 varint bytes plus the tag, 4 in all.
        int computeSerializedSize = super.computeSerializedSize();
        if ((bitField & 0x00000001) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if ((bitField & 0x00000002) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, this.createTime);
        }
        if ((bitField & 0x00000004) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(3, this.updateTime);
        }
        if ((bitField & 0x00000008) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.name);
        }
        return computeSerializedSize;
    }

    public AddGatewayRequest clearUpdateTime() {
        updateTime = 0L;
        bitField &= ~0x00000004;
        return this;
    }

    public AddGatewayRequest clearName() {
        name = "";
        bitField &= ~0x00000008;
        return this;
    }

    public int getType() {
        return this.type;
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

    public boolean hasType() {
        return (this.bitField & 0x00000001) != 0;
    }

    public boolean hasCreateTime() {
        return (this.bitField & 0x00000002) != 0;
    }

    public boolean hasUpdateTime() {
        return (this.bitField & 0x00000004) != 0;
    }

    public boolean hasName() {
        return (this.bitField & 0x00000008) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((bitField & 0x00000001) != 0) {
            output.writeInt32(1, this.type);
        }
        if ((bitField & 0x00000002) != 0) {
            output.writeInt64(2, this.createTime);
        }
        if ((bitField & 0x00000004) != 0) {
            output.writeInt64(3, this.updateTime);
        }
        if ((bitField & 0x00000008) != 0) {
            output.writeString(4, this.name);
        }
        super.writeTo(output);
    }

    @Override
    public AddGatewayRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Tags 8, 16 and 24 are fields 1 to 3 as varints, and 34 is field 4 as length-delimited.
        // No reset happens first, so fields absent from the input keep their values; readTag
        // returning 0 marks the end of input.
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                case 8:
                    this.type = input.readInt32();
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
                case 34:
                    this.name = input.readString();
                    this.bitField |= 0x00000008;
                    break;
                default:
                    // Unknown fields are skipped and discarded; false means an end-group tag,
                    // which stops the parse.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public AddGatewayRequest setCreateTime(long createTime) {
        this.createTime = createTime;
        bitField |= 0x00000002;
        return this;
    }

    public AddGatewayRequest setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
        bitField |= 0x00000004;
        return this;
    }

    public AddGatewayRequest setName(String name) {
        // Null is rejected before any state changes, so on failure name keeps its old value and
        // its bit stays unchanged.
        if (name == null) {
            throw new NullPointerException();
        }
        this.name = name;
        bitField |= 0x00000008;
        return this;
    }

    public AddGatewayRequest reset() {
        bitField = 0;
        type = 0;
        createTime = 0L;
        updateTime = 0L;
        name = "";
        // -1 tells the base class that its cached serialized size is stale.
        cachedSize = -1;
        return this;
    }

    public static AddGatewayRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Parses into a new instance; malformed bytes raise InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new AddGatewayRequest(), data);
    }

    public static AddGatewayRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AddGatewayRequest().mergeFrom(input);
    }
}
