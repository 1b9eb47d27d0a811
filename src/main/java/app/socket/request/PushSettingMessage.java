/*
 * Wraps a PushSettingRequest body, with command id 11 for messages built to send and protobuf nano
 * decoding of incoming body bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.PushSettingRequest;
import com.valrerix.smarthome.socket.message.Message;

public class PushSettingMessage extends Message<PushSettingRequest> {

    public PushSettingMessage(int sn, PushSettingRequest body) {
        super(sn, body);
        setCommandId(11);
    }

    /**
     * The commandId argument is forwarded unchanged, so it need not equal 11.
     */
    public PushSettingMessage(int length, int sn, Short version, Integer commandId, Integer result, byte[] body) throws InvalidProtocolBufferNanoException {
        super(length, sn, version, commandId, result, body);
    }

    @Override
    public PushSettingRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return PushSettingRequest.parseFrom(body);
    }
}
