package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.Ack;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

/**
 * Notification pushed by the server with command id 5, carrying a Ack body.
 */
public class AckMessage extends ReadNotifyResponseMessage<Ack> {

    public AckMessage() {
        super();
    }

    /**
     * The acknowledgement the client sends for the sequence numbers it lists (command id 5).
     */
    public AckMessage(int seqNo, Ack body) {
        super(seqNo, body);
        setCommandId(5);
    }

    public AckMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public Ack parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return Ack.parseFrom(body);
    }
}
