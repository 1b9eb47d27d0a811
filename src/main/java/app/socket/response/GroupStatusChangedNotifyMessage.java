/*
 * Handles a pushed notification with a GroupStatusChangedNotification body on top of
 * ReadNotifyResponseMessage. parseBody is the one piece that fixes the body type.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GroupStatusChangedNotification;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

/**
 * Notification pushed by the server with command id 4260, carrying a GroupStatusChangedNotification body.
 */
public class GroupStatusChangedNotifyMessage extends ReadNotifyResponseMessage<GroupStatusChangedNotification> {

    public GroupStatusChangedNotifyMessage() {
        super();
    }

    /**
     * Forwards both lengths, the version, command id, sequence number and body bytes untouched.
     * Decode errors raised by the superclass escape as InvalidProtocolBufferNanoException.
     */
    public GroupStatusChangedNotifyMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public GroupStatusChangedNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // The nano runtime reads the protobuf wire format here, and invalid input throws rather
        // than producing a result.
        return GroupStatusChangedNotification.parseFrom(body);
    }
}
