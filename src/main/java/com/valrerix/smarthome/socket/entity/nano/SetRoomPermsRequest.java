/*
 * Carries an optional int value, a repeated list of RoomPerm messages and an extra roomId, and
 * converts them to and from the protobuf nano wire format. Value is field 1 and is guarded by bit
 * 0 of bitField0. Each non-null RoomPerm is field 2, embedded as its own message, and roomId is
 * field 901, present whenever it is nonzero. computeSerializedSize and writeTo must agree on the
 * same fields, so both call the roomId helpers, and mergeFrom offers each tag to mergeAddedField
 * before its own cases.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetRoomPermsRequest extends MessageNano {
    public static volatile SetRoomPermsRequest[] emptyArray;
    public int bitField0;
    public RoomPerm[] roomPerms;
    public int value;

    public SetRoomPermsRequest() {
        reset();
    }

    public static SetRoomPermsRequest[] getEmptyArray() {
        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new SetRoomPermsRequest[0];
                }
            }
        }
        return emptyArray;
    }

    public SetRoomPermsRequest setValue(int value) {
        this.value = value;
        this.bitField0 |= 1;
        return this;
    }

    public SetRoomPermsRequest clearValue() {
        this.value = 0;
        this.bitField0 &= -2;
        return this;
    }

    public int getValue() {
        return this.value;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // roomId is counted first here but written last in writeTo; the order does not change the
        // total.
        size += addedFieldsSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.value);
        }
        // reset leaves an empty array rather than null, but the null check still covers a caller
        // that assigned null directly.
        if (this.roomPerms == null || this.roomPerms.length <= 0) {
            return size;
        }
        for (int i = 0; i < this.roomPerms.length; i++) {
            RoomPerm element = this.roomPerms[i];
            // Null entries are skipped here and in writeTo alike, so the summed size stays equal
            // to the bytes written.
            if (element != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, element);
            }
        }
        return size;
    }

    public boolean hasValue() {
        return (this.bitField0 & 1) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeInt32(1, this.value);
        }
        if (this.roomPerms != null && this.roomPerms.length > 0) {
            for (int i = 0; i < this.roomPerms.length; i++) {
                RoomPerm element = this.roomPerms[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public SetRoomPermsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Added fields are tried before the end check. Tag 0 never matches 7208, so end of
            // input still reaches the return below.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.value = input.readInt32();
                this.bitField0 |= 1;
            } else if (tag == 18) {
                // The library counts how many field-2 entries follow back to back and then
                // rewinds, so the array grows once per run instead of once per element.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                int i = this.roomPerms == null ? 0 : this.roomPerms.length;
                // New entries are appended after existing ones. With 2 already held and a run of
                // 3, the array has 5 slots: indices 2 and 3 are read in the loop and index 4 after
                // it.
                RoomPerm[] newArray = new RoomPerm[(arrayLength + i)];
                if (i != 0) {
                    System.arraycopy(this.roomPerms, 0, newArray, 0, i);
                }
                while (i < newArray.length - 1) {
                    newArray[i] = new RoomPerm();
                    input.readMessage(newArray[i]);
                    // Consumes the next field-2 tag that the count already found. The last element
                    // skips this step so the outer loop reads the following tag itself.
                    input.readTag();
                    i++;
                }
                newArray[i] = new RoomPerm();
                input.readMessage(newArray[i]);
                this.roomPerms = newArray;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public SetRoomPermsRequest reset() {
        this.bitField0 = 0;
        this.value = 0;
        // The shared empty RoomPerm array keeps roomPerms non-null after reset.
        this.roomPerms = RoomPerm.getEmptyArray();
        this.cachedSize = -1;
        return this;
    }

    public static SetRoomPermsRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetRoomPermsRequest(), data);
    }

    public static SetRoomPermsRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetRoomPermsRequest().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int roomId = 0;

    public SetRoomPermsRequest setRoomId(int value) {
        this.roomId = value;
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        // Zero is treated as absent, so a roomId of 0 is never sent and a reader keeps its
        // default.
        if (this.roomId != 0) {
            output.writeInt32(901, this.roomId);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.roomId != 0) {
            // Field 901 needs a two-byte tag, because 901 << 3 = 7208 does not fit in the seven
            // bits of a single varint byte.
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.roomId);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            // 7208 is the field-901 tag with wire type 0 (901 * 8 + 0), matching what
            // writeAddedFields emits.
            case 7208:
                this.roomId = input.readInt32();
                // Returning true tells mergeFrom the field has been consumed, so it moves on to
                // the next tag.
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
