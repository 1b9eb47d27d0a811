/*
 * Carries an optional int64 scene id (field 1) and a repeated int64 list of action ids (field 2)
 * as a protobuf nano message. Only sceneId has a presence bit; the id list counts as present
 * whenever it holds elements. writeTo always emits the ids unpacked, one tag per element, and
 * computeSerializedSize counts bytes the same way, so the two must change together. mergeFrom
 * appends incoming ids to the existing ones and accepts both the unpacked and the packed encoding
 * of field 2.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteSceneActionMultipleRequest extends MessageNano {
    public static volatile DeleteSceneActionMultipleRequest[] _emptyArray;
    /**
     * clear and mergeFrom always leave this non-null. The size and write paths still tolerate a
     * null assigned from outside. mergeFrom replaces the array with a longer one rather than
     * growing it in place.
     */
    public long[] actionIds;
    public int presenceBits;
    public long sceneId;

    public static DeleteSceneActionMultipleRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteSceneActionMultipleRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public DeleteSceneActionMultipleRequest() {
        clear();
    }

    public DeleteSceneActionMultipleRequest setSceneId(long value) {
        this.sceneId = value;
        presenceBits |= 1;
        return this;
    }

    public DeleteSceneActionMultipleRequest clearSceneId() {
        this.sceneId = 0;
        presenceBits &= -2;
        return this;
    }

    public long getSceneId() {
        return this.sceneId;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.sceneId);
        }
        long[] ids = this.actionIds;
        // A null or empty list adds nothing, not even a tag.
        if (ids == null || ids.length <= 0) {
            return size;
        }
        int dataSize = 0;
        int i = 0;
        while (true) {
            long[] current = this.actionIds;
            if (i >= current.length) {
                // Each element carries its own one-byte tag (16), so the tag cost equals the
                // element count. Example: ids {1, 300} take 1 + 2 varint bytes plus 2 tag bytes, 5
                // in all.
                return size + dataSize + current.length;
            }
            dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(current[i]);
            i++;
        }
    }

    public boolean hasSceneId() {
        return (presenceBits & 1) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((presenceBits & 1) != 0) {
            output.writeInt64(1, this.sceneId);
        }
        if (this.actionIds != null && this.actionIds.length > 0) {
            int i = 0;
            while (i < this.actionIds.length) {
                // Writes one tagged entry per id, never a packed block, which is why the size loop
                // adds one tag byte per element.
                output.writeInt64(2, this.actionIds[i]);
                i++;
            }
        }
        super.writeTo(output);
    }

    @Override
    public DeleteSceneActionMultipleRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.sceneId = input.readInt64();
                presenceBits |= 1;
            } else if (tag == 16) {
                // unpacked repeated field
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                // arrayLength counts this run of consecutive tag-16 entries, including the one
                // whose tag was just read, so the whole run lands in one new array appended after
                // the existing ids.
                long[] existing = this.actionIds;
                int index = existing == null ? 0 : existing.length;
                long[] newArray = new long[(index + arrayLength)];
                if (index != 0) {
                    System.arraycopy(this.actionIds, 0, newArray, 0, index);
                }
                // Every element but the last is followed by its own tag, which is consumed here.
                // The last value is read after the loop so the tag following the run stays unread
                // for the outer loop. Example: 2 existing ids and a run of 3 give a length-5
                // array, with slots 2 and 3 filled here and slot 4 below.
                while (index < newArray.length - 1) {
                    newArray[index] = input.readInt64();
                    input.readTag();
                    index++;
                }
                newArray[index] = input.readInt64();
                this.actionIds = newArray;
            } else if (tag != 18) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // packed repeated field
                int length = input.pushLimit(input.readRawVarint32());
                // Packed form: the varint length prefix becomes a temporary read limit. The values
                // are scanned once only to count them, then the stream is rewound to read them
                // into a right-sized array.
                int arrayLength2 = 0;
                int pos = input.getPosition();
                while (input.getBytesUntilLimit() > 0) {
                    input.readInt64();
                    arrayLength2++;
                }
                input.rewindToPosition(pos);
                long[] existing2 = this.actionIds;
                int i = 0;
                if (existing2 != null) {
                    i = existing2.length;
                }
                long[] newArray2 = new long[(i + arrayLength2)];
                if (i != 0) {
                    System.arraycopy(this.actionIds, 0, newArray2, 0, i);
                }
                while (i < newArray2.length) {
                    newArray2[i] = input.readInt64();
                    i++;
                }
                this.actionIds = newArray2;
                // Restores the outer limit saved by pushLimit; without it, parsing would stop at
                // the end of the packed block instead of the message.
                input.popLimit(length);
            }
        }
    }

    public DeleteSceneActionMultipleRequest clear() {
        this.presenceBits = 0;
        this.sceneId = 0;
        // The shared empty array lets the size and write paths see zero elements without
        // allocating.
        this.actionIds = WireFormatNano.EMPTY_LONG_ARRAY;
        this.cachedSize = -1;
        return this;
    }

    public static DeleteSceneActionMultipleRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeleteSceneActionMultipleRequest(), data);
    }

    public static DeleteSceneActionMultipleRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeleteSceneActionMultipleRequest().mergeFrom(input);
    }
}
