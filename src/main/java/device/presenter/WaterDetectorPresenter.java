/*
 * Drives the water leak detector screen. It toggles the detector's switch with a SetSwitchRequest,
 * writes alarm status into the stored device entry, and forwards alarm events to the screen. Alarm
 * events are wrapped in a CodedResponse with CODE_44, so the activity handles them through the
 * same setNeedUpdate path as protocol responses.
 */
package device.presenter;

import android.view.View;

import app.event.DeviceAlarmInfoEvent;
import app.socket.command.SetSwitchRequest;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;

import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.presenter.device.DeviceBasePresenter;
import com.valrerix.smarthome.ui.device.WaterDetectorActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaterDetectorPresenter extends DeviceBasePresenter<WaterDetectorActivity> {

    /**
     * 创建一个DeviceBasePresenter
     *
     * @param view 用来处理业务逻辑的View视图
     */
    public WaterDetectorPresenter(WaterDetectorActivity view) {
        super(view);
    }

    public void onSwitchClick(View view) {
        WaterDetectorActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        DeviceInfoEntity deviceInfo = activity.getDeviceInfo();
        // The toggle sends true when the current value is 0x00 and false otherwise;
        // getDeviceInfo() is used without a null check.
        sendControlRequest(new SetSwitchRequest(deviceInfo, deviceInfo.value == 0x00));

    }


    /**
     * Mutates the caller's entity to status 0x00 before persisting it through the inherited
     * saveDeviceInfo.
     */
    public void clearAlarm(DeviceInfoEntity entity) {
        entity.status = 0x00;
        saveDeviceInfo(entity);
    }


    /**
     * Sets status 0x01 on the same entity object, then saves it.
     */
    public void triggerAlarm(DeviceInfoEntity entity) {
        entity.status = 0x01;
        saveDeviceInfo(entity);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAlarmEvent2(DeviceAlarmInfoEvent event) {


        WaterDetectorActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Only event.alarmInfo is added to the response, and the activity reads it back by code.
        CodedResponse response = new CodedResponse(ProtocolCodes.CODE_44);
        response.add(event.alarmInfo);
        activity.setNeedUpdate(response);


    }
}
