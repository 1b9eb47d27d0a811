/*
 * Carries three optional fields as a protobuf nano message: int32 sceneId (field 1), int64 condId
 * (field 2) and int64 timestamp (field 3). presenceBits holds one flag per field: 1 for sceneId, 2
 * for condId and 4 for timestamp. Setters and mergeFrom raise a flag, and the clear methods drop
 * it. computeSerializedSize and writeTo emit only flagged fields, in field-number order, so both
 * must test the same bits in the same order.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteSceneCondRequest extends MessageNano {
    public static volatile DeleteSceneCondRequest[] _emptyArray;
    public long condId;
    /**
     * Flag values are 1 for sceneId, 2 for condId and 4 for timestamp. They follow field numbers,
     * not the order the accessors appear in.
     */
    public int presenceBits;
    public int sceneId;
    public long timestamp;

    public static DeleteSceneCondRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteSceneCondRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public DeleteSceneCondRequest() {
        clear();
    }

    public DeleteSceneCondRequest setSceneId(int value) {
        this.sceneId = value;
        presenceBits |= 1;
        return this;
    }

    public DeleteSceneCondRequest clearSceneId() {
        this.sceneId = 0;
        presenceBits &= -2;
        return this;
    }

    public DeleteSceneCondRequest clearTimestamp() {
        this.timestamp = 0;
        // -5 is every bit except 4, so only the timestamp flag is cleared.
        presenceBits &= -5;
        return this;
    }

    public DeleteSceneCondRequest clearCondId() {
        this.condId = 0;
        // -3 is every bit except 2, so only the condId flag is cleared.
        presenceBits &= -3;
        return this;
    }

    public int getSceneId() {
        return this.sceneId;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public long getCondId() {
        return this.condId;
    }

    public boolean hasSceneId() {
        return (presenceBits & 1) != 0;
    }

    public boolean hasTimestamp() {
        return (presenceBits & 4) != 0;
    }

    public boolean hasCondId() {
        return (presenceBits & 2) != 0;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.sceneId);
        }
        if ((presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.condId);
        }
        if ((presenceBits & 4) != 0) {
            // Example: all three set, with sceneId 1, condId 2 and timestamp 1000, give 2 + 2 + 3
            // bytes, 7 in total. Each field costs one tag byte, and 1000 needs a two-byte varint.
            return size + CodedOutputByteBufferNano.computeInt64Size(3, this.timestamp);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Writes fields in ascending number, mirroring computeSerializedSize so the byte count
        // computed beforehand stays exact.
        if ((presenceBits & 1) != 0) {
            output.writeInt32(1, this.sceneId);
        }
        if ((presenceBits & 2) != 0) {
            output.writeInt64(2, this.condId);
        }
        if ((presenceBits & 4) != 0) {
            output.writeInt64(3, this.timestamp);
        }
        super.writeTo(output);
    }

    @Override
    public DeleteSceneCondRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags are field number times 8 plus varint wire type 0: 8 is sceneId, 16 is condId
            // and 24 is timestamp. Other tags are skipped, and a false return from the skip stops
            // the parse.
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
                this.condId = input.readInt64();
                presenceBits |= 2;
            }
        }
    }

    public DeleteSceneCondRequest setTimestamp(long value) {
        this.timestamp = value;
        presenceBits |= 4;
        return this;
    }

    public DeleteSceneCondRequest setCondId(long value) {
        this.condId = value;
        presenceBits |= 2;
        return this;
    }

    public DeleteSceneCondRequest clear() {
        // Resets all flags and values together so has-methods and serialized output agree after a
        // reset.
        this.presenceBits = 0;
        this.sceneId = 0;
        this.condId = 0;
        this.timestamp = 0;
        this.cachedSize = -1;
        return this;
    }

    public static DeleteSceneCondRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeleteSceneCondRequest(), data);
    }

    public static DeleteSceneCondRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeleteSceneCondRequest().mergeFrom(input);
    }
}
