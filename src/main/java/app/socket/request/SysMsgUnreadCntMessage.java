/*
 * Binds a SYSMsgUnreadCntRequest body to command id 225 for sending, and decodes received protobuf
 * nano bytes into that request type in parseBody.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.SYSMsgUnreadCntRequest;
import com.valrerix.smarthome.socket.message.Message;

public class SysMsgUnreadCntMessage extends Message<SYSMsgUnreadCntRequest> {

    public SysMsgUnreadCntMessage(int sn, SYSMsgUnreadCntRequest body) {
        super(sn, body);
        // Runs after super(sn, body) returns, leaving 225 as the last id written.
        setCommandId(225);
    }

    public SysMsgUnreadCntMessage(int length, int sn, Short version, Integer commandId, Integer result, byte[] body) throws InvalidProtocolBufferNanoException {
        super(length, sn, version, commandId, result, body);
    }

    @Override
    public SYSMsgUnreadCntRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return SYSMsgUnreadCntRequest.parseFrom(body);
    }
}
