/*
 * Wraps a socket reply whose body bytes decode into a GetSelroFenResponse protobuf, with the
 * header held by ReadResponseMessage.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetSelroFenResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

public class GetSelroFenResponseMessage extends ReadResponseMessage<GetSelroFenResponse> {

    public GetSelroFenResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        // Header values and the raw body go unchanged to the superclass; callers must handle the
        // declared InvalidProtocolBufferNanoException.
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public GetSelroFenResponse parseBody(byte[] bodyData) throws InvalidProtocolBufferNanoException {
        return GetSelroFenResponse.parseFrom(bodyData);
    }
}
