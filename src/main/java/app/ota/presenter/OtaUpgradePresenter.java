/*
 * Starts an OTA upgrade of one device to a chosen version and relays upgrade-progress
 * notifications to the version-info screen. updateVersion copies the version's id, download URL
 * and name into an OTAUpgradeRequest, sends it through the shared socket manager, and hands start,
 * failure, error and completion to the base presenter hooks. A successful reply only posts a
 * MessageHolder with a fixed status text on the default EventBus. Progress arrives later as
 * OtaUpgradeProgressEvent, which this presenter wraps under CODE_224 for the activity.
 */
package app.ota.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.socket.entity.nano.OTAUpgradeRequest;
import com.valrerix.smarthome.socket.entity.nano.OTAVersionData;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.ota.OTAVersionInfoActivity;

import app.socket.response.OtaUpgradeResponseMessage;
import app.socket.request.OTAUpgradeMessage;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.MessageHolder;
import app.event.OtaUpgradeProgressEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtaUpgradePresenter extends AuthBasePresenter<OTAVersionInfoActivity> {

    public OtaUpgradePresenter(OTAVersionInfoActivity context) {
        super(context);
    }

    public void updateVersion(OTAVersionData versionData,long deviceId,int versionType,int upgradeType) {
        OTAUpgradeRequest request = new OTAUpgradeRequest();
        // The category is always the literal "device", and the numeric deviceId is sent as its
        // decimal string, e.g. 42 becomes "42"; versionType and upgradeType are passed through
        // unchecked.
        request.setDeviceCategory("device");
        request.setVersionId(versionData.getVersionId());
        request.setDownloadUrl(versionData.getDownloadUrl());
        request.setVersionName(versionData.getVersionName());
        request.setDeviceId(String.valueOf(deviceId));
        request.setVersionType(versionType);
        request.setUpgradeType(upgradeType);
        Log.i("info","updateVersion=request==="+new Gson().toJson(request));
        OTAUpgradeMessage message = MessageFactory.buildOtaUpgrade(request);

        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<OtaUpgradeResponseMessage>() {
            @Override
            public void onFailure(OtaUpgradeResponseMessage msg) {
                OtaUpgradePresenter.this.procFailure(msg);
                Log.i("info","updateVersion=onFailure==="+msg);
            }

            // Success neither reads the reply nor touches the activity; whichever subscriber
            // receives the MessageHolder decides how the status text is shown.
            @Override
            public void onSuccess(OtaUpgradeResponseMessage msg) {
                EventBus.getDefault().post(new MessageHolder("正在升级"));
            }

            @Override
            public void onComplete() {
                OtaUpgradePresenter.this.procComplete();
            }

            @Override
            public void onError(Exception e) {
                OtaUpgradePresenter.this.procError(e);
                Log.i("info","updateVersion=onError==="+e);
            }

            @Override
            public void onStart() {
                OtaUpgradePresenter.this.procStart();
            }
        });

    }
    /**
     * Delivered on the main thread by ThreadMode.MAIN; returns early when the activity is gone,
     * otherwise passes only event.progress inside the coded response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOTAUpgradeProgressChangedNotificationEvent(OtaUpgradeProgressEvent event) {
        OTAVersionInfoActivity activity = getActivity();
        if (activity == null) return;
        CodedResponse response = new CodedResponse(ProtocolCodes.CODE_224);
        response.add(event.progress);
        activity.setNeedUpdate(response);
    }
}
