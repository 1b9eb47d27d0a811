/*
 * Frames an OTA version check request for sending, and rebuilds one from a received header and
 * protobuf body.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.OTAVersionCheckRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a OTAVersionCheckRequest body; outgoing messages are tagged with command id 2049, the reply comes back as 2050.
 */
public class OTAVersionCheckMessage extends Message<OTAVersionCheckRequest> {

    /**
     * Sending path: the sequence number and body go to the superclass, then the command id is set
     * so it is not left to the superclass.
     */
    public OTAVersionCheckMessage(int seqNo, OTAVersionCheckRequest body) {
        super(seqNo, body);
        setCommandId(2049);
    }

    /**
     * Receiving path: all header fields come from the wire as decoded, with no validation here.
     */
    public OTAVersionCheckMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Parses with the nano protobuf runtime; malformed input throws rather than returning null.
     */
    @Override
    public OTAVersionCheckRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return OTAVersionCheckRequest.parseFrom(body);
    }
}
