/*
 * Holds a list-scene-action response as a protocol buffer nano message. It has four scalar fields,
 * tracked by bits in presenceBits, and a repeated actions field of SceneActionInfo messages.
 * Setters and clearers change a value together with its presence bit, and the has methods read
 * those bits back. computeSerializedSize and writeTo walk the same fields in the same order; they
 * emit a scalar only when its bit is set, and each non-null actions element as field 5. mergeFrom
 * reads tags until the input ends, filling values and bits and appending action messages, while
 * clear resets everything and is run by the constructor.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ListSceneActionResponse extends MessageNano {

    /**
     * One zero-length array shared by every caller of emptyArray; volatile so the double-checked
     * lazy init below publishes it safely to other threads.
     */
    public static volatile ListSceneActionResponse[] _emptyArray;

    /**
     * Bit n set means that scalar is serialized whatever its value; for example, status and index
     * set gives 0b1001 = 9. actions has no bit and is written when it holds non-null elements.
     */
    public int presenceBits;//bit0 status;bit1,count;bit2,timestamp;bit3,index
    public int status;
    public int count;
    public SceneActionInfo[] actions;
    public long timestamp;
    public int index;

    public ListSceneActionResponse() {
        clear();
    }

    public static ListSceneActionResponse[] emptyArray() {
        // Checked once without the lock for the common case, then again under
        // InternalNano.LAZY_INIT_LOCK so two racing threads create only one array.
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ListSceneActionResponse[0];
                }
            }
        }
        return _emptyArray;
    }


    public ListSceneActionResponse setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        // Sets only bit 2, so presenceBits 0b0001 becomes 0b0101; a timestamp of 0L is still
        // written once set.
        presenceBits |= 1 << 2;
        return this;
    }

    public ListSceneActionResponse setStatus(int status) {
        this.status = status;
        presenceBits |= 1 << 0;
        return this;
    }

    public ListSceneActionResponse clearStatus() {
        this.status = 0;
        // ~(1 << 0) masks out only bit 0 and leaves the other presence bits intact.
        presenceBits &= ~(1 << 0);
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Must count exactly the bytes writeTo emits, checking the same bits and skipping the same
        // null elements, or a buffer sized from this total will not fit the output.
        int size = super.computeSerializedSize();
        if ((presenceBits & (1 << 0)) != 0) {
            // A negative int32 is sign-extended on the wire, so it costs ten bytes plus the tag.
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.status);
        }
        if ((presenceBits & (1 << 1)) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.count);
        }
        if ((presenceBits & (1 << 2)) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt64Size(3, this.timestamp);
        }
        if ((presenceBits & (1 << 3)) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(4, this.index);
        }
        // Each non-null element costs a tag, a length prefix and its own encoded size; null slots
        // add nothing and are not written either.
        if (this.actions != null && this.actions.length > 0) {
            for (int i = 0; i < this.actions.length; i++) {
                SceneActionInfo element = this.actions[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                }
            }
        }
        return size;
    }

    public ListSceneActionResponse clearCount() {
        this.count = 0;
        presenceBits &= ~(1 << 1);
        return this;
    }

    public ListSceneActionResponse clearTimestamp() {
        this.timestamp = 0L;
        presenceBits &= ~(1 << 2);
        return this;
    }

    public int getIndex() {
        return this.index;
    }

    public int getStatus() {
        return this.status;
    }

    public int getCount() {
        return this.count;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public boolean hasIndex() {
        return (this.presenceBits & (1 << 3)) != 0;
    }

    public boolean hasStatus() {
        return (this.presenceBits & (1 << 0)) != 0;
    }

    public boolean hasCount() {
        return (this.presenceBits & (1 << 1)) != 0;
    }

    public boolean hasTimestamp() {
        return (this.presenceBits & (1 << 2)) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Fields 1 to 4 go out in ascending order and then the repeated field 5, the same order in
        // which computeSerializedSize sums them.
        if ((presenceBits & (1 << 0)) != 0) {
            output.writeInt32(1, this.status);
        }
        if ((presenceBits & (1 << 1)) != 0) {
            output.writeInt32(2, this.count);
        }
        if ((presenceBits & (1 << 2)) != 0) {
            output.writeInt64(3, this.timestamp);
        }
        if ((presenceBits & (1 << 3)) != 0) {
            output.writeInt32(4, this.index);
        }
        if (this.actions != null && this.actions.length > 0) {
            for (int i = 0; i < this.actions.length; i++) {
                SceneActionInfo element = this.actions[i];
                if (element != null) {
                    output.writeMessage(5, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public ListSceneActionResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        // A tag is the field number shifted left by three, ORed with the wire type: 8, 16, 24 and
        // 32 are fields 1 to 4 as varints, and 42 is field 5 length-delimited (5 << 3 | 2).
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at the end of input, which ends the merge normally.
                case 0:
                    return this;
                case 8:
                    this.status = input.readInt32();
                    presenceBits |= 1 << 0;
                    break;
                case 16:
                    this.count = input.readInt32();
                    presenceBits |= 1 << 1;
                    break;
                case 24:
                    this.timestamp = input.readInt64();
                    presenceBits |= 1 << 2;
                    break;
                case 32:
                    this.index = input.readInt32();
                    presenceBits |= 1 << 3;
                    break;
                case 42:
                    // Counts how many field-5 records follow back to back and then rewinds, so the
                    // array grows once rather than once per element.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    int i = this.actions == null ? 0 : this.actions.length;
                    SceneActionInfo[] newArray = new SceneActionInfo[i + arrayLength];
                    // Merging appends, so existing actions stay ahead of the newly read ones.
                    if (i != 0) {
                        System.arraycopy(this.actions, 0, newArray, 0, i);
                    }
                    // Every element but the last consumes the following tag, which the count above
                    // guarantees is another 42. For example, with 2 existing and 3 incoming,
                    // indices 2 and 3 read a tag and index 4 does not, leaving the next tag for
                    // the outer loop.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new SceneActionInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new SceneActionInfo();
                    input.readMessage(newArray[i]);
                    this.actions = newArray;
                    break;
                default:
                    // Unknown fields are skipped; a false result, from an end-group tag, stops
                    // parsing and returns what has been read so far.
                    if (!WireFormatNano.parseUnknownField(
                            input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }


    public ListSceneActionResponse setIndex(int index) {
        this.index = index;
        presenceBits |= 1 << 3;
        return this;
    }

    public ListSceneActionResponse clearIndex() {
        this.index = 0;
        presenceBits &= ~(1 << 3);
        return this;
    }

    public ListSceneActionResponse setCount(int count) {
        this.count = count;
        presenceBits |= 1 << 1;
        return this;
    }

    public ListSceneActionResponse clear() {
        presenceBits = 0;
        this.status = 0;
        this.count = 0;
        this.timestamp = 0L;
        this.index = 0;
        // actions is reset from SceneActionInfo.emptyArray() rather than to null, and cachedSize
        // -1 marks the size as not yet computed.
        this.actions = SceneActionInfo.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public static ListSceneActionResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Parses a whole byte array into a fresh instance; malformed input surfaces as
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new ListSceneActionResponse(), data);
    }

    public static ListSceneActionResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        // Reads from the stream's current position until the end of input or an end-group tag.
        return new ListSceneActionResponse().mergeFrom(input);
    }
}
