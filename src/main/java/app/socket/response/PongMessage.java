/*
 * Received socket reply whose body decodes into a Pong protobuf, with the header kept by
 * ReadResponseMessage.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.Pong;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * 心跳
 */
public class PongMessage extends ReadResponseMessage<Pong> {

    public PongMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public Pong parseBody(byte[] bodyData) throws InvalidProtocolBufferNanoException {
        // Malformed bytes make parseFrom throw InvalidProtocolBufferNanoException, which is not
        // caught here.
        return Pong.parseFrom(bodyData);
    }
}
