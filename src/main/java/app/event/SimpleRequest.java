/*
 * A ListenerHolder that adds nothing beyond the listener it passes to its superclass.
 */
package app.event;

import com.valrerix.smarthome.contract.OnResponseListener;

public class SimpleRequest extends ListenerHolder {

    public SimpleRequest(OnResponseListener listener) {
        super(listener);
    }
}
