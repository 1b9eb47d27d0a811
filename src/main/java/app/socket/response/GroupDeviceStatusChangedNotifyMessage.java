/*
 * Handles a server-pushed notification, built on ReadNotifyResponseMessage rather than the reply
 * base, whose body decodes to GroupDeviceStatusChangedNotification through parseBody.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GroupDeviceStatusChangedNotification;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

/**
 * Notification pushed by the server with command id 4262, carrying a GroupDeviceStatusChangedNotification body.
 */
public class GroupDeviceStatusChangedNotifyMessage extends ReadNotifyResponseMessage<GroupDeviceStatusChangedNotification> {

    /**
     * The no-argument form sets nothing itself, so header and body stay as the superclass
     * constructor leaves them.
     */
    public GroupDeviceStatusChangedNotifyMessage() {
        super();
    }

    /**
     * Passes both lengths, the version, command id, sequence number and raw body to the
     * notification base unchanged, and lets decode failures propagate as
     * InvalidProtocolBufferNanoException.
     */
    public GroupDeviceStatusChangedNotifyMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public GroupDeviceStatusChangedNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Uses the generated nano parser, so an empty body gives a notification with every field
        // at its default.
        return GroupDeviceStatusChangedNotification.parseFrom(body);
    }
}
