/*
 * Typed socket reply that turns its body bytes into a FamilyShareDeviceListResponse protobuf, with
 * the header values left to ReadResponseMessage.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareDeviceListResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

public class FamilyShareDeviceListResponseMessage extends ReadResponseMessage<FamilyShareDeviceListResponse> {
    public FamilyShareDeviceListResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public FamilyShareDeviceListResponse parseBody(byte[] bodyData) throws InvalidProtocolBufferNanoException {
        // No caching or side effect happens here, unlike a decoder that stores raw bytes;
        // malformed input throws InvalidProtocolBufferNanoException.
        return FamilyShareDeviceListResponse.parseFrom(bodyData);
    }
}
