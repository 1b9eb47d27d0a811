/*
 * Holds one optional int32 progress value and converts it to and from the protobuf wire format
 * through the nano runtime. A presence bit in bitField0_ records whether progress was set or
 * parsed. writeTo and computeSerializedSize emit field 1 only when that bit is on, so an
 * explicitly set progress of 0 is still sent while a cleared one is not.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class OTAUpdateUpgradeProgressResponse
  extends MessageNano
{
  public static volatile OTAUpdateUpgradeProgressResponse[] _emptyArray;
  /**
   * Bit 0x1 marks progress as present: setProgress and a parsed tag 8 turn it on, and clear and
   * clearProgress turn it off.
   */
  public int bitField0_;
  public int progress_;
  
  public OTAUpdateUpgradeProgressResponse()
  {
    clear();
  }
  
  public static OTAUpdateUpgradeProgressResponse[] emptyArray()
  {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null) {
          _emptyArray = new OTAUpdateUpgradeProgressResponse[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public OTAUpdateUpgradeProgressResponse clear()
  {
    this.bitField0_ = 0;
    this.progress_ = 0;
    // A cached size of -1 marks the serialized size as stale, so the runtime recomputes it after
    // the reset instead of reusing an old length.
    this.cachedSize = -1;
    return this;
  }
  
  public OTAUpdateUpgradeProgressResponse clearProgress()
  {
    this.progress_ = 0;
    // The mask 0xFFFFFFFE is the complement of 0x1, so it drops only the progress bit.
    this.bitField0_ &= 0xFFFFFFFE;
    return this;
  }
  
  @Override
  public int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if ((this.bitField0_ & 0x1) != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.progress_);
    }
    return size;
  }
  
  public int getProgress()
  {
    return this.progress_;
  }
  
  public boolean hasProgress()
  {
    return (this.bitField0_ & 0x1) != 0;
  }
  
  @Override
  public OTAUpdateUpgradeProgressResponse mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    for (;;)
    {
      int tag = input.readTag();
      switch (tag)
      {
      // Unknown tags are skipped and not kept. When parseUnknownField returns false, which it does
      // for an end-group tag, control falls through to case 0 and parsing stops as it does at end
      // of input.
      default: 
        if (WireFormatNano.parseUnknownField(input, tag)) {
          break;
        }
      case 0: 
        return this;
      // Tag 8 is field 1 (8 >> 3) with wire type 0 (varint). With no break, leaving the switch
      // restarts the loop, so a field repeated in the input keeps its last value.
      case 8: 
        this.progress_ = input.readInt32();
        this.bitField0_ |= 0x1;
      }
    }
  }
  
  public OTAUpdateUpgradeProgressResponse setProgress(int progress)
  {
    this.progress_ = progress;
    this.bitField0_ |= 0x1;
    return this;
  }
  
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if ((this.bitField0_ & 0x1) != 0) {
      output.writeInt32(1, this.progress_);
    }
    super.writeTo(output);
  }
  
  public static OTAUpdateUpgradeProgressResponse parseFrom(byte[] data)
    throws InvalidProtocolBufferNanoException
  {
    return MessageNano.mergeFrom(new OTAUpdateUpgradeProgressResponse(), data);
  }
  
  public static OTAUpdateUpgradeProgressResponse parseFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    return new OTAUpdateUpgradeProgressResponse().mergeFrom(input);
  }
}
