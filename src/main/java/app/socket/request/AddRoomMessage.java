/*
 * Socket message for adding a room, built for sending or rebuilt from a received header and body
 * bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.AddRoomRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a AddRoomRequest body; outgoing messages are tagged with command id 513, the reply comes back as 514.
 */
public class AddRoomMessage extends Message<AddRoomRequest> {

    /**
     * The reply returns carrying this seqNo, which SequenceCounter should supply.
     */
    public AddRoomMessage(int seqNo, AddRoomRequest body) {
        super(seqNo, body);
        // Set after super, so it replaces the parent's command id.
        setCommandId(513);
    }

    /**
     * Keeps the command id exactly as the received header gave it.
     */
    public AddRoomMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public AddRoomRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Malformed bytes throw InvalidProtocolBufferNanoException. Empty input decodes to default
        // field values.
        return AddRoomRequest.parseFrom(body);
    }
}
