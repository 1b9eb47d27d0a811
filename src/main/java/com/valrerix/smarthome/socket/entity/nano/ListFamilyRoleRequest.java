/*
 * Defines a request message with no fields of its own. Parsing consumes and skips every tag until
 * the input ends, and writing emits only what the superclass writes.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class ListFamilyRoleRequest extends MessageNano {
  public static volatile ListFamilyRoleRequest[] _emptyArray;

  public ListFamilyRoleRequest() {
    clearFields();
  }

  public static ListFamilyRoleRequest[] getEmptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ListFamilyRoleRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  @Override
  public ListFamilyRoleRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // With no known fields, every tag lands here and is skipped; a false return stops the
          // parse early.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public ListFamilyRoleRequest clearFields() {
    // Minus one marks the cached serialized size as stale; there are no fields to reset.
    cachedSize = -1;
    return this;
  }

  public static ListFamilyRoleRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ListFamilyRoleRequest(), data);
  }

  public static ListFamilyRoleRequest parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    return new ListFamilyRoleRequest().mergeFrom(input);
  }
}
