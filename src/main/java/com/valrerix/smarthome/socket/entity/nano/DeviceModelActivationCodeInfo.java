/*
 * Carries a seven-field activation-code record as a nano protobuf message. Field number n has
 * presence bit 1 << (n - 1) in bitField. Setters and mergeFrom raise that bit and clearers lower
 * it, while writeTo and computeSerializedSize include a field only when its bit is set. After
 * clear(), the three string fields are empty rather than null, and their setters refuse null.
 * computeSerializedSize must test exactly what writeTo tests so the cached size matches the
 * output.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeviceModelActivationCodeInfo extends MessageNano {
    // 使用volatile修饰确保可见性
    public static volatile DeviceModelActivationCodeInfo[] emptyArray;

    // 双重检查加锁，延迟创建空数组
    public static DeviceModelActivationCodeInfo[] getEmptyArray() {
        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new DeviceModelActivationCodeInfo[0];
                }
            }
        }
        return emptyArray;
    }
    // 标志位：记录各字段是否已设置
    public int bitField;
    public int type;
    public int maxUses;
    public int usedCount;

    /**
     * The string fields are numbers 2 to 4, sent with tags 18, 26 and 34 (n << 3 | 2,
     * length-delimited).
     */
    public String activationCode;
    public String deviceModel;
    public String secret;
    public int validity;


    /**
     * clear() here leaves every bit down, the strings empty and the cached size unknown.
     */
    public DeviceModelActivationCodeInfo() {
        clear();
    }

    public int getType() {
        return this.type;
    }

    public boolean hasType() {
        // Tests only the bit, so a type explicitly set to 0 still reports true.
        return (this.bitField & 0x00000001) != 0;
    }

    public DeviceModelActivationCodeInfo setUsedCount(int n) {
        this.usedCount = n;
        // 0x40 is bit 6, the presence bit of field 7; the setter returns this so calls can be
        // chained.
        this.bitField |= 0x00000040;
        return this;
    }

    public DeviceModelActivationCodeInfo clearValidity() {
        this.validity = 0;
        // -17 is ~16 in two's complement, clearing only the validity bit.
        this.bitField &= -17;
        return this;
    }

    public DeviceModelActivationCodeInfo clearMaxUses() {
        this.maxUses = 0;
        // -33 is ~32, the maxUses bit.
        this.bitField &= -33;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // Fields go out in ascending number order, each only when its bit is set, followed by
        // whatever the base class writes.
        if ((this.bitField & 1) != 0) {
            codedOutputByteBufferNano.writeInt32(1, this.type);
        }
        if ((this.bitField & 2) != 0) {
            codedOutputByteBufferNano.writeString(2, this.activationCode);
        }
        if ((this.bitField & 4) != 0) {
            codedOutputByteBufferNano.writeString(3, this.deviceModel);
        }
        if ((this.bitField & 8) != 0) {
            codedOutputByteBufferNano.writeString(4, this.secret);
        }
        if ((this.bitField & 16) != 0) {
            codedOutputByteBufferNano.writeInt32(5, this.validity);
        }
        if ((this.bitField & 32) != 0) {
            codedOutputByteBufferNano.writeInt32(6, this.maxUses);
        }
        if ((this.bitField & 64) != 0) {
            codedOutputByteBufferNano.writeInt32(7, this.usedCount);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    public DeviceModelActivationCodeInfo mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        // Each label is field << 3 | wire type. 8 is field 1 as a varint; 18, 26 and 34 are fields
        // 2 to 4, length-delimited; 40, 48 and 56 are fields 5 to 7 as varints. A field seen twice
        // keeps its last value.
        block26: while (true) {
            int n;
            // A tag of 0 means the input is exhausted, which ends the merge.
            if ((n = codedInputByteBufferNano.readTag()) == 0) {
                return this;
            }
            switch (n) {
                case 8: {
                    this.type = codedInputByteBufferNano.readInt32();
                    this.bitField |= 1;
                    continue block26;
                }
                case 18: {
                    this.activationCode = codedInputByteBufferNano.readString();
                    this.bitField |= 2;
                    continue block26;
                }
                case 26: {
                    this.deviceModel = codedInputByteBufferNano.readString();
                    this.bitField |= 4;
                    continue block26;
                }
                case 34: {
                    this.secret = codedInputByteBufferNano.readString();
                    this.bitField |= 8;
                    continue block26;
                }
                case 40: {
                    this.validity = codedInputByteBufferNano.readInt32();
                    this.bitField |= 16;
                    continue block26;
                }
                case 48: {
                    this.maxUses = codedInputByteBufferNano.readInt32();
                    this.bitField |= 32;
                    continue block26;
                }
                case 56: {
                    this.usedCount = codedInputByteBufferNano.readInt32();
                    this.bitField |= 64;
                    continue block26;
                }
                default: {
                    // Unknown fields are skipped. A false return, given for an end-group tag,
                    // stops parsing and keeps what was read so far.
                    if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, n)) continue block26;
                    return this;
                }
            }
        }
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public boolean hasDeviceModel() {
        return (this.bitField & 0x00000004) != 0;
    }

    public static DeviceModelActivationCodeInfo parseFrom(byte[] byArray) throws InvalidProtocolBufferNanoException {
        // Builds a fresh instance and reports malformed bytes as
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new DeviceModelActivationCodeInfo(), byArray);
    }

    public int getMaxUses() {
        return this.maxUses;
    }

    public boolean hasMaxUses() {
        return (this.bitField & 0x00000020) != 0;
    }

    @Override
    public int computeSerializedSize() {
        // Must count the same fields under the same bit tests as writeTo, or the cached size stops
        // matching the bytes written.
        int n = super.computeSerializedSize();
        if ((this.bitField & 1) != 0) {
            n += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if ((this.bitField & 2) != 0) {
            n += CodedOutputByteBufferNano.computeStringSize(2, this.activationCode);
        }
        if ((this.bitField & 4) != 0) {
            n += CodedOutputByteBufferNano.computeStringSize(3, this.deviceModel);
        }
        if ((this.bitField & 8) != 0) {
            n += CodedOutputByteBufferNano.computeStringSize(4, this.secret);
        }
        if ((this.bitField & 16) != 0) {
            n += CodedOutputByteBufferNano.computeInt32Size(5, this.validity);
        }
        if ((this.bitField & 32) != 0) {
            n += CodedOutputByteBufferNano.computeInt32Size(6, this.maxUses);
        }
        if ((this.bitField & 64) != 0) {
            n += CodedOutputByteBufferNano.computeInt32Size(7, this.usedCount);
        }
        return n;
    }

    public DeviceModelActivationCodeInfo setType(int n) {
        this.type = n;
        this.bitField |= 0x00000001;
        return this;
    }

    public DeviceModelActivationCodeInfo setSecret(String string) {
        // Refusing null keeps writeString from receiving a null secret that the setter stored once
        // bit 8 is set.
        if (string == null) {
            throw new NullPointerException();
        }
        this.secret = string;
        this.bitField |= 0x00000008;
        return this;
    }

    public int getValidity() {
        return this.validity;
    }

    public int getUsedCount() {
        return this.usedCount;
    }

    public boolean hasUsedCount() {
        return (this.bitField & 0x00000040) != 0;
    }

    public boolean hasSecret() {
        return (this.bitField & 0x00000008) != 0;
    }

    public DeviceModelActivationCodeInfo setDeviceModel(String string) {
        if (string == null) {
            throw new NullPointerException();
        }
        this.deviceModel = string;
        this.bitField |= 0x00000004;
        return this;
    }

    public DeviceModelActivationCodeInfo clear() {
        this.bitField = 0;
        this.type = 0;
        this.activationCode = "";
        this.deviceModel = "";
        this.secret = "";
        this.validity = 0;
        this.maxUses = 0;
        this.usedCount = 0;
        // -1 marks the cached size as unknown, so a later cached-size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    public static DeviceModelActivationCodeInfo parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        // Parses into a new instance, reading until the end of input or an end-group tag.
        return new DeviceModelActivationCodeInfo().mergeFrom(codedInputByteBufferNano);
    }

    public DeviceModelActivationCodeInfo clearActivationCode() {
        this.activationCode = "";
        // -3 is ~2, clearing only the activationCode bit; the field itself returns to the empty
        // string as in clear().
        this.bitField &= -3;
        return this;
    }

    public DeviceModelActivationCodeInfo clearSecret() {
        this.secret = "";
        this.bitField &= -9;
        return this;
    }

    public DeviceModelActivationCodeInfo clearDeviceModel() {
        this.deviceModel = "";
        // -5 is ~4, the deviceModel bit.
        this.bitField &= -5;
        return this;
    }

    public DeviceModelActivationCodeInfo setActivationCode(String string) {
        if (string == null) {
            throw new NullPointerException();
        }
        this.activationCode = string;
        this.bitField |= 0x00000002;
        return this;
    }

    public DeviceModelActivationCodeInfo setMaxUses(int n) {
        this.maxUses = n;
        this.bitField |= 0x00000020;
        return this;
    }

    public DeviceModelActivationCodeInfo setValidity(int n) {
        this.validity = n;
        this.bitField |= 0x00000010;
        return this;
    }

    public boolean hasValidity() {
        return (this.bitField & 0x00000010) != 0;
    }

    public boolean hasActivationCode() {
        return (this.bitField & 0x00000002) != 0;
    }

    public DeviceModelActivationCodeInfo clearUsedCount() {
        this.usedCount = 0;
        this.bitField &= -65;
        return this;
    }

    public String getSecret() {
        return this.secret;
    }

    public DeviceModelActivationCodeInfo clearType() {
        this.type = 0;
        // -2 is ~1, the type bit.
        this.bitField &= -2;
        return this;
    }

    public String getActivationCode() {
        return this.activationCode;
    }
}
