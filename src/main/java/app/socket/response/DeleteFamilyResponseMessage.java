/*
 * Wraps a socket reply carrying a DeleteFamilyResponse; the superclass keeps the header and
 * parseBody turns the body bytes into the typed protobuf nano message.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteFamilyResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 278) carrying a DeleteFamilyResponse body.
 */
public class DeleteFamilyResponseMessage extends ReadResponseMessage<DeleteFamilyResponse> {

    public DeleteFamilyResponseMessage() {
        super();
    }

    /**
     * Header values and body go through unchanged; nothing is validated at this level.
     */
    public DeleteFamilyResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteFamilyResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Bad bytes raise InvalidProtocolBufferNanoException instead of yielding a partial result.
        return DeleteFamilyResponse.parseFrom(body);
    }
}
