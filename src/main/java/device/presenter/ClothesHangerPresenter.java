/*
 * Sends clothes-hanger commands through the app-wide presenter's controlDevice. It maps each
 * listener stage onto the procStart, procComplete, procFailure and procError hooks inherited from
 * DeviceBasePresenter. On failure or error, it also posts an ApplianceEntityHolder with the given
 * device on the default EventBus, addressed by DeviceBaseActivity.class, before delegating.
 */
package device.presenter;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.presenter.device.DeviceBasePresenter;
import com.valrerix.smarthome.ui.device.ClothesHangerActivity;
import com.valrerix.smarthome.ui.device.DeviceBaseActivity;

import app.socket.command.DeviceCommand;
import app.socket.response.CtrlDeviceResponseMessage;
import app.event.ApplianceEntityHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * 衣架逻辑处理Presenter
 */
public class ClothesHangerPresenter extends DeviceBasePresenter<ClothesHangerActivity> {
    public ClothesHangerPresenter(ClothesHangerActivity activity) {
        super(activity);
    }


    /**
     * deviceInfo is not sent; it only fills the event posted on failure or error, and the
     * DeviceCommand alone is what goes to controlDevice.
     */
    public void sendDeviceCommand(final DeviceInfoEntity deviceInfo, DeviceCommand command) {


        ValreRixAppManager.instance().getPresenter()

                .controlDevice(
                        command,
                        new OnResponseListener<CtrlDeviceResponseMessage>() {
                            // Success has no handling of its own; the end of the request is
                            // reported through onComplete.
                            @Override
                            public void onSuccess(CtrlDeviceResponseMessage message) {

                            }

                            @Override
                            public void onFailure(CtrlDeviceResponseMessage serverMessage) {
                                // The event is posted before procFailure, so subscribers learn of
                                // the failed device before the inherited failure handling runs;
                                // onError keeps the same order.
                                EventBus.getDefault().post(new ApplianceEntityHolder(DeviceBaseActivity.class, deviceInfo));
                                procFailure(serverMessage);
                            }

                            @Override
                            public void onComplete() {
                                procComplete();
                            }

                            @Override
                            public void onError(Exception exception) {
                                EventBus.getDefault().post(new ApplianceEntityHolder(DeviceBaseActivity.class, deviceInfo));
                                procError(exception);
                            }

                            @Override
                            public void onStart() {
                                procStart();
                            }
                        }
                );

    }

}
