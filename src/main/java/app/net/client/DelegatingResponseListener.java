/*
 * Wraps an optional inner listener and relays every response event to it, so a subclass can add
 * behaviour while the caller's listener still receives all callbacks. Every relay is skipped when
 * the delegate is null, so a null listener is allowed. Only onSuccess and processResult also run
 * the superclass logic, and they run it before the delegate.
 */
package app.net.client;

import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.socket.message.Message;

public abstract class DelegatingResponseListener<T extends Message> extends OnResponseListener<T> {

    /**
     * May be null; left as a raw type, so the delegate's generic parameter is not checked against
     * T.
     */
    public OnResponseListener delegate;

    public DelegatingResponseListener(OnResponseListener listener) {
        this.delegate = listener;
    }

    @Override
    public void notifyUpdate(T data) {
        if (delegate != null) {
            delegate.notifyUpdate(data);
        }
    }

    @Override
    public void onComplete() {
        if (delegate != null) {
            delegate.onComplete();
        }
    }

    @Override
    public void onError(Exception exception) {
        if (delegate != null) {
            delegate.onError(exception);
        }
    }

    @Override
    public void onFailure(T data) {
        if (delegate != null) {
            delegate.onFailure(data);
        }
    }

    @Override
    public void onStart() {
        if (delegate != null) {
            delegate.onStart();
        }
    }

    @Override
    public void onSuccess(T data) {
        // The superclass runs before the delegate, so its effects are in place by the time the
        // caller's listener sees the data.
        super.onSuccess(data);
        if (delegate != null) {
            delegate.onSuccess(data);
            // The delegate's isNotify flag decides whether a success also fires notifyUpdate,
            // which relays the same data to the delegate a second time.
            if (delegate.isNotify()) {
                notifyUpdate(data);
            }
        } else {
            // With no delegate, notifyUpdate still runs so a subclass override is reached; this
            // class's own version then does nothing.
            notifyUpdate(data);
        }
    }

    @Override
    public void processResult(T t) {
        super.processResult(t);
        if (delegate != null) {
            delegate.processResult(t);
        }
    }
}
