/*
 * Carries an optional int value plus two repeated RoomPerm lists, roomPerms and subRoomPerms, and
 * converts them to and from the protobuf nano wire format. Value is field 1, guarded by bit 0 of
 * bitField0; roomPerms entries are field 2 and subRoomPerms entries are field 3, each embedded as
 * a nested message. computeSerializedSize, writeTo and mergeFrom follow the same field order and
 * skip null array entries on output, so the computed size matches the bytes written. reset puts
 * the shared empty RoomPerm array into both lists, so they are non-null on a fresh instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetRoomPermsResponse extends MessageNano {
    public static volatile SetRoomPermsResponse[] emptyArray;
    public int bitField0;
    public RoomPerm[] roomPerms;
    public RoomPerm[] subRoomPerms;
    public int value;

    public SetRoomPermsResponse() {
        reset();
    }

    public static SetRoomPermsResponse[] getEmptyArray() {
        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new SetRoomPermsResponse[0];
                }
            }
        }
        return emptyArray;
    }

    public SetRoomPermsResponse setValue(int value) {
        this.value = value;
        this.bitField0 |= 1;
        return this;
    }

    public SetRoomPermsResponse clearValue() {
        this.value = 0;
        this.bitField0 &= -2;
        return this;
    }

    public int getValue() {
        return this.value;
    }

    @Override
    public int computeSerializedSize() {
        // Index for the subRoomPerms walk further down; roomPerms uses its own counter.
        int i = 0;
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.value);
        }
        if (this.roomPerms != null && this.roomPerms.length > 0) {
            for (int i2 = 0; i2 < this.roomPerms.length; i2++) {
                RoomPerm element = this.roomPerms[i2];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        // An empty or null sub-list adds nothing, so the size reached so far is final.
        if (this.subRoomPerms == null || this.subRoomPerms.length <= 0) {
            return size;
        }
        // Walks subRoomPerms by index and stops once it passes the last element. Each non-null
        // entry adds its tag, its length prefix and its body.
        while (true) {
            int i3 = i;
            if (i3 >= this.subRoomPerms.length) {
                return size;
            }
            RoomPerm element2 = this.subRoomPerms[i3];
            if (element2 != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, element2);
            }
            i = i3 + 1;
        }
    }

    public boolean hasValue() {
        return (this.bitField0 & 1) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Counter for the subRoomPerms loop below.
        int i = 0;
        if ((this.bitField0 & 1) != 0) {
            output.writeInt32(1, this.value);
        }
        if (this.roomPerms != null && this.roomPerms.length > 0) {
            for (int i2 = 0; i2 < this.roomPerms.length; i2++) {
                RoomPerm element = this.roomPerms[i2];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        // Sub-entries are written after all roomPerms entries, in field-number order, which is the
        // same order the size was summed in.
        if (this.subRoomPerms != null && this.subRoomPerms.length > 0) {
            while (true) {
                int i3 = i;
                if (i3 >= this.subRoomPerms.length) {
                    break;
                }
                RoomPerm element2 = this.subRoomPerms[i3];
                if (element2 != null) {
                    output.writeMessage(3, element2);
                }
                i = i3 + 1;
            }
        }
        super.writeTo(output);
    }

    @Override
    public SetRoomPermsResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.value = input.readInt32();
                this.bitField0 |= 1;
            } else if (tag == 18) {
                // Counts the consecutive field-2 entries at the current position so that one array
                // holds the whole run; later runs are appended.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                int i = this.roomPerms == null ? 0 : this.roomPerms.length;
                RoomPerm[] newArray = new RoomPerm[(arrayLength + i)];
                if (i != 0) {
                    System.arraycopy(this.roomPerms, 0, newArray, 0, i);
                }
                while (i < newArray.length - 1) {
                    newArray[i] = new RoomPerm();
                    input.readMessage(newArray[i]);
                    // Reads the tag of the next entry in the run. The final entry leaves tag
                    // reading to the outer loop.
                    input.readTag();
                    i++;
                }
                newArray[i] = new RoomPerm();
                input.readMessage(newArray[i]);
                this.roomPerms = newArray;
            } else if (tag == 26) {
                int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                int i2 = this.subRoomPerms == null ? 0 : this.subRoomPerms.length;
                // Example: with no earlier sub-entries and a run of 2, the array has 2 slots;
                // index 0 is read inside the loop and index 1 after it.
                RoomPerm[] newArray2 = new RoomPerm[(arrayLength2 + i2)];
                if (i2 != 0) {
                    System.arraycopy(this.subRoomPerms, 0, newArray2, 0, i2);
                }
                while (i2 < newArray2.length - 1) {
                    newArray2[i2] = new RoomPerm();
                    input.readMessage(newArray2[i2]);
                    input.readTag();
                    i2++;
                }
                newArray2[i2] = new RoomPerm();
                input.readMessage(newArray2[i2]);
                this.subRoomPerms = newArray2;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public SetRoomPermsResponse reset() {
        this.bitField0 = 0;
        this.value = 0;
        this.roomPerms = RoomPerm.getEmptyArray();
        // Both lists start on one shared empty instance; merging replaces it with a new array
        // instead of writing into it.
        this.subRoomPerms = RoomPerm.getEmptyArray();
        this.cachedSize = -1;
        return this;
    }

    public static SetRoomPermsResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetRoomPermsResponse(), data);
    }

    public static SetRoomPermsResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetRoomPermsResponse().mergeFrom(input);
    }
}
