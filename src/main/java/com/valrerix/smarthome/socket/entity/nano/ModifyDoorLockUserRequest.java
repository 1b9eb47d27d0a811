/*
 * Holds a request with six optional int fields (userId, userType, validFrom, validUntil, authMode,
 * lockId) and two optional strings (userName, password), and converts it to and from the protobuf
 * wire format through the nano runtime. Each field n owns presence bit 1 << (n - 1) in bitField0_,
 * from 0x1 for field 1 up to 0x80 for field 8. Setters turn a bit on, and the clear methods reset
 * the value and turn the bit off. writeTo, computeSerializedSize and mergeFrom test or set the
 * same bits, so only fields that were set or read are sent. Output is always in field-number
 * order, whatever order the setters ran in.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifyDoorLockUserRequest extends MessageNano {
    /**
     * Shared zero-length array, created at most once under the library lock; volatile so the
     * unlocked check sees the finished array.
     */
    public static volatile ModifyDoorLockUserRequest[] _emptyArray;

    public static ModifyDoorLockUserRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ModifyDoorLockUserRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * One presence bit per field: 0x1 userId, 0x2 userType, 0x4 validFrom, 0x8 validUntil, 0x10
     * authMode, 0x20 lockId, 0x40 userName, 0x80 password.
     */
    public int bitField0_;
    public int userId;
    public int userType;
    public int validFrom;
    public int validUntil;
    public int authMode;
    public int lockId;
    public String userName;
    public String password;

    public ModifyDoorLockUserRequest() {
        clear();
    }

    public ModifyDoorLockUserRequest clear() {
        bitField0_ = 0;
        userId = 0;
        userType = 0;
        validFrom = 0;
        validUntil = 0;
        authMode = 0;
        lockId = 0;
        // Strings reset to empty rather than null, so getUserName and getPassword return non-null
        // after clear even when the field is unset.
        userName = "";
        password = "";
        // -1 invalidates the cached size so a stale length is not reused.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // A set bit sends the value even when it equals the default, so setUserId(0) still
        // produces field 1.
        if ((bitField0_ & 0x1) != 0) {
            output.writeInt32(1, this.userId);
        }
        if ((bitField0_ & 0x2) != 0) {
            output.writeInt32(2, this.userType);
        }
        if ((bitField0_ & 0x4) != 0) {
            output.writeInt32(3, this.validFrom);
        }
        if ((bitField0_ & 0x8) != 0) {
            output.writeInt32(4, this.validUntil);
        }
        if ((bitField0_ & 0x10) != 0) {
            output.writeInt32(5, this.authMode);
        }
        if ((bitField0_ & 0x20) != 0) {
            output.writeInt32(6, this.lockId);
        }
        // Strings are written length-delimited: tag byte, length varint, then the UTF-8 bytes.
        if ((bitField0_ & 0x40) != 0) {
            output.writeString(7, this.userName);
        }
        if ((bitField0_ & 0x80) != 0) {
            output.writeString(8, this.password);
        }
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        // Example: with only userId 7 and userName "ab" set, field 1 costs 2 bytes (tag plus
        // varint) and field 7 costs 4 (tag, length 2, two data bytes), 6 bytes in total.
        if ((bitField0_ & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.userId);
        }
        if ((bitField0_ & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.userType);
        }
        if ((bitField0_ & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.validFrom);
        }
        if ((bitField0_ & 0x8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.validUntil);
        }
        if ((bitField0_ & 0x10) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.authMode);
        }
        if ((bitField0_ & 0x20) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.lockId);
        }
        if ((bitField0_ & 0x40) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.userName);
        }
        if ((bitField0_ & 0x80) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.password);
        }
        return size;
    }

    @Override
    public ModifyDoorLockUserRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        // Reads tag by tag until readTag returns 0 at the end of input; fields absent from the
        // input keep their current values and bits, and a repeated field keeps its last value.
        while (true) {
            int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
            if (tag == 0) {
                break;
            }
            switch (tag) {
                default:
                    // Unknown tags are skipped so that extra fields do not break parsing; a false
                    // result returns early with the fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                // Tags 8 through 48 in steps of 8 are fields 1 to 6 as varints (n << 3 | 0).
                case 8: {
                    this.userId = input.readInt32();
                    bitField0_ |= 0x1;
                    break;
                }
                case 16: {
                    this.userType = input.readInt32();
                    bitField0_ |= 0x2;
                    break;
                }
                case 24: {
                    this.validFrom = input.readInt32();
                    bitField0_ |= 0x4;
                    break;
                }
                case 32: {
                    this.validUntil = input.readInt32();
                    bitField0_ |= 0x8;
                    break;
                }
                case 40: {
                    this.authMode = input.readInt32();
                    bitField0_ |= 0x10;
                    break;
                }
                case 48: {
                    this.lockId = input.readInt32();
                    bitField0_ |= 0x20;
                    break;
                }
                // Tags 58 and 66 are fields 7 and 8 with wire type 2, the length-delimited form
                // used for strings.
                case 58: {
                    this.userName = input.readString();
                    bitField0_ |= 0x40;
                    break;
                }
                case 66: {
                    this.password = input.readString();
                    bitField0_ |= 0x80;
                    break;
                }
            }
        }
        return this;
    }

    public static ModifyDoorLockUserRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ModifyDoorLockUserRequest(), data);
    }

    public static ModifyDoorLockUserRequest parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new ModifyDoorLockUserRequest().mergeFrom(input);
    }

    public ModifyDoorLockUserRequest setPassword(String value) {
        // Null is refused, so password stays non-null as clear() leaves it.
        if (value == null) {
            throw new NullPointerException();
        }
        this.password = value;
        bitField0_ |= 0x80;
        return this;
    }

    public ModifyDoorLockUserRequest clearPassword() {
        // Dropping bit 0x80 stops the password being sent; getPassword then returns the empty
        // string.
        this.password = "";
        bitField0_ = (bitField0_ & ~0x80);
        return this;
    }

    /**
     * True after setPassword(""), so an empty string set on purpose is still sent as field 8.
     */
    public boolean hasPassword() {
        return (bitField0_ & 0x80) != 0;
    }

    public String getPassword() {
        return this.password;
    }

    /**
     * Any int is accepted with no range check; a negative userId serializes as a 10-byte varint.
     */
    public ModifyDoorLockUserRequest setUserId(int value) {
        this.userId = value;
        bitField0_ |= 0x1;
        return this;
    }

    public ModifyDoorLockUserRequest clearUserId() {
        this.userId = 0;
        bitField0_ = (bitField0_ & ~0x1);
        return this;
    }

    public boolean hasUserId() {
        return (bitField0_ & 0x1) != 0;
    }

    public int getUserId() {
        return this.userId;
    }

    public ModifyDoorLockUserRequest setLockId(int value) {
        this.lockId = value;
        bitField0_ |= 0x20;
        return this;
    }

    public ModifyDoorLockUserRequest clearLockId() {
        this.lockId = 0;
        bitField0_ = (bitField0_ & ~0x20);
        return this;
    }

    public boolean hasLockId() {
        return (bitField0_ & 0x20) != 0;
    }

    public int getLockId() {
        return this.lockId;
    }

    /**
     * validFrom and validUntil are set and sent independently; nothing here compares them.
     */
    public ModifyDoorLockUserRequest setValidFrom(int value) {
        this.validFrom = value;
        bitField0_ |= 0x4;
        return this;
    }

    public ModifyDoorLockUserRequest clearValidFrom() {
        this.validFrom = 0;
        bitField0_ = (bitField0_ & ~0x4);
        return this;
    }

    public boolean hasValidFrom() {
        return (bitField0_ & 0x4) != 0;
    }

    public int getValidFrom() {
        return this.validFrom;
    }

    public ModifyDoorLockUserRequest setUserName(String value) {
        // Null is refused, keeping userName non-null for writeString and computeStringSize.
        if (value == null) {
            throw new NullPointerException();
        }
        this.userName = value;
        bitField0_ |= 0x40;
        return this;
    }

    /**
     * Clears bit 0x40, so field 7 is left out of the output.
     */
    public ModifyDoorLockUserRequest clearUserName() {
        this.userName = "";
        bitField0_ = (bitField0_ & ~0x40);
        return this;
    }

    public boolean hasUserName() {
        return (bitField0_ & 0x40) != 0;
    }

    public String getUserName() {
        return this.userName;
    }

    /**
     * userType is stored as a plain int and sent as field 2 when set; no values are checked here.
     */
    public ModifyDoorLockUserRequest setUserType(int value) {
        this.userType = value;
        bitField0_ |= 0x2;
        return this;
    }

    public ModifyDoorLockUserRequest clearUserType() {
        this.userType = 0;
        bitField0_ = (bitField0_ & ~0x2);
        return this;
    }

    public boolean hasUserType() {
        return (bitField0_ & 0x2) != 0;
    }

    public int getUserType() {
        return this.userType;
    }

    /**
     * Sets bit 0x8 so validUntil goes out as field 4, independent of validFrom.
     */
    public ModifyDoorLockUserRequest setValidUntil(int value) {
        this.validUntil = value;
        bitField0_ |= 0x8;
        return this;
    }

    public ModifyDoorLockUserRequest clearValidUntil() {
        this.validUntil = 0;
        bitField0_ = (bitField0_ & ~0x8);
        return this;
    }

    public boolean hasValidUntil() {
        return (bitField0_ & 0x8) != 0;
    }

    public int getValidUntil() {
        return this.validUntil;
    }

    /**
     * Sets bit 0x10 so authMode goes out as field 5; any int is accepted.
     */
    public ModifyDoorLockUserRequest setAuthMode(int value) {
        this.authMode = value;
        bitField0_ |= 0x10;
        return this;
    }

    public ModifyDoorLockUserRequest clearAuthMode() {
        this.authMode = 0;
        bitField0_ = (bitField0_ & ~0x10);
        return this;
    }

    public boolean hasAuthMode() {
        return (bitField0_ & 0x10) != 0;
    }

    public int getAuthMode() {
        return this.authMode;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int authLevel = 0;

    public int getAuthLevel() {
        return this.authLevel;
    }

    public int deviceId = 0;

    public int getDeviceId() {
        return this.deviceId;
    }

    public ModifyDoorLockUserRequest setDeviceId(int value) {
        this.deviceId = value;
        return this;
    }

    public int subId = 0;

    public ModifyDoorLockUserRequest setSubId(int value) {
        this.subId = value;
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.authLevel != 0) {
            output.writeInt32(901, this.authLevel);
        }
        if (this.deviceId != 0) {
            output.writeInt32(902, this.deviceId);
        }
        if (this.subId != 0) {
            output.writeInt32(903, this.subId);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.authLevel != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.authLevel);
        }
        if (this.deviceId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.deviceId);
        }
        if (this.subId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.subId);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.authLevel = input.readInt32();
                return true;
            case 7216:
                this.deviceId = input.readInt32();
                return true;
            case 7224:
                this.subId = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
