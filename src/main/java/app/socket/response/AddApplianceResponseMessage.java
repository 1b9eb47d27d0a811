/*
 * Holds a received reply whose body decodes to an AddApplianceResponse protobuf message.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.AddApplianceResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1074) carrying a AddApplianceResponse body.
 */
public class AddApplianceResponseMessage extends ReadResponseMessage<AddApplianceResponse> {

    /**
     * No-argument form; no header values or body are supplied by this constructor.
     */
    public AddApplianceResponseMessage() {
        super();
    }

    /**
     * Takes header fields already read from the wire plus the raw body; unlike the request
     * wrappers, no command id is set in this class.
     */
    public AddApplianceResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Malformed bytes throw InvalidProtocolBufferNanoException rather than returning null.
     */
    @Override
    public AddApplianceResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return AddApplianceResponse.parseFrom(body);
    }
}
