/*
 * Holds a received socket reply whose body decodes into a GetEzTokenResponse protobuf; the header
 * values stay in the ReadResponseMessage base.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetEzTokenResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

public class GetEzTokenResponseMessage extends ReadResponseMessage<GetEzTokenResponse> {

    public GetEzTokenResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public GetEzTokenResponse parseBody(byte[] bodyData) throws InvalidProtocolBufferNanoException {
        // parseFrom creates the message from the whole byte array and throws
        // InvalidProtocolBufferNanoException when the bytes are malformed.
        return GetEzTokenResponse.parseFrom(bodyData);
    }
}
