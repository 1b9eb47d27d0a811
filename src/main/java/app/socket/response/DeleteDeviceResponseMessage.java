/*
 * Wraps a socket reply carrying a DeleteDeviceResponse body; ReadResponseMessage stores header
 * data and parseBody does the typed protobuf nano decode.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteDeviceResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1034) carrying a DeleteDeviceResponse body.
 */
public class DeleteDeviceResponseMessage extends ReadResponseMessage<DeleteDeviceResponse> {

    public DeleteDeviceResponseMessage() {
        super();
    }

    /**
     * Forwards header fields and body bytes as received, adding no checks of its own.
     */
    public DeleteDeviceResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteDeviceResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Malformed bytes throw InvalidProtocolBufferNanoException; an empty array gives default
        // field values.
        return DeleteDeviceResponse.parseFrom(body);
    }
}
