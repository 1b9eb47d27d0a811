/*
 * Provides the sending and receiving forms of a DeleteSelroFenRequest message; outgoing instances
 * use command id 1540, and received ones keep the id passed in.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteSelroFenRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a DeleteSelroFenRequest body; the command id ties the encoded bytes to this type.
 */
public class DeleteSelroFenMessage extends Message<DeleteSelroFenRequest> {

    public DeleteSelroFenMessage(int sn, DeleteSelroFenRequest body) {
        super(sn, body);
        // Set after super(sn, body), which makes 1540 the last id written during construction.
        setCommandId(1540);
    }

    public DeleteSelroFenMessage(int length, int sn, Short version, Integer commandId, Integer result, byte[] body) throws InvalidProtocolBufferNanoException {
        super(length, sn, version, commandId, result, body);
    }

    @Override
    public DeleteSelroFenRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException when the bytes are not a valid encoding.
        return DeleteSelroFenRequest.parseFrom(body);
    }
}
