/*
 * Plugs SYSMsgUnreadCntResponse into the generic ReadResponseMessage reader by supplying the
 * conversion from raw body bytes to that nano message.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.SYSMsgUnreadCntResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 226) carrying a SYSMsgUnreadCntResponse body.
 */
public class SYSMsgUnreadCntResponseMessage extends ReadResponseMessage<SYSMsgUnreadCntResponse> {

    public SYSMsgUnreadCntResponseMessage() {
        super();
    }

    /**
     * All header fields and body bytes are handed to the superclass as given.
     */
    public SYSMsgUnreadCntResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * A corrupt body makes parseFrom throw InvalidProtocolBufferNanoException; zero bytes decode
     * to an SYSMsgUnreadCntResponse whose fields all hold defaults.
     */
    @Override
    public SYSMsgUnreadCntResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return SYSMsgUnreadCntResponse.parseFrom(body);
    }
}
