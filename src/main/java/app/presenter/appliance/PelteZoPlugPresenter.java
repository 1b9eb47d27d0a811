/*
 * Drives PelteZoPlugFragment. loadApplianceDetail requests one appliance's detail over the socket,
 * shows and cancels the fragment's loading view around the call, and on success pushes the
 * returned extra into the fragment, then refreshes it. Failures go to handleServerMessage and
 * exceptions to handleError. The fragment's EventBus subscription lasts from construction until
 * checkAttached, and device delete and status events are passed on as CODE_36 and CODE_39
 * CodedResponses.
 */
package app.presenter.appliance;

import android.text.TextUtils;

import com.valrerix.smarthome.base.fragment.BaseFragment;
import com.valrerix.smarthome.baselibrary.exception.ValreRixErrorCode;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.GetApplianceDetailRequest;
import com.valrerix.smarthome.socket.entity.nano.GetApplianceDetailResponse;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.appliance.PelteZoPlugFragment;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceStatusChangedEvent;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.request.GetApplianceDetailMessage;
import app.socket.response.GetApplianceDetailReadMessage;
import app.ui.fragment.presenter.FragmentPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter for PelteZoPlugFragment. It loads appliance detail over the socket and relays device
 * bus events.
 */
public class PelteZoPlugPresenter extends FragmentPresenter<PelteZoPlugFragment> {

    public PelteZoPlugPresenter(PelteZoPlugFragment fragment) {
        super(fragment);

        EventBus.getDefault().register(this);
    }

    @Override
    public void checkAttached() {
        super.checkAttached();
        EventBus.getDefault().unregister(this);
    }

    public void loadApplianceDetail(final ApplianceInfoEntity applianceInfoEntity, int commandType){
        //1.创建消息
        GetApplianceDetailRequest request = new GetApplianceDetailRequest();
        // The fields are filled as written: applianceType from the entity id, channel from the
        // entity type, applianceId from commandType and token from the entity serial.
        request.setApplianceType(applianceInfoEntity.id);
        request.setChannel(applianceInfoEntity.type);
        request.setApplianceId(commandType);
        request.setToken(applianceInfoEntity.serial);


        GetApplianceDetailMessage message = MessageFactory.buildGetApplianceDetail(request);

        //2.创建请求
        PendingRequest pendingRequest = new PendingRequest(message);
        //3.发送请求给服务器
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<GetApplianceDetailReadMessage>() {

            @Override
            public void onStart() {
                super.onStart();
                PelteZoPlugFragment fragment = getFragment();
                // The loading view is opened only if the fragment is still attached. onComplete
                // closes it the same way.
                if(null!=fragment) fragment.showLoading();
            }

            @Override
            public void onSuccess(GetApplianceDetailReadMessage message) {
                GetApplianceDetailResponse response = message.getResponse();
                PelteZoPlugFragment fragment = getFragment();

                if(null==fragment) return;

                // When the response has no appliance, nothing in the fragment changes apart from
                // the loading view closing in onComplete.
                if(null!=response.appliance){
                    // The extra is set first, then the scheduled check and the temperature and
                    // power refreshes run.
                    fragment.setExtra(response.appliance.extra);
                    fragment.scheduleCheck();
                    fragment.refreshTempPager();
                    fragment.refreshPowerText();
                    // When the message flags equal 20019, a toast shows that code's message from
                    // ValreRixErrorCode, or the given default text, and the brand and model sync
                    // is skipped.
                    if(message.getFlags()== 20019){
                        fragment.showToast4(ValreRixErrorCode.getMessageOrDefault(20019,"获取信息失败"));
                    }else{
                        // If either the brand code or the model code is empty, syncAppliance is
                        // started. Both must be present to skip it.
                        if(TextUtils.isEmpty(response.appliance.extra.getBrandCode())||TextUtils.isEmpty(response.appliance.extra.getModelCode())){
                            fragment.syncAppliance();
                        }
                    }
                }

            }

            @Override
            public void onFailure(GetApplianceDetailReadMessage message) {
                super.onFailure(message);
                // handleServerMessage runs after the listener's own failure handling.
                handleServerMessage(message);
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                handleError(e);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                PelteZoPlugFragment fragment = getFragment();
                // Closes the loading view opened in onStart, guarded the same way against a
                // detached fragment.
                if(null!=fragment) fragment.cancelLoading2();
            }
        });
    }

    /**
     * 设备删除更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
        BaseFragment fragment = getFragment();
        if (null == fragment) return;

        // The whole delete event travels under CODE_36 for the fragment to handle through
        // addRegistration.
        CodedResponse<DeviceDelUpdatedEvent> response = new CodedResponse<>(ProtocolCodes.CODE_36);
        response.add(event);
        fragment.addRegistration(response);
    }

    /**
     * 通用设备状态改变事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStatusChangedEvent(DeviceStatusChangedEvent event) {
        BaseFragment fragment = getFragment();
        if (null == fragment) return;

        // Only event.notification is wrapped, in a raw CodedResponse under CODE_39.
        CodedResponse response = new CodedResponse<>(ProtocolCodes.CODE_39);
        response.add(event.notification);
        fragment.addRegistration(response);
    }
}
