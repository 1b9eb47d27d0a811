/*
 * Request event whose only state is the response listener passed to ListenerHolder.
 */
package app.event;

import com.valrerix.smarthome.contract.OnResponseListener;

public class DeleteRequestEvent extends ListenerHolder {
    public DeleteRequestEvent(OnResponseListener listener) {
        super(listener);
    }
}
