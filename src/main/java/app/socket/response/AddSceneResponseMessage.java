/*
 * Holds a received reply whose body decodes to an AddSceneResponse protobuf message, with a typed
 * getter for that body.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.AddSceneResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1282) carrying a AddSceneResponse body.
 */
public class AddSceneResponseMessage extends ReadResponseMessage<AddSceneResponse> {

    /**
     * No-argument form; this constructor supplies no header values or body.
     */
    public AddSceneResponseMessage() {
        super();
    }

    /**
     * Receiving constructor; the command id is taken as read, since this class assigns none.
     */
    public AddSceneResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the nano protobuf parser, which throws on invalid bytes.
     */
    @Override
    public AddSceneResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return AddSceneResponse.parseFrom(body);
    }

    /**
     * Returns whatever getBody holds, already typed as AddSceneResponse, so callers need no cast.
     */
    public AddSceneResponse getAddSceneResponse() {
        return getBody();
    }
}
