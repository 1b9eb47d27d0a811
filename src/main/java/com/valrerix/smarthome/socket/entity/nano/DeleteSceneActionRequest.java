/*
 * Carries three optional fields as a protobuf nano message: int32 sceneId (field 1), int64
 * actionId (field 2) and int64 timestamp (field 3). Each field has its own presenceBits flag: 1
 * for sceneId, 2 for actionId and 4 for timestamp. computeSerializedSize and writeTo check the
 * flags in field-number order and skip absent fields. mergeFrom raises the matching flag for each
 * field it reads and leaves fields absent from the input unchanged.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteSceneActionRequest extends MessageNano {
    public static volatile DeleteSceneActionRequest[] _emptyArray;
    public long actionId;
    /**
     * Bit 1 is sceneId, bit 2 is actionId, bit 4 is timestamp; each has/clear method tests or
     * drops exactly one of these.
     */
    public int presenceBits;
    public int sceneId;
    public long timestamp;

    public static DeleteSceneActionRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteSceneActionRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public DeleteSceneActionRequest() {
        clear();
    }

    public DeleteSceneActionRequest setSceneId(int value) {
        this.sceneId = value;
        presenceBits |= 1;
        return this;
    }

    public DeleteSceneActionRequest clearSceneId() {
        this.sceneId = 0;
        presenceBits &= -2;
        return this;
    }

    public DeleteSceneActionRequest clearTimestamp() {
        this.timestamp = 0;
        // -5 clears only the timestamp flag (bit value 4).
        presenceBits &= -5;
        return this;
    }

    public DeleteSceneActionRequest clearActionId() {
        this.actionId = 0;
        // -3 clears only the actionId flag (bit value 2).
        presenceBits &= -3;
        return this;
    }

    public int getSceneId() {
        return this.sceneId;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public long getActionId() {
        return this.actionId;
    }

    public boolean hasSceneId() {
        return (presenceBits & 1) != 0;
    }

    public boolean hasTimestamp() {
        return (presenceBits & 4) != 0;
    }

    public boolean hasActionId() {
        return (presenceBits & 2) != 0;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.sceneId);
        }
        if ((presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.actionId);
        }
        if ((presenceBits & 4) != 0) {
            // Example: sceneId 7 and actionId 300 with no timestamp give 2 bytes for field 1 plus
            // 1 tag and 2 varint bytes for field 2, 5 bytes in all.
            return size + CodedOutputByteBufferNano.computeInt64Size(3, this.timestamp);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields go out in ascending field number, and the checks must mirror
        // computeSerializedSize so the precomputed byte count matches.
        if ((presenceBits & 1) != 0) {
            output.writeInt32(1, this.sceneId);
        }
        if ((presenceBits & 2) != 0) {
            output.writeInt64(2, this.actionId);
        }
        if ((presenceBits & 4) != 0) {
            output.writeInt64(3, this.timestamp);
        }
        super.writeTo(output);
    }

    @Override
    public DeleteSceneActionRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Each tag is the field number shifted left 3 with varint wire type 0: 8 is sceneId,
            // 16 is actionId and 24 is timestamp. Other tags are skipped, and a false return from
            // the skip ends the parse.
            if (tag == 8) {
                this.sceneId = input.readInt32();
                presenceBits |= 1;
            } else if (tag != 16) {
                if (tag != 24) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.timestamp = input.readInt64();
                    presenceBits |= 4;
                }
            } else {
                this.actionId = input.readInt64();
                presenceBits |= 2;
            }
        }
    }

    public DeleteSceneActionRequest setTimestamp(long value) {
        this.timestamp = value;
        presenceBits |= 4;
        return this;
    }

    public DeleteSceneActionRequest setActionId(long value) {
        this.actionId = value;
        presenceBits |= 2;
        return this;
    }

    public DeleteSceneActionRequest clear() {
        // Drops all three flags and values, so a reused instance serializes nothing until its
        // setters run again.
        this.presenceBits = 0;
        this.sceneId = 0;
        this.actionId = 0;
        this.timestamp = 0;
        this.cachedSize = -1;
        return this;
    }

    public static DeleteSceneActionRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeleteSceneActionRequest(), data);
    }

    public static DeleteSceneActionRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeleteSceneActionRequest().mergeFrom(input);
    }
}
