/*
 * Shows the family's scenes grouped by floor in an expandable list so that one can be picked for
 * the device passed in the launch intent. onCreate reads the device, injects the DAOs, wires the
 * adapter and asks the presenter for floors. onFloorsLoaded stores the floors and then asks for
 * the device's room scenes, and onRoomsLoaded stores the room groups or shows the empty tip.
 * buildSceneGroups turns room groups into floor-level parent entries in sceneGroups, which the
 * adapter reads directly, so every change must be followed by notifyDataSetChanged. The error and
 * empty methods swap the list out for the tip area.
 */
package com.valrerix.smarthome.ui.scenes;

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

import com.valrerix.smarthome.adapter.scenes.ParenSceneEntity;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.scenes.SceneSelectPresenter;

import app.scene.adapter2.RoomGroup;
import app.scene.adapter2.SceneRoomExpandAdapter;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.model.group.GenericGroup;
import app.model.group.SceneItem;
import app.prefs.UserPrefs;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SceneSelectActivity extends AuthBaseActivity<SceneSelectPresenter> {

    /**
     * Key for the parcelable device in both the launch intent and the saved state; onCreate reads
     * it and onSaveInstanceState writes it under the same name.
     */
    public static final String EXTRA_DEVICE_INFO = "Device_Info_Entity";

    @Inject
    public SortRoomInfoEntityDao sortRoomInfoDao;
    @Inject
    public DeviceInfoEntityDao deviceInfoDao;

    /**
     * Device that a chosen scene is applied to; it is non-null once onCreate passes its guard,
     * because a null device finishes the activity.
     */
    public DeviceInfoEntity deviceInfo;
    public SceneRoomExpandAdapter adapter;

    public ImageButton backBtn;
    public TextView titleTv;
    public TextView moreBtn;

    public ExpandableListView listView;
    /**
     * Room groups from the last onRoomsLoaded; removeChild and removeItemFromAllGroups edit these
     * lists in place.
     */
    public List<GenericGroup<SceneItem, SortRoomInfoEntity>> roomGroups = new ArrayList<>();
    /**
     * Floors from onFloorsLoaded; buildSceneGroups makes at most one parent entry per floor in
     * this order, so it must be filled before that call.
     */
    public List<SortFloorInfoEntity> floorList = new ArrayList<>();
    /**
     * Backing list of the adapter, which is built over this same instance, so it is cleared and
     * refilled rather than replaced.
     */
    public List<ParenSceneEntity>sceneGroups = new ArrayList<>();

    public LinearLayout abnormalRoot;
    public ImageView tipImage;
    public TextView tipText;

    /**
     * Starts this screen with the device parcelled as an extra; without that extra onCreate
     * finishes at once.
     */
    public static void launch(Activity activity, DeviceInfoEntity deviceInfo) {
        Intent i = new Intent(activity, SceneSelectActivity.class);
        i.putExtra(EXTRA_DEVICE_INFO, deviceInfo);
        activity.startActivity(i);
    }

    public DeviceInfoEntityDao getDeviceInfoDao() {
        return deviceInfoDao;
    }

    public SortRoomInfoEntityDao getSortRoomInfoDao() {
        return sortRoomInfoDao;
    }

    /**
     * Hides the list and shows the tip area with the timeout message; tapping the tip reloads the
     * floors through the presenter.
     */
    public void showLoadTimeout() {
        listView.setVisibility(View.GONE);
        abnormalRoot.setVisibility(View.VISIBLE);
        abnormalRoot.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mPresenter.loadFloors();
            }
        });
        tipImage.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipText.setText(R.string.hy_load_data_out_time);
    }
    /**
     * Same view switch and tap handler as showLoadTimeout, with the network-error message instead.
     */
    public void showNetworkError() {
        listView.setVisibility(View.GONE);
        abnormalRoot.setVisibility(View.VISIBLE);
        abnormalRoot.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mPresenter.loadFloors();
            }
        });
        tipImage.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipText.setText(R.string.hy_net_work_abnormal);
    }
    /**
     * Clears the tip's click listener so a handler left by an earlier error state can no longer
     * fire.
     */
    public void showEmpty() {
        listView.setVisibility(View.GONE);
        abnormalRoot.setVisibility(View.VISIBLE);
        abnormalRoot.setOnClickListener(null);
        tipImage.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipText.setText(R.string.hy_no_data);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        if (intent != null) {
            deviceInfo = intent.getParcelableExtra(EXTRA_DEVICE_INFO);
        }

        // A saved bundle overrides the intent, so a recreated activity keeps the device it saved
        // even after onNewIntent changed the intent.
        if (savedInstanceState != null) {
            deviceInfo = savedInstanceState.getParcelable(EXTRA_DEVICE_INFO);
        }

        // Without a device nothing else is set up; the early return also skips injection and view
        // lookup.
        if (deviceInfo == null) {
            finish();
            return;
        }

        //Dragger注入
        DaggerAppComponent.builder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);

        // Views are looked up only after setContentView; the presenter callbacks later use these
        // fields.
        setContentView(R.layout.hy_activity_scene_select);
        initStatusBarColor();
        backBtn = (ImageButton) findViewById(R.id.back_btn);
        titleTv = (TextView) findViewById(R.id.title_tv);
        moreBtn = (TextView) findViewById(R.id.more_btn);
        listView = (ExpandableListView) findViewById(R.id.listView);

        abnormalRoot = (LinearLayout) findViewById(R.id.abnormal_root_ll);
        tipImage = (ImageView) findViewById(R.id.tip_iv);
        tipText = (TextView) findViewById(R.id.tip_tv);

        titleTv.setText(R.string.hy_associated_scene);
        moreBtn.setVisibility(View.GONE);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        // The adapter reads sceneGroups by reference, so clearing and refilling that list and then
        // notifying is what refreshes the screen.
        adapter = new SceneRoomExpandAdapter(this, sceneGroups);

        adapter.setListener(new SceneRoomExpandAdapter.OnChildSelectListener() {

            @Override public void onChildSelected(int groupPosition, int childPosition,
                    int innerPosition) {

                // The child at a group and child position is a room group, and innerPosition
                // indexes the scenes inside it; a null room ends the handler.
                RoomGroup group = adapter.getChild(groupPosition, childPosition);
                if (group == null) return;

                SceneItem item = group.getItems().get(innerPosition);
                // Picking the scene the device already has sends nothing. For example, a device
                // with scene 7 and a tap on scene 7 returns here; only a different id reaches
                // applySceneToDevice.
                if (item.scene.getSceneId() == deviceInfo.getSceneId()) return;
                mPresenter.applySceneToDevice(item.scene.getSceneId(), deviceInfo);
            }
        });

        // A transparent selector removes the pressed highlight from the rows.
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setAdapter(adapter);

        // Starts the load chain: floors first, then room scenes from onFloorsLoaded.
        mPresenter.loadFloors();
    }

    @Override public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it; the device field is not re-read
        // here.
        setIntent(intent);
    }

    @Override public void onResumeUpdate() {
        super.onResumeUpdate();

        CodedResponse response = getEvent(ProtocolCodes.CODE_105);
        if (response != null) {
            for (Object sceneIdObj : response.items) {
                if (!(sceneIdObj instanceof Long)) {
                    continue;
                }
            }
        }

        // Any pending event triggers a fresh floor load, after which only the CODE_100 event is
        // removed; other queued codes stay.
        if (!isEmptyEvent()) {
            mPresenter.loadFloors();
            removeEvent(ProtocolCodes.CODE_100);
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        // Saved only when present, which matches the null guard in onCreate.
        if (deviceInfo != null) {
            outState.putParcelable(EXTRA_DEVICE_INFO, deviceInfo);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Removes only the first scene with the given id from the room group at that index; returning
     * right after the removal keeps the loop from reading past the shortened list. An index
     * outside roomGroups throws.
     */
    public void removeChild(int groudPosition, long sceneId) {
        //删除子项目
        ArrayList<SceneItem> elements = roomGroups.get(groudPosition).getItems();
        if (elements == null) {
            return;
        }

        int len = elements.size();
        for (int i = 0; i < len; i++) {
            if (sceneId == elements.get(i).scene.getSceneId()) {
                elements.remove(i);
                return;
            }
        }
    }

    /**
     * Runs removeChild over every room group, so at most one match per group is removed; the
     * adapter is not notified here.
     */
    public void removeItemFromAllGroups(long sceneId) {
        int len = roomGroups.size();
        for (int i = 0; i < len; i++) {
            removeChild(i, sceneId);
        }
    }

    /**
     * 给ParentScene 赋值
     */
    public void buildSceneGroups(List<RoomGroup> roomGroups){
        // Rebuilt from scratch on each call, so a second call replaces the entries instead of
        // appending.
        sceneGroups.clear();
        for (int i=0;i<floorList.size();i++){
            ParenSceneEntity parentItem=new ParenSceneEntity();
            ArrayList<RoomGroup> mlist=new ArrayList<>();
            for (int k=0;k<roomGroups.size();k++){
                // A room joins a floor when the floor's index equals the room's roomNo; for
                // example, floor index 2 collects every room group with roomNo 2.
                if (floorList.get(i).getFloorIndex()==roomGroups.get(k).getRoom().getRoomNo())
                    mlist.add(roomGroups.get(k));
                // Set inside the inner loop, so with no room groups at all the parent's devices
                // stay unset and the null check below skips the floor.
                parentItem.setDevices(mlist);
            }
            // Floors with no matching rooms get no parent entry, so the group count can be smaller
            // than floorList.size().
            if (parentItem.getDevices()==null||parentItem.getDevices().size()<=0)
                continue;
            parentItem.setName(floorList.get(i).getName());
            sceneGroups.add(parentItem);

        }
        adapter.notifyDataSetChanged();

        // Every group is expanded after the refresh so floor contents show without a tap.
        for(int i=0; i<adapter.getGroupCount(); i++)
            listView.expandGroup(i);

    }

    @Override public SceneSelectPresenter createPresenter() {
        return new SceneSelectPresenter(this);
    }

    /**
     * An empty floor list shows the tip area but still goes on to the room load, so onRoomsLoaded
     * decides the final view state.
     */
    public void onFloorsLoaded(List<SortFloorInfoEntity> floorEntities) {
        floorList.clear();
        if (floorEntities.isEmpty()) {
            abnormalRoot.setVisibility(View.VISIBLE);
        } else {
            abnormalRoot.setVisibility(View.GONE);
            abnormalRoot.setOnClickListener(null);
            floorList.addAll(floorEntities);
        }
        mPresenter.loadRoomScenes(deviceInfo);
    }

    /**
     * Replaces roomGroups with the new result; an empty result shows the empty tip, otherwise the
     * tip is hidden, the adapter notified and the list shown.
     */
    public void onRoomsLoaded(List<GenericGroup<SceneItem, SortRoomInfoEntity>> groups) {
        roomGroups.clear();
        if (groups.isEmpty()) {
            showEmpty();
        } else {
            abnormalRoot.setVisibility(View.GONE);
            roomGroups.addAll(groups);
            List<RoomGroup> rooms = new ArrayList<>(); // the adapter lists rooms under their floors
            for (GenericGroup<SceneItem, SortRoomInfoEntity> group : groups) {
                rooms.add(new RoomGroup(group.getValue(), group.getName(), !group.enabled, group.items));
            }
            buildSceneGroups(rooms);
            adapter.notifyDataSetChanged();
            listView.setVisibility(View.VISIBLE);
        }
    }
}
