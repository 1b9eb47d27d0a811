/*
 * Builds the list of alarm devices bound to one gas device and sends arm or disarm commands for a
 * ComGasActivity. loadBoundDevices reads devices, bindings and rooms through the activity's DAOs
 * for the user and family held in UserPrefs. It joins them in memory and hands the result to
 * setDevices. arm and disarm write status on the entity and then call switchArmState, which sends
 * the command and posts an ApplianceEntityHolder when the command fails. The three event handlers
 * wrap binding changes in a CodedResponse with a protocol code and pass it to the activity's
 * setNeedUpdate.
 */
package device.presenter;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GasArmBindingEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GasArmBindingEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.device.DeviceBasePresenter;
import com.valrerix.smarthome.ui.device.ComGasActivity;
import com.valrerix.smarthome.ui.device.DeviceBaseActivity;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.ApplianceEntityHolder;
import app.event.GasArmBindingChangeEvent;
import app.event.GasArmBindingChangedEvent;
import app.event.GasArmBindingEvent;
import app.prefs.UserPrefs;
import app.socket.response.CtrlDeviceResponseMessage;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter for ComGasActivity; each method that uses the view fetches it with getActivity first
 * and stops when that returns null.
 */
public class GasArmPresenter extends DeviceBasePresenter<ComGasActivity> {
    public GasArmPresenter(ComGasActivity activity) {
        super(activity);
    }

    /**
     * The given gas device's device id and sub id select the binding rows; nothing is returned,
     * because the joined list goes straight to the activity.
     */
    public void loadBoundDevices(DeviceInfoEntity deviceInfoEntity) {
        ComGasActivity mView = getActivity();
        // Without an attached activity there are no DAOs to query, so the call does nothing.
        if (mView == null) return;

        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceInfoDto> resultList = new ArrayList<>();
        // Candidates are devices of type 14 for this user and family, sorted by ascending
        // sortIndex; the result keeps that order because the outer loop walks this list.
        List<DeviceInfoEntity> alarmList = mView.getDeviceInfoEntityDao().queryBuilder()
                .where(DeviceInfoEntityDao.Properties.uid.eq(uid),
                        DeviceInfoEntityDao.Properties.type.eq(14),
                        DeviceInfoEntityDao.Properties.familyId.eq(familyId))
                .orderAsc(DeviceInfoEntityDao.Properties.sortIndex)
                .build()
                .list();
        // Binding rows whose gasId and gasSubId equal the given gas device, for the same user and
        // family; if there are none, the result is empty.
        List<GasArmBindingEntity> allDeviceIdAndSubList = mView.getGasArmBindingEntityDao().queryBuilder()
                .where(GasArmBindingEntityDao.Properties.familyId.eq(familyId),
                        GasArmBindingEntityDao.Properties.uid.eq(uid),
                        GasArmBindingEntityDao.Properties.gasId
                                .eq(deviceInfoEntity.getDeviceId()),
                        GasArmBindingEntityDao.Properties.gasSubId.eq(deviceInfoEntity.getSubId()))
                .list();
        // All rooms of the user and family are loaded once, so each matched device's room name can
        // be looked up in memory.
        List<SortRoomInfoEntity> roomList = mView.getSortRoomInfoEntityDao().queryBuilder()
                .where(SortRoomInfoEntityDao.Properties.uid.eq(uid),
                        SortRoomInfoEntityDao.Properties.familyId.eq(familyId))
                .build()
                .list();
        // Every candidate is compared with every binding row; a candidate matched by two rows is
        // added twice, as the same DeviceInfoDto object.
        for(DeviceInfoEntity infoEntity : alarmList){
            DeviceInfoDto tmpEntity = new DeviceInfoDto(infoEntity);
            for(GasArmBindingEntity ids : allDeviceIdAndSubList){
                // The device id and sub id compared below are read from the binding row's
                // getArmTimeout and getDisarmDelay.
                int deviceId=ids.getArmTimeout();
                int subId=ids.getDisarmDelay();
                // Both values must be equal; for example, a candidate with device id 5 and sub id
                // 2 matches only a binding whose getArmTimeout is 5 and getDisarmDelay is 2.
                if(infoEntity.getDeviceId()==deviceId && infoEntity.getSubId()==subId){
                    tmpEntity.selected=true;
                    // List.indexOf compares through SortRoomInfoEntity.equals against an entity
                    // built from roomId; -1 means no room matched, and roomName then keeps
                    // whatever the DTO constructor gave it.
                    int indexOf = roomList.indexOf(new SortRoomInfoEntity(infoEntity.roomId));
                    if(indexOf != -1) {
                        SortRoomInfoEntity sortRoomInfoEntity = roomList.get(indexOf);
                        if(sortRoomInfoEntity.roomCode == 0) { //默认房间 文字国际化
                            tmpEntity.roomName = mView.getString(R.string.hy_default_room);
                        } else {
                            tmpEntity.roomName = sortRoomInfoEntity.name;
                        }
                    }
                    // Only matched candidates are added, so selected is true for every entry in
                    // the result and unbound devices never appear.
                    resultList.add(tmpEntity);
                }

            }
        }

        // A new list is passed on every call, even when it is empty.
        mView.setDevices(resultList);
    }

    /**
     * Status 0 is written into the caller's entity before the command goes out, so the object
     * already holds the target state while the request is pending.
     */
    public void disarm(DeviceInfoEntity armEntity) {
        armEntity.status = 0;
        switchArmState(armEntity);
    }

    /**
     * Same as disarm, but status 1 is written before sending.
     */
    public void arm(DeviceInfoEntity armEntity) {
        armEntity.status = 1;
        switchArmState(armEntity);
    }

    /**
     * May also be called directly with a status set elsewhere; any value other than 1, not only 0,
     * sends the disarm command.
     */
    public void switchArmState(final DeviceInfoEntity deviceInfo) {
        // The status that arm (1) or disarm (0) set picks the command: 1 arms, 0 disarms.
        boolean on = deviceInfo.status == 1;
        // The command goes through the presenter held by ValreRixAppManager; onStart and onSuccess
        // are empty, so after success the entity keeps the status that arm or disarm set.
        ValreRixAppManager.instance().getPresenter()
                .controlDevice(on, deviceInfo, new OnResponseListener<CtrlDeviceResponseMessage>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(CtrlDeviceResponseMessage message) {

                    }

                    @Override
                    public void onFailure(CtrlDeviceResponseMessage message) {
                        // The holder carries the entity with its already-changed status and names
                        // DeviceBaseActivity as the target class, so class-filtering subscribers
                        // can pick it up; procFailure then handles the reply.
                        EventBus.getDefault().post(new ApplianceEntityHolder(DeviceBaseActivity.class,
                                deviceInfo));
                        procFailure(message);
                    }

                    // Like onFailure, a rollback event is posted here, so a UI toggled
                    // optimistically is reverted on a transport error.
                    @Override
                    public void onError(Exception e) {
                        EventBus.getDefault().post(new ApplianceEntityHolder(DeviceBaseActivity.class,
                                deviceInfo));
                        procError(e);
                    }
                });
    }

    /**
     * 联动设备添加事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGasArmBindingAddedEvent(GasArmBindingEvent event) {
        // Runs on the main thread; if no activity is attached, the event is dropped.
        ComGasActivity fragment = getActivity();
        if (fragment == null) return;
        // An added binding travels under code 170, while deletion and modification below use 171
        // and 172, so the code alone tells the three kinds of change apart.
        CodedResponse<GasArmBindingEntity> registration = new CodedResponse<>(ProtocolCodes.CODE_170);
        registration.add(event.binding);
        fragment.setNeedUpdate(registration);
    }

    /**
     * 联动设备删除事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGasArmBindingDeletedEvent(GasArmBindingChangedEvent event) {
        ComGasActivity fragment = getActivity();
        if (fragment == null) return;
        // The raw CodedResponse accepts the event's notification without a generic type check.
        CodedResponse registration = new CodedResponse<>(ProtocolCodes.CODE_171);
        registration.add(event.notification);
        fragment.setNeedUpdate(registration);
    }

    /**
     * 联动设备修改事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGasArmBindingModifyEvent(GasArmBindingChangeEvent event) {
        ComGasActivity fragment = getActivity();
        if (fragment == null) return;
        CodedResponse registration = new CodedResponse<>(ProtocolCodes.CODE_172);
        registration.add(event.notification);
        fragment.setNeedUpdate(registration);
    }
}
