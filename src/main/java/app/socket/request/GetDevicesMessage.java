/*
 * Pairs command id 1027 with the GetDevicesRequest body, used for sending requests and for
 * decoding raw frames.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetDevicesRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a GetDevicesRequest body; outgoing messages are tagged with command id 1027, the reply comes back as 1028.
 */
public class GetDevicesMessage extends Message<GetDevicesRequest> {

    /**
     * Request to send; 1027 is set after the superclass constructor, so it is the value that
     * stands.
     */
    public GetDevicesMessage(int seqNo, GetDevicesRequest body) {
        super(seqNo, body);
        setCommandId(1027);
    }

    /**
     * Built from a received frame; the header's commandId is kept as passed, with no forced 1027.
     */
    public GetDevicesMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * The nano parser throws InvalidProtocolBufferNanoException on malformed bytes.
     */
    @Override
    public GetDevicesRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GetDevicesRequest.parseFrom(body);
    }
}
