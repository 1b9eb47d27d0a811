/*
 * Socket message for adding a family role. It is constructed for sending, or decoded from a
 * received header and raw body.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.AddFamilyRoleRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a AddFamilyRoleRequest body; outgoing messages are tagged with command id 375, the reply comes back as 376.
 */
public class AddFamilyRoleMessage extends Message<AddFamilyRoleRequest> {

    /**
     * seqNo links the reply to this request, so take it from SequenceCounter.
     */
    public AddFamilyRoleMessage(int seqNo, AddFamilyRoleRequest body) {
        super(seqNo, body);
        // Because this runs after super, the id stored is this one.
        setCommandId(375);
    }

    /**
     * No command id is forced; the received header value passes to the parent.
     */
    public AddFamilyRoleMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public AddFamilyRoleRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Throws on malformed bytes. A zero-length body parses to a role request with every field
        // at its default.
        return AddFamilyRoleRequest.parseFrom(body);
    }
}
