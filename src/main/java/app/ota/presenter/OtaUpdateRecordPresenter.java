/*
 * Loads the OTA upgrade history of one device and forwards upgrade-progress notifications to the
 * record screen. getOtaRecordList builds a paged request, sends it through the shared
 * SmartHomeSocketManager, and routes start, failure, error and completion to the base presenter's
 * proc hooks. A successful reply is copied into a list for the activity. Progress events arrive
 * separately through EventBus and are wrapped in a CodedResponse for the same activity. Both paths
 * fetch the activity at delivery time and drop the result when it is gone.
 */
package app.ota.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.socket.entity.nano.OTAListUpgradeLogRequest;
import com.valrerix.smarthome.socket.entity.nano.OTAListUpgradeLogResponse;
import com.valrerix.smarthome.socket.entity.nano.OTAUpgradeLogInfo;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.ota.OTAUpdateRecordActivity;

import app.socket.response.OTAListUpgradeLogReadMessage;
import app.socket.request.OTAListUpgradeLogMessage;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.OtaUpgradeProgressEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtaUpdateRecordPresenter extends AuthBasePresenter<OTAUpdateRecordActivity> {

    public OtaUpdateRecordPresenter(OTAUpdateRecordActivity context) {
        super(context);
    }

    /**
     * pageNum and pageSize are copied unchanged into the request, so the paging rules are whatever
     * the server applies to them; the Gson JSON is only written to the log.
     */
    public void getOtaRecordList(long deviceId,int pageNum ,int pageSize) {
        OTAListUpgradeLogRequest request = new OTAListUpgradeLogRequest();
        request.setDeviceId(deviceId);
        request.setPageNum(pageNum);
        request.setPageSize(pageSize);
        Log.i("info","getOtaRecordList=request==="+new Gson().toJson(request));
        OTAListUpgradeLogMessage message = MessageFactory.buildOtaListUpgradeLog(request);

        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<OTAListUpgradeLogReadMessage>() {
            @Override
            public void onFailure(OTAListUpgradeLogReadMessage msg) {
                OtaUpdateRecordPresenter.this.procFailure(msg);
                Log.i("info","getOtaRecordList==onFailure=="+msg);
            }

            @Override
            public void onSuccess(OTAListUpgradeLogReadMessage msg) {
                // The reply arrives asynchronously, so the screen may already be gone; a null
                // activity ends the callback without touching the result.
                OTAUpdateRecordActivity activity = getActivity();
                if (activity == null) return;

                List<OTAUpgradeLogInfo> logInfos = new ArrayList<>();
                OTAListUpgradeLogResponse response = msg.getResponse();
                Log.i("info","getOtaRecordList===="+response.logs.length);
                // Unlike the share-member list, an empty log array still reaches updateRecords as
                // an empty list, so the activity decides how to show that there are no records.
                if(response.logs.length>0){
                    for (int i=0;i<response.logs.length;i++){
                        logInfos.add(response.logs[i]);
                    }

                }
                activity.updateRecords(logInfos);
            }

            @Override
            public void onComplete() {
                OtaUpdateRecordPresenter.this.procComplete();
            }

            @Override
            public void onError(Exception e) {
                OtaUpdateRecordPresenter.this.procError(e);
                Log.i("info","getOtaRecordList==onError=="+e);
            }

            @Override
            public void onStart() {
                OtaUpdateRecordPresenter.this.procStart();
            }
        });

    }
    /**
     * ThreadMode.MAIN makes EventBus deliver this on the main thread, so the activity can be
     * updated directly; event.progress is the only payload added under CODE_224.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOTAUpgradeProgressChangedNotificationEvent(OtaUpgradeProgressEvent event) {
        OTAUpdateRecordActivity activity = getActivity();
        if (activity == null) return;
        CodedResponse response = new CodedResponse(ProtocolCodes.CODE_224);
        response.add(event.progress);
        activity.setNeedUpdate(response);
    }
}
