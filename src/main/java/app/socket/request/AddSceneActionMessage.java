/*
 * Adapts AddSceneActionRequest to the shared Message frame, for building requests from a body and
 * decoding received protobuf nano bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.AddSceneActionRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a AddSceneActionRequest body; outgoing messages are tagged with command id 1297, the reply comes back as 1298.
 */
public class AddSceneActionMessage extends Message<AddSceneActionRequest> {

    public AddSceneActionMessage(int seqNo, AddSceneActionRequest body) {
        super(seqNo, body);
        // Set after super, since Java requires the base constructor to run first.
        setCommandId(1297);
    }

    public AddSceneActionMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        // Header fields, commandId included, pass through unchanged.
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public AddSceneActionRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Malformed bytes throw InvalidProtocolBufferNanoException; empty bytes give a request
        // with default field values.
        return AddSceneActionRequest.parseFrom(body);
    }
}
