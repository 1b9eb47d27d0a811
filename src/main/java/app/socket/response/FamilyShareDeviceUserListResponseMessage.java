/*
 * Gives the base read-response message a body parser, so an incoming reply's body bytes decode
 * into a FamilyShareDeviceUserListResponse.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareDeviceUserListResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 399) carrying a FamilyShareDeviceUserListResponse body.
 */
public class FamilyShareDeviceUserListResponseMessage extends ReadResponseMessage<FamilyShareDeviceUserListResponse> {

    public FamilyShareDeviceUserListResponseMessage() {
        super();
    }

    /**
     * Forwards the header values and raw body unchanged. Callers must catch or rethrow
     * InvalidProtocolBufferNanoException.
     */
    public FamilyShareDeviceUserListResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the generated nano parseFrom. Malformed bytes throw, and an empty array gives a message
     * with every field at its default.
     */
    @Override
    public FamilyShareDeviceUserListResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return FamilyShareDeviceUserListResponse.parseFrom(body);
    }
}
