/*
 * Wraps a reply whose body decodes to ListWaterLeakagePointResponse. Header values go up to
 * ReadResponseMessage, and parseBody provides the protobuf decode for this type.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListWaterLeakagePointResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1069) carrying a ListWaterLeakagePointResponse body.
 */
public class ListWaterLeakagePointResponseMessage extends ReadResponseMessage<ListWaterLeakagePointResponse> {

    public ListWaterLeakagePointResponseMessage() {
        super();
    }

    /**
     * Forwards all header values and the raw body untouched, and lets
     * InvalidProtocolBufferNanoException raised by the superclass reach the caller.
     */
    public ListWaterLeakagePointResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public ListWaterLeakagePointResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // An empty array decodes to a response with default fields, and corrupt input throws
        // InvalidProtocolBufferNanoException.
        return ListWaterLeakagePointResponse.parseFrom(body);
    }
}
