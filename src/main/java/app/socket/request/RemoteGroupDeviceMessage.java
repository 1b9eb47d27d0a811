/*
 * Frames a request that targets a remote group device, and rebuilds one from received header
 * fields and protobuf body bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.RemoteGroupDeviceRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a RemoteGroupDeviceRequest body; outgoing messages are tagged with command id 4117, the reply comes back as 4118.
 */
public class RemoteGroupDeviceMessage extends Message<RemoteGroupDeviceRequest> {

    /**
     * The command id is applied after the superclass has stored the sequence number and body, so
     * this value takes precedence.
     */
    public RemoteGroupDeviceMessage(int seqNo, RemoteGroupDeviceRequest body) {
        super(seqNo, body);
        setCommandId(4117);
    }

    /**
     * Receiving constructor; header values and the raw body pass straight through to the
     * superclass.
     */
    public RemoteGroupDeviceMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Invalid protobuf bytes throw InvalidProtocolBufferNanoException; an empty array gives a
     * message with default fields.
     */
    @Override
    public RemoteGroupDeviceRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return RemoteGroupDeviceRequest.parseFrom(body);
    }
}
