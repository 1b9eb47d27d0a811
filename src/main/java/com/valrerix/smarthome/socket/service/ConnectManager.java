/*
 * Owns one MINA NioSocketConnector and exposes its setup, connection and shutdown. The constructor
 * fixes socket options and installs a filter chain that first turns bytes into Message objects
 * through MyCodecFactory and then logs. Callers set a handler and a remote address before calling
 * connect, which blocks until the attempt settles.
 */
package com.valrerix.smarthome.socket.service;

import app.net.client.ForwardingIoFilter;

import java.net.InetSocketAddress;

import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.filterchain.IoFilter;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandler;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class ConnectManager {

    public static final long CONNECT_TIMEOUT_MS = 10000L; //连接超时时间(单位毫秒)

    public NioSocketConnector connector = null;


    public ConnectManager() {
        connector = new NioSocketConnector();
        connector.setConnectTimeoutMillis(CONNECT_TIMEOUT_MS);
        // The receive buffer is 4096 bytes and the send buffer 256 bytes; a linger of 0 makes
        // closing the socket abortive, discarding unsent data instead of waiting.
        connector.getSessionConfig().setReceiveBufferSize(4096);
        connector.getSessionConfig().setSendBufferSize(256);
        connector.getSessionConfig().setKeepAlive(true);
        connector.getSessionConfig().setSoLinger(0);
        DefaultIoFilterChainBuilder chain = connector.getFilterChain();
        MyCodecFactory myCodecFactory = new MyCodecFactory();
        // The codec sits first so that the logging filter, and any filter appended through
        // addFilter, sees decoded Message objects on receive.
        chain.addLast("myCoder", new ProtocolCodecFilter(myCodecFactory));
        chain.addLast("logging", new ForwardingIoFilter("mina_msg"));
    }


    /**
     * 添加过滤器
     */
    public void addFilter(String name, IoFilter filter) {
        connector.getFilterChain().addLast(name, filter);
    }



    /**
     * 获取远程地址
     *
     * @return InetSocketAddress
     */
    public InetSocketAddress getRemoteAddress() {
        return connector.getDefaultRemoteAddress();
    }


    /**
     * 连接情况
     *
     * @return true表示已连接
     */
    public boolean isConnected() {
        return connector.isActive();
    }

    /**
     * 设置远程地址
     *
     * @param address InetSocketAddress
     */
    public void setRemoteAddress(InetSocketAddress address) {
        connector.setDefaultRemoteAddress(address);
    }

    /**
     * 设置会话处理器
     *
     * @param handler IoHandler
     */
    public void setHandler(IoHandler handler) {
        connector.setHandler(handler);
    }

    /**
     * 连接
     *
     * @return ConnectFuture
     */
    public ConnectFuture connect() {
        ConnectFuture future = connector.connect();
        // Blocks the calling thread until the connection succeeds, fails or passes the 10-second
        // timeout; callers inspect the returned future to learn which.
        future.awaitUninterruptibly();
        return future;
    }

    /**
     * 连接
     *
     * @param address InetSocketAddress
     * @return ConnectFuture
     */
    public ConnectFuture connect(InetSocketAddress address) {
        ConnectFuture future = connector.connect(address);
        future.awaitUninterruptibly();
        return future;
    }

    public void dispose(boolean now) {
        if (connector != null) {
            // The flag goes straight to MINA's dispose(boolean), whose argument asks to wait for
            // the connector's threads to end; a disposed connector cannot connect again.
            connector.dispose(now);
        }
    }

}
