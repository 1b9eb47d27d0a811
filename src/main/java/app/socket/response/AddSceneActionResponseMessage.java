/*
 * Holds a received reply whose body decodes to an AddSceneActionResponse protobuf message.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.AddSceneActionResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1298) carrying a AddSceneActionResponse body.
 */
public class AddSceneActionResponseMessage extends ReadResponseMessage<AddSceneActionResponse> {

    /**
     * No-argument form; this constructor supplies no header values or body.
     */
    public AddSceneActionResponseMessage() {
        super();
    }

    /**
     * Receiving constructor; this class sets no command id, so the one read from the frame is
     * kept.
     */
    public AddSceneActionResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Decodes with the nano protobuf runtime; an empty array gives a message with default fields.
     */
    @Override
    public AddSceneActionResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return AddSceneActionResponse.parseFrom(body);
    }
}
