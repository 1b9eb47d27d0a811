/*
 * Gives the generic ReadResponseMessage reader a SetDeviceRGBWResponse decoder, making this class
 * the typed reader for that reply's body.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.SetDeviceRGBWResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1050) carrying a SetDeviceRGBWResponse body.
 */
public class SetDeviceRGBWResponseMessage extends ReadResponseMessage<SetDeviceRGBWResponse> {

    public SetDeviceRGBWResponseMessage() {
        super();
    }

    /**
     * Header values and body bytes pass to the superclass without checks.
     */
    public SetDeviceRGBWResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Corrupt bytes make nano parseFrom throw InvalidProtocolBufferNanoException, and an empty
     * array yields a SetDeviceRGBWResponse whose fields are all defaults.
     */
    @Override
    public SetDeviceRGBWResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return SetDeviceRGBWResponse.parseFrom(body);
    }
}
