/*
 * Frames a request for the OTA upgrade log list, and rebuilds one from received header fields and
 * body bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.OTAListUpgradeLogRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a OTAListUpgradeLogRequest body; outgoing messages are tagged with command id 2063, the reply comes back as 2064.
 */
public class OTAListUpgradeLogMessage extends Message<OTAListUpgradeLogRequest> {

    /**
     * The command id is set after the superclass call, so the value set here wins over anything
     * the superclass assigned.
     */
    public OTAListUpgradeLogMessage(int seqNo, OTAListUpgradeLogRequest body) {
        super(seqNo, body);
        setCommandId(2063);
    }

    /**
     * Used when a frame arrives; the header values and raw body are passed through without any
     * checks here.
     */
    public OTAListUpgradeLogMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * An empty array decodes to a message whose fields all hold protobuf defaults; malformed bytes
     * throw instead.
     */
    @Override
    public OTAListUpgradeLogRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return OTAListUpgradeLogRequest.parseFrom(body);
    }
}
