/*
 * Binds command id 373 to the FamilyVisitorLogsRequest body for outgoing requests and for decoding
 * raw frames.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.FamilyVisitorLogsRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a FamilyVisitorLogsRequest body; outgoing messages are tagged with command id 373, the reply comes back as 374.
 */
public class FamilyVisitorLogsRequestMessage extends Message<FamilyVisitorLogsRequest> {

    /**
     * Request to send; 373 is set after super returns, so it is the id the message holds.
     */
    public FamilyVisitorLogsRequestMessage(int seqNo, FamilyVisitorLogsRequest body) {
        super(seqNo, body);
        setCommandId(373);
    }

    /**
     * Built from a received frame; the commandId in the header is kept as passed rather than
     * replaced with 373.
     */
    public FamilyVisitorLogsRequestMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Delegates parsing to the nano parser; malformed input throws
     * InvalidProtocolBufferNanoException.
     */
    @Override
    public FamilyVisitorLogsRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return FamilyVisitorLogsRequest.parseFrom(body);
    }
}
