/*
 * Binds command id 1135 to the GetDevicesByGroupIdRequest body for outgoing requests and for
 * decoding received bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetDevicesByGroupIdRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a GetDevicesByGroupIdRequest body; outgoing messages are tagged with command id 1135, the reply comes back as 1136.
 */
public class GetDevicesByGroupIdMessage extends Message<GetDevicesByGroupIdRequest> {

    /**
     * Outgoing constructor; 1135 is assigned once super has run, so it is the id the message
     * keeps.
     */
    public GetDevicesByGroupIdMessage(int seqNo, GetDevicesByGroupIdRequest body) {
        super(seqNo, body);
        setCommandId(1135);
    }

    /**
     * Incoming constructor; the passed commandId is preserved and is not overwritten with 1135.
     */
    public GetDevicesByGroupIdMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Parsing goes to the nano parser; malformed bytes throw InvalidProtocolBufferNanoException.
     */
    @Override
    public GetDevicesByGroupIdRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GetDevicesByGroupIdRequest.parseFrom(body);
    }
}
