/*
 * Message type for a ListApplianceCategoriesRequest; sending instances carry command id 1112,
 * while parseBody rebuilds the request from its protobuf nano encoding.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListApplianceCategoriesRequest;
import com.valrerix.smarthome.socket.message.Message;

public class ListApplianceCategoriesMessage extends Message<ListApplianceCategoriesRequest> {

    public ListApplianceCategoriesMessage(int sn, ListApplianceCategoriesRequest body) {
        super(sn, body);
        // Runs once super(sn, body) has returned, leaving 1112 as the id set last.
        setCommandId(1112);
    }

    public ListApplianceCategoriesMessage(int length, int sn, Short version, Integer commandId, Integer result, byte[] body) throws InvalidProtocolBufferNanoException {
        super(length, sn, version, commandId, result, body);
    }

    @Override
    public ListApplianceCategoriesRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ListApplianceCategoriesRequest.parseFrom(body);
    }
}
