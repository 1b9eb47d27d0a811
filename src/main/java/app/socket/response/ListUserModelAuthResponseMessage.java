/*
 * Decodes a reply body into ListUserModelAuthResponse. The class adds only a parseBody override to
 * ReadResponseMessage to fix the body type.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListUserModelAuthResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 4371) carrying a ListUserModelAuthResponse body.
 */
public class ListUserModelAuthResponseMessage extends ReadResponseMessage<ListUserModelAuthResponse> {

    public ListUserModelAuthResponseMessage() {
        super();
    }

    /**
     * Passes the received lengths, version, command id, sequence number and body through
     * unchanged, and propagates InvalidProtocolBufferNanoException.
     */
    public ListUserModelAuthResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public ListUserModelAuthResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // The nano parser rejects malformed or truncated bytes with an exception rather than
        // returning a partial object.
        return ListUserModelAuthResponse.parseFrom(body);
    }
}
