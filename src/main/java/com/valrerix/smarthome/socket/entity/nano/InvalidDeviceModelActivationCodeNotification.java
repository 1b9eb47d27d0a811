/*
 * Defines a protobuf nano message that carries a device model string, an activation code string,
 * an int error code and a message string, each tracked by a bit in hasBits. Setters assign a value
 * and mark it present, and the per-field clear methods reset it to its default and unmark it.
 * computeSerializedSize and writeTo emit fields 1 to 4 in field-number order, and only those that
 * are marked. mergeFrom reads tags until input ends, setting each known field and its bit, and
 * skips tags it does not know.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class InvalidDeviceModelActivationCodeNotification extends MessageNano {
    public static volatile InvalidDeviceModelActivationCodeNotification[] _emptyArray;
    public String activationCode;
    public int errorCode;
    public String message;
    public String deviceModel;

    /**
     * Bits follow field numbers, not declaration order: 0x1 is deviceModel (1), 0x2 is
     * activationCode (2), 0x4 is errorCode (3) and 0x8 is message (4).
     */
    public int hasBits;

    public InvalidDeviceModelActivationCodeNotification() {
        clear();
    }

    public static InvalidDeviceModelActivationCodeNotification[] getEmptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new InvalidDeviceModelActivationCodeNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    public static InvalidDeviceModelActivationCodeNotification parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new InvalidDeviceModelActivationCodeNotification().mergeFrom(input);
    }

    public static InvalidDeviceModelActivationCodeNotification parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new InvalidDeviceModelActivationCodeNotification(), data);
    }

    public InvalidDeviceModelActivationCodeNotification setActivationCode(String activationCode) {
        // throw null raises a NullPointerException, so a null argument leaves both the field and
        // its bit untouched.
        if (activationCode == null) {
            throw null;
        }
        this.activationCode = activationCode;
        // Sets bit 0x2, the activation code's slot, even though this setter is listed first.
        this.hasBits |= 0x00000002;
        return this;
    }

    public InvalidDeviceModelActivationCodeNotification setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        this.hasBits |= 0x00000004;
        return this;
    }

    public InvalidDeviceModelActivationCodeNotification setMessage(String message) {
        if (message == null) {
            throw null;
        }
        this.message = message;
        this.hasBits |= 0x00000008;
        return this;
    }

    public InvalidDeviceModelActivationCodeNotification setDeviceModel(String deviceModel) {
        if (deviceModel == null) {
            throw null;
        }
        this.deviceModel = deviceModel;
        this.hasBits |= 0x00000001;
        return this;
    }

    public InvalidDeviceModelActivationCodeNotification clear() {
        // Strings reset to "" rather than null, so a fresh or cleared instance returns empty
        // strings from its getters.
        this.deviceModel = "";
        this.activationCode = "";
        this.errorCode = 0;
        this.message = "";
        this.hasBits = 0;
        this.cachedSize = -1;
        return this;
    }

    public InvalidDeviceModelActivationCodeNotification clearActivationCode() {
        this.activationCode = "";
        // Clears only bit 0x2, because 0xFFFFFFFF ^ 0x2 = 0xFFFFFFFD.
        this.hasBits = (this.hasBits & (0xFFFFFFFF ^ 0x00000002));
        return this;
    }

    public InvalidDeviceModelActivationCodeNotification clearErrorCode() {
        this.errorCode = 0;
        this.hasBits = (this.hasBits & (0xFFFFFFFF ^ 0x00000004));
        return this;
    }

    public InvalidDeviceModelActivationCodeNotification clearMessage() {
        this.message = "";
        this.hasBits = (this.hasBits & (0xFFFFFFFF ^ 0x00000008));
        return this;
    }

    public InvalidDeviceModelActivationCodeNotification clearDeviceModel() {
        this.deviceModel = "";
        this.hasBits = (this.hasBits & (0xFFFFFFFF ^ 0x00000001));
        return this;
    }

    public String getActivationCode() {
        return this.activationCode;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getMessage() {
        return this.message;
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public boolean hasActivationCode() {
        return (this.hasBits & 0x00000002) != 0;
    }

    public boolean hasErrorCode() {
        return (this.hasBits & 0x00000004) != 0;
    }

    public boolean hasMessage() {
        return (this.hasBits & 0x00000008) != 0;
    }

    public boolean hasDeviceModel() {
        return (this.hasBits & 0x00000001) != 0;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if ((this.hasBits & 0x00000001) != 0) {
            // A string field costs a tag byte, a length varint and its UTF-8 bytes: a deviceModel
            // of "abc" costs 1 + 1 + 3 = 5.
            computeSerializedSize +=
                    CodedOutputByteBufferNano.computeStringSize(1, this.deviceModel);
        }
        if ((this.hasBits & 0x00000002) != 0) {
            computeSerializedSize +=
                    CodedOutputByteBufferNano.computeStringSize(2, this.activationCode);
        }
        if ((this.hasBits & 0x00000004) != 0) {
            // A negative errorCode is sign-extended to a 10-byte varint, so -1 costs 11 bytes with
            // its tag.
            computeSerializedSize +=
                    CodedOutputByteBufferNano.computeInt32Size(3, this.errorCode);
        }
        if ((this.hasBits & 0x00000008) != 0) {
            computeSerializedSize +=
                    CodedOutputByteBufferNano.computeStringSize(4, this.message);
        }
        return computeSerializedSize;
    }

    @Override
    public InvalidDeviceModelActivationCodeNotification mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // A 0 from readTag means the input is exhausted.
                case 0:

                    return this;
                default:

                    // Unknown fields are skipped and dropped, so they are not written again by
                    // writeTo.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        continue;
                    }
                    return this;
                // Tag 10 is field 1 with length-delimited wire type (1 << 3 | 2); 18 and 34 are
                // fields 2 and 4 the same way, and 24 is field 3 as a varint.
                case 10:

                    // A repeated field 1 replaces the earlier string, so the last one wins.
                    this.deviceModel = input.readString();
                    this.hasBits |= 0x00000001;
                    break;
                case 18:

                    this.activationCode = input.readString();
                    this.hasBits |= 0x00000002;
                    break;
                case 24:

                    this.errorCode = input.readInt32();
                    this.hasBits |= 0x00000004;
                    break;
                case 34:

                    this.message = input.readString();
                    this.hasBits |= 0x00000008;
                    break;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Fields go out in number order 1 to 4, and only under the same bit checks as
        // computeSerializedSize, so the precomputed size matches the bytes written.
        if ((this.hasBits & 0x00000001) != 0) {
            output.writeString(1, this.deviceModel);
        }
        if ((this.hasBits & 0x00000002) != 0) {
            output.writeString(2, this.activationCode);
        }
        if ((this.hasBits & 0x00000004) != 0) {
            output.writeInt32(3, this.errorCode);
        }
        if ((this.hasBits & 0x00000008) != 0) {
            output.writeString(4, this.message);
        }
        super.writeTo(output);
    }
}
