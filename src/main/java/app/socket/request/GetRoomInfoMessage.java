/*
 * Associates command id 515 with the GetRoomInfoRequest body for building requests and for
 * decoding received bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetRoomInfoRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a GetRoomInfoRequest body; outgoing messages are tagged with command id 515, the reply comes back as 516.
 */
public class GetRoomInfoMessage extends Message<GetRoomInfoRequest> {

    /**
     * Outgoing constructor; setCommandId follows super, so 515 is the id held once construction
     * ends.
     */
    public GetRoomInfoMessage(int seqNo, GetRoomInfoRequest body) {
        super(seqNo, body);
        setCommandId(515);
    }

    /**
     * Incoming constructor; commandId from the received header stays as given and is not replaced
     * with 515.
     */
    public GetRoomInfoMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Parsing goes to the nano parser, which throws InvalidProtocolBufferNanoException on
     * malformed data.
     */
    @Override
    public GetRoomInfoRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GetRoomInfoRequest.parseFrom(body);
    }
}
