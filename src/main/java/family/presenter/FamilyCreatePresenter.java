/*
 * Creates a family from a name and a region over the socket, then closes FamilyCreateActivity. On
 * success it posts FamilyUpdatedEvent and stores the region on the newly appearing local family
 * row through keepRegion. It then registers a notifying listener with the app presenter and
 * finishes the screen. keepRegion takes a snapshot of the stored families before it asks the app
 * presenter for families again, so a row counts as new only if it was absent from that snapshot.
 */
package family.presenter;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.FamilyUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.FamilyInfoEntityDao;
import com.valrerix.smarthome.model.entity.FamilyInfoEntity;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.family.FamilyCreateActivity;

import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.request.AddFamilyMessage;
import app.socket.response.AddFamilyResponseMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建家庭界面的presenter
 */
public class FamilyCreatePresenter extends AuthBasePresenter<FamilyCreateActivity>
{
    public FamilyCreatePresenter(FamilyCreateActivity activity)
    {
        super(activity);
    }

    /**
     * 创建家庭信息
     */
    public void createFamily(String familyName, String region)
    {
        AddFamilyMessage message = MessageFactory.buildAddFamily(familyName, region);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance()
                .sendRequest(pendingRequest, new OnResponseListener<AddFamilyResponseMessage>()
                {
                    @Override
                    public void onFailure(AddFamilyResponseMessage response)
                    {
                        // procFailure is the only failure step, and the activity is not finished.
                        procFailure(response);
                    }

                    @Override
                    public void onSuccess(AddFamilyResponseMessage response)
                    {
                        // The family lists are asked for again, as after a family edit.
                        EventBus.getDefault().post(new FamilyUpdatedEvent());
                        // Called before the activity check, so the region is still kept if the
                        // screen closed while the request was pending.
                        keepRegion(region);
                        FamilyCreateActivity activity = getActivity();
                        if (activity == null)
                        {
                            return;
                        }
                        // The listener only overrides isNotify to return true and is handed to the
                        // app presenter's addListener.
                        ValreRixAppManager.instance()
                                .getPresenter()
                                .addListener(new OnResponseListener()
                                {
                                    @Override
                                    public boolean isNotify()
                                    {
                                        return true;
                                    }
                                });
                        // Finishing comes last, after the event, the region step and the listener
                        // registration.
                        activity.finish();
                    }

                    @Override
                    public void onComplete()
                    {
                        procComplete();
                    }

                    @Override
                    public void onError(Exception e)
                    {
                        procError(e);
                    }

                    @Override
                    public void onStart()
                    {
                        procStart();
                    }
                });
    }

    /**
     * The new family is the one the user's families bring that had no row before: its row keeps the address sent
     * (no family message carries it back), as the family info editor keeps an edited one.
     */
    private static void keepRegion(String region)
    {
        FamilyInfoEntityDao dao = ValreRixAppManager.instance().getDataStore().getFamilyInfoEntityDao();
        // The snapshot of each stored row's familyCode is taken before requestFamilies runs.
        // Example: rows with 3 and 7 exist, the refresh brings 9, and only that row gets the
        // region.
        List<Integer> known = new ArrayList<>();
        for (FamilyInfoEntity row : dao.loadAll())
        {
            known.add(row.familyCode);
        }
        ValreRixAppManager.instance().getPresenter().requestFamilies(new OnResponseListener()
        {
            @Override
            public void processResult(Message result)
            {
                // Selects rows whose FamilyId property is not in known; if none qualify, nothing
                // changes, and if several qualify, each gets the same region.
                List<FamilyInfoEntity> rows = dao.queryBuilder().where(FamilyInfoEntityDao.Properties.FamilyId.notIn(known)).list();
                for (FamilyInfoEntity row : rows)
                {
                    row.setFamilyRegion(region);
                }
                // All changed rows are written back in one transaction.
                dao.updateInTx(rows);
            }
        });
    }
}
