/*
 * Carries a LearnApplianceCmdRequest body: the sending constructor sets command id 1089, and
 * parseBody turns raw body bytes back into the request with the protobuf nano parser.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.LearnApplianceCmdRequest;
import com.valrerix.smarthome.socket.message.Message;

public class LearnApplianceCmdMessage extends Message<LearnApplianceCmdRequest> {

    public LearnApplianceCmdMessage(int sn, LearnApplianceCmdRequest body) {
        super(sn, body);
        setCommandId(1089);
    }

    public LearnApplianceCmdMessage(int length, int sn, Short version, Integer commandId, Integer result, byte[] body) throws InvalidProtocolBufferNanoException {
        super(length, sn, version, commandId, result, body);
    }

    @Override
    public LearnApplianceCmdRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Malformed input raises InvalidProtocolBufferNanoException, which is declared on both
        // parseBody and the decoding constructor.
        return LearnApplianceCmdRequest.parseFrom(body);
    }
}
