/*
 * Drives the screen that lists family join applications and invitations. It sends list and process
 * requests through the shared socket manager and feeds the results back into an
 * ApplyJoinFamilyFragment. Each request builds a message with MessageFactory, wraps it in a
 * PendingRequest and registers an anonymous OnResponseListener, and every callback first fetches
 * the fragment and stops if it is null. List responses become FamilyApplyInviteMsgEntity objects
 * stamped with the current user id, sorted newest first, and then either set or appended on the
 * fragment. A first page also saves one entity through the fragment's DAO, which
 * loadCachedMessages later reads back without the network. Answering an invite or an application
 * updates that message's status in the fragment and may show a toast.
 */
package app.alarm.presenter;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;
import android.util.Log;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.gmodel.dao.FamilyApplyInviteMsgEntityDao;
import com.valrerix.smarthome.model.entity.FamilyApplyInviteMsgEntity;
import com.valrerix.smarthome.socket.entity.nano.FamilyActionMsg;
import com.valrerix.smarthome.socket.entity.nano.ListFamilyActionMsgRequest;
import com.valrerix.smarthome.socket.entity.nano.ListFamilyActionMsgResponse;
import com.valrerix.smarthome.socket.entity.nano.ModifyUserFamilyMsgResponse;
import com.valrerix.smarthome.socket.entity.nano.ProcApplyJoinFamilyResponse;
import com.valrerix.smarthome.socket.entity.nano.ProcInviteJoinFamilyResponse;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.person.ApplyJoinFamilyFragment;
import com.valrerix.smarthome.utils.Tools;

import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.request.ListFamilyActionMsgMessage;
import app.socket.request.ModifyUserFamilyMsgMessage;
import app.socket.request.ProcApplyJoinFamilyMessage;
import app.socket.request.ProcInviteJoinFamilyMessage;
import app.socket.response.ListFamilyActionMsgResponseMessage;
import app.socket.response.ModifyUserFamilyMsgReadMessage;
import app.socket.response.ProcApplyJoinFamilyResponseMessage;
import app.socket.response.ProcInviteJoinFamilyResponseMessage;
import app.prefs.UserPrefs;
import app.ui.fragment.presenter.FragmentPresenter;

import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ApplyJoinFamilyPresenter extends FragmentPresenter<ApplyJoinFamilyFragment> {
    /**
     * Registers this presenter on the default EventBus during construction, so it is a subscriber
     * before any load method is called.
     */
    public ApplyJoinFamilyPresenter(ApplyJoinFamilyFragment context){
        super(context);
        EventBus.getDefault().register(this);
    }
   /**
    * Requests one page of family action messages and, on success, hands it to setData. Unlike
    * loadFirstMessages it overrides no onStart hook, and its onComplete only calls the fragment's
    * finishRefresh.
    */
   public void loadApplyMessages(final  int  familyId,int roomId,int pageIndex){
       ListFamilyActionMsgRequest listFamilyActionMessageRequest=new ListFamilyActionMsgRequest();
       listFamilyActionMessageRequest.setRoomId(roomId);
       listFamilyActionMessageRequest.setPageIndex(familyId);
       listFamilyActionMessageRequest.setMsgType(pageIndex);
       ListFamilyActionMsgMessage listUserFamilyMessage= MessageFactory.buildListFamilyActionMsg(listFamilyActionMessageRequest);
       PendingRequest pendingRequest= new PendingRequest(listUserFamilyMessage);
       // The response arrives asynchronously, which is why each callback below fetches the
       // fragment again and returns early when it is null.
       SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ListFamilyActionMsgResponseMessage>() {
           @Override
           public void onComplete() {
               ApplyJoinFamilyFragment fragment=getFragment();
               if(fragment==null){
                   return;
               }
               fragment.finishRefresh();
           }

           @Override
           public void onError(Exception e) {
               ApplyJoinFamilyFragment fragment=getFragment();
               if(fragment==null){
                   return;
               }
               // A NetworkErrorException selects the network-error view, and any other exception
               // shows the generic load-failure view.
               if (e instanceof NetworkErrorException) {
                   fragment.showNetworkError();
               } else {
                   fragment.showLoadFailure();
               }
           }

           @Override
           public void onSuccess(ListFamilyActionMsgResponseMessage message) {
               ApplyJoinFamilyFragment fragment=getFragment();
               if(fragment==null){
                   return;
               }
               // Every entity is built with the uid from UserPrefs, so each one carries the
               // current user's id alongside the server message.
               Long uid= UserPrefs.getInstance().getUid();
               List<FamilyApplyInviteMsgEntity> msgAndAlarmEntities=new ArrayList<>();
               ListFamilyActionMsgResponse listFamilyActionMessageResponse=message.getResponse();
               for (FamilyActionMsg item:listFamilyActionMessageResponse.msgs
                       ) {
                   msgAndAlarmEntities.add(new FamilyApplyInviteMsgEntity(uid,item));

               }
               // only the first page caches its newest message locally
               if(msgAndAlarmEntities.size()>0&&familyId==0){
                   fragment.getMsgDao().insertOrReplace(msgAndAlarmEntities.get(0));
               }
               fragment.setPageIndex(familyId);
               // Newest first by created time. Equal timestamps compare as equal and keep their
               // received order.
               Collections.sort(msgAndAlarmEntities, new Comparator<FamilyApplyInviteMsgEntity>() {
                   @Override
                   public int compare(FamilyApplyInviteMsgEntity arg0, FamilyApplyInviteMsgEntity arg1) {
                       return Long.compare(arg1.getCreated(), arg0.getCreated());
                   }
               });
               // The sorted list goes to setData, whereas loadMoreMessages passes its page to
               // appendData instead.
               fragment.setData(msgAndAlarmEntities);
           }

           @Override
           public void onFailure(ListFamilyActionMsgResponseMessage message) {
               ApplyJoinFamilyFragment fragment=getFragment();
               if(fragment==null){
                   return;
               }
               fragment.showLoadFailure();
           }
       });
   }
    /**
     * Sends a status change for one family message. On success only the fragment's markHandled is
     * called, with the familyId argument, while msgId and status are sent only to the server.
     * Errors and failure responses go to the presenter's shared handleError and
     * handleServerMessage.
     */
    public void modifyFamilyMessage(final  long  familyId,int msgId,int status){
        ModifyUserFamilyMsgMessage modifyUserFamilyMsgMessage=MessageFactory.buildModifyUserFamilyMsg(familyId,msgId,status);
        PendingRequest pendingRequest= new PendingRequest(modifyUserFamilyMsgMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyUserFamilyMsgReadMessage>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Exception e) {
                handleError(e);
            }

            @Override
            public void onSuccess(ModifyUserFamilyMsgReadMessage message) {
                ApplyJoinFamilyFragment fragment=getFragment();
                if(fragment==null){
                    return;
                }
                Long uid= UserPrefs.getInstance().getUid();
                List<FamilyApplyInviteMsgEntity> msgAndAlarmEntities=new ArrayList<>();
                ModifyUserFamilyMsgResponse modifyUserFamilyMsgResponse=message.getResponse();
                fragment.markHandled(familyId);
            }

            @Override
            public void onFailure(ModifyUserFamilyMsgReadMessage message) {
                handleServerMessage(message);
            }
        });
    }
    /**
     * Reads straight from the fragment's DAO with no socket request. It takes only rows whose
     * msgType equals 8 and orders them by created, descending, so the database does the
     * newest-first ordering that the network paths do in memory.
     */
    public  void  loadCachedMessages(){
        ApplyJoinFamilyFragment fragment=getFragment();
        if(fragment==null){
            return;
        }
        List<FamilyApplyInviteMsgEntity> msgAndAlarmEntities=fragment.getMsgDao().queryBuilder()
        .where(FamilyApplyInviteMsgEntityDao.Properties.msgType.eq(8))
        .orderDesc(FamilyApplyInviteMsgEntityDao.Properties.created)
        .build()
        .list();
                fragment.setData(msgAndAlarmEntities);
    }
    /**
     * Builds the same request as loadApplyMessages but with an explicit msgType. It brackets the
     * call with reload() in onStart and refresh() in onComplete rather than calling the fragment's
     * finishRefresh.
     */
    public void loadFirstMessages(final int familyId, int roomId, int pageIndex, int msgType) {
        Log.i("info","getFirstMessage---"+familyId+"---"+roomId+"---"+msgType);
        ListFamilyActionMsgRequest listFamilyActionMessageRequest = new ListFamilyActionMsgRequest();
        listFamilyActionMessageRequest.setRoomId(roomId);
        listFamilyActionMessageRequest.setPageIndex(familyId);
        listFamilyActionMessageRequest.setMsgType(msgType);
        ListFamilyActionMsgMessage listUserFamilyMessage = MessageFactory.buildListFamilyActionMsg(listFamilyActionMessageRequest);
        PendingRequest pendingRequest = new PendingRequest(listUserFamilyMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ListFamilyActionMsgResponseMessage>() {
            @Override
            public void onStart() {
                 reload();
            }

            @Override
            public void onComplete() {
                refresh();
            }

            @Override
            public void onError(Exception e) {
                ApplyJoinFamilyFragment fragment=getFragment();
                if(fragment==null){
                    return;
                }
                if (e instanceof NetworkErrorException) {
                    fragment.showNetworkError();
                } else {
                    fragment.showLoadFailure();
                }
            }

            @Override
            public void onSuccess(ListFamilyActionMsgResponseMessage message ) {
                ApplyJoinFamilyFragment fragment=getFragment();
                if(fragment==null){
                    return;
                }
                Long uid= UserPrefs.getInstance().getUid();
                List<FamilyApplyInviteMsgEntity> msgAndAlarmEntities=new ArrayList<>();
                ListFamilyActionMsgResponse listFamilyActionMessageResponse=message.getResponse();
                Log.i("info","getFirstMessage success-----"+listFamilyActionMessageResponse.msgs.length);
                for (FamilyActionMsg item:listFamilyActionMessageResponse.msgs
                        ) {
                    msgAndAlarmEntities.add(new FamilyApplyInviteMsgEntity(uid,item));

                }
                // This step runs before the sort below, so the saved entity is the first one in
                // the order the server sent. It runs only when the page holds at least one message
                // and the first argument is 0, so an empty first page leaves the cache untouched.
                if(msgAndAlarmEntities.size()>0&&familyId==0){
                    fragment.getMsgDao().insertOrReplace(msgAndAlarmEntities.get(0));
                }
                fragment.setPageIndex(familyId);
                // Example: for entities created at 100 and 200, compare(entity100, entity200)
                // returns Long.compare(200, 100) = 1, so the entity created at 200 comes first.
                Collections.sort(msgAndAlarmEntities, new Comparator<FamilyApplyInviteMsgEntity>() {
                    @Override
                    public int compare(FamilyApplyInviteMsgEntity arg0, FamilyApplyInviteMsgEntity arg1) {
                        return Long.compare(arg1.getCreated(), arg0.getCreated());
                    }
                });
                fragment.setData(msgAndAlarmEntities);
            }

            @Override
            public void onFailure(ListFamilyActionMsgResponseMessage message) {
                ApplyJoinFamilyFragment fragment=getFragment();
                if(fragment==null){
                    return;
                }
                fragment.showLoadFailure();
            }
        });
    }

    /**
     * Fetches a further page and appends it. Unlike the other loaders, its errors and failure
     * responses go to the shared handleError and handleServerMessage rather than to the fragment's
     * failure views.
     */
    public   void  loadMoreMessages(final int familyId, int roomId, long LastMsgTime, int type){
        ListFamilyActionMsgRequest listFamilyActionMessageRequest = new ListFamilyActionMsgRequest();
        listFamilyActionMessageRequest.setRoomId(roomId);
        listFamilyActionMessageRequest.setPageIndex(familyId);
        listFamilyActionMessageRequest.setMsgType(type);
        ListFamilyActionMsgMessage listUserFamilyMessage = MessageFactory.buildListFamilyActionMsg(listFamilyActionMessageRequest);
        PendingRequest pendingRequest = new PendingRequest(listUserFamilyMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ListFamilyActionMsgResponseMessage>() {
            @Override
            public void onComplete() {
                ApplyJoinFamilyFragment fragment=getFragment();
                if(fragment==null){
                    return;
                }
                fragment.finishRefresh();
            }

            @Override
            public void onError(Exception e) {
               handleError(e);
            }

            @Override
            public void onSuccess(ListFamilyActionMsgResponseMessage message) {
                ApplyJoinFamilyFragment fragment=getFragment();
                if(fragment==null){
                    return;
                }
                Long uid= UserPrefs.getInstance().getUid();
                List<FamilyApplyInviteMsgEntity> msgAndAlarmEntities=new ArrayList<>();
                ListFamilyActionMsgResponse listFamilyActionMessageResponse=message.getResponse();
                for (FamilyActionMsg item:listFamilyActionMessageResponse.msgs
                     ) {
                    msgAndAlarmEntities.add(new FamilyApplyInviteMsgEntity(uid,item));

                }
                // Only the new page is sorted, so appendData receives it newest first, and the
                // combined list is not re-sorted here.
                Collections.sort(msgAndAlarmEntities, new Comparator<FamilyApplyInviteMsgEntity>() {
                    @Override
                    public int compare(FamilyApplyInviteMsgEntity arg0, FamilyApplyInviteMsgEntity arg1) {
                        return Long.compare(arg1.getCreated(), arg0.getCreated());
                    }
                });

                fragment.appendData(msgAndAlarmEntities);
                FamilyActionMsg[] familyActionMsgs=listFamilyActionMessageResponse.msgs;
                // When the page is empty, appendData has already been called with an empty list,
                // and then a toast tells the user that there is no more data for now.
                if(familyActionMsgs==null|| familyActionMsgs.length==0){
                    fragment.showToast("暂无更多数据");
                }
            }

            @Override
            public void onFailure(ListFamilyActionMsgResponseMessage message) {
                handleServerMessage(message);

            }
        });
    }
    /**
     * Answers the invitation identified by the entity's msgId, with accept sent alongside it. The
     * entity is final so the success callback can build its toast from the entity's phone and
     * family name.
     */
    public void acceptFamilyInvite(final FamilyApplyInviteMsgEntity familyApplyInviteMsgEntity, final boolean accept)
    {
        ProcInviteJoinFamilyMessage procInviteJoinFamilyMessage=MessageFactory.buildProcInviteJoinFamily(familyApplyInviteMsgEntity.getMsgId(),accept);
        PendingRequest pendingRequest=new PendingRequest(procInviteJoinFamilyMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ProcInviteJoinFamilyResponseMessage>() {
            @Override
            public void onStart() {
                reload();
            }

            @Override
            public void onComplete() {
                // onComplete calls the presenter's refresh(), which pairs with reload() from
                // onStart, and then calls finishRefresh if the fragment still exists.
                refresh();
                ApplyJoinFamilyFragment fragment=getFragment();
                if(fragment==null){
                    return;
                }
                fragment.finishRefresh();
            }

            @Override
            public void onError(Exception e) {
                handleError(e);
            }

            @Override
            public void onSuccess(ProcInviteJoinFamilyResponseMessage message) {
                // Asks the app-wide presenter to reload the family list before the fragment null
                // check, so this happens even when the screen is gone, and it passes no listener.
                ValreRixAppManager.instance().getPresenter().refreshFamilyList((OnResponseListener) null);
                ProcInviteJoinFamilyResponse procInviteJoinFamilyResponse=message.getResponse();
                ApplyJoinFamilyFragment fragment=getFragment();
                if(fragment==null){
                    return;
                }
                // The message id is taken from the server response, not from the entity that was
                // sent.
                fragment.updateStatus(procInviteJoinFamilyResponse.getMsgId(),accept);
                // Wraps the result of Tools.getSuffixAfterDash on the stored phone in double
                // quotes for the toast text.
                String userName="\"" +Tools.getSuffixAfterDash(familyApplyInviteMsgEntity.getUserPhone())+"\"";
                String familyName=familyApplyInviteMsgEntity.getFamilyName();
                // TextUtils.isEmpty is true for both null and "", so either case falls back to the
                // hy_my_family string resource. The text is built for both outcomes but shown only
                // when accept is true.
                String msg="您已加入用户手机号为" + userName+"的家庭(" + (TextUtils.isEmpty(familyName) ? fragment.getString(R.string.hy_my_family) : familyName)+")";
                if (accept) {
                    fragment.showToast(msg);
                }
            }

            @Override
            public void onFailure(ProcInviteJoinFamilyResponseMessage message) {
                handleServerMessage(message);
            }
        });

    }
    /**
     * Sends msgId with processStatus. When processStatus is true, success also shows a toast
     * saying that a new member joined the family named by familyName.
     */
    public  void  approveJoinApplication(final long msgId, final boolean processStatus,final String familyName){
        ProcApplyJoinFamilyMessage procApplyJoinFamilyMessage=MessageFactory.buildProcApplyJoinFamily(msgId,processStatus);
        PendingRequest pendingRequest=new PendingRequest(procApplyJoinFamilyMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ProcApplyJoinFamilyResponseMessage>() {
            @Override
            public void onStart() {
                reload();
            }

            @Override
            public void onComplete() {
                refresh();
                ApplyJoinFamilyFragment fragment=getFragment();
                if(fragment==null){
                    return;
                }
                fragment.finishRefresh();
            }

            @Override
            public void onError(Exception e) {
                handleError(e);
            }

            @Override
            public void onSuccess(ProcApplyJoinFamilyResponseMessage message) {
                ProcApplyJoinFamilyResponse procApplyJoinFamilyResponse=message.getResponse();
                ApplyJoinFamilyFragment fragment=getFragment();
                if(fragment==null){
                    return;
                }
                // Example: with familyName "Home" the toast reads 有新成员加入家庭(Home). String.format
                // fills %s as given, so a null name prints as null.
                if (processStatus){
                    fragment.showToast(String.format("有新成员加入家庭(%s)",familyName) );
                }
                // Unlike acceptFamilyInvite, the toast here comes before the status update, and no
                // family-list refresh is triggered.
                fragment.updateStatus(procApplyJoinFamilyResponse.getMsgId(),processStatus);

            }

            @Override
            public void onFailure(ProcApplyJoinFamilyResponseMessage message) {
                handleServerMessage(message);
            }
        });
    }






}
