/*
 * Sends an edited timer rule setting with a caller-given action code, and closes the screen once
 * the server reports success. The request is built into a message by MessageFactory, wrapped in a
 * PendingRequest and sent through the SmartHomeSocketManager singleton. A successful reply
 * finishes the activity when getActivity() returns one, and errors go to procError.
 */
package app.timer.presenter;

import android.util.Log;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.socket.entity.nano.DeviceRuleSettingInfo;
import com.valrerix.smarthome.socket.entity.nano.ModifyDeviceRuleSettingRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.timer.EffectivePeriodSelectActivity;

import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.request.ModifyDeviceRuleSettingMessage;
import app.socket.response.ListDeviceRuleSettingResponseMessage;

public class EffectivePeriodSelectPresenter extends AuthBasePresenter<EffectivePeriodSelectActivity> {


    public EffectivePeriodSelectPresenter(EffectivePeriodSelectActivity activity) {
        super(activity);
    }

    /**
     * The whole DeviceRuleSettingInfo is sent, not just the changed period fields. The request and
     * the reply handling match AddTimerSlopPresenter.modifyTimerSlop.
     */
    public void modifyTimerSlop(DeviceRuleSettingInfo deviceRuleSettingInfo, int action) {
        ModifyDeviceRuleSettingRequest request = new ModifyDeviceRuleSettingRequest();
        request.ruleSettingInfo = deviceRuleSettingInfo;
        request.setAction(action);

        ModifyDeviceRuleSettingMessage req = MessageFactory.buildModifyDeviceRuleSetting(request);
        PendingRequest pendingRequest = new PendingRequest(req);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ListDeviceRuleSettingResponseMessage>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ListDeviceRuleSettingResponseMessage data) {
                // finish() only runs if an activity is still returned when the reply arrives.
                EffectivePeriodSelectActivity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
                Log.i("info", "modifyTimerTaskSlop success-----");
            }

            @Override
            public void onError(Exception e) {
                // On error the screen stays open after the base presenter's handling.
                procError(e);
                Log.i("info", "modifyTimerTaskSlop onError-----" + e);
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
