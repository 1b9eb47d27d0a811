/*
 * Decodes a reply's body into a GetRoomsResponse for the generic read-response base.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetRoomsResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 522) carrying a GetRoomsResponse body.
 */
public class GetRoomsReadResponse extends ReadResponseMessage<GetRoomsResponse> {

    public GetRoomsReadResponse() {
        super();
    }

    /**
     * Passes header values and body through untouched. Callers must catch or rethrow the declared
     * parse exception.
     */
    public GetRoomsReadResponse(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses generated parseFrom. Invalid encodings throw, and zero bytes yield all-default fields.
     */
    @Override
    public GetRoomsResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GetRoomsResponse.parseFrom(body);
    }
}
