/*
 * Carries an upgrade notification for a device (timestamp, device id, version, title, content,
 * status, progress, error code, description) as a nano protobuf message with nine optional fields.
 * Each field has a presence bit in bitField0_ equal to 1 << (field - 1), from 0x1 for the
 * timestamp up to 0x100 for the description. Setters and parsing set these bits, and clear() and
 * the per-field clear methods drop them. computeSerializedSize and writeTo check the same bits in
 * the same field order, so the cached size matches the written bytes. parseFrom merges the input
 * into a fresh instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class OTAUpgradeNotification
  extends MessageNano
{
  /**
   * A shared zero-length array, created lazily under the runtime's init lock. Because the field is
   * volatile, the double-checked null test sees a fully built array.
   */
  public static volatile OTAUpgradeNotification[] _emptyArray;
  /**
   * Bit layout: 0x1 timestamp, 0x2 deviceId, 0x4 version, 0x8 title, 0x10 content, 0x20 status,
   * 0x40 progress, 0x80 errorCode, 0x100 description.
   */
  public int bitField0_;
  public int errorCode_;
  public int progress_;
  public int status_;
  public long timestamp_;
  public String content_;
  public String deviceId_;
  public String description_;
  public String title_;
  public String version_;
  
  public OTAUpgradeNotification()
  {
    clear();
  }
  
  public static OTAUpgradeNotification[] emptyArray()
  {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null) {
          _emptyArray = new OTAUpgradeNotification[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public OTAUpgradeNotification clear()
  {
    this.bitField0_ = 0;
    this.timestamp_ = 0L;
    this.deviceId_ = "";
    this.version_ = "";
    this.title_ = "";
    this.content_ = "";
    this.status_ = 0;
    this.progress_ = 0;
    this.errorCode_ = 0;
    this.description_ = "";
    // Marks the cached size stale so it is recomputed after the reset.
    this.cachedSize = -1;
    return this;
  }
  
  public OTAUpgradeNotification clearContent()
  {
    this.content_ = "";
    this.bitField0_ &= 0xFFFFFFEF;
    return this;
  }
  
  public OTAUpgradeNotification clearDescription()
  {
    this.description_ = "";
    // 0xFFFFFEFF is ~0x100 and clears only the description bit, which is the ninth bit and so lies
    // above the low byte used by the other fields.
    this.bitField0_ &= 0xFFFFFEFF;
    return this;
  }
  
  public OTAUpgradeNotification clearDeviceId()
  {
    this.deviceId_ = "";
    this.bitField0_ &= 0xFFFFFFFD;
    return this;
  }
  
  public OTAUpgradeNotification clearErrorCode()
  {
    this.errorCode_ = 0;
    this.bitField0_ &= 0xFFFFFF7F;
    return this;
  }
  
  public OTAUpgradeNotification clearProgress()
  {
    this.progress_ = 0;
    this.bitField0_ &= 0xFFFFFFBF;
    return this;
  }
  
  public OTAUpgradeNotification clearStatus()
  {
    this.status_ = 0;
    this.bitField0_ &= 0xFFFFFFDF;
    return this;
  }
  
  public OTAUpgradeNotification clearTimestamp()
  {
    this.timestamp_ = 0L;
    this.bitField0_ &= 0xFFFFFFFE;
    return this;
  }
  
  public OTAUpgradeNotification clearTitle()
  {
    this.title_ = "";
    this.bitField0_ &= 0xFFFFFFF7;
    return this;
  }
  
  public OTAUpgradeNotification clearVersion()
  {
    this.version_ = "";
    this.bitField0_ &= 0xFFFFFFFB;
    return this;
  }
  
  @Override
  public int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    // Each present field adds the size of its tag plus its encoded value. Absent fields add
    // nothing, so a fresh instance adds zero beyond the base size.
    if ((this.bitField0_ & 0x1) != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.timestamp_);
    }
    if ((this.bitField0_ & 0x2) != 0) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.deviceId_);
    }
    if ((this.bitField0_ & 0x4) != 0) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.version_);
    }
    if ((this.bitField0_ & 0x8) != 0) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.title_);
    }
    if ((this.bitField0_ & 0x10) != 0) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.content_);
    }
    if ((this.bitField0_ & 0x20) != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(6, this.status_);
    }
    if ((this.bitField0_ & 0x40) != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(7, this.progress_);
    }
    if ((this.bitField0_ & 0x80) != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(8, this.errorCode_);
    }
    if ((this.bitField0_ & 0x100) != 0) {
      size += CodedOutputByteBufferNano.computeStringSize(9, this.description_);
    }
    return size;
  }
  
  public String getContent()
  {
    return this.content_;
  }
  
  public String getDescription()
  {
    return this.description_;
  }
  
  public String getDeviceId()
  {
    return this.deviceId_;
  }
  
  public int getErrorCode()
  {
    return this.errorCode_;
  }
  
  public int getProgress()
  {
    return this.progress_;
  }
  
  public int getStatus()
  {
    return this.status_;
  }
  
  public long getTimestamp()
  {
    return this.timestamp_;
  }
  
  public String getTitle()
  {
    return this.title_;
  }
  
  public String getVersion()
  {
    return this.version_;
  }
  
  public boolean hasContent()
  {
    return (this.bitField0_ & 0x10) != 0;
  }
  
  public boolean hasDescription()
  {
    return (this.bitField0_ & 0x100) != 0;
  }
  
  public boolean hasDeviceId()
  {
    return (this.bitField0_ & 0x2) != 0;
  }
  
  public boolean hasErrorCode()
  {
    return (this.bitField0_ & 0x80) != 0;
  }
  
  public boolean hasProgress()
  {
    return (this.bitField0_ & 0x40) != 0;
  }
  
  public boolean hasStatus()
  {
    return (this.bitField0_ & 0x20) != 0;
  }
  
  public boolean hasTimestamp()
  {
    return (this.bitField0_ & 0x1) != 0;
  }
  
  public boolean hasTitle()
  {
    return (this.bitField0_ & 0x8) != 0;
  }
  
  public boolean hasVersion()
  {
    return (this.bitField0_ & 0x4) != 0;
  }
  
  @Override
  public OTAUpgradeNotification mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    for (;;)
    {
      int tag = input.readTag();
      switch (tag)
      {
      // Unknown tags are skipped and not kept. When parseUnknownField returns false for an
      // end-group tag, control falls through to case 0 and parsing stops.
      default: 
        if (WireFormatNano.parseUnknownField(input, tag)) {
          break;
        }
      case 0: 
        return this;
      // Case tags are field << 3 | wire type. For example, 26 = 3 << 3 | 2 for the version string,
      // and 74 = 9 << 3 | 2 for the description.
      case 8: 
        this.timestamp_ = input.readInt64();
        this.bitField0_ |= 0x1;
        break;
      case 18: 
        this.deviceId_ = input.readString();
        this.bitField0_ |= 0x2;
        break;
      case 26: 
        this.version_ = input.readString();
        this.bitField0_ |= 0x4;
        break;
      case 34: 
        this.title_ = input.readString();
        this.bitField0_ |= 0x8;
        break;
      case 42: 
        this.content_ = input.readString();
        this.bitField0_ |= 0x10;
        break;
      case 48: 
        this.status_ = input.readInt32();
        this.bitField0_ |= 0x20;
        break;
      case 56: 
        this.progress_ = input.readInt32();
        this.bitField0_ |= 0x40;
        break;
      case 64: 
        this.errorCode_ = input.readInt32();
        this.bitField0_ |= 0x80;
        break;
      // The last case needs no break, because leaving the switch restarts the loop. Fields absent
      // from the input keep their current values, and a repeated field keeps its last value.
      case 74: 
        this.description_ = input.readString();
        this.bitField0_ |= 0x100;
      }
    }
  }
  
  public OTAUpgradeNotification setContent(String content)
  {
    // Null is rejected, so a present string field is never null when it is sized or written.
    if (content == null) {
      throw new NullPointerException();
    }
    this.content_ = content;
    this.bitField0_ |= 0x10;
    return this;
  }
  
  public OTAUpgradeNotification setDescription(String description)
  {
    if (description == null) {
      throw new NullPointerException();
    }
    this.description_ = description;
    this.bitField0_ |= 0x100;
    return this;
  }
  
  public OTAUpgradeNotification setDeviceId(String deviceId)
  {
    if (deviceId == null) {
      throw new NullPointerException();
    }
    this.deviceId_ = deviceId;
    this.bitField0_ |= 0x2;
    return this;
  }
  
  public OTAUpgradeNotification setErrorCode(int errorCode)
  {
    this.errorCode_ = errorCode;
    this.bitField0_ |= 0x80;
    return this;
  }
  
  public OTAUpgradeNotification setProgress(int progress)
  {
    this.progress_ = progress;
    this.bitField0_ |= 0x40;
    return this;
  }
  
  public OTAUpgradeNotification setStatus(int status)
  {
    this.status_ = status;
    this.bitField0_ |= 0x20;
    return this;
  }
  
  public OTAUpgradeNotification setTimestamp(long timestamp)
  {
    this.timestamp_ = timestamp;
    this.bitField0_ |= 0x1;
    return this;
  }
  
  public OTAUpgradeNotification setTitle(String title)
  {
    if (title == null) {
      throw new NullPointerException();
    }
    this.title_ = title;
    this.bitField0_ |= 0x8;
    return this;
  }
  
  public OTAUpgradeNotification setVersion(String version)
  {
    if (version == null) {
      throw new NullPointerException();
    }
    this.version_ = version;
    this.bitField0_ |= 0x4;
    return this;
  }
  
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if ((this.bitField0_ & 0x1) != 0) {
      output.writeInt64(1, this.timestamp_);
    }
    if ((this.bitField0_ & 0x2) != 0) {
      output.writeString(2, this.deviceId_);
    }
    if ((this.bitField0_ & 0x4) != 0) {
      output.writeString(3, this.version_);
    }
    if ((this.bitField0_ & 0x8) != 0) {
      output.writeString(4, this.title_);
    }
    if ((this.bitField0_ & 0x10) != 0) {
      output.writeString(5, this.content_);
    }
    if ((this.bitField0_ & 0x20) != 0) {
      output.writeInt32(6, this.status_);
    }
    if ((this.bitField0_ & 0x40) != 0) {
      output.writeInt32(7, this.progress_);
    }
    if ((this.bitField0_ & 0x80) != 0) {
      output.writeInt32(8, this.errorCode_);
    }
    if ((this.bitField0_ & 0x100) != 0) {
      output.writeString(9, this.description_);
    }
    // The base class's output is written last, after field 9.
    super.writeTo(output);
  }
  
  /**
   * Throws InvalidProtocolBufferNanoException when the bytes are not a valid encoding of this
   * message.
   */
  public static OTAUpgradeNotification parseFrom(byte[] data)
    throws InvalidProtocolBufferNanoException
  {
    return MessageNano.mergeFrom(new OTAUpgradeNotification(), data);
  }
  
  /**
   * Reads tags until the input yields tag 0 or an end-group tag, so any further fields left in the
   * input are merged into this one instance.
   */
  public static OTAUpgradeNotification parseFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    return new OTAUpgradeNotification().mergeFrom(input);
  }
}
