/*
 * Message wrapper for a ModifyApplianceRequest: it is built either for sending with command id
 * 1081, or from already-read header values and bytes that parseBody decodes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ModifyApplianceRequest;
import com.valrerix.smarthome.socket.message.Message;

public class ModifyApplianceMessage extends Message<ModifyApplianceRequest> {

    public ModifyApplianceMessage(int sn, ModifyApplianceRequest body) {
        super(sn, body);
        // Applied after super(sn, body) returns, so 1081 is the id set last during construction.
        setCommandId(1081);
    }

    public ModifyApplianceMessage(int length, int sn, Short version, Integer commandId, Integer result, byte[] body) throws InvalidProtocolBufferNanoException {
        super(length, sn, version, commandId, result, body);
    }

    @Override
    public ModifyApplianceRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ModifyApplianceRequest.parseFrom(body);
    }
}
