/*
 * Holds a received socket reply whose body decodes into an AddGasArmBindingResponse protobuf; the
 * header values stay in the ReadResponseMessage base.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.AddGasArmBindingResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

public class AddGasArmBindingResponseMessage extends ReadResponseMessage<AddGasArmBindingResponse> {

    public AddGasArmBindingResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public AddGasArmBindingResponse parseBody(byte[] bodyData) throws InvalidProtocolBufferNanoException {
        // parseFrom throws InvalidProtocolBufferNanoException on malformed bytes, and nothing here
        // catches it, so the caller sees it.
        return AddGasArmBindingResponse.parseFrom(bodyData);
    }
}
