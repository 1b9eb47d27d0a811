/*
 * Wraps an AddGroupRequest body with command id 4097 for sending, and decodes received body bytes
 * back into an AddGroupRequest.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.AddGroupRequest;
import com.valrerix.smarthome.socket.message.Message;

public class AddGroupMessage extends Message<AddGroupRequest> {

    public AddGroupMessage(int sn, AddGroupRequest body) {
        super(sn, body);
        // Runs after super(sn, body) returns, so this is the last id set during construction.
        setCommandId(4097);
    }

    public AddGroupMessage(int length, int sn, Short version, Integer commandId, Integer result, byte[] body) throws InvalidProtocolBufferNanoException {
        super(length, sn, version, commandId, result, body);
    }

    @Override
    public AddGroupRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return AddGroupRequest.parseFrom(body);
    }
}
