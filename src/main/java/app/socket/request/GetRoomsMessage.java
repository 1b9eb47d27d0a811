/*
 * Binds command id 521 to the GetRoomsRequest body, for sending requests and for decoding raw
 * frames.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetRoomsRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a GetRoomsRequest body; outgoing messages are tagged with command id 521, the reply comes back as 522.
 */
public class GetRoomsMessage extends Message<GetRoomsRequest> {

    /**
     * Request to send; 521 is set after super runs, so it is the id the message keeps.
     */
    public GetRoomsMessage(int seqNo, GetRoomsRequest body) {
        super(seqNo, body);
        setCommandId(521);
    }

    /**
     * Built from a received frame; the given commandId is kept unchanged, with no forced 521.
     */
    public GetRoomsMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Unparseable bytes make the nano parser throw InvalidProtocolBufferNanoException.
     */
    @Override
    public GetRoomsRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GetRoomsRequest.parseFrom(body);
    }
}
