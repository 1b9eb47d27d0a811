/*
 * Ties BindPushTokenRequest to the generic Message frame, supporting construction from a body and
 * reconstruction from header fields and raw protobuf nano bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.BindPushTokenRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a BindPushTokenRequest body; outgoing messages are tagged with command id 9, the reply comes back as 10.
 */
public class BindPushTokenMessage extends Message<BindPushTokenRequest> {

    public BindPushTokenMessage(int seqNo, BindPushTokenRequest body) {
        super(seqNo, body);
        // Placed after super, since Java requires the base constructor call first.
        setCommandId(9);
    }

    public BindPushTokenMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        // No command id is forced here; the header's value is kept.
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public BindPushTokenRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Corrupt input throws InvalidProtocolBufferNanoException; empty input yields default
        // field values.
        return BindPushTokenRequest.parseFrom(body);
    }
}
