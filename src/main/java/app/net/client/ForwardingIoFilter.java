/*
 * A MINA filter that passes every session event to the next filter in the chain unchanged, without
 * altering, dropping or reordering anything. Each override makes exactly one nextFilter call with
 * the same session and arguments; removing one would stop that event from reaching later filters
 * and the handler. It can be added to a filter chain as an interception point where code can be
 * hooked into specific events.
 */
package app.net.client;

import org.apache.mina.core.filterchain.IoFilter;
import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.core.write.WriteRequest;

/**
 * Socket数据拦截过滤类
 */
public class ForwardingIoFilter extends IoFilterAdapter {

    /**
     * Set once by the constructor; no filter method reads it.
     */
    public final String tag;

    /**
     * ForwardingIoFilter构造函数
     *
     * @param tag 标签
     */
    public ForwardingIoFilter(String tag) {
        this.tag = tag;
    }

    @Override
    public void exceptionCaught(IoFilter.NextFilter nextFilter, IoSession session, Throwable cause) throws Exception {
        nextFilter.exceptionCaught(session, cause);
    }

    @Override
    public void messageReceived(IoFilter.NextFilter nextFilter, IoSession session, Object message) throws Exception {
        // Received messages pass through as the same object, so filters further down see exactly
        // what earlier filters produced.
        nextFilter.messageReceived(session, message);
    }

    @Override
    public void messageSent(IoFilter.NextFilter nextFilter, IoSession session, WriteRequest writeRequest) throws Exception {
        writeRequest.getOriginalRequest().getMessage();
        // The write request is forwarded as is, so the sent notification still carries the
        // original message.
        nextFilter.messageSent(session, writeRequest);
    }

    @Override
    public void sessionClosed(IoFilter.NextFilter nextFilter, IoSession session) throws Exception {
        nextFilter.sessionClosed(session);
    }

    @Override
    public void sessionCreated(IoFilter.NextFilter nextFilter, IoSession session) throws Exception {
        nextFilter.sessionCreated(session);
    }

    @Override
    public void sessionIdle(IoFilter.NextFilter nextFilter, IoSession session, IdleStatus status) throws Exception {
        nextFilter.sessionIdle(session, status);
    }

    @Override
    public void sessionOpened(IoFilter.NextFilter nextFilter, IoSession session) throws Exception {
        nextFilter.sessionOpened(session);
    }
}
