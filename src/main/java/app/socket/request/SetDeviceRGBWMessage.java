/*
 * Frames a request to set a device's RGBW value for sending, and rebuilds one from received header
 * fields and protobuf bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.SetDeviceRGBWRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a SetDeviceRGBWRequest body; outgoing messages are tagged with command id 1049, the reply comes back as 1050.
 */
public class SetDeviceRGBWMessage extends Message<SetDeviceRGBWRequest> {

    /**
     * Command id assignment follows the superclass call so that it overrides whatever the
     * superclass set.
     */
    public SetDeviceRGBWMessage(int seqNo, SetDeviceRGBWRequest body) {
        super(seqNo, body);
        setCommandId(1049);
    }

    /**
     * Receiving constructor; the declared exception lets a decoding failure propagate to the
     * caller.
     */
    public SetDeviceRGBWMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the nano protobuf parser; invalid input throws InvalidProtocolBufferNanoException.
     */
    @Override
    public SetDeviceRGBWRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return SetDeviceRGBWRequest.parseFrom(body);
    }
}
