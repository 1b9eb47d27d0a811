/*
 * Decodes a reply payload into a GetDevicesByGroupIdResponse by supplying parseBody to the generic
 * read-response base.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetDevicesByGroupIdResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1136) carrying a GetDevicesByGroupIdResponse body.
 */
public class GetDevicesByGroupIdResponseMessage extends ReadResponseMessage<GetDevicesByGroupIdResponse> {

    public GetDevicesByGroupIdResponseMessage() {
        super();
    }

    /**
     * Passes header fields and raw body to the base unchanged. Callers must deal with the declared
     * InvalidProtocolBufferNanoException.
     */
    public GetDevicesByGroupIdResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Relies on nano parseFrom. Invalid bytes throw, while zero bytes yield all-default fields.
     */
    @Override
    public GetDevicesByGroupIdResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GetDevicesByGroupIdResponse.parseFrom(body);
    }
}
