/*
 * Carries a request of six optional int32 fields and two optional strings, numbered 1 to 8 on the
 * wire, in the protobuf nano format. Each field has its own bit in presenceBits, and that bit
 * alone decides whether writeTo emits the field and whether computeSerializedSize counts it.
 * Setters set the bit, clear methods reset the value and the bit, and mergeFrom sets the bit for
 * each field it reads. A serialiser is expected to take the size and then call writeTo, and the
 * two must check the same bits to agree.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AddDoorLockUserRequest extends MessageNano {
    public static volatile AddDoorLockUserRequest[] _emptyArray;
    // One bit per optional field, set when the field holds a value
    public int presenceBits;
    public int lockId;
    public int userNo;
    public int authType;
    public int startTime;
    public int endTime;
    public int weekMask;
    /**
     * The string fields start as "" and never become null through clear or the setters, so getters
     * can return them without a null check.
     */
    public String cardNumber;
    public String userName;

    public static AddDoorLockUserRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AddDoorLockUserRequest[0];
                }
            }
        }

        return _emptyArray;
    }

    public AddDoorLockUserRequest() {
        this.clear();
    }

    public AddDoorLockUserRequest clear() {
        this.presenceBits = 0;
        this.lockId = 0;
        this.userNo = 0;
        this.authType = 0;
        this.startTime = 0;
        this.endTime = 0;
        this.weekMask = 0;
        this.cardNumber = "";
        this.userName = "";
        this.authLevel = 0;
        this.deviceId = 0;
        this.subId = 0;
        this.userId = 0;
        this.userType = 0;
        // Invalidates the cached size so it is recomputed after the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in ascending field number, each only when its presence bit is set. A
        // value assigned to a public field without its bit is silently left out.
        if ((this.presenceBits & 1) != 0) {
            output.writeInt32(1, this.lockId);
        }
        if ((this.presenceBits & 2) != 0) {
            output.writeInt32(2, this.userNo);
        }
        if ((this.presenceBits & 4) != 0) {
            output.writeInt32(3, this.authType);
        }
        if ((this.presenceBits & 8) != 0) {
            output.writeInt32(4, this.startTime);
        }
        if ((this.presenceBits & 16) != 0) {
            output.writeInt32(5, this.endTime);
        }
        if ((this.presenceBits & 32) != 0) {
            output.writeInt32(6, this.weekMask);
        }
        if ((this.presenceBits & 64) != 0) {
            // writeString writes the tag, a varint length and then the UTF-8 bytes of the string.
            output.writeString(7, this.cardNumber);
        }
        if ((this.presenceBits & 128) != 0) {
            output.writeString(8, this.userName);
        }
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        // These size terms mirror writeTo bit for bit. A field added to one method must be added
        // to the other, or the declared length and the bytes written will differ.
        if ((this.presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.lockId);
        }
        if ((this.presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.userNo);
        }
        if ((this.presenceBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.authType);
        }
        if ((this.presenceBits & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.startTime);
        }
        if ((this.presenceBits & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.endTime);
        }
        if ((this.presenceBits & 32) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.weekMask);
        }
        if ((this.presenceBits & 64) != 0) {
            // A string costs tag plus length varint plus UTF-8 bytes, so cardNumber "abc" adds 1 +
            // 1 + 3 = 5 bytes.
            size += CodedOutputByteBufferNano.computeStringSize(7, this.cardNumber);
        }
        if ((this.presenceBits & 128) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.userName);
        }
        return size;
    }

    @Override
    public AddDoorLockUserRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch(tag) {
                case 0:
                    return this;
                // A tag is (field number << 3) | wire type. 8, 16, 24, 32, 40 and 48 are fields 1
                // to 6 as varints, and 58 and 66 are fields 7 and 8 as length-delimited strings.
                case 8:
                    this.lockId = input.readInt32();
                    this.presenceBits |= 1;
                    break;
                case 16:
                    this.userNo = input.readInt32();
                    this.presenceBits |= 2;
                    break;
                case 24:
                    this.authType = input.readInt32();
                    this.presenceBits |= 4;
                    break;
                case 32:
                    this.startTime = input.readInt32();
                    this.presenceBits |= 8;
                    break;
                case 40:
                    this.endTime = input.readInt32();
                    this.presenceBits |= 16;
                    break;
                case 48:
                    this.weekMask = input.readInt32();
                    this.presenceBits |= 32;
                    break;
                case 58:
                    // A repeated string field replaces the earlier value, so the last occurrence
                    // wins.
                    this.cardNumber = input.readString();
                    this.presenceBits |= 64;
                    break;
                case 66:
                    this.userName = input.readString();
                    this.presenceBits |= 128;
                    break;
                default:
                    // Unknown tags are skipped, and a false return stops the parse with the fields
                    // read so far.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }

                    return this;
            }
        }
    }

    public static AddDoorLockUserRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddDoorLockUserRequest(), data);
    }

    public static AddDoorLockUserRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new AddDoorLockUserRequest()).mergeFrom(input);
    }

    public AddDoorLockUserRequest setLockId(int lockId) {
        this.lockId = lockId;
        this.presenceBits |= 1;
        return this;
    }

    public boolean hasLockId() {
        return (this.presenceBits & 1) != 0;
    }

    public AddDoorLockUserRequest clearLockId() {
        this.lockId = 0;
        // Each clear mask is the complement of the field's bit, here -2 for bit 1, so no other
        // field's presence is touched.
        this.presenceBits &= -2;
        return this;
    }

    public int getLockId() {
        return this.lockId;
    }

    public AddDoorLockUserRequest setUserNo(int userNo) {
        this.userNo = userNo;
        this.presenceBits |= 2;
        return this;
    }

    public boolean hasUserNo() {
        return (this.presenceBits & 2) != 0;
    }

    public AddDoorLockUserRequest clearUserNo() {
        this.userNo = 0;
        // -3 is the complement of 2, so only userNo's bit is cleared.
        this.presenceBits &= -3;
        return this;
    }

    public int getUserNo() {
        return this.userNo;
    }

    public AddDoorLockUserRequest setAuthType(int authType) {
        this.authType = authType;
        this.presenceBits |= 4;
        return this;
    }

    public boolean hasAuthType() {
        return (this.presenceBits & 4) != 0;
    }

    public AddDoorLockUserRequest clearAuthType() {
        this.authType = 0;
        // -5 is the complement of 4 and clears authType's bit alone.
        this.presenceBits &= -5;
        return this;
    }

    public int getAuthType() {
        return this.authType;
    }

    public AddDoorLockUserRequest setStartTime(int startTime) {
        this.startTime = startTime;
        this.presenceBits |= 8;
        return this;
    }

    public boolean hasStartTime() {
        return (this.presenceBits & 8) != 0;
    }

    public AddDoorLockUserRequest clearStartTime() {
        this.startTime = 0;
        // -9 is the complement of 8, leaving all other presence bits as they were.
        this.presenceBits &= -9;
        return this;
    }

    public int getStartTime() {
        return this.startTime;
    }

    public AddDoorLockUserRequest setEndTime(int endTime) {
        this.endTime = endTime;
        this.presenceBits |= 16;
        return this;
    }

    public boolean hasEndTime() {
        return (this.presenceBits & 16) != 0;
    }

    public AddDoorLockUserRequest clearEndTime() {
        this.endTime = 0;
        this.presenceBits &= -17;
        return this;
    }

    public int getEndTime() {
        return this.endTime;
    }

    public AddDoorLockUserRequest setWeekMask(int weekMask) {
        this.weekMask = weekMask;
        this.presenceBits |= 32;
        return this;
    }

    public boolean hasWeekMask() {
        return (this.presenceBits & 32) != 0;
    }

    public AddDoorLockUserRequest clearWeekMask() {
        this.weekMask = 0;
        this.presenceBits &= -33;
        return this;
    }

    public int getWeekMask() {
        return this.weekMask;
    }

    public AddDoorLockUserRequest setCardNumber(String cardNumber) {
        // Null is rejected before any state changes, so a failed call leaves the field and its bit
        // unchanged.
        if (cardNumber == null) {
            throw new NullPointerException();
        } else {
            this.cardNumber = cardNumber;
            this.presenceBits |= 64;
            return this;
        }
    }

    public boolean hasCardNumber() {
        return (this.presenceBits & 64) != 0;
    }

    public AddDoorLockUserRequest clearCardNumber() {
        this.cardNumber = "";
        // -65 is the complement of 64. After this, cardNumber is "" and is no longer written.
        this.presenceBits &= -65;
        return this;
    }

    public String getCardNumber() {
        return this.cardNumber;
    }

    public AddDoorLockUserRequest setUserName(String userName) {
        if (userName == null) {
            throw new NullPointerException();
        } else {
            this.userName = userName;
            this.presenceBits |= 128;
            return this;
        }
    }

    public boolean hasUserName() {
        return (this.presenceBits & 128) != 0;
    }

    public AddDoorLockUserRequest clearUserName() {
        this.userName = "";
        // -129 is the complement of 128 and clears userName's bit.
        this.presenceBits &= -129;
        return this;
    }

    public String getUserName() {
        return this.userName;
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

    public AddDoorLockUserRequest setDeviceId(int value) {
        this.deviceId = value;
        return this;
    }

    public int subId = 0;

    public AddDoorLockUserRequest setSubId(int value) {
        this.subId = value;
        return this;
    }

    public int userId = 0;

    public int getUserId() {
        return this.userId;
    }

    public AddDoorLockUserRequest setUserId(int value) {
        this.userId = value;
        return this;
    }

    public int userType = 0;

    public AddDoorLockUserRequest setUserType(int value) {
        this.userType = value;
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
        if (this.userId != 0) {
            output.writeInt32(904, this.userId);
        }
        if (this.userType != 0) {
            output.writeInt32(905, this.userType);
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
        if (this.userId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.userId);
        }
        if (this.userType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(905, this.userType);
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
            case 7232:
                this.userId = input.readInt32();
                return true;
            case 7240:
                this.userType = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
