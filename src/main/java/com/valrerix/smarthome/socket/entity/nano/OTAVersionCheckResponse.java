/*
 * Encodes and decodes a protobuf-nano message carrying a result code at field 1 and three nested
 * OTAVersionData messages at fields 2–4. It also carries interval, timeout and status integers at
 * fields 5–7, plus three more OTAVersionData messages at field numbers 901, 903 and 905. The
 * integer fields count as present only when their bit in bitField0_ is set, while a nested message
 * counts as present whenever it is non-null. writeTo and computeSerializedSize use the same
 * presence tests, so the computed size matches the bytes written. mergeFrom reads tags until the
 * input ends, offering each tag first to mergeAddedField and then to the numbered-field switch.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class OTAVersionCheckResponse extends MessageNano {

  /**
   * Shared zero-length array, created lazily by emptyArray. It is volatile so that a thread which
   * sees it non-null also sees the finished array.
   */
  public static volatile OTAVersionCheckResponse[] _emptyArray;
  /**
   * Uses double-checked locking. The unsynchronized null test avoids taking the shared
   * InternalNano lock once the array exists. The second test, inside the lock, stops two threads
   * that both saw null from each creating an array.
   */
  public static OTAVersionCheckResponse[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new OTAVersionCheckResponse[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * Presence bits for the integer fields: 0x1 is code, 0x2 is interval, 0x4 is timeout and 0x8 is
   * status. The nested message fields have no bit; for them null means absent.
   */
  public int bitField0_;
  public int code_;
  public OTAVersionData currentVersion;
  public OTAVersionData latestVersion_;
  public OTAVersionData minVersion_;
  public int interval_;
  public int timeout_;
  public int status_;

  public OTAVersionCheckResponse() {
    clear();
  }

  /**
   * Resets all six nested messages to null and all integers and presence bits to zero. Setting
   * cachedSize to -1 makes the next size request recompute instead of reusing a stale length.
   */
  public OTAVersionCheckResponse clear() {
    bitField0_ = 0;
    code_ = 0;
    currentVersion = null;
    latestVersion_ = null;
    minVersion_ = null;
    appVersionData = null;
    data = null;
    osVersionData = null;
    interval_ = 0;
    timeout_ = 0;
    status_ = 0;
    cachedSize = -1;
    return this;
  }

  public int getCode() {
    return code_;
  }

  /**
   * Setting any value, even 0, marks the field present. So setCode(0) still writes field 1, while
   * a cleared or never-set code is left out.
   */
  public OTAVersionCheckResponse setCode(int value) {
    code_ = value;
    bitField0_ |= 0x1;
    return this;
  }

  public boolean hasCode() {
    return (bitField0_ & 0x1) != 0;
  }

  /**
   * Zeroes the value and clears only bit 0x1, leaving the other presence bits as they were.
   */
  public OTAVersionCheckResponse clearCode() {
    code_ = 0;
    bitField0_ = (bitField0_ & ~0x1);
    return this;
  }

  public int getInterval() {
    return interval_;
  }

  public OTAVersionCheckResponse setInterval(int value) {
    interval_ = value;
    bitField0_ |= 0x2;
    return this;
  }

  public boolean hasInterval() {
    return (bitField0_ & 0x2) != 0;
  }

  public OTAVersionCheckResponse clearInterval() {
    interval_ = 0;
    bitField0_ = (bitField0_ & ~0x2);
    return this;
  }

  public int getTimeout() {
    return timeout_;
  }

  public OTAVersionCheckResponse setTimeout(int value) {
    timeout_ = value;
    bitField0_ |= 0x4;
    return this;
  }

  public boolean hasTimeout() {
    return (bitField0_ & 0x4) != 0;
  }

  public OTAVersionCheckResponse clearTimeout() {
    timeout_ = 0;
    bitField0_ = (bitField0_ & ~0x4);
    return this;
  }

  public int getStatus() {
    return status_;
  }

  public OTAVersionCheckResponse setStatus(int value) {
    status_ = value;
    bitField0_ |= 0x8;
    return this;
  }

  public boolean hasStatus() {
    return (bitField0_ & 0x8) != 0;
  }

  public OTAVersionCheckResponse clearStatus() {
    status_ = 0;
    bitField0_ = (bitField0_ & ~0x8);
    return this;
  }

  /**
   * Writes fields 1 to 7 in ascending order, then the 900-range messages, then the base class
   * output. Any condition changed here must be changed the same way in computeSerializedSize. When
   * this message is nested in another, its length prefix comes from that method.
   */
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if ((bitField0_ & 0x1) != 0) {
      output.writeInt32(1, code_);
    }
    if (currentVersion != null) {
      output.writeMessage(2, currentVersion);
    }
    if (latestVersion_ != null) {
      output.writeMessage(3, latestVersion_);
    }
    if (minVersion_ != null) {
      output.writeMessage(4, minVersion_);
    }
    if ((bitField0_ & 0x2) != 0) {
      output.writeInt32(5, interval_);
    }
    if ((bitField0_ & 0x4) != 0) {
      output.writeInt32(6, timeout_);
    }
    if ((bitField0_ & 0x8) != 0) {
      output.writeInt32(7, status_);
    }
    writeAddedFields(output);
        super.writeTo(output);
  }

  /**
   * Adds the base size, the 900-range fields and each present numbered field. Each computeXSize
   * covers both the tag and the value. For example, code 1 at field 1 takes 1 tag byte plus 1
   * varint byte, so 2 bytes.
   */
  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
        size += addedFieldsSize();
    if ((bitField0_ & 0x1) != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, code_);
    }
    if (currentVersion != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, currentVersion);
    }
    if (latestVersion_ != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, latestVersion_);
    }
    if (minVersion_ != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(4, minVersion_);
    }
    if ((bitField0_ & 0x2) != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, interval_);
    }
    if ((bitField0_ & 0x4) != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(6, timeout_);
    }
    if ((bitField0_ & 0x8) != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(7, status_);
    }
    return size;
  }

  /**
   * Merges rather than replaces. Integer fields are overwritten, but a nested message that already
   * exists is read into in place, so repeated occurrences of field 2 accumulate into one
   * OTAVersionData. Reading stops at tag 0 (end of input) or when parseUnknownField returns false.
   */
  @Override
  public OTAVersionCheckResponse mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
            // The 900-range tags are tried first, so they never reach the switch, where the
            // default branch would skip them as unknown.
            if (mergeAddedField(input, tag)) {
                continue;
            }
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unrecognized fields are skipped and not stored anywhere on this object.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
                // Tag 8 is field 1 with varint wire type (1 << 3 | 0).
                case 8: {
                    code_ = input.readInt32();
                    bitField0_ |= 0x1;
                    break;
                }
                // Tag 18 is field 2 as a length-delimited message (2 << 3 | 2). The object is
                // created only the first time, so later occurrences merge into it.
                case 18: {
                    if (currentVersion == null) {
                        currentVersion = new OTAVersionData();
                    }
                    input.readMessage(currentVersion);
                    break;
                }
                case 26: {
                    if (latestVersion_ == null) {
                        latestVersion_ = new OTAVersionData();
                    }
                    input.readMessage(latestVersion_);
                    break;
                }
                case 34: {
                    if (minVersion_ == null) {
                        minVersion_ = new OTAVersionData();
                    }
                    input.readMessage(minVersion_);
                    break;
                }
                // Tags 40, 48 and 56 are fields 5, 6 and 7 as varints. Each one also sets its
                // presence bit so that writeTo emits it again.
                case 40: {
                    interval_ = input.readInt32();
                    bitField0_ |= 0x2;
                    break;
                }
                case 48: {
                    timeout_ = input.readInt32();
                    bitField0_ |= 0x4;
                    break;
                }
                case 56: {
                    status_ = input.readInt32();
                    bitField0_ |= 0x8;
                    break;
                }
            }
    }
  }

  /**
   * Builds a fresh instance and parses the whole array into it. Malformed bytes come out as
   * InvalidProtocolBufferNanoException.
   */
  public static OTAVersionCheckResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new OTAVersionCheckResponse(), data);
  }

  /**
   * Reads from the stream's current position until tag 0 or until parseUnknownField stops the
   * loop.
   */
  public static OTAVersionCheckResponse parseFrom(
          CodedInputByteBufferNano input) throws IOException {
    return new OTAVersionCheckResponse().mergeFrom(input);
  }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public OTAVersionData appVersionData = null;

    public OTAVersionData data = null;

    /** The result code under the name its readers use; the same value as getCode(). */
    public int getErrorCode() {
        // Returns 0 when the code was never set or was cleared; use hasCode() to tell that apart
        // from a real 0.
        return getCode();
    }

    public OTAVersionData osVersionData = null;

    /** The result code under the name its readers use; the same value as getCode(). */
    public int getResult() {
        return getCode();
    }

    /** The result code under the name its readers use; the same value as getCode(). */
    public int getResultCode() {
        return getCode();
    }

    /**
     * Writes only the non-null messages, each as a length-delimited field at 901, 903 or 905. On
     * the wire they follow fields 1–7.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.appVersionData != null) {
            output.writeMessage(901, this.appVersionData);
        }
        if (this.data != null) {
            output.writeMessage(903, this.data);
        }
        if (this.osVersionData != null) {
            output.writeMessage(905, this.osVersionData);
        }
    }

    /**
     * Must test exactly the same null conditions as writeAddedFields, or computeSerializedSize and
     * writeTo would disagree.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.appVersionData != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(901, this.appVersionData);
        }
        if (this.data != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(903, this.data);
        }
        if (this.osVersionData != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(905, this.osVersionData);
        }
        return size;
    }

    /**
     * Returns true only when it has consumed the tag. Tags are field << 3 | 2: 901 << 3 is 7208,
     * so 7210; 903 gives 7226 and 905 gives 7242. Any other tag, including 0, returns false
     * without reading anything.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7210:
                if (this.appVersionData == null) {
                    this.appVersionData = new OTAVersionData();
                }
                input.readMessage(this.appVersionData);
                return true;
            case 7226:
                if (this.data == null) {
                    this.data = new OTAVersionData();
                }
                input.readMessage(this.data);
                return true;
            case 7242:
                if (this.osVersionData == null) {
                    this.osVersionData = new OTAVersionData();
                }
                input.readMessage(this.osVersionData);
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
