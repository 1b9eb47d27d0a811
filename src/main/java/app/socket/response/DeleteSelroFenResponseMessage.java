/*
 * Received socket reply whose body decodes into a DeleteSelroFenResponse protobuf; only the
 * decoding step lives in this class.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteSelroFenResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

public class DeleteSelroFenResponseMessage extends ReadResponseMessage<DeleteSelroFenResponse> {

    public DeleteSelroFenResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        // All six arguments go unchanged to the superclass, and this class keeps no state of its
        // own.
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteSelroFenResponse parseBody(byte[] bodyData) throws InvalidProtocolBufferNanoException {
        return DeleteSelroFenResponse.parseFrom(bodyData);
    }
}
