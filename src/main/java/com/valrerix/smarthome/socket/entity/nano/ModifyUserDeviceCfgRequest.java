/*
 * Carries a request holding one nested UserDeviceCfgInfo message as field 1, with the same wire
 * layout as the matching notification. Presence is simply cfgInfo being non-null, with no hasBits
 * mask. computeSerializedSize and writeTo skip a null cfgInfo in the same way. mergeFrom reads
 * tags until the input ends, creating cfgInfo when field 1 first appears and merging later
 * occurrences into it.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifyUserDeviceCfgRequest extends MessageNano {

    /**
     * Absent when null; any non-null value is serialized, even with no fields set.
     */
    public UserDeviceCfgInfo cfgInfo;
    public static volatile ModifyUserDeviceCfgRequest[] _emptyArray;

    public static ModifyUserDeviceCfgRequest[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ModifyUserDeviceCfgRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ModifyUserDeviceCfgRequest() {
        // Clears to a null cfgInfo so a new request sends nothing until filled.
        clear();
    }

    public ModifyUserDeviceCfgRequest clear() {
        cfgInfo = null;
        // Drops the memoized size so it is recomputed after edits.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (cfgInfo != null) {
            // Size is tag (1 byte) plus length varint plus nested bytes; must agree with the null
            // check in writeTo.
            size += CodedOutputByteBufferNano.computeMessageSize(1, cfgInfo);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (cfgInfo != null) {
            output.writeMessage(1, cfgInfo);
        }
        super.writeTo(output);
    }

    @Override
    public ModifyUserDeviceCfgRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Skips fields this class does not know; stops on an end-group tag.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // 10 means field 1, length-delimited; merging keeps fields already set in an
                // existing cfgInfo.
                case 10: {
                    if (cfgInfo == null) {
                        cfgInfo = new UserDeviceCfgInfo();
                    }
                    input.readMessage(cfgInfo);
                    break;
                }
            }
        }
    }

    public static ModifyUserDeviceCfgRequest parseFrom(final byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ModifyUserDeviceCfgRequest(), data);
    }

    public static ModifyUserDeviceCfgRequest parseFrom(
            final CodedInputByteBufferNano input)
            throws IOException {
        // Parses from a stream into a new cleared instance; stops at tag 0.
        return new ModifyUserDeviceCfgRequest().mergeFrom(input);
    }
}
