package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetDevicesResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1028) carrying a GetDevicesResponse body.
 */
public class GetDevicesResponseMessage extends ReadResponseMessage<GetDevicesResponse> {

    public GetDevicesResponseMessage() {
        super();
    }

    public GetDevicesResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public GetDevicesResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GetDevicesResponse.parseFrom(body);
    }
}
