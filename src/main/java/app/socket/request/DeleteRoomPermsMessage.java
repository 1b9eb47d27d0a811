/*
 * Adapts DeleteRoomPermsRequest to the shared Message frame, with one constructor for requests
 * built from a body and one for frames rebuilt from header data and bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteRoomPermsRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a DeleteRoomPermsRequest body; outgoing messages are tagged with command id 536, the reply comes back as 537.
 */
public class DeleteRoomPermsMessage extends Message<DeleteRoomPermsRequest> {

    public DeleteRoomPermsMessage(int seqNo, DeleteRoomPermsRequest body) {
        super(seqNo, body);
        // Set after super, since Java requires the base constructor to run first.
        setCommandId(536);
    }

    public DeleteRoomPermsMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        // Keeps the header's commandId instead of assigning one.
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteRoomPermsRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Malformed bytes throw InvalidProtocolBufferNanoException; an empty array decodes to a
        // request with default field values.
        return DeleteRoomPermsRequest.parseFrom(body);
    }
}
