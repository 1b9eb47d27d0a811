/*
 * Lets a user pick devices for a group from an expandable list grouped by floor, then either
 * return the picked devices to the caller or have the presenter submit them for the group. Launch
 * extras set the group, view type, result mode and a device DTO, and saved state may override some
 * of them. After the views and injection are set up, the presenter loads floors. onFloorListLoaded
 * stores them and asks for devices, and onDeviceListLoaded sorts those devices under each floor
 * and expands every group. The adapter is built over parentList, so that list is refilled in place
 * rather than replaced.
 */
package com.valrerix.smarthome.ui.groups;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.group.device.RoomDeviceAdapter;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;

import com.valrerix.smarthome.adapter.groups.ChildEntity;
import com.valrerix.smarthome.adapter.groups.ParentEntity;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.DeviceListGroupEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.presenter.groups.GroupAddDevicePresenter;
import com.valrerix.smarthome.socket.entity.nano.GroupDeviceInfo;

import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GroupAddDeviceActivity extends AuthBaseActivity<GroupAddDevicePresenter> {
    public static final String EXTRA_GROUP_INFO_ENTITY = "Group_Info_Entity";
    public static final String EXTRA_RETURN_RESULT = "return_result";
    public static final String EXTRA_VIEW_TYPE = "view_type";
    public static final String EXTRA_CATEGORY_ROOM_INFO_LIST = "CATEGORY_ROOM_INFO_LIST";
    public static final String EXTRA_DEVICE_INFO_DTO = "device_info_dto";

    public static final int VIEW_TYPE_FLOOR = 1;
    public static final int VIEW_TYPE_ROOM = 2;
    public static final int VIEW_TYPE_DEFAULT = VIEW_TYPE_FLOOR;
    /**
     * Stays -1 unless the launching intent carries EXTRA_VIEW_TYPE, and is passed unchanged to the
     * presenter when devices are requested.
     */
    public int viewType = -1;

    @Inject
    public DeviceInfoEntityDao deviceInfoEntityDao;

    /**
     * Never null after onCreate: a blank GroupInfoEntity is created when neither the intent nor
     * saved state supplied one, because the adapter is built with its group id.
     */
    public GroupInfoEntity groupInfo;

    public ImageButton backBtn;
    public TextView titleTv;
    public TextView moreBtn;

    public LinearLayout abnormalRootLl;
    public ImageView tipIv;
    public TextView tipTv;

    public ExpandableListView listView;

    public RoomDeviceAdapter adapter;

    /**
     * True only when the screen is started through startForResult, or when saved state says so; it
     * decides whether Save returns the selection to the caller or submits it through the
     * presenter.
     */
    public boolean returnResult = false;
    public DeviceInfoDto deviceInfoDto;
    /**
     * Floors from the last onFloorListLoaded call, in the order received; onDeviceListLoaded
     * builds one group per floor from this list, so it must be filled first.
     */
    public List<SortFloorInfoEntity> floorList = new ArrayList<>();
    /**
     * The adapter holds this same list, so it is cleared and refilled rather than reassigned; it
     * has one entry per floor that has at least one matching device.
     */
    public List<ParentEntity> parentList = new ArrayList<>();
    public ArrayList<DeviceListGroupEntity> categoryRoomList = new ArrayList<>();

    @Inject
    public SortRoomInfoEntityDao sortRoomInfoEntityDao;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (null != intent) {
            if (intent.hasExtra(EXTRA_GROUP_INFO_ENTITY)) {
                groupInfo = intent.getParcelableExtra(EXTRA_GROUP_INFO_ENTITY);
            }
            if (intent.hasExtra(EXTRA_VIEW_TYPE)) {
                viewType = intent.getIntExtra(EXTRA_VIEW_TYPE, -1);
            }
            if (intent.hasExtra(EXTRA_RETURN_RESULT)) {
                returnResult = intent.getBooleanExtra(EXTRA_RETURN_RESULT, false);
            }

            if (intent.hasExtra(EXTRA_DEVICE_INFO_DTO)) {
                deviceInfoDto = intent.getParcelableExtra(EXTRA_DEVICE_INFO_DTO);
            }
        }

        // Saved-state values are read after the intent, so when both are present the saved ones
        // win.
        if (null != savedInstanceState) {
            if (savedInstanceState.containsKey(EXTRA_GROUP_INFO_ENTITY))
                groupInfo = savedInstanceState.getParcelable(EXTRA_GROUP_INFO_ENTITY);


            if (savedInstanceState.containsKey(EXTRA_CATEGORY_ROOM_INFO_LIST))
                categoryRoomList =
                        (ArrayList) savedInstanceState.getParcelable(EXTRA_CATEGORY_ROOM_INFO_LIST);

            if (savedInstanceState.containsKey(EXTRA_RETURN_RESULT))
                returnResult =
                        savedInstanceState.getBoolean(EXTRA_RETURN_RESULT);

            if (savedInstanceState.containsKey(EXTRA_DEVICE_INFO_DTO)) {
                deviceInfoDto = savedInstanceState.getParcelable(EXTRA_DEVICE_INFO_DTO);
            }
        }
        if (null == groupInfo) {
            groupInfo = new GroupInfoEntity();
        }
        setContentView(R.layout.hy_activity_group_add_device_list);
        initStatusBarColor();

        // 注入依赖
        (DaggerAppComponent.builder().appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this)))
                .build().inject(this);

        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        moreBtn = findViewById(R.id.more_btn);
        abnormalRootLl = findViewById(R.id.abnormal_root_ll);
        tipIv = findViewById(R.id.tip_iv);
        tipTv = findViewById(R.id.tip_tv);
        listView = findViewById(R.id.listView11);

        moreBtn.setVisibility(View.VISIBLE);
        moreBtn.setText(getString(R.string.hy_save));
        titleTv.setText(getString(R.string.hy_device_add));
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In result mode the adapter's current selection goes back to the caller under the
                // key "data" with RESULT_OK and the screen closes; otherwise the presenter submits
                // the same selection for groupInfo and the screen stays open.
                if (returnResult) {
                    Intent result = new Intent();
                    ArrayList<GroupDeviceInfo> selectedDevices =
                            adapter.getSelectedDevices();
                    result.putParcelableArrayListExtra("data", selectedDevices);
                    GroupAddDeviceActivity.this.setResult(RESULT_OK, result);
                    finish();
                } else {
                    mPresenter
                            .submitGroupDevices(groupInfo,
                            adapter.getSelectedDevices());
                }
            }
        });


        // The adapter is bound to parentList while it is still empty; the list fills only after
        // floors and then devices have loaded.
        adapter = new RoomDeviceAdapter(this, parentList, groupInfo.getGroupId());
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        // Starts the load chain: floors first, then onFloorListLoaded requests the devices.
        mPresenter.loadFloors();
    }


    /**
     * Hides the list and shows the tip area with the no-data icon and the no-device text.
     */
    public void showEmptyView() {
        listView.setVisibility(View.GONE);
        abnormalRootLl.setVisibility(View.VISIBLE);
        tipIv.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipTv.setText(R.string.hy_no_data_device);
    }

    /**
     * Replaces the stored floors and toggles the tip area: it is shown when the list is empty, and
     * hidden with its click listener removed otherwise. Devices are requested in both cases, with
     * 1, the view type and the group, so onDeviceListLoaded still runs; with no floors it builds
     * no groups.
     */
    public void onFloorListLoaded(List<SortFloorInfoEntity> floorList) {
        this.floorList.clear();
        if (floorList.isEmpty()) {
            abnormalRootLl.setVisibility(View.VISIBLE);

        } else {
            abnormalRootLl.setVisibility(View.GONE);
            abnormalRootLl.setOnClickListener(null);
            this.floorList.addAll(floorList);
        }
        mPresenter.loadChildDevices(1, viewType, groupInfo);
    }

    /**
     * For each floor, collects the devices whose getRoom().getRoomNo() equals the floor's index,
     * and adds the floor as a group only if it got any. For example, floors with indexes 1 and 2
     * and devices with room numbers 1, 1 and 3 yield one group of two devices, and the device
     * numbered 3 appears nowhere.
     */
    public void onDeviceListLoaded(List<ChildEntity> list) {
        parentList.clear();
        for (int i = 0; i < floorList.size(); i++) {
            ParentEntity parentEntity = new ParentEntity();
            ArrayList<ChildEntity> childs = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                //验证房间所在楼层编号
                if (floorList.get(i).getFloorIndex() == list.get(j).getRoom().getRoomNo()) {
                    childs.add(list.get(j));
                }
                // This runs on every inner pass, so children are set only when the device list is
                // non-empty; with an empty list the null check below depends on ParentEntity's own
                // default.
                parentEntity.setChildren(childs);
            }
            if (parentEntity.getChildren()!=null&&parentEntity.getChildren().size() > 0) {
                parentEntity.setName(floorList.get(i).getName());
                parentList.add(parentEntity);
            }
        }
        // After the refresh every group is expanded, so all devices show without tapping a header.
        adapter.notifyDataSetChanged();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }

    }

    @Override
    public GroupAddDevicePresenter createPresenter() {
        return new GroupAddDevicePresenter(this);
    }


    /**
     * 打开添加设备页面
     */
    public static void start(Activity context, GroupInfoEntity groupInfoEntity) {
        // Launches without the result flag, so Save submits through the presenter; the group's sub
        // count is sent as the view type.
        Intent intent = new Intent(context, GroupAddDeviceActivity.class);
        intent.putExtra(EXTRA_GROUP_INFO_ENTITY, groupInfoEntity);
        intent.putExtra(EXTRA_VIEW_TYPE, groupInfoEntity.getSubCount());
        context.startActivity(intent);

    }

    /**
     * 使用startActivityForResult打开添加 Device界面
     */
    public static void startForResult(Activity context, GroupInfoEntity groupInfo, int viewType, int REQ_CODE_Device) {
        // Sets the result flag so Save returns the selection, which the caller receives in
        // onActivityResult with the given request code.
        Intent intent = new Intent(context, GroupAddDeviceActivity.class);
        intent.putExtra(EXTRA_GROUP_INFO_ENTITY, groupInfo);
        intent.putExtra(EXTRA_RETURN_RESULT, true);
        intent.putExtra(EXTRA_VIEW_TYPE, viewType);
        context.startActivityForResult(intent, REQ_CODE_Device);
    }

}
