/*
 * Supports the screen that adds a water-leak node. It loads the stored device row for the current
 * user and family, and it forwards device-list changes from the EventBus to the activity through
 * setNeedUpdate. It also sends device-info, gas-arm-binding and leakage-point changes over the
 * socket. The @Subscribe methods run on the main thread and receive events only while this
 * presenter is registered with the EventBus. Each request is built by MessageFactory, wrapped in a
 * PendingRequest and sent through SmartHomeSocketManager.getInstance().
 */
package device.presenter;

import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.DeviceAddUpdatedEvent;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.GasArmBinding;
import com.valrerix.smarthome.socket.entity.nano.ModifyDeviceInfoRequest;
import com.valrerix.smarthome.socket.entity.nano.ModifyWaterLeakagePointRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.device.LeakWaterNodeAddActivity;

import app.socket.response.ModifyGasArmBindingResponseMessage;
import app.socket.response.ModifyWaterLeakagePointReadMessage;
import app.socket.request.ModifyDeviceInfoMessage;
import app.socket.request.ModifyGasArmBindingMessage;
import app.socket.request.ModifyWaterLeakagePointMessage;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.prefs.UserPrefs;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeakWaterNodeAddPresenter extends AuthBasePresenter<LeakWaterNodeAddActivity> {

    public LeakWaterNodeAddPresenter(LeakWaterNodeAddActivity activity) {
        super(activity);
    }

    /**
     * Looks the device up in the activity's DAO and, when found, hands it to the activity twice:
     * as the device info and as the source of the binding name.
     */
    public void loadDevice(DeviceInfoEntity entity) {
        LeakWaterNodeAddActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // User id and family id come from UserPrefs, so only rows of the signed-in account and the
        // current family can match.
        Long userId = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        // in() is given a single value here, so it works as an equality test on deviceId and
        // subId. unique() yields null when nothing matches, and greenDAO's unique() throws when
        // more than one row matches.
        DeviceInfoEntity deviceInfoEntity = activity.getDeviceInfoEntityDao().queryBuilder()
                .where(DeviceInfoEntityDao.Properties.uid.eq(userId),
                        DeviceInfoEntityDao.Properties.deviceId.in(entity.deviceId),
                        DeviceInfoEntityDao.Properties.subId.in(entity.subId),
                        DeviceInfoEntityDao.Properties.familyId.eq(familyId))
                .build()
                .unique();
        // When no row matches, the activity keeps whatever device info it already had.
        if (deviceInfoEntity != null) {
            activity.setDeviceInfo(deviceInfoEntity);
            activity.updateBindingName(deviceInfoEntity);
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAddUpdatedEvent(DeviceAddUpdatedEvent event) {
        // The cast gives a LeakWaterNodeAddActivity, which is held as a BaseActivity because only
        // setNeedUpdate is called on it.
        BaseActivity activity = (LeakWaterNodeAddActivity) getActivity();
        if (activity == null) {
            return;
        }

        // An added device is signalled by passing the DEVICE_ADD_UPDATED code directly, with no
        // payload.
        activity.setNeedUpdate(ProtocolCodes.DEVICE_ADD_UPDATED);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
        BaseActivity activity = (LeakWaterNodeAddActivity) getActivity();
        if (activity == null) {
            return;
        }

        // A deletion is wrapped with the event as payload, so the activity receives the deleted
        // device's details and not just a code.
        CodedResponse response = new CodedResponse(ProtocolCodes.CODE_36);
        response.add(event);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoChangedEvent(DeviceInfoChangedEvent event) {
        BaseActivity activity = (LeakWaterNodeAddActivity) getActivity();
        if (activity == null) {
            return;
        }

        // An info change is wrapped in the same way, with CODE_40 and the event as payload.
        CodedResponse response = new CodedResponse(ProtocolCodes.CODE_40);
        response.add(event);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        BaseActivity activity = (LeakWaterNodeAddActivity) getActivity();
        if (activity == null) {
            return;
        }

        // Like the add case, a device update passes only the DEVICE_UPDATED code.
        activity.setNeedUpdate(ProtocolCodes.DEVICE_UPDATED);
    }

    public void modifyDeviceInfo(ModifyDeviceInfoRequest entity) {
        ModifyDeviceInfoMessage msg = MessageFactory.buildModifyDeviceInfo(entity);
        PendingRequest request = new PendingRequest(msg);
        // A null listener is passed, so the outcome of the device-info change is not reported to
        // this presenter or its screen.
        SmartHomeSocketManager.getInstance()
                .sendRequest(
                        request,
                        null
                );
    }

    /**
     * applianceId is given to MessageFactory together with the binding. Start and complete always
     * call the inherited hooks, but failure and error reach procFailure and procError only while
     * the activity is still attached.
     */
    public void sendGasArmBinding(GasArmBinding entity, int applianceId) {
        ModifyGasArmBindingMessage msg = MessageFactory.buildModifyGasArmBinding(entity, applianceId);
        PendingRequest request = new PendingRequest(msg);
        SmartHomeSocketManager.getInstance()
                .sendRequest(
                        request,
                        new OnResponseListener<ModifyGasArmBindingResponseMessage>() {
                            @Override
                            public void onFailure(ModifyGasArmBindingResponseMessage serverMessage) {
                                LeakWaterNodeAddActivity activity = (LeakWaterNodeAddActivity) getActivity();
                                if (activity == null) {
                                    return;
                                }
                                procFailure(serverMessage);
                            }

                            @Override
                            public void onSuccess(ModifyGasArmBindingResponseMessage message) {
                                // Success only checks for the activity and does nothing else.
                                LeakWaterNodeAddActivity activity = (LeakWaterNodeAddActivity) getActivity();
                                if (activity == null) {
                                    return;
                                }

                            }

                            @Override
                            public void onComplete() {
                                procComplete();
                            }

                            @Override
                            public void onError(Exception exception) {
                                LeakWaterNodeAddActivity activity = (LeakWaterNodeAddActivity) getActivity();
                                if (activity == null) {
                                    return;
                                }
                                procError(exception);
                            }

                            @Override
                            public void onStart() {
                                procStart();
                            }
                        }
                );
    }

    public void modifyWaterLeakagePoint(ModifyWaterLeakagePointRequest entity) {
        ModifyWaterLeakagePointMessage msg = MessageFactory.buildModifyWaterLeakagePoint(entity);
        PendingRequest request = new PendingRequest(msg);
        // Only failure and success are overridden here, so no inherited start, complete or error
        // hooks are called for this request.
        SmartHomeSocketManager.getInstance()
                .sendRequest(
                        request,
                        new OnResponseListener<ModifyWaterLeakagePointReadMessage>() {
                            @Override
                            public void onFailure(ModifyWaterLeakagePointReadMessage serverMessage) {
                                procFailure(serverMessage);
                            }

                            @Override
                            public void onSuccess(ModifyWaterLeakagePointReadMessage message) {
                                LeakWaterNodeAddActivity activity = (LeakWaterNodeAddActivity) getActivity();
                                if (activity == null) {
                                    return;
                                }

                                // On success the activity is finished, which closes the add
                                // screen.
                                activity.finish();
                            }
                        }
                );
    }
}
