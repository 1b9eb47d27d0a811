/*
 * Decodes a reply body as a ListRoomPermsResponse. The class only adds a parseBody override to
 * ReadResponseMessage, naming the protobuf type to build.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListRoomPermsResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 535) carrying a ListRoomPermsResponse body.
 */
public class ListRoomPermsResponseMessage extends ReadResponseMessage<ListRoomPermsResponse> {

    public ListRoomPermsResponseMessage() {
        super();
    }

    /**
     * The lengths, version, command id, sequence number and body are forwarded as they are, and
     * decode failures propagate as InvalidProtocolBufferNanoException.
     */
    public ListRoomPermsResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public ListRoomPermsResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // An empty body decodes to default fields, and corrupt bytes throw
        // InvalidProtocolBufferNanoException.
        return ListRoomPermsResponse.parseFrom(body);
    }
}
