/*
 * Wraps a socket reply carrying a CtrlDeviceResponse body; the superclass stores the header and
 * parseBody turns the raw bytes into the typed protobuf nano message.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.CtrlDeviceResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1036) carrying a CtrlDeviceResponse body.
 */
public class CtrlDeviceResponseMessage extends ReadResponseMessage<CtrlDeviceResponse> {

    public CtrlDeviceResponseMessage() {
        super();
    }

    /**
     * Header fields and body go straight to the superclass; a body that fails to decode surfaces
     * as InvalidProtocolBufferNanoException.
     */
    public CtrlDeviceResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public CtrlDeviceResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // The whole array is read as one message.
        return CtrlDeviceResponse.parseFrom(body);
    }
}
