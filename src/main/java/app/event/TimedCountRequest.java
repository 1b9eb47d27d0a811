/*
 * A ListenerHolder that also carries a long and an int parameter; its only constructor requires
 * both and stores them once the listener is set.
 */
package app.event;

import com.valrerix.smarthome.contract.OnResponseListener;

public class TimedCountRequest extends ListenerHolder {

    public long longParam;
    public int intParam;

    public TimedCountRequest(long longParam, int intParam, OnResponseListener listener) {
        super(listener);

        this.longParam = longParam;
        this.intParam = intParam;
    }
}
