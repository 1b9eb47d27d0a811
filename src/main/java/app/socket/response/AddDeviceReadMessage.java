/*
 * Holds a received reply whose body decodes to an AddDeviceResponse protobuf message.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.AddDeviceResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1026) carrying a AddDeviceResponse body.
 */
public class AddDeviceReadMessage extends ReadResponseMessage<AddDeviceResponse> {

    /**
     * No-argument form; this constructor supplies no header or body.
     */
    public AddDeviceReadMessage() {
        super();
    }

    /**
     * Receiving constructor; the header values come from the wire, and no command id is assigned
     * in this class.
     */
    public AddDeviceReadMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the nano protobuf parser; an empty array yields a message with default field values.
     */
    @Override
    public AddDeviceResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return AddDeviceResponse.parseFrom(body);
    }
}
