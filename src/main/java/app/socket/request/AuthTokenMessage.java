/*
 * Connects AuthTokenRequest to the shared Message frame, both for building a new request and for
 * rebuilding one from header fields and bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.AuthTokenRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a AuthTokenRequest body; outgoing messages are tagged with command id 1, the reply comes back as 2.
 */
public class AuthTokenMessage extends Message<AuthTokenRequest> {

    public AuthTokenMessage(int seqNo, AuthTokenRequest body) {
        super(seqNo, body);
        // Must come after super, which Java requires as the first statement.
        setCommandId(1);
    }

    public AuthTokenMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        // Header values, commandId included, reach the base untouched.
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public AuthTokenRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Malformed bytes throw InvalidProtocolBufferNanoException; an empty array gives a
        // default-valued request.
        return AuthTokenRequest.parseFrom(body);
    }
}
