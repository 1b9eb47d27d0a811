/*
 * Holds a reply made of a total, a status, an error code, three paging numbers and three lists of
 * nested messages, and converts it to and from the protocol buffer wire format through the nano
 * runtime. Each of the six int fields has a presence bit in bitField: setters set the bit, clear
 * methods reset both value and bit, and only fields whose bit is set are sized and written.
 * computeSerializedSize and writeTo walk the same fields under the same conditions. mergeFrom
 * reads tags until the input ends, overwriting scalars and appending to the three arrays.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The public fields can be assigned directly, but doing so to a scalar does not set its presence
 * bit, so that value is neither sized nor written unless the matching setter or mergeFrom also set
 * the bit.
 */
public final class ListGasArmBindingResponse extends MessageNano {
    /**
     * One shared zero-length array; volatile so the double-checked creation in getInstances hands
     * the fully built array to other threads.
     */
    public static volatile ListGasArmBindingResponse[] instances;
    /**
     * Presence bits: 0x01 total, 0x02 status, 0x04 errorCode, 0x08 pageNum, 0x10 pageSize, 0x20
     * pageCount; a getter returns 0 whether the field was set to 0 or never set, and only the has
     * methods tell these apart.
     */
    public int bitField;
    public int pageCount;
    public int pageNum;
    public int pageSize;
    public GasArmBinding[] bindings;
    public DeviceGasArmInfo[] armInfos;
    public DeviceGasInfo[] gasInfos;
    public int status;
    public int total;
    public int errorCode;

    /**
     * The second null check under the runtime's lazy-init lock stops two racing threads from each
     * creating an array, so every call returns the same one.
     */
    public static ListGasArmBindingResponse[] getInstances() {
        if (instances == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (instances == null) {
                    instances = new ListGasArmBindingResponse[0];
                }
            }
        }
        return instances;
    }

    public ListGasArmBindingResponse() {
        // Starts each instance from the same defaults as clear(), so a new object and a cleared
        // one behave alike.
        clear();
    }

    public ListGasArmBindingResponse clear() {
        bitField = 0;
        total = 0;
        // Arrays reset to empty arrays rather than null, so callers can loop over them straight
        // after clear().
        bindings = GasArmBinding.emptyArray();
        status = 0;
        errorCode = 0;
        pageNum = 0;
        pageSize = 0;
        pageCount = 0;
        armInfos = DeviceGasArmInfo.getEmptyArray();
        gasInfos = DeviceGasInfo.emptyArray();
        // -1 marks the cached serialized size as stale, so the next size request recomputes it
        // instead of reusing a size from before the reset.
        cachedSize = -1;
        return this;
    }

    public ListGasArmBindingResponse clearErrorCode() {
        errorCode = 0;
        // ~0x04 keeps every other presence bit and drops only errorCode's, so hasErrorCode() turns
        // false and field 4 is no longer written.
        bitField &= ~0x00000004;
        return this;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean hasErrorCode() {
        return (bitField & 0x00000004) != 0;
    }

    public ListGasArmBindingResponse setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        // The bit is what makes the value count: setErrorCode(0) still writes field 4 with value
        // 0, while clearErrorCode() omits it.
        bitField |= 0x00000004;
        return this;
    }


    public ListGasArmBindingResponse setPageSize(int value) {
        bitField |= 0x00000010;
        pageSize = value;
        return this;
    }

    public ListGasArmBindingResponse clearPageSize() {
        bitField &= ~0x00000010;
        pageSize = 0;
        return this;
    }

    public ListGasArmBindingResponse setPageCount(int value) {
        bitField |= 0x00000020;
        pageCount = value;
        return this;
    }

    public ListGasArmBindingResponse clearPageCount() {
        bitField &= ~0x00000020;
        pageCount = 0;
        return this;
    }

    public int getTotal() {
        return total;
    }

    public boolean hasTotal() {
        return (bitField & 0x00000001) != 0;
    }

    public ListGasArmBindingResponse setTotal(int total) {
        bitField |= 0x00000001;
        this.total = total;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public boolean hasStatus() {
        return (bitField & 0x00000002) != 0;
    }


    public ListGasArmBindingResponse setStatus(int status) {
        this.status = status;
        bitField |= 0x00000002;
        return this;
    }

    public ListGasArmBindingResponse clearStatus() {
        status = 0;
        bitField &= ~0x00000002;
        return this;
    }

    public ListGasArmBindingResponse clearTotal() {
        total = 0;
        bitField &= ~0x00000001;
        return this;
    }

    public int getPageNum() {
        return pageNum;
    }

    public boolean hasPageNum() {
        return (bitField & 0x00000008) != 0;
    }

    public ListGasArmBindingResponse setPageNum(int value) {
        bitField |= 0x00000008;
        pageNum = value;
        return this;
    }

    public ListGasArmBindingResponse clearPageNum() {
        pageNum = 0;
        bitField &= ~0x00000008;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean hasPageSize() {
        return (bitField & 0x00000010) != 0;
    }

    public int getPageCount() {
        return pageCount;
    }

    public boolean hasPageCount() {
        return (bitField & 0x00000020) != 0;
    }

    @Override
    public int computeSerializedSize() {
        // Each check here must match its twin in writeTo field for field, or a length prefix built
        // from this size would disagree with the bytes actually written.
        int size = super.computeSerializedSize();
        if ((bitField & 0x00000001) != 0) {
            // Int32 values are varints; a negative value such as -1 is sign-extended to ten bytes
            // plus the one-byte tag, so negative codes cost far more than small positive ones.
            size += CodedOutputByteBufferNano.computeInt32Size(1, total);
        }
        // A null array or null element adds nothing; each non-null element costs its tag, a length
        // varint and its own serialized size.
        if (bindings != null && bindings.length > 0) {
            for (int i = 0; i < bindings.length; i++) {
                GasArmBinding element = bindings[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        if ((bitField & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, status);
        }
        if ((bitField & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, errorCode);
        }
        if ((bitField & 0x00000008) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, pageNum);
        }
        if ((bitField & 0x00000010) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, pageSize);
        }
        if ((bitField & 0x00000020) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, pageCount);
        }
        if (armInfos != null && armInfos.length > 0) {
            for (int i = 0; i < armInfos.length; i++) {
                DeviceGasArmInfo element = armInfos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(8, element);
                }
            }
        }
        if (gasInfos != null && gasInfos.length > 0) {
            for (int i = 0; i < gasInfos.length; i++) {
                DeviceGasInfo element = gasInfos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(9, element);
                }
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields go out in ascending number; mergeFrom switches on each tag, so it accepts them in
        // any order.
        if ((bitField & 0x00000001) != 0) {
            output.writeInt32(1, total);
        }
        if (bindings != null && bindings.length > 0) {
            for (int i = 0; i < bindings.length; i++) {
                GasArmBinding element = bindings[i];
                if (element != null) {
                    // Each element is its own length-delimited record with tag 2, so three
                    // bindings produce three separate field-2 records.
                    output.writeMessage(2, element);
                }
            }
        }
        if ((bitField & 0x00000002) != 0) {
            output.writeInt32(3, status);
        }
        if ((bitField & 0x00000004) != 0) {
            output.writeInt32(4, errorCode);
        }
        if ((bitField & 0x00000008) != 0) {
            output.writeInt32(5, pageNum);
        }
        if ((bitField & 0x00000010) != 0) {
            output.writeInt32(6, pageSize);
        }
        if ((bitField & 0x00000020) != 0) {
            output.writeInt32(7, pageCount);
        }
        if (armInfos != null && armInfos.length > 0) {
            for (int i = 0; i < armInfos.length; i++) {
                DeviceGasArmInfo element = armInfos[i];
                if (element != null) {
                    output.writeMessage(8, element);
                }
            }
        }
        if (gasInfos != null && gasInfos.length > 0) {
            for (int i = 0; i < gasInfos.length; i++) {
                DeviceGasInfo element = gasInfos[i];
                if (element != null) {
                    output.writeMessage(9, element);
                }
            }
        }
        super.writeTo(output);
    }


    @Override
    public ListGasArmBindingResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Loops until readTag returns 0 at the end of input or an end-group tag stops it; a scalar
        // seen twice keeps the last value, and repeated fields append to what the object already
        // holds.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unrecognised fields are skipped; this class keeps no copy of them, so they
                    // are lost when the object is written again.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is field 1 with wire type 0 (1 << 3 | 0), the varint form writeInt32
                // produces.
                case 8: {
                    total = input.readInt32();
                    bitField |= 0x00000001;
                    break;
                }
                case 18: {
                    // Tag 18 is 2 << 3 | 2, length-delimited; this counts the run of consecutive
                    // field-2 records starting with the current one, so the array is grown once
                    // for the whole run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    // Example: with 2 bindings already present and a run of 3, i starts at 2 and
                    // newSize is 5; the 2 are copied, indices 2 and 3 are read in the loop and
                    // index 4 after it.
                    int i = bindings == null ? 0 : bindings.length;
                    int newSize = i + arrayLength;
                    GasArmBinding[] newArray = new GasArmBinding[newSize];
                    if (i != 0) {
                        System.arraycopy(bindings, 0, newArray, 0, i);
                    }
                    for (; i < newSize - 1; ++i) {
                        newArray[i] = new GasArmBinding();
                        input.readMessage(newArray[i]);
                        // Consumes the tag of the next record in the run; the tag after the last
                        // record is left for readTag at the top of the outer loop, which is why
                        // the final element is read outside the loop.
                        input.readTag();
                    }
                    newArray[i] = new GasArmBinding();
                    input.readMessage(newArray[i]);
                    bindings = newArray;
                    break;
                }
                case 24: {
                    status = input.readInt32();
                    bitField |= 0x00000002;
                    break;
                }
                case 32: {
                    errorCode = input.readInt32();
                    bitField |= 0x00000004;
                    break;
                }
                case 40: {
                    pageNum = input.readInt32();
                    bitField |= 0x00000008;
                    break;
                }
                case 48: {
                    pageSize = input.readInt32();
                    bitField |= 0x00000010;
                    break;
                }
                case 56: {
                    pageCount = input.readInt32();
                    bitField |= 0x00000020;
                    break;
                }
                case 66: {
                    // Same append-per-run steps as field 2, for field 8 (tag 66 = 8 << 3 | 2).
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                    int i = armInfos == null ? 0 : armInfos.length;
                    int newSize = i + arrayLength;
                    DeviceGasArmInfo[] newArray = new DeviceGasArmInfo[newSize];
                    if (i != 0) {
                        System.arraycopy(armInfos, 0, newArray, 0, i);
                    }
                    for (; i < newSize - 1; ++i) {
                        newArray[i] = new DeviceGasArmInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new DeviceGasArmInfo();
                    input.readMessage(newArray[i]);
                    armInfos = newArray;
                    break;
                }
                case 74: {
                    // Same steps for field 9 (tag 74 = 9 << 3 | 2).
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                    int i = gasInfos == null ? 0 : gasInfos.length;
                    int newSize = i + arrayLength;
                    DeviceGasInfo[] newArray = new DeviceGasInfo[newSize];
                    if (i != 0) {
                        System.arraycopy(gasInfos, 0, newArray, 0, i);
                    }
                    for (; i < newSize - 1; ++i) {
                        newArray[i] = new DeviceGasInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new DeviceGasInfo();
                    input.readMessage(newArray[i]);
                    gasInfos = newArray;
                    break;
                }
            }
        }
    }

    public static ListGasArmBindingResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Parses into a fresh instance, so nothing carries over from earlier state; malformed
        // bytes surface as InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new ListGasArmBindingResponse(), data);
    }

    public static ListGasArmBindingResponse parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        // Reads until the stream ends, so the input should hold exactly this one message or be
        // limited to it.
        return new ListGasArmBindingResponse().mergeFrom(input);
    }

    /**
     * The result code under the name the callers use; the same value as getErrorCode().
     */
    public int getCode() {
        return getErrorCode();
    }
}
