/*
 * Socket message for a DeleteFamilyMemberRequest, using command id 327 when built for sending; the
 * six-argument constructor covers messages rebuilt from header fields and a raw body.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteFamilyMemberRequest;
import com.valrerix.smarthome.socket.message.Message;

public class DeleteFamilyMemberMessage extends Message<DeleteFamilyMemberRequest> {

    public DeleteFamilyMemberMessage(int sn, DeleteFamilyMemberRequest body) {
        super(sn, body);
        setCommandId(327);
    }

    public DeleteFamilyMemberMessage(int length, int sn, Short version, Integer commandId, Integer result, byte[] body) throws InvalidProtocolBufferNanoException {
        super(length, sn, version, commandId, result, body);
    }

    @Override
    public DeleteFamilyMemberRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Decodes with the generated protobuf nano parser, and invalid input throws
        // InvalidProtocolBufferNanoException.
        return DeleteFamilyMemberRequest.parseFrom(body);
    }
}
