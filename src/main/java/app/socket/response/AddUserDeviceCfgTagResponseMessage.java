/*
 * Holds a received reply whose body decodes to an AddUserDeviceCfgTagResponse protobuf message.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.AddUserDeviceCfgTagResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 4401) carrying a AddUserDeviceCfgTagResponse body.
 */
public class AddUserDeviceCfgTagResponseMessage extends ReadResponseMessage<AddUserDeviceCfgTagResponse> {

    /**
     * No-argument form; no header or body is supplied by this constructor.
     */
    public AddUserDeviceCfgTagResponseMessage() {
        super();
    }

    /**
     * Passes through header values read from the frame together with the undecoded body, with no
     * validation here.
     */
    public AddUserDeviceCfgTagResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the nano protobuf parser; invalid bytes throw instead of returning a partial message.
     */
    @Override
    public AddUserDeviceCfgTagResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return AddUserDeviceCfgTagResponse.parseFrom(body);
    }
}
