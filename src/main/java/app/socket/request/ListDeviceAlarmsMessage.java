/*
 * Adapts ListDeviceAlarmsRequest to the socket Message framing. The seqNo constructor builds an
 * outgoing request, the header-field constructor takes received bytes, and parseBody decodes them.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListDeviceAlarmsRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a ListDeviceAlarmsRequest body; outgoing messages are tagged with command id 1257, the reply comes back as 1258.
 */
public class ListDeviceAlarmsMessage extends Message<ListDeviceAlarmsRequest> {

    public ListDeviceAlarmsMessage(int seqNo, ListDeviceAlarmsRequest body) {
        super(seqNo, body);
        // Runs after the mandatory super(...) call, so it replaces whatever command id the
        // superclass set.
        setCommandId(1257);
    }

    /**
     * Incoming path: every header value, commandId included, is forwarded unchanged, and 1257 is
     * not applied here.
     */
    public ListDeviceAlarmsMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the generated nano parser. Empty input yields all-default fields, and malformed input
     * throws.
     */
    @Override
    public ListDeviceAlarmsRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ListDeviceAlarmsRequest.parseFrom(body);
    }
}
