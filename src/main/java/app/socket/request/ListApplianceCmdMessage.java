/*
 * Binds a ListApplianceCmdRequest body to command id 1094 when sending, and decodes received bytes
 * into that request with the protobuf nano parser.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListApplianceCmdRequest;
import com.valrerix.smarthome.socket.message.Message;

public class ListApplianceCmdMessage extends Message<ListApplianceCmdRequest> {

    public ListApplianceCmdMessage(int sn, ListApplianceCmdRequest body) {
        super(sn, body);
        setCommandId(1094);
    }

    /**
     * Header fields come in already read; this constructor neither checks nor replaces the
     * commandId it is given.
     */
    public ListApplianceCmdMessage(int length, int sn, Short version, Integer commandId, Integer result, byte[] body) throws InvalidProtocolBufferNanoException {
        super(length, sn, version, commandId, result, body);
    }

    @Override
    public ListApplianceCmdRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ListApplianceCmdRequest.parseFrom(body);
    }
}
