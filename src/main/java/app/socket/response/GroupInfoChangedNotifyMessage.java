/*
 * Carries a pushed notification whose body is a GroupInfoChangedNotification. It extends
 * ReadNotifyResponseMessage and contributes only the typed decode in parseBody.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GroupInfoChangedNotification;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

/**
 * Notification pushed by the server with command id 4257, carrying a GroupInfoChangedNotification body.
 */
public class GroupInfoChangedNotifyMessage extends ReadNotifyResponseMessage<GroupInfoChangedNotification> {

    public GroupInfoChangedNotifyMessage() {
        super();
    }

    /**
     * Header values and body are forwarded as given. The superclass constructor may raise
     * InvalidProtocolBufferNanoException, which this constructor declares and passes on.
     */
    public GroupInfoChangedNotifyMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public GroupInfoChangedNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Truncated or malformed protobuf bytes make parseFrom throw, so no half-decoded
        // notification comes back.
        return GroupInfoChangedNotification.parseFrom(body);
    }
}
