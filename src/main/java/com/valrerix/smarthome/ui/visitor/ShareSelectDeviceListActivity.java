/*
 * Lets the user pick devices to share, shown as an expandable list grouped by floor, and passes
 * the picks on to link creation. onCreate reads the view type and result flag, binds the views,
 * attaches RoomDeviceExpandAdapter over groups and asks the presenter for floors. updateFloors
 * stores the floors and requests devices, and buildGroups files the children under those floors.
 * Saving collects the adapter's selected devices, adds the host device of every selected
 * appliance, and hands the list to FamilyShareLinkCreateActivity.
 */
package com.valrerix.smarthome.ui.visitor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valrerix.smarthome.adapter.groups.ChildEntity;
import com.valrerix.smarthome.adapter.groups.ParentEntity;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.DeviceListGroupEntity;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.presenter.visitor.ShareSelectDeviceListPresenter;
import com.valrerix.smarthome.utils.RepeatClickUtils;

import app.device.list.RoomDeviceExpandAdapter;
import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;
import app.util.ActivityStack3;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ShareSelectDeviceListActivity extends AuthBaseActivity<ShareSelectDeviceListPresenter> {

    public static final String VIEW_TYPE_KEY = "view_type";
    public static final String RETURN_RESULT_KEY = "return_result";
    public static final String CATEGORY_ROOM_INFO_LIST_KEY = "CATEGORY_ROOM_INFO_LIST";

    public static final int VIEW_MODE_1 = 1;
    public static final int VIEW_MODE_2 = 2;
    public static final int VIEW_MODE_3 = 3;

    /**
     * viewMode is stored under VIEW_TYPE_KEY and later read into viewType; FLAG_ACTIVITY_NEW_TASK
     * is added before starting.
     */
    public static void launch(Activity activity, int viewMode) {
        Intent intent = new Intent(activity, ShareSelectDeviceListActivity.class);
        intent.putExtra(VIEW_TYPE_KEY, viewMode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public DeviceInfoDto deviceInfoDto;
    /**
     * Stays -1 when the launching intent carries no view type; the value goes unchanged to
     * loadDevices.
     */
    public int viewType = -1;
    public boolean returnResult = false;


    public ImageButton backButton;
    public TextView titleText;
    public TextView saveButton;

    public LinearLayout abnormalRootLayout;
    public ImageView tipImage;
    public TextView tipText;
    public ExpandableListView deviceListView;
    public RoomDeviceExpandAdapter deviceAdapter;

    public List<SortFloorInfoEntity> floors = new ArrayList<>();
    public List<ParentEntity> groups = new ArrayList<>();
    public GroupInfoEntity groupInfo;
    /**
     * Replaced from savedInstanceState when present; this class does not read the list any
     * further.
     */
    public ArrayList<DeviceListGroupEntity> categoryRoomList = new ArrayList<>();
    public ArrayList<DeviceInfoDto> selectedDevices = new ArrayList<>();

    @Inject
    public DeviceInfoEntityDao deviceInfoDao;
    @Inject
    public SortRoomInfoEntityDao sortRoomDao;

    @Override
    public ShareSelectDeviceListPresenter createPresenter() {
        return new ShareSelectDeviceListPresenter(this);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(VIEW_TYPE_KEY)) {
                viewType = intent.getIntExtra(VIEW_TYPE_KEY, -1);
            }
            if (intent.hasExtra(RETURN_RESULT_KEY)) {
                returnResult = intent.getBooleanExtra(RETURN_RESULT_KEY, false);
            }
        }
        // Saved state is read after the intent, so a restored returnResult overrides the one from
        // the intent.
        if (null != savedInstanceState) {
            if (savedInstanceState.containsKey(CATEGORY_ROOM_INFO_LIST_KEY)) {
                categoryRoomList = savedInstanceState.getParcelable(CATEGORY_ROOM_INFO_LIST_KEY);
            }
            if (savedInstanceState.containsKey(RETURN_RESULT_KEY)) {
                returnResult = savedInstanceState.getBoolean(RETURN_RESULT_KEY);
            }
        }
        // groupInfo is always null at this point, so a fresh GroupInfoEntity is made, and its
        // group id is what the adapter and loadDevices receive.
        if (null == groupInfo) {
            groupInfo = new GroupInfoEntity();
        }
        setContentView(R.layout.hy_activity_common_use_add_device_list);
        initStatusBarColor();
        backButton = findViewById(R.id.back_btn);
        titleText = findViewById(R.id.title_tv);
        saveButton = findViewById(R.id.more_btn);

        abnormalRootLayout = findViewById(R.id.abnormal_root_ll);
        tipImage = findViewById(R.id.tip_iv);
        tipText = findViewById(R.id.tip_tv);
        deviceListView = findViewById(R.id.listView11);

        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText(R.string.hy_save);
        titleText.setText(R.string.hy_device_select);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps that RepeatClickUtils reports as repeats, so one save does not open
                // link creation twice.
                if (RepeatClickUtils.isRepeatClick()) {
                    return;
                }
                selectedDevices.clear();
                // The selection is rebuilt from the adapter on every save, so earlier saves leave
                // nothing behind.
                selectedDevices.addAll(deviceAdapter.getSelectedDevices());
                if (selectedDevices.size() == 0) {
                    showToast("请先选择设备");
                    return;
                }
                // Selected appliances also bring along their host device
                for (int i = 0; i < selectedDevices.size(); i++) {
                    if (selectedDevices.get(i).applianceInfo != null) {
                        ApplianceInfoEntity entity = selectedDevices.get(i).applianceInfo;
                        // Looks up a device with the appliance's uid, family id and device id
                        // whose type is 7 or 17; limit(1) means unique() gets at most one row.
                        DeviceInfoEntity deviceInfoEntity = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder().where(
                                DeviceInfoEntityDao.Properties.Uid.eq(entity.getUid()),
                                DeviceInfoEntityDao.Properties.FamilyId.eq(entity.getFamilyId()),
                                DeviceInfoEntityDao.Properties.DeviceId.eq(entity.getDeviceId()),
                                DeviceInfoEntityDao.Properties.Type.in(7, 17)

                        ).limit(1).unique();
                        // Whether the host already counts as selected depends on
                        // DeviceInfoDto.equals; when it matches, a host shared by several
                        // appliances is added only once.
                        if (false == selectedDevices.contains(new DeviceInfoDto(deviceInfoEntity))) {
                            selectedDevices.add(new DeviceInfoDto(deviceInfoEntity));
                        }
                    }
                }

                UserPrefs.getInstance().getUid();
                UserPrefs.getInstance().getFamilyId();
                FamilyShareLinkCreateActivity.start122(ShareSelectDeviceListActivity.this, selectedDevices);

            }
        });

        // The adapter holds groups itself, so buildGroups refills that list in place and then
        // notifies the adapter.
        deviceAdapter = new RoomDeviceExpandAdapter(this, groups, groupInfo.getGroupId());

        deviceListView.setAdapter(deviceAdapter);
        deviceListView.setSelector(new ColorDrawable(0));
        deviceListView.setDividerHeight(0);

        // updateFloors and buildGroups use the views and the adapter, so loading starts only after
        // both are set up.
        mPresenter.loadFloors();
        ActivityStack3.getInstance().push(this);
    }

    /**
     * An empty floor list shows the tip but still requests devices; with no floors, buildGroups
     * then builds no groups.
     */
    public void updateFloors(List<SortFloorInfoEntity> data) {
        floors.clear();
        if (data.isEmpty()) {
            abnormalRootLayout.setVisibility(View.VISIBLE);
        } else {
            abnormalRootLayout.setVisibility(View.GONE);
            abnormalRootLayout.setOnClickListener(null);
            floors.addAll(data);
        }

        // Passes viewType, a literal 0 and groupInfo as they stand.
        mPresenter.loadDevices(viewType, 0, groupInfo);
    }


    /**
     * Leaves groups untouched; buildGroups makes the list visible again.
     */
    public void showEmpty() {
        deviceListView.setVisibility(View.GONE);
        abnormalRootLayout.setVisibility(View.VISIBLE);
        tipImage.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipText.setText(R.string.hy_no_data);

    }

    /**
     * Example: floors 1 and 2 with two children on floor 2 give a single group, named after floor
     * 2, holding both children. Floor 1 is dropped, and a child on a floor index with no matching
     * floor would be left out.
     */
    public void buildGroups(List<ChildEntity> childEntities) {
        groups.clear();

        for (int i = 0; i < floors.size(); i++) {
            ParentEntity parentEntity = new ParentEntity();
            ArrayList<ChildEntity> children = new ArrayList<>();

            for (int j = 0; j < childEntities.size(); j++) {
                if (floors.get(i).getFloorIndex() == childEntities.get(j).getRoom().getFloorIndex()) {
                    children.add(childEntities.get(j));
                }

                // Called only when there is at least one child, hence the null check below.
                parentEntity.setChildren(children);
            }

            if (parentEntity.getChildren() != null && parentEntity.getChildren().size() > 0) {
                parentEntity.setName(floors.get(i).getName());
                groups.add(parentEntity);
            }
        }

        deviceAdapter.notifyDataSetChanged();
        for (int i = 0; i < deviceAdapter.getGroupCount(); i++) {
            deviceListView.expandGroup(i);
        }
        // Made visible here because showEmpty may have hidden the list.
        deviceListView.setVisibility(View.VISIBLE);
    }

}
