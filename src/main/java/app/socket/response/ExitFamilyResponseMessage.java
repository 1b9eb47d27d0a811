/*
 * Wraps a socket reply whose protobuf nano body is an ExitFamilyResponse; ReadResponseMessage owns
 * the header data and parseBody supplies the typed decode.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ExitFamilyResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 304) carrying a ExitFamilyResponse body.
 */
public class ExitFamilyResponseMessage extends ReadResponseMessage<ExitFamilyResponse> {

    public ExitFamilyResponseMessage() {
        super();
    }

    /**
     * Forwards header values and raw body unchanged to the superclass; callers must handle the
     * declared decode exception.
     */
    public ExitFamilyResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public ExitFamilyResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Reads the full array as one message; bad bytes raise InvalidProtocolBufferNanoException.
        return ExitFamilyResponse.parseFrom(body);
    }
}
