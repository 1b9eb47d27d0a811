/*
 * Specialises the generic ReadResponseMessage reader to ModifyUserFamilyMsgResponse, contributing
 * only the conversion from raw body bytes to that message.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ModifyUserFamilyMsgResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 4387) carrying a ModifyUserFamilyMsgResponse body.
 */
public class ModifyUserFamilyMsgReadMessage extends ReadResponseMessage<ModifyUserFamilyMsgResponse> {

    public ModifyUserFamilyMsgReadMessage() {
        super();
    }

    /**
     * Forwards the header values and raw body to the superclass exactly as given.
     */
    public ModifyUserFamilyMsgReadMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Relies on nano parseFrom, which throws InvalidProtocolBufferNanoException on invalid data
     * and builds an all-default message from an empty array.
     */
    @Override
    public ModifyUserFamilyMsgResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ModifyUserFamilyMsgResponse.parseFrom(body);
    }
}
