/*
 * Reports a deleted scene as a protobuf nano message: an int32 scene id (field 1) and an int64
 * delete time (field 2), each flagged in hasBits. A family id goes in field 901, has no presence
 * bit, and is written only when non-zero. computeSerializedSize and writeTo cover the same fields,
 * and mergeFrom offers every tag to mergeAddedField before its own switch.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SceneDeletedNotification extends MessageNano {
	public static volatile SceneDeletedNotification[] emptyCache;
	public int sceneId;
	public long deleteTime;
	/**
	 * Bit 0x1 marks sceneId and 0x2 marks deleteTime. A field counts as present only through its
	 * bit, so a scene id set to 0 is still written.
	 */
	public int hasBits;

	public SceneDeletedNotification() {
		super();
		reset();
	}

	public static SceneDeletedNotification[] emptyArray() {
		if (emptyCache == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (emptyCache == null) {
					emptyCache = new SceneDeletedNotification[0];
				}
			}
		}
		return emptyCache;
	}

	public SceneDeletedNotification setSceneId(int value) {
		sceneId = value;
		hasBits |= 0x1;
		return this;
	}

	public SceneDeletedNotification clearSceneId() {
		sceneId = 0;
		hasBits &= ~0x1;
		return this;
	}

	public SceneDeletedNotification clearDeleteTime() {
		deleteTime = 0L;
		hasBits &= ~0x2;
		return this;
	}

	@Override
	public int computeSerializedSize() {
		int size = super.computeSerializedSize();
        // Includes field 901 under the same non-zero test that writeAddedFields uses, so the total
        // matches the bytes written.
        size += addedFieldsSize();
		if ((hasBits & 0x1) != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size( 1, sceneId );
		}
		if ((hasBits & 0x2) != 0) {
			size += CodedOutputByteBufferNano.computeInt64Size( 2, deleteTime );
		}
		return size;
	}

	public int getSceneId() {
		return sceneId;
	}

	public long getDeleteTime() {
		return deleteTime;
	}

	public boolean hasSceneId() {
		return (hasBits & 0x1) != 0;
	}

    public boolean hasDeleteTime() {
        return (hasBits & 0x2) != 0;
    }

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		if ((hasBits & 0x1) != 0) {
			output.writeInt32( 1, sceneId );
		}
		if ((hasBits & 0x2) != 0) {
			output.writeInt64( 2, deleteTime );
		}
		// Field 901 follows fields 1 and 2, keeping ascending field order.
		writeAddedFields(output);
        super.writeTo(output);
	}

	@Override
	public SceneDeletedNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
		while (true) {
			int tag = input.readTag();
            // Field 901 is tried first; tag 8 is field 1 and tag 16 is field 2, both varints.
            if (mergeAddedField(input, tag)) {
                continue;
            }
			switch (tag) {
				case 0:
					return this;
				case 8:
					sceneId = input.readInt32();
					hasBits |= 0x1;
					continue;
				case 16:
					deleteTime = input.readInt64();
					hasBits |= 0x2;
					continue;
			}
			// Unknown tags are skipped; a false result, for an end-group tag, stops parsing.
			if (!WireFormatNano.parseUnknownField(input, tag)) {
				return this;
			}
		}
	}

	public SceneDeletedNotification setDeleteTime(long value) {
		deleteTime = value;
		hasBits |= 0x2;
		return this;
	}

	/**
	 * Also zeroes familyId, so a reset instance writes no fields at all.
	 */
	public SceneDeletedNotification reset() {
		hasBits = 0;
		sceneId = 0;
		deleteTime = 0L;
		familyId = 0;
		cachedSize = -1;
		return this;
	}

	public static SceneDeletedNotification parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new SceneDeletedNotification(), input);
	}

	public static SceneDeletedNotification parseFrom(CodedInputByteBufferNano input) throws IOException {
		return new SceneDeletedNotification().mergeFrom(input);
	}

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int familyId = 0;

    /**
     * Raises no presence bit: 0 means absent, so setFamilyId(0) keeps field 901 out of the output.
     */
    public SceneDeletedNotification setFamilyId(int value) {
        this.familyId = value;
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.familyId != 0) {
            output.writeInt32(901, this.familyId);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.familyId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.familyId);
        }
        return size;
    }

    /**
     * 7208 is 901 << 3 with wire type 0 (varint); every other tag returns false and goes on to
     * mergeFrom's switch.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.familyId = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
