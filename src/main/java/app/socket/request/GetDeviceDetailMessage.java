/*
 * Binds a GetDeviceDetailRequest to command id 1047 for sending, and decodes received bytes into
 * the same request type through the protobuf nano parser.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetDeviceDetailRequest;
import com.valrerix.smarthome.socket.message.Message;

public class GetDeviceDetailMessage extends Message<GetDeviceDetailRequest> {

    public GetDeviceDetailMessage(int sn, GetDeviceDetailRequest body) {
        super(sn, body);
        setCommandId(1047);
    }

    /**
     * Unlike the two-argument constructor, this one does not set command id 1047.
     */
    public GetDeviceDetailMessage(int length, int sn, Short version, Integer commandId, Integer result, byte[] body) throws InvalidProtocolBufferNanoException {
        super(length, sn, version, commandId, result, body);
    }

    @Override
    public GetDeviceDetailRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GetDeviceDetailRequest.parseFrom(body);
    }
}
