/*
 * Turns the scenes, devices, groups and appliances chosen for a tag into UserDeviceCfgInfo
 * entries, one per room and selected item, mapping each kind to the sub-type and ids the protocol
 * expects. When the socket manager is not syncing, the entries go into two local greenDAO tables
 * and a CommonUseUpdateEvent is posted. Otherwise they go out as one multiple-add socket request.
 * Either path finishes the screens in ActivityStack5 on success, and room changes are forwarded to
 * the activity separately.
 */
package app.tag.presenter;

import android.util.Log;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.CodeEvent;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.prefs.UserPrefs;
import app.socket.request.AddUserDeviceCfgMultipleMessage;
import app.socket.response.AddUserDeviceCfgMultipleResponseMessage;
import app.util.ActivityStack5;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.CommonUseUpdateEvent;
import com.valrerix.smarthome.gmodel.dao.TagDeviceInfoEntityDao;
import com.valrerix.smarthome.mdns.ParamDataTypes;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.CommonUseSynergyDataEntity;
import com.valrerix.smarthome.model.entity.TagDeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.AddUserDeviceCfgMultipleResponse;
import com.valrerix.smarthome.socket.entity.nano.UserDeviceCfgInfo;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.home.DeviceChangeTagActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONObject;

/**
 * 选择设备添加到标签界面的Presenter
 */

public class DeviceChangeTagPresenter extends AuthBasePresenter<DeviceChangeTagActivity> {

    public DeviceChangeTagPresenter(DeviceChangeTagActivity activity) {
        super(activity);
    }

    /**
     * 添加设备/场景到标签；未同步时直接写入本地数据库，否则通过socket发送请求
     */
    public void addDevicesToTag(List<Long> roomIds, List<DeviceInfoDto> checkedDatas, int tagId) {
        // Holds the entries in room-major order: all selected items for the first room, then all
        // of them for the second, and so on.
        final List<UserDeviceCfgInfo> list = new ArrayList<>();

        // The outer loop over rooms multiplies the selection: 2 rooms with 3 checked items give up
        // to 6 entries, each copying the same item ids but a different room id.
        for (int i = 0; i < roomIds.size(); i++) {
            for (DeviceInfoDto infoDto : checkedDatas) {
                UserDeviceCfgInfo info = new UserDeviceCfgInfo();
                info.setRoomId(roomIds.get(i).intValue());
                info.setTagId(tagId);
                // Each branch copies ids from whichever source object is present. A kind that no
                // branch names takes no tag (the IR forwarder, 7, and the RS-485 converter, 17, that
                // the add-to-tag screen never offers) and is left out.
                if (infoDto.resolveSubType() == 2) {

                    // Scenes take their uid, family id and scene id from sceneInfo; the scene id
                    // is narrowed to int and no sub id is set.
                    info.setUid(infoDto.sceneInfo.uid);
                    info.setFamilyId(infoDto.sceneInfo.familyId);
                    info.setSubType(2);
                    info.setDeviceId((int) infoDto.sceneInfo.sceneId);
                }  else if (infoDto.resolveSubType() == 1) {
                    // Sub-type 1 always reads its ids from deviceInfo, including both the device
                    // id and the sub id.
                    info.setUid(infoDto.deviceInfo.getSUid());
                    info.setFamilyId(infoDto.deviceInfo.getFamilyId());
                    info.setSubType(1);
                    info.setDeviceId(infoDto.deviceInfo.deviceId);
                    info.setSubId(infoDto.deviceInfo.subId);

                } else if (infoDto.resolveSubType() == 4) {
                    // Sub-types 4 and 3 prefer applianceInfo and fall back to deviceInfo, keeping
                    // the resolved sub-type either way.
                    if(infoDto.applianceInfo != null) {
                        info.setUid(infoDto.applianceInfo.getUid());
                        info.setFamilyId(infoDto.applianceInfo.getFamilyId());
                        info.setSubType(4);
                        info.setDeviceId(infoDto.applianceInfo.id);
                        info.setSubId(infoDto.applianceInfo.subId);
                    }else if(infoDto.deviceInfo != null){
                        info.setUid(infoDto.deviceInfo.getSUid());
                        info.setFamilyId(infoDto.deviceInfo.getFamilyId());
                        info.setSubType(4);
                        info.setDeviceId(infoDto.deviceInfo.deviceId);
                        info.setSubId(infoDto.deviceInfo.subId);
                    }

                } else if (infoDto.resolveSubType() == 3) {
                    if(infoDto.applianceInfo != null) {
                        info.setUid(infoDto.applianceInfo.getUid());
                        info.setFamilyId(infoDto.applianceInfo.getFamilyId());
                        info.setSubType(3);
                        info.setDeviceId(infoDto.applianceInfo.id);
                        info.setSubId(infoDto.applianceInfo.subId);
                    }else if(infoDto.deviceInfo != null){
                        info.setUid(infoDto.deviceInfo.getSUid());
                        info.setFamilyId(infoDto.deviceInfo.getFamilyId());
                        info.setSubType(3);
                        info.setDeviceId(infoDto.deviceInfo.deviceId);
                        info.setSubId(infoDto.deviceInfo.subId);
                    }


                } else if (infoDto.resolveSubType() == 254) {

                    // For sub-type 254 the stored sub-type is chosen by the appliance's own type:
                    // 9 maps to 249, 32 to 4, 33 to 3, and every other type keeps 254. For
                    // example, an appliance of type 33 is tagged as sub-type 3 with its id and sub
                    // id.
                    if(infoDto.applianceInfo != null) {
                        if (infoDto.applianceInfo.type == 9) {
                            info.setUid(infoDto.applianceInfo.getUid());
                            info.setFamilyId(infoDto.applianceInfo.getFamilyId());
                            info.setSubType(249);
                            info.setDeviceId(infoDto.applianceInfo.id);
                            info.setSubId(infoDto.applianceInfo.subId);
                        } else if (infoDto.applianceInfo.type == 32) {
                            info.setUid(infoDto.applianceInfo.getUid());
                            info.setFamilyId(infoDto.applianceInfo.getFamilyId());
                            info.setSubType(4);
                            info.setDeviceId(infoDto.applianceInfo.id);
                            info.setSubId(infoDto.applianceInfo.subId);
                        }else if (infoDto.applianceInfo.type == 33){
                            info.setUid(infoDto.applianceInfo.getUid());
                            info.setFamilyId(infoDto.applianceInfo.getFamilyId());
                            info.setSubType(3);
                            info.setDeviceId(infoDto.applianceInfo.id);
                            info.setSubId(infoDto.applianceInfo.subId);
                        }else {
                            info.setUid(infoDto.applianceInfo.getUid());
                            info.setFamilyId(infoDto.applianceInfo.getFamilyId());
                            info.setSubType(254);
                            info.setDeviceId(infoDto.applianceInfo.id);
                            info.setSubId(infoDto.applianceInfo.subId);
                        }
                    }
                } else if (infoDto.resolveSubType() == 250) {

                    // Groups carry only a group id, narrowed to int, and no sub id.
                    info.setUid(infoDto.groupInfo.getUid());
                    info.setFamilyId(infoDto.groupInfo.getFamilyId());
                    info.setSubType(250);
                    info.setDeviceId((int) infoDto.groupInfo.getGroupId());
                } else if (infoDto.resolveSubType() == 5 ||
                        infoDto.resolveSubType() == 11 ||
                        infoDto.resolveSubType() == 8 ||
                        infoDto.resolveSubType() == 13 ||
                        infoDto.resolveSubType() == 14 ||
                        infoDto.resolveSubType() == 6 ||
                        infoDto.resolveSubType() == 19 ||
                        infoDto.resolveSubType() == 18 ||
                        infoDto.resolveSubType() == 9 ||
                        infoDto.resolveSubType() == 12 ||
                        infoDto.resolveSubType() == 16 ||
                        infoDto.resolveSubType() == 255) {

                    // The listed kinds share one mapping. The first non-null source among
                    // deviceInfo, selroFenInfo and applianceInfo supplies the ids.
                    if(infoDto.deviceInfo != null) {

                        // Only a device whose own sub-type is 5 keeps 5; every other device in
                        // this set is stored as 249.
                        if (infoDto.deviceInfo.subType == 5) {
                            info.setSubType(5);
                        }else{
                            info.setSubType(249);
                        }
                        info.setUid(infoDto.deviceInfo.getSUid());
                        info.setFamilyId(infoDto.deviceInfo.getFamilyId());
                        // The device id comes from getDeviceIdValue() here, rather than from the
                        // deviceId field read in the other branches.
                        info.setDeviceId(infoDto.deviceInfo.getDeviceIdValue());
                        info.setSubId(infoDto.deviceInfo.subId);
                    }else if(infoDto.selroFenInfo != null){
                        // For this source the uid is taken from getAccountId(), the family id from
                        // getRole(), and the device id is narrowed to int; no sub id is set.
                        info.setUid(infoDto.selroFenInfo.getAccountId());
                        info.setFamilyId(infoDto.selroFenInfo.getRole());
                        info.setSubType(249);
                        info.setDeviceId((int) infoDto.selroFenInfo.getDeviceId());
                    }else if(infoDto.applianceInfo != null) {

                            info.setUid(infoDto.applianceInfo.getUid());
                            info.setFamilyId(infoDto.applianceInfo.getFamilyId());
                            info.setSubType(249);
                            info.setDeviceId(infoDto.applianceInfo.id);
                            info.setSubId(infoDto.applianceInfo.subId);
                    }
                } else {
                    // Kinds not named above produce no entry, so the list can be shorter than
                    // rooms times selected items.
                    continue;
                }

                list.add(info);
            }

        }

        // The socket manager's syncing flag picks the path: when it reports false, entries are
        // written straight to the local database and no request is sent.
        if(!SmartHomeSocketManager.getInstance().isSyncing()) {
            Integer faimliType = UserPrefs.getInstance().getFamilyId();
            AbstractDao recordDao = ValreRixAppManager.instance().getAppComponent().getTagDeviceInfoEntityDao();
            QueryBuilder<TagDeviceInfoEntity> queryBuilder = recordDao.queryBuilder();
            // Only rows of the current family, as read from UserPrefs, take part in finding the
            // highest device code.
            List<TagDeviceInfoEntity> dataList = queryBuilder.where(TagDeviceInfoEntityDao.Properties.familyId.eq(faimliType))
                    .build().list();
            // Sorts in descending order so the first element holds the largest existing code.
            Collections.sort(dataList, new Comparator<TagDeviceInfoEntity>() {
                @Override
                public int compare(TagDeviceInfoEntity lhs, TagDeviceInfoEntity rhs) {
                    return Long.compare(rhs.deviceCode, lhs.deviceCode);//从大到小排列
                }
            });
           // Starts at the largest existing device code, or 0 when the family has no rows, so new
           // codes continue after it. Existing codes 7, 5 and 3 make the next inserts 8, 9 and so
           // on, and an empty table starts at 1.
           long len=0;
            if(dataList.size()>0) {
                len =dataList.get(0).getDeviceCode();
            }

            for (int i = 0; i < list.size(); i++) {
                UserDeviceCfgInfo cFiinfo = list.get(i);
                TagDeviceInfoEntity newRecord = new TagDeviceInfoEntity();
                len++;
                newRecord.setDeviceCode(len);
                // Fields are copied across under different names: the config's device id becomes
                // the channel, its sub-type the status and its sub id the scene id.
                newRecord.setUpdateTime(cFiinfo.getUpdateTime());
                newRecord.setChannel((int) cFiinfo.getDeviceId());
                newRecord.setDeviceGroup(cFiinfo.getDeviceGroup());
                newRecord.setCreateTime(cFiinfo.getCreateTime());
                newRecord.setStatus(cFiinfo.getSubType());
                newRecord.setSceneId(cFiinfo.getSubId());
                // The port field receives the current time in whole seconds, converted to int
                // through BigDecimal.
                long ts = System.currentTimeMillis() / 1000;
                BigDecimal bigDecimal = new BigDecimal(ts);

                newRecord.setPort(bigDecimal.intValue());

                Log.i("info",bigDecimal.intValue()+"-----proUserCfgAddNotification---------"+System.currentTimeMillis()/1000);

                // insertOrReplace overwrites a row that has the same primary key instead of
                // failing.
                recordDao.insertOrReplace(newRecord);
                CommonUseSynergyDataEntity entity = new CommonUseSynergyDataEntity();

                // Each tag record gets a matching CommonUseSynergyDataEntity with status 12 and
                // level 1. Its name holds a JSON string of the entry's device id, sub id, sub-type
                // and position.
                int status = 12;
                entity.setStatus(status);
                entity.setStartTime(cFiinfo.getStartTime());
                entity.setLevel(1);
                Map params = new HashMap<>();
                params.put(ParamDataTypes.deviceId, ParamDataTypes.createValueMap(cFiinfo.getDeviceId()));
                params.put(ParamDataTypes.subId, ParamDataTypes.createValueMap(cFiinfo.getSubId()));
                params.put(ParamDataTypes.subType, ParamDataTypes.createValueMap(cFiinfo.getSubType()));

                // The sort value is the 1-based position in the whole flattened list, not per
                // room: with 2 rooms and 2 items the four entries get 1, 2, 3 and 4.
                params.put(ParamDataTypes.sort, ParamDataTypes.createValueMap(i + 1));

                JSONObject object = new JSONObject(params);
                String actionTime = object.toString();

                entity.setName(actionTime);
                AbstractDao commonUseSynergyDataEntityDao = ValreRixAppManager.instance().getAppComponent().getCommonUseSynergyDataEntityDao();
                commonUseSynergyDataEntityDao.insert(entity);
            }
            // Posted only after every row is stored, so subscribers such as CommonUseAddPresenter
            // see complete data. It is posted even when the screen has already closed.
            EventBus.getDefault().post(new CommonUseUpdateEvent());

            DeviceChangeTagActivity activity1 = getActivity();
            if (activity1 == null) {
                return;
            }
            // finishAll() runs only when this screen still exists. In the local path it follows
            // the inserts and the event without waiting for any server answer.
            ActivityStack5.getInstance().finishAll();
        }else {


            // The whole list goes out as one multiple-add request built by MessageFactory.
            AddUserDeviceCfgMultipleMessage request1 = MessageFactory.buildAddUserDeviceCfgMultiple(list);

            PendingRequest pendingRequest = new PendingRequest(request1);
            // This listener overrides only failure and success, so start, completion and error are
            // not routed to procStart, procComplete or procError as in CommonUseTagEditPresenter.
            SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<AddUserDeviceCfgMultipleResponseMessage>() {
              @Override
              public void onFailure(AddUserDeviceCfgMultipleResponseMessage responseMessage) {
                // Failures are logged as JSON through Gson before the base presenter handles them.
                Log.i("info","add error--"+new Gson().toJson(responseMessage));
                procFailure(responseMessage);
              }

              @Override
              public void onSuccess(AddUserDeviceCfgMultipleResponseMessage responseMessage) {
                AddUserDeviceCfgMultipleResponse response = responseMessage.getResponse();
                  Log.i("info","add success--");
                // On success the screens are finished only if this activity still exists when the
                // reply arrives.
                DeviceChangeTagActivity activity1 = getActivity();
                if (activity1 == null) {
                  return;
                }
                ActivityStack5.getInstance().finishAll();

              }

            });

        }

    }


    /**
     * 房间删除或更新后收到的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomDeletedUpdatedEvent(CodeEvent event) {
        DeviceChangeTagActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // A room deletion or update reaches the activity as a CODE_55 response carrying the
        // event's code, the same handling CommonUseAddPresenter uses.
        CodedResponse<Integer> response = new CodedResponse<>(ProtocolCodes.CODE_55);
        response.add(event.code);
        activity.setNeedUpdate(response);
    }
}
