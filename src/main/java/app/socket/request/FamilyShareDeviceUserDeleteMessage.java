/*
 * Binds command id 395 to the FamilyShareDeviceUserDeleteRequest body, covering both building
 * requests and decoding raw frames.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareDeviceUserDeleteRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a FamilyShareDeviceUserDeleteRequest body; outgoing messages are tagged with command id 395, the reply comes back as 396.
 */
public class FamilyShareDeviceUserDeleteMessage extends Message<FamilyShareDeviceUserDeleteRequest> {

    /**
     * Outgoing constructor; setCommandId follows super, so 395 is the value held once construction
     * finishes.
     */
    public FamilyShareDeviceUserDeleteMessage(int seqNo, FamilyShareDeviceUserDeleteRequest body) {
        super(seqNo, body);
        setCommandId(395);
    }

    /**
     * Incoming constructor; the commandId from the received header is preserved and never replaced
     * by 395.
     */
    public FamilyShareDeviceUserDeleteMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Parsing is handed to the nano protobuf parser; malformed bytes throw
     * InvalidProtocolBufferNanoException.
     */
    @Override
    public FamilyShareDeviceUserDeleteRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return FamilyShareDeviceUserDeleteRequest.parseFrom(body);
    }
}
