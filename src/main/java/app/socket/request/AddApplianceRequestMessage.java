/*
 * Socket message for adding an appliance. The outgoing form sets its own command id, and the
 * incoming form is rebuilt from a received header and raw body.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.AddApplianceRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a AddApplianceRequest body; outgoing messages are tagged with command id 1073, the reply comes back as 1074.
 */
public class AddApplianceRequestMessage extends Message<AddApplianceRequest> {

    /**
     * seqNo is the number the reply will carry back, as SequenceCounter hands them out.
     */
    public AddApplianceRequestMessage(int seqNo, AddApplianceRequest body) {
        super(seqNo, body);
        // This runs after super, so the stored id is this one whatever the parent constructor set.
        setCommandId(1073);
    }

    /**
     * Does not force a command id; the header values pass to the parent as received.
     */
    public AddApplianceRequestMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public AddApplianceRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Malformed bytes raise InvalidProtocolBufferNanoException. An empty array decodes to a
        // request with every field at its default.
        return AddApplianceRequest.parseFrom(body);
    }
}
