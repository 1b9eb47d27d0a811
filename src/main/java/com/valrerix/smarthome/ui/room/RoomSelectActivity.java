/*
 * Shows the family's floors as collapsible groups of rooms and lets the user pick one room for the
 * thing passed in the launch intent as a DeviceInfoDto: a panel device, a camera, a scene or an
 * appliance. onCreate reads the extras, then any saved state, injects the DAOs, wires the list and
 * asks the presenter for floors. setFloors stores the floors and calls reloadData, and setRooms
 * then groups the rooms under those floors, so floors must arrive before rooms or no group is
 * built. Save either hands the room back through setResult or asks the presenter to move the
 * target, sometimes after a confirmation dialog. onResumeUpdate drains queued protocol events and
 * then patches names, refreshes the target record or reloads.
 */
package com.valrerix.smarthome.ui.room;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SelroFenInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.RoomInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SelroFenInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.model.prefs.GlobalVarFactory;
import com.valrerix.smarthome.presenter.device.SelectRoomPresenter;
import com.valrerix.smarthome.socket.entity.nano.FloorInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.RoomInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.SceneInfo;
import com.valrerix.smarthome.socket.entity.nano.SceneInfoChangedNotification;
import com.valrerix.smarthome.ui.widget.dialog.RoomSelectDialog;
import com.valrerix.smarthome.ui.widget.divider.DefaultItemDecoration;

import app.model.group.RoomGroup;
import app.prefs.UserPrefs;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.DeviceInfoChangedEvent;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;
import app.room.adapter.GroupedRoomAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 房间修改页面
 */
public class RoomSelectActivity extends AuthBaseActivity<SelectRoomPresenter> {

    /**
     * Key for the DeviceInfoDto, used both in the intent and in saved state; onCreate finishes at
     * once when neither supplies one.
     */
    public static final String EXTRA_DEVICE = "DeviceInfoEntity";
    /**
     * Key for the mode: VIEW_TYPE_DEFAULT (1) saves by asking the presenter to move the target,
     * and VIEW_TYPE_RESULT (2) only returns the chosen room to the caller.
     */
    public static final String EXTRA_VIEW_TYPE = "view_type";
    /**
     * Key whose value replaces resultDataKey, which names the extra holding the chosen room in the
     * result intent.
     */
    public static final String EXTRA_RESULT_DATA_KEY = "result_data_key";
    public static final String EXTRA_SELECT_ROOM_ID = "select_room_id_key";
    /**
     * Key for the flag that is passed unchanged to the presenter on every room reload; it defaults
     * to true when absent.
     */
    public static final String EXTRA_CHECK_EXIST = "check_exist";
    public static final int VIEW_TYPE_DEFAULT = 1;
    public static final int VIEW_TYPE_RESULT = 2;
    public GroupedRoomAdapter roomAdapter;
    public RecyclerView listView;
    public TextView titleView;
    public ImageButton backButton;
    public TextView moreButton;
    /**
     * Flat list of every room from the last setRooms; its objects are the same ones placed in
     * floorGroups, so changing a dto here also changes what the groups show.
     */
    public List<RoomInfoDto> rooms = new ArrayList<>();

    /**
     * Floors in the order they were handed to setFloors; each becomes one group, in this order.
     */
    public List<SortFloorInfoEntity> floors = new ArrayList<>();
    /**
     * Backing list of the adapter; setRooms clears and refills it in place so the adapter keeps
     * the same reference.
     */
    public List<RoomGroup> floorGroups = new ArrayList<>();

    @Inject
    public SortRoomInfoEntityDao sortRoomInfoDao;
    @Inject
    public SelroFenInfoEntityDao selroFenInfoDao;
    @Inject
    public DeviceInfoEntityDao deviceInfoDao;
    //当前选择的房间
    public RoomInfoDto selectedRoom;
    /**
     * The thing being moved; whichever of its deviceInfo, selroFenInfo, sceneInfo or applianceInfo
     * members is set decides how the current room is found and which events matter.
     */
    public DeviceInfoDto deviceInfo;
    /**
     * Created on the first showMoveDialog and reused after that.
     */
    public RoomSelectDialog roomDialog;
    /**
     * Result extra name used when the intent gives none.
     */
    public String resultDataKey="select_room";

    //查看类型 默认
    public int viewType = VIEW_TYPE_DEFAULT;

    public int selectedRoomId=-1;

    public boolean checkExist=true;

    /**
     * These accessors return null until the Dagger injection in onCreate has run.
     */
    public DeviceInfoEntityDao getDeviceInfoEntityDao() {
        return deviceInfoDao;
    }

    public SelroFenInfoEntityDao getSelroFenInfoEntityDao() {
        return selroFenInfoDao;
    }

    /**
     * Requests the room list for the current target; it is called after floors are set and from
     * several event branches below.
     */
    public void reloadData() {
       mPresenter.loadRoomList(deviceInfo,checkExist);
    }

    public SortRoomInfoEntityDao getSortRoomInfoEntityDao() {
        return sortRoomInfoDao;
    }

    public DeviceInfoDto getDeviceInfo() {
        return deviceInfo;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent extras are read first, so the saved-state reads that follow override them when
        // the activity is recreated.
        Intent intentCreate = getIntent();
        if (intentCreate != null) {
            if (intentCreate.hasExtra(EXTRA_DEVICE)) {
                deviceInfo = intentCreate.getParcelableExtra(EXTRA_DEVICE);
            }
            if (intentCreate.hasExtra(EXTRA_VIEW_TYPE)) {
                int intValue = intentCreate.getIntExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_DEFAULT);
                viewType = intValue;
            }
            if (intentCreate.hasExtra(EXTRA_RESULT_DATA_KEY)) {
                resultDataKey=intentCreate.getStringExtra(EXTRA_RESULT_DATA_KEY);
            }
            if (intentCreate.hasExtra(EXTRA_SELECT_ROOM_ID)) {
                selectedRoomId=intentCreate.getIntExtra(EXTRA_SELECT_ROOM_ID,-1);
            }
            if (intentCreate.hasExtra(EXTRA_CHECK_EXIST)) {
                checkExist=intentCreate.getBooleanExtra(EXTRA_CHECK_EXIST,true);
            }

        }
        // Values written in onSaveInstanceState take precedence over the intent here.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(EXTRA_DEVICE)) {
                deviceInfo = savedInstanceState.getParcelable(EXTRA_DEVICE);
            }
            if (savedInstanceState.containsKey(EXTRA_VIEW_TYPE)) {
                int intValue = savedInstanceState.getInt(EXTRA_VIEW_TYPE, VIEW_TYPE_DEFAULT);
                viewType = intValue;
            }
            if (savedInstanceState.containsKey(EXTRA_RESULT_DATA_KEY)) {
                resultDataKey=savedInstanceState.getString(EXTRA_RESULT_DATA_KEY);
            }
            if (savedInstanceState.containsKey(EXTRA_SELECT_ROOM_ID)) {
                selectedRoomId=savedInstanceState.getInt(EXTRA_SELECT_ROOM_ID,-1);
            }
            if (savedInstanceState.containsKey(EXTRA_CHECK_EXIST)) {
                checkExist=savedInstanceState.getBoolean(EXTRA_CHECK_EXIST,true);
            }
        }
        // Checked before any view is set up, because the code below dereferences deviceInfo; the
        // return stops onCreate from continuing after finish.
        if (deviceInfo == null) {
            finish();
            return;
        }
        setContentView(R.layout.hy_activity_room_select);
        initStatusBarColor();
        backButton = findViewById(R.id.back_btn);
        titleView = findViewById(R.id.title_tv);
        moreButton = findViewById(R.id.more_btn);
        listView = findViewById(R.id.listView);
        // Injection comes after the view lookups but before the DAOs or the presenter's loads are
        // used.
        DaggerAppComponent.newBuilder().appComponent(ValreRixAppManager.instance().getAppComponent())
                .activityModule(new ActivityModule(this)).build().inject(this);

        titleView.setText(R.string.hy_switch_rooms);
        moreButton.setText(R.string.hy_save);
        moreButton.setVisibility(View.VISIBLE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no room chosen, save just closes the screen without moving anything.
                if (selectedRoom == null) {
                    finish();
                } else {
                    // Result mode never shows the dialog and only returns the room.
                    if (viewType == VIEW_TYPE_RESULT) {
                        moveDeviceToRoom(selectedRoom, false);
                    } else {
                        //面板上的
                        if(deviceInfo.deviceInfo != null){
                            // For a panel device this looks up its DeviceEntity row by uid, family
                            // id and device id; unique() yields a single row or null.
                            DeviceEntity deviceEntity = (DeviceEntity) ValreRixAppManager.instance().getAppComponent()
                                    .getDeviceEntityDao().queryBuilder().where(DeviceEntityDao.Properties.uidProperty.eq(deviceInfo.deviceInfo.getSUid()),
                                    DeviceEntityDao.Properties.familyIdProperty.eq(deviceInfo.deviceInfo.getFamilyId()),
                                    DeviceEntityDao.Properties.deviceIdProperty.eq(deviceInfo.deviceInfo.deviceId)).unique();
                            // A missing row or a state of 0 or 1 moves the device directly, while
                            // a state above 1 asks first through showMoveDialog.
                            if(null == deviceEntity || deviceEntity.state  <= 1){
                                moveDeviceToRoom(selectedRoom,false);
                            }else{
                                showMoveDialog(selectedRoom);
                            }
                        }else{
                            // Cameras, scenes and appliances are always moved without the dialog.
                            moveDeviceToRoom(selectedRoom,false);
                        }
                    }
                }
            }
        });


        roomAdapter = new GroupedRoomAdapter(RoomSelectActivity.this, floorGroups);
        // The initial highlight uses the target's roomId before any rooms are loaded; a tap on a
        // child later replaces it with that room's id.
        roomAdapter.setSelectedIndex(deviceInfo.roomId);
        listView.setAdapter(roomAdapter);
        // Turning off change animations stops the whole-list refresh done on every selection from
        // cross-fading each row.
        if (((SimpleItemAnimator) listView.getItemAnimator()) != null) {
            ((SimpleItemAnimator) listView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        //一行显示几个
        GroupedGridLayoutManager gridlayoutManager = new GroupedGridLayoutManager(this, 1, roomAdapter);

        listView.setLayoutManager(gridlayoutManager);
        listView.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.hy_divider_color)));
        // Tapping a floor header toggles that floor between expanded and collapsed.
        roomAdapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                if (roomAdapter.isGroupExpanded(groupPosition)) {
                    roomAdapter.collapseGroup(groupPosition);
                } else {
                    roomAdapter.expandGroup(groupPosition);
                }
            }
        });
        roomAdapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // Negative positions are ignored so they never index floorGroups.
                if (groupPosition < 0 || childPosition < 0) {
                    return;
                }
                // The room is read from floorGroups, so it is the same object held in rooms, and
                // the highlight is keyed by room id rather than by position.
                selectedRoom = floorGroups.get(groupPosition).getRooms().get(childPosition);
                roomAdapter.setSelectedIndex(selectedRoom.id);
                roomAdapter.notifyDataSetChanged();

            }
        });
        //加载楼层
        mPresenter.loadFloorList();

    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // Each handled code is removed before its items are processed, so the final isEmptyEvent
        // check only sees codes not handled here.
        CodedResponse codedResponse = getEvent(ProtocolCodes.CODE_68);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.CODE_68);
            for (Object item : codedResponse.items) {
                if (item instanceof FloorInfoChangedNotification) {
                    FloorInfoChangedNotification changedNotification = (FloorInfoChangedNotification) item;
                    for (int i = 0; i < floors.size(); i++) {
                        // Matches the notification's getVersion against a floor index and takes
                        // getReason as that floor's new name.
                        if (changedNotification.getVersion() == floors.get(i).getFloorIndex()) {
                            floors.get(i).setName(changedNotification.getReason());
                            int indexof = floors.indexOf(floors.get(i));
                            // Converts floor i to the adapter position of its header, then back to
                            // a group position, which notifyHeaderChanged takes.
                            int groupHeaderPosition = roomAdapter.getPositionForGroupHeader(indexof);
                            int groupposition = roomAdapter.getGroupPositionForPosition(groupHeaderPosition);
                            roomAdapter.notifyHeaderChanged(groupposition);
                        }
                    }
                }
            }
        }

        // Floor list changes reload the floors, and setFloors then reloads the rooms as well.
        if (getEvent(ProtocolCodes.CODE_65) != null) {
            removeEvent(ProtocolCodes.CODE_65);
            mPresenter.loadFloorList();
        }

        if (getEvent(ProtocolCodes.CODE_64) != null) {
            removeEvent(ProtocolCodes.CODE_64);
            mPresenter.loadFloorList();
        }

        // Removed only so it does not reach the catch-all reload at the end.
        if (getEvent(ProtocolCodes.CODE_57) != null) {
            removeEvent(ProtocolCodes.CODE_57);
        }


        if (getEvent(ProtocolCodes.CODE_53) != null) {
            removeEvent(ProtocolCodes.CODE_53);
            reloadData();
        }


        // Each SortRoomInfoEntity item is converted with cloneWithEntity and appended to the end
        // of rooms.
        CodedResponse codedResponse_54 = getEvent(ProtocolCodes.CODE_54);
        if (codedResponse_54 != null) {
            removeEvent(ProtocolCodes.CODE_54);
            RoomInfoDto dto=new RoomInfoDto();
            for (Object item : codedResponse_54.items) {
                if (item instanceof SortRoomInfoEntity) {
                    RoomInfoDto roomInfoDto=dto.cloneWithEntity((SortRoomInfoEntity) item);
                    rooms.add(roomInfoDto);
                    for (int g = 0; g < floors.size() && g < floorGroups.size(); g++) {
                        if (roomInfoDto.getOrder() == floors.get(g).getFloorIndex()) {
                            floorGroups.get(g).getRooms().add(roomInfoDto);
                            roomAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }

        // Integer items are device ids; each one refreshes the target's DeviceInfoEntity if it now
        // has another room.
        CodedResponse codedResponseB4 = getEvent(ProtocolCodes.CODE_38);
        if (codedResponseB4 != null) {
            removeEvent(ProtocolCodes.CODE_38);
            for (Object item : codedResponseB4.items) {
                if (item instanceof Integer) {
                    updateDevicesById((Integer) item);
                }
            }
        }


        // Each DeviceInfoChangedEvent may replace the target's DeviceInfoEntity through
        // updateDeviceEntities.
        CodedResponse codedResponse71 = getEvent(ProtocolCodes.CODE_40);
        if (codedResponse71 != null) {
            removeEvent(ProtocolCodes.CODE_40);
            for (Object item : codedResponse71.items) {
                if (item instanceof DeviceInfoChangedEvent) {
                    updateDeviceEntities((DeviceInfoChangedEvent) item);
                }
            }
        }

        // Scene changes reload rooms only when they touch the target's scene.
        CodedResponse codedResponse81 = getEvent(ProtocolCodes.CODE_101);
        if (codedResponse81 != null) {
            removeEvent(ProtocolCodes.CODE_101);
            handleSceneInfoChanged(codedResponse81);
        }

        // The items are Long scene ids of deleted scenes.
        CodedResponse codedResponse85 = getEvent(ProtocolCodes.CODE_105);
        if (getEvent(ProtocolCodes.CODE_105) != null) {
            removeEvent(ProtocolCodes.CODE_105);
            handleSceneDeleted(codedResponse85);
        }



        // The event is removed in every case, but it is acted on only when the target is a camera.
        CodedResponse deviceRemoved = getEvent(ProtocolCodes.CODE_130);
        if (getEvent(ProtocolCodes.CODE_130) != null) {
            removeEvent(ProtocolCodes.CODE_130);
            if (deviceInfo.selroFenInfo != null) {
                handleDeviceRemoved(deviceRemoved);
            }
        }


        // Handled only when the event carries at least one item; the items are camera serial
        // numbers.
        CodedResponse selroFenChanged = getEvent(ProtocolCodes.CODE_42);
        if (getEvent(ProtocolCodes.CODE_42) != null && selroFenChanged.items != null && selroFenChanged.items.size() != 0) {
            removeEvent(ProtocolCodes.CODE_42);
            if (deviceInfo.selroFenInfo != null) {
                handleDeviceIdEvent(selroFenChanged);
            }
        }


        // Renames rooms in place: getVersion is matched against the room id, name and familyId are
        // copied from the notification, and the item is redrawn at its position in its group.
        CodedResponse codedResponse_58 = getEvent(ProtocolCodes.CODE_58);
        if (codedResponse_58 != null) {
            removeEvent(ProtocolCodes.CODE_58);
            for (int i = 0; i < rooms.size(); i++) {
                RoomInfoDto dto = rooms.get(i);
                for (Object item : codedResponse_58.items) {
                    if (item instanceof RoomInfoChangedNotification) {
                        RoomInfoChangedNotification changedNotification = (RoomInfoChangedNotification) item;
                        if (dto.id == changedNotification.getVersion()) {
                            dto.name = changedNotification.getRoomName();
                            dto.familyId = changedNotification.getFloorNo();
                            for (int g = 0; g < floorGroups.size(); g++) {
                                int c = floorGroups.get(g).getRooms().indexOf(dto);
                                if (c >= 0) {
                                    roomAdapter.notifyChildChanged(g, c);
                                }
                            }
                        }
                    }
                }
            }
        }


        // Any code left unhandled above causes one full room reload, and then the whole queue is
        // cleared.
        if (!isEmptyEvent()) {
            reloadData();
            clearEvent();
        }
    }

    /**
     * Saves what onCreate restores; checkExist is not written, so after recreation it comes from
     * the intent again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (deviceInfo != null) {
            outState.putParcelable(EXTRA_DEVICE, deviceInfo);
        }
        outState.putInt(EXTRA_VIEW_TYPE, viewType);
        outState.putString(EXTRA_RESULT_DATA_KEY, resultDataKey);
        outState.putInt(EXTRA_SELECT_ROOM_ID, selectedRoomId);
        super.onSaveInstanceState(outState);
    }

    /**
     * 处理场景删除事件
     */
    private void handleSceneDeleted(CodedResponse codedResponse) {
        //是否需要刷新
        boolean needReload=false;
        // Several matching ids still cause only one reload, because the flag is checked after the
        // loop.
        for (Object item : codedResponse.items) {
            if(item instanceof Long){
                long sceneId=(Long)item;
                if(deviceInfo.sceneInfo!=null&&sceneId==deviceInfo.sceneInfo.sceneId){
                    needReload=true;
                }
            }
        }
        if(needReload){
            reloadData();
        }
    }

    private void handleSceneInfoChanged(CodedResponse codedResponse) {
        boolean needReload=false;
        for (Object item : codedResponse.items) {
            if(item instanceof SceneInfoChangedNotification){
                SceneInfoChangedNotification infoChangedNotification=(SceneInfoChangedNotification) item;
                int changeType=infoChangedNotification.getChangeType();
                SceneInfo sceneInfo=infoChangedNotification.sceneInfo;
                // Reloads only for a panel device whose sceneId matches and whose changeType has
                // the 4 bit set; for example 5 (binary 101) gives 5 & 4 = 4 and reloads, while 3
                // gives 0 and does not.
                if(deviceInfo.deviceInfo!=null&&deviceInfo.deviceInfo.sceneId==sceneInfo.getSceneId()&&((changeType&4)!=0)){
                    needReload=true;
                }

            }
        }
        if(needReload){
            reloadData();
        }
    }

    private void handleDeviceRemoved(CodedResponse codedResponse) {
        // Closes the screen when the removed serial number in data equals the target camera's
        // serial number.
        if (codedResponse.data instanceof String && ((String) codedResponse.data).equals(deviceInfo.selroFenInfo.getSerialNumber())) {
            finish();
        }
    }




    /**
     * 处理设备序列号 event
     */
    private void handleDeviceIdEvent(CodedResponse selroFenChanged) {
        // The reload runs at most once, however many items carry the target's serial number.
        boolean needReload=false;
        for (Object item : selroFenChanged.items) {
            if(item instanceof String){
                String sn=(String) item;
                if(sn.equals(deviceInfo.selroFenInfo.getSerialNumber())){
                     needReload=true;
                }
            }
        }
        if(needReload){
            reloadData();
        }
    }

    @Override
    public SelectRoomPresenter createPresenter() {
        return new SelectRoomPresenter(this);
    }




    /**
     * showTips is true only when the dialog's checkbox was checked on OK; the direct paths pass
     * false.
     */
    private void moveDeviceToRoom(RoomInfoDto selectedRoom, boolean showTips) {
        // Result mode puts the room under resultDataKey, sets RESULT_OK and closes, so the caller
        // does the actual move.
        if (viewType == VIEW_TYPE_RESULT) {
            Intent intent = new Intent();
            intent.putExtra(resultDataKey, selectedRoom);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            //设备转移
            mPresenter.setRoomForDevice(selectedRoom.getId(), deviceInfo, showTips);
        }
    }

    /**
     * 设置楼层
     */
    public void setFloors(List<SortFloorInfoEntity> floors) {
        // The floors are copied into this activity's own list rather than keeping the caller's
        // list, and rooms are reloaded so the groups match the new floors.
        this.floors.clear();
        this.floors.addAll(floors);
        reloadData();
    }

    /**
     * Replaces the target; later reloads, grouping and event checks use the new value.
     */
    public void setDeviceInfo(DeviceInfoDto deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * 替换设备
     */
    private void updateDeviceEntities(DeviceInfoChangedEvent item) {
        // Rows are limited to the family id and uid from UserPrefs.
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        Long uid = UserPrefs.getInstance().getUid();
        List<DeviceInfoEntity> deviceInfos;
        // With both ids non-zero only that sub-device is fetched; a device id of 0 ignores the
        // event; a sub id of 0 fetches every row of the device, for example device 12 with sub 0
        // returns all rows with device id 12.
        if(item.notification.getDeviceId() != 0 && item.notification.getSubId() != 0){
            deviceInfos = deviceInfoDao.queryBuilder().where(DeviceInfoEntityDao.Properties.familyIdProperty.eq(familyId),DeviceInfoEntityDao.Properties.uidProperty.eq(uid), DeviceInfoEntityDao.Properties.deviceIdProperty.eq(item.notification.getDeviceId()),DeviceInfoEntityDao.Properties.subIdProperty.eq(item.notification.getSubId())).list();
        }else if(item.notification.getDeviceId() == 0) {
            return;
        }else{
            deviceInfos = deviceInfoDao.queryBuilder().where(DeviceInfoEntityDao.Properties.familyIdProperty.eq(familyId),DeviceInfoEntityDao.Properties.uidProperty.eq(uid), DeviceInfoEntityDao.Properties.deviceIdProperty.eq(item.notification.getDeviceId())).list();
        }

        if (deviceInfos.isEmpty()) {
            return;
        }
        // Only the row whose device id and sub id equal the target's replaces it, and only when
        // its roomId differs, so the save path sees the stored room.
        for (int j = 0; j < deviceInfos.size(); j++) {
            DeviceInfoEntity info = deviceInfos.get(j);
            if (deviceInfo.deviceInfo != null && info != null) {
                if (deviceInfo.deviceInfo.deviceId == info.deviceId && deviceInfo.deviceInfo.subId == info.subId) {
                    if (deviceInfo.deviceInfo.roomId != info.roomId) {
                        deviceInfo.deviceInfo = info;
                    }
                }
            }
        }
    }

    private void updateDevicesById(Integer integer) {
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        Long uid = UserPrefs.getInstance().getUid();
        // Unlike updateDeviceEntities, this takes every row of the device id and also requires the
        // subType to match before replacing the target.
        List<DeviceInfoEntity> deviceInfos = deviceInfoDao.queryBuilder().where(DeviceInfoEntityDao.Properties.familyIdProperty.eq(familyId),DeviceInfoEntityDao.Properties.uidProperty.eq(uid), DeviceInfoEntityDao.Properties.deviceIdProperty.eq(integer)).list();
        for (int j = 0; j < deviceInfos.size(); j++) {
            DeviceInfoEntity info = deviceInfos.get(j);
            if (deviceInfo.deviceInfo != null) {
                if (deviceInfo.deviceInfo.deviceId == info.deviceId && deviceInfo.deviceInfo.subId == info.subId && deviceInfo.deviceInfo.subType == info.subType) {
                    if (deviceInfo.deviceInfo.roomId != info.roomId) {
                        deviceInfo.deviceInfo = info;
                    }
                }
            }
        }
    }


    /**
     * 设置房间
     */
    public void setRooms(List<RoomInfoDto> rooms) {
        // floorGroups is cleared before the rooms are copied so no group keeps a stale room list.
        floorGroups.clear();
        this.rooms.clear();
        this.rooms.addAll(rooms);

        // The member compared to each room id is chosen in a fixed order (panel device, camera,
        // scene, appliance), and the first non-null one wins; when several rooms match, the last
        // one becomes selectedRoom.
        for (RoomInfoDto room : this.rooms) {
            if (deviceInfo.deviceInfo != null) {
                room.selected = (deviceInfo.deviceInfo.roomId == room.getId());
                if (deviceInfo.deviceInfo.roomId == room.getId()) {
                    selectedRoom = room;
                }
            } else if (deviceInfo.selroFenInfo != null) {
                room.selected = (deviceInfo.selroFenInfo.deviceType == room.getId());
                if (deviceInfo.selroFenInfo.deviceType == room.getId()) {
                    selectedRoom = room;
                }
            } else if (deviceInfo.sceneInfo!=null){
                room.selected = (deviceInfo.sceneInfo.status == room.getId());
                if (deviceInfo.sceneInfo.status == room.getId()) {
                    selectedRoom = room;
                }
            } else if (deviceInfo.applianceInfo!=null){
                room.selected = (deviceInfo.applianceInfo.roomId == room.getId());
                if (deviceInfo.applianceInfo.roomId == room.getId()) {
                    selectedRoom = room;
                }
            } else {
                room.selected = false;
            }
        }

        // Rooms are grouped by getOrder equal to a floor index; a room whose order matches no
        // floor appears in no group, for example floors 1 and 2 with a room of order 3.
        for (int i = 0; i < floors.size(); i++) {
            ArrayList<RoomInfoDto> group = new ArrayList<>();
            for (int j = 0; j < this.rooms.size(); j++) {
                if (this.rooms.get(j).getOrder() == floors.get(i).getFloorIndex()) {
                    group.add(this.rooms.get(j));
                }
            }
            RoomGroup floorGroup = new RoomGroup(floors.get(i).floorIndex, floors.get(i).name, "", true, group);
            this.floorGroups.add(floorGroup);
        }
        // One full refresh, because both the group count and the children can change.
        roomAdapter.notifyDataSetChanged();
    }

    public void showMoveDialog(final RoomInfoDto finalSelectedRoom) {
        // The dialog is built once, but its listeners are set on every call so OK acts on the room
        // passed this time.
        if (roomDialog == null) {
            roomDialog = new RoomSelectDialog(RoomSelectActivity.this, DialogTypeConstant.dialogType36);
            roomDialog.setCancelable(true);
            roomDialog.setCanceledOnTouchOutside(false);

        }
        roomDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != roomDialog) {
                    roomDialog.dismiss();
                }


            }
        });
        roomDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag in GlobalVarFactory is only ever set to true here, never cleared.
                roomDialog.dismiss();
                boolean isChecked = roomDialog.getNoMoreAskCb().isChecked();
                if (isChecked) {
                    GlobalVarFactory.instance().setDeviceAddAsk(isChecked);
                }
                moveDeviceToRoom(finalSelectedRoom, isChecked);

            }
        });
        // Tapping the checkbox row toggles the box as well.
        roomDialog.getNoMoreAskCbLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roomDialog.getNoMoreAskCb().toggle();
            }
        });
        // When the chosen room is the target's current room, the box is forced on and hidden, so
        // OK always moves with showTips true and the text asks about all devices on the panel.
        if (deviceInfo.resolveRoomId() == finalSelectedRoom.id) {
            roomDialog.getNoMoreAskCb().setChecked(true);
            roomDialog.getNoMoreAskCbLl().setVisibility(View.GONE);
            // Room id 0 is shown with the default-room string instead of the room's own name.
            if (finalSelectedRoom.id == 0) {
                roomDialog.getContentTv().setText(String.format("面板上的设备都移动到\"%s\"房间？", getString(R.string.hy_default_room)));
            } else {
                roomDialog.getContentTv().setText(String.format("面板上的设备都移动到\"%s\"房间？", finalSelectedRoom.name));
            }
        } else {
            // For any other room the box starts unchecked and is visible, so each time the user
            // decides whether to keep the choice.
            roomDialog.getNoMoreAskCb().setChecked(false);
            roomDialog.getNoMoreAskCbLl().setVisibility(View.VISIBLE);
            if (finalSelectedRoom.id == 0) {
                roomDialog.getContentTv().setText(String.format("确定将设备房间修改为\"%s\"?", getString(R.string.hy_default_room)));
            } else {
                roomDialog.getContentTv().setText(String.format("确定将设备房间修改为\"%s\"?", finalSelectedRoom.name));
            }
        }
        roomDialog.show();
    }

    /**
     * Each of these starters wraps one entity in a DeviceInfoDto and opens the screen in default
     * mode, where save moves the target itself.
     */
    public static void startForSelroFen(Activity context, SelroFenInfoEntity selroFenInfo) {
        DeviceInfoDto deviceInfoDto = new DeviceInfoDto(selroFenInfo);
        Intent toRoomIntent = new Intent(context, RoomSelectActivity.class);
        toRoomIntent.putExtra(EXTRA_DEVICE, deviceInfoDto);
        context.startActivity(toRoomIntent);
    }

    public static void startForAppliance(Activity context, ApplianceInfoEntity info) {
        DeviceInfoDto deviceInfoDto = new DeviceInfoDto(info);
        Intent toRoomIntent = new Intent(context, RoomSelectActivity.class);
        toRoomIntent.putExtra(EXTRA_DEVICE, deviceInfoDto);
        context.startActivity(toRoomIntent);
    }

    public static void startForDevice(Activity context, DeviceInfoEntity deviceInfo) {
        DeviceInfoDto deviceInfoDto = new DeviceInfoDto(deviceInfo);
        Intent toRoomIntent = new Intent(context, RoomSelectActivity.class);
        toRoomIntent.putExtra(EXTRA_DEVICE, deviceInfoDto);
        context.startActivity(toRoomIntent);
    }

    public static void startForScene(Activity context, SceneInfoEntity sceneInfo) {
        DeviceInfoDto deviceInfoDto = new DeviceInfoDto(sceneInfo);
        Intent toRoomIntent = new Intent(context, RoomSelectActivity.class);
        toRoomIntent.putExtra(EXTRA_DEVICE, deviceInfoDto);
        context.startActivity(toRoomIntent);
    }

    /**
     * Opens the screen in result mode; the caller receives the chosen room under resultDataKey in
     * its activity result for requestCode.
     */
    public static void startForResult(Activity context, DeviceInfoDto deviceInfoDto, int requestCode, String resultDataKey,boolean checkExist) {
        Intent toRoomIntent = new Intent(context, RoomSelectActivity.class);
        toRoomIntent.putExtra(EXTRA_DEVICE, deviceInfoDto);
        toRoomIntent.putExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_RESULT);
        toRoomIntent.putExtra(EXTRA_RESULT_DATA_KEY,resultDataKey);
        toRoomIntent.putExtra(EXTRA_CHECK_EXIST,checkExist);
        context.startActivityForResult(toRoomIntent, requestCode);
    }
}
