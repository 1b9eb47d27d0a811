/*
 * Adapts ListUserDeviceCfgRequest to the socket Message framing. One constructor builds an
 * outgoing request from seqNo and body, the other takes header fields and raw bytes, and parseBody
 * decodes them.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListUserDeviceCfgRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a ListUserDeviceCfgRequest body; outgoing messages are tagged with command id 4355, the reply comes back as 4356.
 */
public class ListUserDeviceCfgMessage extends Message<ListUserDeviceCfgRequest> {

    public ListUserDeviceCfgMessage(int seqNo, ListUserDeviceCfgRequest body) {
        super(seqNo, body);
        // Placed after super(...) as Java requires, so it overrides any command id the superclass
        // set.
        setCommandId(4355);
    }

    /**
     * Incoming path: commandId is passed on as received rather than set to 4355.
     */
    public ListUserDeviceCfgMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the generated nano parser. Empty bytes give default fields, and malformed bytes throw.
     */
    @Override
    public ListUserDeviceCfgRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ListUserDeviceCfgRequest.parseFrom(body);
    }
}
