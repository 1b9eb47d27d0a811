/*
 * Carries an AddFloorRequest body over the socket protocol: the two-argument constructor builds an
 * outgoing message tagged with command id 2305, while parseBody decodes raw bytes into the
 * request.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.AddFloorRequest;
import com.valrerix.smarthome.socket.message.Message;

public class AddFloorMessage extends Message<AddFloorRequest> {

    public AddFloorMessage(int sn, AddFloorRequest body) {
        super(sn, body);
        setCommandId(2305);
    }

    /**
     * There is no setCommandId call here, so the id is whatever commandId the caller passes.
     */
    public AddFloorMessage(int length, int sn, Short version, Integer commandId, Integer result, byte[] body) throws InvalidProtocolBufferNanoException {
        super(length, sn, version, commandId, result, body);
    }

    @Override
    public AddFloorRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return AddFloorRequest.parseFrom(body);
    }
}
