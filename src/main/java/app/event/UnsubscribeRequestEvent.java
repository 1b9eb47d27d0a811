/*
 * Request event that only hands its response listener to ListenerHolder.
 */
package app.event;

import com.valrerix.smarthome.contract.OnResponseListener;

public class UnsubscribeRequestEvent extends ListenerHolder {
    public UnsubscribeRequestEvent(OnResponseListener listener) {
        super(listener);
    }
}
