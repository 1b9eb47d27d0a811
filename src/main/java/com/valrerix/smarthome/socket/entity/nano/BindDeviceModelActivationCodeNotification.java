/*
 * Carries a device-model activation notice and converts it to and from protobuf nano wire format.
 * Its four fields are deviceModel, activationCode, status and message, numbered 1 to 4. Each has a
 * presence bit in bitField, 0x1 to 0x8 in field order, that setters set, clear methods unset, and
 * computeSerializedSize, writeTo and mergeFrom test. There are no fields beyond these four, so any
 * other tag is skipped as unknown.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class BindDeviceModelActivationCodeNotification extends MessageNano {
    public static volatile BindDeviceModelActivationCodeNotification[] _emptyArray;
    public String message;
    public String activationCode;
    public String deviceModel;
    public int status;
    public int bitField;
    public BindDeviceModelActivationCodeNotification() {
        super();
        reset();
    }

    public BindDeviceModelActivationCodeNotification reset() {
        // Clears all bits and restores the defaults; setting cachedSize to -1 forces the next size
        // query to recompute.
        bitField = 0;
        deviceModel = "";
        activationCode = "";
        status = 0;
        message = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Counts only the fields whose bit is set; a deviceModel of "AB" on field 1 costs 1 tag
        // byte + 1 length byte + 2 = 4 bytes.
        int size = super.computeSerializedSize();

        if ((bitField & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1,this.deviceModel);
        }
        if ((bitField & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2,this.activationCode);
        }
        if ((bitField & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3,this.status);
        }
        if ((bitField & 0x00000008) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4,this.message);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Writes in field order 1 to 4, then the base class output; it must cover exactly the
        // fields computeSerializedSize counted.
        if ((bitField & 0x00000001) != 0) {
            output.writeString(1,this.deviceModel);
        }
        if ((bitField & 0x00000002) != 0) {
            output.writeString(2,this.activationCode);
        }
        if ((bitField & 0x00000004) != 0) {
            output.writeInt32(3,this.status);
        }
        if ((bitField & 0x00000008) != 0) {
            output.writeString(4,this.message);
        }
        super.writeTo(output);
    }

    @Override
    public BindDeviceModelActivationCodeNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads until tag 0 or an end-group tag, overwriting each field it meets and setting its
        // bit; bits set before the call stay set.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:return this;
                // 10 is field 1 with wire type 2 (1 * 8 + 2); 24 below is field 3 as a varint (3 *
                // 8).
                case 10: {// 0000 1010 String
                    this.deviceModel = input.readString();
                    bitField |= 0x00000001;
                    break;
                }
                case 18: {// 0001 0010 String
                    this.activationCode = input.readString();
                    bitField |= 0x00000002;
                    break;
                }
                case 24: {// 0001 1000 Int32
                    this.status = input.readInt32();
                    bitField |= 0x00000004;
                    break;
                }
                case 34: {// 0010 0010 String
                    this.message = input.readString();
                    bitField |= 0x00000008;
                    break;
                }
                default: {
                    // Skips unknown fields; an end-group tag ends this message.
                    if (false == WireFormatNano.parseUnknownField(input,tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException for malformed bytes or for a read that did not end
     * at tag 0.
     */
    public static BindDeviceModelActivationCodeNotification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BindDeviceModelActivationCodeNotification(),data);
    }

    public static BindDeviceModelActivationCodeNotification parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new BindDeviceModelActivationCodeNotification().mergeFrom(input);
    }
    public static BindDeviceModelActivationCodeNotification[] emptyArray() {
        if (null == _emptyArray) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (null == _emptyArray) {
                    _emptyArray = new BindDeviceModelActivationCodeNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Null is refused with NullPointerException before anything changes; the same check guards
     * setActivationCode and setMessage.
     */
    public BindDeviceModelActivationCodeNotification setDeviceModel(String value) {
        if (null == value) {
            throw new NullPointerException();
        } else {
            this.deviceModel = value;
            bitField |= 0x00000001;
            return this;
        }
    }
    public BindDeviceModelActivationCodeNotification clearDeviceModel() {
        this.deviceModel = "";
        bitField &= ~0x00000001;
        return this;
    }
    public String getDeviceModel() {
        return this.deviceModel;
    }
    public boolean hasDeviceModel() {
        return (bitField & 0x00000001) != 0;
    }

    public BindDeviceModelActivationCodeNotification setActivationCode(String value) {
        if (null == value) {
            throw new NullPointerException();
        } else {
            this.activationCode = value;
            bitField |= 0x00000002;
            return this;
        }
    }
    public BindDeviceModelActivationCodeNotification clearActivationCode() {
        this.activationCode = "";
        bitField &= ~0x00000002;
        return this;
    }
    public String getActivationCode() {
        return this.activationCode;
    }
    public boolean hasActivationCode() {
        return (bitField & 0x00000002) != 0;
    }

    /**
     * Any status, 0 included, marks field 3 present, so it is written on the next writeTo.
     */
    public BindDeviceModelActivationCodeNotification setStatus(int value) {
        this.status = value;
        bitField |= 0x00000004;
        return this;
    }
    public BindDeviceModelActivationCodeNotification clearStatus() {
        this.status = 0;
        bitField &= ~0x00000004;
        return this;
    }
    public int getStatus() {
        return this.status;
    }
    /**
     * Tells an explicit 0 apart from an absent status, which getStatus alone cannot do.
     */
    public boolean hasStatus() {
        return (bitField & 0x00000004) != 0;
    }

    public BindDeviceModelActivationCodeNotification setMessage(String value) {
        if (null == value) {
            throw new NullPointerException();
        } else {
            this.message = value;
            bitField |= 0x00000008;
            return this;
        }
    }
    public BindDeviceModelActivationCodeNotification clearMessage() {
        this.message = "";
        bitField &= ~0x00000008;
        return this;
    }
    public String getMessage() {
        return this.message;
    }
    public boolean hasMessage() {
        return (bitField & 0x00000008) != 0;
    }
}
