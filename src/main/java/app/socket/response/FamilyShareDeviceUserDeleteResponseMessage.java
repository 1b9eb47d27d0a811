/*
 * Wraps a socket reply carrying a FamilyShareDeviceUserDeleteResponse body; ReadResponseMessage
 * holds the frame header fields and parseBody converts the raw bytes into that typed protobuf nano
 * message.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareDeviceUserDeleteResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 396) carrying a FamilyShareDeviceUserDeleteResponse body.
 */
public class FamilyShareDeviceUserDeleteResponseMessage extends ReadResponseMessage<FamilyShareDeviceUserDeleteResponse> {

    public FamilyShareDeviceUserDeleteResponseMessage() {
        super();
    }

    /**
     * Hands every header value and the body unchanged to the superclass, adding no checks; a body
     * that cannot be decoded surfaces as InvalidProtocolBufferNanoException.
     */
    public FamilyShareDeviceUserDeleteResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public FamilyShareDeviceUserDeleteResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // The entire array is parsed as one message; an empty array yields default field values.
        return FamilyShareDeviceUserDeleteResponse.parseFrom(body);
    }
}
