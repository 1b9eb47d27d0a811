/*
 * Received socket reply typed to a ListApplianceCmdResponse body; the base class keeps the header
 * and this class supplies only the decoder.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListApplianceCmdResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

public class ListApplianceCmdResponseMessage extends ReadResponseMessage<ListApplianceCmdResponse> {

    public ListApplianceCmdResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public ListApplianceCmdResponse parseBody(byte[] bodyData) throws InvalidProtocolBufferNanoException {
        // Each call returns a newly decoded ListApplianceCmdResponse with nothing cached, and
        // malformed bytes raise InvalidProtocolBufferNanoException.
        return ListApplianceCmdResponse.parseFrom(bodyData);
    }
}
