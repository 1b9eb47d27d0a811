/*
 * Adapts AddUserDeviceCfgTagRequest to the generic Message frame, building requests from a body or
 * restoring them from header fields and raw protobuf nano bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.AddUserDeviceCfgTagRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a AddUserDeviceCfgTagRequest body; outgoing messages are tagged with command id 4400, the reply comes back as 4401.
 */
public class AddUserDeviceCfgTagMessage extends Message<AddUserDeviceCfgTagRequest> {

    public AddUserDeviceCfgTagMessage(int seqNo, AddUserDeviceCfgTagRequest body) {
        super(seqNo, body);
        // Comes after super, as Java requires the base constructor to run first.
        setCommandId(4400);
    }

    public AddUserDeviceCfgTagMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        // This path sets no command id; the header's value stands.
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public AddUserDeviceCfgTagRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Corrupt bytes raise InvalidProtocolBufferNanoException; an empty array yields default
        // field values.
        return AddUserDeviceCfgTagRequest.parseFrom(body);
    }
}
