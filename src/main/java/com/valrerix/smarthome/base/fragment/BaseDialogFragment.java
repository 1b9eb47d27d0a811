/*
 * Base dialog fragment that collects pending update registrations and turns them into a delayed
 * onPeriodicCheck call. Registrations are kept either locally in a SparseArray keyed by code, or
 * in the shared NetWorkTaskManager keyed by class. A check is posted as MSG_CHECK on the handler
 * after getDelayMillis in three cases: registering while active, resuming with local entries, or
 * being unhidden. The handler runs onPeriodicCheck and clears the local entries only if the dialog
 * is still active and something is pending. onCreate must run before any scheduling, because it
 * creates the handler. The toast helpers forward to the hosting BaseActivity.
 */
package com.valrerix.smarthome.base.fragment;

import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.utils.NetWorkUtils;

import app.core.notify.CodedResponse;
import app.core.notify.NetWorkTaskManager;
import app.ui.fragment.presenter.FragmentPresenter;
import app.util.weak.WeakHandler;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class BaseDialogFragment extends DialogFragment {

    /**
     * Set through setPresenter and may stay null; onDestroyView only calls checkAttached when it
     * is set.
     */
    public FragmentPresenter presenter;
    /**
     * Null until onCreate, so every path that reaches scheduleCheck requires onCreate to have run.
     */
    public WeakHandler handler = null;
    public HashMap<String, Disposable> disposables = new HashMap<>();
    /**
     * Local registrations keyed by CodedResponse code; addRegistration merges a second
     * registration with the same code into the first.
     */
    public SparseArray<CodedResponse> registrations = new SparseArray<>();

    public static final int MSG_CHECK = 1;
    public static final int DEFAULT_DELAY_MS = 600;

    /**
     * Override to change how long MSG_CHECK waits; with the default, the check runs 600 ms after
     * it is requested.
     */
    public int getDelayMillis() {
        return DEFAULT_DELAY_MS;
    }

    /**
     * Reaches the dialog through getT and drops the message when that yields null.
     */
    public static class DialogHandler extends WeakHandler<BaseDialogFragment> {

        public DialogHandler(BaseDialogFragment dialog) {
            super(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseDialogFragment dialog = getT();
            if (dialog == null) {
                return;
            }

            switch (msg.what) {
                case MSG_CHECK:
                    // A check that fires after the dialog was hidden or removed is dropped, not
                    // retried; onHiddenChanged posts a new one when the dialog is shown again.
                    if (!dialog.isActive()) {
                        return;
                    }

                    // Runs when local registrations are pending, or when the manager holds entries
                    // for this class; if the manager has none and nothing is local, the check
                    // is skipped and local state stays as is.
                    if (!dialog.isRegistrationsEmpty() || dialog.hasRegistrations(dialog.getClass())) {
                        dialog.onPeriodicCheck();
                        // Only local entries are cleared; manager entries for the class stay, so
                        // later checks keep running onPeriodicCheck until those entries are
                        // removed.
                        dialog.clearRegistrations();
                    }
                    break;
                default:
                    // Any other what value goes to the onMessage hook, which does nothing unless
                    // overridden.
                    dialog.onMessage(msg);
            }
        }
    }

    public void onMessage(Message message) {
    }

    public void onPeriodicCheck() {
    }

    /**
     * Active means added to an activity and not hidden; this gates both scheduling and the
     * handler's check.
     */
    public boolean isActive() {
        return isAdded() && !isHidden();
    }

    /**
     * Each call posts another message without removing earlier ones. Several registrations in a
     * row therefore each trigger a check; after the first, the rest run onPeriodicCheck only if
     * something is still pending.
     */
    private void scheduleCheck() {
        Message message = handler.obtainMessage(MSG_CHECK);
        handler.sendMessageDelayed(message, getDelayMillis());
    }

    public void requestCheck() {
        if (isActive()) {
            scheduleCheck();
        }
    }

    /**
     * Returns false while detached instead of calling NetWorkUtils without a context.
     */
    public boolean isNetworkAvailable() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return false;
        }
        return NetWorkUtils.isNetworkAvailable(fragmentActivity);
    }

    /**
     * Casts the host to BaseActivity, so the dialog must be shown from one; does nothing while
     * detached.
     */
    public void showToast2(int resId) {
        FragmentActivity fragmentActivity = getActivity();
        if(fragmentActivity!=null){
            ((BaseActivity)fragmentActivity).showToast(resId);
        }
    }

    public void showToast3(String hint) {
        FragmentActivity fragmentActivity = getActivity();
        if(fragmentActivity!=null){
            ((BaseActivity)fragmentActivity).showToast(hint);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new DialogHandler(this);
    }

    @Override
    public void onDestroyView() {
        // The null token makes removeCallbacksAndMessages drop every queued message for this
        // handler, so no check runs after the view is gone.
        registrations.clear();
        handler.removeCallbacksAndMessages(null);
        if (presenter != null) {
            presenter.checkAttached();
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the dialog always schedules a check, even with nothing local; the handler then
        // decides using the manager's state.
        if (!hidden) {
            scheduleCheck();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only local entries trigger a check on resume; manager entries alone do not.
        if (!isRegistrationsEmpty()) {
            scheduleCheck();
        }
    }

    /**
     * The Short is unboxed to the int key, so a null code throws.
     */
    public void removeRegistration(Short code) {
        registrations.delete(code);
    }

    public HashMap<String, Disposable> getDisposables() {
        return disposables;
    }

    public void setPresenter(FragmentPresenter presenter) {
        this.presenter = presenter;
    }

    public void addRegistrationById(Short code) {
        addRegistration(new CodedResponse<>(code));
    }

    /**
     * Merges by code. Adding code 5 twice keeps the first CodedResponse and appends the second's
     * items to it, so getRegistration(5) still returns the first object.
     */
    public void addRegistration(CodedResponse registration) {
        CodedResponse existing = registrations.get(registration.getCode());
        if (existing == null) {
            registrations.put(registration.getCode(), registration);
        } else {
            existing.addAll(registration.items);
        }
        if (isActive()) {
            scheduleCheck();
        }
    }

    /**
     * Delegates to the manager's remove for the class, whereas findRegistrations and
     * hasRegistrations use get.
     */
    public SparseArray getRegistrations(Class locator) {
        return NetWorkTaskManager.getInstance().remove(locator);
    }

    public boolean isRegistrationsEmpty() {
        return registrations.size() == 0;
    }

    public SparseArray getOwnRegistrations() {
        return getRegistrations(getClass());
    }

    public void clearRegistrations() {
        registrations.clear();
    }

    public SparseArray<CodedResponse> findRegistrations(Class locator) {
        return NetWorkTaskManager.getInstance().get(locator);
    }

    public CodedResponse getRegistration(Short code) {
        return registrations.get(code);
    }

    /**
     * A missing array and an empty array both count as nothing registered.
     */
    public boolean hasRegistrations(Class locator) {
        SparseArray<CodedResponse> items = NetWorkTaskManager.getInstance().get(locator);
        return items != null && items.size() > 0;
    }

    public void removeRegistration(Class locator, short code) {
        SparseArray<CodedResponse> items = NetWorkTaskManager.getInstance().get(locator);
        if (items != null) {
            // The short code is widened to the int key that SparseArray.remove takes.
            items.remove(code);
        }
    }

    public void register(Class locator, short code) {
        register(locator, new CodedResponse(code));
    }

    /**
     * Unlike addRegistration, this writes to the shared manager under any given class, so the
     * handler of the fragment with that runtime class sees it through hasRegistrations.
     */
    public void register(Class locator, CodedResponse codedResponse) {
        NetWorkTaskManager.getInstance().put(locator, codedResponse);
        if (isActive()) {
            scheduleCheck();
        }
    }

    public void register(CodedResponse codedResponse) {
        register(getClass(), codedResponse);
    }

    /**
     * Registers under this instance's runtime class, the same key the handler checks.
     */
    public void register(short code) {
        CodedResponse codedResponse = new CodedResponse(code);
        register(getClass(), codedResponse);
    }

}
