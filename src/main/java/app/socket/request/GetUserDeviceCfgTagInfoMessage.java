/*
 * Message type for a GetUserDeviceCfgTagInfoRequest body: it is either built for sending with
 * command id 4419, or constructed from header fields and raw bytes, which parseBody turns into the
 * request.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetUserDeviceCfgTagInfoRequest;
import com.valrerix.smarthome.socket.message.Message;

public class GetUserDeviceCfgTagInfoMessage extends Message<GetUserDeviceCfgTagInfoRequest> {

    public GetUserDeviceCfgTagInfoMessage(int sn, GetUserDeviceCfgTagInfoRequest body) {
        super(sn, body);
        // Applied after super(sn, body), so 4419 is the last command id set while constructing.
        setCommandId(4419);
    }

    public GetUserDeviceCfgTagInfoMessage(int length, int sn, Short version, Integer commandId, Integer result, byte[] body) throws InvalidProtocolBufferNanoException {
        super(length, sn, version, commandId, result, body);
    }

    @Override
    public GetUserDeviceCfgTagInfoRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GetUserDeviceCfgTagInfoRequest.parseFrom(body);
    }
}
