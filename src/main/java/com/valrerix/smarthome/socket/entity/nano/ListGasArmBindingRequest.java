/*
 * Holds a request message of five optional int32 fields, armId, userId, gasLevel, bindingStatus
 * and timeout, numbered 1 to 5, and converts it to and from the protobuf wire format. Each field
 * has its own bit in bitField, which setters and mergeFrom set and clear methods remove.
 * computeSerializedSize and writeTo check the same bits in the same order, so only set fields are
 * sized and written. clearFields resets every value and bit, which the constructor relies on for a
 * blank instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class ListGasArmBindingRequest extends MessageNano {
  public static volatile ListGasArmBindingRequest[] _emptyArray;
  public int armId;
  public int userId;
  public int gasLevel;
  public int bindingStatus;
  public int timeout;
  /**
   * Presence bits: 1 marks armId, 2 userId, 4 gasLevel, 8 bindingStatus and 16 timeout. Each value
   * counts as present only through its bit, so a field set to 0 is still serialized.
   */
  public int bitField;

  public ListGasArmBindingRequest() {
    clearFields();
  }

  public static ListGasArmBindingRequest[] getEmptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ListGasArmBindingRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * Sets the value and its bit together; changing the field directly without the bit leaves it out
   * of serialization.
   */
  public ListGasArmBindingRequest setGasLevel(int gasLevel) {
    this.gasLevel = gasLevel;
    bitField |= 4;
    return this;
  }

  public ListGasArmBindingRequest clearGasLevel() {
    gasLevel = 0;
    bitField &= ~4;
    return this;
  }

  public ListGasArmBindingRequest clearBindingStatus() {
    bindingStatus = 0;
    bitField &= ~8;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    // Each set field adds one tag byte plus its varint. For example, armId 1 and timeout 300 with
    // both bits set add 2 + 3 = 5 bytes, since 300 needs two varint bytes.
    int size = super.computeSerializedSize();
        size += addedFieldsSize();
    if ((bitField & 1) != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, armId);
    }
    if ((bitField & 2) != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, userId);
    }
    if ((bitField & 4) != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, gasLevel);
    }
    if ((bitField & 8) != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, bindingStatus);
    }
    if ((bitField & 16) != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, timeout);
    }
    return size;
  }

  public ListGasArmBindingRequest setArmId(int armId) {
    this.armId = armId;
    bitField |= 1;
    return this;
  }

  public ListGasArmBindingRequest clearArmId() {
    armId = 0;
    bitField &= ~1;
    return this;
  }

  public ListGasArmBindingRequest clearUserId() {
    userId = 0;
    bitField &= ~2;
    return this;
  }

  public int getGasLevel() {
    return gasLevel;
  }

  public int getBindingStatus() {
    return bindingStatus;
  }

  public int getTimeout() {
    return timeout;
  }

  public int getArmId() {
    return armId;
  }

  public int getUserId() {
    return userId;
  }

  public boolean hasGasLevel() {
    return (bitField & 4) != 0;
  }

  public boolean hasBindingStatus() {
    return (bitField & 8) != 0;
  }

  public boolean hasTimeout() {
    return (bitField & 16) != 0;
  }

  public boolean hasArmId() {
    return (bitField & 1) != 0;
  }

  public boolean hasUserId() {
    return (bitField & 2) != 0;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    // Fields are written in field-number order, and the superclass's bytes follow them.
    if ((bitField & 1) != 0) {
      output.writeInt32(1, armId);
    }
    if ((bitField & 2) != 0) {
      output.writeInt32(2, userId);
    }
    if ((bitField & 4) != 0) {
      output.writeInt32(3, gasLevel);
    }
    if ((bitField & 8) != 0) {
      output.writeInt32(4, bindingStatus);
    }
    if ((bitField & 16) != 0) {
      output.writeInt32(5, timeout);
    }
    writeAddedFields(output);
        super.writeTo(output);
  }

  @Override
  public ListGasArmBindingRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
      switch (tag) {
        case 0:
          return this;
        // Tags 8, 16, 24, 32 and 40 are fields 1 to 5 as varints (the field number shifted left by
        // three). Each case stores the value and sets the matching bit, so a later writeTo emits
        // it again.
        case 8: {
          armId = input.readInt32();
          bitField |= 1;
          break;
        }
        case 16: {
          userId = input.readInt32();
          bitField |= 2;
          break;
        }
        case 24: {
          gasLevel = input.readInt32();
          bitField |= 4;
          break;
        }
        case 32: {
          bindingStatus = input.readInt32();
          bitField |= 8;
          break;
        }
        case 40: {
          timeout = input.readInt32();
          bitField |= 16;
          break;
        }
        // Unknown tags are skipped so that extra fields from a sender do not break parsing; a
        // false return ends the parse with the values read so far.
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public ListGasArmBindingRequest clearFields() {
    bitField = 0;
    armId = 0;
    userId = 0;
    gasLevel = 0;
    bindingStatus = 0;
    timeout = 0;
    deviceType = 0;
    familyId = 0;
    // Minus one marks the cached serialized size as stale, forcing a recompute after the reset.
    cachedSize = -1;
    return this;
  }

  public ListGasArmBindingRequest setBindingStatus(int bindingStatus) {
    this.bindingStatus = bindingStatus;
    bitField |= 8;
    return this;
  }

  public ListGasArmBindingRequest setTimeout(int timeout) {
    this.timeout = timeout;
    bitField |= 16;
    return this;
  }

  public ListGasArmBindingRequest clearTimeout() {
    timeout = 0;
    bitField &= ~16;
    return this;
  }

  public ListGasArmBindingRequest setUserId(int userId) {
    this.userId = userId;
    bitField |= 2;
    return this;
  }

  /**
   * Parses a full byte array into a new instance; malformed data surfaces as
   * InvalidProtocolBufferNanoException.
   */
  public static ListGasArmBindingRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ListGasArmBindingRequest(), data);
  }

  public static ListGasArmBindingRequest parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    return new ListGasArmBindingRequest().mergeFrom(input);
  }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int deviceType = 0;

    public ListGasArmBindingRequest setDeviceType(int value) {
        this.deviceType = value;
        return this;
    }

    public int familyId = 0;

    public ListGasArmBindingRequest setFamilyId(int value) {
        this.familyId = value;
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.deviceType != 0) {
            output.writeInt32(901, this.deviceType);
        }
        if (this.familyId != 0) {
            output.writeInt32(902, this.familyId);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.deviceType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.deviceType);
        }
        if (this.familyId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.familyId);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.deviceType = input.readInt32();
                return true;
            case 7216:
                this.familyId = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
