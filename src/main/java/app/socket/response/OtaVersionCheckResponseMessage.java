/*
 * Decodes OTAVersionCheckResponse bodies for the generic ReadResponseMessage reader and adds a
 * typed accessor for the decoded body.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.OTAVersionCheckResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 2050) carrying a OTAVersionCheckResponse body.
 */
public class OtaVersionCheckResponseMessage extends ReadResponseMessage<OTAVersionCheckResponse> {

    public OtaVersionCheckResponseMessage() {
        super();
    }

    /**
     * Header fields and body bytes go to the superclass unchanged.
     */
    public OtaVersionCheckResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Malformed bytes make parseFrom throw InvalidProtocolBufferNanoException, and an empty array
     * yields a default-valued message.
     */
    @Override
    public OTAVersionCheckResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return OTAVersionCheckResponse.parseFrom(body);
    }

    /**
     * Returns the superclass's getBody result under a descriptive name and adds no logic of its
     * own.
     */
    public OTAVersionCheckResponse getCheckResponse() {
        return getBody();
    }
}
