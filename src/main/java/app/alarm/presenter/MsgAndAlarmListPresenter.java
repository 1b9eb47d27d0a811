/*
 * Backs MsgAndAlarmListActivity by fetching the user's family messages for the tab counts,
 * changing a message's status and filling the fixed tab titles. loadUnReadMessages copies the
 * returned UserFamilyMsg array into a list for updateTitleCounts. On a zero result code,
 * setMessageStatus posts MsgCenterUpdatedEvent, reruns loadUnReadMessages and tells the activity's
 * notReadFragment to reload its messages, so one status change refreshes both the counts and the
 * unread list. Errors and failures go to the inherited procError and procFailure.
 */
package app.alarm.presenter;

import android.util.Log;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.MsgCenterUpdatedEvent;
import com.valrerix.smarthome.model.dto.MsgAlarmTitleInfo;
import com.valrerix.smarthome.socket.entity.nano.ListUserFamilyMsgResponse;
import com.valrerix.smarthome.socket.entity.nano.ModifyUserFamilyMsgResponse;
import com.valrerix.smarthome.socket.entity.nano.UserFamilyMsg;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.home.MsgAndAlarmListActivity;

import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.prefs.UserPrefs;
import app.socket.request.ListUserFamilyMsgMessage;
import app.socket.request.ModifyUserFamilyMsgMessage;
import app.socket.response.ListUserFamilyResponseMessage;
import app.socket.response.ModifyUserFamilyMsgReadMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MsgAndAlarmListPresenter extends AuthBasePresenter<MsgAndAlarmListActivity> {
    public MsgAndAlarmListPresenter(MsgAndAlarmListActivity context){
        super(context);
    }
    /**
     * The three arguments go straight into MessageFactory.buildListUserFamilyMsg, and the returned
     * messages reach updateTitleCounts unsorted and unfiltered.
     */
    public void loadUnReadMessages(int familyId,int pageIndex,int pageSize){
        ListUserFamilyMsgMessage listUserFamilyMessage=MessageFactory.buildListUserFamilyMsg(familyId,pageIndex,pageSize);
        PendingRequest pendingRequest= new PendingRequest(listUserFamilyMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ListUserFamilyResponseMessage>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }

            @Override
            public void onSuccess(ListUserFamilyResponseMessage message) {
                MsgAndAlarmListActivity fragment=getActivity();
                if(fragment==null){
                    return;
                }
                Long uid= UserPrefs.getInstance().getUid();
                List<UserFamilyMsg> msgAndAlarmEntities=new ArrayList<>();
                ListUserFamilyMsgResponse listUserFamilyResponse=message.getResponse();
                Log.i("info","getUnReadMessage----"+listUserFamilyResponse.msgs.length);
                for (UserFamilyMsg item:listUserFamilyResponse.msgs
                     ) {
                    msgAndAlarmEntities.add(item);

                }
                fragment.updateTitleCounts(msgAndAlarmEntities);
            }

            @Override
            public void onFailure(ListUserFamilyResponseMessage message) {
                procFailure(message);
            }
        });

    }
    /**
     * familyId is cast to long for the message builder. Whether the change counts as successful is
     * decided by the response's result code, not by onSuccess being called.
     */
    public  void  setMessageStatus(int familyId, int msgId, int msgStatus){
        ModifyUserFamilyMsgMessage  modifyUserFamilyMsgMessage=MessageFactory.buildModifyUserFamilyMsg((long) familyId,msgId, msgStatus);
        PendingRequest pendingRequest=new PendingRequest(modifyUserFamilyMsgMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyUserFamilyMsgReadMessage>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }

            @Override
            public void onSuccess(ModifyUserFamilyMsgReadMessage message) {
                MsgAndAlarmListActivity fragment=getActivity();
                if(fragment==null){
                    return;
                }
                Long uid= UserPrefs.getInstance().getUid();
                List<UserFamilyMsg> msgAndAlarmEntities=new ArrayList<>();
                ModifyUserFamilyMsgResponse modifyUserFamilyMsgResponse=message.getResponse();
                // Only result code 0 counts as success. For example, a code of 3 shows 设置失败3 and
                // triggers no event or reload.
                if(modifyUserFamilyMsgResponse.getResultCode()==0){
                    showToast("设置成功");
                    EventBus.getDefault().post(new MsgCenterUpdatedEvent());
                    // Reloads with the family id from UserPrefs rather than the familyId argument,
                    // using page 0 and size 0.
                    loadUnReadMessages(UserPrefs.getInstance().getFamilyId(),0,0);
                    fragment.notReadFragment.loadMessages();
                }
                else
                {
                    showToast("设置失败"+modifyUserFamilyMsgResponse.getResultCode());
                }


            }

            @Override
            public void onFailure(ModifyUserFamilyMsgReadMessage message) {
                procFailure(message);
            }
        });
    }
    /**
     * Builds the tab titles locally, with no request. Each title gets alarm type index + 1, so
     * 未读消息 is type 1, 家庭消息 is type 2 and 安防记录 is type 3. The loop bound 3 matches the array
     * length, so adding a title means changing both.
     */
    public void loadMsgTitles() {
        MsgAndAlarmListActivity activity = getActivity();
        String[] titles = new String[]{"未读消息", "家庭消息", "安防记录"};
        List<MsgAlarmTitleInfo> titleInfos = new ArrayList<>();
        for (int i = 0; i<3; i++){
            MsgAlarmTitleInfo alarmTitleInfo = new MsgAlarmTitleInfo();
            alarmTitleInfo.setAlarmType(i+1);
            alarmTitleInfo.setTitle(titles[i]);
            titleInfos.add(alarmTitleInfo);
        }
        activity.setTitleList(titleInfos);
    }
}
