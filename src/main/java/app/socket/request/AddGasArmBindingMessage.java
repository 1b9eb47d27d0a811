/*
 * Wraps an AddGasArmBindingRequest for the socket protocol, with command id 1060 on outgoing
 * messages and protobuf nano decoding of incoming bytes through parseBody.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.AddGasArmBindingRequest;
import com.valrerix.smarthome.socket.message.Message;

public class AddGasArmBindingMessage extends Message<AddGasArmBindingRequest> {

    public AddGasArmBindingMessage(int sn, AddGasArmBindingRequest body) {
        super(sn, body);
        // Called after super(sn, body) returns, so it is the last command id written by this
        // constructor.
        setCommandId(1060);
    }

    public AddGasArmBindingMessage(int length, int sn, Short version, Integer commandId, Integer result, byte[] body) throws InvalidProtocolBufferNanoException {
        super(length, sn, version, commandId, result, body);
    }

    @Override
    public AddGasArmBindingRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return AddGasArmBindingRequest.parseFrom(body);
    }
}
