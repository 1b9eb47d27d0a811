/*
 * Carries a GetApplianceDetailRequest over the socket protocol; the outgoing constructor tags it
 * with command id 1110, and the other constructor accepts already-read header fields together with
 * body bytes that are not yet decoded.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetApplianceDetailRequest;
import com.valrerix.smarthome.socket.message.Message;

public class GetApplianceDetailMessage extends Message<GetApplianceDetailRequest> {

    public GetApplianceDetailMessage(int sn, GetApplianceDetailRequest body) {
        super(sn, body);
        setCommandId(1110);
    }

    public GetApplianceDetailMessage(int length, int sn, Short version, Integer commandId, Integer result, byte[] body) throws InvalidProtocolBufferNanoException {
        super(length, sn, version, commandId, result, body);
    }

    @Override
    public GetApplianceDetailRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Any parse failure surfaces as InvalidProtocolBufferNanoException from parseFrom.
        return GetApplianceDetailRequest.parseFrom(body);
    }
}
