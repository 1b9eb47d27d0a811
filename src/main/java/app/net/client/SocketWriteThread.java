package app.net.client;

import android.os.Handler;
import android.os.Message;
import android.os.Process;

import java.util.concurrent.PriorityBlockingQueue;

import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.session.IoSession;

import app.prefs.UserPrefs;

/**
 * 异步写入服务器请求队列
 */
public class SocketWriteThread extends Thread {

    /**
     * Requests come out in compareTo order, which means oldest createdTime first.
     */
    public final PriorityBlockingQueue<PendingRequest> queue;
    public final Handler handler;
    /**
     * Volatile so that a quit() call from another thread is seen by the run loop.
     */
    public volatile boolean stopRequested = false;

    /**
     * May be null, in which case write() sends nothing and returns false.
     */
    public IoSession session;

    /**
     * SocketWriteThread构造函数
     *
     * @param threadName 线程名
     * @param queue      请求队列
     * @param handler    Handler
     * @param session    IoSession
     */
    public SocketWriteThread(String threadName,
                             PriorityBlockingQueue<PendingRequest> queue,
                             Handler handler,
                             IoSession session) {
        super(threadName);
        this.queue = queue;
        this.handler = handler;
        this.session = session;
    }

    /**
     * 处理请求信息，发送至Handler
     *
     * @param pendingRequest 待请求消息
     */
    private void dispatchResult(PendingRequest pendingRequest) {
        // arg1 = 2 marks a result message, while scheduleTimeout uses arg1 = 1; what holds the
        // sequence number so the handler can match a reply to its request.
        Message message = handler.obtainMessage();
        message.what = pendingRequest.getSequenceNumber();
        message.obj = pendingRequest;
        message.arg1 = 2;
        handler.sendMessage(message);
    }

    /**
     * Stop.
     */
    public void quit() {
        // The flag must be set before the interrupt, because run() checks it only after take() has
        // been interrupted.
        this.stopRequested = true;
        this.interrupt();
    }

    /**
     * Polls the request queue and writes the requests to the session. If there are no
     * requests queued up, the method will block waiting for new requests.
     *
     * @see #quit()
     */
    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            PendingRequest pendingRequest;
            try {
                // Blocks until a request arrives; an interrupt without stopRequested only wakes
                // the loop.
                pendingRequest = (PendingRequest) queue.take();
                // The result of write() is ignored, so a failed send ends nothing here.
                write(pendingRequest.request);
            } catch (InterruptedException ex) {
                if (stopRequested)
                    break;
                else
                    continue;
            }
        }
    }

    /**
     * 处理请求超时信息，延迟发送至Handler
     *
     * @param pendingRequest 待请求消息
     */
    private void scheduleTimeout(PendingRequest pendingRequest) {
        // arg1 = 1 marks a timeout; it is delivered 3000 ms later, which matches
        // PendingRequest.DEFAULT_TIMEOUT.
        Message message = handler.obtainMessage();
        message.what = pendingRequest.getSequenceNumber();
        message.obj = pendingRequest;
        message.arg1 = 1;
        handler.sendMessageDelayed(message, 3000);
    }

    /**
     * 写入请求消息
     *
     * @param request 请求消息
     * @return boolean 写消息是否已写入
     */
    public boolean write(com.valrerix.smarthome.socket.message.Message request) {
        boolean flag = false;
        if (session != null) {
            UserPrefs.getInstance().isGatewaySwitch();
            WriteFuture write = session.write(request);
            // isWritten() is read right after an asynchronous write, so it can still be false
            // while the write is pending.
            flag = write.isWritten();
        }
        return flag;
    }
}
