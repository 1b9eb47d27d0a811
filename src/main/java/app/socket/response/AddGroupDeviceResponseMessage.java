/*
 * Typed socket reply whose body decodes into an AddGroupDeviceResponse; only the body decoding is
 * specific to this class.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.AddGroupDeviceResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

public class AddGroupDeviceResponseMessage extends ReadResponseMessage<AddGroupDeviceResponse> {

    public AddGroupDeviceResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public AddGroupDeviceResponse parseBody(byte[] bodyData) throws InvalidProtocolBufferNanoException {
        // Decoding keeps no state: nothing is cached here, and a malformed body surfaces as
        // InvalidProtocolBufferNanoException.
        return AddGroupDeviceResponse.parseFrom(bodyData);
    }
}
