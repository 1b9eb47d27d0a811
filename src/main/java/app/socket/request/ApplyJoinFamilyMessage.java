/*
 * Binds ApplyJoinFamilyRequest to the common Message frame, with one constructor for requests
 * built from a body and one for frames rebuilt from header data.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ApplyJoinFamilyRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a ApplyJoinFamilyRequest body; outgoing messages are tagged with command id 281, the reply comes back as 282.
 */
public class ApplyJoinFamilyMessage extends Message<ApplyJoinFamilyRequest> {

    public ApplyJoinFamilyMessage(int seqNo, ApplyJoinFamilyRequest body) {
        super(seqNo, body);
        // Called after super, because Java requires the base constructor first.
        setCommandId(281);
    }

    public ApplyJoinFamilyMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        // The commandId read from the header is passed through as it is.
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public ApplyJoinFamilyRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Invalid bytes throw InvalidProtocolBufferNanoException; zero-length input decodes to
        // all-default fields.
        return ApplyJoinFamilyRequest.parseFrom(body);
    }
}
