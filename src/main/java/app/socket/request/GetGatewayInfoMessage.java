/*
 * Links command id 773 with the GetGatewayInfoRequest body, covering outgoing requests and the
 * decoding of raw frames.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetGatewayInfoRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a GetGatewayInfoRequest body; outgoing messages are tagged with command id 773, the reply comes back as 774.
 */
public class GetGatewayInfoMessage extends Message<GetGatewayInfoRequest> {

    /**
     * Request to send; setCommandId runs after super, so 773 is the id held afterwards.
     */
    public GetGatewayInfoMessage(int seqNo, GetGatewayInfoRequest body) {
        super(seqNo, body);
        setCommandId(773);
    }

    /**
     * Built from a received frame; commandId is kept as given and is not overwritten with 773.
     */
    public GetGatewayInfoMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * The nano protobuf parser throws InvalidProtocolBufferNanoException on unparseable bytes.
     */
    @Override
    public GetGatewayInfoRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GetGatewayInfoRequest.parseFrom(body);
    }
}
