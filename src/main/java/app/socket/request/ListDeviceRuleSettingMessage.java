/*
 * Adapts ListDeviceRuleSettingRequest to the socket Message framing. One constructor creates an
 * outgoing request from a sequence number and body, the other accepts header fields and raw bytes,
 * and parseBody decodes those bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListDeviceRuleSettingRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a ListDeviceRuleSettingRequest body; outgoing messages are tagged with command id 5127, the reply comes back as 5128.
 */
public class ListDeviceRuleSettingMessage extends Message<ListDeviceRuleSettingRequest> {

    public ListDeviceRuleSettingMessage(int seqNo, ListDeviceRuleSettingRequest body) {
        super(seqNo, body);
        // Follows super(...) as Java requires, which overwrites any command id the superclass set.
        setCommandId(5127);
    }

    /**
     * Incoming path: commandId arrives from the header and is passed on as is, without forcing
     * 5127.
     */
    public ListDeviceRuleSettingMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the generated nano parser. Empty bytes give default fields, and malformed bytes throw.
     */
    @Override
    public ListDeviceRuleSettingRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ListDeviceRuleSettingRequest.parseFrom(body);
    }
}
