/*
 * Splits the incoming byte stream into frames made of a 4-byte length header followed by that many
 * body bytes. Each whole frame, header included, goes to MessageParseTools.parseMessage.
 * CumulativeProtocolDecoder keeps partial frames buffered until more bytes arrive.
 */
package com.valrerix.smarthome.socket.service;

import com.valrerix.smarthome.socket.message.Message;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderException;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class MyDataDecoder extends CumulativeProtocolDecoder {

    @Override
    public boolean doDecode(IoSession ioSession, IoBuffer buffer, ProtocolDecoderOutput protocolDecoderOutput) throws Exception {
        if (buffer.remaining() < 4) {
            return false;
        }

        buffer.mark();

        // 包头4字节为包体长度
        int packetSize = MessageParseTools.readInt(buffer);

        if (packetSize < 0) {
            throw new ProtocolDecoderException("Invalid packet size: " + packetSize);
        }

        if (packetSize <= buffer.remaining()) {
            buffer.reset();

            // The copy spans header plus body: a header of 10 with 14 bytes buffered copies all
            // 14.
            byte[] records = new byte[packetSize + 4];
            buffer.get(records, 0, packetSize + 4);

            Message message = MessageParseTools.parseMessage(records, false, 1);
            protocolDecoderOutput.write(message);

            int remaining = buffer.remaining();
            // Returning true makes CumulativeProtocolDecoder call doDecode again for a further
            // frame already in the buffer.
            if (remaining > 0) {
                return true;
            }
            return false;
        }

        buffer.reset();
        return false;
    }
}
