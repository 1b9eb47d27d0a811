/*
 * Wraps a Ping body with command id 3 for sending, and decodes received bytes into a Ping.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.Ping;
import com.valrerix.smarthome.socket.message.Message;

public class PingMessage extends Message<Ping> {

    public PingMessage(int sn, Ping body) {
        super(sn, body);
        setCommandId(3);
    }

    public PingMessage(int length, int sn, Short version, Integer commandId, Integer result, byte[] body) throws InvalidProtocolBufferNanoException {
        super(length, sn, version, commandId, result, body);
    }

    @Override
    public Ping parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // The fully qualified name refers to the same imported Ping type, so the qualification
        // changes nothing.
        return com.valrerix.smarthome.socket.entity.nano.Ping.parseFrom(body);
    }
}
