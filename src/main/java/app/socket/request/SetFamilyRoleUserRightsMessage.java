/*
 * Frames a request that sets the user rights of a family role for sending, and rebuilds one from a
 * received header and protobuf body.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.SetFamilyRoleUserRightsRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a SetFamilyRoleUserRightsRequest body; outgoing messages are tagged with command id 388, the reply comes back as 389.
 */
public class SetFamilyRoleUserRightsMessage extends Message<SetFamilyRoleUserRightsRequest> {

    /**
     * Sending path: the command id is applied after the superclass stores the sequence number and
     * body, so it overrides any earlier id.
     */
    public SetFamilyRoleUserRightsMessage(int seqNo, SetFamilyRoleUserRightsRequest body) {
        super(seqNo, body);
        setCommandId(388);
    }

    /**
     * Receiving path: decoded header values and raw body bytes go to the superclass without
     * validation.
     */
    public SetFamilyRoleUserRightsMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Parses with the nano protobuf parser; malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    @Override
    public SetFamilyRoleUserRightsRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return SetFamilyRoleUserRightsRequest.parseFrom(body);
    }
}
