/*
 * Holds a received socket reply whose body decodes into a PushSettingResponse protobuf; the header
 * values stay in ReadResponseMessage.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.PushSettingResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

public class PushSettingResponseMessage extends ReadResponseMessage<PushSettingResponse> {

    public PushSettingResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public PushSettingResponse parseBody(byte[] bodyData) throws InvalidProtocolBufferNanoException {
        // parseFrom reads the whole array and throws InvalidProtocolBufferNanoException on
        // malformed bytes, with nothing cached here.
        return PushSettingResponse.parseFrom(bodyData);
    }
}
