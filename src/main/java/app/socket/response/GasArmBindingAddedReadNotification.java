/*
 * Extends the notify base, not the response base, and supplies the parser that turns a pushed
 * payload into a GasArmBindingAddedNotification.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GasArmBindingAddedNotification;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

/**
 * Notification pushed by the server with command id 1062, carrying a GasArmBindingAddedNotification body.
 */
public class GasArmBindingAddedReadNotification extends ReadNotifyResponseMessage<GasArmBindingAddedNotification> {

    public GasArmBindingAddedReadNotification() {
        super();
    }

    /**
     * Forwards every header field and the raw body unchanged. Construction is declared to throw
     * the nano parse exception, which callers must catch or rethrow.
     */
    public GasArmBindingAddedReadNotification(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Calls generated parseFrom. Malformed bytes throw, and an empty body decodes to a
     * notification whose fields all hold defaults.
     */
    @Override
    public GasArmBindingAddedNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GasArmBindingAddedNotification.parseFrom(body);
    }
}
