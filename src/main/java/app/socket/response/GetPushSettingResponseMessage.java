/*
 * Decodes a reply payload into a GetPushSettingResponse via the read-response base and offers a
 * typed accessor for the stored body.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetPushSettingResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 14) carrying a GetPushSettingResponse body.
 */
public class GetPushSettingResponseMessage extends ReadResponseMessage<GetPushSettingResponse> {

    public GetPushSettingResponseMessage() {
        super();
    }

    /**
     * Forwards header fields and body unchanged. Callers must handle the declared parse exception.
     */
    public GetPushSettingResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Calls generated parseFrom. Invalid input throws, and an empty body yields an all-default
     * response.
     */
    @Override
    public GetPushSettingResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GetPushSettingResponse.parseFrom(body);
    }

    /**
     * Returns exactly what getBody returns, under a name specific to this response type.
     */
    public GetPushSettingResponse getSettingData() {
        return getBody();
    }
}
