/*
 * Ties command id 1029 to the GetDeviceInfoRequest body, both for sending requests and for
 * decoding received bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetDeviceInfoRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a GetDeviceInfoRequest body; outgoing messages are tagged with command id 1029, the reply comes back as 1030.
 */
public class GetDeviceInfoMessage extends Message<GetDeviceInfoRequest> {

    /**
     * Outgoing constructor; 1029 is applied after the superclass constructor, so it is the value
     * that remains.
     */
    public GetDeviceInfoMessage(int seqNo, GetDeviceInfoRequest body) {
        super(seqNo, body);
        setCommandId(1029);
    }

    /**
     * Incoming constructor; commandId comes from the received header and is not replaced by 1029.
     */
    public GetDeviceInfoMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Invalid bytes cause the nano parser to throw InvalidProtocolBufferNanoException.
     */
    @Override
    public GetDeviceInfoRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GetDeviceInfoRequest.parseFrom(body);
    }
}
