/*
 * Binds a DeleteFamilyRequest body to command id 277 for outgoing messages, and parses incoming
 * body bytes back into that request type.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteFamilyRequest;
import com.valrerix.smarthome.socket.message.Message;

public class DeleteFamilyMessage extends Message<DeleteFamilyRequest> {

    public DeleteFamilyMessage(int sn, DeleteFamilyRequest body) {
        super(sn, body);
        setCommandId(277);
    }

    /**
     * The commandId is not overridden here, so a received id other than 277 is kept as passed.
     */
    public DeleteFamilyMessage(int length, int sn, Short version, Integer commandId, Integer result, byte[] body) throws InvalidProtocolBufferNanoException {
        super(length, sn, version, commandId, result, body);
    }

    @Override
    public DeleteFamilyRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return DeleteFamilyRequest.parseFrom(body);
    }
}
