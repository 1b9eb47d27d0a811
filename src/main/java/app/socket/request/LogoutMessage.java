/*
 * Wraps a LogoutRequest body, using command id 6 for outgoing messages and parsing incoming body
 * bytes back into the request.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.LogoutRequest;
import com.valrerix.smarthome.socket.message.Message;

public class LogoutMessage extends Message<LogoutRequest> {

    public LogoutMessage(int sn, LogoutRequest body) {
        super(sn, body);
        setCommandId(6);
    }

    /**
     * Command id 6 is not set here; the commandId argument is kept as given.
     */
    public LogoutMessage(int length, int sn, Short version, Integer commandId, Integer result, byte[] body) throws InvalidProtocolBufferNanoException {
        super(length, sn, version, commandId, result, body);
    }

    @Override
    public LogoutRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return LogoutRequest.parseFrom(body);
    }
}
