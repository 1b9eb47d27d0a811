/*
 * Adapts ModifyDeviceInfoRequest to the socket Message framing. One constructor prepares an
 * outgoing request, the other takes header fields and raw bytes, and parseBody decodes body bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ModifyDeviceInfoRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a ModifyDeviceInfoRequest body; outgoing messages are tagged with command id 1031, the reply comes back as 1032.
 */
public class ModifyDeviceInfoMessage extends Message<ModifyDeviceInfoRequest> {

    public ModifyDeviceInfoMessage(int seqNo, ModifyDeviceInfoRequest body) {
        super(seqNo, body);
        // Placed after super(...) as Java requires, so it overrides any command id set by the
        // superclass.
        setCommandId(1031);
    }

    /**
     * Incoming path: the received commandId goes through unchanged rather than 1031.
     */
    public ModifyDeviceInfoMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the generated nano parser. Empty bytes give defaults, and malformed bytes throw.
     */
    @Override
    public ModifyDeviceInfoRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ModifyDeviceInfoRequest.parseFrom(body);
    }
}
