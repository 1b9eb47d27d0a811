/*
 * Connects GetGatewaysResponse decoding to the read-response base that holds the header fields.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetGatewaysResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 772) carrying a GetGatewaysResponse body.
 */
public class GetGatewaysResponseMessage extends ReadResponseMessage<GetGatewaysResponse> {

    public GetGatewaysResponseMessage() {
        super();
    }

    /**
     * Passes header values and raw body through as received. Callers must catch or rethrow
     * InvalidProtocolBufferNanoException.
     */
    public GetGatewaysResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses nano parseFrom. Malformed bytes throw, while zero bytes give default values in every
     * field.
     */
    @Override
    public GetGatewaysResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GetGatewaysResponse.parseFrom(body);
    }
}
