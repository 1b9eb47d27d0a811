package com.valrerix.smarthome.socket.entity.nano;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A role's right on one room (repeated field 11 of FamilyRoleInfo and AddFamilyRoleRequest):
 * the room code, the rights value carried as iconId, and the room's last modification time.
 * Written like DeviceRights beside it.
 */
public final class RoomRights extends MessageNano implements Cloneable, Parcelable {
    public static final Creator<RoomRights> CREATOR = new Creator<RoomRights>() {
        public RoomRights createFromParcel(Parcel source) {
            return new RoomRights(source);
        }

        public RoomRights[] newArray(int size) {
            return new RoomRights[size];
        }
    };
    public static volatile RoomRights[] _emptyArray;
    public int hasBits0;
    public int roomCode_;
    public int iconId_;
    public long lastModified_;

    public static RoomRights[] getEmptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RoomRights[0];
                }
            }
        }
        return _emptyArray;
    }

    public RoomRights() {
        clear();
    }

    public int getRoomCode() {
        return this.roomCode_;
    }

    public RoomRights setRoomCode(int value) {
        this.roomCode_ = value;
        this.hasBits0 |= 1;
        return this;
    }

    public int getIconId() {
        return this.iconId_;
    }

    public RoomRights setIconId(int value) {
        this.iconId_ = value;
        this.hasBits0 |= 2;
        return this;
    }

    public long getLastModified() {
        return this.lastModified_;
    }

    public RoomRights setLastModified(long value) {
        this.lastModified_ = value;
        this.hasBits0 |= 4;
        return this;
    }

    public RoomRights clear() {
        this.hasBits0 = 0;
        this.roomCode_ = 0;
        this.iconId_ = 0;
        this.lastModified_ = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.hasBits0 & 1) != 0) {
            output.writeInt32(1, this.roomCode_);
        }
        if ((this.hasBits0 & 2) != 0) {
            output.writeInt32(2, this.iconId_);
        }
        if ((this.hasBits0 & 4) != 0) {
            output.writeInt64(3, this.lastModified_);
        }
        super.writeTo(output);
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.hasBits0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.roomCode_);
        }
        if ((this.hasBits0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.iconId_);
        }
        if ((this.hasBits0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.lastModified_);
        }
        return size;
    }

    public RoomRights mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 8) {
                this.roomCode_ = input.readInt32();
                this.hasBits0 |= 1;
            } else if (tag == 16) {
                this.iconId_ = input.readInt32();
                this.hasBits0 |= 2;
            } else if (tag == 24) {
                this.lastModified_ = input.readInt64();
                this.hasBits0 |= 4;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static RoomRights parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RoomRights(), data);
    }

    public static RoomRights parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RoomRights().mergeFrom(input);
    }

    public RoomRights(Parcel in) {
        this.hasBits0 = in.readInt();
        this.roomCode_ = in.readInt();
        this.iconId_ = in.readInt();
        this.lastModified_ = in.readLong();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.hasBits0);
        dest.writeInt(this.roomCode_);
        dest.writeInt(this.iconId_);
        dest.writeLong(this.lastModified_);
    }
}
