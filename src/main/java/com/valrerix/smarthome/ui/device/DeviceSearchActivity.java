/*
 * Runs a search screen that lists matching devices, appliances, cameras, scenes and groups in a
 * grouped two-column grid, and opens the control or settings page that fits a tapped row. Typing
 * in keywordEt escapes the text and passes it to the presenter. setDevices stores a result list in
 * allDevices and sorts it into device, scene and group sections inside sectionList, the same list
 * object the adapter draws. The filter dialog narrows allDevices by floor, room and device type
 * through filterDevices. On each resume, queued events patch rows in allDevices in place, or
 * remove rows and rebuild the sections.
 */
package com.valrerix.smarthome.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.cat_eye.ui.FenmeNoPlayActivity;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.contract.listener.SimpleTextWatcher;
import com.valrerix.smarthome.exception.SensitiveWordUtil;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SelroFenInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GroupDeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GroupInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.data.DeviceSubType;
import com.valrerix.smarthome.model.data.DeviceType;
import com.valrerix.smarthome.model.data.RgbApplianceValue;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.DeviceTypesDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SelroFenInfoEntity;
import com.valrerix.smarthome.model.entity.GroupDeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.device.DeviceSearchPresenter;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ApplianceValueChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.DeviceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.DeviceStatusChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.DeviceValue;
import com.valrerix.smarthome.socket.entity.nano.DeviceValueChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.GroupInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.GroupValueChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.SceneInfo;
import com.valrerix.smarthome.socket.entity.nano.SceneInfoChangedNotification;
import com.valrerix.smarthome.ui.appliance.CentralPelteZoSettingActivity;
import com.valrerix.smarthome.ui.appliance.CtrlPanelActivity;
import com.valrerix.smarthome.ui.appliance.CustomApplianceActivity;
import com.valrerix.smarthome.ui.appliance.DreamCurtainActivity;
import com.valrerix.smarthome.ui.appliance.EPowerCurtainActivity;
import com.valrerix.smarthome.ui.appliance.EPowerCurtainSettingActivity;
import com.valrerix.smarthome.ui.appliance.FallDownSensorActivity;
import com.valrerix.smarthome.ui.appliance.FallDownSensorSettingActivity;
import com.valrerix.smarthome.ui.appliance.FloorHeatActivity;
import com.valrerix.smarthome.ui.appliance.NewWindActivity;
import com.valrerix.smarthome.ui.appliance.PresenceSensorActivity;
import com.valrerix.smarthome.ui.appliance.PresenceSensorSettingActivity;
import com.valrerix.smarthome.ui.appliance.RgbLightApplianceActivity;
import com.valrerix.smarthome.ui.appliance.SmartDoorLockActivity;
import com.valrerix.smarthome.ui.appliance.SmartLightActivity;
import com.valrerix.smarthome.ui.appliance.WSDreamCurtainActivity;
import com.valrerix.smarthome.ui.appliance.WallLampLightActivity;
import com.valrerix.smarthome.ui.appliance.setting.CtrlPanelSettingActivity;
import com.valrerix.smarthome.ui.appliance.setting.CustomCtrlPanelSettingActivity;
import com.valrerix.smarthome.ui.appliance.setting.RgbLightDoorLockMoreActivity;
import com.valrerix.smarthome.ui.appliance.setting.RobotsInfoActivity;
import com.valrerix.smarthome.ui.camera.setting.MonitorCameraMoreActivity;
import com.valrerix.smarthome.ui.device.plug.SmartPlugActivity;
import com.valrerix.smarthome.ui.device.setting.DeviceMoreActivity;
import com.valrerix.smarthome.ui.groups.GroupCommonControlActivity;
import com.valrerix.smarthome.ui.groups.GroupControlActivity;
import com.valrerix.smarthome.ui.groups.GroupCurtainControlActivity;
import com.valrerix.smarthome.ui.groups.GroupCwControlActivity;
import com.valrerix.smarthome.ui.groups.GroupRgbControlActivity;
import com.valrerix.smarthome.ui.groups.GroupRgbCwControlActivity;
import com.valrerix.smarthome.ui.groups.GroupSettingActivity;
import com.valrerix.smarthome.ui.scenes.SceneAddActivity;
import com.valrerix.smarthome.ui.widget.dialog.SearchSelectDialog;
import com.valrerix.smarthome.ui.widget.divider.SpacingItemDecoration;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;
import com.valrerix.smarthome.utils.ByteUtils;
import com.valrerix.smarthome.utils.RepeatClickUtils;

import app.device.list.DeviceTypeSelectAdapter;
import app.device.list.FloorSelectAdapter;
import app.device.list.RoomSelectAdapter;
import app.ui.adapter.DeviceListAdapter3;
import app.socket.command.ClothesHangerCommand;
import app.socket.command.DeviceCommand;
import app.socket.command.HydrovalveCommand;
import app.prefs.UserPrefs;
import app.model.group.DeviceGroup;
import app.event.DeviceChangedEvent;
import app.event.DeviceClickEvent;
import app.event.DeviceInfoChangedEvent;
import app.event.DeviceRemovedEvent;
import app.event.DeviceSwitchEvent;
import app.event.SecurityCheckEvent;
import app.core.notify.CodedResponse;
import app.event.EventCode;
import app.event.EventMessage;
import com.valrerix.smarthome.R;
import app.util.DeviceUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * mPresenter is a DeviceSearchPresenter built by createPresenter. Database lookups for searching,
 * scenes and appliances, and every command sent to hardware, go through it. This class keeps the
 * list state and does the page routing.
 */
public class DeviceSearchActivity extends AuthBaseActivity<DeviceSearchPresenter> {

    /**
     * Key for the screen mode, used for both the intent extra and the saved state.
     * VIEW_TYPE_DEVICE changes the title and hint. Any other value, including the default -1,
     * shows the global title. The value is also passed unchanged to every search call.
     */
    public static final String EXTRA_VIEW_TYPE = "view_type";
    public static final int VIEW_TYPE_GLOBAL = 1;
    public static final int VIEW_TYPE_DEVICE = 2;

    public KeyboardEditText keywordEt;
    public ImageView inputDeleteBtn;
    public TextView cancelBtn;
    public ImageButton backBtn;
    public TextView titleTv;
    public TextView moreBtn;
    public RecyclerView listView;
    public ImageView selectIv;
    public LinearLayout noDataLl;

    public DeviceListAdapter3 deviceAdapter;
    /**
     * Trimmed and escaped search text as last set by the text watcher. It is null until the first
     * edit, and every repeated search sends it as it stands.
     */
    public String keyword;
    public int viewType = -1;
    /**
     * Unfiltered rows from the latest setDevices call. Every update and removal method scans and
     * edits this list by index, and filterDevices builds the visible sections from it.
     */
    public ArrayList<DeviceInfoDto> allDevices = new ArrayList<>();
    /**
     * Given to the adapter's constructor, so it is always cleared and refilled in place, never
     * reassigned. It holds at most three sections, always in the order devices, scenes, groups.
     */
    public List<DeviceGroup> sectionList = new ArrayList<>();
    /**
     * Bucket lists reused by every rebuild. The DeviceGroup sections wrap these same list objects,
     * so clearing a bucket also empties the section built on it.
     */
    public List<DeviceInfoDto> deviceItems = new ArrayList<>();
    public List<DeviceInfoDto> sceneItems = new ArrayList<>();
    public List<DeviceInfoDto> groupItems = new ArrayList<>();
    public SearchSelectDialog searchDialog;
    public List<DeviceTypesDto> deviceTypes = new ArrayList<>();
    public RoomSelectAdapter roomAdapter;
    public List<SortRoomInfoEntity> rooms = new ArrayList<>();
    public FloorSelectAdapter floorAdapter;
    public List<SortFloorInfoEntity> floors = new ArrayList<>();
    /**
     * A value of -1 means no floor or room is chosen. These ids and selectedTypeIds keep their
     * values between dialog openings and drive filterDevices.
     */
    public int selectedFloorId = -1;
    public int selectedRoomId = -1;
    public DeviceTypeSelectAdapter typeAdapter;
    public List<Integer> selectedTypeIds = new ArrayList<>();
    /**
     * Output of filterDevices, cleared and refilled on each call. The sections are built from it
     * whenever a filter or removal runs.
     */
    public ArrayList<DeviceInfoDto> filteredDevices = new ArrayList<>();

    /**
     * Taken from the app-wide DAO session when the activity object is constructed, and reused each
     * time the dialog loads floors.
     */
    public SortFloorInfoEntityDao sortFloorDao = ValreRixAppManager.instance().getDaoSession().getSortFloorInfoEntityDao();

    /**
     * Casts listView's layout manager to GridLayoutManager. It therefore only works after onCreate
     * has set a grid-based manager; before that the manager is null and the call fails.
     */
    private int getSpanCount() {
        GridLayoutManager gridLayoutManager = (GridLayoutManager) listView.getLayoutManager();
        return gridLayoutManager.getSpanCount();
    }

    /**
     * Builds and shows the floor, room and device-type filter. The dialog object is created once
     * and reused, but its listeners, the floor list and all three adapters are rebuilt on every
     * call, so each adapter is bound to the lists current at that moment. Choices are staged in
     * selectedFloorId, selectedRoomId and selectedTypeIds and take effect only when the confirm
     * button runs filterDevices.
     */
    public void showFilterDialog() {
        // Cancelable and outside-touch dismissal are set only once. Dismissing this way, or with
        // the close button, keeps the staged choices without refiltering.
        if (searchDialog == null) {
            searchDialog = new SearchSelectDialog(this, DialogTypeConstant.SEARCH_SELECT);
            searchDialog.setCancelable(true);
            searchDialog.setCanceledOnTouchOutside(true);
        }
        searchDialog.getDeviceTips().setText("按设备类型筛选");
        searchDialog.getCloseBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchDialog.dismiss();
            }
        });
        // The reset button clears every staged choice and the selected flags the adapters draw
        // from. It leaves the dialog open and does not refilter, so confirming afterwards shows
        // every row.
        searchDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedFloorId = -1;
                selectedRoomId = -1;
                for (int i = 0; i < floors.size(); i++) {
                    floors.get(i).setSelected(false);
                }
                floorAdapter.setSelectedPosition(selectedFloorId);
                for (int i = 0; i < rooms.size(); i++) {
                    rooms.get(i).setSelected(false);
                }
                roomAdapter.setSelectedPosition(selectedRoomId);
                for (int i = 0; i < deviceTypes.size(); i++) {
                    deviceTypes.get(i).setSelected(false);
                }
                selectedTypeIds.clear();
                typeAdapter.setSelectedIds(selectedTypeIds);
            }
        });
        // The dialog is dismissed first, then the staged choices are applied to allDevices.
        searchDialog.getSureTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchDialog.dismiss();
                filterDevices();
            }
        });
        // Floors are reloaded for the current user and family on every opening. This replaces the
        // floors list object, and the floor adapter below is created on the new list.
        Long userId = UserPrefs.getInstance().getUid();
        int familyId = UserPrefs.getInstance().getFamilyId();
        floors = sortFloorDao.queryBuilder()
                .where(SortFloorInfoEntityDao.Properties.Uid.eq(userId),
                        SortFloorInfoEntityDao.Properties.FamilyId.eq(familyId))
                .build().list();

        floorAdapter = new FloorSelectAdapter(this, floors);
        searchDialog.getFloorListView().setLayoutManager(new GridLayoutManager(this, 3));
        searchDialog.getFloorListView().setAdapter(floorAdapter);
        floorAdapter.setSelectedPosition(selectedFloorId);
        // Toggles one floor: every other floor is unselected, the tapped one flips, and
        // selectedFloorId becomes its id or -1. The room list is then reloaded for the tapped
        // floor, even when it was just deselected, and the room choice goes back to -1 so a room
        // from another floor cannot stay staged.
        floorAdapter.setOnItemClickListener(new FloorSelectAdapter.FloorSelectListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                SortFloorInfoEntity floor1 = floors.get(position);
                int floorId = floor1.floorId.intValue();
                for (int i = 0; i < floors.size(); i++) {
                    if (floors.get(i).getFloorId() == floorId) {
                        continue;
                    }
                    floors.get(i).setSelected(false);
                }
                floor1.setSelected(!floor1.selected);
                if (floor1.selected) {
                    selectedFloorId = floorId;
                } else {
                    selectedFloorId = -1;
                }
                floorAdapter.setSelectedPosition(selectedFloorId);

                // Rooms of the tapped floor for the current user and family, in ascending
                // SortIndex order.
                List<SortRoomInfoEntity> sortRooms = ValreRixAppManager.instance().getDaoSession().getSortRoomInfoEntityDao().queryBuilder()
                        .where(SortRoomInfoEntityDao.Properties.Uid.eq(userId),
                                SortRoomInfoEntityDao.Properties.FloorId.eq(floorId),
                                SortRoomInfoEntityDao.Properties.FamilyId.eq(familyId))
                        .orderAsc(SortRoomInfoEntityDao.Properties.SortIndex)
                        .build().list();
                // Flags on the old room entities are cleared before they leave the list. The same
                // rooms object is then refilled, so roomAdapter, which holds it, shows the new
                // floor's rooms after notifyDataSetChanged.
                for (int i = 0; i < rooms.size(); i++) {
                    rooms.get(i).setSelected(false);
                }
                selectedRoomId = -1;
                rooms.clear();
                rooms.addAll(sortRooms);
                roomAdapter.setSelectedPosition(selectedRoomId);
                roomAdapter.notifyDataSetChanged();
            }
        });

        // Initial room grid: the rooms of the staged floor, or the rooms stored with FloorId -1
        // when no floor is staged. The list object is cleared and refilled, not replaced.
        List<SortRoomInfoEntity> rs = ValreRixAppManager.instance().getDaoSession().getSortRoomInfoEntityDao().queryBuilder()
                .where(SortRoomInfoEntityDao.Properties.Uid.eq(userId),
                        SortRoomInfoEntityDao.Properties.FloorId.eq(selectedFloorId),
                        SortRoomInfoEntityDao.Properties.FamilyId.eq(familyId))
                .orderAsc(SortRoomInfoEntityDao.Properties.SortIndex)
                .build().list();
        rooms.clear();
        rooms.addAll(rs);
        roomAdapter = new RoomSelectAdapter(this, rooms);
        roomAdapter.setSelectedPosition(selectedRoomId);
        // Same toggle rule as for floors: other rooms are cleared, the tapped one flips, and
        // selectedRoomId ends as its id or -1. The first assignment is always overwritten by the
        // if/else below it.
        roomAdapter.setOnItemClickListener(new RoomSelectAdapter.RoomSelectListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                SortRoomInfoEntity room = rooms.get(position);
                int roomId = room.roomId.intValue();
                selectedRoomId = roomId;
                for (int i = 0; i < rooms.size(); i++) {
                    if (rooms.get(i).getRoomId() == roomId) {
                        continue;
                    }
                    rooms.get(i).setSelected(false);
                }
                room.setSelected(!room.selected);
                if (room.selected) {
                    selectedRoomId = roomId;
                } else {
                    selectedRoomId = -1;
                }
                roomAdapter.setSelectedPosition(selectedRoomId);
            }
        });
        searchDialog.getRoomListView().setLayoutManager(new GridLayoutManager(this, 3));
        searchDialog.getRoomListView().setAdapter(roomAdapter);

        // Type choices come from deviceTypes, which setDeviceTypes fills. The adapter gets the
        // shared selectedTypeIds list so it can mark the chosen ids.
        typeAdapter = new DeviceTypeSelectAdapter(this, deviceTypes);
        typeAdapter.setSelectedIds(selectedTypeIds);
        // Multi-select: switching a type on appends its id, and switching it off removes the id
        // from selectedTypeIds by index. Example: tapping types 5 then 7 gives [5, 7], and tapping
        // 5 again leaves [7].
        typeAdapter.setOnItemClickListener(new DeviceTypeSelectAdapter.DeviceTypeSelectListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                DeviceTypesDto item = deviceTypes.get(position);
                int deviceTypeId = item.getTypeId();
                item.setSelected(!item.selected);
                if (item.selected) {
                    selectedTypeIds.add(deviceTypeId);
                } else {
                    for (int i = 0; i < selectedTypeIds.size(); i++) {
                        if (selectedTypeIds.get(i) == deviceTypeId) {
                            selectedTypeIds.remove(i);
                        }
                    }
                }
                typeAdapter.setSelectedIds(selectedTypeIds);
            }
        });
        searchDialog.getDeviceListView().setLayoutManager(new GridLayoutManager(this, 3));
        searchDialog.getDeviceListView().setAdapter(typeAdapter);
        searchDialog.show();
    }

    /**
     * Rebuilds filteredDevices from allDevices using the staged filter, then regroups it into
     * sections. No choice keeps every row. A floor without a room keeps rows whose room is on that
     * floor. A floor and a room keep rows in that room. Any other mix applies the room and type
     * tests independently. When types are staged, a row's deviceType must also be in
     * selectedTypeIds. The remove methods call this too, so it needs deviceAdapter and noDataLl
     * from onCreate.
     */
    public void filterDevices() {
        Long userId = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        filteredDevices.clear();
        if (selectedFloorId == -1 && selectedRoomId == -1 && selectedTypeIds.size() == 0) {
            filteredDevices.addAll(allDevices);
        } else if (selectedFloorId != -1 && selectedRoomId == -1) {
            // Room ids for the staged floor are read from the database, not from the dialog's
            // rooms list. Example: floor 2 holding rooms 11 and 12 gives roomIds [11, 12], and a
            // row with roomId 12 passes.
            List<SortRoomInfoEntity> rs = ValreRixAppManager.instance().getDaoSession()
                    .getSortRoomInfoEntityDao().queryBuilder()
                    .where(SortRoomInfoEntityDao.Properties.Uid.eq(userId),
                            SortRoomInfoEntityDao.Properties.FloorId.eq(selectedFloorId),
                            SortRoomInfoEntityDao.Properties.FamilyId.eq(familyId))
                    .build().list();
            List<Integer> roomIds = new ArrayList<>();

            for (int i = 0; i < rs.size(); i++) {
                roomIds.add(rs.get(i).getRoomId().intValue());
            }
            if (selectedTypeIds.size() == 0) {
                for (int i = 0; i < allDevices.size(); i++) {
                    if (roomIds.contains(allDevices.get(i).getRoomId())) {
                        filteredDevices.add(allDevices.get(i));
                    }
                }
            } else {
                for (int i = 0; i < allDevices.size(); i++) {
                    if (roomIds.contains(allDevices.get(i).getRoomId()) && selectedTypeIds.contains(allDevices.get(i).deviceType)) {
                        filteredDevices.add(allDevices.get(i));
                    }
                }
            }
        } else if (selectedFloorId != -1 && selectedRoomId != -1) {
            // With a room staged the floor is not checked again; only the room id is compared,
            // with the type test added when types are staged.
            if (selectedTypeIds.size() == 0) {
                for (int i = 0; i < allDevices.size(); i++) {
                    if (selectedRoomId == (allDevices.get(i).getRoomId())) {
                        filteredDevices.add(allDevices.get(i));
                    }
                }
            } else {
                for (int i = 0; i < allDevices.size(); i++) {
                    if (selectedRoomId == (allDevices.get(i).getRoomId()) && selectedTypeIds.contains(allDevices.get(i).deviceType)) {
                        filteredDevices.add(allDevices.get(i));
                    }
                }
            }
        } else {
            // Reached when no floor is staged but a room or some types are. Example: no room and
            // types [5] keeps only rows whose deviceType is 5; room 11 with no types keeps only
            // rows in room 11.
            for (int i = 0; i < allDevices.size(); i++) {
                if ((selectedRoomId == -1 || selectedRoomId == allDevices.get(i).getRoomId()) && (selectedTypeIds.size() == 0 || selectedTypeIds.contains(allDevices.get(i).deviceType))) {
                    filteredDevices.add(allDevices.get(i));
                }
            }
        }

        // Buckets and sections are emptied and refilled on every call; setDevices uses the same
        // grouping rules.
        deviceItems.clear();
        sceneItems.clear();
        groupItems.clear();
        sectionList.clear();
        // The empty placeholder appears only when the keyword is non-empty. A filter that matches
        // nothing while the box is empty shows a blank list instead.
        if (filteredDevices.size() == 0 && !TextUtils.isEmpty(keyword)) {
            noDataLl.setVisibility(View.VISIBLE);
        } else {
            noDataLl.setVisibility(View.GONE);
        }

        // Each row goes into exactly one bucket. Scene beats group, and every other row, including
        // appliances and cameras, lands in the device bucket.
        for (int i = 0; i < filteredDevices.size(); i++) {
            if (filteredDevices.get(i).scene != null) {
                sceneItems.add(filteredDevices.get(i));
            } else if (filteredDevices.get(i).group != null) {
                groupItems.add(filteredDevices.get(i));
            } else {
                deviceItems.add(filteredDevices.get(i));
            }
        }
        // Empty sections are left out, which shifts the section indexes. Example: with no device
        // rows, the scene section becomes group 0 for the click callbacks.
        DeviceGroup deviceSection = new DeviceGroup(deviceItems);
        deviceSection.setName("设备");
        if (deviceItems.size() > 0) {
            sectionList.add(deviceSection);
        }
        DeviceGroup sceneSection = new DeviceGroup(sceneItems);
        sceneSection.setName("场景");
        if (sceneItems.size() > 0) {
            sectionList.add(sceneSection);
        }
        DeviceGroup groupSection = new DeviceGroup(groupItems);
        groupSection.setName("群组");
        if (groupItems.size() > 0) {
            sectionList.add(groupSection);
        }
        // Redraws from sectionList after every rebuild, because the number of sections and their
        // sizes may all have changed.
        deviceAdapter.notifyDataChanged();
    }

    /**
     * Reads the mode, binds the views, wires the search box, the filter button and the adapter's
     * four callbacks, then sets up the grid and asks the presenter for its first data.
     * deviceAdapter is assigned before initData is called, and both filterDevices and setDevices
     * depend on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_VIEW_TYPE)) {
                viewType = intent.getIntExtra(EXTRA_VIEW_TYPE, -1);
            }
        }
        // A saved value, when present, overrides the intent extra.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_VIEW_TYPE)) {
            viewType = savedInstanceState.getInt(EXTRA_VIEW_TYPE, -1);
        }
        setContentView(R.layout.hy_activity_device_search);
        initStatusBarColor();
        keywordEt = findViewById(R.id.key_word_et);
        inputDeleteBtn = findViewById(R.id.input_delete_btn);
        cancelBtn = findViewById(R.id.cancel_btn);
        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        moreBtn = findViewById(R.id.more_btn);
        listView = findViewById(R.id.list_view);
        selectIv = findViewById(R.id.select_iv);
        noDataLl = findViewById(R.id.no_data_ll);

        // Title and, further down, the hint depend only on whether the mode is VIEW_TYPE_DEVICE.
        if (viewType == VIEW_TYPE_DEVICE) {
            titleTv.setText("搜索设备");
        } else {
            titleTv.setText("全局搜索");
        }
        moreBtn.setVisibility(View.GONE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Cancel goes through onBackPressed, so any back handling in the base class applies. The
        // back arrow calls finish directly.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Clearing the text fires the watcher at once, which sets keyword to an empty string and
        // empties the sections. The explicit search that follows then runs with that empty
        // keyword.
        inputDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keywordEt.setText("");
                mPresenter.search(keyword, viewType);
            }
        });
        selectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterDialog();
            }
        });
        if (viewType == VIEW_TYPE_DEVICE) {
            keywordEt.setHint("请输入关键字搜索设备");
        }
        // Runs after every edit. The delete button's visibility follows the trimmed text before it
        // is escaped.
        keywordEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                keyword = s.toString().trim();
                if (keyword.length() == 0) {
                    keyword = "";
                }
                boolean hasContent = keyword.length() > 0;
                inputDeleteBtn.setVisibility(hasContent ? View.VISIBLE : View.GONE);
                // Escapes the keyword with / as the escape character: / becomes //, a single quote
                // is doubled, and each of [ ] % & _ ( ) gets a / prefix. Example: 50%_off(new)
                // becomes 50/%/_off/(new/). The / rule runs first, so the slashes added by later
                // rules are not doubled.
                keyword = keyword.replaceAll("/", "//")
                        .replaceAll("'", "''")
                        .replaceAll("\\[", "/[")
                        .replaceAll("]", "/]")
                        .replaceAll("%", "/%")
                        .replaceAll("&", "/&")
                        .replaceAll("_", "/_")
                        .replaceAll("\\(", "/(")
                        .replaceAll("\\)", "/)");
                // An empty box clears the list without calling the presenter, so noDataLl keeps
                // whatever visibility it had last.
                if (keyword.equals("")) {
                    sectionList.clear();
                    deviceAdapter.notifyDataChanged();
                    return;
                }
                // The escaped keyword, not the typed text, is checked for sensitive words. A hit
                // shows a toast and skips the search, leaving the previous results on screen.
                if (SensitiveWordUtil.containsSensitiveWord(keyword)) {
                    showToast(R.string.hy_sensitive_info);
                } else {
                    mPresenter.search(keyword, viewType);
                }

            }
        });

        // sectionList is passed by reference, so every later clear and refill of it is what the
        // adapter draws.
        deviceAdapter = new DeviceListAdapter3(this, sectionList, false, true);
        // A tap on a row opens the page for that row's kind, chosen by getItemType. Rows tied to a
        // scene or a group are redirected instead of opening as plain devices.
        deviceAdapter.setItemClickListener(new DeviceListAdapter3.ItemClickListener() {                                     //点击子项跳转事件
            @Override
            public void onItemEvent(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // Rapid repeat taps are dropped before any event is posted or page opened.
                if (RepeatClickUtils.isRepeatClick()) {
                    return;
                }
                // Checks the section index against the adapter's item count before fetching the
                // child. A child that cannot be found comes back null and ends the tap.
                if (deviceAdapter.getItemCount() > groupPosition && groupPosition >= 0) {
                    DeviceInfoDto dto = deviceAdapter.getChildItem(groupPosition, childPosition);
                    if (dto == null) {
                        return;
                    }
                    // A DeviceClickEvent goes out on EventBus before any routing, for every row
                    // kind, cameras included.
                    EventBus.getDefault().post(new DeviceClickEvent(dto));
                    int type = dto.getItemType();
                    if (type == 255) {//摄像头
                        requestOpenCameraActivity(dto.selroFen);
                        return;
                    }
                    // Scene rows: a linkTime of 0 sets notifyChangedScene, which turns on the
                    // active-time check and is also passed to executeScene. A configStatus of 1
                    // always blocks execution with a toast and posts a change event built from a
                    // new DTO that holds only the scene. Example: linkTime 0, configStatus 0 and
                    // outside its active time shows the invalid-time toast; with linkTime 5 the
                    // time check is skipped and the scene runs.
                    boolean notifyChangedScene = false;
                    if (type == 2) {
                        SceneInfoEntity sceneInfo = dto.scene;
                        if (sceneInfo == null) return;
                        DeviceInfoDto deviceInfoDto = new DeviceInfoDto();
                        deviceInfoDto.setScene(sceneInfo);
                        if (sceneInfo.linkTime == 0) {
                            notifyChangedScene = true;
                        }
                        if (sceneInfo.configStatus == 1) {
                            showToast(R.string.hy_scene_disabled);
                            DeviceChangedEvent changedDevice = deviceInfoDto.toChangedEvent(DeviceManagerActivity.class);
                            if (changedDevice != null) {
                                EventBus.getDefault().post(changedDevice);
                            }
                            return;
                        }
                        if (!DeviceUtils.isSceneActiveNow(sceneInfo) && notifyChangedScene) {
                            showToast(getString(R.string.hy_scene_not_valid_time));
                            DeviceChangedEvent changedDevice = deviceInfoDto.toChangedEvent(DeviceManagerActivity.class);
                            if (changedDevice != null) {
                                EventBus.getDefault().post(changedDevice);
                            }
                            return;
                        }
                        mPresenter.executeScene(notifyChangedScene, sceneInfo);
                    } else {
                        // Group rows open a control page chosen by groupType. Types 4, 3, 5, 6 and
                        // 7 each have their own page, and any other type falls back to
                        // GroupControlActivity.
                        if (type == 250) { //群组
                            if (dto.group.getGroupType() == 4) {
                                GroupRgbControlActivity.openGroupRgbControl(DeviceSearchActivity.this, dto.group);
                            } else if (dto.group.getGroupType() == 3) {
                                GroupCwControlActivity.start(DeviceSearchActivity.this, dto.group);
                            } else if (dto.group.getGroupType() == 5) {
                                GroupCurtainControlActivity.start(DeviceSearchActivity.this, dto.group);
                            } else if (dto.group.getGroupType() == 6) {
                                GroupRgbCwControlActivity.start(DeviceSearchActivity.this, dto.group);
                            } else if (dto.group.getGroupType() == 7) {
                                GroupCommonControlActivity.start(DeviceSearchActivity.this, dto.group);
                            } else {
                                GroupControlActivity.start(DeviceSearchActivity.this, dto.group);
                            }
                        } else if (type == 1) {
                            // A type 1 device linked to a scene never opens details and only shows
                            // a toast. One that belongs to a group opens that group's page
                            // instead, found by group id within the current family and user; if no
                            // group is found the tap does nothing.
                            boolean relateScene = dto.device.getLinkedSceneId() != 0;
                            if (relateScene) {
                                showToast("已关联场景，不支持查看设备详情");
                                return;
                            } else if (dto.device.getGroupId() != 0) {
                                int familyId = UserPrefs.getInstance().getFamilyId();
                                Long userId = UserPrefs.getInstance().getUid();
                                GroupInfoEntity groupInfoEntity = ValreRixAppManager.instance().getDaoSession().getGroupInfoEntityDao().queryBuilder()
                                        .where(GroupInfoEntityDao.Properties.FamilyId.eq(familyId),
                                                GroupInfoEntityDao.Properties.Uid.eq(userId),
                                                GroupInfoEntityDao.Properties.GroupId.eq(dto.device.getGroupId()))
                                        .limit(1).unique();
                                if (groupInfoEntity == null) {
                                    return;
                                }
                                if (groupInfoEntity.getGroupType() == 7) {
                                    GroupCommonControlActivity.start(DeviceSearchActivity.this, groupInfoEntity);
                                } else {
                                    GroupControlActivity.start(DeviceSearchActivity.this, groupInfoEntity);
                                }
                                return;
                            } else {
                                // Otherwise the first stored entity for the device id decides. The
                                // one listed model opens PowerSwitchActivity; any other model, or
                                // no stored entity, opens OffOnLightActivity.
                                List<DeviceEntity> deviceEntityList = ValreRixAppManager.instance().getDeviceRepository().getDevicesById(dto.device.deviceId);
                                if (deviceEntityList != null && deviceEntityList.size() > 0) {
                                    if (deviceEntityList.get(0).getModel().equals("H407-US-ST00")) {
                                        PowerSwitchActivity.start(DeviceSearchActivity.this, dto.device);
                                        return;
                                    }
                                }
                                OffOnLightActivity.start(DeviceSearchActivity.this, dto.device);
                            }
                        } else if (type == 4) {
                            // Each of the following device types opens one fixed detail page with
                            // the row's DeviceInfoEntity.
                            CurtainActivity.launch(DeviceSearchActivity.this, dto.device);
                        } else if (type == 5) {
                            SmartPlugActivity.start(DeviceSearchActivity.this, dto.device);
                        } else if (type == 12) {
                            EnvMonitorActivity.start(DeviceSearchActivity.this, dto.device);
                        } else if (type == 6) {
                            ComGasActivity.start(DeviceSearchActivity.this, dto.device);
                        } else if (type == 14) {
                            GasArmActivity.start(DeviceSearchActivity.this, dto.device);
                        } else if (type == 9) {
                            SmokeDetectorActivity.start(DeviceSearchActivity.this, dto.device);
                        } else if (type == 8) {
                            IRDetectorActivity.start(DeviceSearchActivity.this, dto.device);
                        } else if (type == 10) {
                            WaterDetectorActivity.start(DeviceSearchActivity.this, dto.device);
                        } else if (type == 19) {
                            DoorLockActivity.openDoorLock(DeviceSearchActivity.this, dto.device);
                        } else if (type == 11) {
                            DoorWinDetectorActivity.start(DeviceSearchActivity.this, dto.device);
                        }else if (type == 13) {
                            HydrovalveActivity.start(DeviceSearchActivity.this, dto.device);
                        }else if (type == 18){
                            OneClickAlarmActivity.start(DeviceSearchActivity.this,dto.device);
                        }else if (type == 254) {
                            // Appliance rows dispatch on the appliance's own type. Each branch
                            // returns, so the first matching test wins. Types 32, 39 and 37 are
                            // split further by manufacturer string, and a type that matches no
                            // test opens nothing.
                            ApplianceInfoEntity entity = dto.appliance;
                            if (entity.type == 9) {
                                SmartDoorLockActivity.start(DeviceSearchActivity.this, entity);
                                return;
                            }
                            if (entity.type == 16 || entity.type == 17 || entity.type == 19 || entity.type == 21) {
                                RobotsInfoActivity.start(DeviceSearchActivity.this, dto.appliance);
                                return;
                            }
                            if (entity.type == 1 || entity.type == 2 || entity.type == 7 || entity.type == 3 || entity.type == 4 || entity.type == 5 || entity.type == 8 || entity.type == 6 || entity.type == 18 || entity.type == 240) {
                                CtrlPanelActivity.launch(DeviceSearchActivity.this, dto.appliance);
                                return;
                            }
                            if (entity.type == 239) {
                                CustomApplianceActivity.start(DeviceSearchActivity.this, entity);
                                return;
                            }
                            if (entity.type == 34) {
                                FenmeNoPlayActivity.launch(DeviceSearchActivity.this, entity);
                                return;
                            }
                            // For type 32, every manufacturer other than the first two listed ends
                            // at EPowerCurtainActivity, whether or not it appears in the longer
                            // list.
                            if (entity.type == 32) {//电动窗帘或梦响One
                                if (entity.getManufacturer().equals("H304-UK-BF00")) {
                                    DreamCurtainActivity.start(DeviceSearchActivity.this, dto.appliance);
                                    return;
                                } else if (dto.appliance.getManufacturer().equals("H304-UK-WS01")) {
                                    WSDreamCurtainActivity.start(DeviceSearchActivity.this, dto.appliance);
                                    return;
                                } else if (dto.appliance.getManufacturer().equals("H304-UK-BF01") ||
                                        dto.appliance.getManufacturer().equals("H304-UK-BF02") ||
                                        dto.appliance.getManufacturer().equals("H304-UK-WS00") ||
                                        dto.appliance.getManufacturer().equals("H304-UK-WS02") ||
                                        dto.appliance.getManufacturer().equals("H304-UK-AK01") ||
                                        dto.appliance.getManufacturer().equals("H304-UK-AK00")) {
                                    EPowerCurtainActivity.start9(DeviceSearchActivity.this, dto.appliance);
                                } else {
                                    EPowerCurtainActivity.start9(DeviceSearchActivity.this, dto.appliance);
                                }
                                return;
                            }
                            if (entity.type == 39) {
                                if (entity.getManufacturer().equals("H308-MD-BW00")) {
                                    WallLampLightActivity.launch(DeviceSearchActivity.this, dto.appliance);
                                } else {
                                    SmartLightActivity.start15(DeviceSearchActivity.this, dto.appliance);
                                }
                                return;
                            }
                            // For type 37, only the two listed manufacturer strings open a page;
                            // any other returns without opening one.
                            if (entity.type == 37) {
                                if (entity.getManufacturer().equals("H404-UK-MI00")) {
                                    PresenceSensorActivity.start(DeviceSearchActivity.this, dto.appliance);
                                } else if (dto.appliance.getManufacturer().equals("H404-UK-ST00")) {
                                    FallDownSensorActivity.start10(DeviceSearchActivity.this, dto.appliance);
                                }
                                return;
                            }
                            if (entity.type == 36) {
                                FloorHeatActivity.launch(DeviceSearchActivity.this, entity);
                                return;
                            }
                            if (entity.type == 35) {
                                NewWindActivity.start(DeviceSearchActivity.this, entity);
                                return;
                            }
                            if (entity.type==33){
                                RgbLightApplianceActivity.start(DeviceSearchActivity.this,entity);
                            }
                        } else if (type == 16) {
                            ClothesHangerActivity.start(DeviceSearchActivity.this, dto.device);
                        } else if (type == 7) {
                            // Type 7 device rows ask the presenter for their attached appliances.
                            // None opens Rs485AndIrDeviceActivity. Exactly one opens its control
                            // panel only when its type is in the listed panel set, otherwise
                            // nothing opens. Two or more open the appliance list. Example: a
                            // single appliance of type 9 opens nothing here.
                            List<ApplianceInfoEntity> entities = mPresenter.getAppliances(1, dto);
                            if (entities.size() == 0) {
                                Rs485AndIrDeviceActivity.start(DeviceSearchActivity.this, dto.device);
                            } else if (entities.size() == 1) {
                                ApplianceInfoEntity entity = entities.get(0);
                                if (entity.type == 1
                                        || entity.type == 2
                                        || entity.type == 7
                                        || entity.type == 3
                                        || entity.type == 4
                                        || entity.type == 5
                                        || entity.type == 8
                                        || entity.type == 6
                                        || entity.type == 18
                                        || entity.type == 240) {
                                    CtrlPanelActivity.launch(DeviceSearchActivity.this, entity);
                                }
                            } else {
                                DeviceManagerActivity.startApplianceList(DeviceSearchActivity.this, dto);
                            }
                        } else if (type == 17) {
                            // Type 17 uses the same none, one or many split. A single appliance
                            // goes through the full appliance table used for type 254 rows, and
                            // more than one opens the attached-appliance list instead.
                            List<ApplianceInfoEntity> entities = mPresenter.getAppliances(1, dto);
                            if (entities.size() == 0) {
                                Rs485AndIrDeviceActivity.start(DeviceSearchActivity.this, dto.device);
                            } else if (entities.size() == 1) {
                                ApplianceInfoEntity entity = entities.get(0);
                                if (entity.type == 9) {
                                    // This branch passes the appliance fetched for the device,
                                    // like the branches below.
                                    SmartDoorLockActivity.start(DeviceSearchActivity.this, entity);
                                    return;
                                }
                                if (entity.type == 16 || entity.type == 17 || entity.type == 19 || entity.type == 21) {
                                    RobotsInfoActivity.start(DeviceSearchActivity.this, entity);
                                    return;
                                }
                                if (entity.type == 1 || entity.type == 2 || entity.type == 7 || entity.type == 3 || entity.type == 4 || entity.type == 5 || entity.type == 8 || entity.type == 6 || entity.type == 18
                                        || entity.type == 240) {
                                    CtrlPanelActivity.launch(DeviceSearchActivity.this, entity);
                                    return;
                                }
                                if (entity.type == 239) {
                                    CustomApplianceActivity.start(DeviceSearchActivity.this, entity);
                                    return;
                                }
                                if (entity.type == 32) {
                                    if (entity.getManufacturer().equals("H304-UK-BF00")) {
                                        DreamCurtainActivity.start(DeviceSearchActivity.this, entity);
                                        return;
                                    } else if (entity.getManufacturer().equals("H304-UK-WS01")) {
                                        WSDreamCurtainActivity.start(DeviceSearchActivity.this, entity);
                                        return;
                                    } else if (entity.getManufacturer().equals("H304-UK-BF01") ||
                                            entity.getManufacturer().equals("H304-UK-BF02") ||
                                            entity.getManufacturer().equals("H304-UK-WS00") ||
                                            entity.getManufacturer().equals("H304-UK-WS02") ||
                                            entity.getManufacturer().equals("H304-UK-AK01") ||
                                            entity.getManufacturer().equals("H304-UK-AK00")) {
                                        EPowerCurtainActivity.start9(DeviceSearchActivity.this, entity);
                                    } else {
                                        EPowerCurtainActivity.start9(DeviceSearchActivity.this, entity);
                                    }
                                    return;
                                }
                                if (entity.type == 35) {
                                    NewWindActivity.start(DeviceSearchActivity.this, entity);
                                    return;
                                }
                                if (entity.type == 36) {
                                    FloorHeatActivity.launch(DeviceSearchActivity.this, entity);
                                    return;
                                }
                                // Here type 37 opens the fall-down page only for the one listed
                                // manufacturer and the presence page for all others, so every type
                                // 37 appliance opens some page.
                                if (entity.type == 37) {
                                    if (entity.getManufacturer().equals("H404-UK-ST00")) {
                                        FallDownSensorActivity.start10(DeviceSearchActivity.this, entity);
                                    }else {
                                        PresenceSensorActivity.start(DeviceSearchActivity.this, entity);
                                    }
                                    return;
                                }
                                if (entity.type == 39) {
                                    if (entity.getManufacturer().equals("H308-MD-BW00")) {
                                        WallLampLightActivity.launch(DeviceSearchActivity.this, entity);
                                    } else {
                                        SmartLightActivity.start15(DeviceSearchActivity.this, entity);
                                    }
                                    return;
                                }
                                if (entity.type == 33){
                                    RgbLightApplianceActivity.start(DeviceSearchActivity.this, entity);
                                }
                            } else {
                                DeviceManagerActivity.startAttachedApplianceList(DeviceSearchActivity.this, dto);
                            }
                        } else {
                            // Remaining types: the hy_expand_device_details_page boolean resource
                            // chooses between the expanded detail pages and the simple ones. In
                            // both modes only types 3 and 4 are tested; every other type ends with
                            // no action.
                            boolean isEnable = getResources().getBoolean(R.bool.hy_expand_device_details_page);
                            if (isEnable) {
                                if (type != 4 && type != 3) {
                                    return;
                                }
                                if (type == 3) {
                                    Long userId = UserPrefs.getInstance().getUid();
                                    Integer familyId = UserPrefs.getInstance().getFamilyId();
                                    // The model of the first stored entity for the device id picks
                                    // the light page. The last argument of launchWithSubDevice is
                                    // 1 for the single listed model and 2 for the second list. A
                                    // model outside all three lists, or no stored entity, opens
                                    // DimmingLightActivity.
                                    List<DeviceEntity> deviceEntityList = mPresenter.getDeviceEntities(userId, familyId, dto.device.deviceId);
                                    // The row's own gateway is scanned for the same device's
                                    // subId 2 entry, passed as the second channel. It stays null if
                                    // none is found, and the pages below accept that.
                                    List<DeviceInfoEntity> deviceInfoEntities = mPresenter.queryDeviceInfos(-1, userId, familyId, 3, -1L, (int) dto.device.gatewayId);
                                    DeviceInfoEntity gatewayInfoEntity = null;
                                    for (DeviceInfoEntity entity : deviceInfoEntities
                                    ) {
                                        if (entity.subId == 2 && entity.deviceId == dto.device.deviceId) {
                                            gatewayInfoEntity = entity;
                                        }
                                    }
                                    if (deviceEntityList != null && deviceEntityList.size() > 0) {
                                        if (deviceEntityList.get(0).getModel().equals("H307-UK-DM10")) {
                                            DimmingModelLightActivity.launchWithSubDevice(DeviceSearchActivity.this, dto.device, gatewayInfoEntity, false, 1);
                                            return;
                                        } else if (deviceEntityList.get(0).getModel().equals("H307-US-DM10") || deviceEntityList.get(0).getModel().equals("H307-US-DM11") || deviceEntityList.get(0).getModel().equals("H307-WF-DM11") || deviceEntityList.get(0).getModel().equals("H307-WF-DM10") || deviceEntityList.get(0).getModel().equals("H151-WFS-LICW")) {
                                            DimmingModelLightActivity.launchWithSubDevice(DeviceSearchActivity.this, dto.device, gatewayInfoEntity, false, 2);
                                            return;
                                        } else if (deviceEntityList.get(0).getModel().equals("H307-US-DM12")||deviceEntityList.get(0).getModel().equals("H307-WF-DM12")) {
                                            // For the last model group the RGB flag comes from the
                                            // row's values. powerFlag needs both value and status
                                            // to be non-zero. The device value is split into its
                                            // first three bytes (devicePower) and the remaining
                                            // bytes (ledPawer). The flag passed is true only when
                                            // powerFlag is false, ledPawer is non-zero and the
                                            // countdown is non-zero; both other outcomes pass
                                            // false.
                                            boolean powerFlag = dto.device.value != 0 && dto.device.status != 0;
                                            byte[] deviceValue16 = ByteUtils.intToBytes(dto.device.getDeviceValue());
                                            byte[] deviceValue16Sub1 = Arrays.copyOfRange(deviceValue16, 0, 3);
                                            byte[] deviceValue16Sub2 = Arrays.copyOfRange(deviceValue16, 3, deviceValue16.length);
                                            int devicePower=ByteUtils.bytesToInt(deviceValue16Sub1, 0, deviceValue16Sub1.length);
                                            int ledPawer=ByteUtils.bytesToInt(deviceValue16Sub2, 0, deviceValue16Sub2.length);
                                            boolean ledPowerFlag=ledPawer != 0&&dto.device.getCountdown() != 0;
                                            if (powerFlag) {
                                                WrgbAndCwLightActivity.startWithRgbFlag(DeviceSearchActivity.this, dto.device, gatewayInfoEntity, false, false);
                                            } else if (ledPowerFlag){
                                                WrgbAndCwLightActivity.startWithRgbFlag(DeviceSearchActivity.this, dto.device, gatewayInfoEntity, false, true);
                                            }else {
                                                WrgbAndCwLightActivity.startWithRgbFlag(DeviceSearchActivity.this, dto.device, gatewayInfoEntity, false, false);
                                            }
                                            return;
                                        }
                                    }
                                    DimmingLightActivity.navigateToDevice(DeviceSearchActivity.this, dto.device, false);
                                }
                            } else {
                                if (type == 4) {
                                    OffOnLightActivity.start(DeviceSearchActivity.this, dto.device);
                                } else if (type == 3) {
                                    DimmingLightActivity.openDeviceDetail(DeviceSearchActivity.this, dto.device);
                                }
                            }
                        }
                    }
                }
            }
        });
        // A long press acts only on scene rows, opening the scene editor. It has no repeat-tap
        // guard and posts no event.
        deviceAdapter.setItemLongClickListener(new DeviceListAdapter3.ItemLongClickListener() {
            @Override
            public void onItemEvent(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                if (deviceAdapter.getItemCount() > groupPosition && groupPosition >= 0) {
                    DeviceInfoDto dto = deviceAdapter.getChildItem(groupPosition, childPosition);
                    if (dto == null) {
                        return;
                    }
                    SceneInfoEntity sceneInfo = dto.scene;
                    if (sceneInfo != null) {
                        SceneAddActivity.startEdit(DeviceSearchActivity.this, sceneInfo);
                    }
                }
            }
        });
        // The more button opens the settings page for the row. Unlike a tap, a type 1 device
        // linked to a scene is allowed here and gets DeviceMoreActivity like other device types.
        deviceAdapter.setMoreClickListener(new DeviceListAdapter3.ItemClickListener() {
            @Override
            public void onItemEvent(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                if (deviceAdapter.getItemCount() > groupPosition && groupPosition >= 0) {
                    DeviceInfoDto dto = deviceAdapter.getChildItem(groupPosition, childPosition);
                    if (dto == null) {
                        return;
                    }
                    EventBus.getDefault().post(new DeviceClickEvent(dto));
                    int type = dto.getItemType();
                    if (type == 255) {//摄像头
                        MonitorCameraMoreActivity.start(DeviceSearchActivity.this, dto.selroFen);
                    } else if (type == 1 && dto.device.getLinkedSceneId() != 0) {
                        DeviceMoreActivity.start(DeviceSearchActivity.this, dto.device);
                    } else if (type == 2) {//场景
                        SceneAddActivity.startEdit(DeviceSearchActivity.this, dto.scene);
                    } else if (type == 250) {//群组
                        GroupSettingActivity.launch(DeviceSearchActivity.this, dto.group);
                    } else if (type == 1 ||
                            type == 3 ||
                            type == 4 ||
                            type == 5 ||
                            type == 12 ||
                            type == 6 ||
                            type == 18 ||
                            type == 9 ||
                            type == 8 ||
                            type == 11 ||
                            type == 14 ||
                            type == 13 ||
                            type == 19) {
                        DeviceMoreActivity.start(DeviceSearchActivity.this, dto.device);
                    } else if (type == 10) {
                        WaterDetectorActivity.start(DeviceSearchActivity.this, dto.device);
                    } else if (type == 254) {//自定义设备
                        // Appliance settings dispatch on the appliance type. Among the panel
                        // types, 18 opens RobotsInfoActivity, 1 picks a page by protocol (protocol
                        // 1 gets the central page), 240 opens the custom panel settings, and the
                        // rest open the standard panel settings.
                        ApplianceInfoEntity entity = dto.appliance;
                        if (entity.type == 9) {
                            RgbLightDoorLockMoreActivity.start(DeviceSearchActivity.this, entity);
                        } else if (entity.type == 16 || entity.type == 17 || entity.type == 19 || entity.type == 21) {
                            RobotsInfoActivity.start(DeviceSearchActivity.this, dto.appliance);
                        } else if (entity.type == 1 || entity.type == 2 || entity.type == 7 || entity.type == 3 || entity.type == 4 || entity.type == 5 || entity.type == 8 || entity.type == 6 || entity.type == 18 || entity.type == 240) {
                            ApplianceInfoEntity panel = dto.appliance;
                            if (panel.type == 18) {
                                RobotsInfoActivity.start(DeviceSearchActivity.this, panel);
                            } else if (panel.type == 1) {
                                if (panel.protocol == 1) {
                                    CentralPelteZoSettingActivity.launchSettings(DeviceSearchActivity.this, panel);
                                } else {
                                    CtrlPanelSettingActivity.startSettingView(DeviceSearchActivity.this, panel);
                                }
                            } else if (panel.type == 240) {
                                CustomCtrlPanelSettingActivity.startSettingActivity(DeviceSearchActivity.this, panel);
                            } else {
                                CtrlPanelSettingActivity.startSettingView(DeviceSearchActivity.this, panel);
                            }
                        } else if (entity.type == 32) {//电动窗帘或梦响one
                            // Both manufacturer outcomes for type 32 open
                            // EPowerCurtainSettingActivity with the row's appliance.
                            if (entity.getManufacturer().equals("H304-UK-BF00") || dto.appliance.getManufacturer().equals("H304-UK-BF01")|| dto.appliance.getManufacturer().equals("H304-UK-BF02")|| dto.appliance.getManufacturer().equals("H304-UK-WS00")|| dto.appliance.getManufacturer().equals("H304-UK-WS02")|| dto.appliance.getManufacturer().equals("H304-UK-WS01")) {
                                EPowerCurtainSettingActivity.launchEdit(DeviceSearchActivity.this, dto.appliance);
                            } else {
                                EPowerCurtainSettingActivity.launchEdit(DeviceSearchActivity.this, dto.appliance);
                            }
                        } else if (entity.type == 33) {
                            RgbLightDoorLockMoreActivity.start(DeviceSearchActivity.this, entity);
                        } else if (entity.type == 239) {
                            CustomApplianceActivity.start(DeviceSearchActivity.this, entity);
                        } else if (entity.type == 34) {
                            FenmeNoPlayActivity.launch(DeviceSearchActivity.this, entity);
                        } else if (entity.type == 39) {
                            if (entity.getManufacturer().equals("H308-MD-BW00")) {
                                EPowerCurtainSettingActivity.launchEdit(DeviceSearchActivity.this, dto.appliance);
                            } else {
                                SmartLightActivity.start15(DeviceSearchActivity.this, dto.appliance);
                            }
                        } else if (entity.type == 37) {
                            if (entity.getManufacturer().equals("H404-UK-MI00")) {
                                PresenceSensorSettingActivity.openInControlMode(DeviceSearchActivity.this, dto.appliance);
                            } else if (dto.appliance.getManufacturer().equals("H404-UK-ST00")) {
                                FallDownSensorSettingActivity.openSettings(DeviceSearchActivity.this, dto.appliance);
                            }
                        } else if (entity.type == 36) {
                            EPowerCurtainSettingActivity.launchEdit(DeviceSearchActivity.this, entity);
                        } else if (entity.type == 35) {
                            EPowerCurtainSettingActivity.launchEdit(DeviceSearchActivity.this, entity);
                        }
                    } else if (type == 16) {
                        DeviceMoreActivity.start(DeviceSearchActivity.this, dto.device);
                    } else if (DeviceSubType.isMoreSettingType(type)) {
                        DeviceMoreActivity.start(DeviceSearchActivity.this, dto.device);
                    } else if (type == 20 || type == 7 || type == 17) {
                        DeviceMoreActivity.start(DeviceSearchActivity.this, dto.device);
                    }
                }
            }
        });
        // The scene execute button repeats the tap path's scene checks. configStatus 1 always
        // blocks with the disabled toast, and the active-time check applies only when linkTime is
        // 0. The posted change event is built from a new DTO holding only the scene.
        deviceAdapter.setExecuteClickListener(new DeviceListAdapter3.ItemClickListener() {
            @Override
            public void onItemEvent(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                if (adapter.getItemCount() > groupPosition && groupPosition >= 0) {
                    DeviceInfoDto dto = deviceAdapter.getChildItem(groupPosition, childPosition);
                    if (dto == null) {
                        return;
                    }
                    SceneInfoEntity sceneInfo = dto.scene;
                    if (sceneInfo == null) return;
                    DeviceInfoDto deviceInfoDto = new DeviceInfoDto();
                    deviceInfoDto.setScene(sceneInfo);
                    boolean notifyChangedScene = false;
                    if (sceneInfo.linkTime == 0) {
                        notifyChangedScene = true;
                    }
                    if (sceneInfo.configStatus == 1) {
                        showToast(R.string.hy_scene_disabled);
                        DeviceChangedEvent changedDevice = deviceInfoDto.toChangedEvent(DeviceManagerActivity.class);
                        if (changedDevice != null) {
                            EventBus.getDefault().post(changedDevice);
                        }
                        return;
                    }
                    if (!DeviceUtils.isSceneActiveNow(sceneInfo) && notifyChangedScene) {
                        showToast(getString(R.string.hy_scene_not_valid_time));
                        DeviceChangedEvent changedDevice = deviceInfoDto.toChangedEvent(DeviceManagerActivity.class);
                        if (changedDevice != null) {
                            EventBus.getDefault().post(changedDevice);
                        }
                        return;
                    }
                    mPresenter.executeScene(notifyChangedScene, sceneInfo);
                }
            }
        });
        // Switch toggles act on hardware directly instead of opening pages, and isOn is the
        // switch's new state. The DeviceClickEvent is posted before routing, as for taps, but
        // repeated toggles are not filtered.
        deviceAdapter.setSwitchClickListener(new DeviceListAdapter3.ItemSwitchListener() {
            @Override
            public void onSwitchEvent(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, BaseViewHolder holder, boolean isOn, int groupPosition, int childPosition) throws CloneNotSupportedException {
                if (adapter.getItemCount() > groupPosition && groupPosition >= 0) {
                    DeviceInfoDto dto = deviceAdapter.getChildItem(groupPosition, childPosition);
                    if (dto == null) {
                        return;
                    }
                    int type = dto.getItemType();
                    EventBus.getDefault().post(new DeviceClickEvent(dto));
                    // A type 1 device linked to a scene runs that scene, and one in a group
                    // switches the whole group. The scene link is tested first, so a device with
                    // both goes to the scene.
                    boolean hasSceneFlag = type == 1 && dto.device.getLinkedSceneId() != 0;
                    boolean hasGroupFlag = type == 1 && dto.device.getGroupId() != 0;
                    if (type == 2 || hasSceneFlag) {
                        SceneInfoEntity sceneInfo = dto.scene;
                        // For a linked device the scene comes from the presenter using the linked
                        // id, family and uid stored on the device row itself, not from UserPrefs.
                        // If no scene is found the toggle is ignored.
                        if (hasSceneFlag) {
                            long uid = dto.device.getUid();
                            int familyId = dto.device.getFamilyId();
                            long deviceSceneId = dto.device.getLinkedSceneId();
                            sceneInfo = mPresenter.getLinkedScene(deviceSceneId, familyId, uid);
                        }
                        if (sceneInfo == null) return;
                        boolean notifyChangedScene = false;
                        if (sceneInfo.linkTime == 0) {
                            notifyChangedScene = true;
                        }
                        // Unlike the tap path, a disabled scene is blocked here only when linkTime
                        // is also 0; with a non-zero linkTime it goes on to executeScene. A
                        // blocked toggle posts a change event for the row's own DTO addressed to
                        // DeviceSearchActivity.
                        if (sceneInfo.configStatus == 1 && notifyChangedScene) {
                            showToast(R.string.hy_scene_disabled);
                            DeviceChangedEvent changedDevice = dto.toChangedEvent(DeviceSearchActivity.class);
                            if (changedDevice != null) {
                                EventBus.getDefault().post(changedDevice);
                            }
                            return;
                        }
                        if (!DeviceUtils.isSceneActiveNow(sceneInfo) && notifyChangedScene) {
                            showToast(getString(R.string.hy_scene_not_valid_time));
                            DeviceChangedEvent changedDevice = dto.toChangedEvent(DeviceSearchActivity.class);
                            if (changedDevice != null) {
                                EventBus.getDefault().post(changedDevice);
                            }
                            return;
                        }
                        mPresenter.executeScene(notifyChangedScene, sceneInfo);
                    } else {
                        // A group member switches the group found by its id within the current
                        // family and user, sending 1 for on and 0 for off.
                        if (hasGroupFlag) {
                            int familyId = UserPrefs.getInstance().getFamilyId();
                            long userId = UserPrefs.getInstance().getUid();
                            GroupInfoEntity groupInfoEntity = ValreRixAppManager.instance().getDaoSession().getGroupInfoEntityDao().queryBuilder()
                                    .where(GroupInfoEntityDao.Properties.FamilyId.eq(familyId),
                                            GroupInfoEntityDao.Properties.Uid.eq(userId),
                                            GroupInfoEntityDao.Properties.GroupId.eq(dto.device.getGroupId()))
                                    .limit(1).unique();
                            mPresenter.controlGroup(userId, groupInfoEntity, isOn ? 1 : 0);
                            return;
                        }
                        // Appliance values by type: most send 1 or 0; type 33 parses its current
                        // value, sets its power flag and sends the re-encoded value; type 32
                        // curtains send a packed command for the listed manufacturers and 100 or 0
                        // otherwise. Types 32, 35 and 36 also post a DeviceSwitchEvent for
                        // DeviceManagerActivity before sending.
                        if (type == 254) {
                            if (dto.appliance.type == 9) {
                                Long userId = UserPrefs.getInstance().getUid();
                                mPresenter.controlAppliance(userId, dto.appliance, isOn ? 1 : 0);
                                return;
                            }
                            if (dto.appliance.type == 32) {
                                EventBus.getDefault().post(new DeviceSwitchEvent(DeviceManagerActivity.class, isOn, dto));
                                Long userId = UserPrefs.getInstance().getUid();
                                if (dto.appliance.getManufacturer().equals("H304-UK-BF01") || dto.appliance.getManufacturer().equals("H304-UK-BF02") || dto.appliance.getManufacturer().equals("H304-UK-WS00") || dto.appliance.getManufacturer().equals("H304-UK-WS02") || dto.appliance.getManufacturer().equals("H304-UK-BF00") || dto.appliance.getManufacturer().equals("H304-UK-WS01")) {
                                    // For the listed curtain models the command is four bytes: the
                                    // three bytes intToThreeBytes gives for 102 (on) or 101 (off),
                                    // then 0x01. bytesToInt reads them back into one int, which is
                                    // sent as the appliance value.
                                    int requestData = isOn ? 102 : 101;
                                    ByteBuffer buffer = ByteBuffer.allocate(4);
                                    byte[] indexByte = ByteUtils.intToThreeBytes(requestData);
                                    buffer.put(indexByte);
                                    byte line = 0x01;
                                    buffer.put(line);
                                    byte[] data = buffer.array();
                                    mPresenter.controlAppliance(userId, dto.appliance, ByteUtils.bytesToInt(data, 0, data.length));
                                } else {
                                    // Other curtain manufacturers receive 100 for on and 0 for
                                    // off.
                                    int value = isOn ? 100 : 0;
                                    mPresenter.controlAppliance(userId, dto.appliance, value);
                                }
                                return;
                            }
                            if (dto.appliance.type == 35) {
                                EventBus.getDefault().post(new DeviceSwitchEvent(DeviceManagerActivity.class, isOn, dto));
                                Long userId = UserPrefs.getInstance().getUid();
                                mPresenter.controlAppliance(userId, dto.appliance, isOn ? 1 : 0);
                                return;
                            }
                            if (dto.appliance.type == 36) {
                                EventBus.getDefault().post(new DeviceSwitchEvent(DeviceManagerActivity.class, isOn, dto));
                                Long userId = UserPrefs.getInstance().getUid();
                                mPresenter.controlAppliance(userId, dto.appliance, isOn ? 1 : 0);
                                return;
                            }
                            if (dto.appliance.type == 33) {
                                Long userId = UserPrefs.getInstance().getUid();
                                int value = RgbApplianceValue.parse(dto.appliance.value).setPower(isOn).toValue();
                                mPresenter.controlAppliance(userId, dto.appliance, value);
                                return;
                            }
                            if (dto.appliance.type == 39) {//灯控
                                Long userId = UserPrefs.getInstance().getUid();
                                mPresenter.controlAppliance(userId, dto.appliance, isOn ? 1 : 0);
                                return;
                            }
                            Long userId = UserPrefs.getInstance().getUid();
                            mPresenter.controlAppliance(userId, dto.appliance, isOn ? 1 : 0);
                            return;
                        } else if (type == 250) {
                            // A group row is switched only when member rows are stored for its
                            // uid, group id and family. An empty group posts a DeviceChangedEvent
                            // for the row and shows a toast instead of sending anything.
                            Long userId = UserPrefs.getInstance().getUid();
                            List<GroupDeviceInfoEntity> groupDeviceInfoEntities = ValreRixAppManager.instance().getDaoSession().getGroupDeviceInfoEntityDao().queryBuilder()
                                    .where(
                                            GroupDeviceInfoEntityDao.Properties.Uid.eq(dto.group.uid),
                                            GroupDeviceInfoEntityDao.Properties.GroupId.eq(dto.group.getGroupId()),
                                            GroupDeviceInfoEntityDao.Properties.FamilyId.eq(dto.group.familyId))
                                    .list();
                            if (groupDeviceInfoEntities != null && groupDeviceInfoEntities.size() > 0) {
                                mPresenter.controlGroup(userId, dto.group, isOn ? 1 : 0);
                            } else {
                                EventBus.getDefault().post(new DeviceChangedEvent(DeviceSearchActivity.class, dto.group));
                                showToast("该群组未添加设备");
                            }
                            return;
                        } else if (type == 3) {
                            // Dimmable lights post a switch event for DeviceManagerActivity and
                            // send switchDevice. For the two listed models a device value is also
                            // written with setDeviceValue(..., 2): the first three bytes of the
                            // current value are kept, and the last byte becomes 0x00 for off or
                            // 0xc9 for on.
                            EventBus.getDefault().post(new DeviceSwitchEvent(DeviceManagerActivity.class, isOn, dto));
                            Long userId = UserPrefs.getInstance().getUid();
                            Integer familyId = UserPrefs.getInstance().getFamilyId();
                            List<DeviceEntity> deviceEntityList = mPresenter.getDeviceEntities(userId, familyId, dto.device.deviceId);
                            if (deviceEntityList != null && deviceEntityList.size() > 0) {
                                if (deviceEntityList.get(0).getModel().equals("H307-US-DM12")||deviceEntityList.get(0).getModel().equals("H307-WF-DM12")) {
                                    boolean powerFlag1 = dto.device.value != 0 && dto.device.status != 0;
                                    byte[] deviceValue16 = ByteUtils.intToBytes(dto.device.getDeviceValue());
                                    byte[] deviceValue16Sub1 = Arrays.copyOfRange(deviceValue16, 0, 3);
                                    byte[] deviceValue16Sub2 = Arrays.copyOfRange(deviceValue16, 3, deviceValue16.length);
                                    int devicePower=ByteUtils.bytesToInt(deviceValue16Sub1,0,deviceValue16Sub1.length);
                                    int ledPawer=ByteUtils.bytesToInt(deviceValue16Sub2,0,deviceValue16Sub2.length);
                                    mPresenter.switchDevice(isOn,dto.device);
                                    if (isOn==false){
                                        ByteBuffer buffer = ByteBuffer.allocate(4);
                                        buffer.put(ByteUtils.intToThreeBytes(devicePower));
                                        buffer.put((byte) 0x00);
                                        byte[] data=buffer.array();
                                        int value=ByteUtils.bytesToInt(data,0,data.length);
                                        mPresenter.setDeviceValue(dto.device, value,2);
                                    }else{
                                        ByteBuffer buffer = ByteBuffer.allocate(4);
                                        buffer.put(ByteUtils.intToThreeBytes(devicePower));
                                        buffer.put((byte) 0xc9);
                                        byte[] data=buffer.array();
                                        int value=ByteUtils.bytesToInt(data,0,data.length);
                                        mPresenter.setDeviceValue(dto.device, value,2);
                                    }
                                    return;
                                }
                            }
                            mPresenter.switchDevice(isOn, dto.device);
                        } else if (type == 4) {
                            // Type 4 posts its switch event addressed to DeviceSearchActivity, not
                            // DeviceManagerActivity as type 3 does.
                            EventBus.getDefault().post(new DeviceSwitchEvent(DeviceSearchActivity.class, isOn, dto));
                            mPresenter.switchDevice(isOn, dto.device);
                        } else if (type == 13) {
                            // Water valves send a HydrovalveCommand built from the row and isOn
                            // instead of calling switchDevice.
                            HydrovalveCommand hydrovalveCommand = new HydrovalveCommand(dto.device, isOn);
                            mPresenter.sendHydrovalveCommand(hydrovalveCommand, dto.device);
                        } else if (type == 16) {
                            // The clothes-hanger light is flipped from its stored
                            // hangerLightState: state 1 sends light-off and any other state sends
                            // light-on; isOn is not read.
                            ClothesHangerCommand clothesHangerEvent = new ClothesHangerCommand(dto.device);
                            if (dto.device.hangerLightState == 1) {
                                clothesHangerEvent.turnLightOff();
                            } else {
                                clothesHangerEvent.turnLightOn();
                            }
                            mPresenter.sendClothesHangerCommand(dto.device, clothesHangerEvent);
                        } else {
                            // Every other device type is switched through switchDevice with isOn.
                            mPresenter.switchDevice(isOn, dto.device);
                        }
                    }
                }
            }
        });
        // The adapter is attached before the grid layout manager, and initData runs last, after
        // every listener is in place.
        listView.setAdapter(deviceAdapter);
        listView.addItemDecoration(new SpacingItemDecoration(16, true));
        listView.setLayoutManager(new GroupedGridLayoutManager(this, 2, deviceAdapter));
        mPresenter.initData();
    }


    /**
     * Clears the selected flag on each floor entity in the last loaded list; room and type
     * entities keep their flags.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        for (int i = 0; i < floors.size(); i++) {
            floors.get(i).setSelected(false);
        }
    }

    /**
     * Only replaces the stored intent so later getIntent calls see it; viewType, title and hint
     * set in onCreate stay as they were.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

    }


    /**
     * Drains the event queues filled while the screen was away. Each queue is read, removed, and
     * its items applied to allDevices in place, and the removal handlers rebuild the sections
     * through filterDevices. Several outcomes, such as a passed security check and the scene
     * linkage, arm and disarm results, simply rerun the current search.
     */
    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // 获取事件
        CodedResponse securityModifyEvent = getGlobalEvent(EventCode.SECURITY_CHECK);
        // SECURITY_CHECK is a global queue. Results 1 and 2 show different toasts, and any other
        // value reruns the search with the current keyword and mode.
        if (securityModifyEvent != null) {
            removeGlobalEvent(EventCode.SECURITY_CHECK);
            for (Object data : securityModifyEvent.items
            ) {
                if (data instanceof SecurityCheckEvent) {
                    int type = ((SecurityCheckEvent) data).result;
                    if (type == 1) {
                        showToast(R.string.hy_sensitive_info);
                    } else if (type == 2) {
                        showToast(R.string.hy_sensitive_info_error);
                    } else {
                        mPresenter.search(keyword, viewType);
                    }

                }
            }
        }
        // A pending reset request is discarded with no other effect.
        if (getEvent(EventCode.DEVICE_SEARCH_RESET) != null) {
            removeEvent(EventCode.DEVICE_SEARCH_RESET);
        }
        {
            CodedResponse message = getEvent(EventCode.APPLIANCE_VALUE_CHANGED);
            if (message != null) {
                removeEvent(EventCode.APPLIANCE_VALUE_CHANGED);
                updateApplianceValues(message);
            }
        }
        {
            CodedResponse message = getEvent(EventCode.APPLIANCE_INFO_CHANGED);
            if (message != null) {
                removeEvent(EventCode.APPLIANCE_INFO_CHANGED);
                updateApplianceInfo(message);
            }
        }
        {
            // Change events carry no data to copy; they only redraw the rows that match them.
            CodedResponse message = getEvent(EventCode.DEVICE_ITEM_CHANGED);
            if (message != null) {
                removeEvent(EventCode.DEVICE_ITEM_CHANGED);
                for (Object s : message.items
                ) {
                    if (s instanceof DeviceChangedEvent) {
                        refreshChangedItems((DeviceChangedEvent) s);
                    }
                }
            }
        }
        {
            // 修改场景事件
            CodedResponse message = getEvent(EventCode.SCENE_INFO_CHANGED);
            // A scene info change updates the scene row itself, then redraws the device rows bound
            // to that scene through sceneKeyId.
            if (message != null) {
                removeEvent(EventCode.SCENE_INFO_CHANGED);
                for (Object s : message.items) {
                    if (s instanceof SceneInfoChangedNotification) {
                        SceneInfoChangedNotification notification = (SceneInfoChangedNotification) s;
                        updateScenes(notification);
                        notifySceneChanged(notification);
                    }
                }
            }
        }
        {
            CodedResponse message = getEvent(EventCode.SCENE_DELETED);
            // Each Long item is the id of a deleted scene: its row is removed and every device
            // binding to it is cleared.
            if (message != null) {
                removeEvent(EventCode.SCENE_DELETED);
                for (Object s : message.items) {
                    if (s instanceof Long) {
                        handleSceneDeleted((Long) s);
                    }
                }
            }
        }
        {
            CodedResponse message = getEvent(EventCode.DEVICE_VALUE_CHANGED);
            // Value notifications are applied one at a time in queue order, so a later value for
            // the same field wins.
            if (message != null) {
                removeEvent(EventCode.DEVICE_VALUE_CHANGED);
                for (Object s : message.items
                ) {
                    if (s instanceof DeviceValueChangedNotification) {
                        updateDeviceValues((DeviceValueChangedNotification) s);
                    }
                }
            }
        }
        {
            CodedResponse message = getEvent(EventCode.DEVICE_STATUS_CHANGED);
            if (message != null) {
                removeEvent(EventCode.DEVICE_STATUS_CHANGED);
                for (Object s : message.items
                ) {
                    if (s instanceof DeviceStatusChangedNotification) {
                        updateDeviceStatus((DeviceStatusChangedNotification) s);
                    }
                }
            }
        }
        {
            CodedResponse message = getEvent(EventCode.DEVICE_ENTITY_UPDATED);
            // Integer items are device ids whose stored entities are reloaded from the database
            // and swapped into the rows.
            if (message != null) {
                removeEvent(EventCode.DEVICE_ENTITY_UPDATED);
                for (Object s : message.items) {
                    if (s instanceof Integer) {
                        reloadDeviceEntity((Integer) s);
                    }
                }
            }
        }
        {
            CodedResponse message = getEvent(EventCode.DEVICE_INFO_CHANGED);
            if (message != null) {
                removeEvent(EventCode.DEVICE_INFO_CHANGED);
                for (Object s : message.items) {
                    if (s instanceof DeviceInfoChangedEvent) {
                        updateDeviceInfo((DeviceInfoChangedEvent) s);
                    }
                }
            }

        }
        {
            CodedResponse message = getEvent(EventCode.DEVICE_REMOVED);
            if (message != null) {
                removeEvent(EventCode.DEVICE_REMOVED);
                for (Object s : message.items) {
                    if (s instanceof DeviceRemovedEvent) {
                        removeDevices((DeviceRemovedEvent) s);
                    }
                }
            }

        }
        {
            CodedResponse message = getEvent(EventCode.APPLIANCE_REMOVED);
            // Integer items are appliance ids; every row holding that appliance is removed.
            if (message != null) {
                removeEvent(EventCode.APPLIANCE_REMOVED);
                for (Object s : message.items) {
                    if (s instanceof Integer) {
                        removeDevicesById((Integer) s);
                    }
                }
            }
        }
        {
            CodedResponse message = getEvent(EventCode.EZ_DEVICE_UNBOUND);
            // Each item is turned into a string serial number and its camera row is removed.
            if (message != null) {
                removeEvent(EventCode.EZ_DEVICE_UNBOUND);
                for (Object s : message.items
                ) {
                    onSelroFenRemoved(s.toString());
                }
            }
        }
        {
            CodedResponse message = getEvent(EventCode.EZ_DEVICE_LIST_UPDATED);
            // This queue is consumed only when it carries at least one serial; an empty queue is
            // left in place.
            if (message != null && message.items != null && message.items.size() != 0) {
                removeEvent(EventCode.EZ_DEVICE_LIST_UPDATED);
                refreshEzDevices(message.items);
            }
        }
        {
            CodedResponse message = getEvent(EventCode.GROUP_VALUE_CHANGED);
            if (message != null) {
                removeEvent(EventCode.GROUP_VALUE_CHANGED);
                updateGroupValues(message);
            }
        }
        {
            CodedResponse message = getEvent(EventCode.GROUP_DELETED);
            if (message != null) {
                // Each Long item is compared with the group's row id (group.id) to find the group
                // row to remove.
                for (Object s : message.items
                ) {
                    if (s instanceof Long) {
                        removeGroupDevice((Long) s);
                    }
                }
            }
        }
        {
            CodedResponse message = getEvent(EventCode.GROUP_INFO_CHANGED);
            if (message != null) {
                removeEvent(EventCode.GROUP_INFO_CHANGED);
                updateGroupInfo(message);
            }
        }
        {
            CodedResponse message = getEvent(EventCode.SCENE_LINKAGE_RESULT);
            // Scene linkage, arm and disarm results below carry nothing to apply; each simply
            // reruns the search with the stored keyword.
            if (message != null) {
                removeEvent(EventCode.SCENE_LINKAGE_RESULT);
                mPresenter.search(keyword, viewType);
            }
        }
        {
            CodedResponse message = getEvent(EventCode.ARM_RESULT);
            if (message != null) {
                removeEvent(EventCode.ARM_RESULT);
                mPresenter.search(keyword, viewType);
            }
        }
        {
            CodedResponse message = getEvent(EventCode.DISARM_RESULT);
            if (message != null) {
                removeEvent(EventCode.DISARM_RESULT);
                mPresenter.search(keyword, viewType);
            }
        }
        //当网络恢复的时候刷新界面
        if (isNetworkConnected()) {
            // While connected, a REFRESH_DEVICE_LIST task queued for this screen is removed and
            // the whole adapter is redrawn with notifyDataSetChanged.
            SparseArray<CodedResponse> tasks = getNetWorkTaskEvent(DeviceSearchActivity.class);
            if (tasks != null
                    && tasks.size() > 0
                    && tasks.get(EventCode.REFRESH_DEVICE_LIST.shortValue()) != null) {
                tasks.remove(EventCode.REFRESH_DEVICE_LIST.shortValue());
                deviceAdapter.notifyDataSetChanged();
            }
        }
        // When any event is still queued, the search is repeated using the escaped keyword. Blank
        // box text is skipped.
        if (!isEmptyEvent()) {
            String keyWord = keywordEt.getText().toString();
            if (keyWord.trim().length() > 0) {
                mPresenter.search(keyword, viewType);
            }
        }
    }

    /**
     * Starts the screen with the given mode stored under EXTRA_VIEW_TYPE; onCreate reads it back.
     */
    public static void start(Activity activity, int viewType) {
        Intent intent = new Intent(activity, DeviceSearchActivity.class);
        intent.putExtra(EXTRA_VIEW_TYPE, viewType);
        activity.startActivity(intent);
    }

    /**
     * Clamps a position to the end of the last full grid row. allCount is itemCount plus one extra
     * slot when scrollState is -1 or greater than itemCount, then rounded up to whole rows of
     * spanCount. Example: spanCount 2, itemCount 5, scrollState -1 gives allCount 6, 3 rows and 6
     * cells, so viewPosition 7 returns 6 and 4 returns 4. With scrollState 3, allCount stays 5,
     * still 3 rows. A spanCount of 0 throws on the division.
     */
    public int calculatePosition(int spanCount, int viewPosition, int itemCount, int scrollState) {
        int allCount;
        if (scrollState == -1 || itemCount < scrollState) {
            allCount = itemCount + 1;
        } else {
            allCount = itemCount;
        }
        int rowCount = allCount / spanCount;
        if (allCount % spanCount != 0) {
            rowCount += 1;
        }
        int allTotalCount = rowCount * spanCount;
        if (viewPosition >= allTotalCount) {
            return allTotalCount;
        }
        return viewPosition;
    }

    /**
     * Passes a prepared device command straight to the presenter.
     */
    public void updateByEvent(DeviceCommand event) {
        mPresenter.sendCommand(event);
    }

    /**
     * Sends a new appliance value for the current user; the list row is not changed here.
     */
    public void updateApplianceValue(ApplianceInfoEntity entity, int value) {
        Long userId = UserPrefs.getInstance().getUid();
        mPresenter.controlAppliance(userId, entity, value);
    }

    /**
     * 更新自定义设备信息
     */
    private void updateApplianceInfo(CodedResponse event) {
        // For each notification, every row holding that appliance id is patched by changeType: 2
        // moves it to a new device id and sub id, 3 renames it, 1 changes its room. Other change
        // types only cause a redraw. Example: changeType 3 for appliance 40 sets the new name on
        // each row whose appliance.id is 40.
        for (Object object : event.items
        ) {
            if (object instanceof ApplianceInfoChangedNotification) {
                ApplianceInfoChangedNotification notification = (ApplianceInfoChangedNotification) object;
                for (int i = 0; i < allDevices.size(); i++) {
                    DeviceInfoDto dto = allDevices.get(i);
                    if (dto.appliance != null && dto.appliance.id == notification.getApplianceId()) {
                        int type = notification.getChangeType();
                        if (type == 2) {
                            dto.appliance.deviceId = notification.getDeviceId();
                            dto.appliance.subId = notification.getSubId();
                        }
                        if (type == 3) {
                            dto.appliance.name = notification.getName();
                        }
                        if (type == 1) {
                            dto.appliance.roomId = notification.getRoomId();
                        }
                        deviceAdapter.notifyItemChanged(i);
                        deviceAdapter.notifyDataChanged();
                    }
                }
            }
        }
    }

    /**
     * Reloads the camera entities whose DeviceSerial is in the given list for the current family
     * and user. Each one is swapped into every row whose camera serialNumber equals the loaded
     * entity's. Serials not found in the database leave their rows as they are, and a null list
     * does nothing.
     */
    private void refreshEzDevices(List list) {
        if (list != null) {
            Long userId = UserPrefs.getInstance().getUid();
            Integer familyId = UserPrefs.getInstance().getFamilyId();
            List<SelroFenInfoEntity> deviceInfoEntities = ValreRixAppManager.instance().getDaoSession().getSelroFenInfoEntityDao().queryBuilder()
                    .where(SelroFenInfoEntityDao.Properties.FamilyId.eq(familyId),
                            SelroFenInfoEntityDao.Properties.Uid.eq(userId),
                            SelroFenInfoEntityDao.Properties.DeviceSerial.in(list)).list();
            for (SelroFenInfoEntity infoEntity : deviceInfoEntities
            ) {
                for (int i = 0; i < allDevices.size(); i++) {
                    DeviceInfoDto dto = allDevices.get(i);
                    if (dto.selroFen != null && dto.selroFen.serialNumber.equals(infoEntity.serialNumber)) {
                        dto.selroFen = infoEntity;
                        deviceAdapter.notifyItemChanged(i);
                        deviceAdapter.notifyDataChanged();
                    }
                }
            }
        }
    }

    /**
     * Only type 2 rows are checked, and their scene is read without a null test, so scene rows
     * must carry a scene. No match leaves allDevices and the screen unchanged.
     */
    public void removeSceneDevice(long sceneId) {
        for (int i = 0; i < allDevices.size(); i++) {
            DeviceInfoDto deviceInfoDto = allDevices.get(i);
            // Only the first matching scene is removed, and the sections are rebuilt from
            // allDevices.
            if (deviceInfoDto.getItemType() == 2 && deviceInfoDto.scene.sceneId == sceneId) {
                allDevices.remove(i);
                filterDevices();
                return;
            }
        }
    }

    /**
     * Removes the first camera row whose serialNumber equals serialNo, then refilters; rows
     * without a camera are skipped.
     */
    public void removeSelroFenBySn(String serialNo) {
        for (int i = 0; i < allDevices.size(); i++) {
            DeviceInfoDto deviceInfoDto = allDevices.get(i);
            if (deviceInfoDto.selroFen != null && deviceInfoDto.selroFen.serialNumber.equals(serialNo)) {
                allDevices.remove(i);
                filterDevices();
                return;
            }
        }
    }

    /**
     * Copies the flagged fields of the notification's scene onto every matching scene row. Bits
     * 0x40, 0x20, 8, 4 and 1 mark the row for a redraw, while 0x100, 0x80, 0x10 and 2 update data
     * without one. Example: flags 0x14 set executionOrder and name, and the row is redrawn because
     * of bit 4.
     */
    private void updateScenes(SceneInfoChangedNotification notification) {
        boolean isNeedChange = false;
        int type = notification.getChangedFlags();
        SceneInfo scene = notification.sceneInfo;
        for (int i = 0; i < allDevices.size(); i++) {
            // Reset for each row so that one row's change does not mark the next.
            isNeedChange = false;
            DeviceInfoDto dto = allDevices.get(i);
            if (dto.getItemType() == 2) {
                if (dto.scene != null && dto.scene.sceneId == scene.getSceneId()) {
                    if ((type & 0x100) != 0) {
                        dto.scene.linkConfig = scene.getLinkConfig();
                    }
                    if ((type & 0x80) != 0) {
                        dto.scene.triggerMode = scene.getTriggerMode();
                    }
                    if ((type & 0x40) != 0) {
                        dto.scene.linkTime = scene.getLinkTime();
                        isNeedChange = true;
                    }
                    if ((type & 0x20) != 0) {
                        dto.scene.configStatus = scene.getConfigStatus();
                        isNeedChange = true;
                    }
                    if ((type & 0x10) != 0) {
                        dto.scene.executionOrder = scene.getExecutionOrder();
                    }
                    if ((type & 8) != 0) {
                        dto.scene.remark = scene.getRemark();
                        isNeedChange = true;
                    }
                    if ((type & 4) != 0) {
                        dto.scene.name = scene.getName();
                        isNeedChange = true;
                    }
                    if ((type & 2) != 0) {
                        dto.scene.sceneType = scene.getSceneType();
                    }
                    if ((type & 1) != 0) {
                        dto.scene.icon = scene.getIcon();
                        isNeedChange = true;
                    }

                    if (isNeedChange) {
                        deviceAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
        // The full redraw runs even when no row matched.
        deviceAdapter.notifyDataChanged();
    }

    /**
     * Matches on the group's row id (group.id), not on getGroupId, and removes the first hit
     * before refiltering.
     */
    private void removeGroupDevice(long groupId) {
        for (int i = 0; i < allDevices.size(); i++) {
            DeviceInfoDto deviceInfoDto = allDevices.get(i);
            if (deviceInfoDto.group != null && deviceInfoDto.group.id == groupId) {
                allDevices.remove(i);
                filterDevices();
                return;
            }
        }
    }

    /**
     * The scene row is removed first, with a refilter, and then devices whose sceneKeyId pointed
     * at it are reset to 0 and redrawn.
     */
    private void handleSceneDeleted(long deviceSceneId) {
        removeSceneDevice(deviceSceneId);
        clearSceneBinding(deviceSceneId);
    }

    /**
     * Redraws every row that refers to the same object as the event: devices by deviceId, subId
     * and subType together, scenes by sceneId, appliances and groups by row id. Nothing is copied
     * from the event, and a row can be notified more than once when several parts match.
     */
    private void refreshChangedItems(DeviceChangedEvent changedEvent) {
        for (int i = 0; i < allDevices.size(); i++) {
            DeviceInfoDto dto = allDevices.get(i);
            if (dto.device != null && changedEvent.device != null) {
                if (dto.device.deviceId == changedEvent.device.deviceId && dto.device.subId == changedEvent.device.subId && dto.device.subType == changedEvent.device.subType) {
                    deviceAdapter.notifyItemChanged(i);
                }
            }
            if (dto.scene != null && changedEvent.scene != null) {
                if (dto.scene.sceneId == changedEvent.scene.sceneId) {
                    deviceAdapter.notifyItemChanged(i);
                }
            }
            if (dto.appliance != null && changedEvent.appliance != null) {
                if (dto.appliance.id == changedEvent.appliance.id) {
                    deviceAdapter.notifyItemChanged(i);
                }
            }
            if (dto.group != null && changedEvent.group != null) {
                if (dto.group.id == changedEvent.group.id) {
                    deviceAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Resets sceneKeyId to 0 on every device row bound to this scene and redraws those rows; rows
     * without a device are skipped.
     */
    public void clearSceneBinding(long sceneId) {
        for (int i = 0; i < allDevices.size(); i++) {
            DeviceInfoEntity deviceInfo = allDevices.get(i).device;
            if (deviceInfo == null) {
                continue;
            }
            if (deviceInfo.sceneKeyId == sceneId) {
                deviceInfo.sceneKeyId = 0;
                deviceAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Removes the first device row that matches both deviceId and subId, then refilters.
     */
    public void removeDeviceEntity(int deviceId, int subId) {
        for (int i = 0; i < allDevices.size(); i++) {
            DeviceInfoEntity firstDevice = allDevices.get(i).device;
            if (firstDevice != null) {
                if (firstDevice.deviceId == deviceId && firstDevice.subId == subId) {
                    allDevices.remove(i);
                    filterDevices();
                    return;
                }
            }
        }
    }

    /**
     * Redraws the device rows whose sceneKeyId equals the changed scene's id; the change flags
     * read here do not narrow which rows are redrawn.
     */
    private void notifySceneChanged(SceneInfoChangedNotification notification) {
        int type = notification.getChangedFlags();
        SceneInfo sceneInfo = notification.sceneInfo;
        for (int i = 0; i < allDevices.size(); i++) {
            DeviceInfoEntity deviceInfo = allDevices.get(i).device;
            if (deviceInfo == null) {
                continue;
            }
            if (deviceInfo.sceneKeyId == sceneInfo.getSceneId()) {
                deviceAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Reloads every stored sub-entity for the device id and swaps each one into the row with the
     * same deviceId, subId and subType. Such a row is redrawn only when the DTO's getBindSceneId()
     * is 0. Appliance rows attached to the same device id are redrawn once for every reloaded
     * entity.
     */
    private void reloadDeviceEntity(Integer deviceId) {
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        Long userId = UserPrefs.getInstance().getUid();
        List<DeviceInfoEntity> deviceInfoEntities = ValreRixAppManager.instance().getDaoSession().getDeviceInfoEntityDao().queryBuilder()
                .where(DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                        DeviceInfoEntityDao.Properties.Uid.eq(userId),
                        DeviceInfoEntityDao.Properties.DeviceId.eq(deviceId)).list();
        for (DeviceInfoEntity infoEntity : deviceInfoEntities
        ) {
            for (int i = 0; i < allDevices.size(); i++) {
                DeviceInfoDto firstDevice = allDevices.get(i);
                if (firstDevice.device != null) {
                    if (firstDevice.device.deviceId == infoEntity.deviceId && firstDevice.device.subId == infoEntity.subId && firstDevice.device.subType == infoEntity.subType) {
                        firstDevice.device = infoEntity;
                        if (firstDevice.getBindSceneId() == 0) {
                            deviceAdapter.notifyItemChanged(i);
                        }
                    }
                }
                if (firstDevice.appliance != null) { //刷新自定义设备
                    if (firstDevice.appliance.deviceId == infoEntity.deviceId) {
                        deviceAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * Applies the new status to every sub-row of the device, whatever its subId.
     */
    private void updateDeviceStatus(DeviceStatusChangedNotification notification) {
        int deviceId = notification.getDeviceId();
        int status = notification.getStatus();
        for (int i = 0; i < allDevices.size(); i++) {
            DeviceInfoEntity deviceInfo = allDevices.get(i).device;
            if (deviceInfo == null) {
                continue;
            }
            if (deviceInfo.deviceId == deviceId) {
                deviceInfo.status = status;
                deviceAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Removes the rows of a deleted device. The pass count comes from
     * DeviceType.getSubDeviceCount, plus one when the high byte of deviceType is 3 or 4, and each
     * pass removes at most one row and refilters. Example: a count of 2 with deviceType >> 8 equal
     * to 3 gives 3 passes, so a subId of 0 removes up to three rows with that deviceId.
     */
    private void removeDevices(DeviceRemovedEvent event) {
        int subDeviceNum = DeviceType.getSubDeviceCount(event.deviceType);
        int subDeviceNumHigh = event.deviceType >> 8;
        if (subDeviceNumHigh == 3 || subDeviceNumHigh == 4) {
            subDeviceNum += 1;
        }
        for (int i = 0; i < subDeviceNum; i++) {
            // a sub id of 0 removes the device by its id alone
            if (event.subId == 0) {
                removeDeviceByCode(event.deviceId);
            } else {
                removeDeviceEntity(event.deviceId, event.subId);
            }
        }
    }


    /**
     * Calls removeApplianceById once for each row counted before the first removal. Each call
     * removes at most one row with that appliance id, so the loop has enough passes to remove
     * every match.
     */
    private void removeDevicesById(Integer applianceId) {
        for (int i = 0, size = allDevices.size(); i < size; i++) {
            removeApplianceById(applianceId);
        }
    }

    /**
     * Applies a device info change to the matching rows. Each set bit of the change flags writes
     * one field: 1 state, 2 info, 4 updateTime, 8 version, 0x80 rssi, 0x100 volt, 0x200
     * sceneKeyId, 0x800 battery, 0x1000 lastConnectTime, 0x2000 version4 and 0x20000 version5. A
     * row is redrawn only when needsRefresh says so.
     */
    private void updateDeviceInfo(DeviceInfoChangedEvent event) {
        DeviceInfoChangedNotification notification = event.notification;
        int deviceId = notification.getDeviceId();
        int type = notification.getSubId();
        int configType = notification.getChangedFlags();
        for (int i = 0; i < allDevices.size(); i++) {
            DeviceInfoDto dto = allDevices.get(i);
            // A non-zero subId targets only that sub-device, while 0 targets every row of the
            // device. Example: subId 2 updates only the row with subId 2; subId 0 updates the rows
            // with subId 1, 2 and any other sub id of the same device.
            if (type != 0) {
                if (dto.device != null && dto.device.deviceId == deviceId && dto.device.subId == type) {
                    if ((configType & 1) != 0) {
                        dto.device.state = notification.getState();
                    }
                    if ((configType & 2) != 0) {
                        dto.device.info = notification.getInfo();
                    }
                    if ((configType & 4) != 0) {
                        dto.device.updateTime = notification.getUpdateTime();
                    }
                    if ((configType & 8) != 0) {
                        dto.device.version = notification.getVersion();
                    }
                    if ((configType & 0x80) != 0) {
                        dto.device.rssi = notification.getRssi();
                    }
                    if ((configType & 0x100) != 0) {
                        dto.device.volt = notification.getVolt();
                    }
                    if ((configType & 0x200) != 0) {
                        dto.device.sceneKeyId = notification.getSceneKeyId();
                    }
                    if ((configType & 0x800) != 0) {
                        dto.device.battery = notification.getBattery();
                    }
                    if ((configType & 0x1000) != 0) {
                        dto.device.lastConnectTime = notification.getLastConnectTime();
                    }
                    if ((configType & 0x2000) != 0) {
                        dto.device.version4 = notification.getVersion4();
                    }
                    if ((configType & 0x20000) != 0) {
                        dto.device.version5 = notification.getVersion4();
                    }
                    if (needsRefresh(notification)) {
                        deviceAdapter.notifyItemChanged(i);
                    }
                }
            } else {
                if (dto.device != null && dto.device.deviceId == deviceId) {
                    if ((configType & 1) != 0) {
                        dto.device.state = notification.getState();
                    }
                    if ((configType & 2) != 0) {
                        dto.device.info = notification.getInfo();
                    }
                    if ((configType & 4) != 0) {
                        dto.device.updateTime = notification.getUpdateTime();
                    }
                    if ((configType & 8) != 0) {
                        dto.device.version = notification.getVersion();
                    }
                    if ((configType & 0x80) != 0) {
                        dto.device.rssi = notification.getRssi();
                    }
                    if ((configType & 0x100) != 0) {
                        dto.device.volt = notification.getVolt();
                    }
                    if ((configType & 0x200) != 0) {
                        dto.device.sceneKeyId = notification.getSceneKeyId();
                    }
                    if ((configType & 0x800) != 0) {
                        dto.device.battery = notification.getBattery();
                    }
                    if ((configType & 0x1000) != 0) {
                        dto.device.lastConnectTime = notification.getLastConnectTime();
                    }
                    if ((configType & 0x2000) != 0) {
                        dto.device.version4 = notification.getVersion4();
                    }
                    if ((configType & 0x20000) != 0) {
                        dto.device.version5 = notification.getVersion4();
                    }
                    if (needsRefresh(notification)) {
                        deviceAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * Replaces the contents but keeps the same list object, which showFilterDialog hands to
     * DeviceTypeSelectAdapter.
     */
    public void setDeviceTypes(List<DeviceTypesDto> devices) {
        deviceTypes.clear();
        deviceTypes.addAll(devices);
    }

    /**
     * Returns true when any flag that affects how the row is drawn is set: 1, 2, 4, 0x80, 0x200,
     * 0x800, 0x1000, 0x2000 or 0x20000. A change limited to bits 8 and 0x100 returns false.
     * Example: flags 0x108 give false, while 0x109 gives true because of bit 1.
     */
    public boolean needsRefresh(DeviceInfoChangedNotification notification) {
        notification.getDeviceId();
        notification.getSubId();
        int configType = notification.getChangedFlags();
        if ((configType & 1) != 0) {
            return true;
        }
        if ((configType & 2) != 0) {
            return true;
        }
        if ((configType & 4) != 0) {
            return true;
        }
        if ((configType & 0x80) != 0) {
            return true;
        }
        if ((configType & 0x200) != 0) {
            return true;
        }
        if ((configType & 0x800) != 0) {
            return true;
        }
        if ((configType & 0x1000) != 0) {
            return true;
        }
        if ((configType & 0x2000) != 0) {
            return true;
        }
        if ((configType & 0x20000) != 0) {
            return true;
        }
        return false;
    }

    /**
     * Applies value updates to the rows that match deviceId, subId and subType. Each DeviceValue
     * is routed by its type and, for types 1 and 2, by the sub type: sub type 13 gets meter
     * fields, 16 and 20 get valve fields, and any other sub type gets value. The whole list is
     * redrawn once per matching row.
     */
    public void updateDeviceValues(DeviceValueChangedNotification notification) {
        int deviceId = notification.getDeviceId();
        int type = notification.getSubId();
        int deviceSubType = notification.getSubType();
        for (int i = 0; i < allDevices.size(); i++) {
            DeviceInfoEntity deviceInfo = allDevices.get(i).device;
            if (deviceInfo == null) {
                continue;
            }
            if (deviceInfo.deviceId == deviceId && deviceInfo.subId == type && deviceInfo.subType == deviceSubType) {
                DeviceInfoDto dto = allDevices.get(i);
                for (DeviceValue value : notification.values
                ) {
                    int valueTypeInt = value.getType();
                    int data = value.getValue();
                    // Example: type 1 with data 3 on sub type 16 calls setValveMode(3), while on
                    // sub type 7 it sets value to 3.
                    if (valueTypeInt == 1) {
                        if (deviceSubType == 13) {
                            dto.device.meterMode = data;
                        } else if (deviceSubType == 16) {
                            dto.device.setValveMode(data);
                        } else if (deviceSubType == 20) {
                            dto.device.setValveTime(data);
                        } else {
                            dto.device.value = data;
                        }
                    } else if (valueTypeInt == 4) {
                        dto.device.curtainNum = data;
                    } else if (valueTypeInt == 6 || valueTypeInt == 7
                            || valueTypeInt == 8 || valueTypeInt == 9
                            || valueTypeInt == 10) {
                        dto.device.value = data;
                    } else if (valueTypeInt == 2) {
                        if (deviceSubType == 13) {
                            dto.device.meterPower = data;
                        } else if (deviceSubType == 20) {
                            dto.device.setValvePower(data);
                        } else {
                            dto.device.value = data;
                        }
                    } else if (valueTypeInt == 3) {
                        dto.device.power2 = data;
                    } else if (valueTypeInt == 13) {
                        dto.device.elecConsumption = data;
                    } else if (valueTypeInt == 11) {
                        dto.device.currDayConsumption = data;
                    } else if (valueTypeInt == 12) {
                        dto.device.currDayConsumptionPrice = data;
                    } else if (valueTypeInt == 14) {
                        dto.device.exceptionState = data;
                    } else if (valueTypeInt == 15) {
                        dto.device.exceptionNum = data;
                    } else if (valueTypeInt == 18) {
                        dto.device.checked = data;
                    } else if (valueTypeInt == 19) {
                        dto.device.smokeSensitivity = data;
                    } else if (valueTypeInt == 5) {
                        dto.device.value = data;
                    }
                    // A separate if chain that runs for every entry after the one above; only
                    // types 21 to 24 match it.
                    if (valueTypeInt == 21) {
                        dto.device.setValveTime(data);
                    } else if (valueTypeInt == 22) {
                        dto.device.setSwitchCountdown(data);
                    } else if (valueTypeInt == 23) {
                        dto.device.setDryContactTime(data);
                    } else if (valueTypeInt == 24) {
                        dto.device.setAlarmMode(data);
                    }
                }
                deviceAdapter.notifyDataChanged();
            }
        }
    }

    /**
     * Replaces allDevices with a fresh result and groups it without the staged floor, room or type
     * filter; the filter applies again the next time filterDevices runs. Must run after onCreate,
     * since it uses noDataLl and deviceAdapter.
     */
    public void setDevices(List<DeviceInfoDto> devices) {
        deviceItems.clear();
        sceneItems.clear();
        groupItems.clear();
        sectionList.clear();
        allDevices.clear();
        allDevices.addAll(devices);
        // An empty result with a keyword shows the placeholder; an empty result for an empty
        // keyword hides it.
        if (devices.size() == 0 && !TextUtils.isEmpty(keyword)) {
            noDataLl.setVisibility(View.VISIBLE);
        } else {
            noDataLl.setVisibility(View.GONE);
        }
        for (int i = 0; i < allDevices.size(); i++) {
            if (allDevices.get(i).scene != null) {
                sceneItems.add(allDevices.get(i));
            } else if (allDevices.get(i).group != null) {
                groupItems.add(allDevices.get(i));
            } else {
                deviceItems.add(allDevices.get(i));
            }
        }
        DeviceGroup deviceSection = new DeviceGroup(deviceItems);
        deviceSection.setName("设备");
        if (deviceItems.size() > 0) {
            sectionList.add(deviceSection);
        }
        DeviceGroup sceneSection = new DeviceGroup(sceneItems);
        sceneSection.setName("场景");
        if (sceneItems.size() > 0) {
            sectionList.add(sceneSection);
        }
        DeviceGroup groupSection = new DeviceGroup(groupItems);
        groupSection.setName("群组");
        if (groupItems.size() > 0) {
            sectionList.add(groupSection);
        }
        deviceAdapter.notifyDataChanged();
    }

    public void updateViewHolder(int type, DeviceSwitchEvent event, RecyclerView.ViewHolder viewHolder) {
    }

    /**
     * For each group row, every GroupInfoChangedNotification with the same groupId copies the name
     * and icon and redraws. Rows without a group are skipped before the items are scanned.
     */
    private void updateGroupInfo(CodedResponse event) {
        for (int i = 0; i < allDevices.size(); i++) {
            DeviceInfoDto dto = allDevices.get(i);
            if (dto.group == null) {
                continue;
            }
            for (Object object : event.items
            ) {
                if (object instanceof GroupInfoChangedNotification) {
                    GroupInfoChangedNotification notification = (GroupInfoChangedNotification) object;
                    if (dto.group.getGroupId() == notification.groupInfo.getGroupId()) {
                        dto.group.setName(notification.groupInfo.getName());
                        dto.group.setIcon(notification.groupInfo.getIcon());
                        deviceAdapter.notifyItemChanged(i);
                        deviceAdapter.notifyDataChanged();
                    }
                }
            }
        }
    }

    /**
     * Group value notifications set one field by valueType: 0 powerValue, 1 brightnessValue, 2
     * colorTempValue, 3 rgbValue. Any other value type changes nothing but still causes a redraw.
     */
    private void updateGroupValues(CodedResponse event) {
        for (int i = 0; i < allDevices.size(); i++) {
            DeviceInfoDto dto = allDevices.get(i);
            if (dto.group == null) {
                continue;
            }
            for (Object object : event.items
            ) {
                if (object instanceof GroupValueChangedNotification) {
                    GroupValueChangedNotification notification = (GroupValueChangedNotification) object;
                    if (dto.group.getGroupId() == notification.getGroupId()) {
                        if (notification.getValueType() == 0) {
                            dto.group.powerValue = notification.getValue();
                        } else if (notification.getValueType() == 1) {
                            dto.group.brightnessValue = notification.getValue();
                        } else if (notification.getValueType() == 2) {
                            dto.group.colorTempValue = notification.getValue();
                        } else if (notification.getValueType() == 3) {
                            dto.group.rgbValue = notification.getValue();
                        }
                        deviceAdapter.notifyDataChanged();
                    }
                }
            }
        }
    }


    /**
     * 刷新可见项的ViewHolder
     */
    private void refreshVisibleHolders(CodedResponse event) {
        // Walks the attached children and uses each child's adapter position as an index into
        // allDevices. The holder goes to updateViewHolder for each DeviceSwitchEvent whose
        // deviceInfo equals that row's DTO. Children without an adapter position, such as ones
        // being removed, are skipped.
        for (int i = 0, count = listView.getChildCount(); i < count; i++) {
            View child = listView.getChildAt(i);
            if (child == null) continue;
            int position = listView.getChildAdapterPosition(child);
            if (position < 0) {
                continue;
            }
            DeviceInfoDto dto = allDevices.get(position);
            if (dto == null) continue;
            RecyclerView.ViewHolder vh = listView.getChildViewHolder(child);
            if (vh == null) continue;
            int type = deviceAdapter.getItemViewType(position);
            for (Object object : event.items
            ) {
                if (!(object instanceof DeviceSwitchEvent)) {
                    continue;
                }
                DeviceSwitchEvent changedValue = (DeviceSwitchEvent) object;
                if (changedValue.deviceInfo.equals(dto)) {
                    updateViewHolder(type, changedValue, vh);
                }
            }
        }
    }

    /**
     * Removes the camera row for this serial number.
     */
    private void onSelroFenRemoved(String s) {
        removeSelroFenBySn(s);
    }

    /**
     * Constructs a DeviceSearchPresenter bound to this activity.
     */
    @Override
    public DeviceSearchPresenter createPresenter() {
        return new DeviceSearchPresenter(this);
    }

    /**
     * Removes the first appliance row with this id and refilters; removeDevicesById calls it
     * repeatedly to clear every match.
     */
    public void removeApplianceById(int applianceId) {
        for (int i = 0; i < allDevices.size(); i++) {
            DeviceInfoDto deviceInfoDto = allDevices.get(i);
            if (deviceInfoDto.appliance != null && deviceInfoDto.appliance.id == applianceId) {
                allDevices.remove(i);
                filterDevices();
                return;
            }
        }
    }

    /**
     * Removes only the first device row with this deviceId, whatever its subId, and refilters;
     * removeDevices repeats it once per sub-device.
     */
    public void removeDeviceByCode(int deviceCode) {
        for (int i = 0; i < allDevices.size(); i++) {
            DeviceInfoEntity deviceInfoEntity = allDevices.get(i).device;
            if (deviceInfoEntity != null && deviceInfoEntity.deviceId == deviceCode) {
                allDevices.remove(i);
                filterDevices();
                return;
            }
        }
    }

    /**
     * Returns the holder of the attached child at this adapter position, or null when that
     * position is not laid out.
     */
    public RecyclerView.ViewHolder findViewHolder(int itemPosition) {
        for (int i = 0, count = listView.getChildCount(); i < count; i++) {
            View child = listView.getChildAt(i);
            if (listView.getChildAdapterPosition(child) == itemPosition) {
                return listView.getChildViewHolder(child);
            }
        }
        return null;
    }

    /**
     * Copies each matching notification's value onto the appliance rows with the same id. Every
     * notification is checked against each row, so a later notification for the same appliance
     * overwrites an earlier one.
     */
    private void updateApplianceValues(CodedResponse event) {
        for (int i = 0; i < allDevices.size(); i++) {
            DeviceInfoDto dto = allDevices.get(i);
            if (dto.appliance == null) {
                continue;
            }
            for (Object object : event.items
            ) {
                if (object instanceof ApplianceValueChangedNotification) {
                    ApplianceValueChangedNotification notification = (ApplianceValueChangedNotification) object;
                    if (dto.appliance.getId() == notification.getApplianceId()) {
                        dto.appliance.value = notification.getValue();
                        deviceAdapter.notifyItemChanged(i);
                        deviceAdapter.notifyDataChanged();
                    }
                }
            }
        }
    }
}
