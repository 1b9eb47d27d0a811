/*
 * Stores a protobuf nano message of int, long, bool, string and map fields and moves it to and
 * from the protobuf wire format. Eighteen of its nineteen schema fields, numbered 1 to 19, record
 * presence in hasBits0; the set, clear and mergeFrom methods keep those bits, and writeTo and
 * computeSerializedSize emit a field only when its bit is set. The map field 16 counts as present
 * whenever extras is non-null. A second group of public fields, numbered 901 to 917, has no
 * presence bits: mergeAddedField reads them from inside mergeFrom, and writeAddedFields and
 * addedFieldsSize write and size them only when a value is not zero, false or empty. writeTo and
 * computeSerializedSize must test the same conditions so the size MessageNano caches matches the
 * bytes actually written.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

public final class DeviceRS485TransferInfo extends MessageNano {
    /**
     * Shared zero-length array built lazily by emptyArray; volatile so a thread that reads it as
     * non-null also sees the finished array.
     */
    public static volatile DeviceRS485TransferInfo[] _emptyArray;
    /**
     * Presence bits for the schema fields: fields 1 to 15 use 1 << (n - 1), from 1 for
     * slaveAddress_ up to 16384 for checksum_. Fields 17 to 19 use 1 << (n - 2), that is 32768,
     * 65536 and 131072, because the map field 16 takes no bit.
     */
    public int hasBits0;
    public int baudRate_;
    public int checksum_;
    public String content_;
    /**
     * Map field 16; null means absent, and mergeFrom creates the map from the factory on the first
     * entry it reads.
     */
    public Map<String, Long> extras;
    public int flags_;
    public int functionCode_;
    public int length_;
    public String message_;
    public int mode_;
    public int offset_;
    public int port_;
    public int registerAddress_;
    public int retryCount_;
    public boolean success_;
    public int dataBits_;
    public int slaveAddress_;
    public int stopBits_;
    public int timeout_;
    public long timestamp_;

    /**
     * Double-checked locking on the library's shared lazy-init lock, so every caller receives the
     * same zero-length instance.
     */
    public static DeviceRS485TransferInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceRS485TransferInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Runs clear so that strings start as "" rather than null, every presence bit is off and
     * cachedSize is -1.
     */
    public DeviceRS485TransferInfo() {
        clear();
    }

    /**
     * Presence is read from the bit, not from the value, so a field explicitly set to 0 still
     * counts as present and is still written; only clearSlaveAddress or clear removes it.
     */
    public boolean hasSlaveAddress() {
        return (this.hasBits0 & 1) != 0;
    }

    public int getSlaveAddress() {
        return this.slaveAddress_;
    }

    /**
     * Stores the value and sets its bit in one step, then returns this so setters can be chained.
     */
    public DeviceRS485TransferInfo setSlaveAddress(int value) {
        this.slaveAddress_ = value;
        this.hasBits0 |= 1;
        return this;
    }

    public DeviceRS485TransferInfo clearSlaveAddress() {
        this.slaveAddress_ = 0;
        // -2 is ~1 in two's complement, so only bit 1 is cleared and the other fields keep their
        // presence; each clear method follows this pattern, e.g. -17 is ~16 for stopBits_.
        this.hasBits0 &= -2;
        return this;
    }

    public boolean hasBaudRate() {
        return (this.hasBits0 & 2) != 0;
    }

    public int getBaudRate() {
        return this.baudRate_;
    }

    public DeviceRS485TransferInfo setBaudRate(int value) {
        this.baudRate_ = value;
        this.hasBits0 |= 2;
        return this;
    }

    public DeviceRS485TransferInfo clearBaudRate() {
        this.baudRate_ = 0;
        this.hasBits0 &= -3;
        return this;
    }

    public boolean hasDataBits() {
        return (this.hasBits0 & 4) != 0;
    }

    public int getDataBits() {
        return this.dataBits_;
    }

    public DeviceRS485TransferInfo setDataBits(int value) {
        this.dataBits_ = value;
        this.hasBits0 |= 4;
        return this;
    }

    public DeviceRS485TransferInfo clearDataBits() {
        this.dataBits_ = 0;
        this.hasBits0 &= -5;
        return this;
    }

    public boolean hasContent() {
        return (this.hasBits0 & 8) != 0;
    }

    public String getContent() {
        return this.content_;
    }

    /**
     * Rejects null so that a present content_ is never null when writeTo and computeSerializedSize
     * pass it on; setMessage does the same.
     */
    public DeviceRS485TransferInfo setContent(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.content_ = value;
        this.hasBits0 |= 8;
        return this;
    }

    public DeviceRS485TransferInfo clearContent() {
        // Resets to "" rather than null, the same default that clear and the constructor give, so
        // getContent never returns null after a clear.
        this.content_ = "";
        this.hasBits0 &= -9;
        return this;
    }

    public boolean hasStopBits() {
        return (this.hasBits0 & 16) != 0;
    }

    public int getStopBits() {
        return this.stopBits_;
    }

    public DeviceRS485TransferInfo setStopBits(int value) {
        this.stopBits_ = value;
        this.hasBits0 |= 16;
        return this;
    }

    public DeviceRS485TransferInfo clearStopBits() {
        this.stopBits_ = 0;
        this.hasBits0 &= -17;
        return this;
    }

    public boolean hasFunctionCode() {
        return (this.hasBits0 & 32) != 0;
    }

    public int getFunctionCode() {
        return this.functionCode_;
    }

    public DeviceRS485TransferInfo setFunctionCode(int value) {
        this.functionCode_ = value;
        this.hasBits0 |= 32;
        return this;
    }

    public DeviceRS485TransferInfo clearFunctionCode() {
        this.functionCode_ = 0;
        this.hasBits0 &= -33;
        return this;
    }

    public boolean hasRegisterAddress() {
        return (this.hasBits0 & 64) != 0;
    }

    public int getRegisterAddress() {
        return this.registerAddress_;
    }

    public DeviceRS485TransferInfo setRegisterAddress(int value) {
        this.registerAddress_ = value;
        this.hasBits0 |= 64;
        return this;
    }

    public DeviceRS485TransferInfo clearRegisterAddress() {
        this.registerAddress_ = 0;
        this.hasBits0 &= -65;
        return this;
    }

    public boolean hasTimestamp() {
        return (this.hasBits0 & 128) != 0;
    }

    public long getTimestamp() {
        return this.timestamp_;
    }

    /**
     * timestamp_ is the only schema field held as a long; it goes on the wire as int64 field 8
     * (tag 64).
     */
    public DeviceRS485TransferInfo setTimestamp(long value) {
        this.timestamp_ = value;
        this.hasBits0 |= 128;
        return this;
    }

    public DeviceRS485TransferInfo clearTimestamp() {
        this.timestamp_ = 0;
        this.hasBits0 &= -129;
        return this;
    }

    public boolean hasTimeout() {
        return (this.hasBits0 & 256) != 0;
    }

    public int getTimeout() {
        return this.timeout_;
    }

    public DeviceRS485TransferInfo setTimeout(int value) {
        this.timeout_ = value;
        this.hasBits0 |= 256;
        return this;
    }

    public DeviceRS485TransferInfo clearTimeout() {
        this.timeout_ = 0;
        this.hasBits0 &= -257;
        return this;
    }

    public boolean hasRetryCount() {
        return (this.hasBits0 & 512) != 0;
    }

    public int getRetryCount() {
        return this.retryCount_;
    }

    public DeviceRS485TransferInfo setRetryCount(int value) {
        this.retryCount_ = value;
        this.hasBits0 |= 512;
        return this;
    }

    public DeviceRS485TransferInfo clearRetryCount() {
        this.retryCount_ = 0;
        this.hasBits0 &= -513;
        return this;
    }

    public boolean hasLength() {
        return (this.hasBits0 & 1024) != 0;
    }

    public int getLength() {
        return this.length_;
    }

    public DeviceRS485TransferInfo setLength(int value) {
        this.length_ = value;
        this.hasBits0 |= 1024;
        return this;
    }

    public DeviceRS485TransferInfo clearLength() {
        this.length_ = 0;
        this.hasBits0 &= -1025;
        return this;
    }

    public boolean hasPort() {
        return (this.hasBits0 & 2048) != 0;
    }

    public int getPort() {
        return this.port_;
    }

    public DeviceRS485TransferInfo setPort(int value) {
        this.port_ = value;
        this.hasBits0 |= 2048;
        return this;
    }

    public DeviceRS485TransferInfo clearPort() {
        this.port_ = 0;
        this.hasBits0 &= -2049;
        return this;
    }

    public boolean hasOffset() {
        return (this.hasBits0 & 4096) != 0;
    }

    public int getOffset() {
        return this.offset_;
    }

    public DeviceRS485TransferInfo setOffset(int value) {
        this.offset_ = value;
        this.hasBits0 |= 4096;
        return this;
    }

    public DeviceRS485TransferInfo clearOffset() {
        this.offset_ = 0;
        this.hasBits0 &= -4097;
        return this;
    }

    public boolean hasMessage() {
        return (this.hasBits0 & 8192) != 0;
    }

    public String getMessage() {
        return this.message_;
    }

    public DeviceRS485TransferInfo setMessage(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.message_ = value;
        this.hasBits0 |= 8192;
        return this;
    }

    public DeviceRS485TransferInfo clearMessage() {
        this.message_ = "";
        this.hasBits0 &= -8193;
        return this;
    }

    public boolean hasChecksum() {
        return (this.hasBits0 & 16384) != 0;
    }

    public int getChecksum() {
        return this.checksum_;
    }

    public DeviceRS485TransferInfo setChecksum(int value) {
        this.checksum_ = value;
        this.hasBits0 |= 16384;
        return this;
    }

    public DeviceRS485TransferInfo clearChecksum() {
        this.checksum_ = 0;
        this.hasBits0 &= -16385;
        return this;
    }

    /**
     * The mask 32768 is 1 << 15 and directly follows checksum_'s 16384, because the map field 16
     * between them takes no bit.
     */
    public boolean hasSuccess() {
        return (32768 & this.hasBits0) != 0;
    }

    public boolean getSuccess() {
        return this.success_;
    }

    public DeviceRS485TransferInfo setSuccess(boolean value) {
        this.success_ = value;
        this.hasBits0 |= 32768;
        return this;
    }

    public DeviceRS485TransferInfo clearSuccess() {
        this.success_ = false;
        this.hasBits0 &= -32769;
        return this;
    }

    public boolean hasFlags() {
        return (65536 & this.hasBits0) != 0;
    }

    public int getFlags() {
        return this.flags_;
    }

    public DeviceRS485TransferInfo setFlags(int value) {
        this.flags_ = value;
        this.hasBits0 |= 65536;
        return this;
    }

    public DeviceRS485TransferInfo clearFlags() {
        this.flags_ = 0;
        this.hasBits0 &= -65537;
        return this;
    }

    public boolean hasMode() {
        return (131072 & this.hasBits0) != 0;
    }

    public int getMode() {
        return this.mode_;
    }

    public DeviceRS485TransferInfo setMode(int value) {
        this.mode_ = value;
        this.hasBits0 |= 131072;
        return this;
    }

    public DeviceRS485TransferInfo clearMode() {
        this.mode_ = 0;
        this.hasBits0 &= -131073;
        return this;
    }

    /**
     * Returns every schema field and every added field to its default, drops the map and zeroes
     * all presence bits. Setting cachedSize to -1 makes MessageNano recompute the size on the next
     * request instead of reusing one taken before the reset.
     */
    public DeviceRS485TransferInfo clear() {
        this.hasBits0 = 0;
        this.slaveAddress_ = 0;
        this.baudRate_ = 0;
        this.dataBits_ = 0;
        this.content_ = "";
        this.stopBits_ = 0;
        this.functionCode_ = 0;
        this.registerAddress_ = 0;
        this.timestamp_ = 0;
        this.timeout_ = 0;
        this.retryCount_ = 0;
        this.length_ = 0;
        this.port_ = 0;
        this.offset_ = 0;
        this.message_ = "";
        this.checksum_ = 0;
        this.extras = null;
        this.success_ = false;
        this.flags_ = 0;
        this.mode_ = 0;
        this.auxLevel = 0;
        this.created = 0L;
        this.deviceId = 0;
        this.gatewayId = 0;
        this.iconId = 0;
        this.name = "";
        this.netStatus = 0;
        this.online = false;
        this.purpose = "";
        this.roomId = 0;
        this.rssi = 0;
        this.signalStrength = 0;
        this.status = 0;
        this.subId = 0;
        this.subType = 0;
        this.updated = 0L;
        this.value = 0;
        this.cachedSize = -1;
        return this;
    }

	/**
	 * Totals the bytes writeTo will produce: the superclass count, the added fields, then each
	 * schema field under the same bit test writeTo uses. Example: with only slaveAddress_ = 1 set,
	 * field 1 adds 1 tag byte plus 1 varint byte, which is 2.
	 */
	public int computeSerializedSize() {
		int size;
		int size2 = super.computeSerializedSize();
        size2 += addedFieldsSize();
		if ((this.hasBits0 & 1) != 0) {
			// A negative int32 is sign-extended to 64 bits on the wire, so slaveAddress_ = -1
			// costs 1 tag byte plus 10 value bytes.
			size2 += CodedOutputByteBufferNano.computeInt32Size(1, this.slaveAddress_);
		}
		if ((this.hasBits0 & 2) != 0) {
			size2 += CodedOutputByteBufferNano.computeInt32Size(2, this.baudRate_);
		}
		if ((this.hasBits0 & 4) != 0) {
			size2 += CodedOutputByteBufferNano.computeInt32Size(3, this.dataBits_);
		}
		if ((this.hasBits0 & 8) != 0) {
			size2 += CodedOutputByteBufferNano.computeStringSize(4, this.content_);
		}
		if ((this.hasBits0 & 16) != 0) {
			size2 += CodedOutputByteBufferNano.computeInt32Size(5, this.stopBits_);
		}
		if ((this.hasBits0 & 32) != 0) {
			size2 += CodedOutputByteBufferNano.computeInt32Size(6, this.functionCode_);
		}
		if ((this.hasBits0 & 64) != 0) {
			size2 += CodedOutputByteBufferNano.computeInt32Size(7, this.registerAddress_);
		}
		if ((this.hasBits0 & 128) != 0) {
			size2 += CodedOutputByteBufferNano.computeInt64Size(8, this.timestamp_);
		}
		if ((this.hasBits0 & 256) != 0) {
			size2 += CodedOutputByteBufferNano.computeInt32Size(9, this.timeout_);
		}
		if ((this.hasBits0 & 512) != 0) {
			size2 += CodedOutputByteBufferNano.computeInt32Size(10, this.retryCount_);
		}
		if ((this.hasBits0 & 1024) != 0) {
			size2 += CodedOutputByteBufferNano.computeInt32Size(11, this.length_);
		}
		if ((this.hasBits0 & 2048) != 0) {
			size2 += CodedOutputByteBufferNano.computeInt32Size(12, this.port_);
		}
		if ((this.hasBits0 & 4096) != 0) {
			size2 += CodedOutputByteBufferNano.computeInt32Size(13, this.offset_);
		}
		if ((this.hasBits0 & 8192) != 0) {
			size2 += CodedOutputByteBufferNano.computeStringSize(14, this.message_);
		}
		if ((this.hasBits0 & 16384) != 0) {
			size2 += CodedOutputByteBufferNano.computeInt32Size(15, this.checksum_);
		}
		// Each map entry counts as its own length-delimited record under field 16. The two
		// trailing arguments give the key and value types to match Map<String, Long>, and a
		// non-null empty map adds 0 bytes.
		Map<String, Long> map = this.extras;
		if (map != null) {
			size = size2 + InternalNano.computeMapFieldSize(map, 16, 9, 3);
		} else {
			size = size2;
		}
		if ((this.hasBits0 & 32768) != 0) {
			size += CodedOutputByteBufferNano.computeBoolSize(17, this.success_);
		}
		if ((this.hasBits0 & 65536) != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(18, this.flags_);
		}
		// mode_ is the last field, so its bit test is folded into the return.
		return (this.hasBits0 & 131072) != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(19, this.mode_) : size;
	}

	/**
	 * Reads tags until tag 0 (end of input) and stores each value in its field and presence bit,
	 * so a later occurrence of a scalar tag overwrites an earlier one. Fields absent from the
	 * input keep their current values, which lets one message be merged on top of another. Each
	 * tag is the field number times 8 plus the wire type: 16 is field 2 as a varint, 34 is field 4
	 * as length-delimited data.
	 */
	public DeviceRS485TransferInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
		while (true) {
			int tag = input.readTag();
            // Checked first so that tags 7208 to 7336 reach the added fields; it never claims tag
            // 0, so end of input still reaches the return below.
            if (mergeAddedField(input, tag)) {
                continue;
            }
			if (tag == 0) {
				return this;
			}
			switch (tag) {
				default:
					// Unknown tags are skipped. parseUnknownField returns false on an end-group
					// tag, and that ends this message's parse.
					if (WireFormatNano.parseUnknownField(input, tag)) {
						break;
					} else {
						return this;
					}
				case 16:
					this.baudRate_ = input.readInt32();
					this.hasBits0 |= 2;
					break;
				case 24:
					this.dataBits_ = input.readInt32();
					this.hasBits0 |= 4;
					break;
				case 130:
					// Tag 130 is field 16 with wire type 2, and each occurrence carries one map
					// entry, whose key and value are read under tags 10 and 16. The entry is put
					// into extras, which is created from the factory when null, and a repeated key
					// replaces the earlier value.
					this.extras = InternalNano.mergeMapEntry(input, this.extras, MapFactories.getMapFactory(), 9, 3, null, 10, 16);
					break;
				case 136:
					// Tag 136 is 17 * 8, so success_ is read as a varint bool.
					this.success_ = input.readBool();
					this.hasBits0 |= 32768;
					break;
				case 144:
					this.flags_ = input.readInt32();
					this.hasBits0 |= 65536;
					break;
				case 152:
					this.mode_ = input.readInt32();
					this.hasBits0 |= 131072;
					break;
				case 8:
					this.slaveAddress_ = input.readInt32();
					this.hasBits0 |= 1;
					break;
				case 34:
					this.content_ = input.readString();
					this.hasBits0 |= 8;
					break;
				case 40:
					this.stopBits_ = input.readInt32();
					this.hasBits0 |= 16;
					break;
				case 48:
					this.functionCode_ = input.readInt32();
					this.hasBits0 |= 32;
					break;
				case 56:
					this.registerAddress_ = input.readInt32();
					this.hasBits0 |= 64;
					break;
				case 64:
					// Tag 64 is field 8; it is read with readInt64 because timestamp_ is a long.
					this.timestamp_ = input.readInt64();
					this.hasBits0 |= 128;
					break;
				case 72:
					this.timeout_ = input.readInt32();
					this.hasBits0 |= 256;
					break;
				case 80:
					this.retryCount_ = input.readInt32();
					this.hasBits0 |= 512;
					break;
				case 88:
					this.length_ = input.readInt32();
					this.hasBits0 |= 1024;
					break;
				case 96:
					this.port_ = input.readInt32();
					this.hasBits0 |= 2048;
					break;
				case 104:
					this.offset_ = input.readInt32();
					this.hasBits0 |= 4096;
					break;
				case 114:
					this.message_ = input.readString();
					this.hasBits0 |= 8192;
					break;
				case 120:
					this.checksum_ = input.readInt32();
					this.hasBits0 |= 16384;
					break;
			}
		}
	}

	/**
	 * Writes the schema fields in ascending field number, then the added fields, then whatever the
	 * superclass writes. Each condition here must stay identical to the one in
	 * computeSerializedSize, or the written length will differ from the cached size.
	 */
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		if ((this.hasBits0 & 1) != 0) {
			output.writeInt32(1, this.slaveAddress_);
		}
		if ((this.hasBits0 & 2) != 0) {
			output.writeInt32(2, this.baudRate_);
		}
		if ((this.hasBits0 & 4) != 0) {
			output.writeInt32(3, this.dataBits_);
		}
		if ((this.hasBits0 & 8) != 0) {
			output.writeString(4, this.content_);
		}
		if ((this.hasBits0 & 16) != 0) {
			output.writeInt32(5, this.stopBits_);
		}
		if ((this.hasBits0 & 32) != 0) {
			output.writeInt32(6, this.functionCode_);
		}
		if ((this.hasBits0 & 64) != 0) {
			output.writeInt32(7, this.registerAddress_);
		}
		if ((this.hasBits0 & 128) != 0) {
			output.writeInt64(8, this.timestamp_);
		}
		if ((this.hasBits0 & 256) != 0) {
			output.writeInt32(9, this.timeout_);
		}
		if ((this.hasBits0 & 512) != 0) {
			output.writeInt32(10, this.retryCount_);
		}
		if ((this.hasBits0 & 1024) != 0) {
			output.writeInt32(11, this.length_);
		}
		if ((this.hasBits0 & 2048) != 0) {
			output.writeInt32(12, this.port_);
		}
		if ((this.hasBits0 & 4096) != 0) {
			output.writeInt32(13, this.offset_);
		}
		if ((this.hasBits0 & 8192) != 0) {
			output.writeString(14, this.message_);
		}
		if ((this.hasBits0 & 16384) != 0) {
			output.writeInt32(15, this.checksum_);
		}
		Map<String, Long> map = this.extras;
		if (map != null) {
			// One length-delimited entry is written per key; a null map writes nothing, while an
			// empty map also writes nothing but still leaves extras non-null.
			InternalNano.serializeMapField(output, map, 16, 9, 3);
		}
		if ((this.hasBits0 & 32768) != 0) {
			output.writeBool(17, this.success_);
		}
		if ((this.hasBits0 & 65536) != 0) {
			output.writeInt32(18, this.flags_);
		}
		if ((this.hasBits0 & 131072) != 0) {
			output.writeInt32(19, this.mode_);
		}
		// The added fields 901 to 917 come after field 19, so the output stays in ascending field
		// order.
		writeAddedFields(output);
        super.writeTo(output);
	}

    /**
     * MessageNano.mergeFrom parses the whole array into a new message and throws
     * InvalidProtocolBufferNanoException when the bytes are malformed.
     */
    public static DeviceRS485TransferInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceRS485TransferInfo(), data);
    }

    /**
     * Reads until tag 0 or an end-group tag, starting from a freshly cleared message.
     */
    public static DeviceRS485TransferInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeviceRS485TransferInfo().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int auxLevel = 0;

    /**
     * The added fields are public and are assigned directly. Because writeAddedFields skips zero,
     * 0 is both the default and the value that keeps a field off the wire.
     */
    public int getAuxLevel() {
        return this.auxLevel;
    }

    /**
     * Written as int64 field 902, so negative longs take 10 varint bytes.
     */
    public long created = 0L;

    public long getCreated() {
        return this.created;
    }

    public int deviceId = 0;

    public int getDeviceId() {
        return this.deviceId;
    }

    public int gatewayId = 0;

    public int getGatewayId() {
        return this.gatewayId;
    }

    public int iconId = 0;

    public int getIconId() {
        return this.iconId;
    }

    public String name = "";

    /**
     * A null or empty name is not written, so a reader gets "" either way from its own clear.
     */
    public String getName() {
        return this.name;
    }

    public int netStatus = 0;

    public int getNetStatus() {
        return this.netStatus;
    }

    public boolean online = false;

    /**
     * Only true is written; false and an unsent value read back the same.
     */
    public boolean isOnline() {
        return this.online;
    }

    public String purpose = "";

    public String getPurpose() {
        return this.purpose;
    }

    public int roomId = 0;

    public int getRoomId() {
        return this.roomId;
    }

    public int rssi = 0;

    public int getRssi() {
        return this.rssi;
    }

    public int signalStrength = 0;

    public int getSignalStrength() {
        return this.signalStrength;
    }

    public int status = 0;

    public int getStatus() {
        return this.status;
    }

    public int subId = 0;

    public int getSubId() {
        return this.subId;
    }

    public int subType = 0;

    public int getSubType() {
        return this.subType;
    }

    public long updated = 0L;

    public long getUpdated() {
        return this.updated;
    }

    public int value = 0;

    public int getValue() {
        return this.value;
    }

    /**
     * Writes each added field under its number from 901 to 917 only when it is not 0, false, null
     * or empty, matching addedFieldsSize check for check. A receiver therefore cannot tell a zero
     * value from one that was never set.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.auxLevel != 0) {
            // Field 901's tag, 7208, needs two varint bytes, so each added field costs at least
            // one byte more than a schema field below 16.
            output.writeInt32(901, this.auxLevel);
        }
        if (this.created != 0) {
            output.writeInt64(902, this.created);
        }
        if (this.deviceId != 0) {
            output.writeInt32(903, this.deviceId);
        }
        if (this.gatewayId != 0) {
            output.writeInt32(904, this.gatewayId);
        }
        if (this.iconId != 0) {
            output.writeInt32(905, this.iconId);
        }
        // The null test keeps a public field that has been assigned null from reaching
        // writeString.
        if (this.name != null && !this.name.isEmpty()) {
            output.writeString(906, this.name);
        }
        if (this.netStatus != 0) {
            output.writeInt32(907, this.netStatus);
        }
        if (this.online) {
            output.writeBool(908, this.online);
        }
        if (this.purpose != null && !this.purpose.isEmpty()) {
            output.writeString(909, this.purpose);
        }
        if (this.roomId != 0) {
            output.writeInt32(910, this.roomId);
        }
        if (this.rssi != 0) {
            output.writeInt32(911, this.rssi);
        }
        if (this.signalStrength != 0) {
            output.writeInt32(912, this.signalStrength);
        }
        if (this.status != 0) {
            output.writeInt32(913, this.status);
        }
        if (this.subId != 0) {
            output.writeInt32(914, this.subId);
        }
        if (this.subType != 0) {
            output.writeInt32(915, this.subType);
        }
        if (this.updated != 0) {
            output.writeInt64(916, this.updated);
        }
        if (this.value != 0) {
            output.writeInt32(917, this.value);
        }
    }

    /**
     * Must test the same conditions as writeAddedFields so that computeSerializedSize matches
     * writeTo. Example: with auxLevel = 5 and everything else at its default, the total is 2 tag
     * bytes plus 1 value byte, which is 3.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.auxLevel != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.auxLevel);
        }
        if (this.created != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(902, this.created);
        }
        if (this.deviceId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.deviceId);
        }
        if (this.gatewayId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.gatewayId);
        }
        if (this.iconId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(905, this.iconId);
        }
        if (this.name != null && !this.name.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(906, this.name);
        }
        if (this.netStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(907, this.netStatus);
        }
        if (this.online) {
            size += CodedOutputByteBufferNano.computeBoolSize(908, this.online);
        }
        if (this.purpose != null && !this.purpose.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(909, this.purpose);
        }
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(910, this.roomId);
        }
        if (this.rssi != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(911, this.rssi);
        }
        if (this.signalStrength != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(912, this.signalStrength);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(913, this.status);
        }
        if (this.subId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(914, this.subId);
        }
        if (this.subType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(915, this.subType);
        }
        if (this.updated != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(916, this.updated);
        }
        if (this.value != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(917, this.value);
        }
        return size;
    }

    /**
     * Reads a value and returns true when the tag belongs to an added field. Tags are the field
     * number times 8 plus the wire type: 7208 = 901 * 8 + 0 (varint), and 7250 = 906 * 8 + 2 for
     * the length-delimited name. Any other tag, 0 included, returns false without consuming input,
     * and mergeFrom then handles it.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.auxLevel = input.readInt32();
                return true;
            case 7216:
                this.created = input.readInt64();
                return true;
            case 7224:
                this.deviceId = input.readInt32();
                return true;
            case 7232:
                this.gatewayId = input.readInt32();
                return true;
            case 7240:
                this.iconId = input.readInt32();
                return true;
            // 7250 rather than 7248 because strings use wire type 2; purpose follows the same rule
            // at 7274 = 909 * 8 + 2.
            case 7250:
                this.name = input.readString();
                return true;
            case 7256:
                this.netStatus = input.readInt32();
                return true;
            case 7264:
                this.online = input.readBool();
                return true;
            case 7274:
                this.purpose = input.readString();
                return true;
            case 7280:
                this.roomId = input.readInt32();
                return true;
            case 7288:
                this.rssi = input.readInt32();
                return true;
            case 7296:
                this.signalStrength = input.readInt32();
                return true;
            case 7304:
                this.status = input.readInt32();
                return true;
            case 7312:
                this.subId = input.readInt32();
                return true;
            case 7320:
                this.subType = input.readInt32();
                return true;
            case 7328:
                this.updated = input.readInt64();
                return true;
            case 7336:
                this.value = input.readInt32();
                return true;
            // Leaves the tag to mergeFrom's own switch, which also recognises the end of input.
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
