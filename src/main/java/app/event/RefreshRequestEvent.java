/*
 * Request event that adds nothing beyond passing its response listener to ListenerHolder.
 */
package app.event;

import com.valrerix.smarthome.contract.OnResponseListener;

public class RefreshRequestEvent extends ListenerHolder {
    public RefreshRequestEvent(OnResponseListener listener) {
        super(listener);
    }
}
