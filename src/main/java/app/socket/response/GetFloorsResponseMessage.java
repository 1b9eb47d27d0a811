/*
 * Decodes a reply's body bytes into a GetFloorsResponse for the read-response base.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetFloorsResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 2314) carrying a GetFloorsResponse body.
 */
public class GetFloorsResponseMessage extends ReadResponseMessage<GetFloorsResponse> {

    public GetFloorsResponseMessage() {
        super();
    }

    /**
     * Forwards header values and body unchanged. Callers must handle the declared
     * InvalidProtocolBufferNanoException.
     */
    public GetFloorsResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Calls nano parseFrom. Bad bytes throw, while an empty body yields default fields.
     */
    @Override
    public GetFloorsResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GetFloorsResponse.parseFrom(body);
    }
}
