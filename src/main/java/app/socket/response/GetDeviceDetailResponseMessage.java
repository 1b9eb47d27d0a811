/*
 * Supplies the body parser that lets the read-response base turn a reply's payload into a
 * GetDeviceDetailResponse.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetDeviceDetailResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1048) carrying a GetDeviceDetailResponse body.
 */
public class GetDeviceDetailResponseMessage extends ReadResponseMessage<GetDeviceDetailResponse> {

    public GetDeviceDetailResponseMessage() {
        super();
    }

    /**
     * Passes header fields and body through unchanged. The declared parse exception must be
     * handled by callers.
     */
    public GetDeviceDetailResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Delegates to generated parseFrom. Malformed bytes throw, and zero bytes decode to an
     * all-default response.
     */
    @Override
    public GetDeviceDetailResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GetDeviceDetailResponse.parseFrom(body);
    }
}
