/*
 * Loads one device's alarms in pages from the Ez API service and deletes single alarms through
 * EZOpenSDK, reporting results to SelroFenAlarmListActivity on the main thread. loadFirstPage
 * hands page 0 to setAlarms, while loadMore passes a later page to appendAlarms; both go through
 * queryAlarms, which limits results to the last seven days and PAGE_SIZE items. Each request
 * registers its Disposable under a fixed key on subscribe and removes it when the stream ends.
 * Every callback checks for a missing activity and drops the result if it is gone.
 */
package com.valrerix.smarthome.presenter.camera;

import android.accounts.NetworkErrorException;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.baselibrary.exception.EzAndroidErrorCode;
import com.valrerix.smarthome.model.dto.SelroFenAlarmDto;
import com.valrerix.smarthome.model.http.response.GetSelroFenAlarmListResult;
import com.valrerix.smarthome.model.prefs.GlobalVarFactory;
import com.valrerix.smarthome.ui.camera.SelroFenAlarmListActivity;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;

import app.event.MessageHolder;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelroFenAlarmLisatPresenter extends AuthBasePresenter<SelroFenAlarmListActivity> {

    /**
     * Page size sent with every query; both loads use it, so the page index alone selects which
     * window is returned.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Keys under which the pending first-page and load-more requests are registered with
     * addDisposable and later removed; deletion uses its own literal key.
     */
    public static final String GET_FIRST_ALARM_LIST = "getFirstDeviceAlarmList";
    public static final String GET_LOAD_MORE_ALARM_LIST = "getLoadMoreDeviceAlarmList";

    public SelroFenAlarmLisatPresenter(SelroFenAlarmListActivity selroFenAlarmListActivity) {
        super(selroFenAlarmListActivity);
    }

    /**
     * Builds a fresh request on every call, reading the stored token and computing the start time
     * at that moment.
     */
    private Observable<GetSelroFenAlarmListResult> queryAlarms(String equipmentId, int total, int page) {
        String token = GlobalVarFactory.instance().getYsToken();
        // The window is seven days counted back from the current time of day, with Calendar.add
        // rolling over month boundaries.
        Calendar cl = Calendar.getInstance();
        // alarms of the last seven days
        cl.add(Calendar.DATE, -7);
        long startTime = cl.getTimeInMillis();
        return ValreRixAppManager.instance().getHttpManager().getEzApiService()
                .getSelroFenAlarmList(token, equipmentId, total, page, startTime, 2, -1);
    }

    /**
     * Requests page 0; on success the activity receives both the raw result and a newly built DTO
     * list through setAlarms, unlike appendAlarms in loadMore.
     */
    public void loadFirstPage(String equipmentId) {
        queryAlarms(equipmentId, PAGE_SIZE, 0).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetSelroFenAlarmListResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(GET_FIRST_ALARM_LIST, d);
                    }

                    @Override
                    public void onNext(GetSelroFenAlarmListResult result) {
                        SelroFenAlarmListActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.setAlarmListResult(result);
                        // A null data list yields an empty list instead of skipping setAlarms, so
                        // the activity is still called with an empty set.
                        List<SelroFenAlarmDto> selroFenAlarms = new ArrayList<>();
                        List<GetSelroFenAlarmListResult.DataBean> list = result.getData();
                        if (list != null) {
                            for (GetSelroFenAlarmListResult.DataBean alarm : list) {
                                selroFenAlarms.add(new SelroFenAlarmDto(alarm));
                            }
                        }
                        activity.setAlarms(selroFenAlarms);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The key is removed before the activity check, so the entry is cleared
                        // even when the screen is gone.
                        removeDispose(GET_FIRST_ALARM_LIST);
                        SelroFenAlarmListActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // Both branches stop the refresh and load-more indicators; only a
                        // NetworkErrorException maps to the failure view, and any other error,
                        // including HTTP or parse errors, is shown as a timeout.
                        if (e instanceof NetworkErrorException) {
                            activity.stopRefreshAndLoadMore();
                            activity.showLoadFailure();
                        } else {
                            activity.stopRefreshAndLoadMore();
                            activity.showLoadTimeout();
                        }

                    }

                    @Override
                    public void onComplete() {
                        removeDispose(GET_FIRST_ALARM_LIST);
                        SelroFenAlarmListActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.stopRefreshAndLoadMore();
                    }
                });
    }

    /**
     * The caller supplies the page index, which goes straight to the API; this method does not
     * track which page comes next.
     */
    public void loadMore(String equipmentId, int page) {
        queryAlarms(equipmentId, PAGE_SIZE, page).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetSelroFenAlarmListResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(GET_LOAD_MORE_ALARM_LIST, d);
                    }

                    @Override
                    public void onNext(GetSelroFenAlarmListResult result) {
                        SelroFenAlarmListActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // The raw result is stored even when the page turns out empty, before the
                        // check below.
                        activity.setAlarmListResult(result);
                        // A total of zero from the server page info means no further data; the
                        // notice goes out over EventBus instead of through the activity. A missing
                        // data list is treated the same way.
                        if (result.getPage().getTotal() == 0 || result.getData() == null) {
                            EventBus.getDefault().post(new MessageHolder("没有更多数据了"));
                        } else {
                            List<SelroFenAlarmDto> selroFenAlarms = new ArrayList<>();
                            // Here the data list is known to be non-null, so it is converted
                            // directly and appended to what the activity already holds.
                            for (GetSelroFenAlarmListResult.DataBean alarm : result.getData()) {
                                selroFenAlarms.add(new SelroFenAlarmDto(alarm));
                            }
                            activity.appendAlarms(selroFenAlarms);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        removeDispose(GET_LOAD_MORE_ALARM_LIST);
                        SelroFenAlarmListActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        if (e instanceof NetworkErrorException) {
                            activity.stopRefreshAndLoadMore();
                            activity.showLoadFailure();
                        } else {
                            activity.stopRefreshAndLoadMore();
                            activity.showLoadTimeout();
                        }
                    }

                    @Override
                    public void onComplete() {
                        removeDispose(GET_LOAD_MORE_ALARM_LIST);
                        SelroFenAlarmListActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.stopRefreshAndLoadMore();
                    }
                });
    }


    /**
     * Deletes one alarm through the blocking EZOpenSDK call on a new thread. procStart on
     * subscribe is paired with procComplete in both terminal callbacks, so it is balanced on
     * success and on error.
     */
    public void deleteAlarm2(final String alarmId) {

        // generate invokes the consumer until it signals completion; emitting one value and then
        // onComplete makes it produce exactly one Boolean.
        Observable.generate(new Consumer<Emitter<Boolean>>() {
            @Override
            public void accept(Emitter<Boolean> emitter) throws Exception {
                ArrayList<String> delMsg = new ArrayList<>();
                delMsg.add(alarmId);
                // The SDK takes a list, so the single id is wrapped; an exception it throws
                // reaches onError instead of a false result.
                emitter.onNext(EZOpenSDK.getInstance().deleteAlarm(delMsg));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable("delAlarmMsgByAlarmId", d);
                        procStart();
                    }

                    @Override
                    public void onNext(Boolean result) {
                        SelroFenAlarmListActivity activity = getActivity();
                        if (activity != null) {
                            // A true result removes the row locally by id and confirms with a
                            // toast; false leaves the list unchanged and shows a retry toast.
                            if (result) {
                                activity.removeAlarm(alarmId);
                                activity.showToast("删除成功");
                            } else {
                                activity.showToast("删除失败，请重试");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        procComplete();
                        removeDispose("delAlarmMsgByAlarmId");
                        SelroFenAlarmListActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // For SDK errors the numeric code is looked up as a string in
                        // EzAndroidErrorCode; if no text is mapped, the exception's own message is
                        // shown, and other errors get the generic retry toast.
                        if (e instanceof BaseException) {
                            String err = EzAndroidErrorCode.getErrorMessage(String.valueOf(((BaseException) e).getErrorCode()));
                            if (err != null) {
                                activity.showToast(err);
                            } else {
                                activity.showToast(e.getMessage());
                            }
                        } else {
                            activity.showToast("删除失败，请重试");
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Runs after onNext, so the activity has already been updated when
                        // progress ends.
                        procComplete();
                        removeDispose("delAlarmMsgByAlarmId");
                    }
                });

    }
}
