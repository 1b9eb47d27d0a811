/*
 * Adapts ChangeFamilyOwnerRequest to the common Message frame, so a request can be created from a
 * body or rebuilt from received header fields and bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ChangeFamilyOwnerRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a ChangeFamilyOwnerRequest body; outgoing messages are tagged with command id 305, the reply comes back as 306.
 */
public class ChangeFamilyOwnerMessage extends Message<ChangeFamilyOwnerRequest> {

    public ChangeFamilyOwnerMessage(int seqNo, ChangeFamilyOwnerRequest body) {
        super(seqNo, body);
        // Runs after super, because Java requires the base constructor to run first.
        setCommandId(305);
    }

    public ChangeFamilyOwnerMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        // Passes the header's commandId through instead of assigning one.
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public ChangeFamilyOwnerRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Invalid protobuf bytes raise InvalidProtocolBufferNanoException; an empty array decodes
        // to all defaults.
        return ChangeFamilyOwnerRequest.parseFrom(body);
    }
}
