/*
 * Holds a server-pushed notification whose body decodes to an
 * ApplianceCmdStatusChangedNotification protobuf message.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ApplianceCmdStatusChangedNotification;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

/**
 * Notification pushed by the server with command id 1093, carrying a ApplianceCmdStatusChangedNotification body.
 */
public class ApplianceCmdStatusChangedNotificationMessage extends ReadNotifyResponseMessage<ApplianceCmdStatusChangedNotification> {

    /**
     * No-argument form; this constructor supplies no header or body.
     */
    public ApplianceCmdStatusChangedNotificationMessage() {
        super();
    }

    /**
     * Receiving constructor; the header values and raw bytes go to the notify base class, and the
     * declared exception lets a decoding failure reach the caller.
     */
    public ApplianceCmdStatusChangedNotificationMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Invalid protobuf bytes throw InvalidProtocolBufferNanoException rather than returning null.
     */
    @Override
    public ApplianceCmdStatusChangedNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ApplianceCmdStatusChangedNotification.parseFrom(body);
    }
}
