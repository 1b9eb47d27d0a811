/*
 * Ties the generic ReadResponseMessage base to ModifyGroupResponse by providing the one decoding
 * step the base leaves abstract.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ModifyGroupResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 4104) carrying a ModifyGroupResponse body.
 */
public class ModifyGroupReadResponse extends ReadResponseMessage<ModifyGroupResponse> {

    public ModifyGroupReadResponse() {
        super();
    }

    /**
     * All header values and body bytes go to the superclass as given.
     */
    public ModifyGroupReadResponse(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses nano parseFrom: invalid bytes throw InvalidProtocolBufferNanoException, while an empty
     * body gives a message holding only default field values.
     */
    @Override
    public ModifyGroupResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ModifyGroupResponse.parseFrom(body);
    }
}
