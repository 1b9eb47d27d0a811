/*
 * Supplies heartbeat messages for a MINA KeepAliveFilter: each request is a ping from
 * MessageFactory.buildPing, and only a Message with command id 4 counts as its reply. isRequest
 * always returns false, so pings from the peer are never answered.
 */
package com.valrerix.smarthome.socket.service;

import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;

public class KeepAliveMessageFactoryImpl implements KeepAliveMessageFactory {

    public final String keepAliveName = "keep_alive";

    @Override
    public Object getRequest(IoSession ioSession) {
        return MessageFactory.buildPing();
    }

    @Override
    public Object getResponse(IoSession ioSession, Object message) {
        // No reply is ever needed here, because isRequest never returns true.
        return null;
    }

    @Override
    public boolean isRequest(IoSession ioSession, Object message) {
        return false;
    }

    @Override
    public boolean isResponse(IoSession ioSession, Object message) {
        // 命令号4为心跳响应
        if (message instanceof Message && ((Message) message).getCommandId().intValue() == 4) {
            return true;
        }

        return false;
    }
}
