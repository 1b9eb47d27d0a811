/*
 * Carries a ListWaterLeakagePointRequest over the socket protocol, with one constructor for
 * messages to send, tagged with command id 1068, and one for messages rebuilt from header fields
 * and raw body bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListWaterLeakagePointRequest;
import com.valrerix.smarthome.socket.message.Message;

public class ListWaterLeakagePointMessage extends Message<ListWaterLeakagePointRequest> {

    public ListWaterLeakagePointMessage(int sn, ListWaterLeakagePointRequest body) {
        super(sn, body);
        setCommandId(1068);
    }

    public ListWaterLeakagePointMessage(int length, int sn, Short version, Integer commandId, Integer result, byte[] body) throws InvalidProtocolBufferNanoException {
        super(length, sn, version, commandId, result, body);
    }

    @Override
    public ListWaterLeakagePointRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Invalid bytes raise InvalidProtocolBufferNanoException from parseFrom.
        return ListWaterLeakagePointRequest.parseFrom(body);
    }
}
