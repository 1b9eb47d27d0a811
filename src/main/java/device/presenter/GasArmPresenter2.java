/*
 * Presenter for the gas arm screen. It sends device and scene control requests through the
 * app-wide presenter. When a request fails or errors, it posts the affected entity on EventBus and
 * then hands off to the base failure or error handling. It also looks up one scene in the local
 * database and, as a main-thread subscriber, closes its activity when a pairing event names the
 * device it shows.
 */
package device.presenter;

import app.event.ApplianceEntityHolder;
import app.event.DevicePairHolder;
import app.socket.response.CtrlDeviceResponseMessage;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.presenter.device.DeviceBasePresenter;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.ui.device.DeviceBaseActivity;
import com.valrerix.smarthome.ui.device.GasArmActivity;
import com.valrerix.smarthome.ui.home.MainIndexFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GasArmPresenter2 extends DeviceBasePresenter<GasArmActivity> {
    public GasArmPresenter2(GasArmActivity currentActivity) {
        super(currentActivity);
    }

    /**
     * All three conditions must hold: scene id, group and member id. greenDAO's unique() returns
     * null when no row matches and throws when more than one does.
     */
    public SceneInfoEntity findScene(long sceneId, int sceneGroup, long memberId) {
        return ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao().queryBuilder()
                .where(
                        SceneInfoEntityDao.Properties.SceneId.eq(sceneId),
                        SceneInfoEntityDao.Properties.SceneGroup.eq(sceneGroup),
                        SceneInfoEntityDao.Properties.MemberId.eq(memberId))
                .unique();
    }

    public void toggleDevice(final DeviceInfoEntity device) {
        // A value of 0 asks to open; any other value, such as 1 or 255, asks to close.
        boolean shouldOpen = device.value == 0;
        ValreRixAppManager.instance().getPresenter().controlDevice(shouldOpen, device, new OnResponseListener<CtrlDeviceResponseMessage>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(CtrlDeviceResponseMessage responseMessage) {
                // The same device object is posted, tagged with DeviceBaseActivity, before the
                // base failure handling runs; onError below does the same.
                EventBus.getDefault().post(new ApplianceEntityHolder(DeviceBaseActivity.class,
                        device));
                procFailure(responseMessage);
            }

            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new ApplianceEntityHolder(DeviceBaseActivity.class,
                        device));
                procError(e);
            }

            @Override
            public void onSuccess(CtrlDeviceResponseMessage responseMessage) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightLinkedSceneEvent(DevicePairHolder event) {
        // The activity and its device can both be gone by the time the event reaches the main
        // thread, so each is checked before the ids are compared.
        GasArmActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        DeviceInfoEntity currentDevice = activity.getDeviceInfo();
        if (currentDevice == null) {
            return;
        }
        // Only an exact match on both device id and sub id finishes the screen; events for any
        // other device are ignored.
        if (currentDevice.deviceId == event.primaryValue
                && currentDevice.subId == event.secondaryValue) {
            activity.finish();
        }
    }


    public void switchScene(final boolean startScene,
                            final SceneInfoEntity scene) {
        // Only onError and onFailure are overridden; on either, the scene is posted tagged with
        // MainIndexFragment before the base handler runs.
        ValreRixAppManager.instance().getPresenter().controlScene(startScene, scene, new OnResponseListener() {


            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new ApplianceEntityHolder
                        (MainIndexFragment.class, scene));
                procError(e);
            }

            @Override
            public void onFailure(Message message) {
                EventBus.getDefault().post(new ApplianceEntityHolder
                        (MainIndexFragment.class, scene));
                procFailure(message);
            }
        });
    }

}
