/*
 * Wraps a reply whose body decodes to ListSmartSwitchPowerConsumptionResponse. The header values
 * go to ReadResponseMessage, and parseBody is the single place the body type is named.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListSmartSwitchPowerConsumptionResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1266) carrying a ListSmartSwitchPowerConsumptionResponse body.
 */
public class ListSmartSwitchPowerConsumptionReadMessage extends ReadResponseMessage<ListSmartSwitchPowerConsumptionResponse> {

    public ListSmartSwitchPowerConsumptionReadMessage() {
        super();
    }

    /**
     * Passes both lengths, the version, command id, sequence number and body bytes to the
     * superclass as received, and propagates the InvalidProtocolBufferNanoException it can raise.
     */
    public ListSmartSwitchPowerConsumptionReadMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public ListSmartSwitchPowerConsumptionResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // The generated nano parser reads the protobuf wire format, so malformed bytes throw
        // instead of returning partial consumption data.
        return ListSmartSwitchPowerConsumptionResponse.parseFrom(body);
    }
}
