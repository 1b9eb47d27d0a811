/*
 * Typed socket reply whose body bytes become a ListApplianceCategoriesResponse protobuf, with the
 * header values left to ReadResponseMessage.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListApplianceCategoriesResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

public class ListApplianceCategoriesResponseMessage extends ReadResponseMessage<ListApplianceCategoriesResponse> {

    public ListApplianceCategoriesResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        // All header arguments and the raw body go to the superclass unchanged, and this subclass
        // adds no fields.
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public ListApplianceCategoriesResponse parseBody(byte[] bodyData) throws InvalidProtocolBufferNanoException {
        // Malformed input makes parseFrom throw InvalidProtocolBufferNanoException, and nothing
        // here catches it.
        return ListApplianceCategoriesResponse.parseFrom(bodyData);
    }
}
