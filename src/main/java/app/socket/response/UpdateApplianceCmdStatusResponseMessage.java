/*
 * Decodes the reply to an appliance command status update: the full constructor passes the header
 * fields and body bytes to ReadResponseMessage, and parseBody decodes those bytes as an
 * UpdateApplianceCmdStatusResponse.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.UpdateApplianceCmdStatusResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1092) carrying a UpdateApplianceCmdStatusResponse body.
 */
public class UpdateApplianceCmdStatusResponseMessage extends ReadResponseMessage<UpdateApplianceCmdStatusResponse> {

    public UpdateApplianceCmdStatusResponseMessage() {
        super();
    }

    /**
     * Declares InvalidProtocolBufferNanoException because the superclass constructor it calls
     * declares it too.
     */
    public UpdateApplianceCmdStatusResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public UpdateApplianceCmdStatusResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return UpdateApplianceCmdStatusResponse.parseFrom(body);
    }
}
