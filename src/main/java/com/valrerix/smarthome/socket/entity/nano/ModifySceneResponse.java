/*
 * Carries the int32 result code answering a scene change, as optional field 1, and converts it to
 * and from protobuf nano wire bytes. Presence is tracked in bit 0x1 of hasBits.
 * computeSerializedSize and writeTo both test that bit, so an unset code adds nothing to the
 * output. parseFrom starts from a cleared instance and lets mergeFrom read tags until the input
 * ends.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifySceneResponse extends MessageNano {

    public int resultCode;
    /**
     * Bit 0x1 marks resultCode as present; writing the public field directly does not set it.
     */
    public int hasBits;
    public static volatile ModifySceneResponse[] _emptyArray;

    public static ModifySceneResponse[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ModifySceneResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ModifySceneResponse() {
        clear();
    }

    /**
     * <code>optional int32 resultCode = 1;</code>
     */
    public ModifySceneResponse setResultCode(int value) {
        resultCode = value;
        // Setting the bit means even a code of 0 is sent, as 2 bytes: tag 8 and a varint 0.
        hasBits |= 0x00000001;
        return this;
    }

    /**
     * <code>optional int32 resultCode = 1;</code>
     */
    public ModifySceneResponse clearResultCode() {
        resultCode = 0;
        hasBits &= ~0x00000001;
        return this;
    }

    /**
     * <code>optional int32 resultCode = 1;</code>
     */
    public int getResultCode() {
        return resultCode;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must test the same bit as writeTo so the size matches the bytes actually written.
        if ((hasBits & 0x00000001) != 0) {
            // A code of 1 costs 2 bytes (1-byte tag plus 1-byte varint); any negative code costs
            // 11, because int32 varints are sign-extended to 10 bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(1, resultCode);
        }
        return size;
    }

    /**
     * Returns {@code true} if field resultCode has been set.
     */
    public boolean hasResultCode() {
        return (hasBits & 0x00000001) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if ((hasBits & 0x00000001) != 0) {
            output.writeInt32(1, resultCode);
        }
        super.writeTo(output);
    }

    @Override
    public ModifySceneResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            // Loops until tag 0 (end of input); each known tag sets its field and continues.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped so newer senders stay readable; a false result,
                    // from an end-group tag, stops parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // 8 is field 1 with wire type 0 (varint); repeated occurrences leave the last
                // value.
                case 8: {
                    resultCode = input.readInt32();
                    hasBits |= 0x00000001;
                    break;
                }
            }
        }
    }

    public ModifySceneResponse clear() {
        hasBits = 0;
        resultCode = 0;
        // Resets the memoized size to -1 so it is recomputed after any change.
        cachedSize = -1;
        return this;
    }

    public static ModifySceneResponse parseFrom(final byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ModifySceneResponse(), data);
    }

    public static ModifySceneResponse parseFrom(
            final CodedInputByteBufferNano input)
            throws IOException {
        return new ModifySceneResponse().mergeFrom(input);
    }
}
