/*
 * Decodes a reply body as ListDeviceAlarmsResponse. The class adds nothing to ReadResponseMessage
 * except the parseBody override that fixes the protobuf type.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListDeviceAlarmsResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1258) carrying a ListDeviceAlarmsResponse body.
 */
public class ListDeviceAlarmsResponseMessage extends ReadResponseMessage<ListDeviceAlarmsResponse> {

    public ListDeviceAlarmsResponseMessage() {
        super();
    }

    /**
     * The received lengths, version, command id, sequence number and body are forwarded untouched,
     * and decode errors surface as InvalidProtocolBufferNanoException.
     */
    public ListDeviceAlarmsResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public ListDeviceAlarmsResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // An empty body decodes to a response with all default fields, and corrupt bytes throw.
        return ListDeviceAlarmsResponse.parseFrom(body);
    }
}
