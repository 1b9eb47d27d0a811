/*
 * Holds a protobuf-nano message with five standard fields (numbers 1, 2, 3, 5 and 6) and six more
 * fields numbered 901 to 906, and converts it to and from the wire format. Standard fields track
 * presence in bitField0_ through their setters and mergeFrom, and only those with a raised bit are
 * written. Fields 901 to 906 have no presence bits: writeAddedFields and addedFieldsSize emit them
 * only when non-zero or non-empty. mergeFrom hands each tag to mergeAddedField before its own
 * switch.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FamilyMemberDeletedNotification extends
        MessageNano {
  public static volatile FamilyMemberDeletedNotification[] _emptyArray;

  public static FamilyMemberDeletedNotification[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new FamilyMemberDeletedNotification[0];
        }
      }
    }
    return _emptyArray;
  }

  // optional int32 type = 5;
  public int type;

  public int getType() {
    return type;
  }

  /**
   * type is field 5 but owns bit 0x8. Bits follow the order of the field numbers in use (1, 2, 3,
   * 5, 6), not the numbers themselves. writeTo, computeSerializedSize, mergeFrom and clearType all
   * use 0x8 for it.
   */
  public FamilyMemberDeletedNotification setType(int TYPE) {
    this.type = TYPE;
    bitField0_ |= 0x00000008;
    return this;
  }

  public boolean hasType() {
    return (bitField0_ & 0x00000008) != 0;
  }

  // optional int32 memberId = 1;
  public int memberId;

  public int getMemberId() {
    return memberId;
  }

  public FamilyMemberDeletedNotification setMemberId(int MEMBERID) {
    this.memberId = MEMBERID;
    bitField0_ |= 0x00000001;
    return this;
  }

  public boolean hasMemberId() {
    return (bitField0_ & 0x00000001) != 0;
  }

  // optional string reason = 3;
  public String reason;

  public String getReason() {
    return reason;
  }

  /**
   * A null reason throws a NullPointerException through throw null, leaving reason and bit 0x4
   * unchanged.
   */
  public FamilyMemberDeletedNotification setReason(String REASON) {
    if (REASON == null) {
      throw null;
    } else {
      this.reason = REASON;
      bitField0_ |= 0x00000004;
      return this;
    }
  }

  public boolean hasReason() {
    return (bitField0_ & 0x00000004) != 0;
  }

  // optional int32 operatorId = 6;
  public int operatorId;

  public int getOperatorId() {
    return operatorId;
  }


  public FamilyMemberDeletedNotification setOperatorId(int OPERATORID) {
    this.operatorId = OPERATORID;
    bitField0_ |= 0x00000010;
    return this;
  }

  public boolean hasOperatorId() {
    return (bitField0_ & 0x00000010) != 0;
  }

  // optional int64 timestamp = 2;
  public long timestamp;

  public long getTimestamp() {
    return timestamp;
  }

  public FamilyMemberDeletedNotification setTimestamp(long TIMESTAMP) {
    this.timestamp = TIMESTAMP;
    bitField0_ |= 0x00000002;
    return this;
  }

  public boolean hasTimestamp() {
    return (bitField0_ & 0x00000002) != 0;
  }

  /**
   * Bits: 0x1 memberId, 0x2 timestamp, 0x4 reason, 0x8 type, 0x10 operatorId. A message parsed
   * with only reason and type holds 0x4 | 0x8 = 0xC.
   */
  public int bitField0_;

  public FamilyMemberDeletedNotification() {
    clear();
  }

  /**
   * Besides the standard fields and bits, also zeroes fields 901 to 906, which nothing else resets
   * apart from parsing or direct assignment.
   */
  public FamilyMemberDeletedNotification clear() {
    bitField0_ = 0;
    memberId = 0;
    timestamp = 0L;
    reason = "";
    type = 0;
    operatorId = 0;
    familyCode = 0;
    familyId = 0;
    familyNote = "";
    memberUid = 0L;
    uid = 0L;
    userId = 0L;
    cachedSize = -1;
    return this;
  }

  /**
   * Writes the set standard fields in field-number order (1, 2, 3, 5, 6), then fields 901 to 906,
   * then the base-class output. The conditions must agree with computeSerializedSize.
   */
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
    if ((bitField0_ & 0x00000001) != 0) {
      output.writeInt32(1, memberId);
    }
    if ((bitField0_ & 0x00000002) != 0) {
      output.writeInt64(2, timestamp);
    }
    if ((bitField0_ & 0x00000004) != 0) {
      // An empty reason whose bit 0x4 is set is still written, as a zero-length string.
      output.writeString(3, reason);
    }
    if ((bitField0_ & 0x00000008) != 0) {
      output.writeInt32(5, type);
    }
    if ((bitField0_ & 0x00000010) != 0) {
      output.writeInt32(6, operatorId);
    }
    writeAddedFields(output);
        super.writeTo(output);
  }

  /**
   * Example: with memberId = 7 and timestamp = 300 set, the standard part is (1 + 1) + (1 + 2) = 5
   * bytes, because 300 needs a two-byte varint.
   */
  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
        size += addedFieldsSize();
    if ((bitField0_ & 0x00000001) != 0) {
      size += CodedOutputByteBufferNano
              .computeInt32Size(1, memberId);
    }
    if ((bitField0_ & 0x00000002) != 0) {
      size += CodedOutputByteBufferNano
              .computeInt64Size(2, timestamp);
    }
    if ((bitField0_ & 0x00000004) != 0) {
      size += CodedOutputByteBufferNano
              .computeStringSize(3, reason);
    }
    if ((bitField0_ & 0x00000008) != 0) {
      size += CodedOutputByteBufferNano
              .computeInt32Size(5, type);
    }
    if ((bitField0_ & 0x00000010) != 0) {
      size += CodedOutputByteBufferNano
              .computeInt32Size(6, operatorId);
    }
    return size;
  }

  @Override
  public FamilyMemberDeletedNotification mergeFrom(
          CodedInputByteBufferNano input)
          throws IOException {
    while (true) {
      int tag = input.readTag();
            // mergeAddedField returns false for tag 0 and for every standard tag, so end of input
            // and fields 1 to 6 still reach the switch.
            if (mergeAddedField(input, tag)) {
                continue;
            }
      switch (tag) {
        case 0:
          return this;
        // Unlisted tags, such as field 4 or a known field with another wire type, are skipped. A
        // false result stops parsing.
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          memberId = input.readInt32();
          bitField0_ |= 0x00000001;
          break;
        }
        case 16: {
          timestamp = input.readInt64();
          bitField0_ |= 0x00000002;
          break;
        }
        // 26 = 3 * 8 + 2 marks reason as length-delimited; the later tags 40 and 48 are fields 5
        // and 6 as varints.
        case 26: {
          reason = input.readString();
          bitField0_ |= 0x00000004;
          break;
        }
        case 40: {
          type = input.readInt32();
          bitField0_ |= 0x00000008;
          break;
        }
        case 48: {
          operatorId = input.readInt32();
          bitField0_ |= 0x00000010;
          break;
        }
      }
    }
  }

  /**
   * Parses a complete byte array into a new instance; malformed input raises
   * InvalidProtocolBufferNanoException.
   */
  public static FamilyMemberDeletedNotification parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new FamilyMemberDeletedNotification(), data);
  }

  public static FamilyMemberDeletedNotification parseFrom(
          CodedInputByteBufferNano input)
          throws IOException {
    return new FamilyMemberDeletedNotification().mergeFrom(input);
  }

  public FamilyMemberDeletedNotification clearMemberId() {
    memberId = 0;
    bitField0_ &= ~0x00000001;
    return this;
  }

  public FamilyMemberDeletedNotification clearTimestamp() {
    timestamp = 0L;
    bitField0_ &= ~0x00000002;
    return this;
  }

  public FamilyMemberDeletedNotification clearReason() {
    reason = "";
    bitField0_ &= ~0x00000004;
    return this;
  }

  public FamilyMemberDeletedNotification clearType() {
    type = 0;
    bitField0_ &= ~0x00000008;
    return this;
  }

  public FamilyMemberDeletedNotification clearOperatorId() {
    operatorId = 0;
    bitField0_ &= ~0x00000010;
    return this;
  }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int familyCode = 0;

    /**
     * Unlike the standard setters, raises no presence bit. The value goes out as field 901 only
     * when non-zero, so setting 0 sends nothing.
     */
    public FamilyMemberDeletedNotification setFamilyCode(int value) {
        this.familyCode = value;
        return this;
    }

    /**
     * Has no setter; gets its value from field 902 while parsing or by direct assignment.
     */
    public int familyId = 0;

    public int getFamilyId() {
        return this.familyId;
    }

    public String familyNote = "";

    /**
     * Accepts null without throwing, unlike setReason. writeAddedFields and addedFieldsSize skip a
     * null or empty note, so such a note is not sent.
     */
    public FamilyMemberDeletedNotification setFamilyNote(String value) {
        this.familyNote = value;
        return this;
    }

    /**
     * memberUid, uid and userId are int64 values carried as fields 904, 905 and 906.
     */
    public long memberUid = 0L;

    public long getMemberUid() {
        return this.memberUid;
    }

    public long uid = 0L;

    public long getUid() {
        return this.uid;
    }

    public long userId = 0L;

    public long getUserId() {
        return this.userId;
    }

    /**
     * Writes fields 901 to 906 in order, skipping zero numbers and null or empty strings. The
     * conditions must mirror addedFieldsSize so the computed size matches the bytes written.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.familyCode != 0) {
            output.writeInt32(901, this.familyCode);
        }
        if (this.familyId != 0) {
            output.writeInt32(902, this.familyId);
        }
        if (this.familyNote != null && !this.familyNote.isEmpty()) {
            output.writeString(903, this.familyNote);
        }
        if (this.memberUid != 0) {
            output.writeInt64(904, this.memberUid);
        }
        if (this.uid != 0) {
            output.writeInt64(905, this.uid);
        }
        if (this.userId != 0) {
            output.writeInt64(906, this.userId);
        }
    }

    /**
     * Each term is a two-byte tag plus the encoded value, because field numbers 901 to 906 give
     * tags above 127. For example, userId = 1 adds 2 + 1 = 3 bytes.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.familyCode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.familyCode);
        }
        if (this.familyId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.familyId);
        }
        if (this.familyNote != null && !this.familyNote.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(903, this.familyNote);
        }
        if (this.memberUid != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(904, this.memberUid);
        }
        if (this.uid != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(905, this.uid);
        }
        if (this.userId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(906, this.userId);
        }
        return size;
    }

    /**
     * Tags are the field number times 8 plus the wire type. 7208 and 7216 are fields 901 and 902
     * as varints, 7226 = 903 * 8 + 2 is the note as a string, and 7232, 7240 and 7248 are fields
     * 904 to 906. A match reads the value and returns true; any other tag returns false without
     * reading.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.familyCode = input.readInt32();
                return true;
            case 7216:
                this.familyId = input.readInt32();
                return true;
            case 7226:
                // No presence bit is kept, so a parsed empty note cannot be told apart from one
                // that was never sent.
                this.familyNote = input.readString();
                return true;
            case 7232:
                this.memberUid = input.readInt64();
                return true;
            case 7240:
                this.uid = input.readInt64();
                return true;
            case 7248:
                this.userId = input.readInt64();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
