/*
 * A ListenerHolder with a long and an int parameter that the constructor leaves at zero until
 * callers assign them.
 */
package app.event;

import com.valrerix.smarthome.contract.OnResponseListener;

public class CountedRequest extends ListenerHolder {

    public long longParam;
    public int intParam;

    public CountedRequest(OnResponseListener listener) {
        super(listener);

    }
}
