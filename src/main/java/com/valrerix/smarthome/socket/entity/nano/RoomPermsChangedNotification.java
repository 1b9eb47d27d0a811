package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Pushed when the room permissions of a family member change.
 */
public final class RoomPermsChangedNotification extends MessageNano {
    public static volatile RoomPermsChangedNotification[] _emptyArray;
    public int familyId;
    public long userId;
    public int roomId;

    public static RoomPermsChangedNotification[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RoomPermsChangedNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    public RoomPermsChangedNotification() {
        clear();
    }

    public int getFamilyId() {
        return this.familyId;
    }

    public RoomPermsChangedNotification setFamilyId(int value) {
        this.familyId = value;
        return this;
    }

    public long getUserId() {
        return this.userId;
    }

    public RoomPermsChangedNotification setUserId(long value) {
        this.userId = value;
        return this;
    }

    public int getRoomId() {
        return this.roomId;
    }

    public RoomPermsChangedNotification setRoomId(int value) {
        this.roomId = value;
        return this;
    }

    public RoomPermsChangedNotification clear() {
        this.familyId = 0;
        this.userId = 0L;
        this.roomId = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.familyId != 0) {
            output.writeInt32(1, this.familyId);
        }
        if (this.userId != 0L) {
            output.writeInt64(2, this.userId);
        }
        if (this.roomId != 0) {
            output.writeInt32(3, this.roomId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.familyId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.familyId);
        }
        if (this.userId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.userId);
        }
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.roomId);
        }
        return size;
    }

    @Override
    public RoomPermsChangedNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 8) {
                this.familyId = input.readInt32();
            } else if (tag == 16) {
                this.userId = input.readInt64();
            } else if (tag == 24) {
                this.roomId = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static RoomPermsChangedNotification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RoomPermsChangedNotification(), data);
    }

    public static RoomPermsChangedNotification parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RoomPermsChangedNotification().mergeFrom(input);
    }
}
