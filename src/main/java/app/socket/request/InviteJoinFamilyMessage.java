/*
 * Wraps an InviteJoinFamilyRequest, assigning command id 289 to messages built for sending and
 * decoding incoming protobuf nano bytes back into the request.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.InviteJoinFamilyRequest;
import com.valrerix.smarthome.socket.message.Message;

public class InviteJoinFamilyMessage extends Message<InviteJoinFamilyRequest> {

    public InviteJoinFamilyMessage(int sn, InviteJoinFamilyRequest body) {
        super(sn, body);
        setCommandId(289);
    }

    /**
     * Forwards every header value as received, including commandId, which is not replaced by 289.
     */
    public InviteJoinFamilyMessage(int length, int sn, Short version, Integer commandId, Integer result, byte[] body) throws InvalidProtocolBufferNanoException {
        super(length, sn, version, commandId, result, body);
    }

    @Override
    public InviteJoinFamilyRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return InviteJoinFamilyRequest.parseFrom(body);
    }
}
