/*
 * Request event holding only the response listener handed to ListenerHolder.
 */
package app.event;

import com.valrerix.smarthome.contract.OnResponseListener;

public class QueryRequestEvent extends ListenerHolder {
    public QueryRequestEvent(OnResponseListener listener) {
        super(listener);
    }
}
