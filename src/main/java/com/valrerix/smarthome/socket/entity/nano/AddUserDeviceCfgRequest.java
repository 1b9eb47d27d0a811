/*
 * Sends one optional UserDeviceCfgInfo as message field 1 using the protobuf nano runtime. A
 * non-null deviceConfig is the only presence signal: it is sized and written only then, and reset,
 * called from the constructor, nulls it and invalidates the cached size. When parsing, mergeFrom
 * allocates the nested object on the first field-1 entry and merges later entries into it;
 * parseFrom applies this to a new instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AddUserDeviceCfgRequest extends MessageNano {
    /**
     * Null means the field is absent and nothing is written.
     */
    public UserDeviceCfgInfo deviceConfig;
    public static volatile AddUserDeviceCfgRequest[] cachedInstances;

    public AddUserDeviceCfgRequest() {
        reset();
    }

    /**
     * @return 懒加载初始化的空数组
     */
    public static AddUserDeviceCfgRequest[] getCachedInstances() {
        if (cachedInstances == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedInstances == null) {
                    cachedInstances = new AddUserDeviceCfgRequest[0];
                }
            }
        }
        return cachedInstances;
    }

    public AddUserDeviceCfgRequest reset() {
        deviceConfig = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (deviceConfig != null) {
            // Size is the tag, a length varint and the nested message's size.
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
    public AddUserDeviceCfgRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Skips fields this message does not know; a false result stops the loop.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 10: field 1 with length-delimited wire type.
                case 10: {
                    // Repeated field-1 entries merge into the same object rather than replacing
                    // it.
                    if (deviceConfig == null) {
                        deviceConfig = new UserDeviceCfgInfo();
                    }
                    input.readMessage(deviceConfig);
                    break;
                }
            }
        }
    }

    public static AddUserDeviceCfgRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddUserDeviceCfgRequest(), data);
    }

    public static AddUserDeviceCfgRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AddUserDeviceCfgRequest().mergeFrom(input);
    }
}
