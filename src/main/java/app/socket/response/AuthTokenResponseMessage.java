/*
 * Holds a received reply whose body decodes to an AuthTokenResponse protobuf message.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.AuthTokenResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 2) carrying a AuthTokenResponse body.
 */
public class AuthTokenResponseMessage extends ReadResponseMessage<AuthTokenResponse> {

    /**
     * No-argument form; this constructor supplies no header or body.
     */
    public AuthTokenResponseMessage() {
        super();
    }

    /**
     * Forwards the header values read from the frame plus the undecoded body, with no checks here.
     */
    public AuthTokenResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the nano protobuf parser; an empty array yields default fields, and invalid bytes
     * throw.
     */
    @Override
    public AuthTokenResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return AuthTokenResponse.parseFrom(body);
    }
}
