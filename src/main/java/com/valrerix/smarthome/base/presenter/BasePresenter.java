/*
 * Base presenter for an activity. It holds the activity weakly, registers itself with it on
 * construction, and tracks RxJava subscriptions by key, so a new one under the same key cancels
 * the old one. The loading and toast helpers forward to the activity and do nothing once it has
 * been collected. Errors and failed socket messages are turned into user text and posted as
 * MessageHolder events on the default EventBus, not shown directly. It also offers a
 * fire-and-forget version check, greenDAO lookups of cached family and gateway rows, and a
 * main-thread EventBus handler that passes UpdateEvent to the activity.
 */
package com.valrerix.smarthome.base.presenter;

import android.accounts.NetworkErrorException;
import android.util.Log;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.baselibrary.exception.ValreRixErrorCode;
import com.valrerix.smarthome.event.SettingRedPointUpdateEvent;
import com.valrerix.smarthome.event.UpdateEvent;
import com.valrerix.smarthome.gmodel.dao.FamilyInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GatewayInfoEntityDao;
import com.valrerix.smarthome.model.entity.FamilyInfoEntity;
import com.valrerix.smarthome.model.entity.GatewayInfoEntity;
import com.valrerix.smarthome.model.http.response.AppCheckVersionResult;
import com.valrerix.smarthome.model.prefs.AppVersionRedPointPref;
import com.valrerix.smarthome.socket.message.Message;

import app.download.StatusCodeException;
import app.event.MessageHolder;

import com.valrerix.smarthome.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基础的Presenter
 */

public abstract class BasePresenter<T extends BaseActivity> {
    //弱引用持有
    public WeakReference<T> mWrfActivity;
    /**
     * Strong keys: an entry stays until it is removed, so removeDisposeAll disposes every
     * subscription still held.
     */
    public HashMap<String, Disposable> mDisposableHashMap = new HashMap<>();

    /**
     * Disposes any live subscription already under the key before storing the new one; adding
     * twice under the same key cancels the first request.
     */
    public void addDisposable(String key, Disposable disposable) {
        Disposable remove = mDisposableHashMap.remove(key);
        if (remove != null && !remove.isDisposed()) {
            remove.dispose();
        }
        mDisposableHashMap.put(key, disposable);
    }

    /**
     * Removes without disposing, so the caller gets the subscription back and owns it.
     */
    public Disposable delDispose(String key) {
        return mDisposableHashMap.remove(key);
    }

    /**
     * The warning is logged even when the key was absent.
     */
    public void removeDispose(String key) {
        Disposable remove = mDisposableHashMap.remove(key);
        if (remove != null && !remove.isDisposed()) {
            remove.dispose();
        }
        Log.w("disposable", this.getClass().getSimpleName() + " remove " + key);
    }

    /**
     * Disposes but does not remove entries; disposed subscriptions stay in the map until replaced.
     */
    public void removeDisposeAll() {
        Set<Map.Entry<String, Disposable>> entries = mDisposableHashMap.entrySet();
        Iterator<Map.Entry<String, Disposable>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Disposable disposable = iterator.next().getValue();
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        Log.w("disposable", this.getClass().getSimpleName() + " remove all");
    }

    /**
     * Null once the activity has been collected; each forwarding helper checks for this first.
     */
    public T getActivity() {
        return mWrfActivity.get();
    }

    /**
     * Only disposes: the entries stay in the map.
     */
    public void detachView() {
        removeDisposeAll();
    }

    /**
     * setPresenter runs inside the base constructor, before any subclass constructor body or field
     * initializer. A null activity throws here.
     */
    public BasePresenter(T activity) {
        mWrfActivity = new WeakReference<>(activity);
        activity.setPresenter(this);
    }

    public void showLoadingDialog() {
        T activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.showLoadingDialog();
    }

    public void showLoadingDialog(String message) {
        T activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.showLoadingDialog(message);
    }

    public void cancelLoadingDialog() {
        T activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.cancelLoadingDialog();
    }

    public void showNoWorkConnectedToast() {
        T t = getActivity();
        if (t == null) return;
        // Posts with the activity class attached, unlike procError's network message, which posts
        // only the resource id.
        EventBus.getDefault().post(new MessageHolder(t.getClass(), R.string.hy_no_network_again));
    }

    public void procStart() {
        T activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.showLoadingDialog();
    }

    public void procStart(String hint) {
        T activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.showLoadingDialog(hint);
    }

    public void procComplete() {
        T activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.cancelLoadingDialog();
    }

    public void showToast(String content) {
        T activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.showToast(content);
    }


    public void procError(Throwable throwable) {
        // Falls back to a built-in failure text for errors that match no specific case.
        procError(throwable, "请求失败,请重试.");
    }

    public void procError(Throwable t, String defaultMessage) {
        // The stack trace is printed for every throwable, including the ones that post nothing.
        t.printStackTrace();
        if (t instanceof StatusCodeException) {
            int statusCode = ((StatusCodeException) t).getStatusCode();
            // A StatusCodeException with status -10001 returns here, so no message is posted.
            if (statusCode == -10001) {
                return;
            }
        }
        // Checked in order with instanceof: NetworkErrorException and UnknownHostException post
        // the no-network resource, SocketTimeoutException posts a fixed timeout text, and anything
        // else posts defaultMessage.
        if(t instanceof NetworkErrorException){
            EventBus.getDefault().post(new MessageHolder(R.string.hy_no_network_again));
        }else if (t instanceof UnknownHostException) {
            EventBus.getDefault().post(new MessageHolder(R.string.hy_no_network_again));
        } else if (t instanceof SocketTimeoutException) {
            EventBus.getDefault().post(new MessageHolder("连接网络超时，请检查网络后重试"));
        } else {
            EventBus.getDefault().post(new MessageHolder(defaultMessage));
        }
    }

    public void procFailure(Message message) {
        procFailure(message, "操作失败,请重试");
    }

    public void procFailure(Message message, String defaultMessage) {
        // Maps the message's flags to text through ValreRixErrorCode, passing defaultMessage as
        // the fallback.
        String textMsg = ValreRixErrorCode.getMessageOrDefault(message.getFlags(), defaultMessage);
        EventBus.getDefault().post(new MessageHolder(textMsg));
    }

    /**
     * Cancels any subscription under the task's key before starting the new one, so addDisposable
     * then finds the key empty.
     */
    public void run(KeyedDisposableTask disposableTask) {
        String key = disposableTask.getKey();
        removeDispose(key);
        addDisposable(key, disposableTask.run());
    }

    public void checkVersion(String type) {
        // Subscribes and observes on new threads, so onNext writes the pref and posts the event
        // off the main thread. The Disposable from onSubscribe is not stored, so removeDisposeAll
        // does not stop this call.
        ValreRixAppManager.instance().getAppComponent().getAppService().checkVersion(type).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).subscribe(new Observer<AppCheckVersionResult>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Failures are only recorded through the statistics adapter; no message is posted
                // to the user.
                BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), e);
            }

            @Override
            public void onNext(AppCheckVersionResult o) {
                AppVersionRedPointPref.getInstance().setLastVersionCode(o.getVersion_code());
                EventBus.getDefault().post(new SettingRedPointUpdateEvent());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * Supplies the key and starts the work; run must return the Disposable so the presenter can
     * track and cancel it.
     */
    public interface KeyedDisposableTask {
        Disposable run();

        String getKey();
    }


    /**
     * Matches uid, familyId and gatewayId together; limit(1) with unique yields the single row, or
     * null when none matches.
     */
    public GatewayInfoEntity getGatewayInfoFromLocal(long uid, int familyId, long gatewayId) {
        return ValreRixAppManager.instance().getAppComponent().getGatewayInfoEntityDao().queryBuilder().where(GatewayInfoEntityDao.Properties.familyId.eq(familyId), GatewayInfoEntityDao.Properties.gatewayId.eq(gatewayId), GatewayInfoEntityDao.Properties.uid.eq(uid)).limit(1).unique();
    }

    public FamilyInfoEntity getFamilyInfoFromLocal(long uid, int familyId){
        return ValreRixAppManager.instance()
                .getAppComponent()
                .getFamilyInfoEntityDao()
                .queryBuilder()
                .where(FamilyInfoEntityDao.Properties.uid.eq(uid),
                        FamilyInfoEntityDao.Properties.familyId.eq(familyId))
                .limit(1)
                .unique();
    }

    /**
     * EventBus delivers this on the main thread; it is ignored once the activity is gone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(UpdateEvent event) {
        T t = getActivity();
        if (t == null) return;
        t.sendUpdateEvent();
    }
}
