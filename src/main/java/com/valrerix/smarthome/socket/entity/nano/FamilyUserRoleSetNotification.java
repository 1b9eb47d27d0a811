/*
 * Holds one protobuf-nano message of seven optional scalar fields: two 64-bit values, two 32-bit
 * values and three flags. It converts the message to and from the wire format. Each setter stores
 * its value and raises one bit in bitField, and mergeFrom raises the bit of every field it reads.
 * writeTo and computeSerializedSize emit only the fields whose bit is raised, and they must agree
 * branch for branch, because the library uses the computed size for buffers and length prefixes
 * that the written bytes must fill. Construction goes through clear(), so a new instance has no
 * bits set and every value at zero or false.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FamilyUserRoleSetNotification extends MessageNano {
    public static volatile FamilyUserRoleSetNotification[] _emptyArray;
    /**
     * Presence mask: role 1, userId 2, permission 4, timestamp 8, visible 16, locked 32, pending
     * 64. The bits follow field numbers, not declaration order, so role owns the lowest bit as
     * field 1.
     */
    public int bitField;
    public long userId;
    public int role;
    public int permission;
    public long timestamp;
    public boolean visible;
    public boolean locked;
    public boolean pending;

    /**
     * Lazily creates one shared zero-length array using double-checked locking on the library's
     * init lock. Because the field is volatile, later calls see the published array without taking
     * the lock.
     */
    public static FamilyUserRoleSetNotification[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FamilyUserRoleSetNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    public FamilyUserRoleSetNotification() {
        clear();
    }

    public boolean hasUserId() {
        return (this.bitField & 2) != 0;
    }

    public long getUserId() {
        return this.userId;
    }

    public FamilyUserRoleSetNotification setUserId(long j) {
        this.userId = j;
        this.bitField |= 2;
        return this;
    }

    public FamilyUserRoleSetNotification clearUserId() {
        this.userId = 0;
        // -3 is ~2 in two's complement, so this clears only the userId bit and leaves the others
        // untouched. Resetting the value without the bit would still send a zero on the wire.
        this.bitField &= -3;
        return this;
    }

    public boolean hasRole() {
        return (this.bitField & 1) != 0;
    }

    public int getRole() {
        return this.role;
    }

    public FamilyUserRoleSetNotification setRole(int i) {
        this.role = i;
        this.bitField |= 1;
        return this;
    }

    public FamilyUserRoleSetNotification clearRole() {
        this.role = 0;
        this.bitField &= -2;
        return this;
    }

    public boolean hasPending() {
        return (this.bitField & 64) != 0;
    }

    public boolean isPending() {
        return this.pending;
    }

    /**
     * Setting false still raises bit 64, so an explicit false is written and hasPending() reports
     * true. Only clearPending() drops the field.
     */
    public FamilyUserRoleSetNotification setPending(boolean pending2) {
        this.pending = pending2;
        this.bitField |= 64;
        return this;
    }

    public FamilyUserRoleSetNotification clearPending() {
        this.pending = false;
        this.bitField &= -65;
        return this;
    }

    public boolean hasPermission() {
        return (this.bitField & 4) != 0;
    }

    public int getPermission() {
        return this.permission;
    }

    public FamilyUserRoleSetNotification setPermission(int i) {
        this.permission = i;
        this.bitField |= 4;
        return this;
    }

    public FamilyUserRoleSetNotification clearPermission() {
        this.permission = 0;
        this.bitField &= -5;
        return this;
    }

    public boolean hasLocked() {
        return (this.bitField & 32) != 0;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public FamilyUserRoleSetNotification setLocked(boolean z) {
        this.locked = z;
        this.bitField |= 32;
        return this;
    }

    public FamilyUserRoleSetNotification clearLocked() {
        this.locked = false;
        this.bitField &= -33;
        return this;
    }

    public boolean hasTimestamp() {
        return (this.bitField & 8) != 0;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public FamilyUserRoleSetNotification setTimestamp(long j) {
        this.timestamp = j;
        this.bitField |= 8;
        return this;
    }

    public FamilyUserRoleSetNotification clearTimestamp() {
        this.timestamp = 0;
        this.bitField &= -9;
        return this;
    }

    public boolean hasVisible() {
        return (this.bitField & 16) != 0;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public FamilyUserRoleSetNotification setVisible(boolean z) {
        this.visible = z;
        this.bitField |= 16;
        return this;
    }

    public FamilyUserRoleSetNotification clearVisible() {
        this.visible = false;
        this.bitField &= -17;
        return this;
    }

    public FamilyUserRoleSetNotification clear() {
        this.bitField = 0;
        this.userId = 0;
        this.role = 0;
        this.permission = 0;
        this.timestamp = 0;
        this.visible = false;
        this.locked = false;
        this.pending = false;
        // -1 marks the cached serialized size as not yet computed, so the next size query works it
        // out again from the cleared state.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // Fields go out in field-number order 1 to 7. Each int32 or int64 is a varint behind a
        // one-byte tag (field << 3, wire type 0), so role 5 takes two bytes, while a negative
        // int32 is sign-extended to ten varint bytes.
        if ((this.bitField & 1) != 0) {
            codedOutputByteBufferNano.writeInt32(1, this.role);
        }
        if ((this.bitField & 2) != 0) {
            codedOutputByteBufferNano.writeInt64(2, this.userId);
        }
        if ((this.bitField & 4) != 0) {
            codedOutputByteBufferNano.writeInt32(3, this.permission);
        }
        if ((this.bitField & 8) != 0) {
            codedOutputByteBufferNano.writeInt64(4, this.timestamp);
        }
        if ((this.bitField & 16) != 0) {
            codedOutputByteBufferNano.writeBool(5, this.visible);
        }
        if ((this.bitField & 32) != 0) {
            codedOutputByteBufferNano.writeBool(6, this.locked);
        }
        if ((this.bitField & 64) != 0) {
            codedOutputByteBufferNano.writeBool(7, this.pending);
        }
        // The base-class write comes last; for a plain MessageNano it adds no bytes.
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    public int computeSerializedSize() {
        // Starts from the base size, which is zero for MessageNano, and adds the encoded length of
        // each present field. A bool costs two bytes, tag plus value, so with only role=5 and
        // visible=true set the result is 2 + 2 = 4.
        int computeSerializedSize = super.computeSerializedSize();
        if ((this.bitField & 1) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.role);
        }
        if ((this.bitField & 2) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, this.userId);
        }
        if ((this.bitField & 4) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(3, this.permission);
        }
        if ((this.bitField & 8) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(4, this.timestamp);
        }
        if ((this.bitField & 16) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(5, this.visible);
        }
        if ((this.bitField & 32) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(6, this.locked);
        }
        return (this.bitField & 64) != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeBoolSize(7, this.pending) : computeSerializedSize;
    }

    @Override
    public FamilyUserRoleSetNotification mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            // readTag returns 0 at the end of the input, which ends the merge. A tag is the field
            // number times 8 plus the wire type, so tags 8 through 56 are fields 1 through 7 as
            // varints.
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            // Each recognised field overwrites the current value and raises its bit. Fields absent
            // from the input keep whatever this instance already held, so merging into a used
            // object combines both.
            if (readTag == 8) {
                this.role = codedInputByteBufferNano.readInt32();
                this.bitField |= 1;
            } else if (readTag == 16) {
                this.userId = codedInputByteBufferNano.readInt64();
                this.bitField |= 2;
            } else if (readTag == 24) {
                this.permission = codedInputByteBufferNano.readInt32();
                this.bitField |= 4;
            } else if (readTag == 32) {
                this.timestamp = codedInputByteBufferNano.readInt64();
                this.bitField |= 8;
            } else if (readTag == 40) {
                this.visible = codedInputByteBufferNano.readBool();
                this.bitField |= 16;
            } else if (readTag == 48) {
                this.locked = codedInputByteBufferNano.readBool();
                this.bitField |= 32;
            } else if (readTag == 56) {
                this.pending = codedInputByteBufferNano.readBool();
                this.bitField |= 64;
            } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                return this;
            }
        }
    }

    /**
     * Parses a complete byte array into a fresh instance; malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static FamilyUserRoleSetNotification parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
        return (FamilyUserRoleSetNotification) MessageNano.mergeFrom(new FamilyUserRoleSetNotification(), bArr);
    }

    /**
     * Reads from the stream's current position until tag 0 or until an unknown field stops the
     * parse.
     */
    public static FamilyUserRoleSetNotification parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new FamilyUserRoleSetNotification().mergeFrom(codedInputByteBufferNano);
    }
}
