/*
 * Base fragment with the same registration-and-check cycle as the dialog base, but gated by
 * isVisible. It also holds a host loading-dialog listener and a tag-keyed store of RxJava
 * subscriptions. onAttach requires the host to implement LoadingDialogListener and throws
 * otherwise; onDetach drops the listener, so the loading helpers do nothing while detached. Adding
 * a registration, locally by code or in NetWorkTaskManager by class, posts MSG_CHECK after
 * getDelayMillis when the fragment is visible; the handler then runs onPeriodicCheck and clears
 * local entries. onDestroyView cancels queued messages, clears local entries and disposes every
 * stored subscription. The aliases near the end map other names onto these calls.
 */
package com.valrerix.smarthome.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.utils.NetWorkUtils;

import app.core.notify.CodedResponse;
import app.core.notify.NetWorkTaskManager;
import app.ui.fragment.presenter.FragmentPresenter;
import app.util.weak.WeakHandler;

import com.valrerix.smarthome.R;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BaseFragment<T extends FragmentPresenter> extends Fragment {

    public T presenter;
    public WeakHandler handler = null;
    /**
     * The host activity, set in onAttach and cleared in onDetach.
     */
    public BaseFragment.LoadingDialogListener listener;
    /**
     * Keyed by tag: addDisposable disposes an entry it replaces, and onDestroyView disposes and
     * empties the whole map.
     */
    public HashMap<String, Disposable> disposables = new HashMap<>();
    /**
     * Local registrations keyed by CodedResponse code; addRegistration merges any with the same
     * code.
     */
    public SparseArray<CodedResponse> registrations = new SparseArray<>();

    public static final int MSG_CHECK = 1;
    public static final int DEFAULT_DELAY_MS = 600;

    /**
     * Override to change the wait before MSG_CHECK runs; with the default it runs 600 ms after the
     * request.
     */
    public int getDelayMillis() {
        return DEFAULT_DELAY_MS;
    }

    public static class FragmentHandler extends WeakHandler<BaseFragment> {

        public FragmentHandler(BaseFragment fragment) {
            super(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseFragment dialog = getT();
            if (dialog == null) {
                return;
            }
            switch (msg.what) {
                case MSG_CHECK:
                    // Fragment.isVisible also requires a view attached to a window and set
                    // visible, so a check that fires while the fragment is off screen is dropped.
                    if (!dialog.isVisible()) {
                        return;
                    }
                    // Same rule as the dialog: pending local registrations, or some registered in
                    // the manager for this class.
                    if (!dialog.isRegistrationsEmpty() || dialog.hasRegistrations(dialog.getClass())) {
                        dialog.onPeriodicCheck();
                        // Only local entries are cleared; manager entries for the class stay and
                        // make later checks run onPeriodicCheck again.
                        dialog.clearRegistrations();
                    }
                    break;
                default:
                    dialog.onMessage(msg);
            }
        }
    }

    public void onMessage(Message message) {
    }

    public void onPeriodicCheck() {
    }

    /**
     * Each call adds one more delayed message; earlier queued ones are not removed.
     */
    private void scheduleCheck() {
        Message message = handler.obtainMessage(MSG_CHECK);
        handler.sendMessageDelayed(message, getDelayMillis());
    }

    public void requestCheck() {
        if (isVisible()) {
            scheduleCheck();
        }
    }

    public boolean isNetworkAvailable() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return false;
        }
        return NetWorkUtils.isNetworkAvailable(fragmentActivity);
    }

    /**
     * Uses the application context, so it still answers while detached, whereas isNetworkAvailable
     * returns false then.
     */
    public boolean isNetworkAvailableApp() {
        return NetWorkUtils.isNetworkAvailable(ValreRixAppManager.instance().application());
    }

    public void showNoNetworkToast(){
        showToast5(R.string.hy_no_network_again);
    }

    /**
     * Casts the host to BaseActivity; does nothing while detached.
     */
    public void showToast5(int resId) {
        FragmentActivity fragmentActivity = getActivity();
        if(fragmentActivity!=null){
            ((BaseActivity)fragmentActivity).showToast(resId);
        }
    }

    public void showToast4(String hint) {
        FragmentActivity fragmentActivity = getActivity();
        if(fragmentActivity!=null){
            ((BaseActivity)fragmentActivity).showToast(hint);
        }
    }

    /**
     * Does nothing between onDetach and the next onAttach, while listener is null.
     */
    public void showLoadingDialog2() {
        if (listener != null) {
            listener.showLoadingDialog();
        }
    }

    public void cancelLoading() {
        if (listener != null) {
            listener.cancelLoadingDialog();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // For example, attaching to an activity that lacks the interface throws a RuntimeException
        // naming that activity.
        if (context instanceof BaseFragment.LoadingDialogListener) {
            listener = (BaseFragment.LoadingDialogListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement LoadingDialogListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new FragmentHandler(this);
    }

    @Override
    public void onDestroyView() {
        // Unlike the dialog base, this also disposes every tracked subscription when the view is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        registrations.clear();
        disposeAllDisposables();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared after super.onDetach, so the loading helpers stop forwarding once detached.
        listener = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment always schedules a check; the handler decides from local and
        // manager state.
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

    public void removeRegistration(Short code) {
        registrations.delete(code);
    }

    /**
     * Removes the entry without disposing it, so the caller owns the returned subscription.
     */
    public Disposable removeDisposable(String tag) {
        return disposables.remove(tag);
    }

    public HashMap<String, Disposable> getDisposables() {
        return disposables;
    }

    public void setPresenter(T presenter) {
        this.presenter = presenter;
    }

    public void addRegistrationById(Short code) {
        addRegistration(new CodedResponse<>(code));
    }

    /**
     * Merges by code: adding code 5 twice keeps the first CodedResponse and appends the second's
     * items to it.
     */
    public void addRegistration(CodedResponse registration) {
        CodedResponse existing = registrations.get(registration.getCode());
        if (existing == null) {
            registrations.put(registration.getCode(), registration);
        } else {
            existing.addAll(registration.items);
        }
        if (isVisible()) {
            scheduleCheck();
        }
    }

    /**
     * Uses the manager's remove for the class, whereas findRegistrations and hasRegistrations use
     * get.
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
            items.remove(code);
        }
    }

    public void register(Class locator, short code) {
        register(locator, new CodedResponse(code));
    }

    /**
     * Writes to the shared manager under any class; the fragment with that runtime class sees the
     * entry on its next check.
     */
    public void register(Class locator, CodedResponse codedResponse) {
        NetWorkTaskManager.getInstance().put(locator, codedResponse);
        if (isVisible()) {
            scheduleCheck();
        }
    }

    public void register(CodedResponse codedResponse) {
        register(getClass(), codedResponse);
    }

    public void register(short code) {
        CodedResponse codedResponse = new CodedResponse(code);
        register(getClass(), codedResponse);
    }

    /**
     * @param tag      rxjava生命周期事件的Key
     * @param observer 待管理的Disposable
     */
    public void addDisposable(String tag, Disposable observer) {
        // A subscription stored under an existing tag replaces the old one, which is disposed.
        Disposable old = disposables.put(tag, observer);
        // Storing the same object again under its own tag skips disposal, so the subscription
        // keeps running.
        if (old != null && old != observer && !old.isDisposed()) {
            old.dispose();
        }
    }

    /**
     * 取消所有rxjava订阅
     */
    public void disposeAllDisposables() {
        // Disposes each live entry and then empties the map, so getDisposable returns null
        // afterwards.
        Set<Map.Entry<String, Disposable>> entrySet = disposables.entrySet();
        for (Map.Entry<String, Disposable> entry : entrySet) {
            Disposable disposable = entry.getValue();
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        disposables.clear();
    }

    /**
     * 根据tag取单个Disposable
     */
    public Disposable getDisposable(String tag) {
        // Returns null for an unknown tag.
        return disposables.get(tag);
    }


    /**
     * The pending updates under the names the home screens use: feedback, event and the plain
     * toast calls are the registrations and toasts above.
     */
    public CodedResponse feedback(Short code) {
        return getRegistration(code);
    }

    public void removeFeedback(Short code) {
        removeRegistration(code);
    }

    public void clearFeedbacks() {
        clearRegistrations();
    }

    public boolean isFeedbackEmpty() {
        return isRegistrationsEmpty();
    }

    public SparseArray<CodedResponse> findFeedback(Class locator) {
        return findRegistrations(locator);
    }

    public CodedResponse getEvent(Short code) {
        return getRegistration(code);
    }

    public void removeEvent(Short code) {
        removeRegistration(code);
    }

    /**
     * Stores the code locally on this fragment, whereas setNeedUpdate puts it in the shared
     * manager under this class.
     */
    public void markNeedUpdate(Short code) {
        addRegistrationById(code);
    }

    public void setNeedUpdate(Short code) {
        // Unboxes the code, so a null code throws before anything is registered.
        register(code.shortValue());
    }

    public void showToast(String hint) {
        showToast4(hint);
    }

    public void showToast(int resId) {
        showToast5(resId);
    }

    /**
     * Implemented by the host activity; onAttach enforces this.
     */
    public interface LoadingDialogListener {
        void showLoadingDialog();

        void cancelLoadingDialog();
    }

}
