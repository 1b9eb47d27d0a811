/*
 * Specialises ReadResponseMessage to SelectFamilyResponse by supplying the conversion from raw
 * body bytes into that protobuf nano message.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.SelectFamilyResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 268) carrying a SelectFamilyResponse body.
 */
public class SelectFamilyResponseMessage extends ReadResponseMessage<SelectFamilyResponse> {

    public SelectFamilyResponseMessage() {
        super();
    }

    /**
     * The superclass receives every argument unchanged.
     */
    public SelectFamilyResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Malformed input ends in InvalidProtocolBufferNanoException from parseFrom; zero bytes decode
     * to a SelectFamilyResponse with default field values.
     */
    @Override
    public SelectFamilyResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return SelectFamilyResponse.parseFrom(body);
    }
}
