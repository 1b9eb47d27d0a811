/*
 * Turns a reply body into a LogoutResponse. It relies on ReadResponseMessage for the header values
 * and adds only the typed parseBody.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.LogoutResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 7) carrying a LogoutResponse body.
 */
public class LogoutResponseMessage extends ReadResponseMessage<LogoutResponse> {

    public LogoutResponseMessage() {
        super();
    }

    /**
     * Header values and body pass to the superclass as received, and decode errors surface as
     * InvalidProtocolBufferNanoException.
     */
    public LogoutResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public LogoutResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // The generated nano parser reads the bytes, so malformed data throws instead of producing
        // a result.
        return LogoutResponse.parseFrom(body);
    }
}
