/*
 * Links command id 393 with the FamilyShareDeviceListRequest body, used for outgoing requests and
 * decoding of received bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareDeviceListRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a FamilyShareDeviceListRequest body; outgoing messages are tagged with command id 393, the reply comes back as 394.
 */
public class FamilyShareDeviceListMessage extends Message<FamilyShareDeviceListRequest> {

    /**
     * Request to send; 393 is assigned after the superclass constructor, so it is the id that
     * remains.
     */
    public FamilyShareDeviceListMessage(int seqNo, FamilyShareDeviceListRequest body) {
        super(seqNo, body);
        setCommandId(393);
    }

    /**
     * Rebuilds from a received frame; the header's commandId is kept as passed, with no forced
     * 393.
     */
    public FamilyShareDeviceListMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Bytes that do not parse as FamilyShareDeviceListRequest throw
     * InvalidProtocolBufferNanoException.
     */
    @Override
    public FamilyShareDeviceListRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return FamilyShareDeviceListRequest.parseFrom(body);
    }
}
