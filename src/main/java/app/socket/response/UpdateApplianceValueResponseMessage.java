/*
 * Holds a received socket reply whose body decodes into an UpdateApplianceValueResponse protobuf;
 * the header values stay in ReadResponseMessage.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.UpdateApplianceValueResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * 遥控设备
 */
public class UpdateApplianceValueResponseMessage extends ReadResponseMessage<UpdateApplianceValueResponse> {

    public UpdateApplianceValueResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public UpdateApplianceValueResponse parseBody(byte[] bodyData) throws InvalidProtocolBufferNanoException {
        // parseFrom builds the response from the full byte array and throws
        // InvalidProtocolBufferNanoException on malformed bytes, leaving the caller to handle it.
        return UpdateApplianceValueResponse.parseFrom(bodyData);
    }
}
