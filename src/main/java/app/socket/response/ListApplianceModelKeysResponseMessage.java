/*
 * Wraps a socket reply whose body bytes decode into a ListApplianceModelKeysResponse protobuf,
 * with the header held by ReadResponseMessage.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListApplianceModelKeysResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

public class ListApplianceModelKeysResponseMessage extends ReadResponseMessage<ListApplianceModelKeysResponse> {

    public ListApplianceModelKeysResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        // Header values and the raw body pass straight through; callers building one must handle
        // the declared InvalidProtocolBufferNanoException.
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public ListApplianceModelKeysResponse parseBody(byte[] bodyData) throws InvalidProtocolBufferNanoException {
        return ListApplianceModelKeysResponse.parseFrom(bodyData);
    }
}
