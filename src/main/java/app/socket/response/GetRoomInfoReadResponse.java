/*
 * Supplies parseBody so the read-response base can present a reply's payload as a
 * GetRoomInfoResponse.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetRoomInfoResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 516) carrying a GetRoomInfoResponse body.
 */
public class GetRoomInfoReadResponse extends ReadResponseMessage<GetRoomInfoResponse> {

    public GetRoomInfoReadResponse() {
        super();
    }

    /**
     * Hands all six values to the base unchanged. Callers must deal with the declared
     * InvalidProtocolBufferNanoException.
     */
    public GetRoomInfoReadResponse(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Delegates to nano parseFrom. Malformed bytes throw, while an empty array decodes to default
     * fields.
     */
    @Override
    public GetRoomInfoResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GetRoomInfoResponse.parseFrom(body);
    }
}
