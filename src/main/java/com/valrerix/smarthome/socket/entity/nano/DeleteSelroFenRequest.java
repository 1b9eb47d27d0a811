/*
 * Wraps a single optional string in protobuf field 2 and converts it to and from wire bytes
 * through the nano runtime. Setting or parsing the string sets bit 0x1 in bitField0_. writeTo and
 * computeSerializedSize include the field only while that bit is set. mergeFrom reads tags until
 * the input ends and skips any tag other than 18. setDeviceSerial is a second entry point into the
 * same setter and field.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Protobuf nano message carrying one optional string, selroFenId, as field 2; field 1 is never
 * read or written here.
 */
public final class DeleteSelroFenRequest extends MessageNano
{
    /**
     * Shared zero-length array that emptyArray() creates on first use; volatile so the unlocked
     * first check is correct.
     */
    public static volatile DeleteSelroFenRequest[] _emptyArray;

    public static DeleteSelroFenRequest[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                // The repeated check inside the lock keeps a single array even when threads race.
                if (_emptyArray == null) {
                    _emptyArray = new DeleteSelroFenRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    // optional string selroFenId = 2;
    public String selroFenId_;

    /**
     * Bit 0x1 marks selroFenId_ present; presence comes from this bit, not from the string's
     * content.
     */
    public int bitField0_;

    /**
     * clear() sets the empty-string default so selroFenId_ is never null on a new instance.
     */
    public DeleteSelroFenRequest() {
        clear();
    }

    /**
     * <code>optional string selroFenId = 2;</code>
     */
    public DeleteSelroFenRequest setSelroFenId(String value) {

        // `throw null` raises a NullPointerException before the field or the bit is changed.
        if (value == null)
            throw null;
        // With the bit set, even an empty string passed here is written to the output.
        bitField0_ |= 0x00000001;
        selroFenId_ = value;
        return this;
    }

    /**
     * <code>optional string selroFenId = 2;</code>
     */
    public DeleteSelroFenRequest clearSelroFenId() {
        selroFenId_ = "";
        // Removes the presence bit so the field is left out of writeTo and the size.
        bitField0_ &= ~0x00000001;
        return this;
    }

    /**
     * <code>optional string selroFenId = 2;</code>
     */
    public String getSelroFenId() {
        return selroFenId_;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0_ & 0x00000001) != 0) {
            // String size is tag plus length varint plus UTF-8 bytes; for example, "abc" gives 1 +
            // 1 + 3 = 5 bytes.
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(2, selroFenId_);
        }
        return size;
    }

    @Override
    public DeleteSelroFenRequest mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 signals end of input and finishes the merge.
                case 0:
                    return this;
                default: {
                    // Every tag except 18, including any for field 1, is skipped; a false return
                    // stops parsing with the data read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }

                // Tag 18 = (2 << 3) | 2: field 2 as a length-delimited string; a later occurrence
                // replaces an earlier one.
                case 18: {
                    selroFenId_ = input.readString();
                    bitField0_ |= 0x00000001;
                    break;
                }
            }
        }
    }

    /**
     * <code>optional string selroFenId = 2;</code>
     */
    public boolean hasSelroFenId() {
        return (bitField0_ & 0x00000001) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if ((bitField0_ & 0x00000001) != 0) {
            // Written only when the presence bit is set, using the same field number 2 that
            // mergeFrom expects.
            output.writeString(2, selroFenId_);
        }
        super.writeTo(output);
    }

    public DeleteSelroFenRequest clear() {
        bitField0_ = 0;
        selroFenId_ = "";
        // -1 marks the cached serialized size as stale.
        cachedSize = -1;
        return this;
    }

    public static DeleteSelroFenRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Parses a whole byte array; malformed input raises InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new DeleteSelroFenRequest(), data);
    }

    public static DeleteSelroFenRequest parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        // If tag 18 never appears, the string stays at clear()'s default and hasSelroFenId() is
        // false.
        return new DeleteSelroFenRequest().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public DeleteSelroFenRequest setDeviceSerial(String value) {
        // Delegates to setSelroFenId, so the value lands in field 2 with the same null check and
        // presence bit.
        setSelroFenId(value);
        return this;
    }

    // ---- end of members the callers use ----
}
