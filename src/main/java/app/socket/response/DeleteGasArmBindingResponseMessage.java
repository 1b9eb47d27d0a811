/*
 * Wraps a socket reply whose protobuf nano body is a DeleteGasArmBindingResponse; the superclass
 * stores header fields and parseBody supplies the typed decode of the raw bytes.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteGasArmBindingResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1058) carrying a DeleteGasArmBindingResponse body.
 */
public class DeleteGasArmBindingResponseMessage extends ReadResponseMessage<DeleteGasArmBindingResponse> {

    public DeleteGasArmBindingResponseMessage() {
        super();
    }

    /**
     * Header values and body bytes pass through to ReadResponseMessage as given; a body that fails
     * to decode surfaces as InvalidProtocolBufferNanoException.
     */
    public DeleteGasArmBindingResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteGasArmBindingResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Zero-length input yields default field values.
        return DeleteGasArmBindingResponse.parseFrom(body);
    }
}
