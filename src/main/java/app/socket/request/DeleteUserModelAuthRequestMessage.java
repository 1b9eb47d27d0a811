/*
 * Ties command id 4372 to a DeleteUserModelAuthRequest body, both for sending and for decoding raw
 * frames.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteUserModelAuthRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a DeleteUserModelAuthRequest body; outgoing messages are tagged with command id 4372, the reply comes back as 4373.
 */
public class DeleteUserModelAuthRequestMessage extends Message<DeleteUserModelAuthRequest> {

    /**
     * Sends with 4372; the id is applied after the superclass constructor, so it is the value left
     * in place.
     */
    public DeleteUserModelAuthRequestMessage(int seqNo, DeleteUserModelAuthRequest body) {
        super(seqNo, body);
        setCommandId(4372);
    }

    /**
     * Decodes received header fields and bytes; the supplied commandId stays as passed rather than
     * being forced to 4372.
     */
    public DeleteUserModelAuthRequestMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Parsing goes straight to the nano protobuf parser; bad bytes raise
     * InvalidProtocolBufferNanoException.
     */
    @Override
    public DeleteUserModelAuthRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return DeleteUserModelAuthRequest.parseFrom(body);
    }
}
