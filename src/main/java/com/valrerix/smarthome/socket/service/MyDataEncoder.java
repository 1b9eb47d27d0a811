/*
 * Turns outgoing Message objects into their encoded form through Message.encode before writing;
 * any other object is written unchanged.
 */
package com.valrerix.smarthome.socket.service;

import com.valrerix.smarthome.socket.message.Message;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class MyDataEncoder extends ProtocolEncoderAdapter {
    @Override
    public void encode(IoSession ioSession, Object o, ProtocolEncoderOutput protocolEncoderOutput) throws Exception {
        if (o instanceof Message) {
            protocolEncoderOutput.write(((Message) o).encode());
        } else {
            protocolEncoderOutput.write(o);
        }
    }
}
