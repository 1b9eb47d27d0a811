/*
 * Holds a response message with a repeated list of DoorLockUser entries (field 2) and an optional
 * int32 total (field 1), encoded with the protobuf nano runtime. computeSerializedSize and writeTo
 * emit total only when its presence bit is set, then emit each non-null user. mergeFrom reads the
 * same fields back, overwriting total and appending users to any already held. The hasBits field
 * links setTotal, clearTotal, hasTotal and the two writers.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ListDoorLockUserResponse extends MessageNano
{
    /**
     * Shared zero-length array, created once under the library's lazy-init lock. emptyArray checks
     * it twice, so only the first callers take the lock, and volatile makes the published array
     * visible to other threads.
     */
    public static volatile ListDoorLockUserResponse[] emptyArrayCache;
    /**
     * Bit 0x1 marks total as present. users has no bit: an empty or null array simply means no
     * entries.
     */
    public int hasBits;
    public DoorLockUser[] users;
    public int total;

    public ListDoorLockUserResponse()
    {
        this.clear();
    }

    public static ListDoorLockUserResponse[] emptyArray()
    {
        if (ListDoorLockUserResponse.emptyArrayCache == null)
        {
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (ListDoorLockUserResponse.emptyArrayCache == null)
                {
                    ListDoorLockUserResponse.emptyArrayCache = new ListDoorLockUserResponse[0];
                }
            }
        }
        return ListDoorLockUserResponse.emptyArrayCache;
    }

    public ListDoorLockUserResponse clear()
    {
        this.hasBits = 0;
        this.total = 0;
        // An empty array rather than null, so the writers and mergeFrom see zero entries.
        // mergeFrom still copes with null because the field is public.
        this.users = DoorLockUser.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public ListDoorLockUserResponse clearTotal()
    {
        this.total = 0;
        // Clears only bit 0x1. After this, getTotal returns 0 and total is no longer written.
        this.hasBits &= 0xFFFFFFFE;
        return this;
    }

    @Override
    public int computeSerializedSize()
    {
        int n = super.computeSerializedSize();
        if ((this.hasBits & 0x1) != 0x0)
        {
            // For example, a total of 5 costs 2 bytes (one tag byte and one varint byte). A
            // negative total costs 11, because int32 negatives are sign-extended to a 10-byte
            // varint.
            n += CodedOutputByteBufferNano.computeInt32Size(1, this.total);
        }
        if (this.users != null && this.users.length > 0)
        {
            int n2;
            for (int i = 0; i < this.users.length; ++i, n = n2)
            {
                final DoorLockUser doorLockUser = this.users[i];
                n2 = n;
                if (doorLockUser != null)
                {
                    n2 = n + CodedOutputByteBufferNano.computeMessageSize(2, doorLockUser);
                }
            }
        }
        return n;
    }

    public int getTotal()
    {
        return this.total;
    }

    public boolean hasTotal()
    {
        final int hasBits = this.hasBits;
        boolean b = true;
        if ((hasBits & 0x1) == 0x0) {
            b = false;
        }
        return b;
    }

    @Override
    public ListDoorLockUserResponse mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException
    {
        while (true)
        {
            // Tag 0 means the input is exhausted. Tags are (field number << 3) | wire type, so 8
            // is field 1 as a varint and 18 is field 2 as a length-delimited message.
            final int tag = codedInputByteBufferNano.readTag();
            if (tag == 0)
            {
                return this;
            }
            if (tag != 8)
            {
                if (tag != 18)
                {
                    // Unrecognised fields are skipped; a false result (an end-group tag) ends this
                    // message's parse.
                    if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag))
                    {
                        continue;
                    }
                    return this;
                }
                else
                {
                    // Counts how many consecutive field-2 entries start here, then rewinds, so the
                    // array is grown once for the whole run.
                    final int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 18);
                    int length;
                    if (this.users == null)
                    {
                        length = 0;
                    }
                    else
                    {
                        length = this.users.length;
                    }
                    // New entries go after any already present. For example, 2 existing users and
                    // 3 incoming entries give an array of 5, with indices 2 to 4 filled from the
                    // stream.
                    final DoorLockUser[] users = new DoorLockUser[repeatedFieldArrayLength + length];
                    int n = length;
                    if (length != 0)
                    {
                        System.arraycopy(this.users, 0, users, 0, length);
                    }
                    while (n < users.length - 1)
                    {
                        users[n] = new DoorLockUser();
                        codedInputByteBufferNano.readMessage(users[n]);
                        // Consumes the next tag, which the count above guarantees is another 18,
                        // so the next readMessage starts on that entry's body.
                        codedInputByteBufferNano.readTag();
                        ++n;
                    }
                    // The last entry is read without consuming the following tag, which leaves
                    // that tag for the outer loop to dispatch.
                    users[n] = new DoorLockUser();
                    codedInputByteBufferNano.readMessage(users[n]);
                    this.users = users;
                }
            }
            else
            {
                this.total = codedInputByteBufferNano.readInt32();
                this.hasBits |= 0x1;
            }
        }
    }

    public ListDoorLockUserResponse setTotal(final int total)
    {
        this.total = total;
        this.hasBits |= 0x1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException
    {
        if ((this.hasBits & 0x1) != 0x0)
        {
            codedOutputByteBufferNano.writeInt32(1, this.total);
        }
        if (this.users != null && this.users.length > 0)
        {
            for (int i = 0; i < this.users.length; ++i)
            {
                final DoorLockUser doorLockUser = this.users[i];
                if (doorLockUser != null)
                {
                    codedOutputByteBufferNano.writeMessage(2, doorLockUser);
                }
            }
        }
        // Runs after the declared fields, so any output from the base class comes last.
        super.writeTo(codedOutputByteBufferNano);
    }

    public static ListDoorLockUserResponse parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException
    {
        return new ListDoorLockUserResponse().mergeFrom(codedInputByteBufferNano);
    }

    public static ListDoorLockUserResponse parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new ListDoorLockUserResponse(), array);
    }
}
