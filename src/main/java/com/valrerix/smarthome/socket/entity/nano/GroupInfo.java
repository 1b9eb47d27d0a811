/*
 * Holds one group record as a protocol buffer nano message and converts it to and from the wire
 * format. Scalar fields 1–17, 19 and 21 each own a bit in hasBits. The setters and mergeFrom raise
 * that bit, and the clear methods drop it. writeTo and computeSerializedSize emit such a field
 * only while its bit is set, so a value explicitly set to 0 is still sent. The repeated devices
 * field 18 and the string-to-long extras map field 20 have no bit; fields 901–907 are claimed by
 * mergeAddedField before the main switch and written after field 21.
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

public final class GroupInfo extends MessageNano {
    /**
     * Shared zero-length array handed out by emptyArray(); volatile so that a thread seeing it
     * non-null outside the lock also sees the fully built array.
     */
    public static volatile GroupInfo[] _emptyArray;
    
    // presence bits of the set fields
    public int hasBits;
    
    /**
     * Field 1, sent as int64 under wire tag 8 (1 << 3 | varint wire type 0), with presence bit 1.
     */
    public long groupId;
    
    /**
     * Field 2, sent under wire tag 18 (2 << 3 | length-delimited wire type 2). reset and clearName
     * leave it as the empty string, and setName refuses null.
     */
    public String name;
    
    public int order;
    
    public int mode;
    
    public int roomId;
    
    public int sortIndex;
    
    public int level;
    
    public int status;
    
    public int flags;
    
    public int version;
    
    public int code;
    
    public String title;
    
    public int count;
    
    public long createTime;
    
    public long updateTime;
    
    public long startTime;
    
    public long endTime;
    
    /**
     * Repeated field 18 with no presence bit. Each non-null element is written as its own tag-146
     * entry and null slots are skipped. After reset it holds the shared empty array rather than
     * null.
     */
    public DeviceInGroupInfo[] devices;
    
    public int permission;
    
    /**
     * Map field 20 from string keys to int64 values. It stays null after reset until the first
     * entry is parsed, and only a non-null map is written or counted.
     */
    public Map<String, Long> extras;
    
    /**
     * Field 21, the highest presence bit (262144 = 1 << 18). Permission and enabled sit at 1 << 17
     * and 1 << 18 instead of their field numbers minus one, because devices and extras take no
     * bit.
     */
    public boolean enabled;
    
    
    /**
     * Runs reset so every numbered field starts at its default with no bits set and no cached
     * size.
     */
    public GroupInfo() {
        reset();
    }
    
    /**
     * Double-checked locking on the library-wide lock, so concurrent first callers all end up with
     * the same instance.
     */
    public static GroupInfo[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GroupInfo[0];
                }
            }
        }
        return _emptyArray;
    }
    
    public int getStatus() {
        return this.status;
    }
    
    public int getRoomId() {
        return this.roomId;
    }
    
    public String getTitle() {
        return this.title;
    }
    
    public boolean isEnabled() {
        return this.enabled;
    }
    
    public String getName() {
        return this.name;
    }
    
    public int getPermission() {
        return this.permission;
    }
    
    public int getMode() {
        return this.mode;
    }
    
    public int getFlags() {
        return this.flags;
    }
    
    public int getCode() {
        return this.code;
    }
    
    public long getCreateTime() {
        return this.createTime;
    }
    
    public long getUpdateTime() {
        return this.updateTime;
    }
    
    public long getStartTime() {
        return this.startTime;
    }
    
    public long getEndTime() {
        return this.endTime;
    }
    
    /**
     * Each has method tests one bit of hasBits. For fields 1 to 17 the bit is 1 << (n - 1), so
     * version, field 10, uses 512. Widening to long does not change the result because every mask
     * is positive.
     */
    public boolean hasVersion() {
        return ((long)this.hasBits & (long)512) != 0L;
    }
    
    public boolean hasSortIndex() {
        return ((long)this.hasBits & (long)32) != 0L;
    }
    
    public boolean hasLevel() {
        return ((long)this.hasBits & (long)64) != 0L;
    }
    
    public boolean hasOrder() {
        return ((long)this.hasBits & (long)4) != 0L;
    }
    
    public boolean hasCount() {
        return ((long)this.hasBits & (long)4096) != 0L;
    }
    
    public boolean hasGroupId() {
        return ((long)this.hasBits & (long)1) != 0L;
    }
    
    public boolean hasStatus() {
        return ((long)this.hasBits & (long)128) != 0L;
    }
    
    public boolean hasRoomId() {
        return ((long)this.hasBits & (long)16) != 0L;
    }
    
    public boolean hasTitle() {
        return ((long)this.hasBits & (long)2048) != 0L;
    }
    
    public boolean hasEnabled() {
        return ((long)this.hasBits & (long)262144) != 0L;
    }
    
    public boolean hasPermission() {
        return ((long)this.hasBits & (long)131072) != 0L;
    }
    
    public boolean hasName() {
        return ((long)this.hasBits & (long)2) != 0L;
    }
    
    public boolean hasMode() {
        return ((long)this.hasBits & (long)8) != 0L;
    }
    
    public boolean hasFlags() {
        return ((long)this.hasBits & (long)256) != 0L;
    }
    
    public boolean hasCode() {
        return ((long)this.hasBits & (long)1024) != 0L;
    }
    
    public boolean hasCreateTime() {
        return ((long)this.hasBits & (long)8192) != 0L;
    }
    
    public boolean hasUpdateTime() {
        return ((long)this.hasBits & (long)16384) != 0L;
    }
    
    public boolean hasStartTime() {
        return ((long)this.hasBits & (long)32768) != 0L;
    }
    
    public boolean hasEndTime() {
        return ((long)this.hasBits & (long)65536) != 0L;
    }
    
    /**
     * Setters store the value and raise the field's bit, so writeTo sends the field even when the
     * value is 0. Each returns this so calls can be chained.
     */
    public GroupInfo setVersion(int value) {
        this.version = value;
        this.hasBits |= 512;
        return this;
    }
    
    
    public GroupInfo setLevel(int value) {
        this.level = value;
        this.hasBits |= 64;
        return this;
    }
    
    
    /**
     * Clear methods restore the reset default and drop the bit, so writeTo and
     * computeSerializedSize leave the field out entirely.
     */
    public GroupInfo clearLevel() {
        this.level = 0;
        this.hasBits &=  ~64;
        return this;
    }
    
    public GroupInfo setCount(int value) {
        this.count = value;
        this.hasBits |= 4096;
        return this;
    }
    
    
    public GroupInfo clearCount() {
        this.count = 0;
        this.hasBits &=  ~4096;
        return this;
    }
    
    public GroupInfo setRoomId(int value) {
        this.roomId = value;
        this.hasBits |= 16;
        return this;
    }
    
    
    public GroupInfo setPermission(int value) {
        this.permission = value;
        this.hasBits |= 131072;
        return this;
    }
    
    public GroupInfo clearRoomId() {
        this.roomId = 0;
        this.hasBits &=  ~16;
        return this;
    }
    
    public GroupInfo clearTitle() {
        this.title = "";
        this.hasBits &=  ~2048;
        return this;
    }
    
    public GroupInfo clearEnabled() {
        this.enabled = false;
        this.hasBits &=  ~262144;
        return this;
    }
    
    
    public GroupInfo setSortIndex(int value) {
        this.sortIndex = value;
        this.hasBits |= 32;
        return this;
    }
    
    
    public GroupInfo setTitle(String value) {
        // Null is refused before anything is assigned, so title and its bit stay as they were when
        // the exception is thrown.
        if(value == null) throw new NullPointerException();
        this.title = value;
        this.hasBits |= 2048;
        return this;
    }
    
    public GroupInfo setUpdateTime(long value) {
        this.updateTime = value;
        this.hasBits |= 16384;
        return this;
    }
    
    
    public GroupInfo setStartTime(long value) {
        this.startTime = value;
        this.hasBits |= 32768;
        return this;
    }
    
    public GroupInfo setEndTime(long value) {
        this.endTime = value;
        this.hasBits |= 65536;
        return this;
    }
    
    
    public GroupInfo clearVersion() {
        this.version = 0;
        this.hasBits &=  ~512;
        return this;
    }
    
    public GroupInfo setEnabled(boolean value) {
        this.enabled = value;
        this.hasBits |= 262144;
        return this;
    }
    
    
    public GroupInfo setCreateTime(long value) {
        this.createTime = value;
        this.hasBits |= 8192;
        return this;
    }
    
    
    public GroupInfo setGroupId(long value) {
        this.groupId = value;
        this.hasBits |= 1;
        return this;
    }
    
    public GroupInfo setName(String value) {
        // As with setTitle, a null name throws before name or bit 2 change.
        if(value == null) throw new NullPointerException();
        this.name = value;
        this.hasBits |= 2;
        return this;
    }
    
    
    public GroupInfo clearSortIndex() {
        this.sortIndex = 0;
        this.hasBits &=  ~32;
        return this;
    }
    
    public GroupInfo setOrder(int value) {
        this.order = value;
        this.hasBits |= 4;
        return this;
    }
    
    
    public GroupInfo clearOrder() {
        this.order = 0;
        this.hasBits &=  ~4;
        return this;
    }
    
    public GroupInfo setStatus(int value) {
        this.status = value;
        this.hasBits |= 128;
        return this;
    }
    
    
    public GroupInfo clearGroupId() {
        this.groupId = 0L;
        this.hasBits &=  ~1;
        return this;
    }
    
    public GroupInfo setMode(int value) {
        this.mode = value;
        this.hasBits |= 8;
        return this;
    }
    
    
    public GroupInfo setFlags(int value) {
        this.flags = value;
        this.hasBits |= 256;
        return this;
    }
    
    
    public GroupInfo setCode(int value) {
        this.code = value;
        this.hasBits |= 1024;
        return this;
    }
    
    public GroupInfo clearStatus() {
        this.status = 0;
        this.hasBits &=  ~128;
        return this;
    }
    
    
    public GroupInfo clearName() {
        this.name = "";
        this.hasBits &=  ~2;
        return this;
    }
    
    public GroupInfo clearPermission() {
        this.permission = 0;
        this.hasBits &=  ~131072;
        return this;
    }
    
    public GroupInfo clearMode() {
        this.mode = 0;
        this.hasBits &=  ~8;
        return this;
    }
    
    public GroupInfo clearFlags() {
        this.flags = 0;
        this.hasBits &=  ~256;
        return this;
    }
    
    public GroupInfo clearCode() {
        this.code = 0;
        this.hasBits &=  ~1024;
        return this;
    }
    
    public GroupInfo clearCreateTime() {
        this.createTime = 0L;
        this.hasBits &=  ~8192;
        return this;
    }
    
    public GroupInfo clearUpdateTime() {
        this.updateTime = 0L;
        this.hasBits &=  ~16384;
        return this;
    }
    
    public GroupInfo clearStartTime() {
        this.startTime = 0L;
        this.hasBits &=  ~32768;
        return this;
    }
    
    public GroupInfo clearEndTime() {
        this.endTime = 0L;
        this.hasBits &=  ~65536;
        return this;
    }
    
    public int getVersion() {
        return this.version;
    }
    
    public int getSortIndex() {
        return this.sortIndex;
    }
    
    public int getLevel() {
        return this.level;
    }
    
    public int getOrder() {
        return this.order;
    }
    
    public int getCount() {
        return this.count;
    }
    
    public long getGroupId() {
        return this.groupId;
    }
    
    /**
     * Reads tags until tag 0, which marks the end of input, merging into the current values. A
     * scalar seen again overwrites the earlier value, devices entries are appended, and map
     * entries are added to extras.
     */
    @Override
    public GroupInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Fetched once per call and passed to every map-entry merge, so extras is built through
        // the library's configured map factory.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while(true) {
            int tag = input.readTag();
            // Must run before the switch, because tags 7208–7256 would otherwise reach the default
            // branch and be skipped as unknown.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            // Case labels are wire tags, computed as field number << 3 | wire type. Field 1 as a
            // varint gives 8, field 2 as a string gives 2 << 3 | 2 = 18, and field 16 gives 128.
            switch(tag) {
                case 0:
                return this;
                case 8 /*1*/:
                this.groupId = input.readInt64();
                this.hasBits |= 1;
                break;
                case 18 /*2*/:
                this.name = input.readString();
                this.hasBits |= 2;
                break;
                case 24 /*3*/:
                this.order = input.readInt32();
                this.hasBits |= 4;
                break;
                case 32 /*4*/:
                this.mode = input.readInt32();
                this.hasBits |= 8;
                break;
                case 40 /*5*/:
                this.roomId = input.readInt32();
                this.hasBits |= 16;
                break;
                case 48 /*6*/:
                this.sortIndex = input.readInt32();
                this.hasBits |= 32;
                break;
                case 56 /*7*/:
                this.level = input.readInt32();
                this.hasBits |= 64;
                break;
                case 64 /*8*/:
                this.status = input.readInt32();
                this.hasBits |= 128;
                break;
                case 72 /*9*/:
                this.flags = input.readInt32();
                this.hasBits |= 256;
                break;
                case 80 /*10*/:
                this.version = input.readInt32();
                this.hasBits |= 512;
                break;
                case 88 /*11*/:
                this.code = input.readInt32();
                this.hasBits |= 1024;
                break;
                case 98 /*12*/:
                this.title = input.readString();
                this.hasBits |= 2048;
                break;
                case 104 /*13*/:
                this.count = input.readInt32();
                this.hasBits |= 4096;
                break;
                case 112 /*14*/:
                this.createTime = input.readInt64();
                this.hasBits |= 8192;
                break;
                case 120 /*15*/:
                this.updateTime = input.readInt64();
                this.hasBits |= 16384;
                break;
                case 128 /*16*/:
                this.startTime = input.readInt64();
                this.hasBits |= 32768;
                break;
                case 136 /*17*/:
                this.endTime = input.readInt64();
                this.hasBits |= 65536;
                break;
                case 146 /*18*/:
                int arrayLength;
                // getRepeatedFieldArrayLength counts how many tag-146 entries follow back to back,
                // then rewinds, so the array is grown only once. For example, with 2 existing
                // devices and 3 consecutive entries the new array has 5 slots.
                arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 146);
                int currentSize = this.devices == null?0:this.devices.length;
                DeviceInGroupInfo[] newArray = new DeviceInGroupInfo[currentSize + arrayLength];
                if(currentSize != 0) {
                    System.arraycopy(this.devices, 0, newArray, 0, currentSize);
                }
                
                // Fills every new slot but the last, reading the next tag after each entry to step
                // past the repeated 146. In the example, indexes 2 and 3 are filled here.
                while(currentSize < newArray.length - 1) {
                    newArray[currentSize] = new DeviceInGroupInfo();
                    input.readMessage(newArray[currentSize]);
                    input.readTag();
                    ++currentSize;
                }
                
                // The final entry, index 4 in the example, is read without consuming a tag, since
                // the outer loop's readTag must read whatever tag follows the run.
                newArray[currentSize] = new DeviceInGroupInfo();
                input.readMessage(newArray[currentSize]);
                this.devices = newArray;
                break;
                case 152 /*19*/:
                this.permission = input.readInt32();
                this.hasBits |= 131072;
                break;
                case 162 /*20*/:
                // Each entry is a nested message with a string key (type 9) under tag 10 and an
                // int64 value (type 3) under tag 16. extras is replaced by the map that
                // mergeMapEntry returns.
                this.extras = InternalNano.mergeMapEntry(input, this.extras, mapFactory, 9, 3, null, 10, 16);
                break;
                case 168 /*21*/:
                this.enabled = input.readBool();
                this.hasBits |= 262144;
                break;
                default:
                // Unknown tags are skipped and not kept. parseUnknownField returns false on an
                // end-group tag, which ends this message.
                if(!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
    
    /**
     * Writes the numbered fields in ascending order, each scalar only when its bit is set. Then
     * come fields 901–907, then whatever the base class writes. Every condition here must match
     * computeSerializedSize.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if((this.hasBits & 1) != 0) {
            output.writeInt64(1, this.groupId);
        }
        
        if((this.hasBits & 2) != 0) {
            output.writeString(2, this.name);
        }
        
        if((this.hasBits & 4) != 0) {
            output.writeInt32(3, this.order);
        }
        
        if((this.hasBits & 8) != 0) {
            output.writeInt32(4, this.mode);
        }
        
        if((this.hasBits & 16) != 0) {
            output.writeInt32(5, this.roomId);
        }
        
        if((this.hasBits & 32) != 0) {
            output.writeInt32(6, this.sortIndex);
        }
        
        if((this.hasBits & 64) != 0) {
            output.writeInt32(7, this.level);
        }
        
        if((this.hasBits & 128) != 0) {
            output.writeInt32(8, this.status);
        }
        
        if((this.hasBits & 256) != 0) {
            output.writeInt32(9, this.flags);
        }
        
        if((this.hasBits & 512) != 0) {
            output.writeInt32(10, this.version);
        }
        
        if((this.hasBits & 1024) != 0) {
            output.writeInt32(11, this.code);
        }
        
        if((this.hasBits & 2048) != 0) {
            output.writeString(12, this.title);
        }
        
        if((this.hasBits & 4096) != 0) {
            output.writeInt32(13, this.count);
        }
        
        if((this.hasBits & 8192) != 0) {
            output.writeInt64(14, this.createTime);
        }
        
        if((this.hasBits & 16384) != 0) {
            output.writeInt64(15, this.updateTime);
        }
        
        if((this.hasBits & 32768) != 0) {
            output.writeInt64(16, this.startTime);
        }
        
        if((this.hasBits & 65536) != 0) {
            output.writeInt64(17, this.endTime);
        }
        
        // devices and extras have no presence bit, so their own null and length checks decide
        // whether they are written.
        if(this.devices != null && this.devices.length > 0) {
            int index = 0;
            
            while(index < this.devices.length) {
                DeviceInGroupInfo element = this.devices[index];
                if(element != null) {
                    output.writeMessage(18, element);
                }
                
                ++index;
            }
        }
        
        if((this.hasBits & 131072) != 0) {
            output.writeInt32(19, this.permission);
        }
        
        if(this.extras != null) {
            InternalNano.serializeMapField(output, this.extras, 20, 9, 3);
        }
        
        if((this.hasBits & 262144) != 0) {
            output.writeBool(21, this.enabled);
        }
        
        // Placed after field 21 so the output keeps ascending field numbers.
        writeAddedFields(output);
        super.writeTo(output);
    }
    
    /**
     * Sums tag bytes plus payload bytes under the same conditions writeTo uses. For example,
     * groupId 1 with its bit set adds 1 tag byte plus 1 varint byte, which is 2. A mismatch would
     * make the length prefix written for an embedded GroupInfo disagree with its bytes.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if((this.hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.groupId);
        }
        
        if((this.hasBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
        }
        
        if((this.hasBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.order);
        }
        
        if((this.hasBits & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.mode);
        }
        
        if((this.hasBits & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.roomId);
        }
        
        if((this.hasBits & 32) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.sortIndex);
        }
        
        if((this.hasBits & 64) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.level);
        }
        
        if((this.hasBits & 128) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.status);
        }
        
        if((this.hasBits & 256) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.flags);
        }
        
        if((this.hasBits & 512) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.version);
        }
        
        if((this.hasBits & 1024) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, this.code);
        }
        
        if((this.hasBits & 2048) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(12, this.title);
        }
        
        if((this.hasBits & 4096) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, this.count);
        }
        
        if((this.hasBits & 8192) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(14, this.createTime);
        }
        
        if((this.hasBits & 16384) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(15, this.updateTime);
        }
        
        if((this.hasBits & 32768) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(16, this.startTime);
        }
        
        if((this.hasBits & 65536) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(17, this.endTime);
        }
        
        if(this.devices != null && this.devices.length > 0) {
            int index = 0;
            
            while(index < this.devices.length) {
                DeviceInGroupInfo element = this.devices[index];
                if(element != null) {
                    // computeMessageSize counts the tag, the length varint and the nested
                    // message's own size for each non-null element.
                    size += CodedOutputByteBufferNano.computeMessageSize(18, element);
                }
                
                ++index;
            }
        }
        
        if((this.hasBits & 131072) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(19, this.permission);
        }
        
        if(this.extras != null) {
            size += InternalNano.computeMapFieldSize(this.extras, 20, 9, 3);
        }
        
        if((this.hasBits & 262144) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(21, this.enabled);
        }
        
        return size;
    }
    
    /**
     * Restores each numbered field to its default and drops every presence bit. Setting cachedSize
     * to -1 marks the serialized size as not yet computed.
     */
    public GroupInfo reset() {
        this.hasBits = 0;
        this.groupId = 0L;
        this.name = "";
        this.order = 0;
        this.mode = 0;
        this.roomId = 0;
        this.sortIndex = 0;
        this.level = 0;
        this.status = 0;
        this.flags = 0;
        this.version = 0;
        this.code = 0;
        this.title = "";
        this.count = 0;
        this.createTime = 0L;
        this.updateTime = 0L;
        this.startTime = 0L;
        this.endTime = 0L;
        // Uses the shared empty array rather than null, so code reading devices after reset finds
        // a zero-length array.
        this.devices = DeviceInGroupInfo.emptyArray();
        this.permission = 0;
        this.extras = null;
        this.enabled = false;
        this.cachedSize = -1;
        return this;
    }
    
    /**
     * Parses a complete serialized message into a fresh instance; malformed bytes surface as
     * InvalidProtocolBufferNanoException.
     */
    public static GroupInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GroupInfo(), data);
    }
    
    /**
     * Reads from a stream at its current position until tag 0 or an end-group tag ends the
     * message.
     */
    public static GroupInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new GroupInfo()).mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int data = 0;

    public int getData() {
        return this.data;
    }

    /**
     * Field 902, which has no presence bit: it is written only while non-zero.
     */
    public int familyId = 0;

    /**
     * Unlike the numbered setters, this raises no bit, so setting 0 leaves field 902 out of the
     * output.
     */
    public GroupInfo setFamilyId(int value) {
        this.familyId = value;
        return this;
    }

    /**
     * Field 903, written only when non-null and non-empty.
     */
    public String groupName = "";

    public String getGroupName() {
        return this.groupName;
    }

    public int icon = 0;

    public int getIcon() {
        return this.icon;
    }

    public GroupInfo setIcon(int value) {
        this.icon = value;
        return this;
    }

    public String imageUrl = "";

    public String getImageUrl() {
        return this.imageUrl;
    }

    public int roomCount = 0;

    public int getRoomCount() {
        return this.roomCount;
    }

    public int subCount = 0;

    public int getSubCount() {
        return this.subCount;
    }

    /**
     * For fields 901–907 the value itself decides presence. Zero numbers and null or empty strings
     * are not written, so a reader sees the same defaults whether the value was 0 or never set.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.data != 0) {
            output.writeInt32(901, this.data);
        }
        if (this.familyId != 0) {
            output.writeInt32(902, this.familyId);
        }
        if (this.groupName != null && !this.groupName.isEmpty()) {
            output.writeString(903, this.groupName);
        }
        if (this.icon != 0) {
            output.writeInt32(904, this.icon);
        }
        if (this.imageUrl != null && !this.imageUrl.isEmpty()) {
            output.writeString(905, this.imageUrl);
        }
        if (this.roomCount != 0) {
            output.writeInt32(906, this.roomCount);
        }
        if (this.subCount != 0) {
            output.writeInt32(907, this.subCount);
        }
    }

    /**
     * Mirrors writeAddedFields condition by condition. Field numbers above 15 need a two-byte tag;
     * for example, 901 becomes tag 7208, which takes 2 varint bytes.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.data != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.data);
        }
        if (this.familyId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.familyId);
        }
        if (this.groupName != null && !this.groupName.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(903, this.groupName);
        }
        if (this.icon != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.icon);
        }
        if (this.imageUrl != null && !this.imageUrl.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(905, this.imageUrl);
        }
        if (this.roomCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(906, this.roomCount);
        }
        if (this.subCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(907, this.subCount);
        }
        return size;
    }

    /**
     * Matches the wire tags of fields 901–907, computed as number << 3 plus wire type 0 for ints
     * or 2 for strings; for example, 901 gives 7208 and 903 gives 7226. Returns true once it has
     * read the value, so mergeFrom skips its switch for that tag.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.data = input.readInt32();
                return true;
            case 7216:
                this.familyId = input.readInt32();
                return true;
            case 7226:
                this.groupName = input.readString();
                return true;
            case 7232:
                this.icon = input.readInt32();
                return true;
            case 7242:
                this.imageUrl = input.readString();
                return true;
            case 7248:
                this.roomCount = input.readInt32();
                return true;
            case 7256:
                this.subCount = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
