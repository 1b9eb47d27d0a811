/*
 * Socket message for adding a device rule setting. The first constructor builds an outgoing
 * request, the second rebuilds one from received header fields and body bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.AddDeviceRuleSettingRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a AddDeviceRuleSettingRequest body; outgoing messages are tagged with command id 5121, the reply comes back as 5122.
 */
public class AddDeviceRuleSettingMessage extends Message<AddDeviceRuleSettingRequest> {

    /**
     * seqNo ties the later reply to this request and should come from SequenceCounter.
     */
    public AddDeviceRuleSettingMessage(int seqNo, AddDeviceRuleSettingRequest body) {
        super(seqNo, body);
        // Called last, so this command id wins over anything the parent constructor assigned.
        setCommandId(5121);
    }

    /**
     * Keeps whatever command id the received header holds instead of setting one.
     */
    public AddDeviceRuleSettingMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public AddDeviceRuleSettingRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Decodes with the nano protobuf parser. Malformed bytes throw, and zero-length input
        // yields default field values.
        return AddDeviceRuleSettingRequest.parseFrom(body);
    }
}
