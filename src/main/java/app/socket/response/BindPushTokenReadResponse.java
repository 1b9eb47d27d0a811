/*
 * Holds a received reply whose body decodes to a BindPushTokenResponse protobuf message.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.BindPushTokenResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 10) carrying a BindPushTokenResponse body.
 */
public class BindPushTokenReadResponse extends ReadResponseMessage<BindPushTokenResponse> {

    /**
     * No-argument form; nothing is passed to the superclass.
     */
    public BindPushTokenReadResponse() {
        super();
    }

    /**
     * Receiving constructor; the header fields come straight from the wire, and this class sets no
     * command id of its own.
     */
    public BindPushTokenReadResponse(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Malformed bytes throw InvalidProtocolBufferNanoException rather than returning a partial
     * message.
     */
    @Override
    public BindPushTokenResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return BindPushTokenResponse.parseFrom(body);
    }
}
