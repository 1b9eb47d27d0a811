/*
 * Holds six optional fields and converts them to and from the protocol buffer wire format: code,
 * deviceId, deviceName, retryCount, token and message, numbered 1 to 6. Each field has a presence
 * bit in bitField0, doubling from 1 for code to 32 for message. Setters and mergeFrom set the bit
 * and the clear methods drop it. computeSerializedSize and writeTo include only fields whose bit
 * is set, in field-number order. String setters reject null, while int setters accept any value
 * including zero.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AddSelroFenResponse extends MessageNano {

    public static volatile AddSelroFenResponse[] _emptyArray;
    /**
     * A field holding its default, such as code 0 or an empty token, is still written when its bit
     * is set. Only the bit decides.
     */
    public int bitField0;
    public int code;
    public String deviceId;
    public String deviceName;
    public int retryCount;
    public String token;
    public String message;

    public AddSelroFenResponse() {
        clear();
    }

    public static AddSelroFenResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AddSelroFenResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public AddSelroFenResponse setCode(int code) {
        this.code = code;
        this.bitField0 |= 1;
        return this;
    }

    public AddSelroFenResponse clearCode() {
        this.code = 0;
        this.bitField0 &= -2;
        return this;
    }

    /**
     * Null is rejected before any state changes, so after the exception the old value and its bit
     * stay intact.
     */
    public AddSelroFenResponse setDeviceId(String deviceId) {
        if (deviceId == null) {
            throw new NullPointerException();
        }
        this.deviceId = deviceId;
        this.bitField0 |= 2;
        return this;
    }

    /**
     * Each string costs a tag byte, a length varint and its UTF-8 bytes. For example, a deviceId
     * of "abc" adds 1 + 1 + 3 = 5 bytes. The total must equal what writeTo emits.
     */
    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
        }
        if ((this.bitField0 & 2) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.deviceId);
        }
        if ((this.bitField0 & 4) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.deviceName);
        }
        if ((this.bitField0 & 8) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(4, this.retryCount);
        }
        if ((this.bitField0 & 16) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, this.token);
        }
        return (this.bitField0 & 32) != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(6, this.message) : computeSerializedSize;
    }

    public AddSelroFenResponse setToken(String token) {
        if (token == null) {
            throw new NullPointerException();
        }
        this.token = token;
        this.bitField0 |= 16;
        return this;
    }

    public AddSelroFenResponse clearDeviceName() {
        this.deviceName = "";
        this.bitField0 &= -5;
        return this;
    }

    /**
     * -3 is ~2, so only the deviceId bit is cleared and the value reverts to the empty string.
     */
    public AddSelroFenResponse clearDeviceId() {
        this.deviceId = "";
        this.bitField0 &= -3;
        return this;
    }

    public AddSelroFenResponse clearToken() {
        this.token = "";
        this.bitField0 &= -17;
        return this;
    }

    /**
     * Getters return the stored value whether or not its bit is set. Use the matching has method
     * to tell a default from a value that was set or received.
     */
    public int getCode() {
        return this.code;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public String getMessage() {
        return this.message;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getToken() {
        return this.token;
    }

    public boolean hasCode() {
        return (this.bitField0 & 1) != 0;
    }

    public boolean hasRetryCount() {
        return (this.bitField0 & 8) != 0;
    }

    public boolean hasMessage() {
        return (this.bitField0 & 32) != 0;
    }

    public boolean hasDeviceName() {
        return (this.bitField0 & 4) != 0;
    }

    public boolean hasDeviceId() {
        return (this.bitField0 & 2) != 0;
    }

    public boolean hasToken() {
        return (this.bitField0 & 16) != 0;
    }

    /**
     * Uses the same field order and bit tests as computeSerializedSize. Changing one without the
     * other breaks the size the output is written into.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeInt32(1, this.code);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeString(2, this.deviceId);
        }
        if ((this.bitField0 & 4) != 0) {
            output.writeString(3, this.deviceName);
        }
        if ((this.bitField0 & 8) != 0) {
            output.writeInt32(4, this.retryCount);
        }
        if ((this.bitField0 & 16) != 0) {
            output.writeString(5, this.token);
        }
        if ((this.bitField0 & 32) != 0) {
            output.writeString(6, this.message);
        }
        super.writeTo(output);
    }

    /**
     * 8 and 32 are varint fields 1 and 4 (1<<3, 4<<3), while 18, 26, 42 and 50 are
     * length-delimited fields 2, 3, 5 and 6 (n<<3|2). Merging into an instance that already holds
     * values overwrites only the fields present in the input. Unknown tags are skipped by
     * parseUnknownField, and a false return stops parsing.
     */
    @Override
    public AddSelroFenResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int readTag = input.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag == 8) {
                this.code = input.readInt32();
                this.bitField0 |= 1;
            } else if (readTag == 18) {
                this.deviceId = input.readString();
                this.bitField0 |= 2;
            } else if (readTag == 26) {
                this.deviceName = input.readString();
                this.bitField0 |= 4;
            } else if (readTag == 32) {
                this.retryCount = input.readInt32();
                this.bitField0 |= 8;
            } else if (readTag == 42) {
                this.token = input.readString();
                this.bitField0 |= 16;
            } else if (readTag == 50) {
                this.message = input.readString();
                this.bitField0 |= 32;
            } else if (!WireFormatNano.parseUnknownField(input, readTag)) {
                return this;
            }
        }
    }

    public AddSelroFenResponse setMessage(String message) {
        if (message == null) {
            throw new NullPointerException();
        }
        this.message = message;
        this.bitField0 |= 32;
        return this;
    }

    public AddSelroFenResponse setDeviceName(String deviceName) {
        if (deviceName == null) {
            throw new NullPointerException();
        }
        this.deviceName = deviceName;
        this.bitField0 |= 4;
        return this;
    }

    /**
     * -9 is ~8, so only the retryCount bit is dropped and the other bits stay.
     */
    public AddSelroFenResponse clearRetryCount() {
        this.retryCount = 0;
        this.bitField0 &= -9;
        return this;
    }

    public AddSelroFenResponse clearMessage() {
        this.message = "";
        this.bitField0 &= -33;
        return this;
    }

    /**
     * Restores defaults for all six fields, drops every bit and resets cachedSize to -1. The
     * constructor calls it, and calling it before another mergeFrom keeps old values from carrying
     * over.
     */
    public AddSelroFenResponse clear() {
        this.bitField0 = 0;
        this.code = 0;
        this.deviceId = "";
        this.deviceName = "";
        this.retryCount = 0;
        this.token = "";
        this.message = "";
        this.cachedSize = -1;
        return this;
    }


    public AddSelroFenResponse setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        this.bitField0 |= 8;
        return this;
    }

    /**
     * Builds a fresh instance so the result never mixes with earlier values. Malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static AddSelroFenResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddSelroFenResponse(), data);
    }

    public static AddSelroFenResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AddSelroFenResponse().mergeFrom(input);
    }
}
