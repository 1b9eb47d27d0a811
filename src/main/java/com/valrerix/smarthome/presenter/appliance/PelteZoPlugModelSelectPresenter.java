/*
 * Drives the appliance model selection screen: it fetches model lists over the HTTP API and sends
 * two kinds of appliance modification over the smart-home socket. loadModels requests and parses
 * off the main thread, then delivers results to the activity on the main thread. The socket calls
 * report back through an OnResponseListener. All three paths report progress through procStart and
 * procComplete from the base presenter. Each callback here that uses the activity directly first
 * checks that getActivity still returns one, since the screen may be gone when a reply arrives.
 */
package com.valrerix.smarthome.presenter.appliance;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.http.response.GetModelsResult;
import com.valrerix.smarthome.socket.entity.nano.ApplianceExtra;
import com.valrerix.smarthome.socket.entity.nano.ModifyApplianceRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.appliance.PelteZoPlugModelSelectActivity;

import app.event.MessageHolder;
import app.model.group.NamedStringList;
import app.download.StatusCodeException;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.request.ModifyApplianceMessage;
import app.socket.response.ModifyApplianceResponseMessage;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Des: 空调型号选择Presenter
 */

public class PelteZoPlugModelSelectPresenter extends AuthBasePresenter<PelteZoPlugModelSelectActivity> {
    public PelteZoPlugModelSelectPresenter(PelteZoPlugModelSelectActivity view) {
        super(view);
    }

    /**
     * 加载空调型号列表
     *
     * @param brandId 品牌 id
     */
    public void loadModels(String brandId) {
        // Both the request and the mapping run on new threads, and only the final observeOn moves
        // delivery to the main thread, so the Function below must not touch views.
        ValreRixAppManager.instance().getAppComponent().getApiService().getModels(brandId).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread())
                .map(new Function<GetModelsResult, List<NamedStringList>>() {
                    @Override
                    public List<NamedStringList> apply(GetModelsResult getModelsResult) throws Exception {
                        List<NamedStringList> list = new ArrayList<>();
                        // A nonzero error code becomes a StatusCodeException, which RxJava routes
                        // to onError instead of onNext; its desc is then shown as a toast.
                        if (getModelsResult.getErrorCode() != 0) {
                            throw new StatusCodeException(getModelsResult.getErrorCode(), getModelsResult.getErrorMsg());
                        }
                        //解析
                        Map<String, ArrayList<String>> galleries = getModelsResult.getSupportIrlibs();
                        if (galleries != null) {
                            for (Map.Entry<String, ArrayList<String>> entry : galleries.entrySet()) {
                                String category = entry.getKey();
                                ArrayList<String> models = entry.getValue();
                                list.add(new NamedStringList(category, "", models));
                            }
                        }

                        return list;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<NamedStringList>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                PelteZoPlugModelSelectPresenter.this.procStart();
            }

            @Override
            public void onNext(List<NamedStringList> namedStringLists) {
                PelteZoPlugModelSelectActivity activity = getActivity();
                if (activity==null){
                    return;
                }
                // An empty list, including the null-map case, shows the no-data state instead of
                // empty groups.
                if (namedStringLists.isEmpty()) {
                    activity.showNoData();
                } else {
                    activity.showGroups(namedStringLists);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                PelteZoPlugModelSelectActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // Ends the progress state before showing the toast and the failure view. Errors
                // other than StatusCodeException get no toast, only the failure view.
                procComplete();
                if (throwable instanceof StatusCodeException) {
                    activity.showToast(((StatusCodeException) throwable).desc);
                }
                activity.showLoadFailure();
            }

            @Override
            public void onComplete() {
                // Runs after onNext on success, so the progress state started in onSubscribe ends
                // here and not in onNext.
                procComplete();
            }
        });
    }

    /**
     * 更新家电的附加信息
     *
     * @param appliance    要更新的家电
     * @param irLibraryId  红外库id
     * @param irLibraryKey 红外库key
     */
    public void updateApplianceExtra(final ApplianceInfoEntity appliance, String irLibraryId, String irLibraryKey) {
        final ModifyApplianceRequest request = new ModifyApplianceRequest();
        // Modification type 6 sends the IR library id and key inside an ApplianceExtra attached to
        // the request, which the appliance id identifies.
        request.setModifyType(6);
        request.extra = new ApplianceExtra();
        request.extra.setIrLibraryId(irLibraryId);
        request.extra.setIrLibraryKey(irLibraryKey);
        request.setApplianceId(appliance.getId());
        ModifyApplianceMessage message = MessageFactory.buildModifyAppliance(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyApplianceResponseMessage>() {
            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onSuccess(ModifyApplianceResponseMessage response) {
                PelteZoPlugModelSelectActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // Closes the screen once the server accepts the change.
                activity.finish();
            }

            @Override
            public void onFailure(ModifyApplianceResponseMessage response) {

                // Flag 10019 opens the password error dialog instead of the generic failure
                // handling; every other flag goes to procFailure.
                if (response.getFlags() == 10019) {
                    final PelteZoPlugModelSelectActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.showPasswordErrorDialog();

                } else {
                    procFailure(response);
                }
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }
        });
    }

    /**
     * 设置家电使用irlib模式时的密码
     *
     * @param applianceId 家电id
     * @param irlibId     irlib模式的库id
     * @param password    密码
     */
    public void setAppliancePassword(int applianceId, String irlibId, String password) {
        final ModifyApplianceRequest request = new ModifyApplianceRequest();
        // Modification type 8 sends the library id and password as direct request fields, not
        // inside an extra as updateApplianceExtra does.
        request.setModifyType(8);
        request.setApplianceId(applianceId);
        request.setIrlibId(irlibId);
        request.setPassword(password);
        ModifyApplianceMessage message = MessageFactory.buildModifyAppliance(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyApplianceResponseMessage>() {
            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onSuccess(ModifyApplianceResponseMessage response) {
                PelteZoPlugModelSelectActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // Success is announced as an EventBus MessageHolder instead of a call on the
                // activity, so subscribers elsewhere learn of it. Nothing is posted if the
                // activity is gone.
                EventBus.getDefault().post(new MessageHolder("设置密码成功"));
            }

            @Override
            public void onFailure(ModifyApplianceResponseMessage response) {
                // Unlike updateApplianceExtra, no flag gets special handling here.
                procFailure(response);
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }
        });
    }
}
