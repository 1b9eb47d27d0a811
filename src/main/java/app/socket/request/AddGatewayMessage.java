/*
 * Ties an AddGatewayRequest body to command id 769: one constructor builds a message to send, and
 * the other accepts header fields already read plus raw body bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.AddGatewayRequest;
import com.valrerix.smarthome.socket.message.Message;

public class AddGatewayMessage extends Message<AddGatewayRequest> {

    public AddGatewayMessage(int sn, AddGatewayRequest body) {
        super(sn, body);
        setCommandId(769);
    }

    public AddGatewayMessage(int length, int sn, Short version, Integer commandId, Integer result, byte[] body) throws InvalidProtocolBufferNanoException {
        super(length, sn, version, commandId, result, body);
    }

    @Override
    public AddGatewayRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Malformed bytes make parseFrom throw InvalidProtocolBufferNanoException, which
        // propagates to the caller.
        return AddGatewayRequest.parseFrom(body);
    }
}
