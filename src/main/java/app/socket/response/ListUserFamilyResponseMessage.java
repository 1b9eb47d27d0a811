/*
 * Reads a reply whose body is a ListUserFamilyMsgResponse. The header values go to
 * ReadResponseMessage, and parseBody maps the bytes to that protobuf type.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListUserFamilyMsgResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 4385) carrying a ListUserFamilyMsgResponse body.
 */
public class ListUserFamilyResponseMessage extends ReadResponseMessage<ListUserFamilyMsgResponse> {

    public ListUserFamilyResponseMessage() {
        super();
    }

    /**
     * Hands every header value and the body to the superclass as given, and declares the
     * InvalidProtocolBufferNanoException it may raise.
     */
    public ListUserFamilyResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public ListUserFamilyMsgResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Bad wire data throws, and an empty body yields a response whose fields are all defaults.
        return ListUserFamilyMsgResponse.parseFrom(body);
    }
}
