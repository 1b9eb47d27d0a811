/*
 * Holds one share-link record as a protobuf nano message and converts it to and from the protobuf
 * wire format. Each optional field up to field 18 has a bit in presenceBits, and
 * computeSerializedSize and writeTo emit a field only when its bit is set; the setters, clearers
 * and mergeFrom set or drop that bit. The repeated uses list (field 14) is emitted element by
 * element, skipping nulls. A second group of fields numbered 901–915 has no presence bits:
 * writeAddedFields and addedFieldsSize emit them only when they are non-zero or non-empty, and
 * mergeFrom offers each tag it reads at the top of its loop to mergeAddedField before its own
 * switch. The size path and the write path must test the same conditions so the computed size
 * matches the bytes written.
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
 * The public fields can be assigned directly, but a direct assignment to an optional field does
 * not set its presence bit, so writeTo skips that value unless the setter was used or the bit is
 * set by hand.
 */
public final class ShareLinkToken extends MessageNano {

  // optional int64, field 1
  public long tokenId = 0L;

  // optional int64, field 2
  public long expireTime = 0L;

  // optional int32, field 3
  public int shareType = 0;

  // optional int64, field 4
  public long createTime = 0L;

  /**
   * Field 5, a string, read and written under presence bit 16; its tag is 42 = 5 << 3 | 2, wire
   * type 2 meaning length-delimited.
   */
  public String token = "";

  // optional int64, field 6
  public long updateTime = 0L;

  /**
   * Field 7, a string, under presence bit 64; its tag is 58 = 7 << 3 | 2.
   */
  public String linkUrl = "";

  // optional int32, field 8
  public int status = 0;

  // optional int32, field 9
  public int maxUses = 0;

  // optional int32, field 10
  public int usedCount = 0;

  // optional int64, field 11
  public long remainingUses = 0L;

  // optional int64, field 13
  public long quota = 0L;

  // repeated ShareLinkTokenUse, field 14
  public ShareLinkTokenUse[] uses = ShareLinkTokenUse.emptyArray();

  // optional string, field 15
  public String description = "";

  // optional string, field 16
  public String extra = "";

  // optional string, field 17
  public String title = "";

  // optional int64, field 18
  public long sequence = 0L;

  /**
   * One bit per optional field in declaration order, from 1 for tokenId to 32768 for sequence; the
   * repeated uses list has no bit and counts as present whenever it holds non-null elements. A
   * value of 5 (1 + 4) means only tokenId and shareType are marked set.
   */
  public int presenceBits;

  /**
   * Starts from clear() so that presenceBits and cachedSize also hold their reset values, not just
   * the field initialisers.
   */
  public ShareLinkToken() {
    clear();
  }

  /**
   * Resets both field groups and all presence bits, and sets cachedSize to -1 so the next
   * getSerializedSize recomputes instead of reusing a size from before the reset. uses gets the
   * shared empty array while users gets a new zero-length array; neither produces any output.
   */
  public ShareLinkToken clear() {
    presenceBits = 0;
    tokenId = 0L;
    expireTime = 0L;
    shareType = 0;
    createTime = 0L;
    token = "";
    updateTime = 0L;
    linkUrl = "";
    status = 0;
    maxUses = 0;
    usedCount = 0;
    remainingUses = 0L;
    quota = 0L;
    uses = ShareLinkTokenUse.emptyArray();
    description = "";
    extra = "";
    title = "";
    sequence = 0L;
    appid = 0;
    created = 0L;
    familyId = 0;
    id = 0;
    mobile = "";
    objectType = 0;
    peopleNumber = 0;
    rights = 0L;
    tokenExpireAt = 0L;
    type = 0;
    url = "";
    useEndTime = 0L;
    useExpire = 0L;
    userId = 0L;
    users = new ShareLinkTokenUse[0];
    cachedSize = -1;
    return this;
  }

  /**
   * Reports the bit, not the value: after setTokenId(0) this is true and writeTo emits field 1
   * with a zero.
   */
  public boolean hasTokenId() {
    return (presenceBits & 1) != 0;
  }

  public long getTokenId() {
    return tokenId;
  }

  public ShareLinkToken setTokenId(long value) {
    tokenId = value;
    presenceBits |= 1;
    return this;
  }

  /**
   * Drops the bit as well as the value, so field 1 disappears from the serialised output again.
   */
  public ShareLinkToken clearTokenId() {
    tokenId = 0L;
    presenceBits &= ~1;
    return this;
  }

  public boolean hasExpireTime() {
    return (presenceBits & 2) != 0;
  }

  public long getExpireTime() {
    return expireTime;
  }

  public ShareLinkToken setExpireTime(long value) {
    expireTime = value;
    presenceBits |= 2;
    return this;
  }

  public ShareLinkToken clearExpireTime() {
    expireTime = 0L;
    presenceBits &= ~2;
    return this;
  }

  public boolean hasShareType() {
    return (presenceBits & 4) != 0;
  }

  public int getShareType() {
    return shareType;
  }

  public ShareLinkToken setShareType(int value) {
    shareType = value;
    presenceBits |= 4;
    return this;
  }

  public ShareLinkToken clearShareType() {
    shareType = 0;
    presenceBits &= ~4;
    return this;
  }

  public boolean hasCreateTime() {
    return (presenceBits & 8) != 0;
  }

  public long getCreateTime() {
    return createTime;
  }

  public ShareLinkToken setCreateTime(long value) {
    createTime = value;
    presenceBits |= 8;
    return this;
  }

  public ShareLinkToken clearCreateTime() {
    createTime = 0L;
    presenceBits &= ~8;
    return this;
  }

  public boolean hasToken() {
    return (presenceBits & 16) != 0;
  }

  public String getToken() {
    return token;
  }

  /**
   * throw null raises a NullPointerException, so a null never reaches the field and the string
   * writers never receive one.
   */
  public ShareLinkToken setToken(String value) {
    if (value == null) { throw null; }
    token = value;
    presenceBits |= 16;
    return this;
  }

  public ShareLinkToken clearToken() {
    token = "";
    presenceBits &= ~16;
    return this;
  }

  public boolean hasUpdateTime() {
    return (presenceBits & 32) != 0;
  }

  public long getUpdateTime() {
    return updateTime;
  }

  public ShareLinkToken setUpdateTime(long value) {
    updateTime = value;
    presenceBits |= 32;
    return this;
  }

  public ShareLinkToken clearUpdateTime() {
    updateTime = 0L;
    presenceBits &= ~32;
    return this;
  }

  public boolean hasLinkUrl() {
    return (presenceBits & 64) != 0;
  }

  public String getLinkUrl() {
    return linkUrl;
  }

  public ShareLinkToken setLinkUrl(String value) {
    if (value == null) { throw null; }
    linkUrl = value;
    presenceBits |= 64;
    return this;
  }

  public ShareLinkToken clearLinkUrl() {
    linkUrl = "";
    presenceBits &= ~64;
    return this;
  }

  public boolean hasStatus() {
    return (presenceBits & 128) != 0;
  }

  public int getStatus() {
    return status;
  }

  public ShareLinkToken setStatus(int value) {
    status = value;
    presenceBits |= 128;
    return this;
  }

  public ShareLinkToken clearStatus() {
    status = 0;
    presenceBits &= ~128;
    return this;
  }

  public boolean hasMaxUses() {
    return (presenceBits & 256) != 0;
  }

  public int getMaxUses() {
    return maxUses;
  }

  public ShareLinkToken setMaxUses(int value) {
    maxUses = value;
    presenceBits |= 256;
    return this;
  }

  public ShareLinkToken clearMaxUses() {
    maxUses = 0;
    presenceBits &= ~256;
    return this;
  }

  public boolean hasUsedCount() {
    return (presenceBits & 512) != 0;
  }

  public int getUsedCount() {
    return usedCount;
  }

  public ShareLinkToken setUsedCount(int value) {
    usedCount = value;
    presenceBits |= 512;
    return this;
  }

  public ShareLinkToken clearUsedCount() {
    usedCount = 0;
    presenceBits &= ~512;
    return this;
  }

  public boolean hasRemainingUses() {
    return (presenceBits & 1024) != 0;
  }

  public long getRemainingUses() {
    return remainingUses;
  }

  public ShareLinkToken setRemainingUses(long value) {
    remainingUses = value;
    presenceBits |= 1024;
    return this;
  }

  public ShareLinkToken clearRemainingUses() {
    remainingUses = 0L;
    presenceBits &= ~1024;
    return this;
  }

  public boolean hasQuota() {
    return (presenceBits & 2048) != 0;
  }

  public long getQuota() {
    return quota;
  }

  public ShareLinkToken setQuota(long value) {
    quota = value;
    presenceBits |= 2048;
    return this;
  }

  public ShareLinkToken clearQuota() {
    quota = 0L;
    presenceBits &= ~2048;
    return this;
  }

  public boolean hasDescription() {
    return (presenceBits & 4096) != 0;
  }

  public String getDescription() {
    return description;
  }

  public ShareLinkToken setDescription(String value) {
    if (value == null) { throw null; }
    description = value;
    presenceBits |= 4096;
    return this;
  }

  public ShareLinkToken clearDescription() {
    description = "";
    presenceBits &= ~4096;
    return this;
  }

  public boolean hasExtra() {
    return (presenceBits & 8192) != 0;
  }

  public String getExtra() {
    return extra;
  }

  public ShareLinkToken setExtra(String value) {
    if (value == null) { throw null; }
    extra = value;
    presenceBits |= 8192;
    return this;
  }

  public ShareLinkToken clearExtra() {
    extra = "";
    presenceBits &= ~8192;
    return this;
  }

  public boolean hasTitle() {
    return (presenceBits & 16384) != 0;
  }

  public String getTitle() {
    return title;
  }

  public ShareLinkToken setTitle(String value) {
    if (value == null) { throw null; }
    title = value;
    presenceBits |= 16384;
    return this;
  }

  public ShareLinkToken clearTitle() {
    title = "";
    presenceBits &= ~16384;
    return this;
  }

  public boolean hasSequence() {
    return (presenceBits & 32768) != 0;
  }

  public long getSequence() {
    return sequence;
  }

  public ShareLinkToken setSequence(long value) {
    sequence = value;
    presenceBits |= 32768;
    return this;
  }

  public ShareLinkToken clearSequence() {
    sequence = 0L;
    presenceBits &= ~32768;
    return this;
  }

  /**
   * Adds the size from super, then the added fields, then every optional field whose bit is set
   * and every non-null uses element. Each term is tag bytes plus payload: tokenId = 300 under
   * field 1 costs one tag byte and a two-byte varint, 3 bytes. The order of terms does not matter,
   * but the set of conditions must match writeTo exactly.
   */
  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
        size += addedFieldsSize();
    if ((presenceBits & 1) != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, tokenId);
    }
    if ((presenceBits & 2) != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, expireTime);
    }
    // computeInt32Size sign-extends a negative int to a ten-byte varint, matching what writeInt32
    // emits, so a negative shareType costs 11 bytes with its tag.
    if ((presenceBits & 4) != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, shareType);
    }
    if ((presenceBits & 8) != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(4, createTime);
    }
    if ((presenceBits & 16) != 0) {
      size += CodedOutputByteBufferNano.computeStringSize(5, token);
    }
    if ((presenceBits & 32) != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(6, updateTime);
    }
    if ((presenceBits & 64) != 0) {
      size += CodedOutputByteBufferNano.computeStringSize(7, linkUrl);
    }
    if ((presenceBits & 128) != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(8, status);
    }
    if ((presenceBits & 256) != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(9, maxUses);
    }
    if ((presenceBits & 512) != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(10, usedCount);
    }
    if ((presenceBits & 1024) != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(11, remainingUses);
    }
    if ((presenceBits & 2048) != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(13, quota);
    }
    // Each non-null element counts as its own field-14 entry with a length prefix; null slots are
    // skipped here and in writeTo alike, so both agree.
    if (uses != null && uses.length > 0) {
      for (int i = 0; i < uses.length; i++) {
        ShareLinkTokenUse element = uses[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(14, element);
        }
      }
    }
    if ((presenceBits & 4096) != 0) {
      size += CodedOutputByteBufferNano.computeStringSize(15, description);
    }
    if ((presenceBits & 8192) != 0) {
      size += CodedOutputByteBufferNano.computeStringSize(16, extra);
    }
    if ((presenceBits & 16384) != 0) {
      size += CodedOutputByteBufferNano.computeStringSize(17, title);
    }
    if ((presenceBits & 32768) != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(18, sequence);
    }
    return size;
  }

  /**
   * Writes the optional fields in ascending field number with the uses entries between 13 and 15,
   * then the added fields, then whatever super writes.
   */
  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if ((presenceBits & 1) != 0) {
      output.writeInt64(1, tokenId);
    }
    if ((presenceBits & 2) != 0) {
      output.writeInt64(2, expireTime);
    }
    if ((presenceBits & 4) != 0) {
      output.writeInt32(3, shareType);
    }
    if ((presenceBits & 8) != 0) {
      output.writeInt64(4, createTime);
    }
    if ((presenceBits & 16) != 0) {
      output.writeString(5, token);
    }
    if ((presenceBits & 32) != 0) {
      output.writeInt64(6, updateTime);
    }
    if ((presenceBits & 64) != 0) {
      output.writeString(7, linkUrl);
    }
    if ((presenceBits & 128) != 0) {
      output.writeInt32(8, status);
    }
    if ((presenceBits & 256) != 0) {
      output.writeInt32(9, maxUses);
    }
    if ((presenceBits & 512) != 0) {
      output.writeInt32(10, usedCount);
    }
    if ((presenceBits & 1024) != 0) {
      output.writeInt64(11, remainingUses);
    }
    if ((presenceBits & 2048) != 0) {
      output.writeInt64(13, quota);
    }
    if (uses != null && uses.length > 0) {
      for (int i = 0; i < uses.length; i++) {
        ShareLinkTokenUse element = uses[i];
        if (element != null) {
          output.writeMessage(14, element);
        }
      }
    }
    if ((presenceBits & 4096) != 0) {
      output.writeString(15, description);
    }
    if ((presenceBits & 8192) != 0) {
      output.writeString(16, extra);
    }
    if ((presenceBits & 16384) != 0) {
      output.writeString(17, title);
    }
    if ((presenceBits & 32768) != 0) {
      output.writeInt64(18, sequence);
    }
    // The added fields follow field 18, so a reader that does not know numbers 901–915 meets them
    // last and can skip them as unknown fields.
    writeAddedFields(output);
        super.writeTo(output);
  }

  /**
   * Reads tags and merges into this instance rather than replacing it, so a scalar field keeps the
   * last value read and the uses and users lists are appended to. Tags claimed by mergeAddedField
   * never reach the switch.
   */
  @Override
  public ShareLinkToken mergeFrom(CodedInputByteBufferNano input) throws IOException {
    for (;;) {
      int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
      switch (tag) {
        // readTag returns 0 at the end of the buffer or current limit, which ends the message.
        case 0:
          return this;
        // Each case is field number << 3 | wire type: 8 is field 1 as a varint, 42 is field 5
        // length-delimited, 144 is field 18 as a varint.
        case 8: {
          tokenId = input.readInt64();
          presenceBits |= 1;
          break;
        }
        case 16: {
          expireTime = input.readInt64();
          presenceBits |= 2;
          break;
        }
        case 24: {
          shareType = input.readInt32();
          presenceBits |= 4;
          break;
        }
        case 32: {
          createTime = input.readInt64();
          presenceBits |= 8;
          break;
        }
        case 42: {
          token = input.readString();
          presenceBits |= 16;
          break;
        }
        case 48: {
          updateTime = input.readInt64();
          presenceBits |= 32;
          break;
        }
        case 58: {
          linkUrl = input.readString();
          presenceBits |= 64;
          break;
        }
        case 64: {
          status = input.readInt32();
          presenceBits |= 128;
          break;
        }
        case 72: {
          maxUses = input.readInt32();
          presenceBits |= 256;
          break;
        }
        case 80: {
          usedCount = input.readInt32();
          presenceBits |= 512;
          break;
        }
        case 88: {
          remainingUses = input.readInt64();
          presenceBits |= 1024;
          break;
        }
        case 104: {
          quota = input.readInt64();
          presenceBits |= 2048;
          break;
        }
        // getRepeatedFieldArrayLength counts how many field-14 entries follow back to back,
        // starting with the one just read, and returns the input to where it was, so the array is
        // grown once per run rather than once per element.
        case 114: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 114);
          // Existing elements are kept and the new ones appended after them: with 2 already
          // present and a run of 3, newArray has 5 slots and indices 2 to 4 are read.
          int i = uses == null ? 0 : uses.length;
          ShareLinkTokenUse[] newArray = new ShareLinkTokenUse[i + arrayLength];
          if (i != 0) {
            System.arraycopy(uses, 0, newArray, 0, i);
          }
          // Every element but the last is followed by readTag to consume the next field-14 tag,
          // which the counting step already saw; the last one is not, so the outer loop reads
          // whatever tag comes after the run.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new ShareLinkTokenUse();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new ShareLinkTokenUse();
          input.readMessage(newArray[i]);
          uses = newArray;
          break;
        }
        case 122: {
          description = input.readString();
          presenceBits |= 4096;
          break;
        }
        case 130: {
          extra = input.readString();
          presenceBits |= 8192;
          break;
        }
        case 138: {
          title = input.readString();
          presenceBits |= 16384;
          break;
        }
        case 144: {
          sequence = input.readInt64();
          presenceBits |= 32768;
          break;
        }
        // parseUnknownField skips a field this class does not know without keeping it, and returns
        // false on a group end tag, which stops the merge.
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
   * Builds a fresh instance and merges the whole array into it; malformed or truncated input
   * surfaces as InvalidProtocolBufferNanoException.
   */
  public static ShareLinkToken parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ShareLinkToken(), data);
  }

  /**
   * Reads from the stream's current position until its end or its current limit, so the caller
   * decides where this message stops.
   */
  public static ShareLinkToken parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new ShareLinkToken().mergeFrom(input);
  }

  /**
   * Created lazily by emptyArray and then shared; volatile so a thread that sees it non-null also
   * sees the finished array.
   */
  public static volatile ShareLinkToken[] emptyArrayCache;

  /**
   * Double-checked locking on the library-wide lock: the unlocked first check keeps later calls
   * lock-free, and the second check stops two threads that both saw null from each publishing an
   * array. A zero-length array has no slots to change, so one instance can serve all callers.
   */
  public static ShareLinkToken[] emptyArray() {
    if (emptyArrayCache == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (emptyArrayCache == null) {
          emptyArrayCache = new ShareLinkToken[0];
        }
      }
    }
    return emptyArrayCache;
  }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int appid = 0;

    /**
     * appid is field 901 and is written only when non-zero, under tag 7208 = 901 << 3.
     */
    public int getAppid() {
        return this.appid;
    }

    /**
     * Like every added field it has no presence bit: zero counts as absent, so created = 0 is
     * neither written nor counted and cannot be told apart from unset after a round trip.
     */
    public long created = 0L;

    public long getCreated() {
        return this.created;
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
     * Field 905, written only when non-null and non-empty; no setter guards it, so a null may be
     * assigned directly and is then just skipped on output.
     */
    public String mobile = "";

    public String getMobile() {
        return this.mobile;
    }

    public int objectType = 0;

    public int getObjectType() {
        return this.objectType;
    }

    public int peopleNumber = 0;

    public int getPeopleNumber() {
        return this.peopleNumber;
    }

    public long rights = 0L;

    public long getRights() {
        return this.rights;
    }

    public long tokenExpireAt = 0L;

    public long getTokenExpireAt() {
        return this.tokenExpireAt;
    }

    public int type = 0;

    public int getType() {
        return this.type;
    }

    public String url = "";

    public String getUrl() {
        return this.url;
    }

    public long useEndTime = 0L;

    public long getUseEndTime() {
        return this.useEndTime;
    }

    public long useExpire = 0L;

    public long getUseExpire() {
        return this.useExpire;
    }

    public long userId = 0L;

    public long getUserId() {
        return this.userId;
    }

    /**
     * Field 915, a repeated list kept apart from uses (field 14). Null elements are skipped when
     * writing and sizing, and a null array writes nothing.
     */
    public ShareLinkTokenUse[] users = new ShareLinkTokenUse[0];

    /**
     * Tests the same conditions in the same order as addedFieldsSize; changing one without the
     * other makes the computed size disagree with the bytes written.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.appid != 0) {
            output.writeInt32(901, this.appid);
        }
        if (this.created != 0) {
            output.writeInt64(902, this.created);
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
        if (this.objectType != 0) {
            output.writeInt32(906, this.objectType);
        }
        if (this.peopleNumber != 0) {
            output.writeInt32(907, this.peopleNumber);
        }
        if (this.rights != 0) {
            output.writeInt64(908, this.rights);
        }
        if (this.tokenExpireAt != 0) {
            output.writeInt64(909, this.tokenExpireAt);
        }
        if (this.type != 0) {
            output.writeInt32(910, this.type);
        }
        if (this.url != null && !this.url.isEmpty()) {
            output.writeString(911, this.url);
        }
        if (this.useEndTime != 0) {
            output.writeInt64(912, this.useEndTime);
        }
        if (this.useExpire != 0) {
            output.writeInt64(913, this.useExpire);
        }
        if (this.userId != 0) {
            output.writeInt64(914, this.userId);
        }
        if (this.users != null) {
            for (ShareLinkTokenUse element : this.users) {
                if (element != null) {
                    output.writeMessage(915, element);
                }
            }
        }
    }

    /**
     * Each tag for fields 901–915 takes two varint bytes, since 901 << 3 = 7208 lies between 128
     * and 16383; appid = 5 thus adds 3 bytes.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.appid != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.appid);
        }
        if (this.created != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(902, this.created);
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
        if (this.objectType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(906, this.objectType);
        }
        if (this.peopleNumber != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(907, this.peopleNumber);
        }
        if (this.rights != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(908, this.rights);
        }
        if (this.tokenExpireAt != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(909, this.tokenExpireAt);
        }
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(910, this.type);
        }
        if (this.url != null && !this.url.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(911, this.url);
        }
        if (this.useEndTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(912, this.useEndTime);
        }
        if (this.useExpire != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(913, this.useExpire);
        }
        if (this.userId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(914, this.userId);
        }
        if (this.users != null) {
            for (ShareLinkTokenUse element : this.users) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(915, element);
                }
            }
        }
        return size;
    }

    /**
     * Returns true when it has consumed the field so mergeFrom skips its switch, false otherwise.
     * The cases are field << 3 | wire type, for example 7242 = 905 << 3 | 2 for the mobile string
     * and 7322 = 915 << 3 | 2 for a users element.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.appid = input.readInt32();
                return true;
            case 7216:
                this.created = input.readInt64();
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
            case 7248:
                this.objectType = input.readInt32();
                return true;
            case 7256:
                this.peopleNumber = input.readInt32();
                return true;
            case 7264:
                this.rights = input.readInt64();
                return true;
            case 7272:
                this.tokenExpireAt = input.readInt64();
                return true;
            case 7280:
                this.type = input.readInt32();
                return true;
            case 7290:
                this.url = input.readString();
                return true;
            case 7296:
                this.useEndTime = input.readInt64();
                return true;
            case 7304:
                this.useExpire = input.readInt64();
                return true;
            case 7312:
                this.userId = input.readInt64();
                return true;
            case 7322: {
                ShareLinkTokenUse element = new ShareLinkTokenUse();
                input.readMessage(element);
                // Each users element copies the array into one a slot longer and puts the new
                // element last, so earlier elements keep their order; a null array is treated as
                // empty.
                ShareLinkTokenUse[] grown = java.util.Arrays.copyOf(this.users == null ? new ShareLinkTokenUse[0] : this.users, (this.users == null ? 0 : this.users.length) + 1);
                grown[grown.length - 1] = element;
                this.users = grown;
                return true;
            }
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
