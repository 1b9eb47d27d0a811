/*
 * Associates command id 1550 with the GetEzTokenRequest body, both for outgoing requests and for
 * decoding received bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetEzTokenRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a GetEzTokenRequest body; outgoing messages are tagged with command id 1550, the reply comes back as 1551.
 */
public class GetEzTokenMessage extends Message<GetEzTokenRequest> {

    /**
     * Outgoing constructor; setCommandId follows super, so 1550 is the id held once construction
     * ends.
     */
    public GetEzTokenMessage(int seqNo, GetEzTokenRequest body) {
        super(seqNo, body);
        setCommandId(1550);
    }

    /**
     * Incoming constructor; commandId is taken as given from the received header and is not
     * replaced with 1550.
     */
    public GetEzTokenMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Decoding is delegated to the nano parser; bad input throws
     * InvalidProtocolBufferNanoException.
     */
    @Override
    public GetEzTokenRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GetEzTokenRequest.parseFrom(body);
    }
}
