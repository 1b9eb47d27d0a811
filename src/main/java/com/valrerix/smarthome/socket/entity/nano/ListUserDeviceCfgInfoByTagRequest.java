/*
 * Carries a request to list a user's device configuration entries filtered by a tag name and
 * value, with paging, sort order, flags and a version, as a protobuf nano message. The six int
 * fields and two string fields each own a presence bit in bitField. Setters raise the bit, clear
 * methods drop it, and only fields whose bit is up are serialized. The wire uses field numbers 1
 * and 4 through 10, so from pageIndex onward a field's bit position and its field number differ.
 * parseFrom creates a cleared instance and fills it through mergeFrom; writeTo and
 * computeSerializedSize must be kept in step whenever a field changes.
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
 * 根据标签列出用户的设备配置信息的请求
 */
public final class ListUserDeviceCfgInfoByTagRequest extends MessageNano
{
    /**
     * Shared zero-length array, volatile so a thread that reads it non-null sees the finished
     * array.
     */
    public static volatile ListUserDeviceCfgInfoByTagRequest[] _emptyArray;

    /**
     * Builds the shared empty array once under the library's lazy-init lock; the repeated null
     * check inside the lock keeps racing threads from each creating one.
     */
    public static ListUserDeviceCfgInfoByTagRequest[] emptyArray()
    {
        // Lazily initializes the empty array
        if (_emptyArray == null)
        {
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (_emptyArray == null)
                {
                    _emptyArray = new ListUserDeviceCfgInfoByTagRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    // 用户编号
    public int userId;
    /**
     * True once userId has been set or parsed, even when its value is 0, and false again after
     * clearUserId or clear.
     */
    public boolean hasUserId()
    {
        return (bitField & 0x00000001) != 0;
    }

    public com.valrerix.smarthome.socket.entity.nano.ListUserDeviceCfgInfoByTagRequest clearUserId()
    {
        userId = 0;
        bitField &= ~0x00000001;
        return this;
    }

    public int getUserId()
    {
        return userId;
    }

    /**
     * Stores the value and raises bit 0x01, so writeTo emits field 1 even for 0; writing the
     * public field directly leaves the bit as it was.
     */
    public com.valrerix.smarthome.socket.entity.nano.ListUserDeviceCfgInfoByTagRequest setUserId(int value)
    {
        userId = value;
        bitField |= 0x00000001;
        return this;
    }

    // 页码
    public int pageIndex;
    public boolean hasPageIndex()
    {
        return (bitField & 0x00000002) != 0;
    }

    public com.valrerix.smarthome.socket.entity.nano.ListUserDeviceCfgInfoByTagRequest clearPageIndex()
    {
        pageIndex = 0;
        bitField &= ~0x00000002;
        return this;
    }

    public int getPageIndex()
    {
        return pageIndex;
    }

    /**
     * Raises bit 0x02, but the value travels as field 4 under tag 32: bit position and field
     * number are independent.
     */
    public com.valrerix.smarthome.socket.entity.nano.ListUserDeviceCfgInfoByTagRequest setPageIndex(int value)
    {
        pageIndex = value;
        bitField |= 0x00000002;
        return this;
    }

    // 每页数目
    public int pageSize;
    public boolean hasPageSize()
    {
        return (bitField & 0x00000004) != 0;
    }

    public com.valrerix.smarthome.socket.entity.nano.ListUserDeviceCfgInfoByTagRequest clearPageSize()
    {
        pageSize = 0;
        bitField &= ~0x00000004;
        return this;
    }

    public int getPageSize()
    {
        return pageSize;
    }

    public com.valrerix.smarthome.socket.entity.nano.ListUserDeviceCfgInfoByTagRequest setPageSize(int value)
    {
        pageSize = value;
        bitField |= 0x00000004;
        return this;
    }

    // 标签名
    public String tagName;
    public boolean hasTagName()
    {
        return (bitField & 0x00000008) != 0;
    }

    /**
     * Resets tagName to "" rather than null, so getTagName keeps returning a non-null string after
     * clearing.
     */
    public com.valrerix.smarthome.socket.entity.nano.ListUserDeviceCfgInfoByTagRequest clearTagName()
    {
        tagName = "";
        bitField &= ~0x00000008;
        return this;
    }

    public String getTagName()
    {
        return tagName;
    }

    /**
     * Rejects null with NullPointerException before touching any state, so the old value and bit
     * survive; writeTo and computeSerializedSize need the string non-null whenever bit 0x08 is up.
     */
    public com.valrerix.smarthome.socket.entity.nano.ListUserDeviceCfgInfoByTagRequest setTagName(String value)
    {
        if (value == null)
        {
            throw new NullPointerException();
        }
        tagName = value;
        bitField |= 0x00000008;
        return this;
    }

    // 标签值
    public String tagValue;
    public boolean hasTagValue()
    {
        return (bitField & 0x00000010) != 0;
    }

    public com.valrerix.smarthome.socket.entity.nano.ListUserDeviceCfgInfoByTagRequest clearTagValue()
    {
        tagValue = "";
        bitField &= ~0x00000010;
        return this;
    }

    public String getTagValue()
    {
        return tagValue;
    }

    /**
     * Same null rule as setTagName; raises bit 0x10 and is written as field 7.
     */
    public com.valrerix.smarthome.socket.entity.nano.ListUserDeviceCfgInfoByTagRequest setTagValue(String value)
    {
        if (value == null)
        {
            throw new NullPointerException();
        }
        tagValue = value;
        bitField |= 0x00000010;
        return this;
    }

    // 排序
    public int sortOrder;
    public boolean hasSortOrder()
    {
        return (bitField & 0x00000020) != 0;
    }

    public com.valrerix.smarthome.socket.entity.nano.ListUserDeviceCfgInfoByTagRequest clearSortOrder()
    {
        sortOrder = 0;
        bitField &= ~0x00000020;
        return this;
    }

    public int getSortOrder()
    {
        return sortOrder;
    }

    public com.valrerix.smarthome.socket.entity.nano.ListUserDeviceCfgInfoByTagRequest setSortOrder(int value)
    {
        sortOrder = value;
        bitField |= 0x00000020;
        return this;
    }

    // 标记
    public int flags;
    public boolean hasFlags()
    {
        return (bitField & 0x00000040) != 0;
    }

    public com.valrerix.smarthome.socket.entity.nano.ListUserDeviceCfgInfoByTagRequest clearFlags()
    {
        flags = 0;
        bitField &= ~0x00000040;
        return this;
    }

    public int getFlags()
    {
        return flags;
    }

    /**
     * Stores the whole int and raises bit 0x40; it is sent as a single varint in field 9, and no
     * individual flag bits are read here.
     */
    public com.valrerix.smarthome.socket.entity.nano.ListUserDeviceCfgInfoByTagRequest setFlags(int value)
    {
        flags = value;
        bitField |= 0x00000040;
        return this;
    }

    // 版本
    public int version;
    public boolean hasVersion()
    {
        return (bitField & 0x00000080) != 0;
    }

    public com.valrerix.smarthome.socket.entity.nano.ListUserDeviceCfgInfoByTagRequest clearVersion()
    {
        version = 0;
        bitField &= ~0x00000080;
        return this;
    }

    public int getVersion()
    {
        return version;
    }

    public com.valrerix.smarthome.socket.entity.nano.ListUserDeviceCfgInfoByTagRequest setVersion(int value)
    {
        version = value;
        bitField |= 0x00000080;
        return this;
    }

    /**
     * Presence bits in declaration order, 0x01 for userId through 0x80 for version; this order is
     * not the field-number order used on the wire.
     */
    public int bitField;

    /**
     * Runs clear() so a new instance has no bits set, empty strings and no cached size.
     */
    public ListUserDeviceCfgInfoByTagRequest()
    {
        clear();
    }

    /**
     * Resets every value and presence bit together; cachedSize -1 discards any size computed
     * before, so the next size query recomputes it.
     */
    public com.valrerix.smarthome.socket.entity.nano.ListUserDeviceCfgInfoByTagRequest clear()
    {
        bitField = 0;
        userId = 0;
        pageIndex = 0;
        pageSize = 0;
        tagName = "";
        tagValue = "";
        sortOrder = 0;
        flags = 0;
        version = 0;
        cachedSize = -1;
        return this;
    }

    /**
     * Emits present fields in field-number order 1, 4, 5, 6, 7, 8, 9, 10; the strings are written
     * length-delimited as UTF-8, so a set but empty tag name still costs its tag and a zero length
     * byte.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
    {
        if ((bitField & 0x00000001) != 0)
        {
            output.writeInt32(1, this.userId);
        }
        if ((bitField & 0x00000002) != 0)
        {
            output.writeInt32(4, this.pageIndex);
        }
        if ((bitField & 0x00000004) != 0)
        {
            output.writeInt32(5, this.pageSize);
        }
        if ((bitField & 0x00000008) != 0)
        {
            output.writeString(6, this.tagName);
        }
        if ((bitField & 0x00000010) != 0)
        {
            output.writeString(7, this.tagValue);
        }
        if ((bitField & 0x00000020) != 0)
        {
            output.writeInt32(8, this.sortOrder);
        }
        if ((bitField & 0x00000040) != 0)
        {
            output.writeInt32(9, this.flags);
        }
        if ((bitField & 0x00000080) != 0)
        {
            output.writeInt32(10, this.version);
        }
        super.writeTo(output);
    }

    /**
     * Adds up the same fields under the same bit checks as writeTo. Example: userId 7 costs two
     * bytes with its tag, while userId -1 costs eleven because a negative int32 is a ten-byte
     * varint.
     */
    @Override
    public int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        if ((bitField & 0x00000001) != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.userId);
        }
        if ((bitField & 0x00000002) != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.pageIndex);
        }
        if ((bitField & 0x00000004) != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.pageSize);
        }
        if ((bitField & 0x00000008) != 0)
        {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.tagName);
        }
        if ((bitField & 0x00000010) != 0)
        {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.tagValue);
        }
        if ((bitField & 0x00000020) != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.sortOrder);
        }
        if ((bitField & 0x00000040) != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.flags);
        }
        if ((bitField & 0x00000080) != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.version);
        }
        return size;
    }

    /**
     * Stores every field as read with no range check; a field that appears twice keeps its last
     * value, and unknown tags are skipped.
     */
    @Override
    public com.valrerix.smarthome.socket.entity.nano.ListUserDeviceCfgInfoByTagRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
        while (true)
        {
            int tag = input.readTag();
            switch (tag)
            {
                // Tag 0 marks end of input, and the merge returns with what it has read so far.
                case 0:
                    {
                        return this;
                    }
                default:
                    {
                        // The library skips the unknown field; a false return, given at an
                        // end-group tag, ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag))
                        {
                            return this;
                        }
                        break;
                    }
                case 8:
                    {
                        this.userId = input.readInt32();
                        bitField |= 0x00000001;
                        break;
                    }
                // Tag 32 is field 4 as a varint (4 × 8 + 0), which fills pageIndex rather than any
                // field 2 or 3.
                case 32:
                    {
                        this.pageIndex = input.readInt32();
                        bitField |= 0x00000002;
                        break;
                    }
                case 40:
                    {
                        this.pageSize = input.readInt32();
                        bitField |= 0x00000004;
                        break;
                    }
                // Tag 50 is field 6 with wire type 2; readString decodes the length-prefixed bytes
                // as UTF-8 and replaces any earlier tagName.
                case 50:
                    {
                        this.tagName = input.readString();
                        bitField |= 0x00000008;
                        break;
                    }
                case 58:
                    {
                        this.tagValue = input.readString();
                        bitField |= 0x00000010;
                        break;
                    }
                case 64:
                    {
                        this.sortOrder = input.readInt32();
                        bitField |= 0x00000020;
                        break;
                    }
                case 72:
                    {
                        this.flags = input.readInt32();
                        bitField |= 0x00000040;
                        break;
                    }
                case 80:
                    {
                        this.version = input.readInt32();
                        bitField |= 0x00000080;
                        break;
                    }
            }
        }
    }

    /**
     * Parses a complete byte array into a new instance; malformed input surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static com.valrerix.smarthome.socket.entity.nano.ListUserDeviceCfgInfoByTagRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new com.valrerix.smarthome.socket.entity.nano.ListUserDeviceCfgInfoByTagRequest(), data);
    }

    /**
     * Reads from a stream into a new instance until end of input or an end-group tag; read errors
     * reach the caller as IOException.
     */
    public static com.valrerix.smarthome.socket.entity.nano.ListUserDeviceCfgInfoByTagRequest parseFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        return new com.valrerix.smarthome.socket.entity.nano.ListUserDeviceCfgInfoByTagRequest().mergeFrom(input);
    }
}
