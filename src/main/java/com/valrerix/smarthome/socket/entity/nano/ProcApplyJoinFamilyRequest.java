/*
 * Encodes a protobuf-nano request with an int64 timestamp at field 1 and an int32 role at field 5,
 * each with a presence bit in bitField0_. It also carries msgId and result at fields 901 and 902,
 * which are sent only when non-zero. On parse, mergeAddedField handles the 900-range tags before
 * the main switch. The role is accepted only when it is between 0 and 5.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ProcApplyJoinFamilyRequest extends MessageNano {

  public static volatile ProcApplyJoinFamilyRequest[] _emptyArray;
  public static ProcApplyJoinFamilyRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ProcApplyJoinFamilyRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * 0x1 marks the timestamp and 0x2 marks the role.
   */
  public int bitField0_;
  public long timestamp_;
  public int role_;

  public ProcApplyJoinFamilyRequest() {
    clear();
  }

  /**
   * Resets the timestamp, role and both presence bits, and marks the cached size as unknown.
   */
  public ProcApplyJoinFamilyRequest clear() {
    bitField0_ = 0;
    timestamp_ = 0L;
    role_ = 0;
    cachedSize = -1;
    return this;
  }

  public long getTimestamp() {
    return timestamp_;
  }

  public ProcApplyJoinFamilyRequest setTimestamp(long value) {
    timestamp_ = value;
    bitField0_ |= 0x1;
    return this;
  }

  public boolean hasTimestamp() {
    return (bitField0_ & 0x1) != 0;
  }

  public ProcApplyJoinFamilyRequest clearTimestamp() {
    timestamp_ = 0L;
    bitField0_ = (bitField0_ & ~0x1);
    return this;
  }

  public int getRole() {
    return role_;
  }

  /**
   * No range check on write: any int is stored and serialized. mergeFrom on the receiving side
   * only keeps values 0–5.
   */
  public ProcApplyJoinFamilyRequest setRole(int value) {
    role_ = value;
    bitField0_ |= 0x2;
    return this;
  }

  public boolean hasRole() {
    return (bitField0_ & 0x2) != 0;
  }

  public ProcApplyJoinFamilyRequest clearRole() {
    role_ = 0;
    bitField0_ = (bitField0_ & ~0x2);
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if ((bitField0_ & 0x1) != 0) {
      output.writeInt64(1, timestamp_);
    }
    // The role goes out as field 5. mergeFrom matches on the field number (tag 40), not on the
    // position.
    if ((bitField0_ & 0x2) != 0) {
      output.writeInt32(5, role_);
    }
    writeAddedFields(output);
        super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
        size += addedFieldsSize();
    // Uses the same conditions as writeTo; a timestamp at field 1 uses a varint of up to 10 bytes
    // after its 1-byte tag.
    if ((bitField0_ & 0x1) != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, timestamp_);
    }
    if ((bitField0_ & 0x2) != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, role_);
    }
    return size;
  }

  @Override
  public ProcApplyJoinFamilyRequest mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
            // Tags 7208 and 7216 are consumed here, before the switch.
            if (mergeAddedField(input, tag)) {
                continue;
            }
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
                    timestamp_ = input.readInt64();
                    bitField0_ |= 0x1;
                    break;
                }
                // Tag 40 is field 5 as a varint. The value is always consumed, but only 0–5 update
                // role_ and set bit 0x2. For example, 7 is read and discarded, leaving role_ and
                // hasRole() as they were.
                case 40: {
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            role_ = value;
                            bitField0_ |= 0x2;
                            break;
                    }
                    break;
                }
            }
    }
  }

  public static ProcApplyJoinFamilyRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ProcApplyJoinFamilyRequest(), data);
  }

  public static ProcApplyJoinFamilyRequest parseFrom(
          CodedInputByteBufferNano input) throws IOException {
    return new ProcApplyJoinFamilyRequest().mergeFrom(input);
  }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public long msgId = 0L;

    /**
     * No presence bit: 0 means absent and is not written.
     */
    public ProcApplyJoinFamilyRequest setMsgId(long value) {
        this.msgId = value;
        return this;
    }

    public int result = 0;

    public ProcApplyJoinFamilyRequest setResult(int value) {
        this.result = value;
        return this;
    }

    /**
     * Writes msgId as int64 at 901 and result as int32 at 902, skipping each one when it is zero.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.msgId != 0) {
            output.writeInt64(901, this.msgId);
        }
        if (this.result != 0) {
            output.writeInt32(902, this.result);
        }
    }

    /**
     * Must use the same zero tests as writeAddedFields so that the size matches the bytes written.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.msgId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(901, this.msgId);
        }
        if (this.result != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.result);
        }
        return size;
    }

    /**
     * 7208 is 901 << 3 and 7216 is 902 << 3, both with varint wire type 0. Any other tag returns
     * false unread.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.msgId = input.readInt64();
                return true;
            case 7216:
                this.result = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
