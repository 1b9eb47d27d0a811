/*
 * Adapts ModifyUserDeviceCfgTagRequest to the socket Message framing. One constructor builds an
 * outgoing request from seqNo and body, the other takes header fields plus raw bytes, and
 * parseBody decodes them.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ModifyUserDeviceCfgTagRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a ModifyUserDeviceCfgTagRequest body; outgoing messages are tagged with command id 4402, the reply comes back as 4403.
 */
public class ModifyUserDeviceCfgTagMessage extends Message<ModifyUserDeviceCfgTagRequest> {

    public ModifyUserDeviceCfgTagMessage(int seqNo, ModifyUserDeviceCfgTagRequest body) {
        super(seqNo, body);
        // Follows super(...) as Java requires, so it overwrites any command id the superclass
        // assigned.
        setCommandId(4402);
    }

    /**
     * Incoming path: commandId is passed on untouched, and 4402 is not applied.
     */
    public ModifyUserDeviceCfgTagMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the generated nano parser. Empty bytes give default fields, and malformed bytes throw.
     */
    @Override
    public ModifyUserDeviceCfgTagRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ModifyUserDeviceCfgTagRequest.parseFrom(body);
    }
}
