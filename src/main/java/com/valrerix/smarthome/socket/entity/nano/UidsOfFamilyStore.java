/*
 * Holds a protobuf-nano message made of two repeated int64 lists: uids (field 1) and familyUids
 * (field 2). On output, every element is written as its own tagged varint. On input, mergeFrom
 * accepts both that unpacked form and the packed length-delimited form, and appends new values
 * after any values already held. Each incoming batch therefore grows the arrays by copying them
 * into a larger one. clear resets both lists to the library's shared empty array, not to null, so
 * the methods can read lengths without a null check. The null checks remain only to cover direct
 * public field assignment.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UidsOfFamilyStore extends MessageNano {
    public static volatile com.valrerix.smarthome.socket.entity.nano.UidsOfFamilyStore[] _emptyArray;
    /**
     * Public arrays in element order. The size and write methods treat null and length 0 the same
     * way, as an absent field.
     */
    public long[] uids;
    public long[] familyUids;

    public static com.valrerix.smarthome.socket.entity.nano.UidsOfFamilyStore[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new com.valrerix.smarthome.socket.entity.nano.UidsOfFamilyStore[0];
                }
            }
        }
        return _emptyArray;
    }

    public UidsOfFamilyStore() {
        clear();
    }

    public UidsOfFamilyStore clear() {
        // Both fields point at one shared zero-length array. Callers replace these arrays rather
        // than write into them.
        uids = WireFormatNano.EMPTY_LONG_ARRAY;
        familyUids = WireFormatNano.EMPTY_LONG_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (uids != null && uids.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < uids.length; i++) {
                dataSize += CodedOutputByteBufferNano
                        .computeInt64SizeNoTag(uids[i]);
            }
            size += dataSize;
            // Unpacked encoding repeats the tag for every element. Field numbers 1 and 2 give
            // 1-byte tags, so three uids of value 5 add 3 value bytes plus 3 tag bytes.
            size += 1 * uids.length;
        }
        if (familyUids != null && familyUids.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < familyUids.length; i++) {
                dataSize += CodedOutputByteBufferNano
                        .computeInt64SizeNoTag(familyUids[i]);
            }
            size += dataSize;
            size += 1 * familyUids.length;
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each element is emitted with its own field-1 tag in the unpacked form, and this is
        // exactly what the per-element tag byte in computeSerializedSize accounts for.
        if (uids != null && uids.length > 0) {
            for (int i = 0; i < uids.length; i++) {
                output.writeInt64(1, uids[i]);
            }
        }
        if (familyUids != null && familyUids.length > 0) {
            for (int i = 0; i < familyUids.length; i++) {
                output.writeInt64(2, familyUids[i]);
            }
        }
        super.writeTo(output);
    }

    @Override
    public com.valrerix.smarthome.socket.entity.nano.UidsOfFamilyStore mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is the unpacked form of field 1. The library helper counts how many
                // consecutive field-1 tags follow, starting with this one, and then rewinds. This
                // lets the new array be sized once. For example, 2 existing uids and 3 incoming
                // ones give an array of 5.
                case 8: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                    int i = uids == null ? 0 : uids.length;
                    long[] newArray = new long[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(uids, 0, newArray, 0, i);
                    }
                    // Between values, the next tag is consumed; it is already known to be the same
                    // field-1 tag. The last value is read without a tag so the main loop's readTag
                    // sees whatever follows the run.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readInt64();
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = input.readInt64();
                    uids = newArray;
                    break;
                }
                // Tag 10 is field 1 with wire type 2: a length prefix followed by packed varints.
                // pushLimit confines reading to those bytes.
                case 10: {
                    int length = input.readRawVarint32();
                    int limit = input.pushLimit(length);
                    int arrayLength = 0;
                    int startPos = input.getPosition();
                    // This first pass only counts the varints, since their widths vary. Rewinding
                    // to startPos lets the second pass store them into a correctly sized array.
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt64();
                        arrayLength++;
                    }
                    input.rewindToPosition(startPos);
                    int i = uids == null ? 0 : uids.length;
                    long[] newArray = new long[i + arrayLength];
                    if (i != 0) {
                        java.lang.System.arraycopy(uids, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length; i++) {
                        newArray[i] = input.readInt64();
                    }
                    uids = newArray;
                    // Restores the outer limit so parsing can continue past the packed block.
                    input.popLimit(limit);
                    break;
                }
                // Same run-counting scheme as tag 8, applied to field 2 (tag 16 = 2 << 3 | 0),
                // with values appended after the existing familyUids.
                case 16: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                    int i = familyUids == null ? 0 : familyUids.length;
                    long[] newArray = new long[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(familyUids, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readInt64();
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = input.readInt64();
                    familyUids = newArray;
                    break;
                }
                // Tag 18 is packed field 2. Values are counted within the length limit, then the
                // stream is rewound and they are appended to familyUids.
                case 18: {
                    int length = input.readRawVarint32();
                    int limit = input.pushLimit(length);
                    int arrayLength = 0;
                    int startPos = input.getPosition();
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt64();
                        arrayLength++;
                    }
                    input.rewindToPosition(startPos);
                    int i = familyUids == null ? 0 : familyUids.length;
                    long[] newArray = new long[i + arrayLength];
                    if (i != 0) {
                        java.lang.System.arraycopy(familyUids, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length; i++) {
                        newArray[i] = input.readInt64();
                    }
                    familyUids = newArray;
                    input.popLimit(limit);
                    break;
                }
            }
        }
    }

    public static com.valrerix.smarthome.socket.entity.nano.UidsOfFamilyStore parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Decodes the array in one call. Both the packed and unpacked list forms are accepted.
        return MessageNano.mergeFrom(new com.valrerix.smarthome.socket.entity.nano.UidsOfFamilyStore(), data);
    }

    public static com.valrerix.smarthome.socket.entity.nano.UidsOfFamilyStore parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new com.valrerix.smarthome.socket.entity.nano.UidsOfFamilyStore().mergeFrom(input);
    }
}
