/*
 * Pairs command id 398 with the FamilyShareDeviceUserListRequest body for sending requests and
 * decoding received bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareDeviceUserListRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a FamilyShareDeviceUserListRequest body; outgoing messages are tagged with command id 398, the reply comes back as 399.
 */
public class FamilyShareDeviceUserListMessage extends Message<FamilyShareDeviceUserListRequest> {

    /**
     * Request to send; 398 is applied after the superclass constructor has run, so it is the id
     * kept.
     */
    public FamilyShareDeviceUserListMessage(int seqNo, FamilyShareDeviceUserListRequest body) {
        super(seqNo, body);
        setCommandId(398);
    }

    /**
     * Built from a received frame; the commandId passed in stays as it is and 398 is not applied.
     */
    public FamilyShareDeviceUserListMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * The nano parser reports unparseable bytes by throwing InvalidProtocolBufferNanoException to
     * the caller.
     */
    @Override
    public FamilyShareDeviceUserListRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return FamilyShareDeviceUserListRequest.parseFrom(body);
    }
}
