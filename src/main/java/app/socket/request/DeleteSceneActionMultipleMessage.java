/*
 * Connects DeleteSceneActionMultipleRequest to the common Message frame, so a request can be built
 * from a fresh body or restored from received header values and raw protobuf nano bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteSceneActionMultipleRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a DeleteSceneActionMultipleRequest body; outgoing messages are tagged with command id 1323, the reply comes back as 1324.
 */
public class DeleteSceneActionMultipleMessage extends Message<DeleteSceneActionMultipleRequest> {

    public DeleteSceneActionMultipleMessage(int seqNo, DeleteSceneActionMultipleRequest body) {
        super(seqNo, body);
        // Comes after super, because Java requires the base constructor call first.
        setCommandId(1323);
    }

    public DeleteSceneActionMultipleMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        // This path assigns no command id; the header's commandId is passed on unchanged.
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteSceneActionMultipleRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Invalid bytes raise InvalidProtocolBufferNanoException; an empty array decodes to a
        // request with every field at its default value.
        return DeleteSceneActionMultipleRequest.parseFrom(body);
    }
}
