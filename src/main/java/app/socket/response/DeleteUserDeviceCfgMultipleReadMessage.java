/*
 * Wraps a socket reply carrying a DeleteUserDeviceCfgMultipleResponse; the superclass holds the
 * frame header fields and parseBody turns the body bytes into that protobuf nano message type.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteUserDeviceCfgMultipleResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 4423) carrying a DeleteUserDeviceCfgMultipleResponse body.
 */
public class DeleteUserDeviceCfgMultipleReadMessage extends ReadResponseMessage<DeleteUserDeviceCfgMultipleResponse> {

    public DeleteUserDeviceCfgMultipleReadMessage() {
        super();
    }

    /**
     * Forwards header values and raw body unchanged to ReadResponseMessage; a body that cannot be
     * decoded surfaces as the declared InvalidProtocolBufferNanoException.
     */
    public DeleteUserDeviceCfgMultipleReadMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteUserDeviceCfgMultipleResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // The full array is read as one message; zero-length input yields default field values.
        return DeleteUserDeviceCfgMultipleResponse.parseFrom(body);
    }
}
