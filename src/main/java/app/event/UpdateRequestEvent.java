/*
 * Request event whose constructor only forwards the response listener to ListenerHolder.
 */
package app.event;

import com.valrerix.smarthome.contract.OnResponseListener;

public class UpdateRequestEvent extends ListenerHolder {

    public UpdateRequestEvent(OnResponseListener listener) {
        super(listener);
    }
}
