/*
 * Extends the notification base ReadNotifyResponseMessage, adding only the step that decodes raw
 * body bytes into a SceneCondDeletedNotification.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.SceneCondDeletedNotification;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

/**
 * Notification pushed by the server with command id 1512, carrying a SceneCondDeletedNotification body.
 */
public class SceneCondDeletedReadNotification extends ReadNotifyResponseMessage<SceneCondDeletedNotification> {

    public SceneCondDeletedReadNotification() {
        super();
    }

    /**
     * The notification base receives each header field and the body bytes exactly as given.
     */
    public SceneCondDeletedReadNotification(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Decoding follows nano protobuf rules: corrupt input throws
     * InvalidProtocolBufferNanoException, and an empty array yields a SceneCondDeletedNotification
     * holding default values.
     */
    @Override
    public SceneCondDeletedNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return SceneCondDeletedNotification.parseFrom(body);
    }
}
