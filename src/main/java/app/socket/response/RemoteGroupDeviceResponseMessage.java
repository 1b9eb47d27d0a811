/*
 * Specialises ReadResponseMessage to RemoteGroupDeviceResponse by implementing its body-decoding
 * hook with the protobuf nano parser.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.RemoteGroupDeviceResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 4118) carrying a RemoteGroupDeviceResponse body.
 */
public class RemoteGroupDeviceResponseMessage extends ReadResponseMessage<RemoteGroupDeviceResponse> {

    public RemoteGroupDeviceResponseMessage() {
        super();
    }

    /**
     * Every argument passes to the superclass without validation or change.
     */
    public RemoteGroupDeviceResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Relies on nano parseFrom, which throws InvalidProtocolBufferNanoException on invalid bytes
     * and returns an all-default RemoteGroupDeviceResponse for an empty array.
     */
    @Override
    public RemoteGroupDeviceResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return RemoteGroupDeviceResponse.parseFrom(body);
    }
}
