/*
 * Message type for an AddGroupDeviceRequest: outgoing instances get command id 4115, and parseBody
 * uses protobuf nano to turn incoming bytes back into the request.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.AddGroupDeviceRequest;
import com.valrerix.smarthome.socket.message.Message;

public class AddGroupDeviceMessage extends Message<AddGroupDeviceRequest> {

    public AddGroupDeviceMessage(int sn, AddGroupDeviceRequest body) {
        super(sn, body);
        setCommandId(4115);
    }

    /**
     * The commandId argument is left as given rather than set to 4115.
     */
    public AddGroupDeviceMessage(int length, int sn, Short version, Integer commandId, Integer result, byte[] body) throws InvalidProtocolBufferNanoException {
        super(length, sn, version, commandId, result, body);
    }

    @Override
    public AddGroupDeviceRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return AddGroupDeviceRequest.parseFrom(body);
    }
}
