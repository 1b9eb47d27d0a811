/*
 * Wraps a socket reply whose protobuf nano body decodes to a CtrlApplianceResponse;
 * ReadResponseMessage keeps the header fields while parseBody handles the typed decoding.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.CtrlApplianceResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1085) carrying a CtrlApplianceResponse body.
 */
public class CtrlApplianceResponseMessage extends ReadResponseMessage<CtrlApplianceResponse> {

    public CtrlApplianceResponseMessage() {
        super();
    }

    /**
     * Forwards header values and body bytes as received to the superclass, which declares the same
     * decode exception.
     */
    public CtrlApplianceResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public CtrlApplianceResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // An empty body yields a CtrlApplianceResponse whose fields all hold their protobuf
        // defaults.
        return CtrlApplianceResponse.parseFrom(body);
    }
}
