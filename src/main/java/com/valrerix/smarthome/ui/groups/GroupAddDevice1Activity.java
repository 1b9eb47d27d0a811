/*
 * Shows the rooms and devices that can be added to a group, and sends the chosen devices to the
 * presenter on save. onCreate reads its settings from the launch intent and then from any saved
 * state. It closes at once if the scene, action type, view type or condition type is missing;
 * otherwise it builds the views and the expandable adapter and loads the first list from the
 * presenter. showDeviceList refills roomList in place, and because the adapter holds that same
 * list, refilling it and calling notifyDataSetChanged is how new data reaches the screen. start is
 * a launcher that supplies every required extra.
 */
package com.valrerix.smarthome.ui.groups;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.DeviceListGroupEntity;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.groups.GroupAddDevicePresenter;
import com.valrerix.smarthome.ui.widget.divider.GroupBottomDividerDecoration;

import app.group.device.GroupAddDeviceAdapter;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The presenter type is GroupAddDevicePresenter, built by createPresenter and used through the
 * inherited mPresenter.
 */
public class GroupAddDevice1Activity extends AuthBaseActivity<GroupAddDevicePresenter> {
    public final static int ACTION_TYPE_ONE = 1;
    public final static int ACTION_TYPE_TWO = 2;
    public final static int ACTION_TYPE_THREE = 3;

    /**
     * These view types turn on preselection in showDeviceList; with any other view type, every
     * device in a room with room info ends up unselected.
     */
    public final static int VIEW_TYPE_APPLIANCE = 7;
    public final static int VIEW_TYPE_RS485 = 8;

    public final static int COND_TYPE_ONE = 1;
    public final static int COND_TYPE_TWO = 2;

    /**
     * The extra keys below are also the keys read from the saved-state bundle in onCreate.
     */
    public static final String EXTRA_SCENE_INFO_ENTITY = "Scene_Info_Entity";

    public static final String EXTRA_ACTION_TYPE = "Action_type";
    public static final String EXTRA_VIEW_TYPE = "view_type";
    public static final String EXTRA_TASK_COND_TYPE = "Task_cond_type";

    public final static String EXTRA_APPLIANCE_INFO = "appliance_info";
    public final static String EXTRA_DEVICE_INFO_DTO = "device_info_dto";

    public final static String EXTRA_RETURN_RESULT = "return_result";
    public final static String EXTRA_RS485_APPLIANCE_TYPE = "rs485_appliance_type";
    /**
     * This key is read only from saved state, never from the launch intent.
     */
    public final static String EXTRA_ROOM_INFO_LIST = "CATEGORY_ROOM_INFO_LIST";


    /**
     * A value of -1 means the value was not supplied; onCreate finishes the activity when
     * actionType, viewType or taskCondType is still -1 after both sources are read.
     */
    public int actionType = -1;
    public int viewType = -1;
    public boolean returnResult = false;//是否需要返回结果
    public int taskCondType = -1;
    public int rs485ApplianceType = -1;
    /**
     * Once groupAdapter is built it shares this list by reference, so later updates must clear and
     * refill it rather than assign a new list.
     */
    public ArrayList<DeviceListGroupEntity> roomList = new ArrayList<>();

    public GroupInfoEntity sceneInfoEntity;
    public ImageButton backBtn;
    public TextView titleTv;
    public TextView moreBtn;
    public LinearLayout abnormalRootLl;
    public ImageView tipIv;
    public TextView tipTv;
    public RecyclerView listView;
    public GroupAddDeviceAdapter groupAdapter;

    /**
     * These are optional targets for preselection: when viewType is 7 or 8, a device whose
     * deviceId and subId match either one is marked selected.
     */
    public ApplianceInfoEntity applianceInfo;
    public DeviceInfoDto deviceInfoDto;


    @Inject
    public DeviceInfoEntityDao deviceInfoEntityDao;

    @Inject
    public SortRoomInfoEntityDao sortRoomInfoEntityDao;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Intent extras are read first; a missing key leaves the field at its default.
        Intent intent = getIntent();
        if (null != intent) {
            if (intent.hasExtra(EXTRA_SCENE_INFO_ENTITY)) {
                sceneInfoEntity = intent.getParcelableExtra(EXTRA_SCENE_INFO_ENTITY);
            }
            if (intent.hasExtra(EXTRA_ACTION_TYPE)) {
                actionType = intent.getIntExtra(EXTRA_ACTION_TYPE, -1);
            }
            if (intent.hasExtra(EXTRA_VIEW_TYPE)) {
                viewType = intent.getIntExtra(EXTRA_VIEW_TYPE, -1);
            }
            if (intent.hasExtra(EXTRA_TASK_COND_TYPE)) {
                taskCondType = intent.getIntExtra(EXTRA_TASK_COND_TYPE, -1);
            }
            if (intent.hasExtra(EXTRA_RETURN_RESULT)) {
                returnResult = intent.getBooleanExtra(EXTRA_RETURN_RESULT, false);
            }
            if (intent.hasExtra(EXTRA_APPLIANCE_INFO)) {
                applianceInfo = intent.getParcelableExtra(EXTRA_APPLIANCE_INFO);
            }
            if (intent.hasExtra(EXTRA_DEVICE_INFO_DTO)) {
                deviceInfoDto = intent.getParcelableExtra(EXTRA_DEVICE_INFO_DTO);
            }
            if (intent.hasExtra(EXTRA_RS485_APPLIANCE_TYPE)) {
                rs485ApplianceType = intent.getIntExtra(EXTRA_RS485_APPLIANCE_TYPE, -1);
            }
        }

        // Saved-state values are read second, so after a restart they replace whatever the intent
        // carried.
        if (null != savedInstanceState) {
            if (savedInstanceState.containsKey(EXTRA_SCENE_INFO_ENTITY)) {
                sceneInfoEntity = savedInstanceState.getParcelable(EXTRA_SCENE_INFO_ENTITY);
            }
            if (savedInstanceState.containsKey(EXTRA_ACTION_TYPE)) {
                actionType = savedInstanceState.getInt(EXTRA_ACTION_TYPE, -1);
            }
            if (savedInstanceState.containsKey(EXTRA_VIEW_TYPE)) {
                viewType = savedInstanceState.getInt(EXTRA_VIEW_TYPE, -1);
            }
            if (savedInstanceState.containsKey(EXTRA_TASK_COND_TYPE)) {
                taskCondType = savedInstanceState.getInt(EXTRA_TASK_COND_TYPE, -1);
            }
            if (savedInstanceState.containsKey(EXTRA_ROOM_INFO_LIST)) {
                // A restored list replaces the initial empty one before the adapter is created, so
                // the adapter binds to the restored list.
                roomList = savedInstanceState.getParcelable(EXTRA_ROOM_INFO_LIST);
            }
            if (savedInstanceState.containsKey(EXTRA_RETURN_RESULT)) {
                returnResult = savedInstanceState.getBoolean(EXTRA_RETURN_RESULT);
            }
            if (savedInstanceState.containsKey(EXTRA_APPLIANCE_INFO)) {
                applianceInfo = savedInstanceState.getParcelable(EXTRA_APPLIANCE_INFO);
            }
            if (savedInstanceState.containsKey(EXTRA_DEVICE_INFO_DTO)) {
                deviceInfoDto = savedInstanceState.getParcelable(EXTRA_DEVICE_INFO_DTO);
            }
            if (savedInstanceState.containsKey(EXTRA_RS485_APPLIANCE_TYPE)) {
                rs485ApplianceType = savedInstanceState.getInt(EXTRA_RS485_APPLIANCE_TYPE, -1);
            }
        }

        // Finishing before setContentView means no views are built, and the return keeps the later
        // getGroupId call from running on a null scene.
        if (null == sceneInfoEntity || actionType == -1 || viewType == -1 || taskCondType == -1) {
            finish();
            return;
        }

        setContentView(R.layout.hy_activity_group_add_device);
        initStatusBarColor();

        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        moreBtn = findViewById(R.id.more_btn);
        abnormalRootLl = findViewById(R.id.abnormal_root_ll);
        tipIv = findViewById(R.id.tip_iv);
        tipTv = findViewById(R.id.tip_tv);
        listView = findViewById(R.id.listView);

        // On this screen the more button is relabelled as the save action.
        moreBtn.setVisibility(View.VISIBLE);
        moreBtn.setText(R.string.hy_save);
        titleTv.setText(R.string.hy_device_list);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the scene together with the adapter's current selection to the presenter.
                mPresenter.submitGroupDevices(sceneInfoEntity, groupAdapter.getSelectedDevices());
            }
        });

        // The adapter gets the shared room list along with the scene's group id.
        groupAdapter = new GroupAddDeviceAdapter(this, roomList, sceneInfoEntity.getGroupId());
        groupAdapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                // Positions outside 0 to groupCount-1 are ignored; for example, with 3 groups only
                // positions 0, 1 and 2 toggle.
                if (groupPosition < 0 || adapter.getGroupCount() <= groupPosition) {
                    return;
                }
                GroupAddDeviceAdapter smartAdapter = (GroupAddDeviceAdapter) adapter;
                if (smartAdapter.isGroupExpanded(groupPosition)) {
                    //如果group是展开的，则collapse
                    smartAdapter.collapseGroup(groupPosition);
                } else {
                    //如果group是收起的，则expand
                    smartAdapter.expandGroup(groupPosition);
                }
            }
        });
        // A fixed size lets RecyclerView skip relayout of itself when only the item contents
        // change.
        listView.setHasFixedSize(true);
        listView.addItemDecoration(new GroupBottomDividerDecoration(this, R.color.hy_divider_color, R.dimen.hy_lay_dp_16));
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(groupAdapter);
        // The presenter's list goes straight to showDeviceList, which copies it into roomList.
        showDeviceList(mPresenter.getDeviceGroups(1, 1, sceneInfoEntity));
    }

    @Override
    public GroupAddDevicePresenter createPresenter() {
        return new GroupAddDevicePresenter(this);
    }

    /**
     * Replaces the shown rooms with data, carrying over each room's expanded state and recomputing
     * device selection; an empty list swaps the RecyclerView for the no-data panel. data must not
     * be null.
     */
    public void showDeviceList(List<DeviceListGroupEntity> data) {
        if (data.isEmpty()) {
            roomList.clear();
            listView.setVisibility(View.GONE);
            abnormalRootLl.setVisibility(View.VISIBLE);
            // In the no-data state the panel is not tappable.
            abnormalRootLl.setOnClickListener(null);
            tipIv.setImageResource(R.drawable.hy_tint_common_no_data_icon);
            tipTv.setText(R.string.hy_no_data);
        } else {
            abnormalRootLl.setVisibility(View.GONE);
            for (DeviceListGroupEntity room : data) {
                SortRoomInfoEntity roomInfo = room.getRoomInfo();
                // Rooms without room info are skipped entirely, so their devices keep whatever
                // selected flag they arrived with.
                if (roomInfo != null) {
                    // 沿用旧列表中同一房间的状态
                    for (DeviceListGroupEntity oldRoom : roomList) {
                        SortRoomInfoEntity oldRoomInfo = oldRoom.getRoomInfo();
                        // roomList still holds the previous rooms here because it is cleared only
                        // after this loop; if an old list held the same roomId twice, the last
                        // match wins.
                        if (oldRoomInfo != null && roomInfo.roomId == oldRoomInfo.roomId) {
                            room.setExpanded(oldRoom.isExpanded());
                        }
                    }
                    // 仅在 7/8 类型下选中与传入家电或设备相同的项
                    for (DeviceInfoDto deviceInfoDto : room.getDevices()) {
                        if (viewType == VIEW_TYPE_APPLIANCE || viewType == VIEW_TYPE_RS485) {
                            // The passed appliance is checked first. For example, with
                            // applianceInfo at deviceId 5 and subId 2, device 5/2 is selected,
                            // while 5/3 is selected only if it matches the passed device DTO.
                            if (deviceInfoDto.deviceInfo != null && applianceInfo != null && deviceInfoDto.deviceInfo.deviceId == applianceInfo.deviceId && deviceInfoDto.deviceInfo.subId == applianceInfo.subId) {
                                deviceInfoDto.selected = true;
                            } else if (deviceInfoDto.deviceInfo != null && this.deviceInfoDto != null && this.deviceInfoDto.deviceInfo != null && deviceInfoDto.deviceInfo.deviceId == this.deviceInfoDto.deviceInfo.deviceId && deviceInfoDto.deviceInfo.subId == this.deviceInfoDto.deviceInfo.subId) {
                                deviceInfoDto.selected = true;
                            } else {
                                deviceInfoDto.selected = false;
                            }
                        } else {
                            deviceInfoDto.selected = false;
                        }
                    }
                }
            }

            // The list is swapped in place only after the merge, because the merge reads the old
            // contents.
            roomList.clear();
            roomList.addAll(data);
            groupAdapter.notifyDataSetChanged();
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes 1 as action, view and condition type, which passes the -1 check in onCreate; view
     * type 1 is neither 7 nor 8, so no device starts selected.
     */
    public static void start(Activity activity, GroupInfoEntity sceneInfoEntity) {
        Intent intent = new Intent(activity, GroupAddDevice1Activity.class);
        intent.putExtra(EXTRA_SCENE_INFO_ENTITY, sceneInfoEntity);
        intent.putExtra(EXTRA_ACTION_TYPE, ACTION_TYPE_ONE);
        intent.putExtra(EXTRA_VIEW_TYPE, ACTION_TYPE_ONE);
        intent.putExtra(EXTRA_TASK_COND_TYPE, ACTION_TYPE_ONE);
        activity.startActivity(intent);
    }
}
