/*
 * Frames an OTA upgrade request for sending, and rebuilds one from received header fields and
 * protobuf bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.OTAUpgradeRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a OTAUpgradeRequest body; outgoing messages are tagged with command id 2051, the reply comes back as 2052.
 */
public class OTAUpgradeMessage extends Message<OTAUpgradeRequest> {

    /**
     * Setting the command id after the superclass call makes this value the one the message
     * carries.
     */
    public OTAUpgradeMessage(int seqNo, OTAUpgradeRequest body) {
        super(seqNo, body);
        setCommandId(2051);
    }

    /**
     * Receiving constructor; the declared exception lets a body decoding failure reach the caller.
     */
    public OTAUpgradeMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Decodes with the nano protobuf parser; invalid bytes raise
     * InvalidProtocolBufferNanoException.
     */
    @Override
    public OTAUpgradeRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return OTAUpgradeRequest.parseFrom(body);
    }
}
