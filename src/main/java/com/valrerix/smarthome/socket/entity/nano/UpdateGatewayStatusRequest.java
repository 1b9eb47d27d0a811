/*
 * Encodes a timestamp, mode and level as a nano protocol buffer message. Setters, clear methods
 * and mergeFrom keep one presence bit per field in _hasBits0. writeTo and computeSerializedSize
 * emit only the fields whose bit is set. Parsing accepts mode only within 0 through 5, while
 * timestamp and level are stored as read.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 更新网关状态
 */
public final class UpdateGatewayStatusRequest extends MessageNano {
    public static volatile UpdateGatewayStatusRequest[] _emptyArray;
    /**
     * Field 1, written as a 64-bit varint, while mode and level use 32-bit encoding.
     */
    public long timestamp;
    public int mode;
    public int level;

    public UpdateGatewayStatusRequest() {
        clear();
    }

    /**
     * 返回一个空的 UpdateGatewayStatusRequest 数组。
     */
    public static UpdateGatewayStatusRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UpdateGatewayStatusRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Bit 1 timestamp, bit 2 mode, bit 4 level; the clear methods drop them with -2, -3 and -5,
     * which are ~1, ~2 and ~4.
     */
    public int _hasBits0;

    public UpdateGatewayStatusRequest setTimestamp(final long value) {
        this.timestamp = value;
        this._hasBits0 |= 1;
        return this;
    }

    public UpdateGatewayStatusRequest clearTimestamp() {
        this.timestamp = 0L;
        this._hasBits0 &= -2;
        return this;
    }

    public UpdateGatewayStatusRequest setMode(final int value) {
        // No range check here; only mergeFrom restricts mode to 0 through 5.
        this.mode = value;
        this._hasBits0 |= 2;
        return this;
    }

    public UpdateGatewayStatusRequest clearMode() {
        this.mode = 0;
        this._hasBits0 &= -3;
        return this;
    }


    public long getTimestamp() {
        return this.timestamp;
    }

    public UpdateGatewayStatusRequest setLevel(final int value) {
        this.level = value;
        this._hasBits0 |= 4;
        return this;
    }

    public UpdateGatewayStatusRequest clearLevel() {
        this.level = 0;
        this._hasBits0 &= -5;
        return this;
    }

    public int getMode() {
        return this.mode;
    }

    public int getLevel() {
        return this.level;
    }


    public boolean hasTimestamp() {
        return (this._hasBits0 & 1) != 0;
    }

    public boolean hasMode() {
        return (this._hasBits0 & 2) != 0;
    }

    public boolean hasLevel() {
        return (this._hasBits0 & 4) != 0;
    }

    /**
     * Fields go out in number order, each only when its presence bit is set, matching
     * computeSerializedSize.
     */
    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if ((this._hasBits0 & 1) != 0) {
            output.writeInt64(1, this.timestamp);
        }
        if ((this._hasBits0 & 2) != 0) {
            output.writeInt32(2, this.mode);
        }
        if ((this._hasBits0 & 4) != 0) {
            output.writeInt32(3, this.level);
        }
        super.writeTo(output);
    }

    /**
     * Tags 8, 16 and 24 are varint fields 1, 2 and 3 (field number times 8, wire type 0); tag 0
     * ends the input.
     */
    @Override
    public UpdateGatewayStatusRequest mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        int tag;
        while (true) {
            tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.timestamp = input.readInt64();
                    this._hasBits0 |= 1;
                    continue;
                case 16:
                    // 只接受 0~5 的取值，其余忽略
                    int rawValue = input.readInt32();
                    switch (rawValue) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            this.mode = rawValue;
                            this._hasBits0 |= 2;
                            // continue applies to the enclosing while loop, so parsing moves on to
                            // the next tag instead of dropping out of the inner switch into case
                            // 24.
                            continue;
                        // An out-of-range value such as 7 is consumed and discarded; mode and its
                        // bit keep whatever they held before.
                        default:
                            continue;
                    }

                case 24:
                    this.level = input.readInt32();
                    this._hasBits0 |= 0x04;
                    continue;

                default:
                    // Unknown tags are skipped; a false result ends parsing with the fields read
                    // so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
            }
        }
    }

    public static UpdateGatewayStatusRequest parseFrom(final CodedInputByteBufferNano input) throws IOException {
        return new UpdateGatewayStatusRequest().mergeFrom(input);
    }

    /**
     * 通过来自一个字节数组解析 MessageNano。
     */
    public static UpdateGatewayStatusRequest parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UpdateGatewayStatusRequest(), data);
    }

    /**
     * 清除为默认值。
     * <p>
     * 返回的这个实例。
     */
    public UpdateGatewayStatusRequest clear() {
        this._hasBits0 = 0;
        this.timestamp = 0L;
        this.mode = 0;
        this.level = 0;
        // -1 marks the cached serialized size as stale, so it is recomputed on the next request.
        this.cachedSize = -1;
        return this;
    }

    /**
     * Example: a timestamp of 300 adds 3 bytes, a tag byte plus a two-byte varint, since 300
     * exceeds the 127 that fits in one varint byte.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this._hasBits0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.timestamp);
        }
        if ((this._hasBits0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.mode);
        }
        if ((this._hasBits0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.level);
        }
        return size;
    }
}
