/*
 * Associates command id 343 with the FamilySynergyDataSyncRequest body, used both to send requests
 * and to decode received bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.FamilySynergyDataSyncRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a FamilySynergyDataSyncRequest body; outgoing messages are tagged with command id 343, the reply comes back as 344.
 */
public class FamilySynergyDataSyncMessage extends Message<FamilySynergyDataSyncRequest> {

    /**
     * Outgoing constructor; setCommandId follows super, so 343 is the id kept once construction
     * finishes.
     */
    public FamilySynergyDataSyncMessage(int seqNo, FamilySynergyDataSyncRequest body) {
        super(seqNo, body);
        setCommandId(343);
    }

    /**
     * Incoming constructor; the given commandId is preserved and is not overwritten with 343.
     */
    public FamilySynergyDataSyncMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * The nano protobuf parser throws InvalidProtocolBufferNanoException when the bytes are
     * malformed.
     */
    @Override
    public FamilySynergyDataSyncRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return FamilySynergyDataSyncRequest.parseFrom(body);
    }
}
