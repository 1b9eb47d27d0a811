/*
 * Holds a received reply whose body decodes to an AddFamilyResponse protobuf message.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.AddFamilyResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 258) carrying a AddFamilyResponse body.
 */
public class AddFamilyResponseMessage extends ReadResponseMessage<AddFamilyResponse> {

    /**
     * No-argument form; this constructor supplies no header or body.
     */
    public AddFamilyResponseMessage() {
        super();
    }

    /**
     * Receiving constructor; this class sets no command id, so the value read from the wire is
     * passed on unchanged.
     */
    public AddFamilyResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Invalid protobuf bytes throw InvalidProtocolBufferNanoException instead of yielding a
     * partial message.
     */
    @Override
    public AddFamilyResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return AddFamilyResponse.parseFrom(body);
    }
}
