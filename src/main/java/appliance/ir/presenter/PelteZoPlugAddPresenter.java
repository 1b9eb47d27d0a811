/*
 * Adds an appliance of a caller-given type to the user's family over the socket connection. Once
 * the server assigns an id, it stores the appliance locally and opens its control panel.
 * addPelteZoPlug fills an AddApplianceRequest with fixed defaults and sends it through
 * SmartHomeSocketManager, relying on the inherited procStart, procFailure, procError and
 * procComplete for progress and error display. On success the entity is inserted or updated in the
 * local ApplianceInfoEntity table, an ApplianceUpdateEvent is posted, and the add screen closes
 * with RESULT_OK.
 */
package appliance.ir.presenter;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.ApplianceUpdateEvent;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.AddApplianceRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.appliance.CtrlPanelActivity;
import com.valrerix.smarthome.ui.appliance.add.PelteZoPlugAddActivity;

import app.prefs.UserPrefs;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.request.AddApplianceRequestMessage;
import app.socket.response.AddApplianceResponseMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;

/**
 * 空调插座添加页面逻辑处理类
 */

public class PelteZoPlugAddPresenter extends AuthBasePresenter<PelteZoPlugAddActivity> {
    public PelteZoPlugAddPresenter(PelteZoPlugAddActivity response) {
        super(response);
    }

    /**
     * Serial, name, type and room come from the caller. Device id, protocol and sub id are fixed
     * at 0, model and version at "1.0", and manufacturer at an empty string. The listener copies
     * these back into the stored entity on success.
     */
    public void addPelteZoPlug(String serial, String name,
                        int type, int roomId){

        AddApplianceRequest request=new AddApplianceRequest();

        request.setSerial(serial);
        request.setRoomId(roomId);
        request.setName(name);
        request.setType(type);
        request.setDeviceId(0);
        request.setProtocol(0);
        request.setSubId(0);
        request.setModel("1.0");
        request.setManufacturer("");
        request.setVersion("1.0");
       AddApplianceRequestMessage message= MessageFactory.buildAddAppliance(request);

        PendingRequest pendingRequest=new PendingRequest(message);

        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<AddApplianceResponseMessage>() {
            // Failure goes straight to procFailure with no special cases.
            @Override
            public void onFailure(AddApplianceResponseMessage responseMessage) {

                procFailure(responseMessage);
            }

            @Override
            public void onSuccess(AddApplianceResponseMessage responseMessage) {

                // The entity joins the server-assigned id with the uid and family id from
                // UserPrefs; the other fields come from the request captured by this listener.
                int applianceId=responseMessage.getBody().getApplianceId();

                Long uid= UserPrefs.getInstance().getUid();

                Integer familyId=UserPrefs.getInstance().getFamilyId();

                ApplianceInfoEntity applianceInfoEntity=new ApplianceInfoEntity();
                applianceInfoEntity.setFamilyId(familyId);
                applianceInfoEntity.setUid(uid);
                applianceInfoEntity.setId(applianceId);
                applianceInfoEntity.setSerial(request.getSerial());
                applianceInfoEntity.setName(request.getName());
                applianceInfoEntity.setType(request.getType());
                applianceInfoEntity.setSerial(request.getSerial());
                applianceInfoEntity.setDeviceId(request.getDeviceId());
                applianceInfoEntity.setSubId(request.getSubId());
                applianceInfoEntity.setRoomId(request.getRoomId());
                applianceInfoEntity.setModel(request.getModel());
                applianceInfoEntity.setManufacturer(request.getManufacturer());
                applianceInfoEntity.setVersion(request.getVersion());

                AbstractDao abstractDao= ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao();
                // Looks for a row with the same uid, family id and appliance id. greenDAO's
                // unique() returns null if none exists and throws if several do.
                ApplianceInfoEntity existApplianceInfoEntity=(ApplianceInfoEntity) abstractDao.queryBuilder()
                        .where(
                                ApplianceInfoEntityDao.Properties.uid.eq(uid),
                                ApplianceInfoEntityDao.Properties.familyId.eq(familyId),
                                ApplianceInfoEntityDao.Properties.id.eq(applianceId)
                        ).unique();

                // A new row is inserted; an existing one is rewritten by carrying its SId onto the
                // new entity before update.
                if (existApplianceInfoEntity == null) {
                    abstractDao.insert(applianceInfoEntity);
                } else {
                    applianceInfoEntity.setSId(existApplianceInfoEntity.getSId());
                    abstractDao.update(applianceInfoEntity);
                }

                // Posted before the screen check, so subscribers refresh even if this screen has
                // already closed.
                EventBus.getDefault().post(new ApplianceUpdateEvent());

                PelteZoPlugAddActivity addActivity = getActivity();

                if (addActivity == null) {
                    return;
                }

                //跳转到控制界面
                CtrlPanelActivity.launch(addActivity, applianceInfoEntity);

                // -1 is Activity.RESULT_OK; the control panel has already been started when this
                // screen finishes.
                addActivity.setResult(-1);
                addActivity.finish();

            }

            @Override
            public void onStart() {

                procStart();
            }

            @Override
            public void onError(Exception e) {

                procError(e);
            }

            @Override
            public void onComplete() {

                procComplete();
            }
        });

    }
}
