/*
 * Typed socket reply whose body bytes become a ModifyUserDeviceCfgTagResponse protobuf, with the
 * header values left to ReadResponseMessage.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ModifyUserDeviceCfgTagResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

public class ModifyUserDeviceCfgTagResponseMessage extends ReadResponseMessage<ModifyUserDeviceCfgTagResponse> {
    public ModifyUserDeviceCfgTagResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        // All header arguments and the raw body go unchanged to the superclass, so this subclass
        // holds no fields.
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public ModifyUserDeviceCfgTagResponse parseBody(byte[] bodyData) throws InvalidProtocolBufferNanoException {
        return ModifyUserDeviceCfgTagResponse.parseFrom(bodyData);
    }
}
