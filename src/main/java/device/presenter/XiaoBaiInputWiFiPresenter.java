/*
 * Closes the Wi-Fi input screen on the main thread when a XiaoBaiConfigWiFiFinishEvent arrives,
 * and does nothing if the activity is already gone.
 */
package device.presenter;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.event.XiaoBaiConfigWiFiFinishEvent;
import com.valrerix.smarthome.ui.appliance.XiaoBaiInputWiFiActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XiaoBaiInputWiFiPresenter extends AuthBasePresenter<XiaoBaiInputWiFiActivity> {

    /**
     * 创建一个AuthBasePresenter
     *
     * @param view 用来处理业务逻辑的View视图
     */
    public XiaoBaiInputWiFiPresenter(XiaoBaiInputWiFiActivity view) {
        super(view);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAlarmEvent3(XiaoBaiConfigWiFiFinishEvent event) {

        XiaoBaiInputWiFiActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // The event carries no data that is read here; receiving it is enough to finish the
        // screen.
        activity.finish();

    }
}
