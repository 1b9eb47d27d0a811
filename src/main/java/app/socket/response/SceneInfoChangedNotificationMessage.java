/*
 * Lets the notification base ReadNotifyResponseMessage yield SceneInfoChangedNotification bodies
 * by implementing its decoding hook with the protobuf nano parser.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.SceneInfoChangedNotification;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

/**
 * Notification pushed by the server with command id 1505, carrying a SceneInfoChangedNotification body.
 */
public class SceneInfoChangedNotificationMessage extends ReadNotifyResponseMessage<SceneInfoChangedNotification> {

    public SceneInfoChangedNotificationMessage() {
        super();
    }

    /**
     * Every header field and the raw body go to the notification base as received.
     */
    public SceneInfoChangedNotificationMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * The nano parseFrom raises InvalidProtocolBufferNanoException on corrupt data and returns an
     * all-default SceneInfoChangedNotification for an empty array.
     */
    @Override
    public SceneInfoChangedNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return SceneInfoChangedNotification.parseFrom(body);
    }
}
