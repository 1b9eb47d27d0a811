/*
 * Shows a screen where a device is linked to a group chosen from an expandable list of floors and
 * rooms. onCreate reads the device from the launching intent or from saved state, injects the
 * DAOs, builds the adapter over the groups list and asks the presenter for floors. onFloorsLoaded
 * keeps the floors and then asks the presenter for the device's groups. buildGroups fills groups
 * from room items matched to those floors. Choosing a child entry sends the chosen group id and
 * the device to the presenter, and the show methods swap the list for a tip panel.
 */
package com.valrerix.smarthome.ui.groups;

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

import com.valrerix.smarthome.adapter.groups.ParentGroupEntity;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.groups.GroupSelectPresenter;

import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.group.device.FloorExpandableAdapter;
import app.group.device.RoomSortItem;
import app.model.group.GenericGroup;
import app.model.group.GroupItem;
import app.prefs.UserPrefs;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GroupSelectActivity extends AuthBaseActivity<GroupSelectPresenter> {

    /**
     * Used both as the intent extra key and as the saved-state key, so onCreate can restore the
     * device from either source.
     */
    public static final String EXTRA_DEVICE_INFO = "Device_Info_Entity";
    /**
     * Read with a default of false, so a launch through start behaves as non-dimming.
     */
    public static final String EXTRA_IS_DIMMING = "Is_Dimming_Snob";

    public ImageButton backButton;
    public TextView titleView;
    public TextView moreButton;

    public ExpandableListView listView;

    public DeviceInfoEntity deviceInfo;
    public boolean isDimming;

    /**
     * Filled by onRoomsLoaded. The adapter itself reads groups, not this list.
     */
    public List<GenericGroup<GroupItem, SortRoomInfoEntity>> roomGroups = new ArrayList<>();
    public List<SortFloorInfoEntity> floors = new ArrayList<>();
    public FloorExpandableAdapter adapter;
    /**
     * Backing list handed to the adapter in onCreate. buildGroups clears and refills this same
     * instance, so the adapter must not be given a new list.
     */
    public List<ParentGroupEntity> groups = new ArrayList<>();

    @Inject
    public DeviceInfoEntityDao deviceInfoDao;
    @Inject
    public SortRoomInfoEntityDao sortRoomDao;

    public LinearLayout abnormalRoot;
    public ImageView tipImage;
    public TextView tipText;

    public DeviceInfoEntityDao getDeviceInfoDao() {
        return deviceInfoDao;
    }

    public SortRoomInfoEntityDao getSortRoomDao() {
        return sortRoomDao;
    }

    /**
     * Hides the list and shows the tip panel. Tapping the panel calls the presenter's deleteGroup
     * with the family id read from UserPrefs at tap time.
     */
    public void showLoadTimeout() {
        listView.setVisibility(View.GONE);
        abnormalRoot.setVisibility(View.VISIBLE);
        abnormalRoot.setOnClickListener(v -> {
            Integer familyId = UserPrefs.getInstance().getFamilyId();
            mPresenter.deleteGroup(familyId);
        });
        tipImage.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipText.setText(R.string.hy_load_data_out_time);
    }

    /**
     * Same panel and tap action as showLoadTimeout; only the tip text differs.
     */
    public void showNetworkError() {
        listView.setVisibility(View.GONE);
        abnormalRoot.setVisibility(View.VISIBLE);
        abnormalRoot.setOnClickListener(v -> {
            Integer familyId = UserPrefs.getInstance().getFamilyId();
            mPresenter.deleteGroup(familyId);
        });
        tipImage.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipText.setText(R.string.hy_net_work_abnormal);
    }

    /**
     * Clears the tap listener, so the panel left by an earlier error stops reacting to taps.
     */
    public void showEmpty() {
        listView.setVisibility(View.GONE);
        abnormalRoot.setVisibility(View.VISIBLE);
        abnormalRoot.setOnClickListener(null);
        tipImage.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipText.setText(R.string.hy_no_data);
    }

    public static void start(Activity activity, DeviceInfoEntity deviceInfo) {
        Intent intent = new Intent(activity, GroupSelectActivity.class);
        intent.putExtra(EXTRA_DEVICE_INFO, deviceInfo);
        activity.startActivity(intent);
    }

    public static void startWithDimming(Activity activity, DeviceInfoEntity deviceInfo, boolean isDimming) {
        Intent intent = new Intent(activity, GroupSelectActivity.class);
        intent.putExtra(EXTRA_DEVICE_INFO, deviceInfo);
        intent.putExtra(EXTRA_IS_DIMMING, isDimming);
        activity.startActivity(intent);
    }

    /**
     * Order matters here: the device must be known before injection and layout. Without it the
     * activity finishes and returns before any view or presenter work.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            deviceInfo = intent.getParcelableExtra(EXTRA_DEVICE_INFO);
            isDimming = intent.getBooleanExtra(EXTRA_IS_DIMMING, false);
        }

        // A saved bundle takes precedence over the intent, so a recreated activity keeps the
        // device it was saving.
        if (savedInstanceState != null) {
            deviceInfo = savedInstanceState.getParcelable(EXTRA_DEVICE_INFO);
        }

        if (deviceInfo == null) {
            finish();
            return;
        }

        // 注入
        DaggerAppComponent.newBuilder().appComponent(ValreRixAppManager.instance().getAppComponent()).appToolsModule(new AppToolsModule()).activityModule(new ActivityModule(this)).build().inject(this);

        // The view lookups below depend on this layout. The adapter is wired before loadFloors so
        // that callbacks find it ready.
        this.setContentView(R.layout.hy_activity_group_select);
        initStatusBarColor();

        backButton = findViewById(R.id.back_btn);
        titleView = findViewById(R.id.title_tv);
        moreButton = findViewById(R.id.more_btn);
        listView = findViewById(R.id.listView);
        abnormalRoot = findViewById(R.id.abnormal_root_ll);
        tipImage = findViewById(R.id.tip_iv);
        tipText = findViewById(R.id.tip_tv);

        titleView.setText(R.string.hy_associated_group);
        moreButton.setVisibility(View.GONE);

        backButton.setOnClickListener(v -> this.finish());
        adapter = new FloorExpandableAdapter(this, groups);
        adapter.setListener(new FloorExpandableAdapter.OnSceneSelectListener() {
            @Override
            public void onChildSelected(int groupPosition, int childIndex, int devicePosition) {
                // The adapter may return null for a position it cannot resolve; that selection is
                // then ignored.
                RoomSortItem item = adapter.getChild(groupPosition, childIndex);
                if (item == null) {
                    return;
                }

                GroupItem genericGroup = item.getDevices().get(devicePosition);
                // Returns without calling the presenter when the chosen group's id equals the
                // device's getReportTime value.
                if (genericGroup.group.getId() == deviceInfo.getReportTime()) {
                    return;
                }

                mPresenter.setConnectGroup(genericGroup.group.getId(), deviceInfo);
            }
        });
        // An ARGB value of 0 is fully transparent, so rows show no selection highlight.
        listView.setSelector(new ColorDrawable(0));
        listView.setAdapter(adapter);
        mPresenter.loadFloors();
    }

    /**
     * Only stores the new intent for later getIntent calls. deviceInfo and isDimming keep the
     * values read in onCreate.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();

        CodedResponse response = getEvent(ProtocolCodes.CODE_105);
        if (response != null) {
            for (Object item : response.items) {
                if (item instanceof Long) {

                }
            }
        }

        // When any pending event exists, the floors are reloaded, which triggers a group load
        // again through onFloorsLoaded. Only the CODE_100 event is then removed.
        if (!isEmptyEvent()) {
            mPresenter.loadFloors();
            removeEvent(ProtocolCodes.CODE_100);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written only when present. A restored bundle without the key leaves deviceInfo null, and
        // onCreate then finishes.
        if (deviceInfo != null) {
            outState.putParcelable(EXTRA_DEVICE_INFO, deviceInfo);
        }
        super.onSaveInstanceState(outState);
    }

    public void checkRoomGroup(int groupChecked, long groupId) {
        ArrayList<GroupItem> items = roomGroups.get(groupChecked).getItems();
        if (items == null) return;

        for (int i = 0; i < items.size(); i++) {
            GroupItem groupItem = items.get(i);
        }
    }

    public void checkAllRoomGroups(long groupId) {
        int size = roomGroups.size();
        for (int i = 0; i < size; i++) {

            checkRoomGroup(i, groupId);
        }
    }

    @Override
    public GroupSelectPresenter createPresenter() {
        return new GroupSelectPresenter(this);
    }

    // Groups the items by floor; floors without any item are left out.
    public void buildGroups(List<RoomSortItem> roomSortItems) {
        // Example: floors with indexes 1 and 2 and items with room numbers 1, 1 and 3 give one
        // parent named after floor 1 holding two items. Floor 2 is dropped and the item numbered 3
        // appears under no floor.
        groups.clear();

        for (int i = 0; i < floors.size(); i++) {
            ParentGroupEntity parentGroupEntity = new ParentGroupEntity();
            ArrayList<RoomSortItem> items = new ArrayList<>();
            for (int j = 0; j < roomSortItems.size(); j++) {
                if (floors.get(i).getFloorIndex() == roomSortItems.get(j).getRoom().getRoomNo()) {
                    items.add(roomSortItems.get(j));
                }
                parentGroupEntity.setItems(items);
            }
            // The null check covers an empty roomSortItems, where setItems is never reached.
            if (parentGroupEntity.getItems() != null && parentGroupEntity.getItems().size() > 0) {
                parentGroupEntity.setName(floors.get(i).getName());
                groups.add(parentGroupEntity);
            }
        }

        adapter.notifyDataSetChanged();
        // Each built group is expanded after the notify, so every floor opens showing its rooms.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    // =============================================================================================
    // Callback
    // =============================================================================================
    public void onFloorsLoaded(List<SortFloorInfoEntity> floors) {
        // The old floors are cleared before the empty check, so an empty result also discards
        // earlier floors.
        this.floors.clear();
        if (floors.isEmpty()) {

            // Only the panel is shown here. The list visibility, tip text and tap action stay as
            // they were.
            abnormalRoot.setVisibility(View.VISIBLE);
        } else {
            abnormalRoot.setVisibility(View.GONE);
            abnormalRoot.setOnClickListener(null);
            this.floors.addAll(floors);
        }

        // Runs whether or not floors came back, so the group load always follows a floor load.
        mPresenter.loadGroupsForDevice(deviceInfo, isDimming);
    }

    public void onRoomsLoaded(List<GenericGroup<GroupItem, SortRoomInfoEntity>> items) {
        roomGroups.clear();
        // An empty result replaces the screen with the no-data tip. Otherwise the list is made
        // visible again, undoing any earlier error state.
        if (items.isEmpty()) {
            showEmpty();
        } else {
            abnormalRoot.setVisibility(View.GONE);
            roomGroups.addAll(items);
            adapter.notifyDataSetChanged();
            listView.setVisibility(View.VISIBLE);
        }
    }
}
