/*
 * Represents a received socket reply carrying an AddGatewayResponse protobuf body, with the header
 * values held by ReadResponseMessage.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.AddGatewayResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

public class AddGatewayResponseMessage extends ReadResponseMessage<AddGatewayResponse> {

    public AddGatewayResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        // All header values and the raw body bytes go unchanged to the superclass; this subclass
        // keeps no fields of its own.
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public AddGatewayResponse parseBody(byte[] bodyData) throws InvalidProtocolBufferNanoException {
        return AddGatewayResponse.parseFrom(bodyData);
    }
}
