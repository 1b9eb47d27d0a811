/*
 * Carries a two-field protobuf reply, an int32 code and an int32 detail, through the nano wire
 * format. Setters and clear methods keep bitField in step with each value, and
 * computeSerializedSize and writeTo emit only the fields whose bit is set. mergeFrom fills values
 * and bits from incoming tags, and getErrorCode exposes the code a second way.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AddGasArmBindingResponse extends MessageNano {

    /**
     * Zero-length array shared by every emptyArray call, created lazily under
     * InternalNano.LAZY_INIT_LOCK with a second null check inside the lock.
     */
    public static volatile AddGasArmBindingResponse[] emptyCache;

    /**
     * Presence mask: 0x01 code, 0x02 detail. A received or set 0 can be told apart from an absent
     * value only through these bits.
     */
    public int bitField;

    public int code;

    public int detail;

    public AddGasArmBindingResponse() {
        reset();
    }

    public static AddGasArmBindingResponse[] emptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyCache == null) {
                    emptyCache = new AddGasArmBindingResponse[0];
                }
            }
        }
        return emptyCache;
    }

    public AddGasArmBindingResponse setDetail(int detail) {
        this.detail = detail;
        bitField |= 0x00000002;
        return this;
    }

    public AddGasArmBindingResponse setCode(int code) {
        this.code = code;
        bitField |= 0x00000001;
        return this;
    }

    public AddGasArmBindingResponse clearCode() {
        code = 0;
        bitField &= ~0x00000001;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Example: setCode(0) alone gives 1 tag byte plus 1 value byte = 2. setCode(-1) gives 1 +
        // 10 = 11, because negative int32 values are sign-extended to 64 bits.
        int computeSerializedSize = super.computeSerializedSize();
        if ((bitField & 0x00000001) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
        }
        if ((bitField & 0x00000002) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, this.detail);
        }
        return computeSerializedSize;
    }

    public int getDetail() {
        return this.detail;
    }

    public int getCode() {
        return this.code;
    }

    public boolean hasDetail() {
        return (this.bitField & 0x00000002) != 0;
    }

    public boolean hasCode() {
        return (this.bitField & 0x00000001) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((bitField & 0x00000001) != 0) {
            output.writeInt32(1, this.code);
        }
        if ((bitField & 0x00000002) != 0) {
            output.writeInt32(2, this.detail);
        }
        super.writeTo(output);
    }

    @Override
    public AddGasArmBindingResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Tag 8 is field 1 and tag 16 is field 2, both varints. Values already set survive when
        // the input lacks them, and a repeated field keeps the last value read.
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                case 8:
                    this.code = input.readInt32();
                    this.bitField |= 0x00000001;
                    break;
                case 16:
                    this.detail = input.readInt32();
                    this.bitField |= 0x00000002;
                    break;
                default:
                    // Unrecognised fields are skipped and not stored; false means an end-group tag
                    // ended this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public AddGasArmBindingResponse reset() {
        bitField = 0;
        code = 0;
        detail = 0;
        // Invalidates the cached serialized size so that getSerializedSize recomputes it.
        cachedSize = -1;
        return this;
    }

    public AddGasArmBindingResponse clearDetail() {
        detail = 0;
        bitField &= ~0x00000002;
        return this;
    }

    public static AddGasArmBindingResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddGasArmBindingResponse(), data);
    }

    public static AddGasArmBindingResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AddGasArmBindingResponse().mergeFrom(input);
    }

    /**
     * The result code under the name the callers use; the same value as getCode().
     */
    public int getErrorCode() {
        // Returns 0 both for a received 0 and for a reply with no code, so hasCode is needed to
        // tell them apart.
        return getCode();
    }
}
