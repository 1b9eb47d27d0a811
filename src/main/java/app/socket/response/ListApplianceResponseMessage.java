/*
 * Reads a reply whose body is a ListApplianceResponse. The header values are handed to
 * ReadResponseMessage, and parseBody names the protobuf type used to decode the bytes.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListApplianceResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1080) carrying a ListApplianceResponse body.
 */
public class ListApplianceResponseMessage extends ReadResponseMessage<ListApplianceResponse> {

    public ListApplianceResponseMessage() {
        super();
    }

    /**
     * Passes every header value and the body through unchanged, and declares the
     * InvalidProtocolBufferNanoException the superclass can raise.
     */
    public ListApplianceResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public ListApplianceResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Relies on the generated nano parser, so malformed bytes throw instead of returning a
        // partial list.
        return ListApplianceResponse.parseFrom(body);
    }
}
