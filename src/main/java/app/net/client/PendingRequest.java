/*
 * Records a request that has been sent over the socket and is still waiting for its reply: the
 * message, its sequence number, creation time and listener, plus timeout, retry, interval, cancel
 * and defer settings. Identity comes from the sequence number alone through equals and hashCode,
 * while ordering comes from creation time through compareTo. A priority queue of these therefore
 * hands out the oldest request first, and a hash-based lookup finds a request by sequence number.
 */
package app.net.client;

import androidx.annotation.NonNull;

import com.valrerix.smarthome.contract.OnResponseListener;

/**
 * 待回复请求
 */
public class PendingRequest<R extends com.valrerix.smarthome.socket.message.Message> implements Comparable<PendingRequest> {
    public static final int DEFAULT_TIMEOUT = 3000;
    public boolean deferred = false;
    /**
     * Starts at DEFAULT_TIMEOUT, 3000, and is changed only through setTimeout.
     */
    public long timeout = (long) DEFAULT_TIMEOUT;
    //重传次数
    public int retryCount = 1;
    public static final int DEFAULT_INTERVAL = 2000;
    /**
     * Starts at DEFAULT_INTERVAL, 2000, and is changed only through setInterval.
     */
    public long interval = (long) DEFAULT_INTERVAL;
    //是否已被取消：当前消息客户端不再关注了
    public boolean cancelled = false;
    public int sequenceNumber;
    public com.valrerix.smarthome.socket.message.Message request;

    /**
     * 请求内容生成的时间
     */
    public long createdTime;
    public OnResponseListener listener;

    /**
     * 构造函数
     *
     * @param request
     */
    public PendingRequest(com.valrerix.smarthome.socket.message.Message request) {
        // Copied once from the message; a later setRequest does not refresh it, so the stored
        // number and the message's own number can differ afterwards.
        this.sequenceNumber = request.getSeqNo();
        this.request = request;
        // Stamped with the wall-clock time at construction and used as the ordering key in
        // compareTo.
        this.createdTime = System.currentTimeMillis();
    }

    /**
     * 设置请求监听
     *
     * @param listener
     */
    public void setListener(OnResponseListener listener) {
        this.listener = listener;
    }

    /***
     * 设置是否已被取消，当前消息客户端不再需要关注了
     * @param cancelled
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * 获取请求监听
     *
     * @return
     */
    public OnResponseListener getListener() {
        return this.listener;
    }

    /**
     * 获取请求超时时间
     *
     * @return
     */
    public long getTimeout() {
        return this.timeout;
    }

    /**
     * 获取重传次数
     *
     * @return
     */
    public int getRetryCount() {
        return this.retryCount;
    }

    /**
     * 判断是否相等
     *
     * @param object
     * @return
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && PendingRequest.class == object.getClass()) {
            PendingRequest other = (PendingRequest) object;
            // Only sequence numbers are compared, so two records with the same number but
            // different messages or listeners count as equal.
            return this.sequenceNumber != other.sequenceNumber ? false : true;
        } else {
            return false;
        }
    }

    /**
     * 生成请求消息的时间
     *
     * @return
     */
    public long getCreatedTime() {
        return this.createdTime;
    }

    /***
     * 获取请求包ID
     * @return
     */
    public int getSequenceNumber() {
        return this.sequenceNumber;
    }

    /***
     * 是否已被取消，当前消息客户端不再需要关注了
     * @return
     */
    public boolean isCancelled() {
        return this.cancelled;
    }

    /**
     * 获取哈希值
     *
     * @return
     */
    @Override
    public int hashCode() {
        // Matches equals by returning the sequence number; changing it through setSequenceNumber
        // while the record sits in a hash-based collection leaves it in the wrong bucket.
        return this.sequenceNumber;
    }

    /**
     * 设置重传次数
     *
     * @param retryCount
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /***
     * setSequenceNumber
     *
     * @param sequenceNumber
     */
    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    /**
     * setCreatedTime
     *
     * @param createdTime 生成请求消息的时间
     */
    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    /**
     * 获取重试间隔
     *
     * @return
     */
    public long getInterval() {
        return this.interval;
    }

    /**
     * 获取消息请求
     *
     * @return
     */
    public com.valrerix.smarthome.socket.message.Message getRequest() {
        return this.request;
    }

    /**
     * 设置重试间隔
     *
     * @param interval
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * 设置超时时间
     *
     * @param timeout
     */
    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    /**
     * 设置消息请求
     *
     * @param request
     */
    public void setRequest(com.valrerix.smarthome.socket.message.Message request) {
        this.request = request;
    }

    /**
     * 设置延迟
     *
     * @param deferred
     */
    public void setDeferred(boolean deferred) {
        this.deferred = deferred;
    }

    /**
     * 比较
     *
     * @param another 其他
     * @return
     */
    @Override
    public int compareTo(@NonNull PendingRequest another) {
        // Example: createdTime 1000 against 1500 gives -500, so the older record sorts first;
        // equal times give 0 even when the sequence numbers differ.
        return (int) (createdTime - another.createdTime);
    }

}
