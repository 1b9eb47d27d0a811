/*
 * Turns a reply body into an InviteJoinFamilyResponse. All header handling stays in
 * ReadResponseMessage, and this subtype only names the protobuf class to decode into.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.InviteJoinFamilyResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 290) carrying a InviteJoinFamilyResponse body.
 */
public class InviteJoinFamilyResponseMessage extends ReadResponseMessage<InviteJoinFamilyResponse> {

    public InviteJoinFamilyResponseMessage() {
        super();
    }

    /**
     * Header values and body go to the superclass unchanged, and a decode problem there reaches
     * the caller as InvalidProtocolBufferNanoException.
     */
    public InviteJoinFamilyResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public InviteJoinFamilyResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Parsing is done by the generated nano class, so malformed bytes throw and an empty body
        // yields all-default fields.
        return InviteJoinFamilyResponse.parseFrom(body);
    }
}
