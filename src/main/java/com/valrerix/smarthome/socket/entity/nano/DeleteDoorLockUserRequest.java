/*
 * Holds a request with four optional int32 fields, numbered 1 to 4, and converts it to and from
 * the protobuf nano wire format. Each field has a bit in bitField0_: 1 is lockId_, 2 userId_, 4
 * userType_ and 8 authMode_. Setters and mergeFrom turn a field's bit on, and its clear method or
 * clear turns it off. writeTo emits, and computeSerializedSize counts, only fields whose bit is
 * on. The two must stay in step because the runtime allocates the output buffer from the computed
 * size.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteDoorLockUserRequest extends MessageNano {
    /**
     * Lazily built shared zero-length array; volatile so the double-checked lock in emptyArray
     * publishes it safely.
     */
    public static volatile DeleteDoorLockUserRequest[] _emptyArray;
    public int authMode_;
    /**
     * Presence bits; a field whose bit is off is left out of the encoding whatever its value.
     */
    public int bitField0_;
    public int lockId_;
    public int userId_;
    public int userType_;

    /**
     * Double-checked locking on the library's shared lock: at most one array is created, and later
     * calls skip the lock.
     */
    public static DeleteDoorLockUserRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteDoorLockUserRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public DeleteDoorLockUserRequest() {
        clear();
    }

    /**
     * Clears all four values and bits together; cachedSize -1 marks any cached serialized size as
     * stale.
     */
    public DeleteDoorLockUserRequest clear() {
        this.bitField0_ = 0;
        this.lockId_ = 0;
        this.userId_ = 0;
        this.userType_ = 0;
        this.authMode_ = 0;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Presence, not value: setLockId(0) makes this true and the 0 is then written.
     */
    public boolean hasLockId() {
        return (this.bitField0_ & 1) != 0;
    }

    public int getLockId() {
        return this.lockId_;
    }

    public DeleteDoorLockUserRequest setLockId(int value) {
        this.lockId_ = value;
        this.bitField0_ |= 1;
        return this;
    }

    /**
     * -2 is ~1, so only the lockId_ bit is cleared; the other clear methods use -3, -5 and -9 for
     * bits 2, 4 and 8.
     */
    public DeleteDoorLockUserRequest clearLockId() {
        this.lockId_ = 0;
        this.bitField0_ &= -2;
        return this;
    }

    public boolean hasUserId() {
        return (this.bitField0_ & 2) != 0;
    }

    public int getUserId() {
        return this.userId_;
    }

    public DeleteDoorLockUserRequest setUserId(int value) {
        this.userId_ = value;
        this.bitField0_ |= 2;
        return this;
    }

    public DeleteDoorLockUserRequest clearUserId() {
        this.userId_ = 0;
        this.bitField0_ &= -3;
        return this;
    }

    public boolean hasUserType() {
        return (this.bitField0_ & 4) != 0;
    }

    public int getUserType() {
        return this.userType_;
    }

    public DeleteDoorLockUserRequest setUserType(int value) {
        this.userType_ = value;
        this.bitField0_ |= 4;
        return this;
    }

    public DeleteDoorLockUserRequest clearUserType() {
        this.userType_ = 0;
        this.bitField0_ &= -5;
        return this;
    }

    public boolean hasAuthMode() {
        return (this.bitField0_ & 8) != 0;
    }

    public int getAuthMode() {
        return this.authMode_;
    }

    public DeleteDoorLockUserRequest setAuthMode(int value) {
        this.authMode_ = value;
        this.bitField0_ |= 8;
        return this;
    }

    public DeleteDoorLockUserRequest clearAuthMode() {
        this.authMode_ = 0;
        this.bitField0_ &= -9;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.lockId_);
        }
        if ((this.bitField0_ & 2) != 0) {
            output.writeInt32(2, this.userId_);
        }
        if ((this.bitField0_ & 4) != 0) {
            output.writeInt32(3, this.userType_);
        }
        if ((this.bitField0_ & 8) != 0) {
            output.writeInt32(4, this.authMode_);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.lockId_);
        }
        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.userId_);
        }
        if ((this.bitField0_ & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.userType_);
        }
        return (this.bitField0_ & 8) != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(4, this.authMode_) : size;
    }

    @Override
    public DeleteDoorLockUserRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.lockId_ = input.readInt32();
                this.bitField0_ |= 1;
            } else if (tag == 16) {
                this.userId_ = input.readInt32();
                this.bitField0_ |= 2;
            } else if (tag == 24) {
                this.userType_ = input.readInt32();
                this.bitField0_ |= 4;
            } else if (tag != 32) {
                // Unknown tags are skipped; a false return, as for an end-group tag, ends the
                // message.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.authMode_ = input.readInt32();
                this.bitField0_ |= 8;
            }
        }
    }

    /**
     * Parses into a fresh instance; malformed bytes raise InvalidProtocolBufferNanoException.
     */
    public static DeleteDoorLockUserRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeleteDoorLockUserRequest(), data);
    }

    public static DeleteDoorLockUserRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeleteDoorLockUserRequest().mergeFrom(input);
    }
}
