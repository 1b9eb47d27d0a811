/*
 * Wraps a socket reply whose body decodes to a DeleteUserDeviceCfgTagResponse; ReadResponseMessage
 * keeps header data and parseBody provides the typed protobuf nano decoding of the raw bytes.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteUserDeviceCfgTagResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 4405) carrying a DeleteUserDeviceCfgTagResponse body.
 */
public class DeleteUserDeviceCfgTagResponseMessage extends ReadResponseMessage<DeleteUserDeviceCfgTagResponse> {

    public DeleteUserDeviceCfgTagResponseMessage() {
        super();
    }

    /**
     * Header fields and body bytes go through as received, adding no checks; decode failures reach
     * the caller as InvalidProtocolBufferNanoException.
     */
    public DeleteUserDeviceCfgTagResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteUserDeviceCfgTagResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Malformed input throws rather than returning a partial message.
        return DeleteUserDeviceCfgTagResponse.parseFrom(body);
    }
}
