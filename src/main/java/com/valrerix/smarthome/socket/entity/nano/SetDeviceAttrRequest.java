/*
 * Builds a request that carries a device id, a device state and a list of SetAttr entries,
 * serialized through the nano protocol buffer runtime. The two integers use bits 0x1 and 0x2 of
 * hasBits. The attrs array is non-null after clear and is written one nested message per element
 * under field 3. mergeFrom appends parsed entries to the existing array, so parsing into a
 * non-empty instance extends the list rather than replacing it.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetDeviceAttrRequest extends MessageNano {

  public static volatile SetDeviceAttrRequest[] cachedInstances;
  public static SetDeviceAttrRequest[] emptyArray() {
    // Lazily initializes the empty array
    if (cachedInstances == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (cachedInstances == null) {
          cachedInstances = new SetDeviceAttrRequest[0];
        }
      }
    }
    return cachedInstances;
  }

  // optional int32 deviceId = 1;
  public int deviceId;
  public boolean hasDeviceId() {
    return ((hasBits & 0x00000001) == 0x00000001);
  }
  public int getDeviceId() {
    return deviceId;
  }
  public SetDeviceAttrRequest setDeviceId(int value) {
    hasBits |= 0x00000001;
    deviceId = value;
    return this;
  }
  public SetDeviceAttrRequest clearDeviceId() {
    hasBits = (hasBits & ~0x00000001);
    deviceId = 0;
    return this;
  }

  // optional int32 deviceState = 2;
  public int deviceState;
  public boolean hasDeviceState() {
    return ((hasBits & 0x00000002) == 0x00000002);
  }
  public int getDeviceState() {
    return deviceState;
  }
  public SetDeviceAttrRequest setDeviceState(int value) {
    hasBits |= 0x00000002;
    deviceState = value;
    return this;
  }
  public SetDeviceAttrRequest clearDeviceState() {
    hasBits = (hasBits & ~0x00000002);
    deviceState = 0;
    return this;
  }

  // repeated .SetAttr attrs = 3;
  public SetAttr[] attrs;

  public int hasBits;
  public SetDeviceAttrRequest() {
    clear();
  }
  public SetDeviceAttrRequest clear() {
    hasBits = 0;
    deviceId = 0;
    deviceState = 0;
    // Points attrs at the shared empty SetAttr array, so loops over it need no null check after
    // construction.
    attrs = SetAttr.emptyArray();
    cachedSize = -1;
    return this;
  }
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if ((hasBits & 0x00000001) == 0x00000001) {
      output.writeInt32(1, deviceId);
    }
    if ((hasBits & 0x00000002) == 0x00000002) {
      output.writeInt32(2, deviceState);
    }
    // Each non-null element becomes its own length-delimited field 3 record; null slots are
    // skipped, so the count on the wire can be smaller than attrs.length.
    if (attrs != null && attrs.length > 0) {
      for (int i = 0; i < attrs.length; i++) {
        SetAttr element = attrs[i];
        if (element != null) {
          output.writeMessage(3, element);
        }
      }
    }
    super.writeTo(output);
  }
  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if ((hasBits & 0x00000001) == 0x00000001) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, deviceId);
    }
    if ((hasBits & 0x00000002) == 0x00000002) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, deviceState);
    }
    // Skips the same null elements as writeTo so that the computed size equals the bytes actually
    // written.
    if (attrs != null && attrs.length > 0) {
      for (int i = 0; i < attrs.length; i++) {
        SetAttr element = attrs[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        }
      }
    }
    return size;
  }
  @Override
  public SetDeviceAttrRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        case 8: {
          deviceId = input.readInt32();
          hasBits |= 0x00000001;
          break;
        }
        case 16: {
          deviceState = input.readInt32();
          hasBits |= 0x00000002;
          break;
        }
        // Tag 26 is field 3 length-delimited. getRepeatedFieldArrayLength counts how many
        // consecutive tag-26 records start here; the array then grows by that count, with the
        // existing entries copied to the front.
        case 26: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
          int i = attrs == null ? 0 : attrs.length;
          SetAttr[] newArray = new SetAttr[i + arrayLength];
          if (i != 0) {
            System.arraycopy(attrs, 0, newArray, 0, i);
          }
          // Every element but the last is followed by readTag, which consumes the next tag 26
          // counted above; the last one leaves the following tag for the outer loop. For example,
          // with 2 existing entries and 3 consecutive records, newArray has 5 slots, indices 2 and
          // 3 are read with a trailing readTag, and index 4 is read without one.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new SetAttr();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new SetAttr();
          input.readMessage(newArray[i]);
          attrs = newArray;
          break;
        }
      }
    }
  }

  /**
   * Starts from a cleared instance, so attrs begins empty and holds only the entries the bytes
   * contain.
   */
  public static SetDeviceAttrRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new SetDeviceAttrRequest(), data);
  }
  public static SetDeviceAttrRequest parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new SetDeviceAttrRequest().mergeFrom(input);
  }
}
