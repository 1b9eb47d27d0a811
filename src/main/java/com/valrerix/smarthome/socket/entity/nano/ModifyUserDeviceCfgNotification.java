/*
 * Carries a notification holding one nested UserDeviceCfgInfo message as field 1, and converts it
 * to and from protobuf nano wire bytes. The message is present only when cfgInfo is non-null;
 * there is no presence mask. Sizing and writing both skip a null cfgInfo, so a cleared
 * notification serializes to no field bytes. Parsing creates the nested object on demand and fills
 * it from the length-delimited payload.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifyUserDeviceCfgNotification extends MessageNano {

    /**
     * Null means absent; a non-null value, even an empty one, is written as field 1.
     */
    public UserDeviceCfgInfo cfgInfo;
    public static volatile ModifyUserDeviceCfgNotification[] _emptyArray;

    public static ModifyUserDeviceCfgNotification[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ModifyUserDeviceCfgNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    public ModifyUserDeviceCfgNotification() {
        // Starts every new instance with a null cfgInfo and no memoized size.
        clear();
    }

    public ModifyUserDeviceCfgNotification clear() {
        cfgInfo = null;
        // -1 forces the size to be recomputed on next request.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must use the same null test as writeTo so the reported size equals the written bytes.
        if (cfgInfo != null) {
            // Counts the 1-byte tag, the varint length prefix and the nested message bytes; an
            // empty cfgInfo still adds 2 bytes.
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
    public ModifyUserDeviceCfgNotification mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            // Reads tags until 0, which marks the end of the input.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped; a false result from an end-group tag ends the
                    // merge.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // 10 is field 1 with wire type 2 (length-delimited); a repeated field 1 merges
                // into the same nested object.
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

    public static ModifyUserDeviceCfgNotification parseFrom(final byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Builds a fresh instance and parses the whole array into it.
        return MessageNano.mergeFrom(new ModifyUserDeviceCfgNotification(), data);
    }

    public static ModifyUserDeviceCfgNotification parseFrom(
            final CodedInputByteBufferNano input)
            throws IOException {
        return new ModifyUserDeviceCfgNotification().mergeFrom(input);
    }
}
