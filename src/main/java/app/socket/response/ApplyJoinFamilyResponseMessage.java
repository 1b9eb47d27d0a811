/*
 * Holds a received reply whose body decodes to an ApplyJoinFamilyResponse protobuf message.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ApplyJoinFamilyResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 282) carrying a ApplyJoinFamilyResponse body.
 */
public class ApplyJoinFamilyResponseMessage extends ReadResponseMessage<ApplyJoinFamilyResponse> {

    /**
     * No-argument form; no header values or body are passed on.
     */
    public ApplyJoinFamilyResponseMessage() {
        super();
    }

    /**
     * Receiving constructor; the header fields are kept as read from the wire, since this class
     * assigns no command id.
     */
    public ApplyJoinFamilyResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Decodes with the nano protobuf runtime, which throws on malformed bytes.
     */
    @Override
    public ApplyJoinFamilyResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ApplyJoinFamilyResponse.parseFrom(body);
    }
}
