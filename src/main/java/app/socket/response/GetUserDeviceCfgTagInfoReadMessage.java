/*
 * Wraps a reply whose body decodes to GetUserDeviceCfgTagInfoResponse. It is a ReadResponseMessage
 * subtype whose only added behaviour is choosing that protobuf type in parseBody.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetUserDeviceCfgTagInfoResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 4420) carrying a GetUserDeviceCfgTagInfoResponse body.
 */
public class GetUserDeviceCfgTagInfoReadMessage extends ReadResponseMessage<GetUserDeviceCfgTagInfoResponse> {

    public GetUserDeviceCfgTagInfoReadMessage() {
        super();
    }

    /**
     * Header fields and body pass straight to the superclass constructor, and a failure raised
     * there surfaces as InvalidProtocolBufferNanoException.
     */
    public GetUserDeviceCfgTagInfoReadMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public GetUserDeviceCfgTagInfoResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Decoding is left wholly to the generated nano parser, so bad wire data throws
        // InvalidProtocolBufferNanoException instead of returning a message.
        return GetUserDeviceCfgTagInfoResponse.parseFrom(body);
    }
}
