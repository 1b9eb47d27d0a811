/*
 * Shows the home's rooms grouped under their floors in collapsible sections and lets the user pick
 * one room as the group's area, then asks the presenter to save it. The group comes from the
 * intent or saved state under EXTRA_SCENE_INFO_ENTITY. Loading runs in order: loadFloors fills
 * floorList, onFloorListLoaded triggers loadRooms, and onRoomListLoaded sorts the rooms into
 * sectionList, which is the list the adapter draws. onResumeUpdate consumes pending socket events,
 * either patching names in place or reloading floors or rooms, and reloads rooms if any event is
 * left over. selectedRoomId holds the user's pick and decides what Save does.
 */
package com.valrerix.smarthome.ui.groups;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.model.group.RoomGroup;
import app.room.adapter.GroupedRoomAdapter;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.RoomInfoDto;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.groups.GroupAreaPresenter;
import com.valrerix.smarthome.socket.entity.nano.FloorInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.RoomInfoChangedNotification;

import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 设置分组所在区域的页面
 */
public class GroupAreaActivity extends AuthBaseActivity<GroupAreaPresenter> {
    /**
     * These getters expose the injected DAOs and return null until injection in onCreate has run.
     */
    public SortRoomInfoEntityDao getSortRoomInfoEntityDao() {
        return sortRoomInfoEntityDao;
    }

    @Inject
    public SortRoomInfoEntityDao sortRoomInfoEntityDao;
    public DeviceInfoEntityDao getDeviceInfoEntityDao(){
        return deviceInfoEntityDao;
    }
    @Inject
    public DeviceInfoEntityDao deviceInfoEntityDao;

    /**
     * The same key is used by start, by the intent read and by the saved-state read.
     */
    public static final String EXTRA_SCENE_INFO_ENTITY = "SceneInfoEntity";
    public GroupInfoEntity getDeviceInfo() {
        return groupInfo;
    }

    public GroupInfoEntity groupInfo;
    public ImageButton backBtn;
    public TextView titleTv;
    public TextView moreBtn;

    public RecyclerView recyclerView;
    public GroupedRoomAdapter areaAdapter;
    /**
     * Rooms from the last load, in the order received; sectionList is rebuilt from this list and
     * floorList.
     */
    public List<RoomInfoDto> roomList = new ArrayList<>();
    public List<SortFloorInfoEntity> floorList = new ArrayList<>();
    /**
     * The adapter holds this list, so it is cleared and refilled in place rather than reassigned.
     */
    public List<RoomGroup> sectionList = new ArrayList<>();
    /**
     * -1 means no room has been tapped on this screen, and Save then just closes without calling
     * the presenter.
     */
    public int selectedRoomId = -1;

    public void reloadRooms() {
        mPresenter.loadRooms();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (null != intent) {
            groupInfo = intent.getParcelableExtra(EXTRA_SCENE_INFO_ENTITY);
        }

        // Saved state overrides the intent only when it holds this key, so a saved bundle without
        // it keeps the group read from the intent.
        if (null != savedInstanceState && savedInstanceState.containsKey(EXTRA_SCENE_INFO_ENTITY)) {
            groupInfo = savedInstanceState.getParcelable(EXTRA_SCENE_INFO_ENTITY);
        }
        setContentView(R.layout.hy_activity_scene_area);
        initStatusBarColor();
        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        moreBtn = findViewById(R.id.more_btn);

        recyclerView = findViewById(R.id.listView);

        (DaggerAppComponent.builder().appComponent(ValreRixAppManager.instance().getAppComponent())
                .activityModule(new ActivityModule(this)))
                .build().inject(this);

        titleTv.setText(R.string.hy_group_area);
        moreBtn.setText(R.string.hy_save);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GroupAreaActivity.this.finish();
            }
        });
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a tapped room leads to updateGroupFloor, which gets the tapped room id and
                // the group id read from groupInfo.
                if(selectedRoomId==-1){
                    GroupAreaActivity.this.finish();
                }else {
                    mPresenter.updateGroupFloor(
                            selectedRoomId, groupInfo.getGroupId());
                }
            }
        });
        areaAdapter = new GroupedRoomAdapter(this, sectionList);
        // groupInfo.roomCount is used as the id of the room to highlight, the same kind of id that
        // a tap passes to setSelectedIndex.
        if (groupInfo!= null){
            areaAdapter.setSelectedIndex(groupInfo.roomCount);
        }
        recyclerView.setAdapter(areaAdapter);
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // Uses a single-column grid whose layout is driven by the grouped adapter.
        GridLayoutManager layoutManager = new GroupedGridLayoutManager(this,1, areaAdapter);
        recyclerView.setLayoutManager(layoutManager);
        // 点击头部展开或收起分组
        areaAdapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                if (areaAdapter.isGroupExpanded(groupPosition)) {
                    areaAdapter.collapseGroup(groupPosition);
                } else {
                    areaAdapter.expandGroup(groupPosition);
                }
            }
        });

        // Maps the tapped cell to a room through sectionList and records its id as both the
        // highlighted choice and the one to save. The full refresh clears the previous highlight,
        // and a negative group position is ignored.
        areaAdapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                //分组位置无效时不处理
                if (groupPosition<0)
                    return;
                //这里获取点击的值
                RoomInfoDto clickRoom = (RoomInfoDto) sectionList.get(groupPosition).getRooms().get(childPosition);
                areaAdapter.setSelectedIndex(clickRoom.id);
                selectedRoomId = clickRoom.id;
                areaAdapter.notifyDataSetChanged();


            }
        });
        // Starts the load chain: floors, then rooms, then sections.
        mPresenter.loadFloors();
    }




    /**
     * Each known event is read and then removed so it is handled only once; anything still pending
     * at the end triggers a room reload and the queue is cleared.
     */
    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        //收到楼层改变通知，则更新adapter对应的分组头
        if (getEvent(ProtocolCodes.CODE_68) != null) {
            CodedResponse response = getEvent(ProtocolCodes.CODE_68);
            removeEvent(ProtocolCodes.CODE_68);
            Object[] eventValue = response.items.toArray();
            for (Object value : eventValue) {
                if (value instanceof FloorInfoChangedNotification) {
                    FloorInfoChangedNotification bean = (FloorInfoChangedNotification) value;
                    for (int i = 0; i < floorList.size(); i++) {
                        // Matches the notification's getVersion value against a floor index and
                        // takes the new name from getReason. The matching floor's list index is
                        // turned into an adapter position and back into a group position, so only
                        // that header is redrawn.
                        if(bean.getVersion() == floorList.get(i).getFloorIndex()){
                            floorList.get(i).setName(bean.getReason());
                            //获取修改的楼层的位置
                            int index =floorList.indexOf(floorList.get(i));
                            //根据楼层的位置index获得分组头在列表中的位置
                            int groupPosition = areaAdapter.getPositionForGroupHeader(index);
                            //根据列表位置得到分组位置
                            int groupId = areaAdapter.getGroupPositionForPosition(groupPosition);
                            //根据分组位置去更改分组头信息
                            areaAdapter.notifyHeaderChanged(groupId);
                        }

                    }

                }
            }
        }
        // Codes 65 and 64 rebuild everything from the floors down, because loadFloors leads on to
        // loadRooms.
        if (getEvent(ProtocolCodes.CODE_65) != null) {
            removeEvent(ProtocolCodes.CODE_65);
            mPresenter.loadFloors();
        }
        if (getEvent(ProtocolCodes.CODE_64) != null) {
            removeEvent(ProtocolCodes.CODE_64);

            mPresenter.loadFloors();
        }
        // CODE_57 is only removed, so it does not set off the catch-all reload at the end.
        if (getEvent(ProtocolCodes.CODE_57) != null) {
            removeEvent(ProtocolCodes.CODE_57);
        }
        // CODE_53 reloads the rooms only and keeps the current floors.
        if (getEvent(ProtocolCodes.CODE_53) != null) {
            removeEvent(ProtocolCodes.CODE_53);
            mPresenter.loadRooms();
        }
        //收到添加房间通知，则添加到房间列表
        if (getEvent(ProtocolCodes.CODE_54) != null) {
            CodedResponse response = getEvent(ProtocolCodes.CODE_54);
            removeEvent(ProtocolCodes.CODE_54);

            RoomInfoDto roomInfoDto = new RoomInfoDto();
            Object[] items = response.items.toArray();
            for (Object item : items) {
                if (item instanceof SortRoomInfoEntity) {
                    SortRoomInfoEntity addRoom = (SortRoomInfoEntity) item;
                    // Each added room is converted with cloneWithEntity and appended to roomList;
                    // sectionList is then rebuilt from roomList.
                    RoomInfoDto roomInfo= roomInfoDto.cloneWithEntity(addRoom);
                    roomList.add(roomInfo);
                }
            }
            onRoomListLoaded(new ArrayList<>(roomList));
        }
        //收到房间修改通知，则修改对应的房间信息
        if (getEvent(ProtocolCodes.CODE_58) != null) {
            CodedResponse response = getEvent(ProtocolCodes.CODE_58);
            removeEvent(ProtocolCodes.CODE_58);
            // For every room, the notifications are scanned for one whose getVersion equals the
            // room id; on a match the room takes the new name and gets getFloorNo copied into
            // familyId.
            for (int i = 0; i < roomList.size(); i++) {
                RoomInfoDto roomInfo=roomList.get(i);
                //遍历房间，查看是哪个发生了改变，则更改对应的信息，并且更新adapter
                Object[] eventValue = response.items.toArray();
                for (Object o : eventValue) {
                    if(o instanceof RoomInfoChangedNotification){
                        RoomInfoChangedNotification bean= (RoomInfoChangedNotification) o;
                        if (roomInfo.id== bean.getVersion()) {
                            roomInfo.name = bean.getRoomName();
                            roomInfo.familyId = bean.getFloorNo();
                            areaAdapter.notifyDataSetChanged();
                        }
                    }
                }


            }
        }

        // Any event not removed above ends in a room reload, and the queue is emptied.
        if (!isEmptyEvent()) {
            mPresenter.loadRooms();
            clearEvent();
        }
    }
    @Override
    public GroupAreaPresenter createPresenter() {
        return new GroupAreaPresenter(this);
    }

    /**
     * Floors must be stored before rooms load, because onRoomListLoaded groups the rooms by these
     * floors.
     */
    public void onFloorListLoaded(List<SortFloorInfoEntity> list) {
        floorList.clear();
        floorList.addAll(list);
        mPresenter.loadRooms();
    }


    public void onRoomListLoaded(List<RoomInfoDto> list) {
        roomList.clear();
        roomList.addAll(list);
        sectionList.clear();
        // Re-applies the group's saved highlight only if no room has been tapped and that room id
        // is still in the new room list.
        if (groupInfo!=null && selectedRoomId == -1) {
            for (RoomInfoDto roomInfoDto : roomList) {
                if (groupInfo.roomCount == roomInfoDto.getId()) {
                    areaAdapter.setSelectedIndex(groupInfo.roomCount);
                }

            }
        }

        // Builds one section per floor, in floor order, holding the rooms whose getOrder equals
        // the floor index. For example, floors 1 and 2 with rooms of order 1, 2 and 2 give
        // sections of one and two rooms, and a room of order 3 appears in no section. Floors with
        // no rooms still get an empty section.
        for (int i = 0; i < floorList.size(); i++) {
            ArrayList<RoomInfoDto> listData=new ArrayList<>();
            for (int j = 0; j < roomList.size(); j++) {
                if (roomList.get(j).getOrder() == floorList.get(i).getFloorIndex()) {
                    listData.add(roomList.get(j));
                }
            }
            // Each section is made from the floor's index and name, an empty string and true;
            // notifyDataSetChanged afterwards redraws every section.
            RoomGroup roomGroup= new RoomGroup(floorList.get(i).floorIndex, floorList.get(i).name, "", true, listData);
            sectionList.add(roomGroup);
        }
        areaAdapter.notifyDataSetChanged();
    }

    /**
     * 打开分组区域设置页面
     */
    public static void start(Activity context, GroupInfoEntity groupInfo) {
        // Only the group is passed, under the same key that onCreate reads.
        Intent intent = new Intent(context, GroupAreaActivity.class);
        intent.putExtra(EXTRA_SCENE_INFO_ENTITY, groupInfo);
        context.startActivity(intent);

    }
}
