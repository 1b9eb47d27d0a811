/*
 * Connects SetFamilyConfigOrderResponse to the generic ReadResponseMessage base by implementing
 * the body-decoding hook that base calls.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.SetFamilyConfigOrderResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 341) carrying a SetFamilyConfigOrderResponse body.
 */
public class SetFamilyConfigOrderReadMessage extends ReadResponseMessage<SetFamilyConfigOrderResponse> {

    public SetFamilyConfigOrderReadMessage() {
        super();
    }

    /**
     * Forwards the header fields and raw body bytes to the superclass exactly as given.
     */
    public SetFamilyConfigOrderReadMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Invalid data makes parseFrom throw InvalidProtocolBufferNanoException, while an empty body
     * decodes to a SetFamilyConfigOrderResponse holding only default values.
     */
    @Override
    public SetFamilyConfigOrderResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return SetFamilyConfigOrderResponse.parseFrom(body);
    }
}
