/*
 * Wraps a ListApplianceBrandsRequest body, using command id 1114 for messages built to send and
 * protobuf nano parsing for raw bytes received.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListApplianceBrandsRequest;
import com.valrerix.smarthome.socket.message.Message;

public class ListApplianceBrandsMessage extends Message<ListApplianceBrandsRequest> {

    public ListApplianceBrandsMessage(int sn, ListApplianceBrandsRequest body) {
        super(sn, body);
        setCommandId(1114);
    }

    /**
     * Keeps the commandId passed in; only the two-argument constructor sets 1114.
     */
    public ListApplianceBrandsMessage(int length, int sn, Short version, Integer commandId, Integer result, byte[] body) throws InvalidProtocolBufferNanoException {
        super(length, sn, version, commandId, result, body);
    }

    @Override
    public ListApplianceBrandsRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException on bytes that are not a valid encoding.
        return ListApplianceBrandsRequest.parseFrom(body);
    }
}
