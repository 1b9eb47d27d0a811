/*
 * Holds one usage record of a share link as a protobuf nano message, the element type of the
 * token's uses and users lists. Eleven optional fields numbered 1–11 are tracked in presenceBits
 * and emitted only when their bit is set. Ten added fields numbered 901–910 carry no bits and are
 * emitted only when non-zero or non-empty. mergeFrom offers each tag read at the top of its loop
 * to mergeAddedField before its own switch, and computeSerializedSize and writeTo must test the
 * same conditions so the computed size equals the bytes written.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Assigning a public optional field directly leaves its presence bit unset, so writeTo drops the
 * value; use the setter or set the bit as well.
 */
public final class ShareLinkTokenUse extends MessageNano {

  // optional int64, field 1
  public long useId = 0L;

  // optional string, field 2
  public String clientIp = "";

  /**
   * Field 3, a string, under presence bit 4; its tag is 26 = 3 << 3 | 2.
   */
  public String userAgent = "";

  /**
   * Field 4, a string, under presence bit 8; its tag is 34 = 4 << 3 | 2.
   */
  public String referer = "";

  // optional int64, field 5
  public long useDuration = 0L;

  // optional int64, field 6
  public long dataBytes = 0L;

  // optional int32, field 7
  public int statusCode = 0;

  // optional int64, field 8
  public long useTime = 0L;

  // optional int32, field 9
  public int resultCode = 0;

  /**
   * Field 10, a string, under presence bit 512; its tag is 82 = 10 << 3 | 2.
   */
  public String remark = "";

  // optional int64, field 11
  public long extraValue = 0L;

  /**
   * Bit values 1 to 1024 follow fields 1 to 11 in order, so field n uses 1 << (n - 1); for example
   * 64 marks statusCode, field 7, and 512 marks remark, field 10.
   */
  public int presenceBits;

  public ShareLinkTokenUse() {
    clear();
  }

  /**
   * Resets the optional and added fields, zeroes presenceBits and sets cachedSize to -1, so a
   * reused instance carries nothing into its next merge or size computation.
   */
  public ShareLinkTokenUse clear() {
    presenceBits = 0;
    useId = 0L;
    clientIp = "";
    userAgent = "";
    referer = "";
    useDuration = 0L;
    dataBytes = 0L;
    statusCode = 0;
    useTime = 0L;
    resultCode = 0;
    remark = "";
    extraValue = 0L;
    created = 0L;
    endTime = 0L;
    familyId = 0;
    id = 0;
    mobile = "";
    name = "";
    status = 0;
    title = "";
    token = "";
    userId = 0L;
    cachedSize = -1;
    return this;
  }

  /**
   * Also true after setUseId(0); the bit, not the value, decides whether field 1 is written.
   */
  public boolean hasUseId() {
    return (presenceBits & 1) != 0;
  }

  public long getUseId() {
    return useId;
  }

  public ShareLinkTokenUse setUseId(long value) {
    useId = value;
    presenceBits |= 1;
    return this;
  }

  public ShareLinkTokenUse clearUseId() {
    useId = 0L;
    presenceBits &= ~1;
    return this;
  }

  public boolean hasClientIp() {
    return (presenceBits & 2) != 0;
  }

  public String getClientIp() {
    return clientIp;
  }

  /**
   * throw null raises a NullPointerException before any state changes, so neither clientIp nor its
   * bit is touched.
   */
  public ShareLinkTokenUse setClientIp(String value) {
    if (value == null) { throw null; }
    clientIp = value;
    presenceBits |= 2;
    return this;
  }

  public ShareLinkTokenUse clearClientIp() {
    clientIp = "";
    presenceBits &= ~2;
    return this;
  }

  public boolean hasUserAgent() {
    return (presenceBits & 4) != 0;
  }

  public String getUserAgent() {
    return userAgent;
  }

  public ShareLinkTokenUse setUserAgent(String value) {
    if (value == null) { throw null; }
    userAgent = value;
    presenceBits |= 4;
    return this;
  }

  public ShareLinkTokenUse clearUserAgent() {
    userAgent = "";
    presenceBits &= ~4;
    return this;
  }

  public boolean hasReferer() {
    return (presenceBits & 8) != 0;
  }

  public String getReferer() {
    return referer;
  }

  public ShareLinkTokenUse setReferer(String value) {
    if (value == null) { throw null; }
    referer = value;
    presenceBits |= 8;
    return this;
  }

  public ShareLinkTokenUse clearReferer() {
    referer = "";
    presenceBits &= ~8;
    return this;
  }

  public boolean hasUseDuration() {
    return (presenceBits & 16) != 0;
  }

  public long getUseDuration() {
    return useDuration;
  }

  public ShareLinkTokenUse setUseDuration(long value) {
    useDuration = value;
    presenceBits |= 16;
    return this;
  }

  public ShareLinkTokenUse clearUseDuration() {
    useDuration = 0L;
    presenceBits &= ~16;
    return this;
  }

  public boolean hasDataBytes() {
    return (presenceBits & 32) != 0;
  }

  public long getDataBytes() {
    return dataBytes;
  }

  public ShareLinkTokenUse setDataBytes(long value) {
    dataBytes = value;
    presenceBits |= 32;
    return this;
  }

  public ShareLinkTokenUse clearDataBytes() {
    dataBytes = 0L;
    presenceBits &= ~32;
    return this;
  }

  public boolean hasStatusCode() {
    return (presenceBits & 64) != 0;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public ShareLinkTokenUse setStatusCode(int value) {
    statusCode = value;
    presenceBits |= 64;
    return this;
  }

  public ShareLinkTokenUse clearStatusCode() {
    statusCode = 0;
    presenceBits &= ~64;
    return this;
  }

  public boolean hasUseTime() {
    return (presenceBits & 128) != 0;
  }

  public long getUseTime() {
    return useTime;
  }

  public ShareLinkTokenUse setUseTime(long value) {
    useTime = value;
    presenceBits |= 128;
    return this;
  }

  public ShareLinkTokenUse clearUseTime() {
    useTime = 0L;
    presenceBits &= ~128;
    return this;
  }

  public boolean hasResultCode() {
    return (presenceBits & 256) != 0;
  }

  public int getResultCode() {
    return resultCode;
  }

  public ShareLinkTokenUse setResultCode(int value) {
    resultCode = value;
    presenceBits |= 256;
    return this;
  }

  public ShareLinkTokenUse clearResultCode() {
    resultCode = 0;
    presenceBits &= ~256;
    return this;
  }

  public boolean hasRemark() {
    return (presenceBits & 512) != 0;
  }

  public String getRemark() {
    return remark;
  }

  public ShareLinkTokenUse setRemark(String value) {
    if (value == null) { throw null; }
    remark = value;
    presenceBits |= 512;
    return this;
  }

  public ShareLinkTokenUse clearRemark() {
    remark = "";
    presenceBits &= ~512;
    return this;
  }

  public boolean hasExtraValue() {
    return (presenceBits & 1024) != 0;
  }

  public long getExtraValue() {
    return extraValue;
  }

  public ShareLinkTokenUse setExtraValue(long value) {
    extraValue = value;
    presenceBits |= 1024;
    return this;
  }

  public ShareLinkTokenUse clearExtraValue() {
    extraValue = 0L;
    presenceBits &= ~1024;
    return this;
  }

  /**
   * Sums the size from super, the added fields and each optional field whose bit is set. useId = 1
   * with its bit set contributes one tag byte plus one varint byte, 2 bytes.
   */
  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
        size += addedFieldsSize();
    if ((presenceBits & 1) != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, useId);
    }
    if ((presenceBits & 2) != 0) {
      size += CodedOutputByteBufferNano.computeStringSize(2, clientIp);
    }
    if ((presenceBits & 4) != 0) {
      size += CodedOutputByteBufferNano.computeStringSize(3, userAgent);
    }
    if ((presenceBits & 8) != 0) {
      size += CodedOutputByteBufferNano.computeStringSize(4, referer);
    }
    if ((presenceBits & 16) != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(5, useDuration);
    }
    if ((presenceBits & 32) != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(6, dataBytes);
    }
    // statusCode and resultCode are int32: a negative value is sign-extended to ten varint bytes
    // here and in writeInt32 alike.
    if ((presenceBits & 64) != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(7, statusCode);
    }
    if ((presenceBits & 128) != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(8, useTime);
    }
    if ((presenceBits & 256) != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(9, resultCode);
    }
    if ((presenceBits & 512) != 0) {
      size += CodedOutputByteBufferNano.computeStringSize(10, remark);
    }
    if ((presenceBits & 1024) != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(11, extraValue);
    }
    return size;
  }

  /**
   * Optional fields go out in ascending number, then the added fields 901–910, then whatever super
   * writes; every condition mirrors a term in computeSerializedSize.
   */
  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if ((presenceBits & 1) != 0) {
      output.writeInt64(1, useId);
    }
    if ((presenceBits & 2) != 0) {
      output.writeString(2, clientIp);
    }
    if ((presenceBits & 4) != 0) {
      output.writeString(3, userAgent);
    }
    if ((presenceBits & 8) != 0) {
      output.writeString(4, referer);
    }
    if ((presenceBits & 16) != 0) {
      output.writeInt64(5, useDuration);
    }
    if ((presenceBits & 32) != 0) {
      output.writeInt64(6, dataBytes);
    }
    if ((presenceBits & 64) != 0) {
      output.writeInt32(7, statusCode);
    }
    if ((presenceBits & 128) != 0) {
      output.writeInt64(8, useTime);
    }
    if ((presenceBits & 256) != 0) {
      output.writeInt32(9, resultCode);
    }
    if ((presenceBits & 512) != 0) {
      output.writeString(10, remark);
    }
    if ((presenceBits & 1024) != 0) {
      output.writeInt64(11, extraValue);
    }
    writeAddedFields(output);
        super.writeTo(output);
  }

  /**
   * Loops until readTag returns 0 or an unknown group end is reached. A field seen twice keeps the
   * later value, because each case assigns rather than accumulates.
   */
  @Override
  public ShareLinkTokenUse mergeFrom(CodedInputByteBufferNano input) throws IOException {
    for (;;) {
      int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
      switch (tag) {
        case 0:
          return this;
        case 8: {
          useId = input.readInt64();
          presenceBits |= 1;
          break;
        }
        // Tag 18 = 2 << 3 | 2 is field 2 as a length-delimited string; the varint fields use wire
        // type 0, as in 40 = 5 << 3 for useDuration.
        case 18: {
          clientIp = input.readString();
          presenceBits |= 2;
          break;
        }
        case 26: {
          userAgent = input.readString();
          presenceBits |= 4;
          break;
        }
        case 34: {
          referer = input.readString();
          presenceBits |= 8;
          break;
        }
        case 40: {
          useDuration = input.readInt64();
          presenceBits |= 16;
          break;
        }
        case 48: {
          dataBytes = input.readInt64();
          presenceBits |= 32;
          break;
        }
        case 56: {
          statusCode = input.readInt32();
          presenceBits |= 64;
          break;
        }
        case 64: {
          useTime = input.readInt64();
          presenceBits |= 128;
          break;
        }
        case 72: {
          resultCode = input.readInt32();
          presenceBits |= 256;
          break;
        }
        case 82: {
          remark = input.readString();
          presenceBits |= 512;
          break;
        }
        case 88: {
          extraValue = input.readInt64();
          presenceBits |= 1024;
          break;
        }
        // Tags that neither mergeAddedField nor the switch claim are skipped by parseUnknownField
        // and not stored; a false result on a group end stops the merge.
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  /**
   * Merges a complete byte array into a fresh instance; malformed or truncated input surfaces as
   * InvalidProtocolBufferNanoException.
   */
  public static ShareLinkTokenUse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ShareLinkTokenUse(), data);
  }

  public static ShareLinkTokenUse parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new ShareLinkTokenUse().mergeFrom(input);
  }

  /**
   * Shared zero-length array, created on first call to emptyArray; ShareLinkToken uses it as the
   * default and reset value of its uses list.
   */
  public static volatile ShareLinkTokenUse[] emptyArrayCache;

  /**
   * The volatile field plus a second null check inside the lock ensure only one array is ever
   * published, while later calls return without locking.
   */
  public static ShareLinkTokenUse[] emptyArray() {
    if (emptyArrayCache == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (emptyArrayCache == null) {
          emptyArrayCache = new ShareLinkTokenUse[0];
        }
      }
    }
    return emptyArrayCache;
  }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public long created = 0L;

    public long getCreated() {
        return this.created;
    }

    /**
     * Added field 902 with no presence bit: zero is treated as absent and is neither written nor
     * counted.
     */
    public long endTime = 0L;

    public long getEndTime() {
        return this.endTime;
    }

    public int familyId = 0;

    public int getFamilyId() {
        return this.familyId;
    }

    public int id = 0;

    public int getId() {
        return this.id;
    }

    /**
     * String added fields are emitted only when non-null and non-empty, so a null assigned
     * directly is skipped rather than failing the write.
     */
    public String mobile = "";

    public String getMobile() {
        return this.mobile;
    }

    public String name = "";

    public String getName() {
        return this.name;
    }

    public int status = 0;

    public int getStatus() {
        return this.status;
    }

    public String title = "";

    public String getTitle() {
        return this.title;
    }

    public String token = "";

    public String getToken() {
        return this.token;
    }

    public long userId = 0L;

    public long getUserId() {
        return this.userId;
    }

    /**
     * The field numbers and conditions must match addedFieldsSize one for one, or
     * getSerializedSize will disagree with the bytes written.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.created != 0) {
            output.writeInt64(901, this.created);
        }
        if (this.endTime != 0) {
            output.writeInt64(902, this.endTime);
        }
        if (this.familyId != 0) {
            output.writeInt32(903, this.familyId);
        }
        if (this.id != 0) {
            output.writeInt32(904, this.id);
        }
        if (this.mobile != null && !this.mobile.isEmpty()) {
            output.writeString(905, this.mobile);
        }
        if (this.name != null && !this.name.isEmpty()) {
            output.writeString(906, this.name);
        }
        if (this.status != 0) {
            output.writeInt32(907, this.status);
        }
        if (this.title != null && !this.title.isEmpty()) {
            output.writeString(908, this.title);
        }
        if (this.token != null && !this.token.isEmpty()) {
            output.writeString(909, this.token);
        }
        if (this.userId != 0) {
            output.writeInt64(910, this.userId);
        }
    }

    /**
     * Tags run from 901 << 3 = 7208 up to 910 << 3 = 7280, each needing two varint bytes, so
     * status = 1 adds 3 bytes.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.created != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(901, this.created);
        }
        if (this.endTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(902, this.endTime);
        }
        if (this.familyId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.familyId);
        }
        if (this.id != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.id);
        }
        if (this.mobile != null && !this.mobile.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(905, this.mobile);
        }
        if (this.name != null && !this.name.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(906, this.name);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(907, this.status);
        }
        if (this.title != null && !this.title.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(908, this.title);
        }
        if (this.token != null && !this.token.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(909, this.token);
        }
        if (this.userId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(910, this.userId);
        }
        return size;
    }

    /**
     * Claims tags for fields 901–910 and returns false for all others so mergeFrom's switch
     * handles them; for example 7250 = 906 << 3 | 2 is name and 7274 = 909 << 3 | 2 is token. The
     * same numeric tags map to different fields in ShareLinkToken, where 7208 is appid rather than
     * created.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.created = input.readInt64();
                return true;
            case 7216:
                this.endTime = input.readInt64();
                return true;
            case 7224:
                this.familyId = input.readInt32();
                return true;
            case 7232:
                this.id = input.readInt32();
                return true;
            case 7242:
                this.mobile = input.readString();
                return true;
            case 7250:
                this.name = input.readString();
                return true;
            case 7256:
                this.status = input.readInt32();
                return true;
            case 7266:
                this.title = input.readString();
                return true;
            case 7274:
                this.token = input.readString();
                return true;
            case 7280:
                this.userId = input.readInt64();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
