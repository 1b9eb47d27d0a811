/*
 * Binds command id 4404 to the DeleteUserDeviceCfgTagRequest body, for building outgoing requests
 * and for decoding received bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteUserDeviceCfgTagRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a DeleteUserDeviceCfgTagRequest body; outgoing messages are tagged with command id 4404, the reply comes back as 4405.
 */
public class DeleteUserDeviceCfgTagMessage extends Message<DeleteUserDeviceCfgTagRequest> {

    /**
     * Outgoing path: setCommandId runs after super returns, so 4404 is the id the message holds
     * once construction ends.
     */
    public DeleteUserDeviceCfgTagMessage(int seqNo, DeleteUserDeviceCfgTagRequest body) {
        super(seqNo, body);
        setCommandId(4404);
    }

    /**
     * Incoming path: the commandId read from the header is kept as given and is not replaced with
     * 4404.
     */
    public DeleteUserDeviceCfgTagMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Malformed bytes make the nano parser throw InvalidProtocolBufferNanoException, which reaches
     * the caller unhandled.
     */
    @Override
    public DeleteUserDeviceCfgTagRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return DeleteUserDeviceCfgTagRequest.parseFrom(body);
    }
}
