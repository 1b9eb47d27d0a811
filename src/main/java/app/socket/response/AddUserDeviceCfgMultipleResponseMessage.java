/*
 * Holds a received reply whose body decodes to an AddUserDeviceCfgMultipleResponse protobuf
 * message.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.AddUserDeviceCfgMultipleResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 4377) carrying a AddUserDeviceCfgMultipleResponse body.
 */
public class AddUserDeviceCfgMultipleResponseMessage extends ReadResponseMessage<AddUserDeviceCfgMultipleResponse> {

    /**
     * No-argument form; this constructor gives no header values or body.
     */
    public AddUserDeviceCfgMultipleResponseMessage() {
        super();
    }

    /**
     * Receiving constructor; header fields and raw bytes go to the superclass unchanged, and no
     * command id is set in this class.
     */
    public AddUserDeviceCfgMultipleResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Malformed bytes throw InvalidProtocolBufferNanoException; an empty array yields default
     * field values.
     */
    @Override
    public AddUserDeviceCfgMultipleResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return AddUserDeviceCfgMultipleResponse.parseFrom(body);
    }
}
