/*
 * Binds command id 263 to the GetFamilyInfoRequest body for building requests and for decoding raw
 * frames.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetFamilyInfoRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a GetFamilyInfoRequest body; outgoing messages are tagged with command id 263, the reply comes back as 264.
 */
public class GetFamilyInfoMessage extends Message<GetFamilyInfoRequest> {

    /**
     * Request to send; 263 is applied after super returns, so it is the id the message keeps.
     */
    public GetFamilyInfoMessage(int seqNo, GetFamilyInfoRequest body) {
        super(seqNo, body);
        setCommandId(263);
    }

    /**
     * Rebuilds from received header values; the passed commandId stays unchanged, and 263 is not
     * applied.
     */
    public GetFamilyInfoMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Bytes that fail to parse as GetFamilyInfoRequest raise InvalidProtocolBufferNanoException.
     */
    @Override
    public GetFamilyInfoRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GetFamilyInfoRequest.parseFrom(body);
    }
}
