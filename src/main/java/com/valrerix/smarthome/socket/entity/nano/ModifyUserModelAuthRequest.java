/*
 * Holds a protobuf nano message wrapping one optional nested UserModelAuthInfo as field 1, a
 * length-delimited field with tag 10. Presence is marked by authInfo being non-null rather than by
 * a bit, so computeSerializedSize and writeTo skip the field when it is null. Parsing reuses any
 * nested object already present, so repeated occurrences of field 1 merge into it instead of
 * replacing it.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifyUserModelAuthRequest extends com.google.protobuf.nano.MessageNano {

    public static volatile ModifyUserModelAuthRequest[] emptyArray;
    public UserModelAuthInfo authInfo;

    public ModifyUserModelAuthRequest() {
        clear();
    }

    /**
     * 初始化emptyArray，若其已存在则直接返回
     * @return 个数为0的对象数组
     */
    public static ModifyUserModelAuthRequest[] getEmptyArray() {
        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new ModifyUserModelAuthRequest[0];
                }
            }
        }
        return emptyArray;
    }

    /**
     * 清理成员变量值
     * @return 对象本身
     */
    public ModifyUserModelAuthRequest clear() {
        // Only the reference is dropped; a caller still holding the old UserModelAuthInfo keeps
        // its contents.
        authInfo = null;
        cachedSize = -1;
        return this;
    }

    public static ModifyUserModelAuthRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ModifyUserModelAuthRequest(), data);
    }

    public static ModifyUserModelAuthRequest parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new ModifyUserModelAuthRequest().mergeFrom(input);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (authInfo!=null) {
            // The cost is the tag byte, a length varint and the nested size, so a nested message
            // of 5 bytes gives 1 + 1 + 5 = 7.
            size += CodedOutputByteBufferNano.computeMessageSize(1, authInfo);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (authInfo!=null) {
            // The length prefix comes from the nested object's cached size, which the sizing pass
            // refreshes through computeMessageSize.
            output.writeMessage(1, authInfo);
        }
        super.writeTo(output);
    }

    @Override
    public ModifyUserModelAuthRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag;
            label21:
            do {
                while(true) {
                    tag = input.readTag();
                    switch(tag) {
                        case 0:
                            return this;
                        default:
                            // Unknown tags go to the loop condition, where parseUnknownField skips
                            // them; a false return ends parsing.
                            continue label21;
                        case 10:
                            // The nested object is created only on the first occurrence; later
                            // occurrences of field 1 merge into the same instance through
                            // readMessage.
                            if (this.authInfo == null) {
                                this.authInfo = new UserModelAuthInfo();
                            }

                            input.readMessage(this.authInfo);
                            break;
                    }
                }
            } while(WireFormatNano.parseUnknownField(input, tag));

            return this;
        }
    }
}
