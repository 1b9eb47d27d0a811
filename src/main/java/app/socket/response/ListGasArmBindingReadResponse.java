/*
 * Wraps a reply whose body decodes to ListGasArmBindingResponse. It is a ReadResponseMessage
 * subtype whose own work is limited to the parseBody override.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListGasArmBindingResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1064) carrying a ListGasArmBindingResponse body.
 */
public class ListGasArmBindingReadResponse extends ReadResponseMessage<ListGasArmBindingResponse> {

    public ListGasArmBindingReadResponse() {
        super();
    }

    /**
     * Hands the header values and raw body to the superclass untouched, and lets decode errors
     * surface as InvalidProtocolBufferNanoException.
     */
    public ListGasArmBindingReadResponse(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public ListGasArmBindingResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // The generated nano parser reads the bytes, and an empty array yields a response with
        // default fields.
        return ListGasArmBindingResponse.parseFrom(body);
    }
}
