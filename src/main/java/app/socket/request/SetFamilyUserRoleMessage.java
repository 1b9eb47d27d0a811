/*
 * Frames a request that sets a family user's role for sending, and rebuilds one from received
 * header fields and protobuf bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.SetFamilyUserRoleRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a SetFamilyUserRoleRequest body; outgoing messages are tagged with command id 390, the reply comes back as 391.
 */
public class SetFamilyUserRoleMessage extends Message<SetFamilyUserRoleRequest> {

    /**
     * Setting the command id after the superclass call guarantees this value is the one sent.
     */
    public SetFamilyUserRoleMessage(int seqNo, SetFamilyUserRoleRequest body) {
        super(seqNo, body);
        setCommandId(390);
    }

    /**
     * Receiving constructor; the declared exception lets a body decoding error reach the caller.
     */
    public SetFamilyUserRoleMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * An empty array decodes to a message with default field values; malformed bytes throw.
     */
    @Override
    public SetFamilyUserRoleRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return SetFamilyUserRoleRequest.parseFrom(body);
    }
}
