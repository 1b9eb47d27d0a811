/*
 * Holds a received reply whose body decodes to an AddFamilyRoleResponse protobuf message.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.AddFamilyRoleResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 376) carrying a AddFamilyRoleResponse body.
 */
public class AddFamilyRoleResponseMessage extends ReadResponseMessage<AddFamilyRoleResponse> {

    /**
     * No-argument form; no header values or body are supplied by this constructor.
     */
    public AddFamilyRoleResponseMessage() {
        super();
    }

    /**
     * Header fields and raw body pass straight through; a decoding failure of the body can surface
     * through the declared exception.
     */
    public AddFamilyRoleResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Decodes with the nano protobuf runtime; an empty array yields default field values.
     */
    @Override
    public AddFamilyRoleResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return AddFamilyRoleResponse.parseFrom(body);
    }
}
