/*
 * Loads a family's action records of action type 4 for one room, page by page over the socket, and
 * hands them to FamilyAccessRecordActivity. loadRecords asks for page 0 and replaces the shown
 * list, while loadMoreRecords asks for a given page and appends to it. Each call builds a
 * ListFamilyActionMsgRequest from the stored family id, wraps it in a PendingRequest and sends it
 * with its own anonymous listener. Within that listener, processResult turns the response's msgs
 * into FamilyActionMsgDto objects in the listener's records list, and onSuccess passes that list
 * to the activity. An EventBus subscriber marks the activity for an update when the alarm list
 * changes.
 */
package family.presenter;

import android.accounts.NetworkErrorException;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.AlarmListUpdatedEvent;
import com.valrerix.smarthome.model.dto.FamilyActionMsgDto;
import com.valrerix.smarthome.socket.entity.nano.FamilyActionMsg;
import com.valrerix.smarthome.socket.entity.nano.ListFamilyActionMsgRequest;
import com.valrerix.smarthome.socket.entity.nano.ListFamilyActionMsgResponse;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.family.FamilyAccessRecordActivity;

import app.core.notify.ProtocolCodes;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.prefs.UserPrefs;
import app.socket.request.ListFamilyActionMsgMessage;
import app.socket.response.ListFamilyActionMsgResponseMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 家庭访问记录页面的presenter
 */
public class FamilyAccessRecordPresenter extends AuthBasePresenter<FamilyAccessRecordActivity>
{
    public FamilyAccessRecordPresenter(FamilyAccessRecordActivity activity)
    {
        super(activity);
    }

    /**
     * 加载访问记录(第一页)
     */
    public void loadRecords(int roomId)
    {
        // The family id comes from UserPrefs, not from a parameter, so the request targets
        // whichever family is currently stored.
        Integer familyId = UserPrefs.getInstance()
                .getFamilyId();
        ListFamilyActionMsgRequest request = new ListFamilyActionMsgRequest();
        request.setFamilyId(familyId);
        request.setRoomId(roomId);
        // A first load always asks for page 0, and onSuccess resets the activity's page index to 0
        // to match, so loadMoreRecords continues from there.
        request.setPageNo(0);
        request.setActionType(4);
        ListFamilyActionMsgMessage message = MessageFactory.buildListFamilyActionMsg(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance()
                .sendRequest(pendingRequest, new OnResponseListener<ListFamilyActionMsgResponseMessage>()
                {
                    // Each call creates a fresh listener, so each request has its own records list
                    // and pages from two requests never mix.
                    public List<FamilyActionMsgDto> records = new ArrayList<>();

                    @Override
                    public void onFailure(ListFamilyActionMsgResponseMessage response)
                    {
                        super.onFailure(response);
                        FamilyAccessRecordActivity activity = getActivity();
                        if (activity != null)
                        {
                            // A server-side failure shows the same retry state that onError uses
                            // for a NetworkErrorException.
                            activity.showLoadFailedRetry();
                        }
                    }

                    @Override
                    public void onSuccess(ListFamilyActionMsgResponseMessage response)
                    {
                        FamilyAccessRecordActivity activity = getActivity();
                        if (activity != null)
                        {
                            // Paging is reset and the list is replaced rather than appended, so
                            // earlier pages are dropped; an empty records list leaves the screen
                            // empty.
                            activity.setPageIndex(0);
                            activity.replaceRecords(records);
                        }
                    }

                    @Override
                    public void processResult(ListFamilyActionMsgResponseMessage response)
                    {
                        ListFamilyActionMsgResponse responseTemp = response.getResponse();
                        FamilyActionMsg[] msgs = responseTemp.msgs;
                        // A null msgs array leaves records empty instead of throwing, and
                        // onSuccess then shows an empty list.
                        if (null != msgs)
                        {
                            for (FamilyActionMsg msg : msgs)
                            {
                                FamilyActionMsgDto dto = new FamilyActionMsgDto(msg);
                                records.add(dto);
                            }
                        }
                    }

                    @Override
                    public void onComplete()
                    {
                        // procComplete runs before the activity check, so the base completion step
                        // happens even after the screen is gone; finishRefresh runs only while the
                        // activity exists.
                        procComplete();
                        FamilyAccessRecordActivity activity = getActivity();
                        if (activity == null)
                        {
                            return;
                        }
                        activity.finishRefresh();
                    }


                    /**
                     * 判断是否是网络连接异常，然后显示出相应的提示
                     */
                    @Override
                    public void onError(Exception e)
                    {
                        procError(e);
                        FamilyAccessRecordActivity activity = getActivity();
                        if (activity == null)
                        {
                            return;
                        }
                        // Only a NetworkErrorException counts as a connection problem; any other
                        // exception is shown as a timeout.
                        if (e instanceof NetworkErrorException)
                        {
                            activity.showLoadFailedRetry();
                        } else
                        {
                            activity.showLoadTimeout();
                        }
                    }

                    @Override
                    public void onStart()
                    {
                        procStart();
                    }
                });
    }

    /**
     * Runs on the main thread, so it can reach the activity directly; it does nothing once the
     * activity is gone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlarmListUpdatedEvent(AlarmListUpdatedEvent event)
    {
        FamilyAccessRecordActivity activity = (FamilyAccessRecordActivity) getActivity();
        if (activity == null)
        {
            return;
        }
        // The event's contents are not read; the activity is only marked through setNeedUpdate
        // with ProtocolCodes.CODE_90.
        activity.setNeedUpdate(ProtocolCodes.CODE_90);
    }
    /**
     * 加载更多的访问记录
     *
     * @param pageIndex
     */
    public void loadMoreRecords(final int pageIndex,int roomId,long roomIdPrefs)
    {
        // Builds the same request as loadRecords except that the page number comes from pageIndex.
        Integer familyId = UserPrefs.getInstance()
                .getFamilyId();
        ListFamilyActionMsgRequest request = new ListFamilyActionMsgRequest();
        request.setFamilyId(familyId);
        request.setRoomId(roomId);
        request.setPageNo(pageIndex);
        request.setActionType(4);
        ListFamilyActionMsgMessage message = MessageFactory.buildListFamilyActionMsg(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance()
                .sendRequest(pendingRequest, new OnResponseListener<ListFamilyActionMsgResponseMessage>()
                {
                    // Same per-request buffer as in loadRecords: filled by processResult, read by
                    // onSuccess.
                    public List<FamilyActionMsgDto> records = new ArrayList<>();

                    @Override
                    public void onFailure(ListFamilyActionMsgResponseMessage response)
                    {
                        // Only the base handling runs here; unlike loadRecords, no retry state is
                        // shown and the list already on screen is not touched.
                        super.onFailure(response);
                    }

                    @Override
                    public void onSuccess(ListFamilyActionMsgResponseMessage response)
                    {
                        ListFamilyActionMsgResponse responseTemp = response.getResponse();
                        FamilyAccessRecordActivity activity = getActivity();
                        if (activity != null)
                        {
                            // The page index moves to pageIndex only after a successful answer, so
                            // a page that failed can be asked for again with the same number.
                            activity.setPageIndex(pageIndex);
                            activity.appendRecords(records);
                            // An empty page still counts as success: the index advances, nothing
                            // is appended, and a "no more data" toast appears.
                            if(responseTemp.msgs.length==0){
                                showToast("暂无更多数据");
                            }
                        }


                    }

                    @Override
                    public void processResult(ListFamilyActionMsgResponseMessage response)
                    {
                        ListFamilyActionMsgResponse responseTemp = response.getResponse();
                        FamilyActionMsg[] msgs = responseTemp.msgs;
                        if (null != msgs)
                        {
                            for (FamilyActionMsg msg : msgs)
                            {
                                FamilyActionMsgDto dto = new FamilyActionMsgDto(msg);
                                records.add(dto);
                            }
                        }
                    }

                    @Override
                    public void onComplete()
                    {
                        // Paging calls neither procStart nor procComplete; only finishRefresh on
                        // the activity ends the request here.
                        FamilyAccessRecordActivity activity = getActivity();
                        if (activity != null)
                        {
                            activity.finishRefresh();
                        }
                    }

                    @Override
                    public void onError(Exception e)
                    {
                        // Errors go to procError only; the activity gets neither a retry state nor
                        // a timeout state on this path.
                        procError(e);
                    }
                });
    }
}
