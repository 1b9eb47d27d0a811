/*
 * Plugs ModifyGasArmBindingResponse into the generic ReadResponseMessage reader by supplying the
 * decoder that turns raw body bytes into that protobuf nano message.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ModifyGasArmBindingResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1055) carrying a ModifyGasArmBindingResponse body.
 */
public class ModifyGasArmBindingResponseMessage extends ReadResponseMessage<ModifyGasArmBindingResponse> {

    public ModifyGasArmBindingResponseMessage() {
        super();
    }

    /**
     * Forwards the header fields and body bytes to the superclass unchanged.
     */
    public ModifyGasArmBindingResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Malformed bytes make parseFrom throw InvalidProtocolBufferNanoException, and an empty array
     * decodes to a message with every field at its default.
     */
    @Override
    public ModifyGasArmBindingResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ModifyGasArmBindingResponse.parseFrom(body);
    }
}
