/*
 * Encodes a response to an exit-family request as a protobuf nano message with an int32 result
 * code (field 1) and an int64 timestamp (field 2). Each field has its own bit in presentBits, 0x1
 * and 0x2, which setters raise and clear methods drop. computeSerializedSize and writeTo use those
 * bits to decide what to emit, and mergeFrom sets them as fields arrive, so hasResultCode and
 * hasTimestamp tell whether a value was actually received.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ExitFamilyResponse extends MessageNano {
	public static volatile ExitFamilyResponse[] _emptyArray;

	// used storage flags
	public int presentBits;

	/**
	 * 状态码
	 */
	public int resultCode;

	/**
	 * 时间戳
	 */
	public long timestamp;

	public ExitFamilyResponse() {
		clear();
	}

	public static ExitFamilyResponse[] emptyArray() {
		// Lazily initializes the empty array
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new ExitFamilyResponse[0];
				}
			}
		}
		return _emptyArray;
	}

	public ExitFamilyResponse setResultCode(int value) {
		resultCode = value;
		presentBits |= 0x00000001;
		return this;
	}

	public ExitFamilyResponse clearResultCode() {
		resultCode = 0;
		presentBits &= ~0x00000001;
		return this;
	}

	public ExitFamilyResponse clearTimestamp() {
		// The 0l literal is a long zero; dropping bit 0x2 removes the timestamp from output.
		timestamp = 0l;
		presentBits &= ~0x00000002;
		return this;
	}

	@Override
	public int computeSerializedSize() {
		int size = super.computeSerializedSize();
		if ((presentBits & 0x00000001) != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(1, resultCode);
		}
		if ((presentBits & 0x00000002) != 0) {
			// timestamp is sized as a 64-bit varint, so a value of 1 costs 1 tag byte plus 1 byte,
			// while large or negative values take up to 10.
			size += CodedOutputByteBufferNano.computeInt64Size(2, timestamp);
		}
		return size;
	}

	/**
	 * @return 状态码
	 */
	public int getResultCode() {
		return resultCode;
	}

	/**
	 * @return 时间戳
	 */
	public long getTimestamp() {
		return timestamp;
	}

	public boolean hasResultCode() {
		return (presentBits & 0x00000001) != 0;
	}

	public boolean hasTimestamp() {
		return (presentBits & 0x00000002) != 0;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		if ((presentBits & 0x00000001) != 0) {
			output.writeInt32(1, resultCode);
		}
		if ((presentBits & 0x00000002) != 0) {
			output.writeInt64(2, timestamp);
		}
		super.writeTo(output);
	}

	@Override
	public ExitFamilyResponse mergeFrom(CodedInputByteBufferNano input)
			throws IOException {
		// Tag 8 is field 1 and tag 16 is field 2, both varints; tag 0 ends the input.
		while (true) {
			final int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			default: {
				// An unknown field is skipped; if the skip returns false, the message is returned
				// as filled so far.
				if (!WireFormatNano.parseUnknownField(input, tag)) {
					return this;
				}
				break;
			}
			case 8: {
				resultCode = input.readInt32();
				presentBits |= 0x00000001;
				break;
			}
			case 16: {
				// Read as a full 64-bit value, so timestamps beyond the int range survive the
				// round trip.
				timestamp = input.readInt64();
				presentBits |= 0x00000002;
				break;
			}
			}
		}
	}

	public ExitFamilyResponse setTimestamp(long value) {
		timestamp = value;
		presentBits |= 0x00000002;
		return this;
	}

	public ExitFamilyResponse clear() {
		presentBits = 0;
		resultCode = 0;
		timestamp = 0l;
		// Resets both fields, the bits and cachedSize, so a reused instance serializes as empty.
		cachedSize = -1;
		return this;
	}

	public static ExitFamilyResponse parseFrom(byte[] data)
			throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new ExitFamilyResponse(), data);
	}

	public static ExitFamilyResponse parseFrom(CodedInputByteBufferNano input)
			throws IOException {
		return new ExitFamilyResponse().mergeFrom(input);
	}

    /**
     * The result code under the name the callers use; the same value as getResultCode().
     */
    public int getCode() {
        return getResultCode();
    }
}
