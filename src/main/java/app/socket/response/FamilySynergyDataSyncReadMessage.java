/*
 * Plugs FamilySynergyDataSyncResponse decoding into the read-response base;
 * FamilySynergyDataSyncMessage decodes the identical body type.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.FamilySynergyDataSyncResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 344) carrying a FamilySynergyDataSyncResponse body.
 */
public class FamilySynergyDataSyncReadMessage extends ReadResponseMessage<FamilySynergyDataSyncResponse> {

    public FamilySynergyDataSyncReadMessage() {
        super();
    }

    /**
     * Gives every header value and the raw body to the base as-is. The declared exception must be
     * handled by callers.
     */
    public FamilySynergyDataSyncReadMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Delegates to generated parseFrom. Invalid encodings throw, while an empty array decodes with
     * all fields at defaults.
     */
    @Override
    public FamilySynergyDataSyncResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return FamilySynergyDataSyncResponse.parseFrom(body);
    }
}
