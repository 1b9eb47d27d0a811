/*
 * Handler that holds its target only weakly, so pending messages do not keep the target alive.
 * handleMessage first runs the base handling, then drops the message if the target has been
 * collected. Otherwise it passes the live target and the message to simpleHandleMessage, which
 * does nothing unless a subclass overrides it.
 */
package app.util.weak;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler<T> extends Handler {

    public WeakReference<T> wrf = null;
    public WeakHandler(T referent) {
        super();
        this.wrf = new WeakReference<T>(referent);
    }

    public WeakHandler(Looper looper,T referent) {
        super(looper);
        this.wrf = new WeakReference<T>(referent);
    }

    public T getT(){
        return wrf.get();
    }

    public void simpleHandleMessage(T object , Message msg){};

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        T object = getT();
        if (object == null){
            return;
        }
        simpleHandleMessage(object,msg);
    }
}
