/*
 * Holds a protobuf nano message with two repeated int32 lists: values on field 1 and seqs on field
 * 901. Serialization sizes and writes values first, then seqs, as one tagged varint per element.
 * Parsing appends to whichever list a tag targets, so merging into an existing object extends its
 * arrays instead of replacing them. computeSerializedSize and writeTo must stay in step, because
 * the nano library sizes its output buffer from the former before the latter fills it.
 */
package com.valrerix.smarthome.socket.entity.nano;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Ack extends MessageNano {

    /**
     * Shared zero-length array handed out by getCache. It is volatile so the unlocked first check
     * in getCache sees a fully published array.
     */
    public static volatile Ack[] cache;
    public int[] values;

    /**
     * Double-checked lazy init. The second null test inside the lock stops two threads that both
     * saw null from each creating an array.
     */
    public static Ack[] getCache() {
        if (cache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cache == null) {
                    cache = new Ack[0];
                }
            }
        }
        return cache;
    }

    public Ack() {
        clear();
    }

    /**
     * Resets both lists to empty arrays and sets cachedSize to -1, so the next size query
     * recomputes instead of reusing a stale count.
     */
    public Ack clear() {
        values = WireFormatNano.EMPTY_INT_ARRAY;
        seqs = WireFormatNano.EMPTY_INT_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Adds the seqs bytes. Only the total has to match what writeTo emits, not the order in
        // which the parts are summed.
        size += addedFieldsSize();
        if (values != null && values.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < values.length; i++) {
                int element = values[i];
                dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
            }
            size += dataSize;
            // Each values element costs its varint length plus one tag byte, because field 1 with
            // wire type 0 encodes as the single byte 8. For example, {5, 300} costs 1+1 plus 2+1,
            // which is 5 bytes, and a negative element takes 10 value bytes.
            size += 1 * values.length;
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // Writes values unpacked, as one tag-8 varint per element, although mergeFrom also accepts
        // the packed form.
        if (values != null && values.length > 0) {
            for (int i = 0; i < values.length; i++) {
                output.writeInt32(1, values[i]);
            }
        }
        // seqs follow values on the wire, so a reader meets all field 1 entries before any field
        // 901 entry.
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public Ack mergeFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        // Reads tags until 0 (end of input) or until parseUnknownField returns false. seqs tags
        // are taken by mergeAddedField before the switch ever sees them.
        while (true) {
            int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped rather than kept, so they are lost if the message
                    // is written again.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    // Counts how many tag-8 entries follow in a row, starting with the one just
                    // read, then rewinds, so the array grows once for the whole run. For example,
                    // three consecutive entries on an empty list give a 3-element array.
                    int arrayLength = WireFormatNano
                            .getRepeatedFieldArrayLength(input, 8);
                    int i = values == null ? 0 : values.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        java.lang.System.arraycopy(values, 0, newArray, 0, i);
                    }
                    // Every element but the last also reads the next tag to step past it. The last
                    // one leaves the following tag for the outer loop's readTag.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readInt32();
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = input.readInt32();
                    values = newArray;
                    break;
                }
                case 10: {
                    // Packed form: a byte length, then bare varints. The first pass counts
                    // elements up to the pushed limit, the rewind returns to their start, and the
                    // second pass stores them after any existing values.
                    int length = input.readRawVarint32();
                    int limit = input.pushLimit(length);
                    int arrayLength = 0;
                    int startPos = input.getPosition();
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt32();
                        arrayLength++;
                    }
                    input.rewindToPosition(startPos);
                    int i = values == null ? 0 : values.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        java.lang.System.arraycopy(values, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length; i++) {
                        newArray[i] = input.readInt32();
                    }
                    values = newArray;
                    // Restores the outer limit saved by pushLimit. Leaving it pushed would cut off
                    // every field after this packed run.
                    input.popLimit(limit);
                    break;
                }
            }
        }
    }

    /**
     * Builds a fresh Ack from a whole byte array. Malformed input surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static Ack parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Ack(), data);
    }

    public static Ack parseFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new Ack().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int[] seqs = new int[0];

    /**
     * Writes each seqs element as its own field 901 varint. A null or empty array writes nothing.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.seqs != null) {
            for (int element : this.seqs) {
                output.writeInt32(901, element);
            }
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.seqs != null) {
            for (int element : this.seqs) {
                // The tag for field 901 needs two bytes, so each element costs its varint length
                // plus 2; for example, a seq of 1 costs 3 bytes.
                size += CodedOutputByteBufferNano.computeInt32Size(901, element);
            }
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            // 7208 is field 901 with wire type 0 (901 × 8). Each hit copies the array one slot
            // longer, so n entries cost n copies, and a null seqs is treated as empty.
            case 7208: {
                int[] grown = java.util.Arrays.copyOf(this.seqs == null ? new int[0] : this.seqs, (this.seqs == null ? 0 : this.seqs.length) + 1);
                grown[grown.length - 1] = input.readInt32();
                this.seqs = grown;
                return true;
            }
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
