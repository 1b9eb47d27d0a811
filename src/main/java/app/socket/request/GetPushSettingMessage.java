/*
 * Pairs command id 13 with the GetPushSettingRequest body, used for outgoing requests and for
 * decoding raw frames.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetPushSettingRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a GetPushSettingRequest body; outgoing messages are tagged with command id 13, the reply comes back as 14.
 */
public class GetPushSettingMessage extends Message<GetPushSettingRequest> {

    /**
     * Request to send; 13 is applied after the superclass constructor, so it is the id the message
     * ends up with.
     */
    public GetPushSettingMessage(int seqNo, GetPushSettingRequest body) {
        super(seqNo, body);
        setCommandId(13);
    }

    /**
     * Reconstructs from received header values; the passed commandId is kept rather than being
     * replaced with 13.
     */
    public GetPushSettingMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Bytes that are not a valid GetPushSettingRequest raise InvalidProtocolBufferNanoException.
     */
    @Override
    public GetPushSettingRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GetPushSettingRequest.parseFrom(body);
    }
}
