/*
 * Wraps a socket reply carrying a DeleteSceneCondResponse body; ReadResponseMessage stores header
 * data and parseBody converts the raw bytes into that protobuf nano type.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteSceneCondResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1322) carrying a DeleteSceneCondResponse body.
 */
public class DeleteSceneCondResponseMessage extends ReadResponseMessage<DeleteSceneCondResponse> {

    public DeleteSceneCondResponseMessage() {
        super();
    }

    /**
     * Header values and body bytes pass unchanged to the superclass; nothing is validated at this
     * level.
     */
    public DeleteSceneCondResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteSceneCondResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Reads the whole array as one message; an empty array gives default field values.
        return DeleteSceneCondResponse.parseFrom(body);
    }
}
