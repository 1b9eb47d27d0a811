/*
 * Received socket reply typed to a GetFamiliesResponse body; the base class keeps the header and
 * this class supplies the decoder.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetFamiliesResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

public class GetFamiliesResponseMessage extends ReadResponseMessage<GetFamiliesResponse> {

    public GetFamiliesResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public GetFamiliesResponse parseBody(byte[] bodyData) throws InvalidProtocolBufferNanoException {
        // The decoded GetFamiliesResponse is returned as is, with nothing stored; malformed bytes
        // raise InvalidProtocolBufferNanoException.
        return GetFamiliesResponse.parseFrom(bodyData);
    }
}
