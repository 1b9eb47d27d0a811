/*
 * Carries a GetFamilyRoleRequest in the socket Message framing, either built from a body to send
 * or rebuilt from a received header and bytes.
 */
package app.client.core.socket.message.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetFamilyRoleRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a GetFamilyRoleRequest body; outgoing messages are tagged with command id 379, the reply comes back as 380.
 */
public class GetFamilyRoleMessage extends Message<GetFamilyRoleRequest> {

    public GetFamilyRoleMessage(int seqNo, GetFamilyRoleRequest body) {
        super(seqNo, body);
        // Applied after super(...) so the outgoing message is sent with command id 379.
        setCommandId(379);
    }

    public GetFamilyRoleMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public GetFamilyRoleRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GetFamilyRoleRequest.parseFrom(body);
    }
}
