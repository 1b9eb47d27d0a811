/*
 * Models a pushed notification whose body is a GroupValueChangedNotification. The header values go
 * to the ReadNotifyResponseMessage base, and parseBody maps the bytes to this type.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GroupValueChangedNotification;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

/**
 * Notification pushed by the server with command id 4259, carrying a GroupValueChangedNotification body.
 */
public class GroupValueChangedNotifyMessage extends ReadNotifyResponseMessage<GroupValueChangedNotification> {

    public GroupValueChangedNotifyMessage() {
        super();
    }

    /**
     * Forwards the received header values and raw body as they are, and declares the
     * InvalidProtocolBufferNanoException the superclass constructor can raise.
     */
    public GroupValueChangedNotifyMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public GroupValueChangedNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // An empty array decodes to a notification with default fields, and corrupt bytes throw
        // InvalidProtocolBufferNanoException.
        return GroupValueChangedNotification.parseFrom(body);
    }
}
