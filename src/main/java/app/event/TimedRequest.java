/*
 * A ListenerHolder with a long and an int parameter that must be supplied with the listener,
 * because the only constructor takes all three.
 */
package app.event;

import com.valrerix.smarthome.contract.OnResponseListener;

public class TimedRequest extends ListenerHolder {

    public long longParam;
    public int intParam;

    public TimedRequest(long longParam, int intParam, OnResponseListener listener) {
        super(listener);

        this.longParam = longParam;
        this.intParam = intParam;
    }
}
