/*
 * Wraps a socket reply carrying a DeleteRoomPermsResponse body; the superclass holds the frame
 * header and parseBody turns the raw bytes into the typed protobuf nano message.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteRoomPermsResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 537) carrying a DeleteRoomPermsResponse body.
 */
public class DeleteRoomPermsResponseMessage extends ReadResponseMessage<DeleteRoomPermsResponse> {

    public DeleteRoomPermsResponseMessage() {
        super();
    }

    /**
     * Header values and body go unchanged to the superclass; decode failures reach the caller as
     * InvalidProtocolBufferNanoException.
     */
    public DeleteRoomPermsResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteRoomPermsResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // An empty array decodes to a message with default field values.
        return DeleteRoomPermsResponse.parseFrom(body);
    }
}
