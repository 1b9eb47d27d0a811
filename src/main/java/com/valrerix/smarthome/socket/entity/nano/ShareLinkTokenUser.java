/*
 * Holds a user id, a token and a share link as a protocol buffer nano message and converts it to
 * and from the wire format. Each setter stores a value and sets one bit in bitField0. writeTo and
 * computeSerializedSize emit only fields whose bit is set. mergeFrom sets the same bits as it
 * reads, so after parsing the has methods report which fields arrived. parseFrom always starts
 * from a freshly cleared instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ShareLinkTokenUser extends MessageNano {

  /**
   * One zero-length array shared by all callers, created lazily under the library's common lock;
   * volatile lets the unlocked first check see a fully built array.
   */
  public static volatile ShareLinkTokenUser[] emptyArrayCache;

  public static ShareLinkTokenUser[] emptyArray() {
    if (emptyArrayCache == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (emptyArrayCache == null) {
          emptyArrayCache = new ShareLinkTokenUser[0];
        }
      }
    }
    return emptyArrayCache;
  }

  /**
   * Presence bits are 0x1 for userId, 0x2 for token and 0x4 for shareLink. Assigning the public
   * fields directly leaves these bits unchanged, so such values are neither written nor counted in
   * the size.
   */
  public int bitField0;
  public long userId;
  public String token;
  public String shareLink;

  public ShareLinkTokenUser() {
    clear();
  }

  public ShareLinkTokenUser clear() {
    bitField0 = 0;
    userId = 0L;
    token = "";
    shareLink = "";
    // -1 marks the serialized size as not yet computed, so a byte count from before the reset is
    // not reused.
    cachedSize = -1;
    return this;
  }

  public ShareLinkTokenUser setUserId(long value) {
      this.userId = value;
      bitField0 |= 0x00000001;
      return this;
  }

  public ShareLinkTokenUser clearUserId() {
    this.userId = 0L;
    bitField0 &= ~0x00000001;
    return this;
  }

  public boolean hasUserId() {
    return (bitField0 & 0x00000001) != 0;
  }

  public long getUserId() {
    return this.userId;
  }

  public ShareLinkTokenUser setToken(String value) {
    // Null is refused so token is never null; clear and clearToken use the empty string instead.
    if (value == null) {
      throw new NullPointerException();
    }
    this.token = value;
    bitField0 |= 0x00000002;
    return this;
  }

  public ShareLinkTokenUser clearToken() {
    this.token = "";
    bitField0 &= ~0x00000002;
    return this;
  }

  public boolean hasToken() {
    return (bitField0 & 0x00000002) != 0;
  }

  public String getToken() {
    return this.token;
  }

  public ShareLinkTokenUser setShareLink(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    this.shareLink = value;
    bitField0 |= 0x00000004;
    return this;
  }

  public ShareLinkTokenUser clearShareLink() {
    this.shareLink = "";
    bitField0 &= ~0x00000004;
    return this;
  }

  public boolean hasShareLink() {
    return (bitField0 & 0x00000004) != 0;
  }

  public String getShareLink() {
    return this.shareLink;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if ((this.bitField0 & 0x00000001) != 0) {
      output.writeInt64(1, this.userId);
    }
    if ((this.bitField0 & 0x00000002) != 0) {
      // Written as field 2 with a length prefix. A token that was set to "" is still written and
      // costs two bytes: tag 18 and length 0.
      output.writeString(2, this.token);
    }
    if ((this.bitField0 & 0x00000004) != 0) {
      output.writeString(3, this.shareLink);
    }
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if ((this.bitField0 & 0x00000001) != 0) {
      size += CodedOutputByteBufferNano
              .computeInt64Size(1, this.userId);
    }
    if ((this.bitField0 & 0x00000002) != 0) {
      size += CodedOutputByteBufferNano
              .computeStringSize(2, this.token);
    }
    if ((this.bitField0 & 0x00000004) != 0) {
      size += CodedOutputByteBufferNano
              .computeStringSize(3, this.shareLink);
    }
    return size;
  }

  @Override
  public ShareLinkTokenUser mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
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
        // A tag is the field number shifted left three bits plus the wire type. So 8 is field 1 as
        // a varint, and 18 and 26 are fields 2 and 3 as length-delimited. A field seen twice keeps
        // its last value, and fields missing from the input keep what this instance already held.
        case 8: {
          this.userId = input.readInt64();
          this.bitField0 |= 0x00000001;
          break;
        }
        case 18: {
          this.token = input.readString();
          this.bitField0 |= 0x00000002;
          break;
        }
        case 26: {
          this.shareLink = input.readString();
          this.bitField0 |= 0x00000004;
          break;
        }
      }
    }
  }

  public static ShareLinkTokenUser parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ShareLinkTokenUser(), data);
  }

  public static ShareLinkTokenUser parseFrom(
      CodedInputByteBufferNano input)
      throws IOException {
    return new ShareLinkTokenUser().mergeFrom(input);
  }
}
