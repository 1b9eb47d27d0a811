/*
 * Adds, renames and deletes floors for the floor edit screen, and loads the rooms and a fixed set
 * of default floor names for it. Add and rename first count local SortFloorInfoEntity rows with
 * the same name in the same group and user. If one exists, they show a toast and stop; otherwise
 * they send a socket request built by MessageFactory. Socket requests report start, completion,
 * failure and errors through the base presenter's proc methods. On success, local data is written
 * or a follow-up message is sent, and then the screen closes. loadRooms goes through the app-wide
 * presenter and signals success by posting a RoomUpdatedEvent.
 */
package app.presenter.room;

import android.accounts.NetworkErrorException;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.RoomUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.model.dto.FloorDto;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.AddFloorResponse;
import com.valrerix.smarthome.socket.entity.nano.FloorDeletedNotification;
import com.valrerix.smarthome.socket.entity.nano.ModifyFloorResponse;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.socket.message.read.FloorDeletedNotificationMessage;
import com.valrerix.smarthome.ui.room.FloorAddActivity;

import app.socket.response.AddFloorResponseMessage;
import app.socket.response.DeleteFloorResponseMessage;
import app.socket.response.GetRoomsReadResponse;
import app.socket.response.ModifyFloorResponseMessage;
import app.socket.request.AddFloorMessage;
import app.socket.request.DeleteFloorMessage;
import app.client.core.socket.message.request.ModifyFloorRequestMessage;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.prefs.UserPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;

public class FloorAddPresenter extends AuthBasePresenter<FloorAddActivity> {
    public FloorAddPresenter(FloorAddActivity activity) {
        super(activity);
    }

    /**
     * groupID scopes both the duplicate check and the stored floor. floorName is compared exactly
     * as given, without trimming, so a name with extra spaces passes the check.
     */
    public void addFloor(int groupID, final String floorName) {
        FloorAddActivity activity = getActivity();
        if (activity == null) return;
        // The uid is used in the duplicate query and is captured by the listener for the floor
        // stored after success.
        Long userId = UserPrefs.getInstance().getUid();

        // One matching row is enough to block the add, and the request is then never built or
        // sent.
        long count = activity.getSortFloorInfoEntityDao()
                .queryBuilder()
                .where(SortFloorInfoEntityDao.Properties.GroupId.eq(groupID),
                        SortFloorInfoEntityDao.Properties.Uid.eq(userId),
                        SortFloorInfoEntityDao.Properties.Name.eq(floorName))
                .count();
        if (count > 0) {
            // The toast quotes the duplicate floor name.
            showToast("已存在\"" + floorName + "\"楼层");
            return;
        }

        // The request is built only after the duplicate check has passed.
        AddFloorMessage message = MessageFactory.buildAddFloor(groupID, floorName);

        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<AddFloorResponseMessage>() {
            @Override
            public void onFailure(AddFloorResponseMessage data) {
                procFailure(data);
            }

            @Override
            public void onSuccess(AddFloorResponseMessage data) {
                AddFloorResponse response = data.getBody();
                // The activity is read again because the reply can arrive after the screen is
                // gone; in that case the floor is not kept locally either.
                FloorAddActivity activity = (FloorAddActivity) getActivity();
                if (activity == null) return;

                // The floor is kept where the floor lists read it (the user in update time, the
                // family in group id), then the screen closes.
                SortFloorInfoEntity sortFloorInfoEntity = new SortFloorInfoEntity();
                // The index and name come from the reply rather than from the arguments, so the
                // stored floor carries the index the server returned.
                sortFloorInfoEntity.setFloorIndex(response.getFloorIndex());
                sortFloorInfoEntity.setName(response.getName());
                sortFloorInfoEntity.setUpdateTime(userId);
                sortFloorInfoEntity.setGroupId(groupID);
                // keepFloor is called statically on the socket manager class, not on the instance
                // that sent the request.
                SmartHomeSocketManager.keepFloor(sortFloorInfoEntity);
                activity.finish();
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }

            @Override
            public void onStart() {
                procStart();
            }
        });
    }

    /**
     * Requests the rooms of the current family through the app-wide presenter; success only posts
     * RoomUpdatedEvent, and nothing is written here.
     */
    public void loadRooms() {
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        ValreRixAppManager.instance().getPresenter().getRooms(familyId, new OnResponseListener<GetRoomsReadResponse>() {
            @Override
            public void onFailure(GetRoomsReadResponse data) {
                procFailure(data);
                // After the base failure handling, the screen shows its load error, provided it
                // still exists.
                FloorAddActivity activity = getActivity();
                if (activity == null) return;
                activity.showLoadError();
            }

            @Override
            public void onSuccess(GetRoomsReadResponse data) {
                EventBus.getDefault().post(new RoomUpdatedEvent());
            }

            @Override
            public void onComplete() {
                super.onComplete();
                FloorAddActivity activity = getActivity();
                if (activity == null) return;
            }

            @Override
            public void onError(Exception e) {
                procError(e);
                FloorAddActivity activity = getActivity();
                if (activity == null) return;
                if (e instanceof NetworkErrorException) {

                } else if (e instanceof TimeoutException) {

                } else {

                }
            }

            @Override
            public void onStart() {
                super.onStart();
                FloorAddActivity activity = getActivity();
                if (activity == null) return;

            }

            // Returns false for this listener; loadFamilyMembers in the room permission presenter
            // does the same.
            @Override
            public boolean isNotify() {
                return false;
            }
        });
    }

    /**
     * No local rows are removed here. On success, a second message carrying the family id and this
     * floorIndex is sent, and then the screen closes.
     */
    public void deleteFloor(int floorIndex) {
        DeleteFloorMessage message = MessageFactory.buildDeleteFloor(floorIndex);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<DeleteFloorResponseMessage>() {
            @Override
            public void onFailure(DeleteFloorResponseMessage data) {
                procFailure(data);
            }

            @Override
            public void onSuccess(DeleteFloorResponseMessage data) {
                FloorDeletedNotification notification = new FloorDeletedNotification();
                notification.setFamilyId(UserPrefs.getInstance().getFamilyId());
                notification.setFloorIndex(floorIndex);
                Message<FloorDeletedNotification> notificationMessage = new FloorDeletedNotificationMessage();
                notificationMessage.setBody(notification);
                notificationMessage.setCommandId(2476);
                // The notification is handed to sendRequestAsync without a listener, so its
                // outcome is not reported here, and the screen closes right after it is sent.
                SmartHomeSocketManager.getInstance().sendRequestAsync(notificationMessage);
                FloorAddActivity activity = (FloorAddActivity) getActivity();
                if (activity == null) return;

                activity.finish();
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }

            @Override
            public void onStart() {
                procStart();
            }
        });
    }

    /**
     * floorItemInfo is the locally stored floor; its group, user and index scope both the
     * duplicate check and the later local rename.
     */
    public void modifyFloor(SortFloorInfoEntity floorItemInfo, final String newName) {
        final FloorAddActivity activity = getActivity();
        if (activity == null) return;

        // Only the trimmed new name is compared with the current name. For example, a current name
        // "Kitchen" and a newName " Kitchen " close the screen without sending anything.
        if (newName.trim().equals(floorItemInfo.getName())) {
            activity.finish();
            return;
        }

        // The notEq on floor index leaves the floor being renamed out of the count, so only a
        // different floor with the same name blocks the rename. Here newName is matched untrimmed.
        long count = activity.getSortFloorInfoEntityDao()
                .queryBuilder()
                .where(SortFloorInfoEntityDao.Properties.GroupId.eq(floorItemInfo.getGroupId()),
                        SortFloorInfoEntityDao.Properties.Uid.eq(floorItemInfo.getUid()),
                        SortFloorInfoEntityDao.Properties.Name.eq(newName),
                        SortFloorInfoEntityDao.Properties.FloorIndex.notEq(floorItemInfo.getFloorIndex()))
                .count();
        if (count > 0) {
            showToast(String.format("已存在楼层(%s)", newName));
            return;
        }

        // The untrimmed newName is what gets sent to the server.
        ModifyFloorRequestMessage message = MessageFactory.buildModifyFloor(floorItemInfo.getFloorIndex(), newName);


        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyFloorResponseMessage>() {
            @Override
            public void onFailure(ModifyFloorResponseMessage data) {
                procFailure(data);
            }

            @Override
            public void onSuccess(ModifyFloorResponseMessage data) {
                ModifyFloorResponse response = data.getBody();
                String floorName = response.getName();
                int floorIndex = response.getFloorIndex();
                // Local rows with the returned floor index in this floor's group and user are
                // renamed.
                AbstractDao abstractDao = ValreRixAppManager.instance().getAppComponent().getSortFloorInfoEntityDao();
                List<SortFloorInfoEntity> list = abstractDao.queryBuilder().where(SortFloorInfoEntityDao.Properties.FloorIndex.eq(floorIndex),
                        SortFloorInfoEntityDao.Properties.GroupId.eq(floorItemInfo.getGroupId()),
                        SortFloorInfoEntityDao.Properties.Uid.eq(floorItemInfo.getUid())).list();
                for (SortFloorInfoEntity floorItemInfo : list) {
                    floorItemInfo.setName(floorName);
                }
                // All renamed rows are written in one transaction, and an empty match list leaves
                // the table unchanged. The event is posted after the write, so subscribers that
                // read the table see the new name.
                abstractDao.updateInTx(list);


                EventBus.getDefault().post(new RoomUpdatedEvent());
                // The local write and the event happen even when the screen is gone; only finish
                // is skipped.
                FloorAddActivity activity = (FloorAddActivity) getActivity();
                if (activity == null) return;

                activity.finish();
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }

            @Override
            public void onStart() {
                procStart();
            }
        });
    }

    /**
     * Six fixed floor names, first through sixth floor, are wrapped in FloorDto objects in order
     * and passed to updateFloorList. Nothing is read from the server or the database.
     */
    public void loadDefaultFloors() {
        FloorAddActivity activity = getActivity();
        String[] floors = new String[]{"一楼", "二楼", "三楼", "四楼", "五楼", "六楼"};
        List<FloorDto> floorDtos = new ArrayList<>();
        for (String floor : floors) {
            FloorDto floorDto = new FloorDto();
            floorDto.setName(floor);
            floorDtos.add(floorDto);
        }
        activity.updateFloorList(floorDtos);
    }
}
