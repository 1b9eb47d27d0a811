/*
 * Wraps a single nested FamilyRoleInfo message as field 1 of a protobuf nano message. A null
 * roleInfo means absent, so writeTo and computeSerializedSize skip it, and clear resets it to
 * null.
 */
package com.valrerix.smarthome.socket.entity.nano;

public final class FamilyRoleAddedNotification extends com.google.protobuf.nano.MessageNano {

    public static volatile FamilyRoleAddedNotification[] _emptyArray;

    /**
     * Lazily creates one shared zero-length array, using double-checked locking on the library's
     * common lock.
     */
    public static FamilyRoleAddedNotification[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FamilyRoleAddedNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    public FamilyRoleAddedNotification() {
        clear();
    }

    public FamilyRoleAddedNotification clear() {
        roleInfo = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // writeMessage writes the tag, then roleInfo's cached size as a length prefix, then its
        // bytes. computeSerializedSize accounts for all three through computeMessageSize.
        if (roleInfo != null) {
            output.writeMessage(1, roleInfo);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (roleInfo != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(1, roleInfo);
        }
        return size;
    }

    @Override
    public FamilyRoleAddedNotification mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 10 is field 1, length-delimited. An existing roleInfo is reused, so a second
                // occurrence in the input merges into the first instead of replacing it.
                case 10: {
                    if (roleInfo == null) {
                        roleInfo = new com.valrerix.smarthome.socket.entity.nano.FamilyRoleInfo();
                    }
                    input.readMessage(roleInfo);
                    break;
                }
            }
        }
    }

    public static FamilyRoleAddedNotification parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new FamilyRoleAddedNotification(), data);
    }

    /**
     * Reads from the stream's current position into a new notification until the end of input or
     * an end-group tag.
     */
    public static FamilyRoleAddedNotification parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new FamilyRoleAddedNotification().mergeFrom(input);
    }

    /**
     * Null until it is assigned or parsed; no presence bit is needed because null itself marks the
     * field absent.
     */
    public com.valrerix.smarthome.socket.entity.nano.FamilyRoleInfo roleInfo;
}
