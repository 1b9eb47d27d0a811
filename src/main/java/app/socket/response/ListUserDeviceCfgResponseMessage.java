/*
 * Turns a reply body into a ListUserDeviceCfgResponse. The ReadResponseMessage base takes the
 * header values, and this subtype supplies parseBody for the typed decode.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListUserDeviceCfgResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 4356) carrying a ListUserDeviceCfgResponse body.
 */
public class ListUserDeviceCfgResponseMessage extends ReadResponseMessage<ListUserDeviceCfgResponse> {

    public ListUserDeviceCfgResponseMessage() {
        super();
    }

    /**
     * Header values and raw body pass through unchanged, and decode failures reach the caller as
     * InvalidProtocolBufferNanoException.
     */
    public ListUserDeviceCfgResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public ListUserDeviceCfgResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // An empty array decodes to default fields, and corrupt bytes throw
        // InvalidProtocolBufferNanoException.
        return ListUserDeviceCfgResponse.parseFrom(body);
    }
}
