/*
 * Gives MINA's codec filter one MyDataEncoder and one MyDataDecoder, created once per factory and
 * returned for every session. Sharing works because the decoder declares no fields, and
 * CumulativeProtocolDecoder keeps each session's partial data in that session's attributes.
 */
package com.valrerix.smarthome.socket.service;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

public class MyCodecFactory implements ProtocolCodecFactory {

    public MyDataEncoder encoder;
    public MyDataDecoder decoder;

    public MyCodecFactory() {
        encoder = new MyDataEncoder();
        decoder = new MyDataDecoder();
    }

    @Override
    public ProtocolDecoder getDecoder(IoSession ioSession) throws Exception {
        return decoder;
    }

    @Override
    public ProtocolEncoder getEncoder(IoSession ioSession) throws Exception {
        return encoder;
    }
}
