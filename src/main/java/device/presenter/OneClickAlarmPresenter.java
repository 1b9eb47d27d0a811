/*
 * Presenter for the one-click alarm screen. It offers a scene lookup in the local database, a
 * toggle driven by the device's stored value, and a scene switch through the app-wide presenter. A
 * handler closes the screen when a DevicePairHolder event names its device. Failures and errors
 * post an ApplianceEntityHolder with the affected entity before procFailure or procError reports
 * them. Successes produce no action here.
 */
package device.presenter;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.presenter.device.DeviceBasePresenter;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.ui.device.DeviceBaseActivity;
import com.valrerix.smarthome.ui.device.OneClickAlarmActivity;
import com.valrerix.smarthome.ui.home.MainIndexFragment;

import app.event.ApplianceEntityHolder;
import app.event.DevicePairHolder;
import app.socket.response.CtrlDeviceResponseMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 一键报警
 */
public class OneClickAlarmPresenter extends DeviceBasePresenter<OneClickAlarmActivity> {
    public OneClickAlarmPresenter(OneClickAlarmActivity oneClickAlarmPresenter) {
        super(oneClickAlarmPresenter);
    }

    /**
     * The arguments are matched in order against scene id, family id and uid. greenDAO's unique
     * gives null for no match and throws if several rows match.
     */
    public SceneInfoEntity findScene(long primaryValue, int secondaryValue, long otherValue) {
        return ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao()
                .queryBuilder().where(SceneInfoEntityDao.Properties.sceneId.eq(primaryValue),
                        SceneInfoEntityDao.Properties.familyId.eq(secondaryValue),
                        SceneInfoEntityDao.Properties.uid.eq(otherValue))
                .unique();
    }

    /**
     * 改变灯的开关状态
     */
    public void toggleDevice(final DeviceInfoEntity deviceInfoEntity) {
        // A stored value of 0 requests turning on, and any non-zero value requests turning off.
        boolean turnOn = deviceInfoEntity.value == 0;
        ValreRixAppManager.instance().getPresenter().setDeviceSwitch(turnOn, deviceInfoEntity, new OnResponseListener<CtrlDeviceResponseMessage>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CtrlDeviceResponseMessage response) {
            }

            @Override
            public void onFailure(CtrlDeviceResponseMessage response) {
                // The device entity is posted to DeviceBaseActivity before the failure is
                // reported, and the same happens on error.
                EventBus.getDefault().post(new ApplianceEntityHolder(DeviceBaseActivity.class, deviceInfoEntity));
                procFailure(response);
            }

            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new ApplianceEntityHolder(DeviceBaseActivity.class, deviceInfoEntity));
                procError(e);
            }
        });
    }

    /**
     * 关联场景事件与当前设备匹配时关闭界面
     *
     * @param pairHolder 传递过来的数据对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightLinkedSceneEvent(DevicePairHolder pairHolder) {

        OneClickAlarmActivity offOnLightActivity = getActivity();
        if (offOnLightActivity == null) return;
        DeviceInfoEntity entity = offOnLightActivity.getDeviceInfo();
        // deviceId is compared with primaryValue and subId with secondaryValue. Both must match
        // for the screen to finish, and missing device info keeps it open.
        if (entity != null && entity.deviceId == pairHolder.primaryValue && entity.subId == pairHolder.secondaryValue) {
            offOnLightActivity.finish();
        }
    }

    /**
     * Failure and error post the scene entity to MainIndexFragment, then report. Success is not
     * overridden.
     */
    public void setSceneSwitch(boolean enabled, final SceneInfoEntity sceneInfo) {
        ValreRixAppManager.instance().getPresenter().setSceneSwitch(enabled, sceneInfo, new OnResponseListener() {
            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new ApplianceEntityHolder(MainIndexFragment.class, sceneInfo));
                procError(e);
            }

            @Override
            public void onFailure(Message msg) {
                EventBus.getDefault().post(new ApplianceEntityHolder(MainIndexFragment.class, sceneInfo));
                procFailure(msg);
            }
        });
    }


}
