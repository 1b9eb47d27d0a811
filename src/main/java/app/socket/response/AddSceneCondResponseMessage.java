/*
 * Holds a received reply whose body decodes to an AddSceneCondResponse protobuf message.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.AddSceneCondResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1314) carrying a AddSceneCondResponse body.
 */
public class AddSceneCondResponseMessage extends ReadResponseMessage<AddSceneCondResponse> {

    /**
     * No-argument form; no header or body is passed on.
     */
    public AddSceneCondResponseMessage() {
        super();
    }

    /**
     * Header fields read from the wire and the raw body pass through unchanged, with no validation
     * here.
     */
    public AddSceneCondResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Malformed bytes throw InvalidProtocolBufferNanoException rather than returning null.
     */
    @Override
    public AddSceneCondResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return AddSceneCondResponse.parseFrom(body);
    }
}
