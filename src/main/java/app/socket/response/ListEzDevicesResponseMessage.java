/*
 * Decodes a reply body as a ListEzDevicesResponse. The ReadResponseMessage base receives the
 * header values, and this subtype only chooses the protobuf class in parseBody.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListEzDevicesResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1546) carrying a ListEzDevicesResponse body.
 */
public class ListEzDevicesResponseMessage extends ReadResponseMessage<ListEzDevicesResponse> {

    public ListEzDevicesResponseMessage() {
        super();
    }

    /**
     * Header values and body pass straight through, and a decode failure in the superclass reaches
     * the caller as InvalidProtocolBufferNanoException.
     */
    public ListEzDevicesResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public ListEzDevicesResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Parsing is delegated to the generated nano class, so corrupt data throws instead of
        // returning a partial list.
        return ListEzDevicesResponse.parseFrom(body);
    }
}
