/*
 * Holds a public lock object and an enabled flag, false initially, that setEnabled changes. The
 * constructor does nothing with its context.
 */
package app.sync;

import android.content.Context;

public class ThreadGate {

    public Object lock = new Object();
    public boolean enabled = false;

    public ThreadGate(Context context) {
        synchronized (lock) {
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
