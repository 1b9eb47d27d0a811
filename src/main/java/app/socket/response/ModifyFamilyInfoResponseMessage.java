/*
 * Wraps a reply whose body decodes to ModifyFamilyInfoResponse. Header values go to
 * ReadResponseMessage, and parseBody names the protobuf type for the bytes.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ModifyFamilyInfoResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 266) carrying a ModifyFamilyInfoResponse body.
 */
public class ModifyFamilyInfoResponseMessage extends ReadResponseMessage<ModifyFamilyInfoResponse> {

    public ModifyFamilyInfoResponseMessage() {
        super();
    }

    /**
     * Hands header values and body to the superclass unchanged, and passes on any
     * InvalidProtocolBufferNanoException raised there.
     */
    public ModifyFamilyInfoResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public ModifyFamilyInfoResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // The generated nano parser reads the wire format, so truncated input throws instead of
        // giving a result.
        return ModifyFamilyInfoResponse.parseFrom(body);
    }
}
