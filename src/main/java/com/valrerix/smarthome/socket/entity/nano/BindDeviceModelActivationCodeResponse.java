/*
 * Holds a reply with four optional fields (an int code, a message, an activation code and an int
 * ttl) and converts it to and from the protobuf nano wire format. Each setter stores a value and
 * raises one bit in hasBits. writeTo and computeSerializedSize emit only the fields whose bit is
 * set, and mergeFrom raises the same bits as it reads. The static parseFrom methods build a fresh
 * instance, which the constructor clears, and then merge the input into it. Assigning a public
 * field directly leaves its bit unset, so that value is not serialized.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class BindDeviceModelActivationCodeResponse extends MessageNano {
    /**
     * Shared zero-length array, built once on first use; the field is volatile so the
     * double-checked lock in emptyArray publishes it to other threads.
     */
    public static volatile BindDeviceModelActivationCodeResponse[] _emptyArray;
    public int code;

    /**
     * Presence mask: 0x1 code, 0x2 message, 0x4 activationCode, 0x8 ttl. A field is written only
     * when its bit is set, so a code of 0 passed to setCode is still sent, while a code left at
     * its default is not.
     */
    public int hasBits;
    public String message;
    public String activationCode;
    public int ttl;

    public static BindDeviceModelActivationCodeResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new BindDeviceModelActivationCodeResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public BindDeviceModelActivationCodeResponse() {
        clear();
    }

    public BindDeviceModelActivationCodeResponse clear() {
        hasBits = 0;
        code = 0;
        message = "";
        activationCode = "";
        ttl = 0;
        // Forces the next size query to recompute instead of reusing a size from before the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // Fields go out in field-number order. Each tag is (number << 3) | wire type, so field 1
        // as a varint is tag 8, which matches case 8 in mergeFrom.
        if ((hasBits & 0x00000001) != 0) {
            output.writeInt32(1, this.code);
        }
        if ((hasBits & 0x00000002) != 0) {
            output.writeString(2, this.message);
        }
        if ((hasBits & 0x00000004) != 0) {
            output.writeString(3, this.activationCode);
        }
        if ((hasBits & 0x00000008) != 0) {
            output.writeInt32(4, this.ttl);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Must add exactly what writeTo emits, field for field. For example, code 200 costs 1 tag
        // byte plus a 2-byte varint, 3 in all, and message "ok" costs 1 + 1 length byte + 2 = 4.
        int size = super.computeSerializedSize();
        if ((hasBits & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.code);
        }
        if ((hasBits & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, this.message);
        }
        if ((hasBits & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(3, this.activationCode);
        }
        if ((hasBits & 0x00000008) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(4, this.ttl);
        }
        return size;
    }

    @Override
    public BindDeviceModelActivationCodeResponse mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            // readTag gives 0 at the end of input, and case 0 then ends the loop. A field seen
            // twice keeps its last value, and fields absent from the input keep whatever this
            // object already held.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown tags are skipped and not stored; a false result stops parsing and
                    // returns the fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    this.code = input.readInt32();
                    this.hasBits |= 0x00000001;
                    break;
                }
                // 18 is field 2 with wire type 2 (length-delimited); 26 is field 3 as a string,
                // and 32 is field 4 as a varint.
                case 18: {
                    this.message = input.readString();
                    this.hasBits |= 0x00000002;
                    break;
                }
                case 26: {
                    this.activationCode = input.readString();
                    this.hasBits |= 0x00000004;
                    break;
                }
                case 32: {
                    this.ttl = input.readInt32();
                    this.hasBits |= 0x00000008;
                    break;
                }
            }
        }
    }

    public static BindDeviceModelActivationCodeResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException when the bytes do not form a well-formed
        // message.
        return MessageNano.mergeFrom(new BindDeviceModelActivationCodeResponse(), data);
    }

    public static BindDeviceModelActivationCodeResponse parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new BindDeviceModelActivationCodeResponse().mergeFrom(input);
    }

    public BindDeviceModelActivationCodeResponse setCode(int value) {
        this.code = value;
        this.hasBits |= 0x00000001;
        return this;
    }

    public boolean hasCode() {
        return (this.hasBits & 0x00000001) != 0;
    }

    public BindDeviceModelActivationCodeResponse clearCode() {
        this.code = 0;
        this.hasBits &= ~0x00000001;
        return this;
    }

    public int getCode() {
        return code;
    }

    public BindDeviceModelActivationCodeResponse setMessage(String value) {
        // Refusing null keeps message non-null for writeString and computeStringSize; clear and
        // mergeFrom also store only real strings.
        if (value == null) {
            throw new NullPointerException();
        }
        this.message = value;
        this.hasBits |= 0x00000002;
        return this;
    }

    public boolean hasMessage() {
        return (this.hasBits & 0x00000002) != 0;
    }

    /**
     * Restores the default and drops bit 0x2, so field 2 is left out of the output again.
     */
    public BindDeviceModelActivationCodeResponse clearMessage() {
        this.message = "";
        this.hasBits &= ~0x00000002;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public BindDeviceModelActivationCodeResponse setActivationCode(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.activationCode = value;
        this.hasBits |= 0x00000004;
        return this;
    }

    public boolean hasActivationCode() {
        return (this.hasBits & 0x00000004) != 0;
    }

    public BindDeviceModelActivationCodeResponse clearActivationCode() {
        this.activationCode = "";
        this.hasBits &= ~0x00000004;
        return this;
    }

    public String getActivationCode() {
        return activationCode;
    }

    public BindDeviceModelActivationCodeResponse setTtl(int value) {
        this.ttl = value;
        this.hasBits |= 0x00000008;
        return this;
    }

    public boolean hasTtl() {
        return (this.hasBits & 0x00000008) != 0;
    }

    public BindDeviceModelActivationCodeResponse clearTtl() {
        this.ttl = 0;
        this.hasBits &= ~0x00000008;
        return this;
    }

    public int getTtl() {
        return ttl;
    }
}
