/*
 * Carries a page of results made of a total count and a repeated list of ShareDeviceUserInfo
 * messages, with protobuf nano encoding. Only total has a presence bit. users is encoded whenever
 * the array holds non-null entries, each one as its own field-2 message. mergeFrom appends newly
 * read users to those already present rather than replacing them, so parsing into a reused
 * instance accumulates entries unless clear() is called first.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FamilyShareDeviceUserListResponse extends MessageNano {
    public static volatile FamilyShareDeviceUserListResponse[] _emptyArray;
    /**
     * Only bit 0x1 is used, for total. users carries no bit, and its presence is the array
     * contents.
     */
    public int bitField;
    /**
     * 总数
     */
    public int total;
    /**
     * 共享的用户列表
     */
    public ShareDeviceUserInfo[] users;

    public FamilyShareDeviceUserListResponse() {
        clear();
    }

    /**
     * Same double-checked lazy init as the other messages. The volatile field lets a non-null read
     * see the completed array.
     */
    public static FamilyShareDeviceUserListResponse[] getEmptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FamilyShareDeviceUserListResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public static FamilyShareDeviceUserListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FamilyShareDeviceUserListResponse(), data);
    }

    public static FamilyShareDeviceUserListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new FamilyShareDeviceUserListResponse().mergeFrom(input);
    }

    public FamilyShareDeviceUserListResponse clear() {
        bitField = 0;
        total = 0;
        users = ShareDeviceUserInfo.emptyArray();
        cachedSize = -1;
        return this;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Flags total so that even a value of 0 is written as field 1.
     */
    public FamilyShareDeviceUserListResponse setTotal(int value) {
        total = value;
        bitField |= 0x00000001;
        return this;
    }

    public boolean hasTotal() {
        return (bitField & 0x00000001) != 0;
    }

    public FamilyShareDeviceUserListResponse clearTotal() {
        total = 0;
        bitField &= ~0x00000001;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, total);
        }
        // Null elements are skipped here and in writeTo alike, so a sparse array encodes only its
        // non-null entries. The two loops must agree for the computed size to match the output.
        if (users != null && users.length > 0) {
            for (int i = 0; i < users.length; i++) {
                ShareDeviceUserInfo element = users[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((bitField & 0x00000001) != 0) {
            output.writeInt32(1, total);
        }
        if (users != null && users.length > 0) {
            for (int i = 0; i < users.length; i++) {
                ShareDeviceUserInfo element = users[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public FamilyShareDeviceUserListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                case 8: {
                    this.total = input.readInt32();
                    this.bitField |= 0x00000001;
                    break;
                }
                // Tag 18 is field 2, length-delimited. getRepeatedFieldArrayLength counts how many
                // consecutive field-2 entries start here, including this one, and rewinds so they
                // can be read.
                case 18: {
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    // Example: with 2 existing users and 3 incoming, the array has 5 slots and the
                    // copy fills indices 0 and 1. The loop reads indices 2 and 3, consuming the
                    // repeated tag after each. The final read fills index 4 and leaves the next
                    // tag for the outer readTag.
                    ShareDeviceUserInfo[] tempItems = new ShareDeviceUserInfo[length + (users == null ? 0 : users.length)];
                    int i = 0;
                    if (users != null) {
                        System.arraycopy(users, 0, tempItems, 0, i = users.length);
                    }
                    for (; i < tempItems.length - 1; i++) {
                        tempItems[i] = new ShareDeviceUserInfo();
                        input.readMessage(tempItems[i]);
                        input.readTag();
                    }
                    tempItems[i] = new ShareDeviceUserInfo();
                    input.readMessage(tempItems[i]);
                    this.users = tempItems;
                    break;
                }
                default: {
                    // Unknown fields are skipped and discarded. A false result, on an end-group
                    // tag, stops parsing.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
                }
            }
        }
    }
}
