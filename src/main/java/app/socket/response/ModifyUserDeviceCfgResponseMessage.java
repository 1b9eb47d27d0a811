/*
 * Holds a received socket reply whose body decodes into a ModifyUserDeviceCfgResponse protobuf;
 * the header values stay in ReadResponseMessage.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ModifyUserDeviceCfgResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

public class ModifyUserDeviceCfgResponseMessage extends ReadResponseMessage<ModifyUserDeviceCfgResponse> {

    public ModifyUserDeviceCfgResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public ModifyUserDeviceCfgResponse parseBody(byte[] bodyData) throws InvalidProtocolBufferNanoException {
        // parseFrom throws InvalidProtocolBufferNanoException on malformed bytes; no state is
        // changed on either success or failure.
        return ModifyUserDeviceCfgResponse.parseFrom(bodyData);
    }
}
