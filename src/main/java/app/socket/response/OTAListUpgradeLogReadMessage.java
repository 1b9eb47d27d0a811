/*
 * Binds OTAListUpgradeLogResponse to the generic ReadResponseMessage base by supplying the decoder
 * that turns raw body bytes into that nano message.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.OTAListUpgradeLogResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 2064) carrying a OTAListUpgradeLogResponse body.
 */
public class OTAListUpgradeLogReadMessage extends ReadResponseMessage<OTAListUpgradeLogResponse> {

    public OTAListUpgradeLogReadMessage() {
        super();
    }

    /**
     * The header fields and body bytes go straight to the superclass.
     */
    public OTAListUpgradeLogReadMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Invalid input makes nano parseFrom throw InvalidProtocolBufferNanoException; a zero-length
     * body decodes to an OTAListUpgradeLogResponse whose fields are all defaults.
     */
    @Override
    public OTAListUpgradeLogResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return OTAListUpgradeLogResponse.parseFrom(body);
    }
}
