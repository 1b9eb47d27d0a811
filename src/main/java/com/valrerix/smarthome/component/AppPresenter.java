/*
 * Serves the screens as one shared object through three mechanisms: synchronous greenDAO look-ups,
 * an in-memory draft of the scene being edited, and requests over the socket. Every request goes
 * through send, which wraps the message in a new PendingRequest for SmartHomeSocketManager. The
 * refreshing requests wrap the caller's listener in a DelegatingResponseListener. Its
 * processResult first rewrites the matching stored rows (delete, insert, then clear the session
 * cache) and only then calls the base processResult; several also post an EventBus event from
 * notifyUpdate. The draft lists and session values are fields of this one object, so every holder
 * shares them until they are cleared.
 */
package com.valrerix.smarthome.component;

import com.google.protobuf.nano.MessageNano;
import android.app.Activity;
import android.util.Log;
import android.widget.TextView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GroupDeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.CustomApplianceKeyEntityDao;
import com.valrerix.smarthome.model.prefs.GlobalVarFactory;
import com.valrerix.smarthome.model.entity.CustomApplianceKeyEntity;
import com.valrerix.smarthome.socket.entity.nano.ApplianceKey;
import com.valrerix.smarthome.model.entity.GroupDeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.GroupDeviceInfo;
import com.valrerix.smarthome.gmodel.dao.SceneActionEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneCondEntityDao;
import com.valrerix.smarthome.gmodel.dao.GroupInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.SelroFenAlarmDto;
import com.valrerix.smarthome.model.dto.ShareTokenUriParamDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SceneActionEntity;
import com.valrerix.smarthome.model.entity.SceneCondEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.app.socket.response.GetRoomsResponseMessage;
import com.valrerix.smarthome.app.socket.response.ListSceneResponseMessage;
import app.socket.response.ListSceneActionResponseMessage;
import app.socket.response.ListSceneCondReadMessage;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.event.FamilyUpdatedEvent;
import com.valrerix.smarthome.event.GroupUpdateEvent;
import com.valrerix.smarthome.event.RoomUpdatedEvent;
import com.valrerix.smarthome.event.SceneUpdateEvent;
import app.socket.command.ApplianceControlCommand;
import com.valrerix.smarthome.socket.entity.nano.CtrlGroupRequest;
import com.valrerix.smarthome.socket.entity.nano.DeviceClothesHangerInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceCurtainInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceDimmerInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceDoorLockInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceDoorWindowInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceEnvDetectorInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceFloodInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceGasArmInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceGasInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceIRRemoteInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceLightInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceOfflineVoiceInfo;
import com.valrerix.smarthome.socket.entity.nano.DevicePIRInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceSOSInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceScenePanelInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceSmokeInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceSwitchInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceWaterLeakageDetectorInfo;
import com.valrerix.smarthome.socket.entity.nano.FloorInfo;
import com.valrerix.smarthome.socket.entity.nano.GroupInfo;
import com.valrerix.smarthome.socket.entity.nano.GetDevicesResponse;
import com.valrerix.smarthome.socket.entity.nano.RoomInfo;
import com.valrerix.smarthome.socket.entity.nano.GetGatewayInfoRequest;
import com.valrerix.smarthome.socket.entity.nano.ListApplianceModelKeysRequest;
import com.valrerix.smarthome.socket.entity.nano.SceneActionInfo;
import com.valrerix.smarthome.socket.entity.nano.SceneCondInfo;
import com.valrerix.smarthome.socket.entity.nano.SceneInfo;
import com.valrerix.smarthome.socket.entity.nano.SetFamilyConfigOrderRequest;
import com.valrerix.smarthome.socket.entity.nano.ShareDevice;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.db.schema.DaoSession;
import app.net.client.DelegatingResponseListener;
import app.socket.response.GetEzTokenResponseMessage;
import app.socket.response.GetDevicesResponseMessage;
import app.socket.response.GetFloorsResponseMessage;
import app.socket.response.ListGroupResponseMessage;
import app.socket.response.GetDevicesByGroupIdResponseMessage;
import app.socket.response.ListApplianceModelKeysResponseMessage;
import app.net.client.PendingRequest;
import app.socket.command.ControlRequest;
import app.net.client.SmartHomeSocketManager;
import app.prefs.UserPrefs;

/**
 * The app-wide presenter that ValreRixAppManager.getPresenter hands out. It answers the screens'
 * look-ups over the local database (rooms, floors, shared devices, groups), keeps the scene being
 * edited (its actions and conditions) and small session values, and sends the common commands and
 * refreshes over the socket, through SmartHomeSocketManager and the socket part's MessageFactory.
 * Several methods are one thing under the names that different screens call.
 */
public class AppPresenter {
    /**
     * Log tag of the two Log.e calls in this class, in reportError and shareDevice.
     */
    private static final String TAG = "AppPresenter";

    /**
     * Actions of the scene being edited, in insertion order. addSceneAction keeps at most one
     * entry per getRepeat() value, and updateSceneAction replaces an entry in place. Every getter
     * returns this very list object, so a screen that changes the returned list changes the cache.
     */
    private final List<SceneActionInfo> cachedActions = new ArrayList<>();
    /**
     * Conditions of every level kept in one list. A screen's rows are the entries of one level in
     * their order here, and editCachedCond, updateSceneCond and removeCachedCond count positions
     * that way.
     */
    private final List<SceneCondInfo> cachedConds = new ArrayList<>();
    /**
     * Written by editCachedCond and read by updateSceneCond. Nothing resets it, so an
     * updateSceneCond without a fresh editCachedCond reuses the last index.
     */
    private int editedCondIndex;
    /**
     * The listeners that refreshAll calls; this class only ever adds to it.
     */
    private final List<OnResponseListener> listeners = new ArrayList<>();
    /**
     * The list that getActivityStack hands out; no code in this class writes to it.
     */
    private final ArrayList<SelroFenAlarmDto> selroFenAlarms = new ArrayList<>();
    /**
     * Written by both setShareToken and setShareTokenParam; null until one of them runs.
     */
    private ShareTokenUriParamDto shareToken;
    private int gatewayDeviceNum;
    private int tcpConnectionCount;
    private long selectedGatewayId;

    public AppPresenter() {
    }

    /**
     * Fetched from the app manager on each call rather than kept in a field, so every query uses
     * whatever session the manager holds at that moment.
     */
    private DaoSession session() {
        return ValreRixAppManager.instance().getDaoSession();
    }

    // ---- Rooms and floors of the local database -------------------------------------------

    public SortRoomInfoEntity getRoomInfo(long uid, int familyId, long roomId) {
        // All three ids must match. limit(1) means unique() sees at most one row, so duplicate
        // rows yield the first one instead of greenDAO's several-results exception, and no match
        // yields null.
        return session().getSortRoomInfoEntityDao().queryBuilder()
                .where(SortRoomInfoEntityDao.Properties.Uid.eq(uid),
                        SortRoomInfoEntityDao.Properties.FamilyId.eq(familyId),
                        SortRoomInfoEntityDao.Properties.RoomId.eq(roomId))
                .limit(1).unique();
    }

    /**
     * This method and the nine after it, down to queryRoomInfo, only forward to getRoomInfo and
     * return the same row or null.
     */
    public SortRoomInfoEntity getSortRoomInfo(long uid, int familyId, long roomId) {
        return getRoomInfo(uid, familyId, roomId);
    }

    public SortRoomInfoEntity getSortRoomInfoEntity(long uid, int familyId, long roomId) {
        return getRoomInfo(uid, familyId, roomId);
    }

    public SortRoomInfoEntity getSortRoom(long uid, int familyId, long roomId) {
        return getRoomInfo(uid, familyId, roomId);
    }

    public SortRoomInfoEntity getRoom(long uid, int familyId, long roomId) {
        return getRoomInfo(uid, familyId, roomId);
    }

    public SortRoomInfoEntity findRoom(long uid, int familyId, long roomId) {
        return getRoomInfo(uid, familyId, roomId);
    }

    public SortRoomInfoEntity findRoomInfo(long uid, int familyId, long roomId) {
        return getRoomInfo(uid, familyId, roomId);
    }

    public SortRoomInfoEntity findSortRoom(long uid, int familyId, long roomId) {
        return getRoomInfo(uid, familyId, roomId);
    }

    public SortRoomInfoEntity findSortRoomInfo(long uid, int familyId, long roomId) {
        return getRoomInfo(uid, familyId, roomId);
    }

    public SortRoomInfoEntity queryRoom(long uid, int familyId, long roomId) {
        return getRoomInfo(uid, familyId, roomId);
    }

    public SortRoomInfoEntity queryRoomInfo(long uid, int familyId, long roomId) {
        return getRoomInfo(uid, familyId, roomId);
    }

    public SortFloorInfoEntity getFloorInfo(long uid, int familyId, long floorId) {
        // Same query shape as getRoomInfo, on the floor table: null when no row matches, and the
        // first row when several do.
        return session().getSortFloorInfoEntityDao().queryBuilder()
                .where(SortFloorInfoEntityDao.Properties.Uid.eq(uid),
                        SortFloorInfoEntityDao.Properties.FamilyId.eq(familyId),
                        SortFloorInfoEntityDao.Properties.FloorId.eq(floorId))
                .limit(1).unique();
    }

    /**
     * This method and the seven after it, down to queryFloorInfo, only forward to getFloorInfo.
     */
    public SortFloorInfoEntity getSortFloorInfo(long uid, int familyId, long floorId) {
        return getFloorInfo(uid, familyId, floorId);
    }

    public SortFloorInfoEntity getSortFloor(long uid, int familyId, long floorId) {
        return getFloorInfo(uid, familyId, floorId);
    }

    public SortFloorInfoEntity getFloor(long uid, int familyId, long floorId) {
        return getFloorInfo(uid, familyId, floorId);
    }

    public SortFloorInfoEntity findFloor(long uid, int familyId, long floorId) {
        return getFloorInfo(uid, familyId, floorId);
    }

    public SortFloorInfoEntity findFloorInfo(long uid, int familyId, long floorId) {
        return getFloorInfo(uid, familyId, floorId);
    }

    public SortFloorInfoEntity findSortFloor(long uid, int familyId, long floorId) {
        return getFloorInfo(uid, familyId, floorId);
    }

    public SortFloorInfoEntity queryFloor(long uid, int familyId, long floorId) {
        return getFloorInfo(uid, familyId, floorId);
    }

    public SortFloorInfoEntity queryFloorInfo(long uid, int familyId, long floorId) {
        return getFloorInfo(uid, familyId, floorId);
    }

    /** The room's name, or "" when the room is not in the local database. */
    public String getRoomName(long uid, int familyId, long roomId) {
        SortRoomInfoEntity room = getRoomInfo(uid, familyId, roomId);
        // A room row whose name is null also gives "", so showRoomName never hands null to
        // setText.
        return room == null || room.getName() == null ? "" : room.getName();
    }

    public void showRoomName(TextView view, long uid, int familyId, long roomId) {
        // The database query runs synchronously on the calling thread, before setText.
        view.setText(getRoomName(uid, familyId, roomId));
    }

    public void loadRoomName(TextView view, long uid, int familyId, long roomId) {
        // This method and the four after it only forward to showRoomName. Even bindLocation and
        // setRoomFloorText show the room name alone, with no floor.
        showRoomName(view, uid, familyId, roomId);
    }

    public void displayRoomName(TextView view, long uid, int familyId, long roomId) {
        showRoomName(view, uid, familyId, roomId);
    }

    public void bindRoomName(TextView view, long uid, int familyId, long roomId) {
        showRoomName(view, uid, familyId, roomId);
    }

    public void bindLocation(TextView view, long uid, int familyId, long roomId) {
        showRoomName(view, uid, familyId, roomId);
    }

    public void setRoomFloorText(TextView view, long uid, int familyId, long roomId) {
        showRoomName(view, uid, familyId, roomId);
    }

    // ---- Devices and groups of the local database -----------------------------------------

    /** Whether the device was shared to this user by another family (it has limited rights). */
    public boolean isSharedDevice(int deviceId, int subId, int subType) {
        // A row counts only when device id, sub id and sub type all match; with several matches,
        // limit(1) takes the first.
        DeviceInfoEntity device = session().getDeviceInfoEntityDao().queryBuilder()
                .where(DeviceInfoEntityDao.Properties.DeviceId.eq(deviceId),
                        DeviceInfoEntityDao.Properties.SubId.eq(subId),
                        DeviceInfoEntityDao.Properties.SubType.eq(subType))
                .limit(1).unique();
        // No matching row gives false, the same answer as a stored device that is not shared.
        return device != null && device.isShared();
    }

    public boolean isShared(int deviceId, int subId, int subType) {
        // isShared and isDeviceShared below both forward to isSharedDevice.
        return isSharedDevice(deviceId, subId, subType);
    }

    public boolean isDeviceShared(int deviceId, int subId, int subType) {
        return isSharedDevice(deviceId, subId, subType);
    }

    public boolean hasGroupDevice(GroupInfoEntity group) {
        // Counts rows by group id alone, with no user or family filter, so any stored member row
        // with that group id makes this true.
        return session().getGroupDeviceInfoEntityDao().queryBuilder()
                .where(GroupDeviceInfoEntityDao.Properties.GroupId.eq(group.getGroupId())).count() > 0;
    }

    public boolean hasDevices(GroupInfoEntity group) {
        return hasGroupDevice(group);
    }

    /** A hidden device shows no switch in the lists. */
    public boolean isSwitchHidden(DeviceInfoEntity device) {
        // Any non-zero value hides the switch; 1 and 2 are treated alike.
        return device.hidden != 0;
    }

    public boolean shouldHideSwitch(DeviceInfoEntity device) {
        return isSwitchHidden(device);
    }

    public boolean isLocked(DeviceInfoEntity device) {
        // Any non-zero securityStatus counts as locked.
        return device.securityStatus != 0;
    }

    public List<DeviceEntity> getDeviceEntities(int familyId) {
        // Filters by family only, so the rows of every user stored under that family id are
        // returned.
        return session().getDeviceEntityDao().queryBuilder()
                .where(DeviceEntityDao.Properties.FamilyId.eq(familyId)).list();
    }

    // ---- Session values -------------------------------------------------------------------

    public int getGatewayDeviceNum() {
        return gatewayDeviceNum;
    }

    public void setGatewayDeviceNum(int gatewayDeviceNum) {
        this.gatewayDeviceNum = gatewayDeviceNum;
    }

    public ShareTokenUriParamDto getShareToken() {
        return shareToken;
    }

    public void setShareToken(ShareTokenUriParamDto shareToken) {
        this.shareToken = shareToken;
    }

    /**
     * Writes the same field as setShareToken.
     */
    public void setShareTokenParam(ShareTokenUriParamDto shareToken) {
        this.shareToken = shareToken;
    }

    public void setTcpConnectionCount(int count) {
        this.tcpConnectionCount = count;
    }

    public void selectGateway(long uid, Integer familyId, long gatewayId) {
        this.selectedGatewayId = gatewayId;
    }

    /** The camera alarms that the alarm screens page through. */
    public ArrayList<SelroFenAlarmDto> getActivityStack() {
        // Returns the live list, not a copy, so one caller's additions are seen by the next
        // caller.
        return selroFenAlarms;
    }

    public void reportError(int code, String message, int type, int level, String extra, int flag) {
        // Only writes one log line; nothing is sent. For example, code 5, type 1, level 2 and
        // message "x" log "error 5 (1/2): x " followed by extra.
        Log.e(TAG, "error " + code + " (" + type + "/" + level + "): " + message + " " + extra);
    }

    public void reportAuditResult(int code, String message, int type, int level, String extra, int flag) {
        // Logs exactly as reportError does.
        reportError(code, message, type, level, extra, flag);
    }

    public void addListener(OnResponseListener listener) {
        // Duplicates are accepted, so adding one listener twice makes refreshAll call its
        // onComplete twice.
        listeners.add(listener);
    }

    /** Tells every listener that the data changed. */
    public void refreshAll() {
        // Iterates over a copy, so a listener that calls addListener from onComplete does not make
        // the loop throw ConcurrentModificationException. A listener added that way is first
        // called on the next refreshAll.
        for (OnResponseListener listener : new ArrayList<>(listeners)) {
            listener.onComplete();
        }
    }

    // ---- The scene being edited -----------------------------------------------------------

    public void addSceneAction(SceneActionInfo action) {
        // Every cached action with the same getRepeat() value is dropped first, so the new one
        // replaces it and moves to the end. With repeats [3, 5] cached, adding a 3 leaves [5, 3].
        removeCachedAction(action.getRepeat());
        cachedActions.add(action);
    }

    public void putSceneAction(SceneActionInfo action) {
        // putSceneAction, putSceneActionInfo and setSceneAction all forward here, so they also
        // move a replaced action to the end.
        addSceneAction(action);
    }

    public void putSceneActionInfo(SceneActionInfo action) {
        addSceneAction(action);
    }

    public void setSceneAction(SceneActionInfo action) {
        addSceneAction(action);
    }

    public void updateSceneAction(SceneActionInfo action) {
        // Unlike addSceneAction, this keeps the position: with [3, 5] cached, updating a 3 leaves
        // [new 3, 5]. Only the first match is replaced, and when nothing matches the action is
        // appended.
        for (int i = 0; i < cachedActions.size(); i++) {
            if (cachedActions.get(i).getRepeat() == action.getRepeat()) {
                cachedActions.set(i, action);
                return;
            }
        }
        cachedActions.add(action);
    }

    public List<SceneActionInfo> getSceneActions() {
        // All four action getters return the cache list itself, so removing from what they return
        // removes from the cache.
        return cachedActions;
    }

    public List<SceneActionInfo> getSceneActionList() {
        return cachedActions;
    }

    public List<SceneActionInfo> getSceneActionInfoList() {
        return cachedActions;
    }

    public List<SceneActionInfo> getCachedActions() {
        return cachedActions;
    }

    public void removeCachedAction(int id) {
        // The iterator's remove drops every match in one pass without a
        // ConcurrentModificationException. An id with no match leaves the list unchanged.
        for (Iterator<SceneActionInfo> it = cachedActions.iterator(); it.hasNext(); ) {
            if (it.next().getRepeat() == id) {
                it.remove();
            }
        }
    }

    public void getPresenterId(int id) {
        // Forwards to removeCachedAction.
        removeCachedAction(id);
    }

    public void setCachedActionEnable(int id, boolean enable) {
        // Sets the flag on every cached action with this repeat id, not only the first; with no
        // match nothing changes. enable true gives priority 1 and false gives 0.
        for (SceneActionInfo action : cachedActions) {
            if (action.getRepeat() == id) {
                action.priority = enable ? 1 : 0; // the on/off value, as the row's switch reads it and edit mode (424) sends it
            }
        }
    }

    public void clearCachedActions() {
        // clearCachedActions, clearSceneActions and resetSceneActions are identical; none of them
        // touches the cached conditions.
        cachedActions.clear();
    }

    public void clearSceneActions() {
        cachedActions.clear();
    }

    public void resetSceneActions() {
        cachedActions.clear();
    }

    /** A new condition joins the cached ones; only the same condition again (every field the screen set) replaces one. */
    public void addSceneCond(SceneCondInfo cond) {
        // messageNanoEquals compares the two messages field by field. A condition that differs
        // from a cached one in any single field is added beside it, and an identical one is
        // removed and re-added at the end.
        cachedConds.removeIf(kept -> MessageNano.messageNanoEquals(kept, cond));
        cachedConds.add(cond);
    }

    public void modifySceneCond(SceneCondInfo cond) {
        // Forwards to updateSceneCond, so it also depends on an earlier editCachedCond.
        updateSceneCond(cond);
    }

    /** A row tapped to edit its condition: its place among its level's cached conditions, as removeCachedCond takes it. */
    public void editCachedCond(int index) {
        // The index is only checked later: updateSceneCond appends when it matches no row, and
        // removeCachedCond then removes nothing.
        editedCondIndex = index;
    }

    /** Replaces the condition the tapped row was built from (editCachedCond). */
    public void updateSceneCond(SceneCondInfo cond) {
        // Counts down a local copy, so editedCondIndex keeps its value after this call.
        int index = editedCondIndex;
        for (int i = 0; i < cachedConds.size(); i++) {
            // The post-decrement counts only conditions of cond's level. With levels [1, 2, 1, 1]
            // cached, editedCondIndex 1 and a level-1 cond: entry 0 takes the counter from 1 to 0,
            // entry 1 is skipped, and entry 2 sees 0 and is replaced.
            if (cachedConds.get(i).getLevel() == cond.getLevel() && index-- == 0) {
                cachedConds.set(i, cond);
                return;
            }
        }
        // When the level has no row at that index, the condition is appended instead of replacing
        // one.
        cachedConds.add(cond);
    }

    public List<SceneCondInfo> getCachedConds() {
        // This getter and getSceneCondInfoList both return the cache list itself, not a copy.
        return cachedConds;
    }

    public List<SceneCondInfo> getSceneCondInfoList() {
        return cachedConds;
    }

    /** Drops the condition the index-th row was built from: a screen's rows are the cached conditions of one level, in order. */
    public void removeCachedCond(int level, int index) {
        for (Iterator<SceneCondInfo> it = cachedConds.iterator(); it.hasNext(); ) {
            // Uses the same count-down as updateSceneCond, but removes only the first matching row
            // and then stops. With levels [2, 1, 2], level 2 and index 1 remove entry 2; an index
            // past the level's rows removes nothing.
            if (it.next().getLevel() == level && index-- == 0) {
                it.remove();
                return;
            }
        }
    }

    public void removeCondition(int level, int index) {
        // Forwards with the same level and index.
        removeCachedCond(level, index);
    }

    public void clearCachedConds() {
        // clearCachedConds, clearSceneConditions and resetSceneConditions are identical; none of
        // them touches the cached actions.
        cachedConds.clear();
    }

    public void clearSceneConditions() {
        cachedConds.clear();
    }

    public void resetSceneConditions() {
        cachedConds.clear();
    }

    // ---- Screens --------------------------------------------------------------------------

    public void finishActivity(Activity activity) {
        // finishActivity, back and handleBack each only call finish on the activity they are
        // given.
        activity.finish();
    }

    public void back(Activity activity) {
        activity.finish();
    }

    public void handleBack(Activity activity) {
        activity.finish();
    }

    /** Opens the screen that shares the device with other members. */
    public void shareDevice(ShareDevice shareDevice, Activity activity) {
        try {
            // The screen class is looked up by name at run time, and its static launch(Activity,
            // ShareDevice) is invoked with a null receiver. If the class or method cannot be found
            // or invoked, the failure is only logged and no screen opens.
            Class.forName("com.valrerix.smarthome.ui.permissions.DeviceShareMemberActivity")
                    .getMethod("launch", Activity.class, ShareDevice.class).invoke(null, activity, shareDevice);
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "cannot open the share screen", e);
        }
    }

    /** Deletes the device in the cloud, then here, and closes the screen. */
    public void deleteDevice(final int deviceId, final Activity activity) {
        // Only onSuccess is overridden, so the local rows and the screen are touched only once the
        // cloud confirms the delete.
        send(MessageFactory.buildDeleteDevice(deviceId), new OnResponseListener() {
            @Override
            public void onSuccess(Message result) {
                // Deletes by device id alone, which removes the rows of every sub id, user and
                // family that share that id.
                session().getDeviceInfoEntityDao().queryBuilder()
                        .where(DeviceInfoEntityDao.Properties.DeviceId.eq(deviceId))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                // The bulk delete leaves already-loaded entities in greenDAO's identity scope.
                // Clearing the session drops them, so later queries do not return the deleted
                // device.
                session().clear();
                // The screen closes only after both the row delete and the cache clear.
                activity.finish();
            }
        });
    }

    public void removeDevice(int deviceId, Activity activity) {
        // Forwards to deleteDevice.
        deleteDevice(deviceId, activity);
    }

    /** Deletes the appliance in the cloud, then here, and closes the screen. */
    public void deleteAppliance(final int applianceId, final Activity activity) {
        send(MessageFactory.buildDeleteAppliance(applianceId), new OnResponseListener() {
            @Override
            public void onSuccess(Message result) {
                // Same order as deleteDevice: the rows with this appliance id go first, then the
                // session cache, then the screen.
                session().getApplianceInfoEntityDao().queryBuilder()
                        .where(ApplianceInfoEntityDao.Properties.Id.eq(applianceId))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                session().clear();
                activity.finish();
            }
        });
    }

    // ---- Commands over the socket ---------------------------------------------------------

    private void send(Message message, OnResponseListener listener) {
        // A null listener is replaced by a plain OnResponseListener, so the socket manager always
        // receives one. Each call wraps the message in a new PendingRequest.
        SmartHomeSocketManager.getInstance().send(new PendingRequest(message),
                listener != null ? listener : new OnResponseListener());
    }

    private int currentFamilyId() {
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        // With no family stored in the preferences, every caller of this method works with family
        // 0.
        return familyId == null ? 0 : familyId;
    }

    /** Switches a device on or off. */
    public void switchDevice(boolean on, DeviceInfoEntity device, OnResponseListener listener) {
        // on is sent as 1 and off as 0.
        send(MessageFactory.buildCtrlDevice(device, on ? 1 : 0), listener);
    }

    public void setDeviceSwitch(boolean on, DeviceInfoEntity device, OnResponseListener listener) {
        // setDeviceSwitch, controlDevice(boolean, ...), controlPower, setPower and sendDevicePower
        // all forward to switchDevice.
        switchDevice(on, device, listener);
    }

    public void controlDevice(boolean on, DeviceInfoEntity device, OnResponseListener listener) {
        switchDevice(on, device, listener);
    }

    public void controlPower(boolean on, DeviceInfoEntity device, OnResponseListener listener) {
        switchDevice(on, device, listener);
    }

    public void setPower(boolean on, DeviceInfoEntity device, OnResponseListener listener) {
        switchDevice(on, device, listener);
    }

    public void sendDevicePower(boolean on, DeviceInfoEntity device, OnResponseListener listener) {
        switchDevice(on, device, listener);
    }

    /** Arms or disarms a device's alarm. */
    public void setDeviceGuard(boolean enabled, DeviceInfoEntity device, OnResponseListener listener) {
        send(MessageFactory.buildModifyDeviceAlarmEnabled(enabled, device), listener);
    }

    public void setGuardStatus(boolean enabled, DeviceInfoEntity device, OnResponseListener listener) {
        // setGuardStatus, modifyDeviceState and modifyDeviceInfoPower all send the alarm-enable
        // message through setDeviceGuard, not the power switch.
        setDeviceGuard(enabled, device, listener);
    }

    public void modifyDeviceState(boolean enabled, DeviceInfoEntity device, OnResponseListener listener) {
        setDeviceGuard(enabled, device, listener);
    }

    public void modifyDeviceInfoPower(boolean enabled, DeviceInfoEntity device, OnResponseListener listener) {
        setDeviceGuard(enabled, device, listener);
    }

    /** Switches all devices of a group off or on (action 0 or 1), where the control screens send it (value, at level 0). */
    public void controlGroup(long uid, GroupInfoEntity group, int action, OnResponseListener listener) {
        // With four arguments the caller's action becomes the value, and the level is fixed at 0.
        // For example, controlGroup(uid, g, 1, l) sends level 0 with value 1.
        controlGroup(uid, group, 0, action, listener);
    }

    /** The control screens' level (action) and what it sets (value: off/on 0/1, brightness 2, colour temperature 3). */
    public void controlGroup(long uid, GroupInfoEntity group, int action, int value, OnResponseListener listener) {
        // The request carries the group id, the level in its action field and the value in its
        // updateTime field.
        send(MessageFactory.buildCtrlGroupRequest(new CtrlGroupRequest().setGroupId(group.getGroupId()).setAction(action).setUpdateTime(value)), listener);
    }

    public void operateGroup(long uid, GroupInfoEntity group, int action, OnResponseListener listener) {
        // operateGroup, updateGroup and setGroupSwitch take the four-argument path, so their int
        // is the value sent at level 0.
        controlGroup(uid, group, action, listener);
    }

    public void updateGroup(long uid, GroupInfoEntity group, int action, OnResponseListener listener) {
        controlGroup(uid, group, action, listener);
    }

    public void setGroupSwitch(long uid, GroupInfoEntity group, int action, OnResponseListener listener) {
        controlGroup(uid, group, action, listener);
    }

    public void sendGroupState(long uid, GroupInfoEntity group, int action, int value, OnResponseListener listener) {
        // sendGroupState, sendGroupCommand and controlGroupColor take the five-argument path:
        // their first int is the level and their second the value.
        controlGroup(uid, group, action, value, listener);
    }

    public void sendGroupCommand(long uid, GroupInfoEntity group, int action, int value, OnResponseListener listener) {
        controlGroup(uid, group, action, value, listener);
    }

    public void controlGroupColor(long uid, GroupInfoEntity group, int action, int value, OnResponseListener listener) {
        controlGroup(uid, group, action, value, listener);
    }

    public void removeDeviceFromGroup(long uid, GroupInfoEntity group, int deviceId, OnResponseListener listener) {
        // Uses the family stored on the group entity, whereas deleteGroupDevice below uses the
        // current family from the preferences.
        send(MessageFactory.buildRemoteGroupDevice(group.getFamilyId(), group.getGroupId(), deviceId), listener);
    }

    public void deleteGroupDevice(int groupId, long deviceId, OnResponseListener listener) {
        send(MessageFactory.buildRemoteGroupDevice(currentFamilyId(), groupId, deviceId), listener);
    }

    public void deleteGroup(int groupId, OnResponseListener listener) {
        // Sent with a fixed 0 as its second argument, as deleteScene does.
        send(MessageFactory.buildDeleteGroup(groupId, 0), listener);
    }

    /** A group's devices, stored through the entity's converter under the family the screens look them up by. */
    public void getGroupDeviceList(int groupType, final long groupId, OnResponseListener listener) {
        send(MessageFactory.buildGetDevicesByGroupId(groupType, groupId), new DelegatingResponseListener<GetDevicesByGroupIdResponseMessage>(listener) {
            @Override
            public void processResult(GetDevicesByGroupIdResponseMessage result) {
                long uid = UserPrefs.getInstance().getUid();
                int familyId = currentFamilyId();
                GroupDeviceInfoEntityDao dao = session().getGroupDeviceInfoEntityDao();
                // Deletes first, so the rows of this user, current family and group are rewritten
                // as a whole, and a device that left the group in the cloud does not stay stored.
                dao.queryBuilder().where(GroupDeviceInfoEntityDao.Properties.Uid.eq(uid), GroupDeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                        GroupDeviceInfoEntityDao.Properties.GroupId.eq(groupId)).buildDelete().executeDeleteWithoutDetachingEntities();
                for (GroupDeviceInfo info : result.getResponse().device) {
                    GroupDeviceInfoEntity device = new GroupDeviceInfoEntity(uid, info);
                    // The family is set after construction because this constructor only takes the
                    // uid and the info.
                    device.familyId = familyId;
                    dao.insert(device);
                }
                // Drops the entities cached before the bulk delete, so readers load the new rows.
                session().clear();
                // The base processResult runs only once the new rows are stored.
                super.processResult(result);
            }
        });
    }

    /** Sends an operation of an appliance (a key of its remote). */
    public void controlAppliance(long uid, ApplianceInfoEntity appliance, int operation, OnResponseListener listener) {
        // ApplianceControlCommand turns the appliance and the operation into the socket message.
        send(new ApplianceControlCommand(appliance, operation).toMessage(), listener);
    }

    public void sendApplianceCommand(long uid, ApplianceInfoEntity appliance, int operation, OnResponseListener listener) {
        // sendApplianceCommand and sendCommand forward to controlAppliance.
        controlAppliance(uid, appliance, operation, listener);
    }

    public void sendCommand(long uid, ApplianceInfoEntity appliance, int operation, OnResponseListener listener) {
        controlAppliance(uid, appliance, operation, listener);
    }

    /** A brand and model's key template (the custom panel passes manufacturer, model and series), kept in the local database it reloads from. */
    public void listApplianceModelKeys(final String brand, final String category, String series, OnResponseListener listener) {
        send(MessageFactory.buildListApplianceModelKeys(new ListApplianceModelKeysRequest()
                .setBrand(brand).setCategory(category).setSeries(series)), new DelegatingResponseListener<ListApplianceModelKeysResponseMessage>(listener) {
            @Override
            public void processResult(ListApplianceModelKeysResponseMessage result) {
                CustomApplianceKeyEntityDao dao = session().getCustomApplianceKeyEntityDao();
                // Old keys are deleted by brand and category only, not by series. A reply for
                // series B therefore replaces keys stored from an earlier series A request of the
                // same pair.
                dao.queryBuilder().where(CustomApplianceKeyEntityDao.Properties.brand.eq(brand), CustomApplianceKeyEntityDao.Properties.model.eq(category))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                for (ApplianceKey key : result.getResponse().keys) {
                    // insertOrReplace overwrites a key row whose primary key already exists
                    // instead of failing on it.
                    dao.insertOrReplace(new CustomApplianceKeyEntity(brand, category, key));
                }
                session().clear();
                super.processResult(result);
            }
        });
    }

    /** Enables or disables a scene. */
    public void setSceneSwitch(boolean on, SceneInfoEntity scene, OnResponseListener listener) {
        // on says whether the scene is enabled; the message carries only the scene id and that
        // flag.
        send(MessageFactory.buildModifySceneWithFlag(scene.getSceneId(), on), listener);
    }

    public void controlScene(boolean on, SceneInfoEntity scene, OnResponseListener listener) {
        // controlScene, switchScene and updateScene all forward to setSceneSwitch.
        setSceneSwitch(on, scene, listener);
    }

    public void switchScene(boolean on, SceneInfoEntity scene, OnResponseListener listener) {
        setSceneSwitch(on, scene, listener);
    }

    public void updateScene(boolean on, SceneInfoEntity scene, OnResponseListener listener) {
        setSceneSwitch(on, scene, listener);
    }

    public void deleteScene(int sceneId, OnResponseListener listener) {
        // Sent with a fixed 0 as its second argument, as deleteGroup does.
        send(MessageFactory.buildDeleteScene(sceneId, 0), listener);
    }

    /** A scene's actions of one flow (the callers pass family, scene, flow), kept in the local database the screens reload from. */
    public void getSceneActionList(final int sceneId, final long serialNumber, final int timestamp, OnResponseListener listener) {
        send(MessageFactory.buildListSceneAction(sceneId, serialNumber, timestamp), new DelegatingResponseListener<ListSceneActionResponseMessage>(listener) {
            @Override
            public void processResult(ListSceneActionResponseMessage result) {
                long uid = UserPrefs.getInstance().getUid();
                SceneActionEntityDao dao = session().getSceneActionEntityDao();
                // The first parameter is stored and matched in the familyId column, the second in
                // sceneId and the third in flowType. This user's old rows with that triple are
                // deleted before the reply's rows are inserted.
                dao.queryBuilder().where(SceneActionEntityDao.Properties.Uid.eq(uid), SceneActionEntityDao.Properties.FamilyId.eq(sceneId),
                        SceneActionEntityDao.Properties.FlowType.eq(timestamp), SceneActionEntityDao.Properties.SceneId.eq(serialNumber))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                for (SceneActionInfo info : result.getResponse().actions) {
                    // Each row is keyed by the action's own action id.
                    SceneActionEntity action = new SceneActionEntity(info.getActionId(), info);
                    action.sceneId = serialNumber;
                    action.uid = uid;
                    action.familyId = sceneId;
                    action.flowType = timestamp;
                    dao.insert(action);
                }
                // The base processResult runs after all the inserts.
                super.processResult(result);
            }
        });
    }

    public void requestSceneActionList(int sceneId, long serialNumber, int timestamp, OnResponseListener listener) {
        // requestSceneActionList and syncSceneActions forward with the same three values in the
        // same order.
        getSceneActionList(sceneId, serialNumber, timestamp, listener);
    }

    public void syncSceneActions(int sceneId, long serialNumber, int timestamp, OnResponseListener listener) {
        getSceneActionList(sceneId, serialNumber, timestamp, listener);
    }

    /** A scene's conditions of one flow (the callers pass family, scene, flow), kept in the local database the screens reload from. */
    public void getSceneCondList(final Integer familyId, final long position, final int sceneId, OnResponseListener listener) {
        send(MessageFactory.buildListSceneCond(familyId, position, sceneId), new DelegatingResponseListener<ListSceneCondReadMessage>(listener) {
            @Override
            public void processResult(ListSceneCondReadMessage result) {
                long uid = UserPrefs.getInstance().getUid();
                SceneCondEntityDao dao = session().getSceneCondEntityDao();
                // Same column mapping as getSceneActionList: familyId goes to familyId, position
                // to sceneId and sceneId to flowType; matching old rows of this user are deleted
                // first.
                dao.queryBuilder().where(SceneCondEntityDao.Properties.Uid.eq(uid), SceneCondEntityDao.Properties.FamilyId.eq(familyId),
                        SceneCondEntityDao.Properties.FlowType.eq(sceneId), SceneCondEntityDao.Properties.SceneId.eq(position))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                for (SceneCondInfo info : result.getResponse().conditions) {
                    // Each row is keyed by the condition's condId.
                    SceneCondEntity cond = new SceneCondEntity(info.condId, info);
                    cond.sceneId = position;
                    cond.uid = uid;
                    cond.familyId = familyId;
                    cond.flowType = sceneId;
                    dao.insert(cond);
                }
                super.processResult(result);
            }
        });
    }

    public void fetchSceneCondList(Integer familyId, long position, int sceneId, OnResponseListener listener) {
        // fetchSceneCondList and syncSceneConds forward with the same arguments in the same order.
        getSceneCondList(familyId, position, sceneId, listener);
    }

    public void syncSceneConds(Integer familyId, long position, int sceneId, OnResponseListener listener) {
        getSceneCondList(familyId, position, sceneId, listener);
    }

    /** The family's gateways; the reply's gateways are kept in the gateway table (by user and family) before the listener hears of it. */
    public void getGateways(OnResponseListener listener) {
        send(MessageFactory.buildGetGateways(), new DelegatingResponseListener<app.socket.response.GetGatewaysResponseMessage>(listener) {
            @Override
            public void processResult(app.socket.response.GetGatewaysResponseMessage result) {
                long uid = UserPrefs.getInstance().getUid();
                int familyId = currentFamilyId(); // the cloud answers the current family's gateways
                com.valrerix.smarthome.gmodel.dao.GatewayInfoEntityDao dao = session().getGatewayInfoEntityDao();
                // Deletes first, so a gateway no longer listed for this user and family does not
                // stay stored.
                dao.queryBuilder().where(com.valrerix.smarthome.gmodel.dao.GatewayInfoEntityDao.Properties.Uid.eq(uid),
                        com.valrerix.smarthome.gmodel.dao.GatewayInfoEntityDao.Properties.FamilyId.eq(familyId))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                for (com.valrerix.smarthome.socket.entity.nano.GatewayInfo info : result.getBody().gateways) {
                    com.valrerix.smarthome.model.entity.GatewayInfoEntity gateway = new com.valrerix.smarthome.model.entity.GatewayInfoEntity(uid, info);
                    gateway.familyId = familyId;
                    dao.insert(gateway);
                }
                // Clears entities cached before the delete, then hands the reply on.
                session().clear();
                super.processResult(result);
            }
        });
    }

    public void fetchGateways(OnResponseListener listener) {
        // fetchGateways and queryGateways forward to getGateways.
        getGateways(listener);
    }

    public void queryGateways(OnResponseListener listener) {
        getGateways(listener);
    }

    public void getGatewayInfo(GetGatewayInfoRequest request, OnResponseListener listener) {
        // The reply goes straight to the listener; nothing is stored. sendRequest below does the
        // same.
        send(MessageFactory.buildGetGatewayInfo(request), listener);
    }

    public void sendRequest(GetGatewayInfoRequest request, OnResponseListener listener) {
        getGatewayInfo(request, listener);
    }

    public void getFamilyInfo(int familyId, OnResponseListener listener) {
        send(MessageFactory.buildGetFamilyInfo(familyId), listener);
    }

    public void refreshFamilyInfo(OnResponseListener listener) {
        // Asks for the current family, or for family 0 when none is stored.
        getFamilyInfo(currentFamilyId(), listener);
    }

    /** The family's members; the reply's members are kept in the member table (by user and family) before the listener hears of it. */
    public void getFamilyMembers(Integer familyId, int pageSize, OnResponseListener listener) {
        send(MessageFactory.buildGetFamilyMembers(familyId, pageSize), new DelegatingResponseListener<app.socket.response.GetFamilyMembersResponseMessage>(listener) {
            @Override
            public void processResult(app.socket.response.GetFamilyMembersResponseMessage result) {
                // One template holds the user and the family; copyWith builds each stored row from
                // it and one member.
                com.valrerix.smarthome.model.entity.MemberInfoEntity kept = new com.valrerix.smarthome.model.entity.MemberInfoEntity();
                kept.uid = UserPrefs.getInstance().getUid();
                kept.familyId = familyId; // the cloud answers the members of the family asked for
                // This DAO comes from the app component rather than from session(), and no session
                // clear follows the rewrite.
                com.valrerix.smarthome.gmodel.dao.MemberInfoEntityDao dao = ValreRixAppManager.instance().getAppComponent().getMemberInfoEntityDao();
                // Deletes first, so a member who has left the family is not kept.
                dao.queryBuilder().where(com.valrerix.smarthome.gmodel.dao.MemberInfoEntityDao.Properties.Uid.eq(kept.uid),
                        com.valrerix.smarthome.gmodel.dao.MemberInfoEntityDao.Properties.FamilyId.eq(kept.familyId))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                for (com.valrerix.smarthome.socket.entity.nano.FamilyMemberInfo member : result.getBody().members) {
                    dao.insert(kept.copyWith(member));
                }
                super.processResult(result);
            }
        });
    }

    /** The user's families; the reply's families are kept in the family table (by user and family) before the listener hears of it. */
    public void requestFamilies(OnResponseListener listener) {
        send(MessageFactory.buildGetFamilies(), new DelegatingResponseListener<app.socket.response.GetFamiliesResponseMessage>(listener) {
            @Override
            public void processResult(app.socket.response.GetFamiliesResponseMessage result) {
                long uid = UserPrefs.getInstance().getUid();
                com.valrerix.smarthome.gmodel.dao.FamilyInfoEntityDao dao = ValreRixAppManager.instance().getAppComponent().getFamilyInfoEntityDao();
                // The families the user deleted or left are no longer listed: their rows go.
                List<Integer> listed = new ArrayList<>();
                for (com.valrerix.smarthome.socket.entity.nano.FamilyInfo family : result.getResponse().families) {
                    listed.add(family.getId());
                }
                // Deletes only this user's family rows whose id is not listed; rows of other users
                // are untouched.
                dao.queryBuilder().where(com.valrerix.smarthome.gmodel.dao.FamilyInfoEntityDao.Properties.Uid.eq(uid),
                        com.valrerix.smarthome.gmodel.dao.FamilyInfoEntityDao.Properties.FamilyId.notIn(listed))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                for (com.valrerix.smarthome.socket.entity.nano.FamilyInfo family : result.getResponse().families) {
                    // Reads the stored row before it is replaced, so that fields the reply lacks
                    // can be carried over.
                    com.valrerix.smarthome.model.entity.FamilyInfoEntity kept = dao.queryBuilder()
                            .where(com.valrerix.smarthome.gmodel.dao.FamilyInfoEntityDao.Properties.Uid.eq(uid),
                                    com.valrerix.smarthome.gmodel.dao.FamilyInfoEntityDao.Properties.FamilyId.eq(family.getId())).limit(1).unique();
                    com.valrerix.smarthome.model.entity.FamilyInfoEntity entity = new com.valrerix.smarthome.model.entity.FamilyInfoEntity(uid, family);
                    // Only the current family's type is written to the preferences; other families
                    // change only their rows.
                    if (family.getId() == currentFamilyId()) {
                        UserPrefs.getInstance().setFamilyType(family.getFamilyType()); // the user's type in the current family, as a switch keeps it
                    }
                    if (kept != null) {
                        // A family seen for the first time has no old row, so its owner id and
                        // region stay as the constructor left them.
                        entity.setOwnerId(kept.getOwnerId());
                        entity.setFamilyRegion(kept.getFamilyRegion()); // the address set on the info screens: no family message carries it
                    }
                    // insertOrReplace overwrites the old row with the merged entity, or inserts it
                    // when the family is new.
                    dao.insertOrReplace(entity);
                }
                super.processResult(result);
            }
        });
    }

    public void requestFamilyList(OnResponseListener listener) {
        // requestFamilyList and refreshFamilyList forward to requestFamilies.
        requestFamilies(listener);
    }

    public void refreshFamilyList(OnResponseListener listener) {
        requestFamilies(listener);
    }

    public void selectFamily(int familyId, OnResponseListener listener) {
        // The reply goes straight to the listener; nothing is stored and the current family in the
        // preferences is not changed here.
        send(MessageFactory.buildSelectFamily(familyId), listener);
    }

    /** Sets the order of the family's device types. */
    public void setFamilyTypeSort(String[] names, int index, int mode, OnResponseListener listener) {
        SetFamilyConfigOrderRequest request = new SetFamilyConfigOrderRequest().setIndex(index).setMode(mode);
        // The names array is assigned to the field, since the builder chain above only sets index
        // and mode.
        request.names = names;
        send(MessageFactory.buildSetFamilyConfigOrder(request), listener);
    }

    public void sortFamilyTypes(String[] names, int index, int mode, OnResponseListener listener) {
        // Forwards with the same names, index and mode.
        setFamilyTypeSort(names, index, mode, listener);
    }

    /** The family's unread messages: their number is posted (CommandHolder) to the screens that show it. */
    public void querySysMessages(int start, int limit, OnResponseListener listener) {
        send(MessageFactory.buildListUserFamilyMsg(currentFamilyId(), start, limit), new DelegatingResponseListener<app.socket.response.ListUserFamilyResponseMessage>(listener) {
            @Override
            public void processResult(app.socket.response.ListUserFamilyResponseMessage result) {
                // The posted count is the length of this reply's message list: a reply holding 7
                // messages posts 7, whatever start was.
                postUnreadCount(result.getResponse().msgs.length);
                super.processResult(result);
            }
        });
    }

    private void postUnreadCount(int count) {
        // The count is carried in the unread info's type field, together with the current family,
        // inside a CommandHolder on the default EventBus.
        EventBus.getDefault().post(new app.event.CommandHolder(new app.model.group.FamilyActionUnread(currentFamilyId(),
                new com.valrerix.smarthome.socket.entity.nano.FamilyActionMsgUnreadInfo().setType(count))));
    }

    public void getRooms(Integer floorId, OnResponseListener listener) {
        // The reply goes straight to the listener; getRoomList and requestRoomList below forward
        // here.
        send(MessageFactory.buildGetRooms(floorId), listener);
    }

    public void getRoomList(Integer floorId, OnResponseListener listener) {
        getRooms(floorId, listener);
    }

    public void requestRoomList(Integer floorId, OnResponseListener listener) {
        getRooms(floorId, listener);
    }

    // ---- Refreshes after a change that the cloud announced -------------------------------
    // Each keeps what the cloud answers in the local database (on the socket's dispatch thread,
    // before the listener's onSuccess) and then posts the event that the screens reload on.

    public void syncDeviceData(Long uid, Integer familyId, OnResponseListener listener) {
        // syncDeviceData, updateRoomDevice and updateRoomDevices forward only the family; the rows
        // are stored under the uid from UserPrefs.
        getDevices(familyId, listener);
    }

    public void updateRoomDevice(long uid, int familyId, OnResponseListener listener) {
        getDevices(familyId, listener);
    }

    public void updateRoomDevices(int familyId, OnResponseListener listener) {
        getDevices(familyId, listener);
    }

    /** The family's devices of every kind, stored through the entity's converter of that kind. */
    private void getDevices(final int familyId, OnResponseListener listener) {
        send(MessageFactory.buildGetDevices(familyId), new DelegatingResponseListener<GetDevicesResponseMessage>(listener) {
            @Override
            public void processResult(GetDevicesResponseMessage result) {
                GetDevicesResponse r = result.getResponse();
                long uid = UserPrefs.getInstance().getUid();
                DeviceInfoEntity t = new DeviceInfoEntity();
                List<DeviceInfoEntity> devices = new ArrayList<>();
                // Each device kind arrives in its own list and is converted by its own from...Info
                // method. All of them go into one list, so the table can be rewritten in a single
                // batch below.
                for (DeviceLightInfo info : r.lightDevices) devices.add(t.fromLightInfo(uid, info));
                for (DeviceSOSInfo info : r.sosDevices) devices.add(t.fromSosInfo(uid, info));
                for (DeviceDimmerInfo info : r.dimmerDevices) devices.add(t.fromDimmerInfo(uid, info));
                for (DeviceSwitchInfo info : r.switchDevices) devices.add(t.fromSwitchInfo(uid, info));
                for (DevicePIRInfo info : r.pirDevices) devices.add(t.fromPIRInfo(uid, info));
                for (DeviceScenePanelInfo info : r.scenePanelDevices) devices.add(t.fromScenePanelInfo(uid, info));
                for (DeviceDoorWindowInfo info : r.doorWindowDevices) devices.add(t.fromDoorWindowInfo(uid, info));
                for (DeviceIRRemoteInfo info : r.irRemoteDevices) devices.add(t.fromIRRemoteInfo(uid, info));
                for (DeviceGasInfo info : r.gasDevices) devices.add(t.fromGasInfo(uid, info));
                for (DeviceGasArmInfo info : r.gasArmDevices) devices.add(t.fromGasArmInfo(uid, info));
                for (DeviceFloodInfo info : r.floodDevices) devices.add(t.fromFloodInfo(uid, info));
                for (DeviceSmokeInfo info : r.smokeDevices) devices.add(t.fromSmokeInfo(uid, info));
                for (DeviceCurtainInfo info : r.curtainDevices) devices.add(t.fromCurtainInfo(uid, info));
                for (DeviceDoorLockInfo info : r.doorLockDevices) devices.add(t.fromDoorLockInfo(uid, info));
                for (DeviceOfflineVoiceInfo info : r.offlineVoiceInfos) devices.add(t.fromOfflineVoiceInfo(uid, info));
                for (DeviceClothesHangerInfo info : r.clothesHangerDevices) devices.add(t.fromClothesHangerInfo(uid, info));
                for (DeviceEnvDetectorInfo info : r.envDetectorDevices) devices.add(t.fromEnvDetectorInfo(uid, info));
                for (DeviceWaterLeakageDetectorInfo info : r.waterLeakageDevices) devices.add(t.fromWaterLeakageDetectorInfo(uid, info));
                for (com.valrerix.smarthome.socket.entity.nano.DeviceRS485TransferInfo info : r.rs485TransferInfos) devices.add(t.fromRS485TransferInfo(uid, info));
                // One transaction: a screen reading its device meanwhile finds the old rows or the new ones, never none.
                session().runInTx(() -> {
                    DeviceInfoEntityDao dao = session().getDeviceInfoEntityDao();
                    // Deletes every DeviceInfoEntity row of this user and family, then inserts all
                    // the converted rows in one batch.
                    dao.queryBuilder().where(DeviceInfoEntityDao.Properties.Uid.eq(uid), DeviceInfoEntityDao.Properties.FamilyId.eq(familyId))
                            .buildDelete().executeDeleteWithoutDetachingEntities();
                    dao.insertInTx(devices);
                    // Each device's record (network type, model, serial), kept under the user in its UID column.
                    DeviceEntityDao entityDao = session().getDeviceEntityDao();
                    // Device records are rewritten the same way, by user and family, inside the
                    // same transaction.
                    entityDao.queryBuilder().where(DeviceEntityDao.Properties.Uid.eq(uid), DeviceEntityDao.Properties.FamilyId.eq(familyId))
                            .buildDelete().executeDeleteWithoutDetachingEntities();
                    for (com.valrerix.smarthome.socket.entity.nano.DeviceInfo info : r.devices) {
                        entityDao.insert(new DeviceEntity(uid, info));
                        if (info.attrs != null) { // and its attributes, which the light's settings and the scene screens read by device id
                            // Attribute rows are not part of the family delete; each listed
                            // device's attribute row is overwritten by its device id.
                            session().getDeviceAttrEntityDao().insertOrReplace(new com.valrerix.smarthome.model.entity.DeviceAttrEntity(info.deviceId, info.attrs));
                        }
                    }
                    // The family's appliances, through the entity's converter.
                    ApplianceInfoEntityDao applianceDao = session().getApplianceInfoEntityDao();
                    // Appliances and then cameras are rewritten by user and family in the same
                    // transaction, so a failure leaves all four tables as they were.
                    applianceDao.queryBuilder().where(ApplianceInfoEntityDao.Properties.Uid.eq(uid), ApplianceInfoEntityDao.Properties.FamilyId.eq(familyId))
                            .buildDelete().executeDeleteWithoutDetachingEntities();
                    for (com.valrerix.smarthome.socket.entity.nano.ApplianceInfo info : r.appliances) {
                        applianceDao.insert(new ApplianceInfoEntity(uid, info));
                    }
                    // The family's cameras, kept under the user in their UID column.
                    com.valrerix.smarthome.gmodel.dao.SelroFenInfoEntityDao cameraDao = session().getSelroFenInfoEntityDao();
                    cameraDao.queryBuilder().where(com.valrerix.smarthome.gmodel.dao.SelroFenInfoEntityDao.Properties.Uid.eq(uid),
                            com.valrerix.smarthome.gmodel.dao.SelroFenInfoEntityDao.Properties.FamilyId.eq(familyId))
                            .buildDelete().executeDeleteWithoutDetachingEntities();
                    for (com.valrerix.smarthome.socket.entity.nano.SelroFenInfo info : r.ezDevices) {
                        cameraDao.insert(new com.valrerix.smarthome.model.entity.SelroFenInfoEntity(uid, info));
                    }
                });
                // After the transaction, clearing the session drops the entities that were cached
                // before the bulk deletes.
                session().clear();
                super.processResult(result);
            }

            @Override
            public void notifyUpdate(GetDevicesResponseMessage result) {
                super.notifyUpdate(result);
                // DeviceUpdatedEvent is posted after the base notifyUpdate has run.
                EventBus.getDefault().post(new DeviceUpdatedEvent());
            }
        });
    }

    public void updateRooms(OnResponseListener listener) {
        // Uses the current family, or 0 when none is stored.
        updateRoomInfo(currentFamilyId(), listener);
    }

    /** The family's rooms (of every floor). */
    public void updateRoomInfo(final int familyId, OnResponseListener listener) {
        // Floor 0 asks for the rooms of every floor. familyId is not sent; it only chooses which
        // stored rows are replaced and tags the new ones.
        send(MessageFactory.buildGetRooms(0), new DelegatingResponseListener<GetRoomsResponseMessage>(listener) {
            @Override
            public void processResult(GetRoomsResponseMessage result) {
                long uid = UserPrefs.getInstance().getUid();
                SortRoomInfoEntityDao dao = session().getSortRoomInfoEntityDao();
                dao.queryBuilder().where(SortRoomInfoEntityDao.Properties.Uid.eq(uid), SortRoomInfoEntityDao.Properties.FamilyId.eq(familyId))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                SortRoomInfoEntity t = new SortRoomInfoEntity();
                for (RoomInfo room : result.getResponse().rooms) {
                    // A single template builds every row through copyWith with the user, the
                    // family and one room.
                    dao.insert(t.copyWith(uid, familyId, room));
                }
                session().clear();
                super.processResult(result);
            }

            @Override
            public void notifyUpdate(GetRoomsResponseMessage result) {
                super.notifyUpdate(result);
                // Screens that reload on RoomUpdatedEvent pick up the rewritten room rows.
                EventBus.getDefault().post(new RoomUpdatedEvent());
            }
        });
    }

    /** The family's floors. */
    public void updateFloorList(final int familyId, OnResponseListener listener) {
        // Unlike the room request, this one sends the family id.
        send(MessageFactory.buildGetFloors(familyId), new DelegatingResponseListener<GetFloorsResponseMessage>(listener) {
            @Override
            public void processResult(GetFloorsResponseMessage result) {
                long uid = UserPrefs.getInstance().getUid();
                SortFloorInfoEntityDao dao = session().getSortFloorInfoEntityDao();
                dao.queryBuilder().where(SortFloorInfoEntityDao.Properties.Uid.eq(uid), SortFloorInfoEntityDao.Properties.FamilyId.eq(familyId))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                SortFloorInfoEntity t = new SortFloorInfoEntity();
                for (FloorInfo floor : result.getResponse().floors) {
                    dao.insert(t.copyWith(uid, familyId, floor));
                }
                session().clear();
                super.processResult(result);
            }

            @Override
            public void notifyUpdate(GetFloorsResponseMessage result) {
                super.notifyUpdate(result);
                // Floor refreshes also post RoomUpdatedEvent, so the room screens reload after
                // either kind of refresh.
                EventBus.getDefault().post(new RoomUpdatedEvent());
            }
        });
    }

    /** The user's common-use picks (4355), kept in place of the family's local ones, and the family's tags. */
    public void updateRoomScenes(long uid, OnResponseListener listener) {
        // Read once, so the tags and the picks are stored under the same family even if the
        // current family changes before the replies arrive.
        final int familyId = currentFamilyId();
        // The tags go out first as a separate request with no listener. The two replies can arrive
        // in either order, and the caller's listener only hears of the picks.
        updateTags(familyId, null);
        // uid is narrowed to int for this request.
        send(MessageFactory.buildListUserDeviceCfg((int) uid), new DelegatingResponseListener<app.socket.response.ListUserDeviceCfgResponseMessage>(listener) {
            @Override
            public void processResult(app.socket.response.ListUserDeviceCfgResponseMessage result) {
                List<com.valrerix.smarthome.model.entity.TagDeviceInfoEntity> picks = new ArrayList<>();
                for (com.valrerix.smarthome.socket.entity.nano.UserDeviceCfgInfo info : result.getResponse().infos) {
                    picks.add(new com.valrerix.smarthome.model.entity.TagDeviceInfoEntity(null, info));
                }
                // The reply's picks replace every stored pick of the family, through
                // keepFamilyRows.
                keepFamilyRows(session().getTagDeviceInfoEntityDao(), com.valrerix.smarthome.gmodel.dao.TagDeviceInfoEntityDao.Properties.familyId, familyId, picks);
                super.processResult(result);
            }
        });
    }

    /** The family's rows of a table replaced by those the cloud answered. */
    private <E> void keepFamilyRows(org.greenrobot.greendao.AbstractDao<E, ?> dao, org.greenrobot.greendao.Property familyColumn, int familyId, List<E> rows) {
        // Deletes by the family column only, across all users, then inserts the new rows in one
        // transaction. An empty reply leaves the family with no rows in that table.
        dao.queryBuilder().where(familyColumn.eq(familyId)).buildDelete().executeDeleteWithoutDetachingEntities();
        dao.insertInTx(rows);
        // Drops the entities cached before the bulk delete.
        session().clear();
    }

    /** The family's common-use tags (4406), kept in place of its local ones. */
    public void updateTags(final int familyId, OnResponseListener listener) {
        send(MessageFactory.buildListUserDeviceCfgTag(familyId), new DelegatingResponseListener<app.socket.response.ListUserDeviceCfgTagResponseMessage>(listener) {
            @Override
            public void processResult(app.socket.response.ListUserDeviceCfgTagResponseMessage result) {
                List<com.valrerix.smarthome.model.entity.TagInfoEntity> tags = new ArrayList<>();
                for (com.valrerix.smarthome.socket.entity.nano.UserDeviceCfgTagInfo info : result.getResponse().tagInfos) {
                    tags.add(new com.valrerix.smarthome.model.entity.TagInfoEntity(null, info));
                }
                keepFamilyRows(session().getTagInfoEntityDao(), com.valrerix.smarthome.gmodel.dao.TagInfoEntityDao.Properties.familyId, familyId, tags);
                // Posted inside processResult, before the base processResult runs, whereas the
                // other refreshes post their events from notifyUpdate.
                EventBus.getDefault().post(new com.valrerix.smarthome.event.CommonUseUpdateEvent());
                super.processResult(result);
            }
        });
    }

    /** The family's scenes, stored through the entity's converter. */
    public void updateSceneInfo(final int familyId, OnResponseListener listener) {
        send(MessageFactory.buildListScene(familyId), new DelegatingResponseListener<ListSceneResponseMessage>(listener) {
            @Override
            public void processResult(ListSceneResponseMessage result) {
                long uid = UserPrefs.getInstance().getUid();
                SceneInfoEntityDao dao = session().getSceneInfoEntityDao();
                // Deletes this user's and family's scene rows before inserting the reply's scenes.
                dao.queryBuilder().where(SceneInfoEntityDao.Properties.Uid.eq(uid), SceneInfoEntityDao.Properties.FamilyId.eq(familyId))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                for (SceneInfo info : result.getResponse().scenes) {
                    SceneInfoEntity scene = new SceneInfoEntity(uid, info);
                    // The family id is written into each row's sceneType field.
                    scene.sceneType = familyId;
                    dao.insert(scene);
                }
                session().clear();
                super.processResult(result);
            }

            @Override
            public void notifyUpdate(ListSceneResponseMessage result) {
                super.notifyUpdate(result);
                // SceneUpdateEvent is posted after the base notifyUpdate has run.
                EventBus.getDefault().post(new SceneUpdateEvent());
            }
        });
    }

    public void updateSceneList(OnResponseListener listener) {
        // Uses the current family, or 0 when none is stored.
        updateSceneInfo(currentFamilyId(), listener);
    }

    public void updateSceneTask(int familyId, long sceneId, int kind, OnResponseListener listener) {
        // Kind 0 asks for actions and any other kind for conditions: kind 0 with sceneId 12 sends
        // buildListSceneAction(12, 0, 0). Nothing is stored; the reply goes straight to the
        // listener.
        if (kind == 0) {
            send(MessageFactory.buildListSceneAction((int) sceneId, 0, 0), listener);
        } else {
            send(MessageFactory.buildListSceneCond(familyId, 0, (int) sceneId), listener);
        }
    }

    public void updateGatewayStatus(long gatewayId, OnResponseListener listener) {
        // All three gateway updates refresh the whole gateway list of the current family, whatever
        // gateway, family or kind they are given.
        getGateways(listener);
    }

    public void updateGatewayList(OnResponseListener listener) {
        getGateways(listener);
    }

    public void updateGatewayValue(int familyId, int kind, OnResponseListener listener) {
        getGateways(listener);
    }

    /** The family's groups, stored through the entity's converter. */
    public void updateDeviceGroups(final int familyId, OnResponseListener listener) {
        send(MessageFactory.buildListGroup(familyId), new DelegatingResponseListener<ListGroupResponseMessage>(listener) {
            @Override
            public void processResult(ListGroupResponseMessage result) {
                long uid = UserPrefs.getInstance().getUid();
                GroupInfoEntityDao dao = session().getGroupInfoEntityDao();
                dao.queryBuilder().where(GroupInfoEntityDao.Properties.Uid.eq(uid), GroupInfoEntityDao.Properties.FamilyId.eq(familyId))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                for (GroupInfo info : result.getResponse().groups) {
                    dao.insert(new GroupInfoEntity(uid, familyId, info));
                }
                session().clear();
                super.processResult(result);
            }

            @Override
            public void notifyUpdate(ListGroupResponseMessage result) {
                super.notifyUpdate(result);
                EventBus.getDefault().post(new GroupUpdateEvent());
            }
        });
    }

    public void updateDevice(long uid, int familyId, OnResponseListener listener) {
        // updateDevice and updateDeviceStatus refresh through getDevices; the second always uses
        // the current family.
        getDevices(familyId, listener);
    }

    public void updateDeviceStatus(long uid, OnResponseListener listener) {
        getDevices(currentFamilyId(), listener);
    }

    public void updateDeviceAlarm(int familyId, OnResponseListener listener) {
        // The reply goes straight to the listener and nothing is stored. The request is built from
        // fixed arguments, not from familyId.
        send(MessageFactory.buildListDeviceAlarms(0, 0, 20), listener);
    }

    /** The user's families again, kept as requestFamilies keeps them; the family screens are told when asked to. */
    public void updateFamily(OnResponseListener listener) {
        // Wraps the caller's listener so that FamilyUpdatedEvent is posted after the base
        // notifyUpdate; requestFamilies stores the rows as usual.
        requestFamilies(new DelegatingResponseListener<app.socket.response.GetFamiliesResponseMessage>(listener) {
            @Override
            public void notifyUpdate(app.socket.response.GetFamiliesResponseMessage result) {
                super.notifyUpdate(result);
                EventBus.getDefault().post(new FamilyUpdatedEvent());
            }
        });
    }

    public void updateUnreadSysMsgCount(int start, int limit, OnResponseListener listener) {
        send(MessageFactory.buildSysMsgUnreadCount(), new DelegatingResponseListener<app.socket.response.SYSMsgUnreadCntResponseMessage>(listener) {
            @Override
            public void processResult(app.socket.response.SYSMsgUnreadCntResponseMessage result) {
                // Posts the reply's count through the same postUnreadCount as querySysMessages.
                // start and limit are not part of this request.
                postUnreadCount(result.getResponse().getCount());
                super.processResult(result);
            }
        });
    }

    // ---- The same under the names of the device, room and dialog helpers -----------------

    public void requestDeviceInfo(long gatewayId, int deviceId, OnResponseListener listener) {
        // The message carries the current family and the device id; gatewayId is not part of it.
        send(MessageFactory.buildGetDeviceDetail(currentFamilyId(), deviceId), listener);
    }

    public void requestRooms(Integer familyId, OnResponseListener listener) {
        // Asks with floor 0, as updateRoomInfo does; the familyId argument is not sent.
        getRooms(0, listener);
    }

    public List<DeviceEntity> getDevicesById(int deviceId) {
        // Matches the device id only, across users and families, so it can return several rows or
        // an empty list.
        return session().getDeviceEntityDao().queryBuilder()
                .where(DeviceEntityDao.Properties.DeviceId.eq(deviceId)).list();
    }

    public List<DeviceEntity> getByDeviceId(int deviceId) {
        // Forwards to getDevicesById.
        return getDevicesById(deviceId);
    }

    /** Asks whether to leave the screen without saving; leaving closes it. */
    public void showUnsavedTip(final Activity activity) {
        // Cancel has no listener and only dismisses the dialog. OK closes the activity without
        // saving anything.
        new android.app.AlertDialog.Builder(activity)
                .setMessage(com.valrerix.smarthome.R.string.hy_unsaved_tip)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.finish())
                .show();
    }

    /** Asks the cloud for a new token of the camera cloud account and keeps it (the reply's account id as its key). */
    public void refreshYsToken(OnResponseListener listener) {
        send(MessageFactory.buildGetEzToken(), new DelegatingResponseListener<GetEzTokenResponseMessage>(listener) {
            @Override
            public void processResult(GetEzTokenResponseMessage result) {
                // The reply's account id and token are handed to GlobalVarFactory together, before
                // the base processResult runs.
                GlobalVarFactory.instance().setYsAppInfo(result.getResponse().accountId, result.getResponse().token);
                super.processResult(result);
            }
        });
    }

    /** Sends a device control that the socket part's control request builds. */
    public void sendCtrlRequest(ControlRequest request, OnResponseListener listener) {
        // The ControlRequest builds its own message; this method only sends it.
        send(request.toMessage(), listener);
    }

    public void sendControlRequest(ControlRequest request, OnResponseListener listener) {
        // sendControlRequest, sendControl, controlDevice(ControlRequest, ...) and
        // sendDeviceCommand all forward to sendCtrlRequest.
        sendCtrlRequest(request, listener);
    }

    public void sendControl(ControlRequest request, OnResponseListener listener) {
        sendCtrlRequest(request, listener);
    }

    public void controlDevice(ControlRequest request, OnResponseListener listener) {
        sendCtrlRequest(request, listener);
    }

    public void sendDeviceCommand(ControlRequest request, OnResponseListener listener) {
        sendCtrlRequest(request, listener);
    }
}
