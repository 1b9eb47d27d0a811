/*
 * Holds one role entry (a 64-bit roleId plus name and description strings) and converts it to and
 * from the protobuf wire format through the nano runtime. Every setter, and every field decoded by
 * mergeFrom, turns on one bit in presenceBits. writeTo and computeSerializedSize consult the has
 * methods, so only fields marked present are emitted. Assigning a public field directly leaves its
 * bit unchanged, so that value is not serialized unless the matching setter also runs. clear
 * resets values, bits and the cached size together.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

// Message RoleMembers
public final class RoleMembers extends
        MessageNano {

    /**
     * Shared zero-length array built on first call to emptyArray; volatile so the unlocked null
     * check sees a fully published array.
     */
    public static volatile com.valrerix.smarthome.socket.entity.nano.RoleMembers[] _emptyArray;

    public static com.valrerix.smarthome.socket.entity.nano.RoleMembers[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // allocating a new array.
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new com.valrerix.smarthome.socket.entity.nano.RoleMembers[0];
                }
            }
        }
        return _emptyArray;
    }

    // optional int64 roleId = 1;
    public long roleId;

    // optional string name = 2;
    public java.lang.String name;

    // optional string description = 3;
    public java.lang.String description;

    public RoleMembers() {
        // Starting from clear gives empty strings rather than null, no presence bits and an
        // unknown cached size.
        clear();
    }

    public RoleMembers clear() {
        presenceBits = 0;
        roleId = 0L;
        name = "";
        description = "";
        // -1 marks the cached serialized size as unknown, so a size computed for earlier contents
        // is not reused.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // Fields go out in field-number order and only when present; a roleId explicitly set to 0
        // is still written, while one never set is omitted.
        if (hasRoleId()) {
            output.writeInt64(1, this.roleId);
        }
        if (hasName()) {
            output.writeString(2, this.name);
        }
        if (hasDescription()) {
            output.writeString(3, this.description);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (hasRoleId()) {
            // Tag plus varint: roleId 300 on field 1 costs 1 tag byte and 2 varint bytes, so 3.
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt64Size(1, this.roleId);
        }
        if (hasName()) {
            // Tag byte, length varint, then the UTF-8 bytes; a name of "abc" adds 1 + 1 + 3 = 5.
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(2, this.name);
        }
        if (hasDescription()) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(3, this.description);
        }
        return size;
    }

    @Override
    public RoleMembers mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        // Reads tags until the input ends; fields absent from the input keep their current values,
        // and a field that appears twice ends with its last value.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // A tag of 0 means the input is exhausted, so the merge finishes.
                case 0:
                    return this;
                default: {
                    // Fields this class does not know are skipped; a false result ends the merge
                    // without error.
                    if (!com.google.protobuf.nano.WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is field 1 with varint wire type, (1 << 3) | 0.
                case 8: {
                    this.roleId = input.readInt64();
                    presenceBits |= (1 << 0);
                    break;
                }
                // Tag 18 is field 2 with length-delimited wire type, (2 << 3) | 2; tag 26 below is
                // field 3 the same way.
                case 18: {
                    this.name = input.readString();
                    presenceBits |= (1 << 1);
                    break;
                }
                case 26: {
                    this.description = input.readString();
                    presenceBits |= (1 << 2);
                    break;
                }
            }
        }
    }

    public static com.valrerix.smarthome.socket.entity.nano.RoleMembers parseFrom(
            byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Decodes a complete byte array into a fresh cleared instance; malformed data surfaces as
        // InvalidProtocolBufferNanoException.
        return com.google.protobuf.nano.MessageNano.mergeFrom(
                new com.valrerix.smarthome.socket.entity.nano.RoleMembers(), data);
    }

    public static com.valrerix.smarthome.socket.entity.nano.RoleMembers parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        // Reads from the stream's current position into a new instance until the merge loop stops.
        return new com.valrerix.smarthome.socket.entity.nano.RoleMembers().mergeFrom(input);
    }


    /**
     * 成员的ID
     **/
    public long getRoleId() {
        return roleId;
    }

    /**
     * 成员的ID
     **/
    public com.valrerix.smarthome.socket.entity.nano.RoleMembers setRoleId(long roleId) {
        this.roleId = roleId;

        // Marking presence is what makes writeTo include the value, even when it equals the
        // default 0.
        presenceBits |= (1 << 0);
        return this;
    }

    /**
     * 成员的ID
     **/
    public boolean hasRoleId() {
        return (presenceBits & (1 << 0)) != 0;
    }


    /**
     * 成员的ID
     **/
    public com.valrerix.smarthome.socket.entity.nano.RoleMembers clearRoleId() {
        this.roleId = 0L;

        // Clearing the bit drops roleId from serialized output and makes hasRoleId return false.
        presenceBits &= ~(1 << 0);
        return this;
    }

    /**
     * 成员的名称
     **/
    public String getName() {
        return name;
    }

    /**
     * 成员的名称
     **/
    public com.valrerix.smarthome.socket.entity.nano.RoleMembers setName(String name) {
        // throw null raises NullPointerException before anything changes, so name stays non-null
        // for writeString and computeStringSize.
        if (name == null) throw null;
        this.name = name;

        presenceBits |= (1 << 1);
        return this;
    }

    /**
     * 成员的名称
     **/
    public boolean hasName() {
        return (presenceBits & (1 << 1)) != 0;
    }


    /**
     * 成员的名称
     **/
    public com.valrerix.smarthome.socket.entity.nano.RoleMembers clearName() {
        this.name = "";

        presenceBits &= ~(1 << 1);
        return this;
    }

    /**
     * 成员描述
     **/
    public String getDescription() {
        return description;
    }

    /**
     * 成员描述
     **/
    public com.valrerix.smarthome.socket.entity.nano.RoleMembers setDescription(String description) {
        if (description == null) throw null;
        this.description = description;

        presenceBits |= (1 << 2);
        return this;
    }

    /**
     * 成员描述
     **/
    public boolean hasDescription() {
        return (presenceBits & (1 << 2)) != 0;
    }


    /**
     * 成员描述
     **/
    public com.valrerix.smarthome.socket.entity.nano.RoleMembers clearDescription() {
        this.description = "";

        presenceBits &= ~(1 << 2);
        return this;
    }

    /**
     * Bit 0 tracks roleId, bit 1 name, bit 2 description; after setRoleId and setDescription the
     * value is 1 | 4 = 5.
     */
    public int presenceBits;
}
