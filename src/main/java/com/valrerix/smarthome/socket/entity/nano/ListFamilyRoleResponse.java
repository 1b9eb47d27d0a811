/*
 * Holds a response message with an optional int32 roleType (field 1) and a repeated list of
 * FamilyRoleInfo (field 2), and converts it to and from the protobuf wire format. Bit 1 of
 * bitField records whether roleType was set and decides whether it is written. mergeFrom appends
 * incoming roles to any already present, and computeSerializedSize mirrors writeTo so the reported
 * size matches the written bytes.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class ListFamilyRoleResponse extends MessageNano {
  public static volatile ListFamilyRoleResponse[] _emptyArray;
  public int roleType;
  public FamilyRoleInfo[] roles;
  /**
   * Bit 1 marks roleType as present; only then is roleType sized and written, even when its value
   * is 0.
   */
  public int bitField;

  public ListFamilyRoleResponse() {
    clearFields();
  }

  public static ListFamilyRoleResponse[] getEmptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ListFamilyRoleResponse[0];
        }
      }
    }
    return _emptyArray;
  }

  public ListFamilyRoleResponse setRoleType(int roleType) {
    this.roleType = roleType;
    bitField |= 1;
    return this;
  }

  public ListFamilyRoleResponse clearRoleType() {
    roleType = 0;
    bitField &= ~1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // For example, roleType 3 with its bit set adds 2 bytes: tag 8 plus one varint byte.
    if ((bitField & 1) != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, roleType);
    }
    // Null entries in roles are skipped here and in writeTo, which keeps the size and the output
    // consistent.
    if (roles != null && roles.length > 0) {
      for (int i = 0; i < roles.length; i++) {
        FamilyRoleInfo element = roles[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        }
      }
    }
    return size;
  }

  public int getRoleType() {
    return roleType;
  }

  public boolean hasRoleType() {
    return (bitField & 1) != 0;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if ((bitField & 1) != 0) {
      output.writeInt32(1, roleType);
    }
    if (roles != null && roles.length > 0) {
      for (int i = 0; i < roles.length; i++) {
        FamilyRoleInfo element = roles[i];
        if (element != null) {
          output.writeMessage(2, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  public ListFamilyRoleResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 8 is field 1 as a varint; reading it also sets the presence bit, so a parsed 0 is
        // still written back out.
        case 8: {
          roleType = input.readInt32();
          bitField |= 1;
          break;
        }
        case 18: {
          // Tag 18 is field 2, length-delimited. The library counts the consecutive field-2
          // entries and rewinds, and the new array holds the old roles followed by that many new
          // ones.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          int i = roles == null ? 0 : roles.length;
          FamilyRoleInfo[] newArray = new FamilyRoleInfo[i + arrayLength];
          if (i != 0) {
            System.arraycopy(roles, 0, newArray, 0, i);
          }
          // The tag between consecutive entries is consumed inside the loop; the final entry's
          // following tag is left for the main loop to read.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new FamilyRoleInfo();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new FamilyRoleInfo();
          input.readMessage(newArray[i]);
          roles = newArray;
          break;
        }
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public ListFamilyRoleResponse clearFields() {
    bitField = 0;
    roleType = 0;
    // roles resets to the shared empty array, not null, so readers can rely on a non-null array.
    roles = FamilyRoleInfo.getEmptyArray();
    cachedSize = -1;
    return this;
  }

  public static ListFamilyRoleResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ListFamilyRoleResponse(), data);
  }

  public static ListFamilyRoleResponse parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    return new ListFamilyRoleResponse().mergeFrom(input);
  }

    /**
     * This reply carries no result code field, so it always reads as success (0).
     */
    public int getCode() {
        return 0;
    }
}
