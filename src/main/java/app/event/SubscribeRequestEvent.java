/*
 * Request event that passes its response listener to ListenerHolder and keeps no other state.
 */
package app.event;

import com.valrerix.smarthome.contract.OnResponseListener;

public class SubscribeRequestEvent extends ListenerHolder {
    public SubscribeRequestEvent(OnResponseListener listener) {
        super(listener);
    }
}
