/*
 * Base of the request classes, holding an OnResponseListener; the constructor always replaces the
 * null initializer.
 */
package app.event;

import com.valrerix.smarthome.contract.OnResponseListener;

public class ListenerHolder {

    public OnResponseListener listener = null;

    public ListenerHolder(OnResponseListener listener){
        this.listener = listener;
    }
}
