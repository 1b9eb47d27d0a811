/*
 * Models one upgrade log record (time, version, status, error code, message, progress, duration,
 * result, plus tips, mode and upgrade time) as a nano protobuf message. Fields 1 to 8 each have a
 * presence bit in bitField0_ equal to 1 << (field - 1), and only present fields are sized and
 * written. Setters and parsing set these bits, and the clear methods drop them. The three fields
 * numbered 901 to 903 keep no presence bits: they are written only when non-empty or non-zero,
 * sized by addedFieldsSize, and read by mergeAddedField, which mergeFrom consults before its own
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

public final class OTAUpgradeLogInfo
  extends MessageNano
{
  public static volatile OTAUpgradeLogInfo[] _emptyArray;
  /**
   * Bit layout: 0x1 logTime, 0x2 version, 0x4 status, 0x8 errorCode, 0x10 message, 0x20 progress,
   * 0x40 duration, 0x80 result.
   */
  public int bitField0_;
  public int errorCode_;
  public int progress_;
  public int result_;
  public int status_;
  public long duration_;
  public long logTime_;
  public String message_;
  public String version_;
  
  public OTAUpgradeLogInfo()
  {
    clear();
  }
  
  public static OTAUpgradeLogInfo[] emptyArray()
  {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null) {
          _emptyArray = new OTAUpgradeLogInfo[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public OTAUpgradeLogInfo clear()
  {
    this.bitField0_ = 0;
    this.logTime_ = 0L;
    this.version_ = "";
    this.status_ = 0;
    this.errorCode_ = 0;
    this.message_ = "";
    this.progress_ = 0;
    this.duration_ = 0L;
    this.result_ = 0;
    // The added fields have no presence bits, so they are reset here to their defaults; otherwise
    // a cleared or reused instance would still write its old tips, mode or time.
    this.tips = "";
    this.upgradeMode = 0;
    this.upgradeTime = 0L;
    // Marks the cached size stale so it is recomputed after the reset.
    this.cachedSize = -1;
    return this;
  }
  
  public OTAUpgradeLogInfo clearDuration()
  {
    this.duration_ = 0L;
    // Each clear mask is the complement of one presence bit. For example, 0xFFFFFFBF is ~0x40 and
    // drops only the duration bit.
    this.bitField0_ &= 0xFFFFFFBF;
    return this;
  }
  
  public OTAUpgradeLogInfo clearErrorCode()
  {
    this.errorCode_ = 0;
    this.bitField0_ &= 0xFFFFFFF7;
    return this;
  }
  
  public OTAUpgradeLogInfo clearLogTime()
  {
    this.logTime_ = 0L;
    this.bitField0_ &= 0xFFFFFFFE;
    return this;
  }
  
  public OTAUpgradeLogInfo clearMessage()
  {
    this.message_ = "";
    this.bitField0_ &= 0xFFFFFFEF;
    return this;
  }
  
  public OTAUpgradeLogInfo clearProgress()
  {
    this.progress_ = 0;
    this.bitField0_ &= 0xFFFFFFDF;
    return this;
  }
  
  public OTAUpgradeLogInfo clearResult()
  {
    this.result_ = 0;
    this.bitField0_ &= 0xFFFFFF7F;
    return this;
  }
  
  public OTAUpgradeLogInfo clearStatus()
  {
    this.status_ = 0;
    this.bitField0_ &= 0xFFFFFFFB;
    return this;
  }
  
  public OTAUpgradeLogInfo clearVersion()
  {
    this.version_ = "";
    this.bitField0_ &= 0xFFFFFFFD;
    return this;
  }
  
  @Override
  public int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
        // The added fields are counted together with the numbered ones so the total matches what
        // writeTo emits; the order of the additions does not change the sum.
        size += addedFieldsSize();
    if ((this.bitField0_ & 0x1) != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.logTime_);
    }
    if ((this.bitField0_ & 0x2) != 0) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.version_);
    }
    if ((this.bitField0_ & 0x4) != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.status_);
    }
    if ((this.bitField0_ & 0x8) != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, this.errorCode_);
    }
    if ((this.bitField0_ & 0x10) != 0) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.message_);
    }
    if ((this.bitField0_ & 0x20) != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(6, this.progress_);
    }
    if ((this.bitField0_ & 0x40) != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(7, this.duration_);
    }
    if ((this.bitField0_ & 0x80) != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(8, this.result_);
    }
    return size;
  }
  
  public long getDuration()
  {
    return this.duration_;
  }
  
  public int getErrorCode()
  {
    return this.errorCode_;
  }
  
  public long getLogTime()
  {
    return this.logTime_;
  }
  
  public String getMessage()
  {
    return this.message_;
  }
  
  public int getProgress()
  {
    return this.progress_;
  }
  
  public int getResult()
  {
    return this.result_;
  }
  
  public int getStatus()
  {
    return this.status_;
  }
  
  public String getVersion()
  {
    return this.version_;
  }
  
  public boolean hasDuration()
  {
    return (this.bitField0_ & 0x40) != 0;
  }
  
  public boolean hasErrorCode()
  {
    return (this.bitField0_ & 0x8) != 0;
  }
  
  public boolean hasLogTime()
  {
    return (this.bitField0_ & 0x1) != 0;
  }
  
  public boolean hasMessage()
  {
    return (this.bitField0_ & 0x10) != 0;
  }
  
  public boolean hasProgress()
  {
    return (this.bitField0_ & 0x20) != 0;
  }
  
  public boolean hasResult()
  {
    return (this.bitField0_ & 0x80) != 0;
  }
  
  public boolean hasStatus()
  {
    return (this.bitField0_ & 0x4) != 0;
  }
  
  public boolean hasVersion()
  {
    return (this.bitField0_ & 0x2) != 0;
  }
  
  @Override
  public OTAUpgradeLogInfo mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    for (;;)
    {
      int tag = input.readTag();
            // Tags of fields 901 to 903 are consumed here first. Tag 0 and every other tag go on
            // to the switch, so end of input still reaches the return below.
            if (mergeAddedField(input, tag)) {
                continue;
            }
      switch (tag)
      {
      // Unknown tags are skipped and dropped. When parseUnknownField returns false for an
      // end-group tag, control falls through to case 0 and parsing stops.
      default: 
        if (WireFormatNano.parseUnknownField(input, tag)) {
          break;
        }
      case 0: 
        return this;
      // Each case tag is field number << 3 | wire type. For example, 18 = 2 << 3 | 2 for the
      // length-delimited version string, and 56 = 7 << 3 | 0 for the varint duration.
      case 8: 
        this.logTime_ = input.readInt64();
        this.bitField0_ |= 0x1;
        break;
      case 18: 
        this.version_ = input.readString();
        this.bitField0_ |= 0x2;
        break;
      case 24: 
        this.status_ = input.readInt32();
        this.bitField0_ |= 0x4;
        break;
      case 32: 
        this.errorCode_ = input.readInt32();
        this.bitField0_ |= 0x8;
        break;
      case 42: 
        this.message_ = input.readString();
        this.bitField0_ |= 0x10;
        break;
      case 48: 
        this.progress_ = input.readInt32();
        this.bitField0_ |= 0x20;
        break;
      case 56: 
        this.duration_ = input.readInt64();
        this.bitField0_ |= 0x40;
        break;
      // Fields absent from the input keep their current values, so merging into a non-empty
      // instance overlays the existing data rather than replacing it. A repeated field keeps its
      // last value.
      case 64: 
        this.result_ = input.readInt32();
        this.bitField0_ |= 0x80;
      }
    }
  }
  
  public OTAUpgradeLogInfo setDuration(long duration)
  {
    this.duration_ = duration;
    this.bitField0_ |= 0x40;
    return this;
  }
  
  public OTAUpgradeLogInfo setErrorCode(int errorCode)
  {
    this.errorCode_ = errorCode;
    this.bitField0_ |= 0x8;
    return this;
  }
  
  public OTAUpgradeLogInfo setLogTime(long logTime)
  {
    this.logTime_ = logTime;
    this.bitField0_ |= 0x1;
    return this;
  }
  
  public OTAUpgradeLogInfo setMessage(String message)
  {
    // The string setters reject null, so a present string field is never null when writeTo or
    // computeSerializedSize reads it.
    if (message == null) {
      throw new NullPointerException();
    }
    this.message_ = message;
    this.bitField0_ |= 0x10;
    return this;
  }
  
  public OTAUpgradeLogInfo setProgress(int progress)
  {
    this.progress_ = progress;
    this.bitField0_ |= 0x20;
    return this;
  }
  
  public OTAUpgradeLogInfo setResult(int result)
  {
    this.result_ = result;
    this.bitField0_ |= 0x80;
    return this;
  }
  
  public OTAUpgradeLogInfo setStatus(int status)
  {
    this.status_ = status;
    this.bitField0_ |= 0x4;
    return this;
  }
  
  public OTAUpgradeLogInfo setVersion(String version)
  {
    if (version == null) {
      throw new NullPointerException();
    }
    this.version_ = version;
    this.bitField0_ |= 0x2;
    return this;
  }
  
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if ((this.bitField0_ & 0x1) != 0) {
      output.writeInt64(1, this.logTime_);
    }
    if ((this.bitField0_ & 0x2) != 0) {
      output.writeString(2, this.version_);
    }
    if ((this.bitField0_ & 0x4) != 0) {
      output.writeInt32(3, this.status_);
    }
    if ((this.bitField0_ & 0x8) != 0) {
      output.writeInt32(4, this.errorCode_);
    }
    if ((this.bitField0_ & 0x10) != 0) {
      output.writeString(5, this.message_);
    }
    if ((this.bitField0_ & 0x20) != 0) {
      output.writeInt32(6, this.progress_);
    }
    if ((this.bitField0_ & 0x40) != 0) {
      output.writeInt64(7, this.duration_);
    }
    if ((this.bitField0_ & 0x80) != 0) {
      output.writeInt32(8, this.result_);
    }
    // The added fields are written after field 8, so the output keeps ascending field-number
    // order.
    writeAddedFields(output);
        super.writeTo(output);
  }
  
  public static OTAUpgradeLogInfo parseFrom(byte[] data)
    throws InvalidProtocolBufferNanoException
  {
    return MessageNano.mergeFrom(new OTAUpgradeLogInfo(), data);
  }
  
  public static OTAUpgradeLogInfo parseFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    return new OTAUpgradeLogInfo().mergeFrom(input);
  }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public String tips = "";

    public String getTips() {
        return this.tips;
    }

    public int upgradeMode = 0;

    public int getUpgradeMode() {
        return this.upgradeMode;
    }

    public long upgradeTime = 0L;

    public long getUpgradeTime() {
        return this.upgradeTime;
    }

    /**
     * Presence is inferred from non-default values. An empty tips, a mode of 0 or a time of 0
     * therefore cannot be told apart from an unset field, and none of them is written.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (!this.tips.isEmpty()) {
            output.writeString(901, this.tips);
        }
        if (this.upgradeMode != 0) {
            output.writeInt32(902, this.upgradeMode);
        }
        if (this.upgradeTime != 0) {
            output.writeInt64(903, this.upgradeTime);
        }
    }

    /**
     * This must test exactly the same conditions as writeAddedFields, or the cached size would
     * disagree with the bytes actually written.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (!this.tips.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(901, this.tips);
        }
        if (this.upgradeMode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.upgradeMode);
        }
        if (this.upgradeTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(903, this.upgradeTime);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            // 7210 = 901 << 3 | 2 (length-delimited string); 7216 = 902 << 3 | 0 and 7224 = 903 <<
            // 3 | 0 are varints.
            case 7210:
                this.tips = input.readString();
                // Returning true tells mergeFrom the tag was consumed and it should read the next
                // one. Unlike the numbered fields, nothing here records presence.
                return true;
            case 7216:
                this.upgradeMode = input.readInt32();
                return true;
            case 7224:
                this.upgradeTime = input.readInt64();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
