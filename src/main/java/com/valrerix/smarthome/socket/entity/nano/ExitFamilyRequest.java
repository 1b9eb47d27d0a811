/*
 * Encodes a request carrying a single optional family id as a protobuf nano message. setFamilyId
 * stores the value and sets bit 0x1, and writeTo and computeSerializedSize send field 1 only while
 * that bit is set. mergeFrom reads tag 8 back into the field and sets the same bit.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ExitFamilyRequest extends MessageNano {
	public static volatile ExitFamilyRequest[] _emptyArray;

	// used storage flags
	public int presentBits;

	/**
	 * 家庭ID
	 */
	public int familyId;

	public ExitFamilyRequest() {
		clear();
	}

	public static ExitFamilyRequest[] emptyArray() {
		// Lazily initializes the empty array
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new ExitFamilyRequest[0];
				}
			}
		}
		return _emptyArray;
	}

	/**
	 * Setting the value also marks field 1 as present, so even 0 gets serialized once set.
	 */
	public ExitFamilyRequest setFamilyId(int value) {
		familyId = value;
		presentBits |= 0x00000001;
		return this;
	}

	public ExitFamilyRequest clearFamilyId() {
		familyId = 0;
		presentBits &= ~0x00000001;
		return this;
	}

	/**
	 * @return 家庭ID
	 */
	public int getFamilyId() {
		return familyId;
	}

	@Override
	public int computeSerializedSize() {
		int size = super.computeSerializedSize();
		// familyId = 5 gives 1 tag byte plus 1 varint byte, 2 in all; a negative id takes 10
		// varint bytes.
		if ((presentBits & 0x00000001) != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(1, familyId);
		}
		return size;
	}

	public boolean hasFamilyId() {
		return (presentBits & 0x00000001) != 0;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		if ((presentBits & 0x00000001) != 0) {
			output.writeInt32(1, familyId);
		}
		super.writeTo(output);
	}

	@Override
	public ExitFamilyRequest mergeFrom(CodedInputByteBufferNano input)
			throws IOException {
		while (true) {
			// Tag 8 is field 1 with varint wire type (1 << 3 | 0); tag 0 means the input is
			// exhausted.
			final int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			default: {
				// Unrecognized fields are skipped; a false result stops parsing and returns what
				// was read.
				if (!WireFormatNano.parseUnknownField(input, tag)) {
					return this;
				}
				break;
			}
			case 8: {
				familyId = input.readInt32();
				presentBits |= 0x00000001;
				break;
			}
			}
		}
	}

	public ExitFamilyRequest clear() {
		presentBits = 0;
		familyId = 0;
		// Setting cachedSize to -1 drops any size the base class cached earlier.
		cachedSize = -1;
		return this;
	}

	public static ExitFamilyRequest parseFrom(byte[] data)
			throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new ExitFamilyRequest(), data);
	}

	public static ExitFamilyRequest parseFrom(CodedInputByteBufferNano input)
			throws IOException {
		return new ExitFamilyRequest().mergeFrom(input);
	}

}
