/*
 * Wraps a socket reply whose protobuf nano body decodes to a ChangeFamilyOwnerResponse;
 * ReadResponseMessage holds the header fields and parseBody supplies the typed decoding.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ChangeFamilyOwnerResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 306) carrying a ChangeFamilyOwnerResponse body.
 */
public class ChangeFamilyOwnerReadResponse extends ReadResponseMessage<ChangeFamilyOwnerResponse> {

    public ChangeFamilyOwnerReadResponse() {
        super();
    }

    /**
     * Passes the frame header values and raw body bytes unchanged to the superclass; callers must
     * handle InvalidProtocolBufferNanoException.
     */
    public ChangeFamilyOwnerReadResponse(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public ChangeFamilyOwnerResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Decodes the whole array as one message; malformed bytes throw instead of returning a
        // partial object.
        return ChangeFamilyOwnerResponse.parseFrom(body);
    }
}
