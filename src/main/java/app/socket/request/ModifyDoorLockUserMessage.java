/*
 * Adapts ModifyDoorLockUserRequest to the socket Message framing. The seqNo constructor prepares
 * an outgoing request, the header constructor takes received bytes, and parseBody decodes body
 * bytes into the typed request.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ModifyDoorLockUserRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a ModifyDoorLockUserRequest body; outgoing messages are tagged with command id 1122, the reply comes back as 1123.
 */
public class ModifyDoorLockUserMessage extends Message<ModifyDoorLockUserRequest> {

    public ModifyDoorLockUserMessage(int seqNo, ModifyDoorLockUserRequest body) {
        super(seqNo, body);
        // Comes after the required super(...) call, so it replaces any command id set by the
        // superclass.
        setCommandId(1122);
    }

    /**
     * Incoming path: the received commandId is forwarded unchanged, and 1122 is not forced.
     */
    public ModifyDoorLockUserMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the generated nano parser. Empty input gives defaults, and malformed input throws.
     */
    @Override
    public ModifyDoorLockUserRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ModifyDoorLockUserRequest.parseFrom(body);
    }
}
