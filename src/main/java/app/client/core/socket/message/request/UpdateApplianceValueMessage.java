/*
 * Carries an UpdateApplianceValueRequest in the socket Message framing, either built from a body
 * to send or rebuilt from a received header and bytes.
 */
package app.client.core.socket.message.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.UpdateApplianceValueRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a UpdateApplianceValueRequest body; outgoing messages are tagged with command id 1086, the reply comes back as 1087.
 */
public class UpdateApplianceValueMessage extends Message<UpdateApplianceValueRequest> {

    public UpdateApplianceValueMessage(int seqNo, UpdateApplianceValueRequest body) {
        super(seqNo, body);
        // Applied after super(...) so the outgoing message is sent with command id 1086.
        setCommandId(1086);
    }

    public UpdateApplianceValueMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public UpdateApplianceValueRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return UpdateApplianceValueRequest.parseFrom(body);
    }
}
