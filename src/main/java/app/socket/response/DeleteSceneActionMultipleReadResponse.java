/*
 * Wraps a socket reply carrying a DeleteSceneActionMultipleResponse; header fields live in
 * ReadResponseMessage while parseBody decodes the body bytes into that protobuf nano type.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteSceneActionMultipleResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1324) carrying a DeleteSceneActionMultipleResponse body.
 */
public class DeleteSceneActionMultipleReadResponse extends ReadResponseMessage<DeleteSceneActionMultipleResponse> {

    public DeleteSceneActionMultipleReadResponse() {
        super();
    }

    /**
     * Hands every frame header value and the raw body unchanged to the superclass; callers must
     * handle the declared InvalidProtocolBufferNanoException.
     */
    public DeleteSceneActionMultipleReadResponse(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteSceneActionMultipleResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // The entire array is parsed as a single message; zero-length input gives a message with
        // default fields.
        return DeleteSceneActionMultipleResponse.parseFrom(body);
    }
}
