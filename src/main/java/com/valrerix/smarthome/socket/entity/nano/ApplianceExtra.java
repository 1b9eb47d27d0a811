/*
 * Holds one appliance's extra settings as a protobuf-nano message and converts it to and from the
 * protobuf wire format. Fields 1–7 each have a bit in presenceBits: the setters and mergeFrom set
 * it, the clear* methods drop it, and only fields whose bit is set are sized and written. Field 8
 * repeats nested ApplianceIrLib messages. Fields 901–908 have no bits and go on the wire only when
 * non-empty, true or non-zero. computeSerializedSize and writeTo must pick the same fields, and
 * mergeFrom reads tags until input ends, overwriting scalars and appending to irLibs.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ApplianceExtra extends MessageNano
{
    /**
     * Shared zero-length array, created lazily by emptyArray. It is volatile so the double-checked
     * locking there publishes a fully built array to every thread.
     */
    public static volatile ApplianceExtra[] emptyArrayCache;
    /**
     * Bit 0x1 marks category, 0x2 label, 0x4 note, 0x8 offset, 0x10 forward, 0x20 enabled and 0x40
     * local. A field whose bit is set is written even when it holds its default value, so
     * setCategory(0) still emits field 1.
     */
    public int presenceBits;
    public int category;
    public String label;
    public String note;
    public int offset;
    public int forward;
    public boolean enabled;
    public boolean local;
    /**
     * Repeated field 8 has no presence bit. It is written only when the array is non-null and
     * non-empty, and null elements inside it are skipped.
     */
    public ApplianceIrLib[] irLibs;

    public ApplianceExtra()
    {
        clear();
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an array. Every caller gets the same instance.
     */
    public static ApplianceExtra[] emptyArray()
    {
        if (emptyArrayCache == null)
        {
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (emptyArrayCache == null)
                {
                    emptyArrayCache = (new ApplianceExtra[0]);
                }
            }
        }
        return emptyArrayCache;
    }

    public static ApplianceExtra parseFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        // Merging into a fresh instance means every field starts from the defaults set by clear()
        // in the constructor.
        return (new ApplianceExtra()).mergeFrom(input);
    }

    public static ApplianceExtra parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException
    {
        // MessageNano.mergeFrom wraps the bytes and reports malformed input as
        // InvalidProtocolBufferNanoException rather than a plain IOException.
        return MessageNano.mergeFrom(new ApplianceExtra(), data);
    }

    /**
     * Resets every field to its default, including the 9xx fields and the presence bits, so the
     * instance can be reused for another parse.
     */
    public ApplianceExtra clear()
    {
        this.presenceBits = 0;
        this.category = 0;
        this.label = "";
        this.note = "";
        this.offset = 0;
        this.forward = 0;
        this.enabled = false;
        this.local = false;
        this.irLibs = ApplianceIrLib.getEmptyArray();
        this.brandCode = "";
        this.irLibraryId = "";
        this.irLibraryKey = "";
        this.modelCode = "";
        this.moduleCode = "";
        this.moduleName = "";
        this.offline = false;
        this.powerNum = 0;
        // -1 marks the serialized size as not yet computed, so a stale size is not reused after
        // the fields change.
        this.cachedSize = -1;
        return this;
    }

    public ApplianceExtra setCategory(int category)
    {
        this.category = category;
        // ORing in bit 0x1 leaves the presence bits of the other fields untouched.
        this.presenceBits = (0x1 | this.presenceBits);
        return this;
    }

    public ApplianceExtra setLabel(String label)
    {
        // Null is refused because the writer would pass the string to writeString. The 9xx setters
        // below accept null instead, and their writers test for it.
        if (label == null) {
            throw new NullPointerException();
        }
        this.label = label;
        this.presenceBits = (0x2 | this.presenceBits);
        return this;
    }

    public ApplianceExtra setNote(String note)
    {
        if (note == null) {
            throw new NullPointerException();
        }
        this.note = note;
        this.presenceBits = (0x4 | this.presenceBits);
        return this;
    }

    public ApplianceExtra setOffset(int offset)
    {
        this.offset = offset;
        this.presenceBits = (0x8 | this.presenceBits);
        return this;
    }

    public ApplianceExtra setForward(int forward)
    {
        this.forward = forward;
        this.presenceBits = (0x10 | this.presenceBits);
        return this;
    }

    public ApplianceExtra setEnabled(boolean enabled)
    {
        this.enabled = enabled;
        this.presenceBits = (0x20 | this.presenceBits);
        return this;
    }

    public ApplianceExtra setLocal(boolean local)
    {
        this.local = local;
        this.presenceBits = (0x40 | this.presenceBits);
        return this;
    }

    public ApplianceExtra clearCategory()
    {
        this.category = 0;
        // Masking with the complement clears only bit 0x1. For example, bits 0x7 become 0x6.
        this.presenceBits = (~0x1 & this.presenceBits);
        return this;
    }

    public ApplianceExtra clearLabel()
    {
        this.label = "";
        this.presenceBits = (~0x2 & this.presenceBits);
        return this;
    }

    public ApplianceExtra clearNote()
    {
        this.note = "";
        this.presenceBits = (~0x4 & this.presenceBits);
        return this;
    }

    public ApplianceExtra clearOffset()
    {
        this.offset = 0;
        this.presenceBits = (~0x8 & this.presenceBits);
        return this;
    }

    public ApplianceExtra clearForward()
    {
        this.forward = 0;
        this.presenceBits = (~0x10 & this.presenceBits);
        return this;
    }

    public ApplianceExtra clearEnabled()
    {
        this.enabled = false;
        this.presenceBits = (~0x20 & this.presenceBits);
        return this;
    }

    public ApplianceExtra clearLocal()
    {
        this.local = false;
        this.presenceBits = (~0x40 & this.presenceBits);
        return this;
    }

    @Override
    public int computeSerializedSize()
    {
        // The base size is added first, then the 9xx fields, then fields 1–8. Each term uses the
        // same condition that writeTo uses for that field.
        int i = super.computeSerializedSize();
        i += addedFieldsSize();
        if ((0x1 & this.presenceBits) != 0) {
            i += CodedOutputByteBufferNano.computeInt32Size(1, this.category);
        }
        if ((0x2 & this.presenceBits) != 0) {
            i += CodedOutputByteBufferNano.computeStringSize(2, this.label);
        }
        if ((0x4 & this.presenceBits) != 0) {
            i += CodedOutputByteBufferNano.computeStringSize(3, this.note);
        }
        if ((0x8 & this.presenceBits) != 0) {
            i += CodedOutputByteBufferNano.computeInt32Size(4, this.offset);
        }
        if ((0x10 & this.presenceBits) != 0) {
            i += CodedOutputByteBufferNano.computeInt32Size(5, this.forward);
        }
        if ((0x20 & this.presenceBits) != 0) {
            i += CodedOutputByteBufferNano.computeBoolSize(6, this.enabled);
        }
        if ((0x40 & this.presenceBits) != 0) {
            i += CodedOutputByteBufferNano.computeBoolSize(7, this.local);
        }
        if ((this.irLibs != null) && (this.irLibs.length > 0)) {
            for (int j = 0; j < this.irLibs.length; j++)
            {
                ApplianceIrLib irLib = this.irLibs[j];
                if (irLib != null) {
                    // computeMessageSize counts the tag, the length prefix and the nested
                    // message's own size.
                    i += CodedOutputByteBufferNano.computeMessageSize(8, irLib);
                }
            }
        }
        return i;
    }

    public int getCategory()
    {
        return this.category;
    }

    public boolean getEnabled()
    {
        return this.enabled;
    }

    public int getForward()
    {
        return this.forward;
    }

    public String getLabel()
    {
        return this.label;
    }

    public boolean getLocal()
    {
        return this.local;
    }

    public String getNote()
    {
        return this.note;
    }

    public int getOffset()
    {
        return this.offset;
    }

    /**
     * Reports only whether bit 0x1 is set. getCategory returns 0 whether the field was never set
     * or was explicitly set to 0.
     */
    public boolean hasCategory()
    {
        return (0x1 & this.presenceBits) != 0;
    }

    public boolean hasEnabled()
    {
        return (0x20 & this.presenceBits) != 0;
    }

    public boolean hasForward()
    {
        return (0x10 & this.presenceBits) != 0;
    }

    public boolean hasLabel()
    {
        return (0x2 & this.presenceBits) != 0;
    }

    public boolean hasLocal()
    {
        return (0x40 & this.presenceBits) != 0;
    }

    public boolean hasNote()
    {
        return (0x4 & this.presenceBits) != 0;
    }

    public boolean hasOffset()
    {
        return (0x8 & this.presenceBits) != 0;
    }

    @Override
    public ApplianceExtra mergeFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        for (;;)
        {
            // A tag is the field number shifted left by three, ORed with the wire type. Zero means
            // the input has no more bytes.
            int i = input.readTag();
            // The 9xx tags are tried before the regular switch. mergeAddedField returns false for
            // tag 0, so the end-of-input check below still runs.
            if (mergeAddedField(input, i)) {
                continue;
            }
            if (i == 0) {
                return this;
            }
            switch (i)
            {
                default:
                    // Unknown fields are skipped. A false result ends the merge and leaves the
                    // fields read so far in place.
                    if (!WireFormatNano.parseUnknownField(input, i)) {
                        return this;
                    }
                    break;
                // Tag 8 is field 1 with wire type 0 (1<<3 = 8). The cases below follow the same
                // pattern: 18 is field 2 with wire type 2, and 40 is field 5 with wire type 0.
                case 8:
                    this.category = input.readInt32();
                    this.presenceBits = (0x1 | this.presenceBits);
                    break;
                case 18:
                    this.label = input.readString();
                    this.presenceBits = (0x2 | this.presenceBits);
                    break;
                case 26:
                    this.note = input.readString();
                    this.presenceBits = (0x4 | this.presenceBits);
                    break;
                case 32:
                    this.offset = input.readInt32();
                    this.presenceBits = (0x8 | this.presenceBits);
                    break;
                case 40:
                    this.forward = input.readInt32();
                    this.presenceBits = (0x10 | this.presenceBits);
                    break;
                case 48:
                    this.enabled = input.readBool();
                    this.presenceBits = (0x20 | this.presenceBits);
                    break;
                case 56:
                    this.local = input.readBool();
                    this.presenceBits = (0x40 | this.presenceBits);
                    break;
                case 66:
                    // Counts how many field-8 records follow in a row, including the one whose tag
                    // was just read, so they can be read in one pass. Tag 66 is 8<<3 | 2.
                    int i1 = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                    int i2;
                    if (this.irLibs == null) {
                        i2 = 0;
                    } else {
                        i2 = this.irLibs.length;
                    }
                    // New records are appended after the existing ones. With 2 existing records
                    // and 3 incoming, the array has length 5, the loop fills indexes 2 and 3, and
                    // index 4 is filled below.
                    ApplianceIrLib[] newArray = new ApplianceIrLib[i2 + i1];
                    if (i2 != 0) {
                        System.arraycopy(this.irLibs, 0, newArray, 0, i2);
                    }
                    // every element but the last is followed by its next tag
                    for (; i2 < -1 + newArray.length; i2++)
                    {
                        newArray[i2] = new ApplianceIrLib();
                        input.readMessage(newArray[i2]);
                        input.readTag();
                    }
                    // The last record is read without consuming a following tag, because the outer
                    // loop's readTag reads it next.
                    newArray[i2] = new ApplianceIrLib();
                    input.readMessage(newArray[i2]);
                    // The array is replaced only after every record has been read.
                    this.irLibs = newArray;
                    break;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
    {
        // Fields are written in ascending number order, and each is guarded by the same bit that
        // computeSerializedSize tests.
        if ((0x1 & this.presenceBits) != 0) {
            output.writeInt32(1, this.category);
        }
        if ((0x2 & this.presenceBits) != 0) {
            output.writeString(2, this.label);
        }
        if ((0x4 & this.presenceBits) != 0) {
            output.writeString(3, this.note);
        }
        if ((0x8 & this.presenceBits) != 0) {
            output.writeInt32(4, this.offset);
        }
        if ((0x10 & this.presenceBits) != 0) {
            output.writeInt32(5, this.forward);
        }
        if ((0x20 & this.presenceBits) != 0) {
            output.writeBool(6, this.enabled);
        }
        if ((0x40 & this.presenceBits) != 0) {
            output.writeBool(7, this.local);
        }
        // Each non-null element becomes its own length-delimited record with field number 8, which
        // mergeFrom later counts with getRepeatedFieldArrayLength.
        if ((this.irLibs != null) && (this.irLibs.length > 0)) {
            for (int i = 0; i < this.irLibs.length; i++)
            {
                ApplianceIrLib irLib = this.irLibs[i];
                if (irLib != null) {
                    output.writeMessage(8, irLib);
                }
            }
        }
        // The 9xx fields are written after field 8 and before whatever the base class writes.
        writeAddedFields(output);
        super.writeTo(output);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public String brandCode = "";

    public String getBrandCode() {
        return this.brandCode;
    }

    /**
     * No presence bit is set here. The value is written only if it is non-null and non-empty, so
     * an empty string looks the same as an unset one to a reader.
     */
    public ApplianceExtra setBrandCode(String value) {
        this.brandCode = value;
        return this;
    }

    public String irLibraryId = "";

    /**
     * Stored as given. A null value is kept and then skipped when the message is written.
     */
    public ApplianceExtra setIrLibraryId(String value) {
        this.irLibraryId = value;
        return this;
    }

    public String irLibraryKey = "";

    public ApplianceExtra setIrLibraryKey(String value) {
        this.irLibraryKey = value;
        return this;
    }

    public String modelCode = "";

    public String getModelCode() {
        return this.modelCode;
    }

    public ApplianceExtra setModelCode(String value) {
        this.modelCode = value;
        return this;
    }

    public String moduleCode = "";

    public String getModuleCode() {
        return this.moduleCode;
    }

    public String moduleName = "";

    public String getModuleName() {
        return this.moduleName;
    }

    /**
     * False is never written, so after a round trip a reader cannot tell an explicit false from an
     * absent field.
     */
    public boolean offline = false;

    public boolean isOffline() {
        return this.offline;
    }

    public int powerNum = 0;

    public int getPowerNum() {
        return this.powerNum;
    }

    /**
     * Each condition here must match the one in addedFieldsSize, otherwise the computed size and
     * the bytes written would differ.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.brandCode != null && !this.brandCode.isEmpty()) {
            output.writeString(901, this.brandCode);
        }
        if (this.irLibraryId != null && !this.irLibraryId.isEmpty()) {
            output.writeString(902, this.irLibraryId);
        }
        if (this.irLibraryKey != null && !this.irLibraryKey.isEmpty()) {
            output.writeString(903, this.irLibraryKey);
        }
        if (this.modelCode != null && !this.modelCode.isEmpty()) {
            output.writeString(904, this.modelCode);
        }
        if (this.moduleCode != null && !this.moduleCode.isEmpty()) {
            output.writeString(905, this.moduleCode);
        }
        if (this.moduleName != null && !this.moduleName.isEmpty()) {
            output.writeString(906, this.moduleName);
        }
        if (this.offline) {
            output.writeBool(907, this.offline);
        }
        if (this.powerNum != 0) {
            output.writeInt32(908, this.powerNum);
        }
    }

    /**
     * Uses the same conditions as writeAddedFields. computeStringSize adds the tag size, the
     * length prefix and the UTF-8 bytes.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.brandCode != null && !this.brandCode.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(901, this.brandCode);
        }
        if (this.irLibraryId != null && !this.irLibraryId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(902, this.irLibraryId);
        }
        if (this.irLibraryKey != null && !this.irLibraryKey.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(903, this.irLibraryKey);
        }
        if (this.modelCode != null && !this.modelCode.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(904, this.modelCode);
        }
        if (this.moduleCode != null && !this.moduleCode.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(905, this.moduleCode);
        }
        if (this.moduleName != null && !this.moduleName.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(906, this.moduleName);
        }
        if (this.offline) {
            size += CodedOutputByteBufferNano.computeBoolSize(907, this.offline);
        }
        if (this.powerNum != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(908, this.powerNum);
        }
        return size;
    }

    /**
     * Returns true when it consumed the field, so mergeFrom moves on to the next tag. Values
     * overwrite earlier ones, and no presence state is recorded.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            // 7210 is 901<<3 | 2, the length-delimited tag for field 901. The following string
            // cases step by 8, one field number at a time.
            case 7210:
                this.brandCode = input.readString();
                return true;
            case 7218:
                this.irLibraryId = input.readString();
                return true;
            case 7226:
                this.irLibraryKey = input.readString();
                return true;
            case 7234:
                this.modelCode = input.readString();
                return true;
            case 7242:
                this.moduleCode = input.readString();
                return true;
            case 7250:
                this.moduleName = input.readString();
                return true;
            // 7256 is 907<<3 with wire type 0, because offline and powerNum are varints rather
            // than strings.
            case 7256:
                this.offline = input.readBool();
                return true;
            case 7264:
                this.powerNum = input.readInt32();
                return true;
            // Any other tag, including 0, goes back to mergeFrom's own handling.
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
