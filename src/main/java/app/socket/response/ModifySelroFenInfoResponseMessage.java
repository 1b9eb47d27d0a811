/*
 * Makes ReadResponseMessage produce ModifySelroFenInfoResponse bodies by supplying the protobuf
 * nano decoding step the base calls through parseBody.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ModifySelroFenInfoResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1548) carrying a ModifySelroFenInfoResponse body.
 */
public class ModifySelroFenInfoResponseMessage extends ReadResponseMessage<ModifySelroFenInfoResponse> {

    public ModifySelroFenInfoResponseMessage() {
        super();
    }

    /**
     * Header fields and body bytes pass to the superclass without any checking here.
     */
    public ModifySelroFenInfoResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Corrupt bytes surface as InvalidProtocolBufferNanoException from the nano parseFrom, while
     * an empty array yields a ModifySelroFenInfoResponse holding only default values.
     */
    @Override
    public ModifySelroFenInfoResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ModifySelroFenInfoResponse.parseFrom(body);
    }
}
