/*
 * Lets the user pick one room, shown under floors in an expandable grouped list, as a scene's
 * area, then either submits the choice for the scene or hands the room id back to the caller.
 * onCreate reads the scene, the return flag and a preselected room id from the intent, builds the
 * grouped adapter over floorGroups, and starts loading floors. updateFloors replaces floorInfos
 * and then requests rooms, and updateRooms rebuilds floorGroups from roomInfos and floorInfos.
 * onResumeUpdate drains queued protocol events to patch names in place or to reload floors or
 * rooms. Save acts on selectedRoomId, which child clicks keep in step with the adapter's
 * selection.
 */
package com.valrerix.smarthome.ui.scenes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.RoomInfoDto;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.scenes.SceneAreaPresenter;
import com.valrerix.smarthome.socket.entity.nano.FloorInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.RoomInfoChangedNotification;
import com.valrerix.smarthome.ui.widget.divider.DefaultItemDecoration;

import com.valrerix.smarthome.R;
import app.room.adapter.GroupedRoomAdapter;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.model.group.RoomGroup;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SceneAreaActivity extends AuthBaseActivity<SceneAreaPresenter> {
    public ImageButton backBtn;
    public TextView titleTv;
    public TextView moreBtn;

    public RecyclerView listView;

    /**
     * Flat list of rooms as last loaded. updateRooms replaces and regroups it, and onResumeUpdate
     * appends to it or renames entries in place.
     */
    public List<RoomInfoDto> roomInfos = new ArrayList<>();
    /**
     * Floors in display order. Each floor produces one group in floorGroups, and rooms are matched
     * to it by floor index.
     */
    public List<SortFloorInfoEntity> floorInfos = new ArrayList<>();
    /**
     * Backing list of the grouped adapter. It is only cleared and refilled, never reassigned, so
     * the adapter keeps working over this same list.
     */
    public List<RoomGroup> floorGroups = new ArrayList<>();

    public GroupedRoomAdapter adapter;
    public SceneInfoEntity sceneInfo;

    @Inject
    public SortRoomInfoEntityDao sortRoomInfoEntityDao;
    @Inject
    public DeviceInfoEntityDao deviceInfoEntityDao;

    public static final String EXTRA_SCENE_INFO = "SceneInfoEntity";
    public static final String EXTRA_RETURN_RESULT = "return_result";
    public static final String EXTRA_ROOM_ID = "room_id";
    /**
     * -1 means no room is chosen. It changes only through the room id extra or a child click, so a
     * room highlighted from the scene does not count as chosen until it is tapped.
     */
    public int selectedRoomId = -1;
    /**
     * True when the screen was started through startForResult. Save then returns the room id
     * instead of submitting it.
     */
    public boolean returnResult = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            sceneInfo = intent.getParcelableExtra(EXTRA_SCENE_INFO);
            if (intent.hasExtra(EXTRA_RETURN_RESULT)) {
                returnResult = intent.getBooleanExtra(EXTRA_RETURN_RESULT, false);
            }
            if(intent.hasExtra(EXTRA_ROOM_ID)){
                // The default of 0 is never used, because the extra's presence was checked first.
                selectedRoomId = intent.getIntExtra(EXTRA_ROOM_ID,0);
            }
        }
        // A saved scene replaces the scene from the intent, so after recreation the restored value
        // wins. This class never writes the key itself, so it is only present if a superclass
        // saves it.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_SCENE_INFO)) {
            sceneInfo = savedInstanceState.getParcelable(EXTRA_SCENE_INFO);
        }
        setContentView(R.layout.hy_activity_scene_area);
        initStatusBarColor();
        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        moreBtn = findViewById(R.id.more_btn);
        listView = findViewById(R.id.listView);
        // Injection fills both DAO fields. It runs before loadFloors below, so the fields are set
        // by the time loading starts.
        DaggerAppComponent
                .newBuilder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);

        titleTv.setText(R.string.hy_scene_area);
        moreBtn.setText(R.string.hy_save);
        // Back closes without setting a result, so a caller in return mode receives
        // RESULT_CANCELED.
        backBtn.setOnClickListener(v -> {
            finish();
        });
        moreBtn.setOnClickListener(v -> {
            if (returnResult) {//返回，而不是提交
                Intent resultIntent = new Intent();
                resultIntent.putExtra("data", selectedRoomId);
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            } else {//提交信息
                // Nothing was picked, so the screen closes without sending anything.
                if (selectedRoomId == -1) {
                    finish();
                } else {
                    // This branch dereferences sceneInfo, so a scene must have been supplied
                    // whenever the screen is not in return mode.
                    mPresenter.setSceneArea(selectedRoomId, sceneInfo.getSceneId());
                }
            }

        });
        adapter = new GroupedRoomAdapter(this, floorGroups);
        listView.setAdapter(adapter);
        // With a scene, the highlight starts from the scene's status field, which matches how
        // updateRooms marks a room selected when its id equals that status. Without a scene, the
        // preselected room id is used.
        if (sceneInfo != null) {
            adapter.setSelectedIndex(sceneInfo.status);
        } else {
            adapter.setSelectedIndex(selectedRoomId);
        }
        // Change animations are switched off so that rows rebound after a selection change redraw
        // without the change cross-fade.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) listView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setSupportsChangeAnimations(false);
        }

        // A span count of 1 gives a single column of floor headers and rooms.
        listView.setLayoutManager(new GroupedGridLayoutManager(this, 1, adapter));
        listView.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.hy_divider_color)));

        adapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder viewHolder, int groupPosition) {
                // A header tap toggles its floor between expanded and collapsed.
                if (SceneAreaActivity.this.adapter.isGroupExpanded(groupPosition)) {
                    SceneAreaActivity.this.adapter.collapseGroup(groupPosition);
                } else {
                    SceneAreaActivity.this.adapter.expandGroup(groupPosition);
                }
            }
        });

        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // Negative group positions are ignored.
                if (groupPosition < 0) {
                    return;
                }
                RoomInfoDto room = floorGroups.get(groupPosition).getRooms().get(childPosition);
                // The adapter selection and selectedRoomId both take the room id. The full refresh
                // clears the old highlight wherever it was.
                SceneAreaActivity.this.adapter.setSelectedIndex(room.id);
                SceneAreaActivity.this.adapter.notifyDataSetChanged();
                selectedRoomId = room.id;
            }
        });
        // Rooms are grouped only against floors already in floorInfos, so floors must load before
        // the rooms are regrouped.
        mPresenter.loadFloors();
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // For each floor-rename notification, every floor with the same floor index takes the new
        // name, and so does the group at the same position.
        CodedResponse response = getEvent(ProtocolCodes.CODE_68);
        if (response != null) {
            removeEvent(ProtocolCodes.CODE_68);
            for (Object item : response.items) {
                if (item instanceof FloorInfoChangedNotification) {
                    FloorInfoChangedNotification message = (FloorInfoChangedNotification) item;
                    for (int i = 0; i < floorInfos.size(); i++) {
                        if (message.getFloorIndex() == floorInfos.get(i).getFloorIndex()) {
                            floorInfos.get(i).setName(message.getName());
                            // floorGroups is rebuilt only by updateRooms, so it can be shorter
                            // than floorInfos, for example before any rooms have loaded.
                            if (i < floorGroups.size()) {
                                floorGroups.get(i).setGroupName(message.getName());
                            }
                            // The floor's position is mapped to its header's adapter position and
                            // then back to a group position, so only that header is redrawn.
                            int index = floorInfos.indexOf(floorInfos.get(i));
                            int allHeaderPosition = adapter.getPositionForGroupHeader(index);
                            int groupIndex = adapter.getGroupPositionForPosition(allHeaderPosition);
                            adapter.notifyHeaderChanged(groupIndex);
                        }
                    }
                }
            }
        }

        // Both of these events reload floors, which leads to the groups being rebuilt.
        if (getEvent(ProtocolCodes.CODE_65) != null) {
            removeEvent(ProtocolCodes.CODE_65);
            mPresenter.loadFloors();
        }
        if (getEvent(ProtocolCodes.CODE_64) != null) {
            removeEvent(ProtocolCodes.CODE_64);
            mPresenter.loadFloors();
        }
        // The event is consumed with no action, so it does not trigger the room reload at the end
        // of this method.
        if (getEvent(ProtocolCodes.CODE_57) != null) {
            removeEvent(ProtocolCodes.CODE_57);
        }
        if (getEvent(ProtocolCodes.CODE_53) != null) {
            removeEvent(ProtocolCodes.CODE_53);
            loadData();
        }

        // Each added room is appended to the flat list, and floorGroups is rebuilt from it so the
        // grouped view shows the new room.
        response = getEvent(ProtocolCodes.CODE_54);
        if (response != null) {
            removeEvent(ProtocolCodes.CODE_54);
            RoomInfoDto roomInfoDto = new RoomInfoDto();
            for (Object object : response.items) {
                if (object instanceof SortRoomInfoEntity) {
                    RoomInfoDto dto = roomInfoDto.cloneWithEntity((SortRoomInfoEntity) object);
                    roomInfos.add(dto);
                    // A copy is passed because updateRooms clears roomInfos before adding its
                    // argument. Passing roomInfos itself would leave the list empty.
                    updateRooms(new ArrayList<>(roomInfos));
                }
            }
        }
        response = getEvent(ProtocolCodes.CODE_58);
        if (response != null) {
            removeEvent(ProtocolCodes.CODE_58);
            // Room renames are applied in place: each room whose id matches a notification takes
            // its name and family id, and the list is redrawn.
            for (int i = 0; i < roomInfos.size(); i++) {
                RoomInfoDto temp = roomInfos.get(i);
                for (Object object : response.items) {
                    if (object instanceof RoomInfoChangedNotification) {
                        RoomInfoChangedNotification _notification = (RoomInfoChangedNotification) object;
                        if (temp.id == _notification.getRoomId()) {
                            temp.name = _notification.getName();
                            temp.familyId = _notification.getFamilyId();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
        // Any event still queued that none of the checks above removed causes a room reload, and
        // then the whole queue is cleared.
        if (!isEmptyEvent()) {
            mPresenter.loadRooms();
            clearEvent();
        }
    }

    public void loadData() {
        mPresenter.loadRooms();
    }

    /**
     * Builds one group per floor, in floorInfos order, holding the rooms whose getOrder() equals
     * that floor's index. For floors 1 and 2 and rooms with order 1, 1 and 3, group 1 gets two
     * rooms, group 2 is empty, and the third room is in no group. If floorInfos is empty, no
     * groups and therefore no rooms are shown.
     */
    public void updateRooms(List<RoomInfoDto> rooms) {
        roomInfos.clear();
        roomInfos.addAll(rooms);
        floorGroups.clear();
        // Selected flags are reset only when a scene is present, by comparing the scene's status
        // with each room id.
        if (sceneInfo != null) {
            for (RoomInfoDto room : roomInfos) {
                room.selected = sceneInfo.status == room.getId();
            }
        }


        for (int i = 0; i < floorInfos.size(); i++) {
            ArrayList<RoomInfoDto> tempRooms = new ArrayList<>();
            for (int j = 0; j < roomInfos.size(); j++) {
                if (roomInfos.get(j).getOrder() == floorInfos.get(i).getFloorIndex()) {
                    tempRooms.add(roomInfos.get(j));
                }
            }
            RoomGroup group = new RoomGroup(floorInfos.get(i).floorIndex, floorInfos.get(i).name, "", true, tempRooms);
            floorGroups.add(group);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Floors are stored before rooms are requested, so the regrouping in updateRooms has floors to
     * match against.
     */
    public void updateFloors(List<SortFloorInfoEntity> floors) {
        floorInfos.clear();
        floorInfos.addAll(floors);
        loadData();
    }

    @Override
    public SceneAreaPresenter createPresenter() {
        return new SceneAreaPresenter(this);
    }


    /**
     * A plain launch sets no return flag, so Save submits the area through the presenter.
     */
    public static void start105(Activity activity, SceneInfoEntity SceneInfo) {
        Intent intent = new Intent(activity, SceneAreaActivity.class);
        intent.putExtra(EXTRA_SCENE_INFO, SceneInfo);
        activity.startActivity(intent);
    }

    /**
     * Starts the screen in return mode with a preselected room id. Save returns the id under the
     * "data" extra with RESULT_OK.
     */
    public static void startForResult(Activity activity, SceneInfoEntity SceneInfo, int requestCode, int selectedRoomId) {
        Intent intent = new Intent(activity, SceneAreaActivity.class);
        intent.putExtra(EXTRA_SCENE_INFO, SceneInfo);
        intent.putExtra(EXTRA_RETURN_RESULT, true);
        intent.putExtra(EXTRA_ROOM_ID,selectedRoomId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns the scene read from the intent in onCreate, or the one restored from saved state.
     */
    public SceneInfoEntity getDeviceInfo() {
        return sceneInfo;
    }

    /**
     * Both DAO getters return null until the injection in onCreate has run.
     */
    public SortRoomInfoEntityDao getSortRoomInfoEntityDao() {
        return sortRoomInfoEntityDao;

    }

    public DeviceInfoEntityDao getDeviceInfoEntityDao() {
        return deviceInfoEntityDao;
    }


}
