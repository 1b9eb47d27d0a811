/*
 * Decodes a reply body as ModifyDeviceInfoResponse. The class is a thin ReadResponseMessage
 * subtype whose parseBody names the protobuf type to build.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ModifyDeviceInfoResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1032) carrying a ModifyDeviceInfoResponse body.
 */
public class ModifyDeviceInfoResponseMessage extends ReadResponseMessage<ModifyDeviceInfoResponse> {

    public ModifyDeviceInfoResponseMessage() {
        super();
    }

    /**
     * Passes both lengths, the version, command id, sequence number and body unchanged, and
     * propagates the superclass's InvalidProtocolBufferNanoException.
     */
    public ModifyDeviceInfoResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public ModifyDeviceInfoResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // An empty body gives all-default fields, and truncated or corrupt bytes throw.
        return ModifyDeviceInfoResponse.parseFrom(body);
    }
}
