/*
 * Decodes the reply to a room permission change: ReadResponseMessage receives the header fields
 * and body bytes, and parseBody supplies the decoding into a SetRoomPermsResponse.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.SetRoomPermsResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 533) carrying a SetRoomPermsResponse body.
 */
public class SetRoomPermsResponseMessage extends ReadResponseMessage<SetRoomPermsResponse> {

    public SetRoomPermsResponseMessage() {
        super();
    }

    /**
     * The throws clause is required because the superclass constructor it calls declares the same
     * exception.
     */
    public SetRoomPermsResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public SetRoomPermsResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return SetRoomPermsResponse.parseFrom(body);
    }
}
