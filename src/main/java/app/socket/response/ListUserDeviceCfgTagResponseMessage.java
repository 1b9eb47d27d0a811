/*
 * Decodes a reply body as ListUserDeviceCfgTagResponse. It specialises ReadResponseMessage only
 * through the parseBody override, which picks that protobuf class.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListUserDeviceCfgTagResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 4407) carrying a ListUserDeviceCfgTagResponse body.
 */
public class ListUserDeviceCfgTagResponseMessage extends ReadResponseMessage<ListUserDeviceCfgTagResponse> {

    public ListUserDeviceCfgTagResponseMessage() {
        super();
    }

    /**
     * Forwards the lengths, version, command id, sequence number and body untouched, and passes on
     * any InvalidProtocolBufferNanoException from the superclass.
     */
    public ListUserDeviceCfgTagResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public ListUserDeviceCfgTagResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Decoding is done by the generated nano parser, so truncated or malformed input throws
        // instead of returning a result.
        return ListUserDeviceCfgTagResponse.parseFrom(body);
    }
}
