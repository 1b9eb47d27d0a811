/*
 * Wraps one optional UserDeviceCfgInfo as message field 1 and encodes or decodes it with the
 * protobuf nano runtime. Presence is the field being non-null: computeSerializedSize and writeTo
 * include it only then, and reset, run by the constructor, sets it back to null. mergeFrom creates
 * the nested object the first time field 1 appears and merges into it on later occurrences;
 * parseFrom does this on a fresh instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AddUserDeviceCfgNotification extends MessageNano {
    public static volatile AddUserDeviceCfgNotification[] cachedInstances;
    /**
     * Null means absent; this message keeps no hasBits.
     */
    public UserDeviceCfgInfo deviceConfig;

    public AddUserDeviceCfgNotification() {
        reset();
    }

    /**
     * @return 懒加载初始化的空数组
     */
    public static AddUserDeviceCfgNotification[] getCachedInstances() {
        if (cachedInstances == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedInstances == null) {
                    cachedInstances = new AddUserDeviceCfgNotification[0];
                }
            }
        }
        return cachedInstances;
    }

    public AddUserDeviceCfgNotification reset() {
        deviceConfig = null;
        // Invalidates the cached serialized size.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (deviceConfig != null) {
            // Adds the tag, the length prefix and the nested message's own size.
            size += CodedOutputByteBufferNano.computeMessageSize(1, deviceConfig);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (deviceConfig != null) {
            output.writeMessage(1, deviceConfig);
        }
        super.writeTo(output);
    }

    @Override
    public AddUserDeviceCfgNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                // Tag 10 is field 1, length-delimited.
                case 10: {
                    // An existing object is reused, so a second field-1 entry merges its fields
                    // into the first instead of replacing it.
                    if (deviceConfig == null) {
                        deviceConfig = new UserDeviceCfgInfo();
                    }
                    input.readMessage(deviceConfig);
                    break;
                }
            }
        }
    }

    public static AddUserDeviceCfgNotification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddUserDeviceCfgNotification(), data);
    }

    public static AddUserDeviceCfgNotification parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AddUserDeviceCfgNotification().mergeFrom(input);
    }
}
