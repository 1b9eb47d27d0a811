/*
 * Binds GetDeviceInfoResponse decoding to the read-response base, which holds the header while
 * parseBody converts the payload.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetDeviceInfoResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1030) carrying a GetDeviceInfoResponse body.
 */
public class GetDeviceInfoResponseMessage extends ReadResponseMessage<GetDeviceInfoResponse> {

    public GetDeviceInfoResponseMessage() {
        super();
    }

    /**
     * Forwards all six values unchanged. Callers must catch or rethrow
     * InvalidProtocolBufferNanoException.
     */
    public GetDeviceInfoResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Calls nano parseFrom. Bad encodings throw, while an empty body yields default values in
     * every field.
     */
    @Override
    public GetDeviceInfoResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GetDeviceInfoResponse.parseFrom(body);
    }
}
