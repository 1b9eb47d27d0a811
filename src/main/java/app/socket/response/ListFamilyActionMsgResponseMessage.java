/*
 * Reads a reply whose body is a ListFamilyActionMsgResponse. It specialises ReadResponseMessage
 * only by naming that protobuf type in parseBody.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListFamilyActionMsgResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 324) carrying a ListFamilyActionMsgResponse body.
 */
public class ListFamilyActionMsgResponseMessage extends ReadResponseMessage<ListFamilyActionMsgResponse> {

    public ListFamilyActionMsgResponseMessage() {
        super();
    }

    /**
     * All header values and the body go to the superclass unchanged, and the
     * InvalidProtocolBufferNanoException it may raise is declared here.
     */
    public ListFamilyActionMsgResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public ListFamilyActionMsgResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // The nano runtime decodes the wire format, so an empty body gives all-default fields and
        // malformed bytes throw.
        return ListFamilyActionMsgResponse.parseFrom(body);
    }
}
