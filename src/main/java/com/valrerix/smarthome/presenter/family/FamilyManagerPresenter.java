/*
 * Backs the family management screen: it asks the server for the user's families, reads the
 * families stored locally for the current user, sorts them and hands the list to the activity. It
 * also switches the active family, and it turns family change notifications from the EventBus into
 * coded updates for the activity. The uid and family id in UserPrefs decide which database rows
 * are read and which family is marked selected. On a successful server fetch, requestFamilyList
 * calls loadFamilyList. The procStart and procComplete calls bracket each request so the base
 * presenter can track its progress.
 */
package com.valrerix.smarthome.presenter.family;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.FamilyInfoInUpdateHomePageEvent;
import com.valrerix.smarthome.event.FamilyRoleInfoChangeEvent;
import com.valrerix.smarthome.event.FamilyUpdatedEvent;
import com.valrerix.smarthome.event.SelectFamilyUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.FamilyInfoEntityDao;
import com.valrerix.smarthome.model.dto.FamilyInfoDto;
import com.valrerix.smarthome.model.entity.FamilyInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.SelectFamilyResponse;
import com.valrerix.smarthome.ui.family.FamilyManagerActivity;
import com.valrerix.smarthome.utils.Tools;

import app.socket.response.SelectFamilyResponseMessage;
import app.socket.response.GetFamiliesResponseMessage;
import app.core.notify.CodedResponse;
import app.event.TimedRequest;
import app.event.FamilyInfoEvent;
import app.event.FamilyActionMsgEvent;
import app.event.FamilyActionNotifyEvent;
import app.event.FamilyMemberDeletedEvent;
import app.core.notify.ProtocolCodes;
import app.prefs.UserPrefs;
import app.text.StringUtils2;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every callback looks up the activity through getActivity() and does nothing to the UI when it is
 * null, so late results cannot reach a screen that is gone.
 */
public class FamilyManagerPresenter extends AuthBasePresenter<FamilyManagerActivity> {

    public FamilyManagerPresenter(FamilyManagerActivity activity) {
        super(activity);
    }

    /*请求所有的家庭信息 */
    public void requestFamilyList() {
        // isNotify returns false, while the listener built inside switchFamily returns true.
        OnResponseListener<GetFamiliesResponseMessage> listener = new OnResponseListener<GetFamiliesResponseMessage>() {

            @Override
            public boolean isNotify() {
                return false;
            }

            @Override
            public void onFailure(GetFamiliesResponseMessage message) {
                // procFailure runs before the null check, so the failure is reported even when the
                // screen is gone.
                FamilyManagerActivity activity = (FamilyManagerActivity) getActivity();
                procFailure(message);
                if (activity == null) {
                    return;
                }
                activity.showLoadFailure();
            }

            @Override
            public void onSuccess(GetFamiliesResponseMessage message) {
                // The response body is not read; the list shown is rebuilt from the local database
                // by loadFamilyList after the event is posted.
                EventBus.getDefault().post(new FamilyInfoInUpdateHomePageEvent());
                loadFamilyList();
            }

            @Override
            public void onComplete() {
                FamilyManagerPresenter.this.procComplete();
            }

            @Override
            public void onError(Exception error) {
                FamilyManagerActivity activity = (FamilyManagerActivity) getActivity();
                if (activity == null) {
                    procError(error);
                    return;
                }
                // The error type picks the message: NetworkErrorException gives the network error
                // view, TimeoutException the timeout view, and anything else the generic load
                // failure.
                if (error instanceof NetworkErrorException) {
                    activity.showNetworkError();
                } else if (error instanceof TimeoutException) {
                    activity.showLoadTimeout();
                } else {
                    activity.showLoadFailure();
                }

                // The error is passed on after the screen shows its message, or before returning
                // when the activity is null.
                procError(error);
            }

            @Override
            public void onStart() {
                procStart();
            }
        };
        ValreRixAppManager.instance().getPresenter().requestFamilies(listener);
    }

    /**
     * Shows the stored families whose name contains filter, debounced under the key
     * "updateAllListView" so that a new call replaces the pending one.
     */
    public void updateFamilyListView(String filter) {
        Disposable disposable = this.delDispose("updateAllListView");
        // Wait longer when a previous update was still pending
        int forecast = 0;
        // If the subscription previously kept under the key was not yet disposed, the next query
        // waits 1000 ms; otherwise it waits only 5 ms.
        if ((disposable != null && !disposable.isDisposed())) {
            forecast = 1000;
        } else {
            forecast = 5;
        }
        // The filter is delayed on a new thread, then queried on the database scheduler, sorted on
        // another new thread, and shown on the main thread.
        addDisposable(
                "updateAllListView",
                Observable.just(filter)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(Schedulers.newThread())
                        .delay(forecast, TimeUnit.MILLISECONDS)
                        .observeOn(ValreRixAppManager
                                .instance().getAppComponent().getDbScheduler()).flatMap(new Function<String, ObservableSource<List<FamilyInfoDto>>>() {
                    @Override
                    public ObservableSource<List<FamilyInfoDto>> apply(String t) throws Exception {
                        return Observable.just(queryFamilyList(t));
                    }
                }).observeOn(Schedulers.newThread())
                        .flatMap(new Function<List<FamilyInfoDto>, ObservableSource<List<FamilyInfoDto>>>() {
                            @Override
                            public ObservableSource<List<FamilyInfoDto>> apply(List<FamilyInfoDto> familyInfoDtoList) throws Exception {
                                Collections.sort(familyInfoDtoList, new Comparator<FamilyInfoDto>() {
                                    @Override
                                    public int compare(FamilyInfoDto dto1, FamilyInfoDto dto2) {

                                        // The selected family always sorts first, whatever its
                                        // note.
                                        if (dto1.selected && !dto2.selected) {
                                            return -1;
                                        }
                                        if (!dto1.selected && dto2.selected) {
                                            return 1;
                                        }

                                        String s1 = Tools.normalizeText(dto1.familyInfo.getFamilyNote());
                                        String s2 = Tools.normalizeText(dto2.familyInfo.getFamilyNote());
                                        // A family with a non-empty normalized note sorts before
                                        // one without. For example, notes "b" and "" put "b"
                                        // first, and two empty notes compare equal.
                                        if (TextUtils.isEmpty(s1) && TextUtils.isEmpty(s2)) {
                                            return 0;
                                        } else if (!TextUtils.isEmpty(s1) && TextUtils.isEmpty(s2)) {
                                            return -1;
                                        } else if (TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2)) {
                                            return 1;
                                        } else {
                                            // When both notes are non-empty, they are passed
                                            // through StringUtils2.convert with an empty second
                                            // argument and then compared case-insensitively, so
                                            // "apple" and "Apple" compare equal.
                                            s1 = StringUtils2.convert(s1, "");
                                            s2 = StringUtils2.convert(s2, "");
                                            return s1.toLowerCase().compareTo(s2.toLowerCase());
                                        }
                                    }
                                });

                                return Observable.just(familyInfoDtoList);
                            }
                        }).observeOn(AndroidSchedulers
                                .mainThread()).subscribe(new Consumer<List<FamilyInfoDto>>() {
                            @Override
                            public void accept(List<FamilyInfoDto> list) throws Exception {
                                // This runs on the main thread, and the result is dropped if the
                                // activity is gone.
                                FamilyManagerActivity activity = (FamilyManagerActivity) getActivity();
                                if (activity == null) {
                                    return;
                                }
                                activity.showFamilies(list);
                            }
                        })
        );

    }

    /**
     * Builds DTOs for the current uid's families. An empty filter returns all of them; otherwise
     * the name must contain the filter as a LIKE "%filter%" substring, so "Home" matches "My
     * Home".
     */
    private List<FamilyInfoDto> queryFamilyList(String filter) {
        Long uid = UserPrefs.getInstance().getUid();

        Integer familyId = UserPrefs.getInstance().getFamilyId();
        List<FamilyInfoDto> list = new ArrayList<>();

        List<FamilyInfoEntity> familyList;
        if (TextUtils.isEmpty(filter)) {
            familyList = ValreRixAppManager.instance().getAppComponent().getFamilyInfoEntityDao().queryBuilder()
                    .where(FamilyInfoEntityDao.Properties.uid.eq(uid)).list();
        } else {
            familyList = ValreRixAppManager.instance().getAppComponent().getFamilyInfoEntityDao().queryBuilder()
                    .where(FamilyInfoEntityDao.Properties.uid.eq(uid), FamilyInfoEntityDao.Properties.name.like("%" + filter + "%")).list();
        }
        FamilyInfoDto dto = new FamilyInfoDto();
        for (FamilyInfoEntity info : familyList) {
            FamilyInfoDto infoDto = dto.withFamilyInfo(info);
            // A family is marked selected when its family code equals the family id stored in
            // UserPrefs.
            infoDto.selected = familyId == infoDto.familyInfo.getFamilyCode();
            list.add(infoDto);
        }
        return list;
    }


    /**
     * Reloads all of the current user's families from the database without a filter. The selected
     * family comes first, the rest follow by member count in descending order, and the result is
     * shown on the main thread.
     */
    public void loadFamilyList() {

        // The generator emits one list and completes straight away, so the stream produces a
        // single value.
        Observable.generate(new Consumer<Emitter<List<FamilyInfoDto>>>() {
            @Override
            public void accept(Emitter<List<FamilyInfoDto>> listEmitter) throws Exception {
                Long uid = UserPrefs.getInstance().getUid();

                Integer familyId = UserPrefs.getInstance().getFamilyId();

                List<FamilyInfoEntity> familyList = ValreRixAppManager.instance().getAppComponent().getFamilyInfoEntityDao().queryBuilder()
                        .where(FamilyInfoEntityDao.Properties.uid.eq(uid)).list();

                List<FamilyInfoDto> list = new ArrayList<>();
                FamilyInfoDto dto = new FamilyInfoDto();
                FamilyInfoDto infoDto = null;
                for (FamilyInfoEntity info : familyList) {
                    infoDto = dto.withFamilyInfo(info);
                    infoDto.selected = familyId == infoDto.familyInfo.getFamilyCode();
                    list.add(infoDto);
                }
                listEmitter.onNext(list);
                listEmitter.onComplete();
            }
        }).subscribeOn(ValreRixAppManager
                .instance().getAppComponent().getDbScheduler()).observeOn(ValreRixAppManager
                .instance().getAppComponent().getDbScheduler()).flatMap(new Function<List<FamilyInfoDto>, ObservableSource<List<FamilyInfoDto>>>() {
            @Override
            public ObservableSource<List<FamilyInfoDto>> apply(List<FamilyInfoDto> familyInfoDtoList) throws Exception {
                Collections.sort(familyInfoDtoList, new Comparator<FamilyInfoDto>() {
                    @Override
                    public int compare(FamilyInfoDto dto1, FamilyInfoDto dto2) {
                        if (dto1.selected && !dto2.selected) {
                            return -1;
                        }
                        if (!dto1.selected && dto2.selected) {
                            return 1;
                        }
                        // Subtracting dto1's member count from dto2's puts larger families first.
                        // For example, counts 5 and 2 give 2 - 5 = -3, so the family with 5
                        // members sorts ahead.
                        return dto2.familyInfo.memberCount - dto1.familyInfo.memberCount;
                    }
                });
                return Observable.just(familyInfoDtoList);
            }
        }).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Observer<List<FamilyInfoDto>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // procStart is called when the subscription begins, and both onError and
                // onComplete call procComplete, so every start is closed either way.
                procStart();
            }

            @Override
            public void onNext(List<FamilyInfoDto> familyInfoDtoList) {
                FamilyManagerActivity activity = (FamilyManagerActivity) getActivity();
                if (activity == null) {
                    return;
                }
                activity.showFamilies(familyInfoDtoList);
            }

            @Override
            public void onError(Throwable e) {
                // The error is not shown to the user; it only ends the progress state.
                procComplete();
            }

            @Override
            public void onComplete() {
                procComplete();
            }
        });


    }

    /**
     * Asks the server to make familyCode the active family. The local state and the screen change
     * only after the server confirms.
     */
    public void switchFamily(int familyCode) {
        OnResponseListener<SelectFamilyResponseMessage> listener = new OnResponseListener<SelectFamilyResponseMessage>() {
            @Override
            public void onFailure(SelectFamilyResponseMessage message) {
                // On failure or error the activity's list is refreshed so that it shows the stored
                // selection again.
                FamilyManagerPresenter.this.procFailure(message);
                FamilyManagerActivity activity = (FamilyManagerActivity) getActivity();
                if (activity != null) {
                    activity.refreshList();
                }
            }

            @Override
            public void onSuccess(SelectFamilyResponseMessage message) {
                FamilyManagerActivity activity = (FamilyManagerActivity) getActivity();
                SelectFamilyResponse selectFamilyResponse = message.getBody();
                Long uid = UserPrefs.getInstance().getUid();
                // The new id and type come from the server response body, not from the familyCode
                // argument.
                int newFamilyCode = selectFamilyResponse.familyInfo.getFamilyId();
                int newFamilyType = selectFamilyResponse.familyInfo.getFamilyType();

                // The preferences are updated before any event is posted, so subscribers that read
                // UserPrefs already see the new family.
                UserPrefs.getInstance().setFamilyIdAndType(newFamilyCode, newFamilyType);

                //1、切换家庭后，更新家庭信息
                EventBus.getDefault().post(new SelectFamilyUpdatedEvent());

                // A timed request for the new family is posted with a listener whose isNotify
                // returns true. It is posted even when the activity is already gone.
                EventBus.getDefault().post(new TimedRequest(uid, newFamilyCode, new OnResponseListener() {
                    @Override
                    public boolean isNotify() {
                        return true;
                    }
                }));

                // The stored state and the posted events above do not depend on the activity; only
                // the selection highlight needs it.
                if (activity == null) {
                    return;
                }

                activity.updateSelection(newFamilyCode);
            }

            @Override
            public void onComplete() {
                FamilyManagerPresenter.this.procComplete();
            }

            @Override
            public void onError(Exception error) {
                FamilyManagerPresenter.this.procError(error);
                FamilyManagerActivity activity = (FamilyManagerActivity) getActivity();
                if (activity != null) {
                    activity.refreshList();
                }
            }

            @Override
            public void onStart() {
                FamilyManagerPresenter.this.procStart();
            }
        };
        ValreRixAppManager.instance()
                .getPresenter().selectFamily(familyCode, listener);
    }

    /**
     * Each of the EventBus handlers below runs on the main thread and passes its notification to
     * the activity through setNeedUpdate, doing nothing when the activity is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyAddEvent(FamilyInfoEvent event) {
        FamilyManagerActivity activity = (FamilyManagerActivity) getActivity();
        if (activity == null) {
            return;
        }
        // The event payload is wrapped in a CodedResponse tagged with a protocol code, so the
        // activity can tell the update kinds apart.
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.CODE_FAMILY_ADD);
        codedResponse.add(event.info);

        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyChangeOwnerEvent(FamilyActionMsgEvent event) {
        FamilyManagerActivity activity = (FamilyManagerActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.CODE_209);
        codedResponse.add(event.notification);

        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyExitEvent(FamilyActionNotifyEvent event) {
        FamilyManagerActivity activity = (FamilyManagerActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.CODE_210);
        codedResponse.add(event.notification);

        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyMemberDeletedEvent1(FamilyMemberDeletedEvent event) {
        FamilyManagerActivity activity = (FamilyManagerActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.CODE_49);
        codedResponse.add(event.notification);

        activity.setNeedUpdate(codedResponse);
    }

    /**
     * Unlike the handlers above, this one and the role-change handler pass only a protocol code,
     * with no payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyUpdatedEvent(FamilyUpdatedEvent event) {
        FamilyManagerActivity activity = (FamilyManagerActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(ProtocolCodes.CODE_51);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyRoleInfoChangeEvent1(FamilyRoleInfoChangeEvent event) {
        FamilyManagerActivity activity = (FamilyManagerActivity) getActivity();
        if (activity == null) {
            return;
        }
        // A role change in the family is reported under its own code; the event's fields are not
        // read.
        activity.setNeedUpdate(ProtocolCodes.CODE_808);
    }
}
