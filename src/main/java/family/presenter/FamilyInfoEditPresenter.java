/*
 * Sends a family info change to the server and mirrors it into the local FamilyInfoEntity rows.
 * modifyFamilyInfo wraps the caller's ModifyFamilyInfoRequest into a socket message. The
 * listener's processResult copies the request's note and region onto each stored row with that
 * family id, and onSuccess informs the rest of the app through EventBus and closes
 * FamilyInfoEditorActivity. Every callback calls the base listener method first and then the
 * presenter's matching proc step. A subscriber passes family member deletion notices on to the
 * open editor.
 */
package family.presenter;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.FamilyUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.FamilyInfoEntityDao;
import com.valrerix.smarthome.model.entity.FamilyInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.ModifyFamilyInfoRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.family.FamilyInfoEditorActivity;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.FamilyMemberDeletedEvent;
import app.event.MessageHolder;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.request.ModifyFamilyInfoMessage;
import app.socket.response.ModifyFamilyInfoResponseMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 家庭信息编辑界面的presenter
 */
public class FamilyInfoEditPresenter extends AuthBasePresenter<FamilyInfoEditorActivity>
{
    public FamilyInfoEditPresenter(FamilyInfoEditorActivity activity)
    {
        super(activity);
    }

    /**
     * 修改家庭信息 如果请求成功修改本地数据库
     *
     * @param request
     */
    public void modifyFamilyInfo(final ModifyFamilyInfoRequest request)
    {
        ModifyFamilyInfoMessage message = MessageFactory.buildModifyFamilyInfo(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance()
                .sendRequest(pendingRequest, new OnResponseListener<ModifyFamilyInfoResponseMessage>()
                {
                    @Override
                    public void onFailure(ModifyFamilyInfoResponseMessage response)
                    {
                        // Base listener handling runs first, then procFailure, and the editor
                        // stays open.
                        super.onFailure(response);
                        procFailure(response);
                    }

                    @Override
                    public void onSuccess(ModifyFamilyInfoResponseMessage response)
                    {
                        // FamilyUpdatedEvent and then a MessageHolder with the success text are
                        // posted before the activity check, so both go out even if the editor has
                        // already closed.
                        EventBus.getDefault()
                                .post(new FamilyUpdatedEvent());
                        EventBus.getDefault()
                                .post(new MessageHolder("修改家庭信息成功"));
                        FamilyInfoEditorActivity activity = getActivity();
                        if (activity == null)
                        {
                            return;
                        }
                        activity.finish();
                    }

                    @Override
                    public void processResult(ModifyFamilyInfoResponseMessage response)
                    {
                        // The response is not read: the note and region come from the request that
                        // was sent.
                        int familyId = request.getFamilyId();
                        AbstractDao familyInfoDao = ValreRixAppManager.instance()
                                .getAppComponent()
                                .getFamilyInfoEntityDao();
                        QueryBuilder<FamilyInfoEntity> queryBuilder = familyInfoDao.queryBuilder();
                        // Every stored row with this family id is changed; if none match, the loop
                        // sets nothing.
                        List<FamilyInfoEntity> familyInfoes = queryBuilder.where(FamilyInfoEntityDao.Properties.familyId.eq(familyId))
                                .list();
                        for (FamilyInfoEntity familyInfo : familyInfoes)
                        {
                            familyInfo.setFamilyNote(request.getFamilyNote());
                            familyInfo.setFamilyRegion(request.getFamilyRegion());
                        }
                        // All matched rows are written in a single transaction.
                        familyInfoDao.updateInTx(familyInfoes);
                    }

                    @Override
                    public void onComplete()
                    {
                        super.onComplete();
                        procComplete();
                    }

                    @Override
                    public void onError(Exception e)
                    {
                        super.onError(e);
                        procError(e);
                    }

                    @Override
                    public void onStart()
                    {
                        super.onStart();
                        procStart();
                    }
                });
    }

    /**
     * 一个家庭成员被删除的通知
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyMemberDeletedEvent1(FamilyMemberDeletedEvent event)
    {
        // Runs on the main thread and does nothing once the editor is gone.
        FamilyInfoEditorActivity activity = (FamilyInfoEditorActivity) getActivity();
        if (activity == null)
        {
            return;
        }
        // The deletion notification is wrapped in a CodedResponse under ProtocolCodes.CODE_49
        // before it goes to setNeedUpdate.
        CodedResponse response = new CodedResponse<>(ProtocolCodes.CODE_49);
        response.add(event.notification);
        activity.setNeedUpdate(response);
    }
}
