/*
 * Wraps a ModifyGasArmBindingRequest nano protobuf body in a socket Message. The sequence-number
 * constructor stamps the command id. The constructor that takes header fields and payload bytes
 * leaves construction to the superclass. parseBody decodes payload bytes into the request type and
 * throws InvalidProtocolBufferNanoException on malformed data.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ModifyGasArmBindingRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * 绑定或解绑天然气阀门
 */
public class ModifyGasArmBindingMessage extends Message<ModifyGasArmBindingRequest> {

    public ModifyGasArmBindingMessage(int seqNo, ModifyGasArmBindingRequest body) {
        super(seqNo, body);
        // Set after super because the superclass call must come first; the byte-based constructor
        // below does not set this id.
        this.setCommandId(0x41e);
    }

    @Override
    public ModifyGasArmBindingRequest parseBody(byte[] data) throws InvalidProtocolBufferNanoException {
        return ModifyGasArmBindingRequest.parseFrom(data);
    }

    public ModifyGasArmBindingMessage(int length, int magicWord, Short version, Integer id, Integer seqNo, byte[] objData) throws InvalidProtocolBufferNanoException {
        super(length, magicWord, version, id, seqNo, objData);
    }
}
