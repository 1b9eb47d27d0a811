/*
 * Binds command id 303 to the ExitFamilyRequest body for sending and for decoding received frames.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ExitFamilyRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a ExitFamilyRequest body; outgoing messages are tagged with command id 303, the reply comes back as 304.
 */
public class ExitFamilyMessage extends Message<ExitFamilyRequest> {

    /**
     * Outgoing constructor; setting 303 after super means that value is what the message ends up
     * with.
     */
    public ExitFamilyMessage(int seqNo, ExitFamilyRequest body) {
        super(seqNo, body);
        setCommandId(303);
    }

    /**
     * Incoming constructor; the commandId argument is kept and 303 is not applied.
     */
    public ExitFamilyMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Delegates to the nano parser, which throws InvalidProtocolBufferNanoException on malformed
     * input.
     */
    @Override
    public ExitFamilyRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ExitFamilyRequest.parseFrom(body);
    }
}
