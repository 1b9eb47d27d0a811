/*
 * Adapts ListSmartSwitchPowerConsumptionRequest to the socket Message framing. The seqNo
 * constructor creates an outgoing request, the header-field constructor accepts received bytes,
 * and parseBody decodes body bytes into the typed request.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListSmartSwitchPowerConsumptionRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a ListSmartSwitchPowerConsumptionRequest body; outgoing messages are tagged with command id 1265, the reply comes back as 1266.
 */
public class ListSmartSwitchPowerConsumptionMessage extends Message<ListSmartSwitchPowerConsumptionRequest> {

    public ListSmartSwitchPowerConsumptionMessage(int seqNo, ListSmartSwitchPowerConsumptionRequest body) {
        super(seqNo, body);
        // Comes after the required super(...) call, so it replaces whatever command id the
        // superclass assigned.
        setCommandId(1265);
    }

    /**
     * Incoming path: all header values, commandId included, are forwarded exactly as received, and
     * 1265 is not applied here.
     */
    public ListSmartSwitchPowerConsumptionMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the generated nano parser. Empty input yields all-default fields, and malformed input
     * throws.
     */
    @Override
    public ListSmartSwitchPowerConsumptionRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ListSmartSwitchPowerConsumptionRequest.parseFrom(body);
    }
}
