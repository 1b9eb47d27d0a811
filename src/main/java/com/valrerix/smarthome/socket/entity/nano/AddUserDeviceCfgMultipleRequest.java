/*
 * Carries a repeated message field 1 of UserDeviceCfgInfo entries and encodes or decodes it with
 * the protobuf nano runtime. The entries live in the public infos array. computeSerializedSize and
 * writeTo walk it in order and skip null slots. mergeFrom appends each parsed entry after the ones
 * already present instead of replacing them. reset sets infos to UserDeviceCfgInfo.emptyArray()
 * and clears the cached size, and parseFrom starts from a fresh instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AddUserDeviceCfgMultipleRequest extends MessageNano {
    public static volatile AddUserDeviceCfgMultipleRequest[] cachedInstances;
    /**
     * Order is kept on the wire; null elements are allowed and are neither counted nor written.
     */
    public UserDeviceCfgInfo[] infos;

    public AddUserDeviceCfgMultipleRequest() {
        reset();
    }

    /**
     * @return 懒加载初始化的空数组
     */
    public static AddUserDeviceCfgMultipleRequest[] getCachedInstances() {
        if (cachedInstances == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedInstances == null) {
                    cachedInstances = new AddUserDeviceCfgMultipleRequest[0];
                }
            }
        }
        return cachedInstances;
    }

    public AddUserDeviceCfgMultipleRequest reset() {
        infos = UserDeviceCfgInfo.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each element adds its own tag, length prefix and body, so n entries carry n tags.
        if (infos != null && infos.length > 0) {
            for (int i = 0; i < infos.length; i++) {
                com.valrerix.smarthome.socket.entity.nano.UserDeviceCfgInfo element = infos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (infos != null && infos.length > 0) {
            for (int i = 0; i < infos.length; i++) {
                com.valrerix.smarthome.socket.entity.nano.UserDeviceCfgInfo element = infos[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public AddUserDeviceCfgMultipleRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // Counts how many consecutive field-1 entries start here without consuming
                    // them, so the array grows once per run rather than once per entry.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = infos == null ? 0 : infos.length;
                    // Example: 2 existing entries and a run of 3 give a 5-slot array; slots 0 and
                    // 1 are copied and slots 2 to 4 are parsed.
                    UserDeviceCfgInfo[] newArray = new UserDeviceCfgInfo[i + arrayLength];
                    if (i != 0) {
                        java.lang.System.arraycopy(infos, 0, newArray, 0, i);
                    }
                    // Every entry but the last is followed by readTag, which consumes the next
                    // field-1 tag in the run. The last entry is not, so the outer loop reads
                    // whatever tag follows the run.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new UserDeviceCfgInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new UserDeviceCfgInfo();
                    input.readMessage(newArray[i]);
                    infos = newArray;
                    break;
                }
            }
        }
    }

    public static AddUserDeviceCfgMultipleRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddUserDeviceCfgMultipleRequest(), data);
    }

    public static AddUserDeviceCfgMultipleRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AddUserDeviceCfgMultipleRequest().mergeFrom(input);
    }
}
