/*
 * Connects AddSceneRequest to the common Message frame, with one constructor for new requests and
 * one for frames rebuilt from header fields.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.AddSceneRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a AddSceneRequest body; outgoing messages are tagged with command id 1281, the reply comes back as 1282.
 */
public class AddSceneMessage extends Message<AddSceneRequest> {

    public AddSceneMessage(int seqNo, AddSceneRequest body) {
        super(seqNo, body);
        // Runs only after the base constructor, as Java requires.
        setCommandId(1281);
    }

    public AddSceneMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        // The commandId from the header is passed on as given, not overwritten.
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public AddSceneRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Corrupt bytes raise InvalidProtocolBufferNanoException; zero-length input yields default
        // field values.
        return AddSceneRequest.parseFrom(body);
    }
}
