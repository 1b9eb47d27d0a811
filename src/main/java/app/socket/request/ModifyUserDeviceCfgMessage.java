/*
 * Ties a ModifyUserDeviceCfgRequest body to command id 4357 for sending, and turns received
 * protobuf nano bytes back into that request in parseBody.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ModifyUserDeviceCfgRequest;
import com.valrerix.smarthome.socket.message.Message;

public class ModifyUserDeviceCfgMessage extends Message<ModifyUserDeviceCfgRequest> {

    public ModifyUserDeviceCfgMessage(int sn, ModifyUserDeviceCfgRequest body) {
        super(sn, body);
        setCommandId(4357);
    }

    /**
     * Passes all six header and body values to the base class; commandId is not replaced with
     * 4357.
     */
    public ModifyUserDeviceCfgMessage(int length, int sn, Short version, Integer commandId, Integer result, byte[] body) throws InvalidProtocolBufferNanoException {
        super(length, sn, version, commandId, result, body);
    }

    @Override
    public ModifyUserDeviceCfgRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ModifyUserDeviceCfgRequest.parseFrom(body);
    }
}
