/*
 * Binds the AddGroupResponse protobuf type to the generic ReadResponseMessage, so a received
 * reply's body bytes decode into that type.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.AddGroupResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

public class AddGroupResponseMessage extends ReadResponseMessage<AddGroupResponse> {

    public AddGroupResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public AddGroupResponse parseBody(byte[] bodyData) throws InvalidProtocolBufferNanoException {
        // Nano protobuf parseFrom builds a new AddGroupResponse on each call and throws on
        // malformed input.
        return AddGroupResponse.parseFrom(bodyData);
    }
}
