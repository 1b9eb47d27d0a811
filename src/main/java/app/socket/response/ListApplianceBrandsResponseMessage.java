/*
 * Holds a received socket reply whose body decodes into a ListApplianceBrandsResponse protobuf;
 * the header values stay in the ReadResponseMessage base.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListApplianceBrandsResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * 获取品牌列表
 */
public class ListApplianceBrandsResponseMessage extends ReadResponseMessage<ListApplianceBrandsResponse> {

    public ListApplianceBrandsResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public ListApplianceBrandsResponse parseBody(byte[] bodyData) throws InvalidProtocolBufferNanoException {
        // parseFrom builds a new ListApplianceBrandsResponse from the full array and throws
        // InvalidProtocolBufferNanoException on malformed bytes, which passes to the caller.
        return ListApplianceBrandsResponse.parseFrom(bodyData);
    }
}
