/*
 * Adds a timestamp and a retry count alongside the response listener that this constructor passes
 * to ListenerHolder.
 */
package app.event;

import com.valrerix.smarthome.contract.OnResponseListener;

public class TimedRequestEvent extends ListenerHolder {
    public long timestamp;
    public int retryCount;

    public TimedRequestEvent(long timestamp, int retryCount, OnResponseListener listener) {
        super(listener);
        this.timestamp = timestamp;
        this.retryCount = retryCount;
    }
}
