/*
 * Binds DeleteGatewayRequest to the shared Message frame, with one constructor for new requests
 * and one for frames rebuilt from header values and bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteGatewayRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a DeleteGatewayRequest body; outgoing messages are tagged with command id 777, the reply comes back as 778.
 */
public class DeleteGatewayMessage extends Message<DeleteGatewayRequest> {

    public DeleteGatewayMessage(int seqNo, DeleteGatewayRequest body) {
        super(seqNo, body);
        // Comes after super, since Java requires the base constructor call first.
        setCommandId(777);
    }

    public DeleteGatewayMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        // The header's commandId is passed through as given, not overwritten.
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteGatewayRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Malformed bytes throw InvalidProtocolBufferNanoException; zero-length input yields a
        // request with default field values.
        return DeleteGatewayRequest.parseFrom(body);
    }
}
