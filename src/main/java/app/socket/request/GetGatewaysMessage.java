/*
 * Binds command id 771 to the GetGatewaysRequest body, both for sending requests and for decoding
 * received bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetGatewaysRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a GetGatewaysRequest body; outgoing messages are tagged with command id 771, the reply comes back as 772.
 */
public class GetGatewaysMessage extends Message<GetGatewaysRequest> {

    /**
     * Outgoing constructor; 771 is assigned after super, so it is the value that remains.
     */
    public GetGatewaysMessage(int seqNo, GetGatewaysRequest body) {
        super(seqNo, body);
        setCommandId(771);
    }

    /**
     * Incoming constructor; the header's commandId is preserved, with no forced 771.
     */
    public GetGatewaysMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Delegates to the nano parser; malformed bytes throw InvalidProtocolBufferNanoException.
     */
    @Override
    public GetGatewaysRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GetGatewaysRequest.parseFrom(body);
    }
}
