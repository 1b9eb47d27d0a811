/*
 * Encodes messages with Message.encode and decodes the bytes with MyDataDecoder through MINA
 * buffers. The tests check the frame header layout and what the decoder hands on. decode packs the
 * given frames into one buffer and collects every object the decoder writes, and bytes copies the
 * remaining bytes of an encoded buffer. The cases are: a request's header fields and protobuf
 * body; three concatenated frames decoding into typed messages with flags; and a frame two bytes
 * short that yields nothing.
 */
package com.valrerix.smarthome.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valrerix.smarthome.socket.entity.nano.AddRoomRequest;
import com.valrerix.smarthome.socket.entity.nano.AddRoomResponse;
import com.valrerix.smarthome.socket.entity.nano.DeviceValueChangedNotification;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.socket.message.read.DeviceValueChangedNotificationMessage;
import com.valrerix.smarthome.socket.service.ByteConvert;
import com.valrerix.smarthome.socket.service.MyDataDecoder;

import java.util.ArrayList;
import java.util.List;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.DummySession;
import org.apache.mina.filter.codec.AbstractProtocolDecoderOutput;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.socket.request.AddRoomMessage;
import app.socket.response.AddRoomResponseMessage;

/** The app's framing: what Message.encode writes and what MyDataDecoder makes of it. */
@RunWith(RobolectricTestRunner.class)
public class SocketCodecTest {

    private static List<Object> decode(byte[]... frames) throws Exception {
        // The buffer auto-expands, so frames totalling more than 256 bytes still fit.
        IoBuffer in = IoBuffer.allocate(256).setAutoExpand(true);
        for (byte[] frame : frames) {
            in.put(frame);
        }
        // flip() turns the written bytes into the readable range, starting at position 0, that the
        // decoder reads from.
        in.flip();
        List<Object> out = new ArrayList<>();
        // DummySession gives the decoder a session with no network connection behind it. flush
        // does nothing because only the objects passed to write are checked.
        new MyDataDecoder().decode(new DummySession(), in, new AbstractProtocolDecoderOutput() {
            @Override
            public void flush(org.apache.mina.core.filterchain.IoFilter.NextFilter nextFilter, org.apache.mina.core.session.IoSession session) {
            }

            @Override
            public void write(Object message) {
                out.add(message);
            }
        });
        return out;
    }

    private static byte[] bytes(Message<?> message) {
        IoBuffer buffer = message.encode();
        // remaining() counts from the buffer's current position, so the frame is copied exactly as
        // encode handed it back.
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return bytes;
    }

    @Test
    public void requestIsFramedWithLengthsVersionCommandAndSequence() throws Exception {
        AddRoomMessage message = MessageFactory.buildAddRoom(2, 5, "Kitchen", 3);
        byte[] bytes = bytes(message);

        // The header as these asserts read it: bytes 0-3 hold the length of everything after them,
        // 4-5 the header length 10, 6-7 version 1, 8-11 command id 513 and 12-15 the sequence
        // number. The 10 matches the version, command and sequence fields: 2 + 4 + 4 bytes. For
        // example, a 30-byte frame carries 26 in its length field.
        assertEquals(bytes.length - 4, ByteConvert.readInt(new byte[]{bytes[0], bytes[1], bytes[2], bytes[3]}));
        assertEquals(10, ByteConvert.readShort(new byte[]{bytes[4], bytes[5]}));
        assertEquals(1, ByteConvert.readShort(new byte[]{bytes[6], bytes[7]}));
        assertEquals(513, ByteConvert.readInt(new byte[]{bytes[8], bytes[9], bytes[10], bytes[11]}));
        assertEquals(message.getSeqNo().intValue(), ByteConvert.readInt(new byte[]{bytes[12], bytes[13], bytes[14], bytes[15]}));
        // The body starts at offset 16, which is 4 length bytes plus 2 header-length bytes plus
        // the 10 header bytes.
        byte[] body = new byte[bytes.length - 16];
        System.arraycopy(bytes, 16, body, 0, body.length);
        AddRoomRequest request = AddRoomRequest.parseFrom(body);
        assertEquals("Kitchen", request.name);
        // floorId comes from buildAddRoom's first argument, 2. The second and fourth arguments are
        // not checked here.
        assertEquals(2, request.floorId);
        // The request as built is not marked compressed, whereas the decoded reply below is.
        assertFalse(message.isCompressed());
    }

    @Test
    public void replyAndNotificationDecodeToTheirClassesWithStatusAndFlags() throws Exception {
        AddRoomResponse ok = new AddRoomResponse().setRoomId(41).setRoomName("Kitchen");
        // The 7 passed here comes back as the decoded sequence number.
        Message<AddRoomResponse> reply = new Message<>(7, ok);
        reply.setCommandId(514);
        AddRoomResponse refused = new AddRoomResponse().setCode(20006);
        Message<AddRoomResponse> failed = new Message<>(8, refused);
        failed.setCommandId(514);
        DeviceValueChangedNotification changed = new DeviceValueChangedNotification();
        changed.setDeviceId(12);
        Message<DeviceValueChangedNotification> pushed = new Message<>(0, changed);
        pushed.setCommandId(1044);

        // Three frames arriving in one read come out as three messages.
        List<Object> out = decode(bytes(reply), bytes(failed), bytes(pushed));
        assertEquals(3, out.size());

        AddRoomResponseMessage first = (AddRoomResponseMessage) out.get(0);
        assertEquals(7, first.getSeqNo().intValue());
        assertEquals(514, first.getCommandId().intValue());
        // getHeaderLen reads back the same 10 that encode wrote at bytes 4-5.
        assertEquals(10, first.getHeaderLen());
        assertEquals(41, first.getResponse().getRoomId());
        assertEquals("Kitchen", first.getResponse().getRoomName());
        assertEquals(0, first.getFlags());
        // After decoding, this reply reports compressed and not encrypted, while the notification
        // at index 2 reports encrypted.
        assertTrue(first.isCompressed());
        assertFalse(first.isEncrypted());

        // The second frame's code, 20006, appears as the message's flags. Reading it needs only
        // the Message base type.
        assertEquals(20006, ((Message<?>) out.get(1)).getFlags());

        DeviceValueChangedNotificationMessage third = (DeviceValueChangedNotificationMessage) out.get(2);
        // Command 1044 decodes to its own message class, and getBody exposes the device id 12 that
        // was set.
        assertEquals(12, third.getBody().deviceId);
        assertTrue(third.isEncrypted());
    }

    @Test
    public void partialFrameWaitsForTheRest() throws Exception {
        Message<AddRoomResponse> reply = new Message<>(9, new AddRoomResponse().setRoomId(3));
        reply.setCommandId(514);
        byte[] whole = bytes(reply);
        // Dropping the last two bytes leaves a length prefix that promises more bytes than are
        // present, so the decoder writes nothing.
        byte[] head = new byte[whole.length - 2];
        System.arraycopy(whole, 0, head, 0, head.length);
        assertTrue(decode(head).isEmpty());
    }
}
