/*
 * Adapts ListUserDeviceCfgTagRequest to the socket Message framing. The seqNo constructor prepares
 * an outgoing request, the header constructor takes received bytes, and parseBody decodes body
 * bytes into the typed request.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListUserDeviceCfgTagRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a ListUserDeviceCfgTagRequest body; outgoing messages are tagged with command id 4406, the reply comes back as 4407.
 */
public class ListUserDeviceCfgTagMessage extends Message<ListUserDeviceCfgTagRequest> {

    public ListUserDeviceCfgTagMessage(int seqNo, ListUserDeviceCfgTagRequest body) {
        super(seqNo, body);
        // Runs after the mandatory super(...) call, so it replaces any command id assigned by the
        // superclass.
        setCommandId(4406);
    }

    /**
     * Incoming path: the received commandId is forwarded untouched, and 4406 is not forced.
     */
    public ListUserDeviceCfgTagMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the generated nano parser. Empty input gives defaults, and malformed input throws.
     */
    @Override
    public ListUserDeviceCfgTagRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ListUserDeviceCfgTagRequest.parseFrom(body);
    }
}
