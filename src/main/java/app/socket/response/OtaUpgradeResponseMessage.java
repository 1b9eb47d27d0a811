/*
 * Gives ReadResponseMessage an OTAUpgradeResponse decoder, making this class the typed reader for
 * that reply's body.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.OTAUpgradeResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 2052) carrying a OTAUpgradeResponse body.
 */
public class OtaUpgradeResponseMessage extends ReadResponseMessage<OTAUpgradeResponse> {

    public OtaUpgradeResponseMessage() {
        super();
    }

    /**
     * The superclass receives the header values and body bytes as passed.
     */
    public OtaUpgradeResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Corrupt input surfaces as InvalidProtocolBufferNanoException from parseFrom; zero bytes give
     * an OTAUpgradeResponse with all fields at defaults.
     */
    @Override
    public OTAUpgradeResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return OTAUpgradeResponse.parseFrom(body);
    }
}
