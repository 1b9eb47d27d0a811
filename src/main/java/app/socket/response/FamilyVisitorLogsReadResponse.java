/*
 * Provides the body decoder that lets the read-response base yield a FamilyVisitorLogsResponse
 * from a reply's payload bytes.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.FamilyVisitorLogsResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 374) carrying a FamilyVisitorLogsResponse body.
 */
public class FamilyVisitorLogsReadResponse extends ReadResponseMessage<FamilyVisitorLogsResponse> {

    public FamilyVisitorLogsReadResponse() {
        super();
    }

    /**
     * Header fields and body go to the base unchanged. InvalidProtocolBufferNanoException is
     * declared, so callers must handle it.
     */
    public FamilyVisitorLogsReadResponse(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses nano parseFrom. Malformed input throws, and an empty body gives default values in every
     * field.
     */
    @Override
    public FamilyVisitorLogsResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return FamilyVisitorLogsResponse.parseFrom(body);
    }
}
