/*
 * Pairs command id 371 with the FamilySynergyDataGetRequest body, for building requests and for
 * decoding raw frames.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.FamilySynergyDataGetRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a FamilySynergyDataGetRequest body; outgoing messages are tagged with command id 371, the reply comes back as 372.
 */
public class FamilySynergyDataGetMessage extends Message<FamilySynergyDataGetRequest> {

    /**
     * Request to send; the id is assigned after the superclass constructor, so 371 is the value
     * left in place.
     */
    public FamilySynergyDataGetMessage(int seqNo, FamilySynergyDataGetRequest body) {
        super(seqNo, body);
        setCommandId(371);
    }

    /**
     * Rebuilds from received header values; the passed commandId stays as is, with no forced 371.
     */
    public FamilySynergyDataGetMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Bytes that fail to parse as FamilySynergyDataGetRequest raise
     * InvalidProtocolBufferNanoException.
     */
    @Override
    public FamilySynergyDataGetRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return FamilySynergyDataGetRequest.parseFrom(body);
    }
}
