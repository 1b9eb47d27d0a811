/*
 * Shows a grid of rows (devices, scenes, groups, appliances and SelroFen entries) that can be
 * filtered by room or category. Taps on a row, its more button or its switch each go to a control
 * page, a settings page or a command. A static starter fixes the scope in intent extras. onCreate
 * reads those extras, lets saved state override them, binds three RecyclerViews and asks
 * DeviceManagerPresenter for the rows and the room or type menu. updateDeviceList, showEmptyView,
 * setRoomList and setCategoryList take the loaded data, rewrite deviceList, roomList or
 * categoryList, and notify the matching adapter. selectCategory, together with the default and
 * select fields, decides which filter arguments every load passes; reloadDeviceList repeats the
 * same choice. On resume, queued events are drained one key at a time: each patches matching rows
 * in place, closes the screen, or triggers a full reload.
 */
package com.valrerix.smarthome.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.cat_eye.ui.FenmeNoPlayActivity;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SelroFenInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GroupDeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GroupInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.data.DeviceSubType;
import com.valrerix.smarthome.model.data.DeviceType;
import com.valrerix.smarthome.model.data.RgbApplianceValue;
import com.valrerix.smarthome.model.dto.DeviceCategoryTypeDto;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SelroFenInfoEntity;
import com.valrerix.smarthome.model.entity.GroupDeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.device.DeviceManagerPresenter;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ApplianceValueChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.DeviceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.DeviceStatusChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.DeviceValue;
import com.valrerix.smarthome.socket.entity.nano.DeviceValueChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.GroupInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.GroupStatusChangedNotification;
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
import com.valrerix.smarthome.ui.groups.GroupCwControlActivity;
import com.valrerix.smarthome.ui.groups.GroupRgbControlActivity;
import com.valrerix.smarthome.ui.groups.GroupSettingActivity;
import com.valrerix.smarthome.ui.scenes.SceneSettingActivity;
import com.valrerix.smarthome.ui.widget.DynamicGridLayoutManager;
import com.valrerix.smarthome.ui.widget.divider.CommonBottomDividerDecoration;
import com.valrerix.smarthome.ui.widget.divider.GridSpacingItemDecoration;
import com.valrerix.smarthome.ui.widget.view.ClickableRecyclerView;
import com.valrerix.smarthome.ui.widget.view.SlidingMenu;
import com.valrerix.smarthome.utils.ByteUtils;
import com.valrerix.smarthome.utils.RepeatClickUtils;

import app.core.notify.CodedResponse;
import app.event.BusEvent;
import app.event.BusEventKeys;
import app.socket.command.DeviceCommand;
import app.socket.command.HangerCommand;
import app.socket.command.ValveCommand;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.DeviceClickEvent;
import app.event.DeviceInfoChangedEvent;
import app.event.DeviceRefreshEvent;
import app.event.DeviceSwitchEvent;
import app.event.DeviceTypeChangedEvent;
import app.prefs.UserPrefs;
import app.model.group.SortRoomItem;
import com.valrerix.smarthome.R;
import app.ui.adapter.DeviceListAdapter2;
import app.ui.adapter.RoomMenuAdapter;
import app.ui.adapter.CategoryMenuAdapter;
import app.util.DeviceUtils;
import list.listener.OnItemSwipeListener;
import list.listener.OnItemClickListener;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen class. mPresenter is the base class's field; createPresenter builds a
 * DeviceManagerPresenter bound to this screen, and every load and command goes through it. The
 * fields fall into three groups: launch scope read in onCreate, views and adapters bound there,
 * and the row and menu lists the adapters display.
 */
public class DeviceManagerActivity extends AuthBaseActivity<DeviceManagerPresenter> {
    /**
     * Extra keys. onSaveInstanceState reuses the same strings as bundle keys, so onCreate reads
     * the launch intent and the restored bundle with one set of names.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_VIEW_TYPE = "view_type";
    public static final String EXTRA_DEFAULT_MENU = "default_menu";
    public static final String EXTRA_SELECT_CATEGORY = "select_category";
    public static final String EXTRA_DEFAULT_CATEGORY_GATEWAY = "default_category_gateway";
    public static final String EXTRA_DEFAULT_CATEGORY_ROOM = "default_category_room";
    public static final String EXTRA_DEFAULT_CATEGORY_SUB_TYPE = "default_category_sub_type";
    public static final String EXTRA_SELECT_CATEGORY_ROOM = "select_category_room";
    public static final String EXTRA_SELECT_CATEGORY_SUB_TYPE = "select_category_sub_type";
    public static final String EXTRA_SELECT_CATEGORY_GATEWAY = "select_category_gateway";
    public static final String EXTRA_DEVICE_INFO_DTO = "device_info_dto_key";
    public static final String EXTRA_DEVICE_TYPE = "device_type";
    /**
     * Values of selectCategory. In SELECT_CATEGORY_DEVICE the room menu filters the list and the
     * sub type is fixed by the launch. In SELECT_CATEGORY_ROOM the type menu filters and the room
     * is fixed by the launch, as reloadDeviceList shows.
     */
    public static final int SELECT_CATEGORY_DEVICE = 1;
    public static final int SELECT_CATEGORY_ROOM = 2;
    /**
     * Sentinel for an absent int extra, used by defaultMenu and viewType. onCreate closes the
     * screen when viewType is still NO_VALUE after reading both the intent and the bundle.
     */
    public static final int NO_VALUE = -1;
    /**
     * Values of defaultMenu, one per scoped starter: startWithRoom sets MENU_ROOM,
     * startWithSubType sets MENU_TYPE and startWithGateway sets MENU_GATEWAY. Any of them hides
     * the room and type tabs at the end of onCreate.
     */
    public static final int MENU_ROOM = 1;
    public static final int MENU_TYPE = 2;
    public static final int MENU_GATEWAY = 3;
    /**
     * -1 means no filter for room, sub type and gateway. It equals the code of the head entry that
     * setRoomList and setCategoryList put first in each menu, so picking that entry clears the
     * filter.
     */
    public static final int UNSET_ROOM = -1;
    public static final int UNSET_SUB_TYPE = -1;
    public static final int UNSET_GATEWAY = -1;

    /**
     * Filled by the Dagger component built in onCreate and null before that inject call. Nothing
     * earlier in onCreate reads these DAO fields.
     */
    @Inject
    public DeviceInfoEntityDao deviceInfoEntityDao;

    /**
     * Handed out through getSortRoomInfoEntityDao.
     */
    @Inject
    public SortRoomInfoEntityDao sortRoomInfoEntityDao;

    /**
     * Read by updateEzDevices, which reloads SelroFen entries by serial number for the current
     * family id and uid.
     */
    @Inject
    public SelroFenInfoEntityDao selroFenInfoEntityDao;

    /**
     * Shown in the title bar. Falls back to the hy_device string when neither the intent nor the
     * saved state supplies a non-empty value.
     */
    public String title;
    /**
     * Launch scope. It stays NO_VALUE for start and the four appliance-list starters, and that
     * value is what makes the room and type tabs visible.
     */
    public int defaultMenu = NO_VALUE;

    /**
     * View references. All are bound by findViewById in onCreate after setContentView and are null
     * until then.
     */
    public ImageButton backBtn;
    public TextView titleTv;
    public TextView moreBtn;
    public SlidingMenu slidingMenu;
    /**
     * Filter tabs. Tapping one switches selectCategory, reloads the list and loads that tab's
     * menu.
     */
    public TextView roomTv, typeTv;
    public RecyclerView roomListView;
    public RecyclerView typeListView;
    /**
     * Device grid. Its layout manager is the DynamicGridLayoutManager set in onCreate, which
     * getGridSpanCount casts to GridLayoutManager.
     */
    public ClickableRecyclerView listView;

    /**
     * Empty-state block. showEmptyView shows it in place of the grid and updateDeviceList hides it
     * again.
     */
    public LinearLayout abnormalRootLl;
    public ImageView tipIv;
    public TextView tipTv;
    public ImageView menuHandlerIv;

    /**
     * Adapters built in onCreate over deviceList, roomList and categoryList. The code in this
     * class edits those lists itself and then calls the matching notify method.
     */
    public DeviceListAdapter2 deviceAdapter;
    public RoomMenuAdapter roomAdapter;
    public CategoryMenuAdapter typeAdapter;

    /**
     * Current filter mode, SELECT_CATEGORY_DEVICE or SELECT_CATEGORY_ROOM. The two tabs switch it,
     * and it is saved across recreation.
     */
    public int selectCategory = NO_VALUE;
    /**
     * The default* values come from the launch and never change after onCreate; the select* values
     * start equal to them and then follow menu taps. Loads pass the default value for the
     * dimension the launch fixed and the select value for the one the menu picks.
     */
    public int defaultCategoryRoom = UNSET_ROOM;
    public int defaultCategorySubType = UNSET_SUB_TYPE;
    public long defaultCategoryGateway = UNSET_GATEWAY;
    public int selectCategoryRoom = UNSET_ROOM;
    public int selectCategorySubType = UNSET_SUB_TYPE;
    public long selectCategoryGateway = UNSET_GATEWAY;
    /**
     * Chooses which starter's scope applies. It is set only from EXTRA_VIEW_TYPE and passed
     * unchanged to every presenter load. VIEW_TYPE_5 and VIEW_TYPE_6 also make
     * loadApplianceIfNeeded fetch appliances.
     */
    public int viewType = NO_VALUE;
    /**
     * VIEW_TYPE_1 comes from start, 2 from startWithRoom, 3 from startWithSubType and 4 from
     * startWithGateway. 5 comes from both startApplianceList starters and 6 from both
     * startAttachedApplianceList starters.
     */
    public static final int VIEW_TYPE_1 = 1;
    public static final int VIEW_TYPE_2 = 2;
    public static final int VIEW_TYPE_3 = 3;
    public static final int VIEW_TYPE_4 = 4;
    public static final int VIEW_TYPE_5 = 5;
    public static final int VIEW_TYPE_6 = 6;
    /**
     * The device whose appliances an appliance-list launch shows; null for the other starters.
     * Passed into every presenter load and compared by isCurrentDevice.
     */
    public DeviceInfoDto deviceInfoDto = null;
    /**
     * Rows of the grid. Handlers find a row by scanning this list for a matching id and use its
     * index for the adapter notify, so list indexes and adapter positions must stay aligned.
     */
    public ArrayList<DeviceInfoDto> deviceList = new ArrayList<>();
    /**
     * Menu entries for the type and room filters. setCategoryList and setRoomList rebuild them
     * whole, with a -1 no-filter entry first.
     */
    public ArrayList<DeviceCategoryTypeDto> categoryList = new ArrayList<>();
    public ArrayList<SortRoomItem> roomList = new ArrayList<>();
    /**
     * True only when a NewTask starter launched the screen. It shows the More button, which opens
     * DeviceMoreActivity for deviceInfoDto.
     */
    public boolean deviceType;


    /**
     * Unscoped launch: VIEW_TYPE_1 in device mode with no default menu, so both tabs show.
     * SINGLE_TOP lets an instance already on top take the intent in onNewIntent instead of
     * stacking a second screen.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, DeviceManagerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_1);
        intent.putExtra(EXTRA_SELECT_CATEGORY, SELECT_CATEGORY_DEVICE);
        activity.startActivity(intent);
    }

    /**
     * Scopes the screen to one category, passed as the default sub type. In device mode the room
     * menu then filters within that category.
     */
    public static void startWithSubType(Activity activity, String title, int category) {
        Intent intent = new Intent(activity, DeviceManagerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_3);
        intent.putExtra(EXTRA_DEFAULT_MENU, MENU_TYPE);
        intent.putExtra(EXTRA_SELECT_CATEGORY, SELECT_CATEGORY_DEVICE);
        intent.putExtra(EXTRA_DEFAULT_CATEGORY_SUB_TYPE, category);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivity(intent);
    }

    /**
     * Scopes the screen to one room code in room mode. The type menu then filters within that
     * room.
     */
    public static void startWithRoom(Activity activity, String title, int roomId) {
        Intent intent = new Intent(activity, DeviceManagerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_2);
        intent.putExtra(EXTRA_DEFAULT_MENU, MENU_ROOM);
        intent.putExtra(EXTRA_SELECT_CATEGORY, SELECT_CATEGORY_ROOM);
        intent.putExtra(EXTRA_DEFAULT_CATEGORY_ROOM, roomId);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivity(intent);
    }

    /**
     * Scopes the screen to one gateway id in room mode. The id goes in as a long extra and becomes
     * both defaultCategoryGateway and selectCategoryGateway.
     */
    public static void startWithGateway(Activity activity, String title, long gatewayId) {
        Intent intent = new Intent(activity, DeviceManagerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_4);
        intent.putExtra(EXTRA_SELECT_CATEGORY, SELECT_CATEGORY_ROOM);
        intent.putExtra(EXTRA_DEFAULT_MENU, MENU_GATEWAY);
        intent.putExtra(EXTRA_DEFAULT_CATEGORY_GATEWAY, gatewayId);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivity(intent);
    }

    /**
     * Lists the appliances of one device (VIEW_TYPE_5) under the fixed appliance-list title.
     * deviceInfoDto must not be null, because loadApplianceIfNeeded reads its deviceInfo.
     */
    public static void startApplianceList(Activity activity, DeviceInfoDto deviceInfoDto) {
        Intent intent = new Intent(activity, DeviceManagerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_DEVICE_INFO_DTO, deviceInfoDto);
        intent.putExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_5);
        intent.putExtra(EXTRA_SELECT_CATEGORY, SELECT_CATEGORY_DEVICE);
        intent.putExtra(EXTRA_TITLE, activity.getString(R.string.hy_appliance_list));
        activity.startActivity(intent);
    }

    /**
     * Like startApplianceList, but with FLAG_ACTIVITY_NEW_TASK and EXTRA_DEVICE_TYPE set, which
     * shows the More button. The row-tap handler uses it when a category 7 device has more than
     * one appliance.
     */
    public static void startApplianceListNewTask(Activity activity, DeviceInfoDto deviceInfoDto) {
        Intent intent = new Intent(activity, DeviceManagerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_DEVICE_INFO_DTO, deviceInfoDto);
        intent.putExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_5);
        intent.putExtra(EXTRA_SELECT_CATEGORY, SELECT_CATEGORY_DEVICE);
        intent.putExtra(EXTRA_DEVICE_TYPE, true);
        intent.putExtra(EXTRA_TITLE, activity.getString(R.string.hy_appliance_list));
        activity.startActivity(intent);
    }

    /**
     * Attached-appliance variant with VIEW_TYPE_6; otherwise the same extras as
     * startApplianceList.
     */
    public static void startAttachedApplianceList(Activity activity, DeviceInfoDto deviceInfoDto) {
        Intent intent = new Intent(activity, DeviceManagerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_DEVICE_INFO_DTO, deviceInfoDto);
        intent.putExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_6);
        intent.putExtra(EXTRA_SELECT_CATEGORY, SELECT_CATEGORY_DEVICE);
        intent.putExtra(EXTRA_TITLE, activity.getString(R.string.hy_appliance_list));
        activity.startActivity(intent);
    }

    /**
     * NEW_TASK variant of startAttachedApplianceList, with the More button. The row-tap handler
     * uses it for category 17 devices with more than one appliance.
     */
    public static void startAttachedApplianceListNewTask(Activity activity, DeviceInfoDto deviceInfoDto) {
        Intent intent = new Intent(activity, DeviceManagerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_DEVICE_INFO_DTO, deviceInfoDto);
        intent.putExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_6);
        intent.putExtra(EXTRA_SELECT_CATEGORY, SELECT_CATEGORY_DEVICE);
        intent.putExtra(EXTRA_DEVICE_TYPE, true);
        intent.putExtra(EXTRA_TITLE, activity.getString(R.string.hy_appliance_list));
        activity.startActivity(intent);
    }

    /**
     * True in the mode where the room menu filters the list.
     */
    public boolean isDeviceCategory() {
        return selectCategory == SELECT_CATEGORY_DEVICE;
    }

    /**
     * Getters for the injected DAOs; they return null if called before the inject call in
     * onCreate.
     */
    public DeviceInfoEntityDao getDeviceInfoEntityDao() {
        return deviceInfoEntityDao;
    }

    public SelroFenInfoEntityDao getSelroFenInfoEntityDao() {
        return selroFenInfoEntityDao;
    }

    public SortRoomInfoEntityDao getSortRoomInfoEntityDao() {
        return sortRoomInfoEntityDao;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Builds the screen in a fixed order: read the scope from the intent, override it from saved
     * state, stop without a view type, inflate, inject, bind views, wire listeners and adapters,
     * set layout managers, then run the first load. Injection must come before anything reads the
     * DAO fields. The adapters must exist before the first load, because the setters that take its
     * results notify them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent is read first and saved state overwrites it afterwards. After recreation, the
        // filter choices made on screen therefore win over the launch values.
        Intent i = getIntent();

        if (i != null) {
            defaultMenu = i.getIntExtra(EXTRA_DEFAULT_MENU, NO_VALUE);
            selectCategory = i.getIntExtra(EXTRA_SELECT_CATEGORY, SELECT_CATEGORY_DEVICE);
            // A present extra sets both the default and the select field. An absent extra leaves
            // the UNSET_* initial values.
            if (i.hasExtra(EXTRA_DEFAULT_CATEGORY_ROOM)) {
                defaultCategoryRoom = i.getIntExtra(EXTRA_DEFAULT_CATEGORY_ROOM, NO_VALUE);
                selectCategoryRoom = defaultCategoryRoom;
            }

            if (i.hasExtra(EXTRA_DEFAULT_CATEGORY_SUB_TYPE)) {
                defaultCategorySubType = i.getIntExtra(EXTRA_DEFAULT_CATEGORY_SUB_TYPE, NO_VALUE);
                selectCategorySubType = defaultCategorySubType;
            }

            if (i.hasExtra(EXTRA_DEFAULT_CATEGORY_GATEWAY)) {
                // Read as a long with -1 as fallback, the same value as UNSET_GATEWAY.
                defaultCategoryGateway = i.getLongExtra(EXTRA_DEFAULT_CATEGORY_GATEWAY, NO_VALUE);
                selectCategoryGateway = defaultCategoryGateway;
            }
            if (i.hasExtra(EXTRA_TITLE)) {
                title = i.getStringExtra(EXTRA_TITLE);
            }
            if (i.hasExtra(EXTRA_VIEW_TYPE)) {
                viewType = i.getIntExtra(EXTRA_VIEW_TYPE, NO_VALUE);
            }
            if (i.hasExtra(EXTRA_DEVICE_INFO_DTO)) {
                deviceInfoDto = i.getParcelableExtra(EXTRA_DEVICE_INFO_DTO);
            }

            if (i.hasExtra(EXTRA_DEVICE_TYPE)){
                deviceType = i.getBooleanExtra(EXTRA_DEVICE_TYPE,false);
            }
        }
        // These four keys are always written by onSaveInstanceState, so they are read without a
        // containsKey check; the rest are guarded. viewType, deviceType and defaultCategoryGateway
        // are not written there. They keep the values from the launch intent, which Android hands
        // back to a recreated activity.
        if (savedInstanceState != null) {
            defaultMenu = savedInstanceState.getInt(EXTRA_DEFAULT_MENU, NO_VALUE);
            selectCategory = savedInstanceState.getInt(EXTRA_SELECT_CATEGORY, SELECT_CATEGORY_DEVICE);
            defaultCategoryRoom = savedInstanceState.getInt(EXTRA_DEFAULT_CATEGORY_ROOM, UNSET_ROOM);
            defaultCategorySubType = savedInstanceState.getInt(EXTRA_DEFAULT_CATEGORY_SUB_TYPE, UNSET_SUB_TYPE);
            if (savedInstanceState.containsKey(EXTRA_SELECT_CATEGORY_ROOM)) {
                selectCategoryRoom = savedInstanceState.getInt(EXTRA_SELECT_CATEGORY_ROOM, UNSET_ROOM);
            }
            if (savedInstanceState.containsKey(EXTRA_SELECT_CATEGORY_SUB_TYPE)) {
                selectCategorySubType = savedInstanceState.getInt(EXTRA_SELECT_CATEGORY_SUB_TYPE, UNSET_SUB_TYPE);
            }
            if (savedInstanceState.containsKey(EXTRA_SELECT_CATEGORY_GATEWAY)) {
                selectCategoryGateway = savedInstanceState.getLong(EXTRA_SELECT_CATEGORY_GATEWAY, UNSET_GATEWAY);
            }
            if (savedInstanceState.containsKey(EXTRA_TITLE)) {
                title = savedInstanceState.getString(EXTRA_TITLE);
            }
            if (savedInstanceState.containsKey(EXTRA_VIEW_TYPE)) {
                viewType = savedInstanceState.getInt(EXTRA_VIEW_TYPE, NO_VALUE);
            }
            if (savedInstanceState.containsKey(EXTRA_DEVICE_INFO_DTO)) {
                deviceInfoDto = savedInstanceState.getParcelable(EXTRA_DEVICE_INFO_DTO);
            }
            if (savedInstanceState.containsKey(EXTRA_DEVICE_TYPE)){
                deviceType = savedInstanceState.getBoolean(EXTRA_DEVICE_TYPE,false);
            }
        }

        // Every starter in this class sets a view type, so this only stops an intent built without
        // EXTRA_VIEW_TYPE. Returning here before setContentView leaves the views, adapters and
        // presenter loads untouched.
        if (viewType == NO_VALUE) {
            finish();
            return;
        }

        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.hy_device);
        }

        setContentView(R.layout.hy_activity_device_manager);

        initStatusBarColor();

        // Fills the @Inject DAO fields; this must run before any of them is read.
        DaggerAppComponent.builder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);

        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);

        moreBtn = findViewById(R.id.more_btn);
        slidingMenu = findViewById(R.id.slidingMenu);
        roomTv = findViewById(R.id.room_tv);
        typeTv = findViewById(R.id.device_type_tv);
        roomListView = findViewById(R.id.roomListView);
        typeListView = findViewById(R.id.typeListView);
        listView = findViewById(R.id.listView);

        abnormalRootLl = findViewById(R.id.abnormal_root_ll);
        tipIv = findViewById(R.id.tip_iv);
        tipTv = findViewById(R.id.tip_tv);
        menuHandlerIv = findViewById(R.id.menu_handler_iv);

        titleTv.setText(title);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The More button shows only for the NewTask appliance-list launches. Its click does
        // nothing while deviceInfoDto is null.
        if (deviceType) {
            moreBtn.setVisibility(View.VISIBLE);
            moreBtn.setText("更多");
        } else {
            moreBtn.setVisibility(View.GONE);
        }
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deviceInfoDto != null) {
                    DeviceMoreActivity.start(DeviceManagerActivity.this, deviceInfoDto.deviceInfo);
                }
            }
        });

        // Room tab: switches to SELECT_CATEGORY_DEVICE, where the room menu is the filter. Without
        // a default menu the sub type is -1 (no filter); with one, the launch's default sub type
        // is kept. The list and the room menu reload with the same scope and
        // defaultCategoryGateway.
        roomTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCategory = SELECT_CATEGORY_DEVICE;
                if (defaultMenu == NO_VALUE) {
                    mPresenter.loadDeviceList(viewType, defaultMenu, -1, selectCategoryRoom, defaultCategoryGateway, deviceInfoDto);
                    showRoomFilter(defaultMenu, -1, defaultCategoryGateway);
                } else {
                    mPresenter.loadDeviceList(viewType, defaultMenu, defaultCategorySubType, selectCategoryRoom, defaultCategoryGateway, deviceInfoDto);
                    showRoomFilter(defaultMenu, defaultCategorySubType, defaultCategoryGateway);
                }
            }
        });

        // Type tab, the mirror case: switches to SELECT_CATEGORY_ROOM with the type menu as the
        // filter. The room is -1 or the launch's default room, and the gateway comes from
        // selectCategoryGateway.
        typeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCategory = SELECT_CATEGORY_ROOM;
                if (defaultMenu == NO_VALUE) {
                    mPresenter.loadDeviceList(viewType, defaultMenu, selectCategorySubType, -1, selectCategoryGateway, deviceInfoDto);
                    showTypeFilter(viewType, defaultMenu, -1, selectCategoryGateway);
                } else {
                    mPresenter.loadDeviceList(viewType, defaultMenu, selectCategorySubType, defaultCategoryRoom, selectCategoryGateway, deviceInfoDto);
                    showTypeFilter(viewType, defaultMenu, defaultCategoryRoom, selectCategoryGateway);
                }
            }
        });

        // Each adapter gets the list field it displays. The handlers below read rows back through
        // deviceAdapter.getItem and edit these lists directly.
        deviceAdapter = new DeviceListAdapter2(this, deviceList);
        roomAdapter = new RoomMenuAdapter(this, roomList);
        typeAdapter = new CategoryMenuAdapter(this, categoryList);

        // Row tap: opens the control page for the row's kind. The page depends on the row's
        // category type and, for some kinds, on the appliance type, a model string or a
        // manufacturer string. The first matching branch starts one activity and returns; a
        // category with no branch opens nothing.
        OnItemClickListener deviceClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                // Taps flagged by RepeatClickUtils.isFastClick end here, before any bounds check
                // or event post.
                if (RepeatClickUtils.isFastClick()) {
                    return;
                }
                if (position < 0 || position >= adapter.getItemCount()) {
                    return;
                }

                DeviceInfoDto deviceInfoDto = deviceAdapter.getItem(position);
                if (deviceInfoDto == null) {
                    return;
                }

                // Every tap that passes the guards is posted on the default EventBus before
                // routing, including taps that end in a toast or open nothing.
                EventBus.getDefault().post(new DeviceClickEvent(deviceInfoDto));

                int categoryType = deviceInfoDto.getCategoryType();

                // Category 255 rows go to requestOpenCameraActivity with their selroFenInfo.
                // Category 250 rows open a group control page chosen by group type: 4 for the RGB
                // page, 3 for the CW page, any other type for the general page.
                if (categoryType == 255) {
                    requestOpenCameraActivity(deviceInfoDto.selroFenInfo);
                    return;
                } else if (categoryType == 250) {
                    if (deviceInfoDto.groupInfo.getGroupType() == 4) {
                        GroupRgbControlActivity.openGroupRgbControl(DeviceManagerActivity.this, deviceInfoDto.groupInfo);
                    } else if (deviceInfoDto.groupInfo.getGroupType() == 3) {
                        GroupCwControlActivity.start(DeviceManagerActivity.this, deviceInfoDto.groupInfo);
                    } else {
                        GroupControlActivity.start(DeviceManagerActivity.this, deviceInfoDto.groupInfo);
                    }
                    return;
                } else if (categoryType == 1) {
                    // Category 1: a row with a non-zero scene id only shows a toast. A row with a
                    // non-zero group id opens that group, looked up by owner type (the family id),
                    // owner id (the uid) and group id; group type 7 selects
                    // GroupCommonControlActivity. Otherwise the device entity cache decides: the
                    // one model string checked opens PowerSwitchActivity, and any other model or
                    // an empty cache result opens OffOnLightActivity.
                    boolean isSceneFlag = deviceInfoDto.deviceInfo.getSceneId() != 0;
                    if (isSceneFlag) {
                        showToast("已关联场景，不支持查看设备详情");
                        return;
                    }else if (deviceInfoDto.deviceInfo.getGroupId() != 0) {
                        final int groupType = UserPrefs.getInstance().getFamilyId();
                        final long parentId = UserPrefs.getInstance().getUid();
                        GroupInfoEntity queryGroupEntity = ValreRixAppManager.instance().getAppComponent().getGroupInfoEntityDao().queryBuilder()
                                .where(GroupInfoEntityDao.Properties.OwnerType.eq(groupType), GroupInfoEntityDao.Properties.OwnerId.eq(parentId), GroupInfoEntityDao.Properties.GroupId.eq(deviceInfoDto.deviceInfo.getGroupId()))
                                .limit(1).unique();
                        if (queryGroupEntity.getGroupType() == 7) {
                            GroupCommonControlActivity.start(DeviceManagerActivity.this, queryGroupEntity);
                        } else {
                            GroupControlActivity.start(DeviceManagerActivity.this, queryGroupEntity);
                        }
                    } else {
                        List<DeviceEntity> deviceEntity = ValreRixAppManager.instance().getDeviceEntityCache()
                                .getByDeviceId(deviceInfoDto.deviceInfo.deviceId);
                        if (deviceEntity != null && deviceEntity.size() > 0 && deviceEntity.get(0).getModel().equals("H407-US-ST00")) {
                            PowerSwitchActivity.start(DeviceManagerActivity.this, deviceInfoDto.deviceInfo);
                        } else {
                            OffOnLightActivity.start(DeviceManagerActivity.this, deviceInfoDto.deviceInfo);
                        }
                    }
                    return;
                } else if (categoryType == 4) {
                    // Categories 4, 5, 12, 6, 14, 9, 8, 10, 19, 11, 13 and 18 each map to one page
                    // that receives the row's deviceInfo.
                    CurtainActivity.launch(DeviceManagerActivity.this, deviceInfoDto.deviceInfo);
                    return;
                } else if (categoryType == 5) {
                    SmartPlugActivity.start(DeviceManagerActivity.this, deviceInfoDto.deviceInfo);
                    return;
                } else if (categoryType == 12) {
                    EnvMonitorActivity.start(DeviceManagerActivity.this, deviceInfoDto.deviceInfo);
                    return;
                } else if (categoryType == 6) {
                    ComGasActivity.start(DeviceManagerActivity.this, deviceInfoDto.deviceInfo);
                    return;
                } else if (categoryType == 14) {
                    GasArmActivity.start(DeviceManagerActivity.this, deviceInfoDto.deviceInfo);
                    return;
                } else if (categoryType == 9) {
                    SmokeDetectorActivity.start(DeviceManagerActivity.this, deviceInfoDto.deviceInfo);
                    return;
                } else if (categoryType == 8) {
                    IRDetectorActivity.start(DeviceManagerActivity.this, deviceInfoDto.deviceInfo);
                    return;
                } else if (categoryType == 10) {
                    WaterDetectorActivity.start(DeviceManagerActivity.this, deviceInfoDto.deviceInfo);
                    return;
                } else if (categoryType == 19) {
                    DoorLockActivity.openDoorLock(DeviceManagerActivity.this, deviceInfoDto.deviceInfo);
                    return;
                } else if (categoryType == 11) {
                    DoorWinDetectorActivity.start(DeviceManagerActivity.this, deviceInfoDto.deviceInfo);
                    return;
                } else if (categoryType == 13) {
                    HydrovalveActivity.start(DeviceManagerActivity.this, deviceInfoDto.deviceInfo);
                    return;
                } else if (categoryType == 18) {
                    OneClickAlarmActivity.start(DeviceManagerActivity.this, deviceInfoDto.deviceInfo);
                    return;
                } else if (categoryType == 254) {
                    // Category 254 rows carry applianceInfo and are routed on appliance.type.
                    // Types 1 to 8, 18 and 240 open CtrlPanelActivity, and 16, 17, 19 and 21 open
                    // RobotsInfoActivity. Types 32, 37 and 39 split again on the manufacturer
                    // string, and a type with no branch opens nothing.
                    ApplianceInfoEntity appliance = deviceInfoDto.applianceInfo;
                    if (appliance.type == 9) {
                        SmartDoorLockActivity.start(DeviceManagerActivity.this, appliance);
                        return;
                    }else if (appliance.type == 16
                            || appliance.type == 17
                            || appliance.type == 19
                            || appliance.type == 21) {
                        RobotsInfoActivity.start(DeviceManagerActivity.this, deviceInfoDto.applianceInfo);
                    }else if (appliance.type == 1 ||
                            appliance.type == 2 ||
                            appliance.type == 7 ||
                            appliance.type == 3 ||
                            appliance.type == 4 ||
                            appliance.type == 5 ||
                            appliance.type == 8 ||
                            appliance.type == 6 ||
                            appliance.type == 18 ||
                            appliance.type == 240) {
                        CtrlPanelActivity.launch(DeviceManagerActivity.this, deviceInfoDto.applianceInfo);
                    } else if (appliance.type == 239) {
                        CustomApplianceActivity.start(DeviceManagerActivity.this, appliance);
                    }else if (appliance.type == 34){
                        FenmeNoPlayActivity.launch(DeviceManagerActivity.this, appliance);
                    } else if (appliance.type == 32) {
                        // For type 32, one manufacturer string opens DreamCurtainActivity and
                        // another opens WSDreamCurtainActivity. Every other value, listed or not,
                        // reaches EPowerCurtainActivity.start9.
                        if (appliance.getManufacturer().equals("H304-UK-BF00")){
                            DreamCurtainActivity.start(DeviceManagerActivity.this, deviceInfoDto.applianceInfo);
                        }else if (deviceInfoDto.applianceInfo.getManufacturer().equals("H304-UK-WS01")){
                            WSDreamCurtainActivity.start(DeviceManagerActivity.this, deviceInfoDto.applianceInfo);
                        }else if (deviceInfoDto.applianceInfo.getManufacturer().equals("H304-UK-BF01") || deviceInfoDto.applianceInfo.getManufacturer().equals("H304-UK-BF02") || deviceInfoDto.applianceInfo.getManufacturer().equals("H304-UK-WS00") || deviceInfoDto.applianceInfo.getManufacturer().equals("H304-UK-WS02") || deviceInfoDto.applianceInfo.getManufacturer().equals("H304-UK-AK01") || deviceInfoDto.applianceInfo.getManufacturer().equals("H304-UK-AK00")) {
                            EPowerCurtainActivity.start9(DeviceManagerActivity.this, deviceInfoDto.applianceInfo);
                        } else {
                            EPowerCurtainActivity.start9(DeviceManagerActivity.this, deviceInfoDto.applianceInfo);
                        }
                    } else if (appliance.type == 35){
                        NewWindActivity.start(DeviceManagerActivity.this,appliance);
                    } else if (appliance.type == 36){
                        FloorHeatActivity.launch(DeviceManagerActivity.this,appliance) ;
                    }else if (appliance.type == 37){
                        // Type 37 splits between the fall-down and presence sensor pages, and type
                        // 39 between the wall lamp and smart light pages, each on a single
                        // manufacturer string.
                        if (appliance.getManufacturer().equals("H404-UK-ST00")){
                            FallDownSensorActivity.start10(DeviceManagerActivity.this,deviceInfoDto.applianceInfo);
                        }else {
                            PresenceSensorActivity.start(DeviceManagerActivity.this,deviceInfoDto.applianceInfo);
                        }
                    }else if (appliance.type == 39) {
                        if (appliance.getManufacturer().equals("H308-MD-BW00")){
                            WallLampLightActivity.launch(DeviceManagerActivity.this,deviceInfoDto.applianceInfo);
                        }
                        else {
                            SmartLightActivity.start15(DeviceManagerActivity.this, deviceInfoDto.applianceInfo);
                        }
                    }else if (appliance.type == 33) {
                        RgbLightApplianceActivity.start(DeviceManagerActivity.this,appliance);

                    }

                    return;
                } else if (categoryType == 16) {
                    ClothesHangerActivity.start(DeviceManagerActivity.this, deviceInfoDto.deviceInfo);
                    return;
                } else if (categoryType == 7) {
                    // Categories 7 and 17 open by how many appliances
                    // mPresenter.queryAppliances(1, row) returns. None opens
                    // Rs485AndIrDeviceActivity for the device, exactly one opens that appliance's
                    // page directly, and two or more reopen this screen as an appliance list in a
                    // new task. Example: a category 7 device with three appliances reaches
                    // startApplianceListNewTask, VIEW_TYPE_5, with the More button shown.
                    List<ApplianceInfoEntity> applianceInfoList = mPresenter.queryAppliances(1, deviceInfoDto);
                    if (applianceInfoList.size() == 0) {
                        Rs485AndIrDeviceActivity.start(DeviceManagerActivity.this, deviceInfoDto.deviceInfo);
                    } else if (applianceInfoList.size() == 1) {
                        ApplianceInfoEntity appliance = applianceInfoList.get(0);
                        // With a single appliance, category 7 opens a page only for panel types 1
                        // to 8, 18 and 240; any other type opens nothing.
                        if (appliance.type == 1 ||
                                appliance.type == 2 ||
                                appliance.type == 7 ||
                                appliance.type == 3 ||
                                appliance.type == 4 ||
                                appliance.type == 5 ||
                                appliance.type == 8 ||
                                appliance.type == 6 ||
                                appliance.type == 18 ||
                                appliance.type == 240) {
                            CtrlPanelActivity.launch(DeviceManagerActivity.this, appliance);
                        }
                    } else {
                        startApplianceListNewTask(DeviceManagerActivity.this, deviceInfoDto);
                    }
                    return;
                } else if (categoryType == 17) {
                    // Category 17 uses the same count rule. Its single-appliance case uses the
                    // category 254 type and manufacturer table, without the robot and type 34
                    // branches. Two or more appliances open the attached list, VIEW_TYPE_6.
                    List<ApplianceInfoEntity> applianceInfoList = mPresenter.queryAppliances(1, deviceInfoDto);
                    if (applianceInfoList.size() == 0) {
                        Rs485AndIrDeviceActivity.start(DeviceManagerActivity.this, deviceInfoDto.deviceInfo);
                    } else if (applianceInfoList.size() == 1) {
                        ApplianceInfoEntity appliance = applianceInfoList.get(0);
                        if (appliance.type == 9) {
                            SmartDoorLockActivity.start(DeviceManagerActivity.this, appliance);
                            return;
                        }else if (appliance.type == 1 ||
                                appliance.type == 2 ||
                                appliance.type == 7 ||
                                appliance.type == 3 ||
                                appliance.type == 4 ||
                                appliance.type == 5 ||
                                appliance.type == 8 ||
                                appliance.type == 6 ||
                                appliance.type == 18 ||
                                appliance.type == 240) {
                            CtrlPanelActivity.launch(DeviceManagerActivity.this, appliance);
                        } else if (appliance.type == 239) {
                            CustomApplianceActivity.start(DeviceManagerActivity.this, appliance);
                        }else if (appliance.type == 32) {
                            if (appliance.getManufacturer().equals("H304-UK-BF00")){
                                DreamCurtainActivity.start(DeviceManagerActivity.this, appliance);
                            }else if (appliance.getManufacturer().equals("H304-UK-WS01")){
                                WSDreamCurtainActivity.start(DeviceManagerActivity.this, appliance);
                            }else if (appliance.getManufacturer().equals("H304-UK-BF01") || appliance.getManufacturer().equals("H304-UK-BF02") || appliance.getManufacturer().equals("H304-UK-WS00") || appliance.getManufacturer().equals("H304-UK-WS02") || appliance.getManufacturer().equals("H304-UK-AK01") || appliance.getManufacturer().equals("H304-UK-AK00")) {
                                EPowerCurtainActivity.start9(DeviceManagerActivity.this, appliance);
                            } else {
                                EPowerCurtainActivity.start9(DeviceManagerActivity.this, appliance);
                            }
                        }else if (appliance.type == 35){
                            NewWindActivity.start(DeviceManagerActivity.this,appliance);
                        }else if (appliance.type == 36){
                            FloorHeatActivity.launch(DeviceManagerActivity.this,appliance) ;
                        }else if (appliance.type == 37){
                            if (appliance.getManufacturer().equals("H404-UK-ST00")){
                                FallDownSensorActivity.start10(DeviceManagerActivity.this,appliance);
                            }else {
                                PresenceSensorActivity.start(DeviceManagerActivity.this,appliance);
                            }
                        }else if (appliance.type == 39) {
                            if (appliance.getManufacturer().equals("H308-MD-BW00")){
                                WallLampLightActivity.launch(DeviceManagerActivity.this,appliance);
                            }
                            else {
                                SmartLightActivity.start15(DeviceManagerActivity.this,appliance);
                            }

                        }else if (appliance.type == 33) {
                            RgbLightApplianceActivity.start(DeviceManagerActivity.this,appliance);
                        }
                    } else {
                        startAttachedApplianceListNewTask(DeviceManagerActivity.this, deviceInfoDto);
                    }
                    return;
                }

                // Rows reaching this point matched no category above. The
                // hy_expand_device_details_page resource flag decides which categories may
                // continue; with either setting, only category 3 gets past this block.
                if (getResources().getBoolean(R.bool.hy_expand_device_details_page)) {
                    if (categoryType != 4 && categoryType != 3) {
                        return;
                    }
                } else {
                    if (categoryType == 4) {
                        OffOnLightActivity.start(DeviceManagerActivity.this, deviceInfoDto.deviceInfo);
                        return;
                    } else if (categoryType != 3) {
                        return;
                    }
                }

                if (categoryType == 3) {
                    // Category 3: the device entities for the uid, the family id and the row's
                    // deviceId supply the model string that picks the light page.
                    final Long currentGatewayId = UserPrefs.getInstance().getUid();
                    final Integer currentGatewayType = UserPrefs.getInstance().getFamilyId();
                    List<DeviceEntity> deviceEntityList = mPresenter.queryDeviceEntities(
                            currentGatewayId, currentGatewayType , deviceInfoDto.deviceInfo.deviceId);
                    // The sub id 2 entry of the same device, on the row's own gateway, is passed
                    // along as the second channel. If none match, null is passed.
                    List<DeviceInfoEntity> infoEntities = mPresenter.queryDeviceInfos(-1, currentGatewayId, currentGatewayType, 3, -1L, (int) deviceInfoDto.deviceInfo.gatewayId);
                    // If several entries match, the loop keeps the last one.
                    DeviceInfoEntity deviceInfo = null;
                    for (DeviceInfoEntity info : infoEntities) {
                        if (info.subId == 2 && info.deviceId == deviceInfoDto.deviceInfo.deviceId) {
                            deviceInfo = info;
                        }
                    }
                    // The first model string passes mode 1 to DimmingModelLightActivity and the
                    // next five pass mode 2. The two DM12 model strings open
                    // WrgbAndCwLightActivity. Any other model, or an empty entity list, falls
                    // through to DimmingLightActivity.
                    if (deviceEntityList != null && deviceEntityList.size() > 0){
                        if (deviceEntityList.get(0).getModel().equals("H307-UK-DM10")) {
                            DimmingModelLightActivity.launchWithSubDevice(DeviceManagerActivity.this, deviceInfoDto.deviceInfo, deviceInfo, false, 1);
                            return;
                        }else if (deviceEntityList.get(0).getModel().equals("H307-US-DM10") || deviceEntityList.get(0).getModel().equals("H307-US-DM11") || deviceEntityList.get(0).getModel().equals("H307-WF-DM11") || deviceEntityList.get(0).getModel().equals("H307-WF-DM10") || deviceEntityList.get(0).getModel().equals("H151-WFS-LICW")) {
                            DimmingModelLightActivity.launchWithSubDevice(DeviceManagerActivity.this, deviceInfoDto.deviceInfo, deviceInfo, false, 2);
                            return;
                        }else if (deviceEntityList.get(0).getModel().equals("H307-US-DM12") || deviceEntityList.get(0).getModel().equals("H307-WF-DM12")) {
                            // The last argument of startWithRgbFlag is true only when the RGB side
                            // is off (value or status is 0) and the CW side is on, meaning the CW
                            // part of the module id and the CW value are both non-zero. Example:
                            // value 0 with CW id and CW value set gives true; value and status
                            // both non-zero gives false whatever the CW state.
                            boolean rgbIsOpen = deviceInfoDto.deviceInfo.value != 0 && deviceInfoDto.deviceInfo.status != 0;
                            // the first three bytes belong to the RGB module, the rest to the CW module
                            byte[] moudleId = ByteUtils.toByteArray(deviceInfoDto.deviceInfo.getModuleId());
                            byte[] rgb = Arrays.copyOfRange(moudleId,0,3);
                            byte[] CW = Arrays.copyOfRange(moudleId,3,moudleId.length);
                            int rgbId = ByteUtils.toInt(rgb,0,rgb.length);
                            int CWId = ByteUtils.toInt(CW,0,CW.length);
                            boolean cwIsOpen = CWId != 0 && deviceInfoDto.deviceInfo.getCwValue() != 0;
                            if (rgbIsOpen){
                                WrgbAndCwLightActivity.startWithRgbFlag(DeviceManagerActivity.this, deviceInfoDto.deviceInfo, deviceInfo, false, false);
                            }else if (cwIsOpen){
                                WrgbAndCwLightActivity.startWithRgbFlag(DeviceManagerActivity.this, deviceInfoDto.deviceInfo, deviceInfo, false, true);
                            }else {
                                WrgbAndCwLightActivity.startWithRgbFlag(DeviceManagerActivity.this, deviceInfoDto.deviceInfo, deviceInfo, false, false);
                            }
                            return;
                        }
                    }
                    DimmingLightActivity.navigateToDevice(DeviceManagerActivity.this, deviceInfoDto.deviceInfo, false);
                    return;
                }

                int firstPos = deviceAdapter.countVisibleItems();
                int oldPos = deviceAdapter.findHiddenItemIndex();

                //如果与现在开启的设备相同，则关闭
                if (deviceInfoDto.equals(deviceAdapter.getHiddenItem())) {
                    deviceAdapter.removeHiddenItems();
                    deviceAdapter.notifyItemRemoved(oldPos);
                    if (oldPos != firstPos) {
                        deviceAdapter.notifyItemRangeChanged(oldPos, firstPos - oldPos);
                    }
                    return;
                }

                int spanCount = getGridSpanCount();
                //获取插入队列中的位置
                int newPos = getInsertPosition(spanCount, firstPos, position, oldPos);

                try {
                    if (oldPos == newPos) { //不需要新增一行
                        DeviceInfoDto clone = (DeviceInfoDto) deviceInfoDto.clone();
                        deviceAdapter.replaceItem(newPos, clone);
                        deviceAdapter.notifyItemChanged(oldPos);
                    } else {
                        DeviceInfoDto clone = (DeviceInfoDto) deviceInfoDto.clone();
                        clone.expanded = true;
                        if(oldPos != -1) {
                            deviceAdapter.removeHiddenItems();
                            deviceAdapter.notifyItemRemoved(oldPos);
                            if(oldPos != firstPos) {
                                deviceAdapter.notifyItemRangeChanged(oldPos, firstPos - oldPos);
                            }
                        }

                        deviceAdapter.insertItem(newPos, clone);
                        deviceAdapter.notifyItemRangeInserted(newPos, 1);
                        if (oldPos != firstPos) {
                            deviceAdapter.notifyItemRangeChanged(newPos, firstPos + 1 - newPos);
                        }
                        listView.smoothScrollToPosition(newPos);
                    }

                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }

            }
        };

        deviceAdapter.setItemClickListener(deviceClickListener);

        // More tap: opens a settings or details page rather than the control page, using its own
        // table. Some entries match the row tap: category 10 opens WaterDetectorActivity, and
        // appliance types 239 and 34 open the same pages a row tap opens.
        deviceAdapter.setMoreClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                // Same bounds and null checks as the row tap, but without the fast-click guard.
                // The DeviceClickEvent is posted after the category is read.
                if(deviceAdapter.getItemCount() <= position || position < 0) {
                    return;
                }

                DeviceInfoDto deviceInfo = deviceAdapter.getItem(position);
                if (deviceInfo == null) {
                    return;
                }

                int categoryType = deviceInfo.getCategoryType();
                EventBus.getDefault().post(new DeviceClickEvent(deviceInfo));
                if (categoryType == 255) {
                    MonitorCameraMoreActivity.start(DeviceManagerActivity.this, deviceInfo.selroFenInfo);
                } else if (categoryType == 1 && deviceInfo.deviceInfo.getSceneId() != 0) {
                    DeviceMoreActivity.start(DeviceManagerActivity.this, deviceInfo.deviceInfo);
                } else if (categoryType == 2) {
                    SceneSettingActivity.launchEdit(DeviceManagerActivity.this, deviceInfo.sceneInfo);
                } else if (categoryType == 250) {
                    GroupSettingActivity.launch(DeviceManagerActivity.this, deviceInfo.groupInfo);
                } else if (categoryType == 1 ||
                        categoryType == 3 ||
                        categoryType == 4 ||
                        categoryType == 5 ||
                        categoryType == 12 ||
                        categoryType == 6 ||
                        categoryType == 18 ||
                        categoryType == 9 ||
                        categoryType == 8 ||
                        categoryType == 11 ||
                        categoryType == 14 ||
                        categoryType == 13 ||
                        categoryType == 19) {
                    DeviceMoreActivity.start(DeviceManagerActivity.this, deviceInfo.deviceInfo);
                } else if (categoryType == 10) {
                    WaterDetectorActivity.start(DeviceManagerActivity.this, deviceInfo.deviceInfo);

                }else if (categoryType == 254) {
                    // Appliance rows: types 9 and 33 open RgbLightDoorLockMoreActivity. The panel
                    // group splits again inside: type 18 goes to RobotsInfoActivity, type 1 picks
                    // its settings page by protocol (1 selects CentralPelteZoSettingActivity), and
                    // 240 opens the custom panel settings.
                    ApplianceInfoEntity appliance = deviceInfo.applianceInfo;
                    if (appliance.type == 9) {
                        RgbLightDoorLockMoreActivity.start(DeviceManagerActivity.this,appliance);
                    }else if (appliance.type == 16
                            || appliance.type == 17
                            || appliance.type == 19
                            || appliance.type == 21) {
                        RobotsInfoActivity.start(DeviceManagerActivity.this, deviceInfo.applianceInfo);
                    }else if (appliance.type == 1 ||
                            appliance.type == 2 ||
                            appliance.type == 7 ||
                            appliance.type == 3 ||
                            appliance.type == 4 ||
                            appliance.type == 5 ||
                            appliance.type == 8 ||
                            appliance.type == 6 ||
                            appliance.type == 240 ||
                            appliance.type == 18) {
                        ApplianceInfoEntity panel = deviceInfo.applianceInfo;
                        if (panel.type == 18) {
                            RobotsInfoActivity.start(DeviceManagerActivity.this, panel);
                        } else if (panel.type == 1) {
                            if (panel.protocol == 1) {
                                CentralPelteZoSettingActivity.launchSettings(DeviceManagerActivity.this, panel);
                            } else {
                                CtrlPanelSettingActivity.startSettingView(DeviceManagerActivity.this, panel);
                            }
                        } else if (panel.type == 240) {
                            CustomCtrlPanelSettingActivity.startSettingActivity(DeviceManagerActivity.this, panel);
                        } else {
                            CtrlPanelSettingActivity.startSettingView(DeviceManagerActivity.this, panel);
                        }
                    }else if (appliance.type == 32) {
                        // Types 32, 35 and 36, and the single checked manufacturer of type 39, all
                        // open EPowerCurtainSettingActivity.launchEdit; type 32 reaches it in both
                        // branches.
                        if (appliance.getManufacturer().equals("H304-UK-BF00")||deviceInfo.applianceInfo.getManufacturer().equals("H304-UK-BF01") || deviceInfo.applianceInfo.getManufacturer().equals("H304-UK-BF02") || deviceInfo.applianceInfo.getManufacturer().equals("H304-UK-WS00") || deviceInfo.applianceInfo.getManufacturer().equals("H304-UK-WS02") || deviceInfo.applianceInfo.getManufacturer().equals("H304-UK-WS01")) {
                            EPowerCurtainSettingActivity.launchEdit(DeviceManagerActivity.this, deviceInfo.applianceInfo);
                        } else {
                            EPowerCurtainSettingActivity.launchEdit(DeviceManagerActivity.this, deviceInfo.applianceInfo);
                        }
                    } else if (appliance.type == 35){
                        EPowerCurtainSettingActivity.launchEdit(DeviceManagerActivity.this,appliance);
                    }else if (appliance.type == 36){
                        EPowerCurtainSettingActivity.launchEdit(DeviceManagerActivity.this,appliance);
                    }else if (appliance.type == 37){
                        if (appliance.getManufacturer().equals("H404-UK-ST00")){
                            FallDownSensorSettingActivity.openSettings(DeviceManagerActivity.this,deviceInfo.applianceInfo);
                        }else {
                            PresenceSensorSettingActivity.openInControlMode(DeviceManagerActivity.this, deviceInfo.applianceInfo);
                        }
                    }else if (appliance.type == 39) {
                        if (appliance.getManufacturer().equals("H308-MD-BW00")){
                            EPowerCurtainSettingActivity.launchEdit(DeviceManagerActivity.this,deviceInfo.applianceInfo);
                        }
                        else {
                            SmartLightActivity.start15(DeviceManagerActivity.this,deviceInfo.applianceInfo);
                        }
                        }else if (appliance.type == 33){
                        RgbLightDoorLockMoreActivity.start(DeviceManagerActivity.this,appliance);
                    }else if (appliance.type == 239) {
                        CustomApplianceActivity.start(DeviceManagerActivity.this, appliance);
                    }else if (appliance.type == 34){
                        FenmeNoPlayActivity.launch(DeviceManagerActivity.this, appliance);
                    }
                }else if (DeviceSubType.isMoreSettingType(categoryType)) {
                    DeviceMoreActivity.start(DeviceManagerActivity.this, deviceInfo.deviceInfo);
                }else if (categoryType == 16){
                    DeviceMoreActivity.start(DeviceManagerActivity.this, deviceInfo.deviceInfo);
                }else if (categoryType == 20 ||
                        categoryType == 7 ||
                        categoryType == 17) {
                    DeviceMoreActivity.start(DeviceManagerActivity.this, deviceInfo.deviceInfo);
                    return;
                }
            }
        });

        // Switch tap: sends a command instead of opening a page. isLongClick is the state being
        // asked for, and several branches send 1 when it is true and 0 when it is false. Scene
        // rows execute, group rows send a group command, appliance rows send an appliance value,
        // and plain devices go through switchDevice, a valve command or a hanger command.
        deviceAdapter.setSwitchListener(new OnItemSwipeListener() {
            @Override
            public void onItemSwipe(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, boolean isLongClick, int position) {
                int counts = adapter.getItemCount();
                if (position < 0 || counts <= position) {
                    return;
                }

                DeviceInfoDto deviceInfo = deviceAdapter.getItem(position);
                if (deviceInfo == null) {
                    return;
                }

                int categoryType = deviceInfo.getCategoryType();
                EventBus.getDefault().post(new DeviceClickEvent(deviceInfo));
                // A category 1 row can stand for a scene or a group: a non-zero scene id makes it
                // a scene row and a non-zero group id a group row. The scene check runs first.
                boolean isSceneFlag = categoryType == 1 && deviceInfo.deviceInfo.getSceneId() != 0;
                boolean isGroupFlag = categoryType == 1 && deviceInfo.deviceInfo.getGroupId() != 0;
                if (categoryType == 2 || isSceneFlag) {
                    // For a category 1 row, the scene is looked up by scene id with the row's
                    // scene group type and id. A null scene from either source sends nothing.
                    SceneInfoEntity scene = deviceInfo.sceneInfo;
                    if (isSceneFlag) {
                        long groupId = deviceInfo.deviceInfo.getSceneGroupId();
                        int groupType = deviceInfo.deviceInfo.getSceneGroupType();
                        long sceneId = deviceInfo.deviceInfo.getSceneId();
                        scene = mPresenter.querySceneInfo(sceneId, groupType, groupId);
                    }

                    if (scene == null) {
                        return;
                    } else if (scene.activeStatus == 1 && isLongClick) {
                        showToast(R.string.hy_scene_disabled);
                        DeviceRefreshEvent event = deviceInfo.createRefreshEvent(DeviceManagerActivity.class) ;
                        if(event != null) {
                            EventBus.getDefault().post(event);
                        }
                        return;
                    } else if (!DeviceUtils.isSceneActiveNow(scene) && isLongClick) {
                        showToast(getString(R.string.hy_scene_not_valid_time));
                        DeviceRefreshEvent event = deviceInfo.createRefreshEvent(DeviceManagerActivity.class);
                        if(event != null) {
                            EventBus.getDefault().post(event);
                        }

                        return;
                    }
                    mPresenter.executeScene(isLongClick, scene);
                } else if (isGroupFlag) {
                    // Group-linked category 1 row: the group is read from GroupInfoEntity by
                    // family id, uid and group id, then controlled with 1 or 0.
                    final int currentGatewayType = UserPrefs.getInstance().getFamilyId();
                    final long currentGatewayId = UserPrefs.getInstance().getUid();
                    GroupInfoEntity queryGroupEntity = ValreRixAppManager.instance().getAppComponent().getGroupInfoEntityDao().queryBuilder()
                            .where(GroupInfoEntityDao.Properties.OwnerType.eq(currentGatewayType), GroupInfoEntityDao.Properties.OwnerId.eq(currentGatewayId), GroupInfoEntityDao.Properties.GroupId.eq(deviceInfo.deviceInfo.getGroupId()))
                            .limit(1).unique();
                    mPresenter.controlGroup(currentGatewayId, queryGroupEntity, isLongClick ? 1 : 0);
                }else if (categoryType == 254) {
                    // Appliance rows: every branch sends through controlAppliance with the uid.
                    // Types 32, 35 and 36 first post a DeviceSwitchEvent, the type
                    // removeDeviceEntities matches against on-screen rows.
                    if (deviceInfo.applianceInfo.type == 9){
                        final Long groupId = UserPrefs.getInstance().getUid();
                        mPresenter.controlAppliance(groupId,deviceInfo.applianceInfo,isLongClick ?1:0);
                    }else if (deviceInfo.applianceInfo.type == 32) {
                        EventBus.getDefault().post(new DeviceSwitchEvent(DeviceManagerActivity.class, isLongClick, deviceInfo));
                        final Long groupId = UserPrefs.getInstance().getUid();

                        // For the six listed manufacturers the code is 0x66 when turning on and
                        // 0x65 otherwise, with parameter byte 0x01. The code's bytes fill the
                        // front of the four-byte buffer and the parameter fills the last byte.
                        // Other manufacturers get the plain value 0x64 or 0.
                        if (deviceInfo.applianceInfo.getManufacturer().equals("H304-UK-BF01") || deviceInfo.applianceInfo.getManufacturer().equals("H304-UK-BF02") || deviceInfo.applianceInfo.getManufacturer().equals("H304-UK-WS00") || deviceInfo.applianceInfo.getManufacturer().equals("H304-UK-WS02") || deviceInfo.applianceInfo.getManufacturer().equals("H304-UK-BF00") || deviceInfo.applianceInfo.getManufacturer().equals("H304-UK-WS01")) {
                            // command code followed by a single parameter byte, packed into one int
                            int op = isLongClick ? 0x66 : 0x65;
                            ByteBuffer byteBuffer = ByteBuffer.allocate(4);
                            byteBuffer.put(ByteUtils.intToThreeBytes(op));
                            byteBuffer.put((byte) 0x1);
                            byte[] cmd = byteBuffer.array();
                            int value = ByteUtils.toInt(cmd, 0, cmd.length);
                            mPresenter.controlAppliance(groupId, deviceInfo.applianceInfo, value);
                        } else {
                            int op = isLongClick ? 0x64 : 0;
                            mPresenter.controlAppliance(groupId, deviceInfo.applianceInfo, op);
                        }
                    } else if (deviceInfo.applianceInfo.type == 35){
                        EventBus.getDefault().post(new DeviceSwitchEvent(DeviceManagerActivity.class, isLongClick, deviceInfo));
                        final Long groupId = UserPrefs.getInstance().getUid();
                        mPresenter.controlAppliance(groupId, deviceInfo.applianceInfo, (isLongClick ? 1 : 0));

                    }else if (deviceInfo.applianceInfo.type == 36){
                        EventBus.getDefault().post(new DeviceSwitchEvent(DeviceManagerActivity.class, isLongClick, deviceInfo));
                        final Long groupId = UserPrefs.getInstance().getUid();
                        mPresenter.controlAppliance(groupId, deviceInfo.applianceInfo, (isLongClick ? 1 : 0));
                    }else if (deviceInfo.applianceInfo.type == 33){
                        final Long groupId = UserPrefs.getInstance().getUid();
                        // The value is built from the stored one: parse the appliance's current
                        // value, set the on state from isLongClick, and encode it again.
                        int value = RgbApplianceValue.parse(deviceInfo.applianceInfo.value).setOn(isLongClick).toValue();
                        mPresenter.controlAppliance(groupId,deviceInfo.applianceInfo,value);
                    }else if (deviceInfo.applianceInfo.type == 39){
                        final Long groupId = UserPrefs.getInstance().getUid();
                        mPresenter.controlAppliance(groupId,deviceInfo.applianceInfo,(isLongClick ? 1 : 0));
                        }else {
                        final Long groupId = UserPrefs.getInstance().getUid();
                        mPresenter.controlAppliance(groupId,deviceInfo.applianceInfo,(isLongClick ? 1 : 0));
                    }

                    return;
                }else if (categoryType == 250) {
                    final long currentGatewayId = UserPrefs.getInstance().getUid();

                    // A group row sends only when the group has at least one member in
                    // GroupDeviceInfoEntity, matched by owner uid, group id and family id. An
                    // empty group gets a refresh event for its row and a toast instead.
                    List<GroupDeviceInfoEntity> queryGroupEntity = ValreRixAppManager.instance().getAppComponent().getGroupDeviceInfoEntityDao().queryBuilder()
                            .where(GroupDeviceInfoEntityDao.Properties.OwnerId.eq(deviceInfo.groupInfo.getUid()), GroupDeviceInfoEntityDao.Properties.GroupId.eq(deviceInfo.groupInfo.getGroupId()), GroupDeviceInfoEntityDao.Properties.FamilyId.eq(deviceInfo.groupInfo.getFamilyId()))
                            .list();
                    if (queryGroupEntity != null && queryGroupEntity.size() > 0) {
                        mPresenter.controlGroup(currentGatewayId, deviceInfo.groupInfo, isLongClick ? 1 : 0);
                    } else {
                        EventBus.getDefault().post(new DeviceRefreshEvent(DeviceManagerActivity.class, deviceInfo.groupInfo));
                        showToast("该群组未添加设备");
                    }
                    return;
                }else if (categoryType == 3) {
                    EventBus.getDefault().post(new DeviceSwitchEvent(DeviceManagerActivity.class, isLongClick, deviceInfo));
                    final Long groupId = UserPrefs.getInstance().getUid();
                    final Integer groupType = UserPrefs.getInstance().getFamilyId();
                    List<DeviceEntity> deviceEntityList = mPresenter.queryDeviceEntities(
                            groupId, groupType ,deviceInfo.deviceInfo.deviceId) ;

                    // The two DM12 models get two commands. switchDevice runs first, then
                    // setDeviceValue with 2 as its last argument and a four-byte value: the RGB
                    // part of the module id, followed by 0 when turning off or 0xc9 when turning
                    // on. Other category 3 models get switchDevice only.
                    if (deviceEntityList != null && deviceEntityList.size() > 0
                            && (deviceEntityList.get(0).getModel().equals("H307-US-DM12") || deviceEntityList.get(0).getModel().equals("H307-WF-DM12"))){
                        boolean rgbIsOpen = deviceInfo.deviceInfo.value != 0 && deviceInfo.deviceInfo.status != 0;
                        byte[] moudleId = ByteUtils.toByteArray(deviceInfo.deviceInfo.getModuleId());
                        byte[] rgb = Arrays.copyOfRange(moudleId,0,3);
                        byte[] CW = Arrays.copyOfRange(moudleId,3,moudleId.length);
                        int rgbId = ByteUtils.toInt(rgb,0,rgb.length);
                        ByteUtils.toInt(CW,0,CW.length);
                        mPresenter.switchDevice(isLongClick, deviceInfo.deviceInfo);
                        if (!isLongClick){
                            ByteBuffer byteBuffer = ByteBuffer.allocate(4);
                            byteBuffer.put(ByteUtils.intToThreeBytes(rgbId));
                            byteBuffer.put((byte) 0);
                            byte[] data = byteBuffer.array();
                            int onOffValue = ByteUtils.toInt(data,0,data.length);
                            mPresenter.setDeviceValue(deviceInfo.deviceInfo, onOffValue, 2);
                        }else {
                            ByteBuffer byteBuffer = ByteBuffer.allocate(4);
                            byteBuffer.put(ByteUtils.intToThreeBytes(rgbId));
                            byteBuffer.put((byte) 0xc9);
                            byte[] data = byteBuffer.array();
                            int onOffValue = ByteUtils.toInt(data,0,data.length);
                            mPresenter.setDeviceValue(deviceInfo.deviceInfo, onOffValue, 2);
                        }
                        return;
                    }
                    mPresenter.switchDevice(isLongClick, deviceInfo.deviceInfo);
                    return;
                }else {
                    // Remaining categories: 4 posts a DeviceSwitchEvent, then switches. 13 sends a
                    // ValveCommand built with the requested state. 16 sends a HangerCommand that
                    // stops when runningState is 1 and starts otherwise, ignoring isLongClick. Any
                    // other category goes through switchDevice.
                    if (categoryType == 4) {
                        EventBus.getDefault().post(new DeviceSwitchEvent(DeviceManagerActivity.class, isLongClick, deviceInfo));
                    } else if (categoryType == 13) {
                        ValveCommand wrapper = new ValveCommand(deviceInfo.deviceInfo, isLongClick);
                        mPresenter.sendValveCommand(wrapper, deviceInfo.deviceInfo) ;
                        return;
                    } else if (categoryType == 16) {
                        HangerCommand wrapper = new HangerCommand(deviceInfo.deviceInfo);
                        if (deviceInfo.deviceInfo.runningState == 1) {
                            wrapper.stop();
                        } else {
                            wrapper.start();
                        }

                        mPresenter.sendHangerCommand(deviceInfo.deviceInfo, wrapper);
                        return;
                    }
                    mPresenter.switchDevice(isLongClick, deviceInfo.deviceInfo);
                }
            }
        });

        // Room menu tap: exactly one entry ends up selected, the tapped one, and its room code
        // becomes selectCategoryRoom, so the -1 head entry clears the room filter. The reload
        // keeps the launch's sub type and gateway.
        roomAdapter.setItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                if(position < 0) {
                    return;
                }
                for (int i = 0; i < roomList.size(); i++) {
                    SortRoomItem entity = roomList.get(i);
                    if (entity.selected) {
                        entity.selected = false;
                    }
                }

                SortRoomItem room = roomList.get(position);
                room.selected = true;
                roomAdapter.notifyDataSetChanged();

                selectCategoryRoom = room.room.roomCode;

                if (defaultMenu == NO_VALUE) {
                    mPresenter.loadDeviceList(viewType, defaultMenu, -1, selectCategoryRoom, defaultCategoryGateway, deviceInfoDto);
                } else {
                    mPresenter.loadDeviceList(viewType, defaultMenu, defaultCategorySubType, selectCategoryRoom, defaultCategoryGateway, deviceInfoDto);
                }
            }
        });

        // Type menu tap: the same pattern on the entries' enabled flag. The tapped category
        // becomes selectCategorySubType, -1 for the head entry, and the reload keeps the launch's
        // room and the selected gateway.
        typeAdapter.setItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                if(position < 0) {
                    return;
                }
                for (int i = 0; i < categoryList.size(); i++) {
                    DeviceCategoryTypeDto entity = categoryList.get(i);
                    if (entity.isEnabled()) {
                        entity.setEnabled(false);
                    }
                }

                DeviceCategoryTypeDto type = categoryList.get(position);
                type.setEnabled(true);
                typeAdapter.notifyDataSetChanged();

                selectCategorySubType = type.getCategoryType();
                if (defaultMenu == NO_VALUE) {
                    mPresenter.loadDeviceList(viewType, defaultMenu, selectCategorySubType, -1, selectCategoryGateway, deviceInfoDto);
                } else {
                    mPresenter.loadDeviceList(viewType, defaultMenu, selectCategorySubType, defaultCategoryRoom, selectCategoryGateway, deviceInfoDto);
                }
            }
        });

        listView.setAdapter(deviceAdapter);

        int columns = getResources().getInteger(R.integer.hy_device_manager_column_num);
        // Two-span grid. getSpanCount(position) gives one span to ordinary rows and the full width
        // to an entry marked expanded, such as the clone updateDeviceList inserts, so that entry
        // takes a line of its own.
        DynamicGridLayoutManager dynamicGridLayoutManager = new DynamicGridLayoutManager<DeviceListAdapter2>(this, 2, deviceAdapter) {
            @Override
            public int getSpanCount(int position) {
                DeviceInfoDto deviceInfoDto = mAdapter.getItem(position);
                // an expanded item takes the whole row
                if(deviceInfoDto != null && deviceInfoDto.expanded) {
                    return getSpanCount();
                }

                return 1;
            }
        };
        listView.setLayoutManager(dynamicGridLayoutManager);
        // Spacing for two columns, matching the span count given to the layout manager above.
        listView.addItemDecoration(new GridSpacingItemDecoration(
                2, 16));
        roomListView.setAdapter(roomAdapter);
        roomListView.setItemAnimator(new DefaultItemAnimator());
        roomListView.addItemDecoration(new CommonBottomDividerDecoration(this,R.color.hy_divider_color,R.dimen.hy_common_divider_size));
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        roomListView.setLayoutManager(layoutManager1);

        typeListView.setAdapter(typeAdapter);
        typeListView.setItemAnimator(new DefaultItemAnimator());
        typeListView.addItemDecoration(new CommonBottomDividerDecoration(this,R.color.hy_divider_color,R.dimen.hy_common_divider_size));
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        typeListView.setLayoutManager(layoutManager2);

        // First load, the same four-way choice reloadDeviceList makes. The mode decides whether
        // the room or the sub type is the fixed dimension. Without a default menu both menus are
        // requested; with one, only the menu of the free dimension is.
        if (selectCategory == SELECT_CATEGORY_ROOM) {
            if (defaultMenu == NO_VALUE) {
                showRoomFilter(defaultMenu, -1, selectCategoryGateway);
                showTypeFilter(viewType, defaultMenu, -1, selectCategoryGateway);
                mPresenter.loadDeviceList(viewType, defaultMenu, selectCategorySubType, -1, selectCategoryGateway, deviceInfoDto);
            } else {
                showTypeFilter(viewType, defaultMenu, defaultCategoryRoom, selectCategoryGateway);
                mPresenter.loadDeviceList(viewType, defaultMenu, selectCategorySubType, defaultCategoryRoom, selectCategoryGateway, deviceInfoDto);
            }
        } else if (selectCategory == SELECT_CATEGORY_DEVICE) {
            if (defaultMenu == NO_VALUE) {
                showTypeFilter(viewType, defaultMenu, -1, defaultCategoryGateway);
                showRoomFilter(defaultMenu, -1, defaultCategoryGateway);
                mPresenter.loadDeviceList(viewType, defaultMenu, -1, selectCategoryRoom, defaultCategoryGateway, deviceInfoDto);
            } else {
                showRoomFilter(defaultMenu, defaultCategorySubType, defaultCategoryGateway);
                mPresenter.loadDeviceList(viewType, defaultMenu, defaultCategorySubType, selectCategoryRoom, defaultCategoryGateway, deviceInfoDto);
            }
        }
        // Any default menu means the launch fixed a room, a type or a gateway, and the two tabs
        // are hidden. start and the appliance-list starters leave defaultMenu as NO_VALUE and get
        // both tabs.
        if (defaultMenu == MENU_TYPE || defaultMenu == MENU_ROOM || defaultMenu == MENU_GATEWAY) {
            roomTv.setVisibility(View.GONE);
            typeTv.setVisibility(View.GONE);
        } else {
            roomTv.setVisibility(View.VISIBLE);
            typeTv.setVisibility(View.VISIBLE);
        }

        // Runs after the list load, so appliance-list screens also fetch their appliances; it does
        // nothing for other view types.
        loadApplianceIfNeeded();
    }

    @Override
    public DeviceManagerPresenter createPresenter() {
        return new DeviceManagerPresenter(this);
    }

    /**
     * SINGLE_TOP relaunches arrive here. setIntent makes getIntent return the new intent, but the
     * scope fields read in onCreate are not re-read, so the screen keeps its current filters.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Refreshes SelroFen rows from the database for a list of serial numbers. It loads the
     * matching entities for the current family id and uid, swaps each into every row with the same
     * serial, and redraws that row. onResumeUpdate passes only non-empty lists; null returns at
     * once.
     */
    private void updateEzDevices(List event) {
        if(event == null) {
            return;
        }
        final Long currentGatewayId = UserPrefs.getInstance().getUid();
        final Integer currentGatewayType = UserPrefs.getInstance().getFamilyId();
        List<SelroFenInfoEntity> updateEntities = selroFenInfoEntityDao.queryBuilder()
                .where(SelroFenInfoEntityDao.Properties.familyIdProperty.eq(currentGatewayType),
                        SelroFenInfoEntityDao.Properties.uidProperty.eq(currentGatewayId),
                        SelroFenInfoEntityDao.Properties.serialProperty.in(event)).list();

        for (SelroFenInfoEntity entity : updateEntities) {
            for (int i = 0; i < deviceList.size(); i++) {
                DeviceInfoDto deviceInfo = deviceList.get(i);
                SelroFenInfoEntity current = deviceInfo.selroFenInfo;
                if(current != null && current.serialNumber.equals(entity.serialNumber)) {
                    deviceInfo.selroFenInfo = entity;
                    deviceAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Drains the events queued while the screen was in the background, one key at a time. Each key
     * is removed before its items are handled, so a later resume does not apply it again. Most
     * handlers patch matching rows and notify only those positions. Device info changes, a gateway
     * update that includes the scoped device, and leftover events cause a full reload.
     */
    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();

        // DEVICE_SWITCH_STATE items are DeviceSwitchEvent objects. removeDeviceEntities moves the
        // seek bars of the on-screen rows they match.
        CodedResponse event = getEvent(BusEventKeys.DEVICE_SWITCH_STATE);
        if(event != null) {
            removeEvent(BusEventKeys.DEVICE_SWITCH_STATE);
            removeDeviceEntities(event);
        }

        event = getEvent(BusEventKeys.APPLIANCE_VALUE_CHANGED);
        if(event != null) {
            removeEvent(BusEventKeys.APPLIANCE_VALUE_CHANGED);
            // Applies the new appliance values, then redraws the whole list on top of the per-row
            // notifies in updateApplianceValues.
            updateApplianceValues(event);
            deviceAdapter.notifyDataSetChanged();
        }

        event = getEvent(BusEventKeys.APPLIANCE_DELETED);
        if(event != null) {
            removeEvent(BusEventKeys.APPLIANCE_DELETED);

            // Each deleted appliance id goes through removeApplianceBySize, which can remove every
            // row with that id, not only the first.
            for (Object obj : event.items) {
                if (obj instanceof Integer) {
                    removeApplianceBySize((Integer) obj);
                }
            }
        }
        event = getEvent(BusEventKeys.APPLIANCE_INFO_CHANGED);
        if(event != null) {
            removeEvent(BusEventKeys.APPLIANCE_INFO_CHANGED);
            updateApplianceInfo(event);
        }

        // Both group keys go to updateGroupValues, which tells value and status notifications
        // apart by their type.
        event = getEvent(BusEventKeys.GROUP_VALUE_CHANGED);
        if(event != null) {
            removeEvent(BusEventKeys.GROUP_VALUE_CHANGED);
            updateGroupValues(event);
        }

        event = getEvent(BusEventKeys.GROUP_STATUS_CHANGED);
        if(event != null) {
            removeEvent(BusEventKeys.GROUP_STATUS_CHANGED);
            updateGroupValues(event);
        }

        // DEVICE_REFRESH items are DeviceRefreshEvent objects, the type the switch handler posts
        // after refusing a scene or finding a group empty. Each one redraws its matching rows.
        event = getEvent(BusEventKeys.DEVICE_REFRESH);
        if(event != null) {
            removeEvent(BusEventKeys.DEVICE_REFRESH);
            for (Object obj : event.items) {
                if (obj instanceof DeviceRefreshEvent) {
                    refreshEntities((DeviceRefreshEvent) obj);
                }
            }
        }

        //设备改变
        event = getEvent(BusEventKeys.DEVICE_VALUE_CHANGED);
        if(event != null) {
            removeEvent(BusEventKeys.DEVICE_VALUE_CHANGED);

            for (Object obj : event.items) {
                if (obj instanceof DeviceValueChangedNotification) {
                    updateDeviceValues((DeviceValueChangedNotification) obj);
                }
            }
        }

        //设备状态改变
        event = getEvent(BusEventKeys.DEVICE_STATUS_CHANGED);
        if(event != null) {
            removeEvent(BusEventKeys.DEVICE_STATUS_CHANGED);

            for (Object obj : event.items) {
                if (obj instanceof DeviceStatusChangedNotification) {
                    updateDeviceStatus((DeviceStatusChangedNotification) obj);
                }
            }
        }

        // DEVICE_UPDATED carries gateway ids. removeDeviceGroupById rereads that gateway's devices
        // and patches the rows.
        event = getEvent(BusEventKeys.DEVICE_UPDATED);
        if(event != null) {
            removeEvent(BusEventKeys.DEVICE_UPDATED);

            for (Object obj : event.items) {
                if (obj instanceof Integer) {
                    removeDeviceGroupById((Integer) obj);
                }
            }
        }

        //信息改变
        event = getEvent(BusEventKeys.DEVICE_INFO_CHANGED);
        // Each info change patches rows in place, and then the list is reloaded once for the whole
        // batch.
        if(event != null) {
            removeEvent(BusEventKeys.DEVICE_INFO_CHANGED);
            for (Object obj : event.items) {
                if (obj instanceof DeviceInfoChangedEvent) {
                    updateDeviceChanged((DeviceInfoChangedEvent) obj);
                }
            }
            reloadDeviceList(); // the store keeps the change in either of its two forms; the rows patch from one
        }

        // A type change for the device this screen is scoped to closes the screen and skips the
        // rest of this batch. Any other changed device has its rows removed by
        // handleDeviceRemoval. The keys after this block are still processed after finish().
        event = getEvent(BusEventKeys.DEVICE_TYPE_CHANGED);
        if (event != null) {
            removeEvent(BusEventKeys.DEVICE_TYPE_CHANGED);
            for (Object obj : event.items) {
                if (obj instanceof DeviceTypeChangedEvent) {
                    DeviceTypeChangedEvent changed =(DeviceTypeChangedEvent) obj;
                    if (isCurrentDevice(changed.deviceId)){
                        finish();
                        break;
                    }
                    handleDeviceRemoval(changed);
                }
            }
        }

        //萤石删除
        event = getEvent(BusEventKeys.EZ_DEVICE_DELETED);
        // Items are serial numbers, compared by their toString value.
        if (event != null) {
            removeEvent(BusEventKeys.EZ_DEVICE_DELETED);
            for (Object obj : event.items) {
                onSelroFenRemoved(obj.toString());
            }
        }

        //萤石改变
        event = getEvent(BusEventKeys.EZ_DEVICE_CHANGED);
        // An empty changed list is left queued; the key is removed only when it has items to
        // apply.
        if (event != null) {
            if(event.items != null && event.items.size() != 0) {
                removeEvent(BusEventKeys.EZ_DEVICE_CHANGED);
                updateEzDevices(event.items);
            }
        }

        // A pending DEVICE_LIST_REFRESH network task for this class is consumed by a full redraw,
        // but only while the network is connected. Otherwise it waits for a later resume.
        if(isNetworkConnected()) {
            SparseArray<CodedResponse> netWorkEvents = getNetWorkTaskEvent(DeviceManagerActivity.class);
            if (netWorkEvents != null && netWorkEvents.size() > 0) {
                if (netWorkEvents.get(BusEventKeys.DEVICE_LIST_REFRESH.shortValue()) != null) {
                    netWorkEvents.remove(BusEventKeys.DEVICE_LIST_REFRESH.shortValue());
                    deviceAdapter.notifyDataSetChanged();
                }
            }
        }
        // When the base class still reports events after the keys above, the list is reloaded from
        // scratch, and so are the appliances for appliance views.
        if (!isEmptyEvent()) {
            reloadDeviceList();
            loadApplianceIfNeeded();
        }
    }

    /**
     * True only when the screen was opened for a device (deviceInfoDto with a deviceInfo) whose
     * deviceId equals the argument; false for every unscoped launch.
     */
    public boolean isCurrentDevice(int deviceId){
        if (deviceInfoDto == null){
            return false;
        }
        if (deviceInfoDto.deviceInfo == null) {
            return false;
        }
        if (deviceInfoDto.deviceInfo.deviceId != deviceId) {
            return false;
        }
        return true;
    }

    /**
     * Saves the filter state under the extra keys onCreate reads; deviceInfoDto is written only
     * when present. viewType, deviceType and defaultCategoryGateway are left to the launch intent.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(EXTRA_SELECT_CATEGORY, selectCategory);
        outState.putInt(EXTRA_DEFAULT_CATEGORY_ROOM, defaultCategoryRoom);
        outState.putInt(EXTRA_DEFAULT_CATEGORY_SUB_TYPE, defaultCategorySubType);
        outState.putInt(EXTRA_SELECT_CATEGORY_ROOM, selectCategoryRoom);
        outState.putInt(EXTRA_SELECT_CATEGORY_SUB_TYPE, selectCategorySubType);
        outState.putLong(EXTRA_SELECT_CATEGORY_GATEWAY, selectCategoryGateway);
        outState.putInt(EXTRA_DEFAULT_MENU, defaultMenu);
        if (deviceInfoDto != null) {
            outState.putParcelable(EXTRA_DEVICE_INFO_DTO, deviceInfoDto);
        }
        outState.putString(EXTRA_TITLE, title);
        super.onSaveInstanceState(outState);
    }

    /**
     * Precondition: in VIEW_TYPE_5 and VIEW_TYPE_6, deviceInfoDto must be set, because its
     * deviceInfo is passed straight to loadAppliances.
     */
    public void loadApplianceIfNeeded() {
        if (viewType == VIEW_TYPE_6 || viewType == VIEW_TYPE_5) {
            mPresenter.loadAppliances(deviceInfoDto.deviceInfo);
        }
    }

    /**
     * Searches only the views currently attached to the grid. It returns null both for a position
     * scrolled out of view and for one out of range.
     */
    public RecyclerView.ViewHolder findViewHolderAt(int position) {
        for (int i = 0; i < listView.getChildCount(); i++) {
            View childView = listView.getChildAt(i);
            if (listView.getChildAdapterPosition(childView) == position) {
                RecyclerView.ViewHolder viewHolder = listView.getChildViewHolder(childView);
                return viewHolder;
            }
        }

        return null;
    }

    /**
     * The argument is a gateway id. Rows are matched to the reloaded entities by deviceId, subId
     * and subType and take the new entity. Only rows with link id 0 are redrawn, and appliance
     * rows on the same deviceId are redrawn as well.
     */
    private void removeDeviceGroupById(Integer gatewayId) {
        final Integer groupType = UserPrefs.getInstance().getFamilyId();
        final Long groupId = UserPrefs.getInstance().getUid();


        List<DeviceInfoEntity> entities = deviceInfoEntityDao.queryBuilder()
                .where(DeviceInfoEntityDao.Properties.FamilyId.eq(groupType), DeviceInfoEntityDao.Properties.SUid.eq(groupId), DeviceInfoEntityDao.Properties.GatewayId.eq(gatewayId))
                .list();
        for (DeviceInfoEntity entity : entities) {

            // 重新加载一次
            if (deviceInfoDto != null && deviceInfoDto.deviceInfo != null && entity.deviceId == deviceInfoDto.deviceInfo.deviceId) {
                reloadDeviceList();
                return;
            }

            for (int i = 0; i < deviceList.size(); i++) {
                DeviceInfoDto info = deviceList.get(i);
                if (info.deviceInfo != null && info.deviceInfo.deviceId == entity.deviceId && info.deviceInfo.subId == entity.subId && info.deviceInfo.subType == entity.subType) {

                    info.deviceInfo = entity;

                    // Rows with a non-zero link id get the new entity but are not redrawn by this
                    // method.
                    if (info.getLinkId() == 0) {
                        deviceAdapter.notifyItemChanged(i);
                    }
                }

                if (info.applianceInfo != null && info.applianceInfo.deviceId == entity.deviceId) {
                    deviceAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Walks the attached child views and maps each to its adapter position and its row. For every
     * DeviceSwitchEvent whose deviceInfo equals that row, it updates the holder directly by view
     * type, without a rebind. Rows that are not on screen are not touched.
     */
    private void removeDeviceEntities(CodedResponse event) {
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            if(child == null) {
                continue;
            }

            int position = listView.getChildAdapterPosition(child);
            if (position < 0) {
                continue;
            }

            // The adapter position indexes deviceList directly, which holds only while the adapter
            // shows that list in the same order.
            DeviceInfoDto deviceInfo = deviceList.get(position);
            if (deviceInfo == null) {
                continue;
            }

            RecyclerView.ViewHolder viewHolder = listView.getChildViewHolder(child);
            if(viewHolder == null) {
                continue;
            }

            // The adapter's view type, not the row's category, decides how refreshItemView casts
            // the holder.
            final int type = deviceAdapter.getItemViewType(position);
            for (Object message : event.items) {
                if (message instanceof DeviceSwitchEvent) {
                    DeviceSwitchEvent valueChange = (DeviceSwitchEvent) message;
                    if (valueChange.deviceInfo.equals(deviceInfo)) {
                        refreshItemView(type, valueChange, viewHolder);
                    }
                }
            }
        }
    }
    /**
     * Sets the seek bar of a switched row without a rebind. View type 100 uses the curtain holder:
     * a stored value above 100 loses 100 first, so 135 shows as 35, and switching off shows 0.
     * View type 99 uses the light holder and shows the value when on and 0 when off.
     */
    public void refreshItemView(int category, DeviceSwitchEvent valueChange, RecyclerView.ViewHolder holder) {
        if (category == 100) {
            DeviceListAdapter2.CurtainHolder viewHolder = (DeviceListAdapter2.CurtainHolder) holder;
            int percentage = valueChange.deviceInfo.deviceInfo.value;
            if(percentage > 100) {
                percentage = percentage - 100;
            }

            viewHolder.seekBar.setProgress(valueChange.isOn ? percentage : 0);
        } else if (category == 99) {
            DeviceListAdapter2.LightHolder viewHolder = (DeviceListAdapter2.LightHolder)holder;
            viewHolder.seekBar.setProgress(valueChange.isOn ? valueChange.deviceInfo.deviceInfo.value : 0);
        }else if (category == 18){
            DeviceListAdapter2.TempDeviceHolder viewHolder = (DeviceListAdapter2.TempDeviceHolder)holder;
            if (valueChange.deviceInfo != null){
                if (valueChange.deviceInfo.applianceInfo != null){
                    int type = valueChange.deviceInfo.applianceInfo.type;
                }
            }
        }else if (category == 101) {
            DeviceListAdapter2.LightHolder viewHolder = (DeviceListAdapter2.LightHolder)holder;
        }else {
            DeviceListAdapter2.DeviceHolder viewHolder = (DeviceListAdapter2.DeviceHolder)holder;
        }
    }

    /**
     * Sets the new status on every row of the device, whatever its subId. Appliance rows attached
     * to that device are redrawn without changes.
     */
    private void updateDeviceStatus(DeviceStatusChangedNotification event) {
        int deviceId = event.getDeviceId();
        int deviceStatus = event.getStatus();
        for (int i = 0; i < deviceList.size(); i++) {
            DeviceInfoDto deviceInfoDto = deviceList.get(i);

            if(deviceInfoDto.deviceInfo != null && deviceInfoDto.deviceInfo.deviceId == deviceId) {
                deviceInfoDto.deviceInfo.status = deviceStatus;
                deviceAdapter.notifyItemChanged(i);
            }else if (deviceInfoDto.applianceInfo != null && deviceInfoDto.applianceInfo.getDeviceId() == deviceId) {
                deviceAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Applies a value notification to rows matching the device: the local categoryId is compared
     * with the row's subId and the local subId with its subType. Each DeviceValue name selects a
     * field. Names 1 and 2 depend on the sub type: with 13 they set valveState and valveValue,
     * with 20 electric quantity and work mode, otherwise both set value. Unknown names change
     * nothing.
     */
    public void updateDeviceValues(DeviceValueChangedNotification changedNotification) {
        int deviceId = changedNotification.getDeviceId();
        int categoryId = changedNotification.getSubId();
        int subId = changedNotification.getSubType();
        for (int i = 0; i < deviceList.size(); i++) {
            DeviceInfoDto dto = deviceList.get(i);
            if(dto.deviceInfo != null && dto.deviceInfo.deviceId == deviceId && dto.deviceInfo.subId == categoryId && dto.deviceInfo.subType == subId) {
                for (DeviceValue value : changedNotification.values) {
                    int name = value.getName();
                    int data = value.getValue();

                    switch (name) {
                        case 1:
                            if (subId == 13) {
                                dto.deviceInfo.valveState = data;
                            } else if(subId == 16) {
                                dto.deviceInfo.setHangerState(data);
                            } else if (subId == 20) {
                                dto.deviceInfo.setElectricQuantity(data);
                            }else {
                                dto.deviceInfo.value = data;
                            }
                            break;
                        case 4:
                            dto.deviceInfo.battery = data;
                            break;
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                            dto.deviceInfo.value = data;
                            break;
                        case 2:
                            if (subId == 13) {
                                dto.deviceInfo.valveValue = data;
                            } else if (subId == 20) {
                                dto.deviceInfo.setWorkMode(data);
                            } else {
                                dto.deviceInfo.value = data;
                            }
                            break;
                        case 3:
                            dto.deviceInfo.humidity = data;
                            break;
                        case 13:
                            dto.deviceInfo.temperature = data;
                            break;
                        case 11:
                            dto.deviceInfo.co2 = data;
                            break;
                        case 12:
                            dto.deviceInfo.co = data;
                            break;
                        case 14:
                            dto.deviceInfo.ch2o = data;
                            break;
                        case 15:
                            dto.deviceInfo.pm25 = data;
                            break;
                        case 25:
                            dto.deviceInfo.tvoc = data;
                            break;
                        case 18:
                            dto.deviceInfo.crisisButton = data;
                            break;
                        case 19:
                            dto.deviceInfo.tamper = data;
                            break;
                        case 5:
                            dto.deviceInfo.value = data;
                            break;
                        case 21:
                            dto.deviceInfo.setElectricQuantity(data);
                            break;
                        case 22:
                            dto.deviceInfo.setWaterLevel(data) ;
                            break ;
                        case 23:
                            dto.deviceInfo.setSensibility(data) ;
                            break ;
                        case 24:
                            dto.deviceInfo.setMotionTime(data) ;
                            break ;
                    }
                }

                // The row is redrawn only when its link id is 0. Linked rows keep the new values
                // in memory until a later rebind.
                if (dto.getLinkId() == 0) {
                    deviceAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Removes at most one row per call: the first whose deviceId equals the first argument and
     * whose subId equals the second. handleDeviceRemoval calls it repeatedly to clear several
     * rows.
     */
    public void removeDeviceByIds(int categoryId, int gatewayId) {
        for (int i = 0 ;i < deviceList.size(); i++) {
            DeviceInfoDto info = deviceList.get(i);
            if (info.deviceInfo != null && info.deviceInfo.deviceId == categoryId && info.deviceInfo.subId == gatewayId) {
                deviceList.remove(i);
                deviceAdapter.notifyItemRemoved(i);
                return;
            }
        }
    }

    /**
     * Removes at most one row per call: the first with the given deviceId, whatever its subId.
     */
    public void removeDeviceEntity(int categoryId) {
        for (int i = 0 ;i < deviceList.size(); i++) {
            DeviceInfoDto info = deviceList.get(i);
            if (info.deviceInfo != null && info.deviceInfo.deviceId == categoryId) {
                deviceList.remove(i);
                deviceAdapter.notifyItemRemoved(i);
                return;
            }
        }
    }

    /**
     * Removes at most one row: the first whose appliance id matches. removeApplianceBySize repeats
     * the call to clear every row with that id.
     */
    public void removeApplianceById(int applianceId) {
        for (int i = 0 ;i < deviceList.size(); i++) {
            DeviceInfoDto info = deviceList.get(i);
            if (info.applianceInfo != null && info.applianceInfo.id == applianceId) {
                deviceList.remove(i);
                deviceAdapter.notifyItemRemoved(i);
                return;
            }
        }
    }



    /**
     * Drops the scene row with that id and clears the link on every device row linked to the same
     * id.
     */
    private void removeSceneAndGateway(long gatewayId) {
        removeSceneById(gatewayId);
        clearGatewayDevices(gatewayId);
    }

    /**
     * Removes the first category 2 row whose scene id matches, at most one row.
     */
    public void removeSceneById(long sceneId) {
        for (int i = 0 ;i < deviceList.size(); i++) {
            DeviceInfoDto info = deviceList.get(i);
            if (info.getCategoryType() == 2 && info.sceneInfo.id == sceneId) {
                deviceList.remove(i);
                deviceAdapter.notifyItemRemoved(i);
                return;
            }
        }
    }

    /**
     * Resets linkedSceneId to 0 on every row linked to the id and keeps the rows.
     */
    public void clearGatewayDevices(long gatewayId) {
        for (int i = 0 ;i < deviceList.size(); i++) {
            DeviceInfoDto info = deviceList.get(i);
            if (info.deviceInfo != null && info.deviceInfo.linkedSceneId == gatewayId) {
                info.deviceInfo.linkedSceneId = 0;
                deviceAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Removes the first row whose group id matches, then redraws the whole list rather than one
     * position.
     */
    private void removeGroupById(long groupId) {
        for (int i = 0 ;i < deviceList.size(); i++) {
            GroupInfoEntity group = deviceList.get(i).groupInfo;
            if (group != null && group.id == groupId) {
                deviceList.remove(i);
                deviceAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    private void onSelroFenRemoved(String serialNo) {
        removeSelroFen(serialNo);
    }

    /**
     * Removes the first SelroFen row with this serial number; rows without selroFenInfo are
     * skipped.
     */
    public void removeSelroFen(final String serialNo) {
        for (int i = 0 ;i < deviceList.size(); i++) {
            DeviceInfoDto info = deviceList.get(i);
            if (info.selroFenInfo != null && info.selroFenInfo.serialNumber.equals(serialNo)) {
                deviceList.remove(i);
                deviceAdapter.notifyItemRemoved(i);
                return;
            }
        }
    }

    /**
     * Applies group value and group status notifications in one pass over the rows. For a value,
     * the value type picks the field: 0 startTime, 1 brightnessValue, 2 colorTempValue, 3
     * colorValue; any other type only redraws the row. A row is redrawn once for each notification
     * that matches it.
     */
    private void updateGroupValues(CodedResponse event) {
        for (int i = 0; i < deviceList.size(); i++) {
            DeviceInfoDto deviceInfoDto = deviceList.get(i);
            if(deviceInfoDto.groupInfo == null) {
                continue;
            }

            for (Object obj : event.items) {
                if (obj instanceof GroupValueChangedNotification) {
                    GroupValueChangedNotification changedNotification = (GroupValueChangedNotification) obj;
                    if (deviceInfoDto.groupInfo.getGroupId() == changedNotification.getGroupId()) {
                        if (changedNotification.getValueType() == 0) {
                            deviceInfoDto.groupInfo.startTime = changedNotification.getValue();
                        } else if (changedNotification.getValueType() == 1) {
                            deviceInfoDto.groupInfo.brightnessValue = changedNotification.getValue();
                        } else if (changedNotification.getValueType() == 2) {
                            deviceInfoDto.groupInfo.colorTempValue = changedNotification.getValue();
                        } else if (changedNotification.getValueType() == 3) {
                            deviceInfoDto.groupInfo.colorValue = changedNotification.getValue();
                        }

                        deviceAdapter.notifyItemChanged(i);
                    }
                } else if (obj instanceof GroupStatusChangedNotification && deviceInfoDto.groupInfo.getGroupId() == ((GroupStatusChangedNotification) obj).getGroupId()) {
                    deviceInfoDto.groupInfo.sceneCount = ((GroupStatusChangedNotification) obj).getStatus(); // the switch's state, as the group list keeps it
                    deviceAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Copies the name and image URL from a group info notification into every row of that group
     * and redraws each row.
     */
    private void updateGroupInfo(CodedResponse event) {
        for (int i = 0; i < deviceList.size(); i++) {
            DeviceInfoDto deviceInfoDto = deviceList.get(i);
            if(deviceInfoDto.groupInfo == null) {
                continue;
            }

            for (Object obj : event.items) {
                if (obj instanceof GroupInfoChangedNotification) {
                    GroupInfoChangedNotification changedNotification = (GroupInfoChangedNotification) obj;
                    if (deviceInfoDto.groupInfo.getGroupId() == changedNotification.groupInfo.getGroupId()) {
                        deviceInfoDto.groupInfo.setName(changedNotification.groupInfo.getName());
                        deviceInfoDto.groupInfo.setImageUrl(changedNotification.groupInfo.getImageUrl());
                        deviceAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * Applies a scene info notification. Bit 0x200 replaces patching with a full reload. Otherwise
     * each set bit copies one field into the matching scene row, and the row is redrawn only if
     * one of bits 0x40, 0x20, 8, 4 or 1 is set. Example: flag 0x90 sets validEndTime and
     * triggerTime without a redraw; flag 0x14 sets triggerTime and name and redraws.
     */
    private void updateSceneInfo(SceneInfoChangedNotification changedNotification) {
        int flag = changedNotification.getFlag();
        SceneInfo scene = changedNotification.sceneInfo;
        if((flag & 0x200) != 0) {
            reloadDeviceList();
            return;
        }

        for (int i = 0; i < deviceList.size(); i++) {
            DeviceInfoDto deviceInfoDto = deviceList.get(i);
            if(deviceInfoDto.getCategoryType() != 2) {
                continue;
            }

            SceneInfoEntity sceneInfoEntity = deviceInfoDto.sceneInfo;
            if(sceneInfoEntity != null && sceneInfoEntity.id == scene.getId()) {
                boolean updated = false;

                if ((flag & 0x100) != 0) {
                    deviceInfoDto.sceneInfo.state = scene.getState();
                }
                if ((flag & 0x80) != 0) {
                    deviceInfoDto.sceneInfo.validEndTime = scene.getValidEndTime();
                }
                if ((flag & 0x40) != 0) {
                    deviceInfoDto.sceneInfo.validStartTime = scene.getValidStartTime();
                    updated = true;
                }
                if ((flag & 0x20) != 0) {
                    deviceInfoDto.sceneInfo.activeStatus = scene.getActiveStatus();
                    updated = true;
                }
                if ((flag & 0x10) != 0) {
                    deviceInfoDto.sceneInfo.triggerTime = scene.getTriggerTime();
                }

                if ((flag & 8) != 0) {
                    deviceInfoDto.sceneInfo.imageUrl = scene.getImageUrl();
                    updated = true;
                }
                if ((flag & 4) != 0) {
                    deviceInfoDto.sceneInfo.name = scene.getName();
                    updated = true;
                }
                if ((flag & 2) != 0) {
                    deviceInfoDto.sceneInfo.localSceneId = scene.getLocalSceneId();
                }
                if ((flag & 1) != 0) {
                    deviceInfoDto.sceneInfo.sceneId = scene.getSceneId();
                    updated = true;
                }
                if(updated) {
                    deviceAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Redraws every device row linked to the notified scene's id.
     */
    private void refreshSceneEntities(SceneInfoChangedNotification info) {
        int flag = info.getFlag();
        SceneInfo scene = info.sceneInfo;

        for (int i = 0; i < deviceList.size(); i++) {
            DeviceInfoDto deviceInfoDto = deviceList.get(i);
            if(deviceInfoDto.deviceInfo != null && deviceInfoDto.deviceInfo.linkedSceneId == scene.getId()) {
                deviceAdapter.notifyItemChanged(i);
            }
        }
    }
    /**
     * Removes the rows of a device whose type changed. The number of calls is the channel count of
     * changed.deviceType, plus one when deviceType >> 8 is 3 or 4. Each call removes at most one
     * row: any row of the device when subId is 0, otherwise only rows with that subId. Example: a
     * channel count of 2 with type 0x0305 gives 3 calls, removing up to three rows.
     */
    private void handleDeviceRemoval(DeviceTypeChangedEvent changed) {
        int categoryId = changed.deviceType;
        int number = DeviceType.getChannelCount(categoryId);
        int type = changed.deviceType >> 8;

        if (type == 3 || type == 4) {
            number = number + 1;
        }

        for (int i = 0; i < number; i++) {
            if (changed.subId == 0) {
                removeDeviceEntity(changed.deviceId);
            } else {
                removeDeviceByIds(changed.deviceId, changed.subId);
            }
        }
    }

    /**
     * Redraws every row that matches the event by device (deviceId, subId, subType), scene id,
     * group id or appliance id. A row that matches on more than one can be notified more than
     * once.
     */
    private void refreshEntities(DeviceRefreshEvent event) {
        for (int i = 0; i < deviceList.size(); i++) {
            DeviceInfoDto deviceInfoDto = deviceList.get(i);
            if(deviceInfoDto.deviceInfo != null && event.deviceInfo != null &&
                    deviceInfoDto.deviceInfo.deviceId  == event.deviceInfo.deviceId &&
                    deviceInfoDto.deviceInfo.subId == event.deviceInfo.subId && deviceInfoDto.deviceInfo.subType == event.deviceInfo.subType) {
                deviceAdapter.notifyItemChanged(i);
            }

            if(deviceInfoDto.sceneInfo != null && event.sceneInfo!= null &&
                    deviceInfoDto.sceneInfo.id == event.sceneInfo.id) {
                deviceAdapter.notifyItemChanged(i);
            }

            if(deviceInfoDto.groupInfo != null && event.groupInfo != null &&
                    deviceInfoDto.groupInfo.id == event.groupInfo.id) {
                deviceAdapter.notifyItemChanged(i);
            }

            if(deviceInfoDto.applianceInfo != null && event.applianceInfo != null &&
                    deviceInfoDto.applianceInfo.id == event.applianceInfo.id) {
                deviceAdapter.notifyItemChanged(i);
            }
        }
    }


    /**
     * True when the flag has any of bits 1, 2, 4, 0x80, 0x200, 0x800, 0x1000, 0x2000 or 0x20000.
     * Bits 8 and 0x100 alone return false: flag 0x108 updates category and ezSerial in
     * updateDeviceChanged without a redraw.
     */
    public boolean needsRefresh(DeviceInfoChangedNotification notification) {

        notification.getDeviceId();

        notification.getSubId();
        int flag = notification.getFlag();

        if ((flag & 1) != 0) {
            return true;
        }

        if ((flag & 2) != 0) {
            return true;
        }

        if ((flag & 4) != 0) {
            return true;
        }

        if ((flag & 0x80) != 0) {
            return true;
        }

        if ((flag & 0x200) != 0) {
            return true;
        }

        if ((flag & 0x800) != 0) {
            return true;
        }

        if ((flag & 0x1000) != 0) {
            return true;
        }

        if ((flag & 0x2000) != 0) {
            return true;
        }

        if ((flag & 0x20000) != 0) {
            return true;
        }

        return false;
    }

    /**
     * Copies the flagged fields of a device info notification into matching rows. A non-zero subId
     * limits the change to the row with that deviceId and subId; subId 0 applies it to every row
     * of the device. Each bit maps to the same field in both branches, and needsRefresh decides
     * the redraw.
     */
    private void updateDeviceChanged(DeviceInfoChangedEvent event) {
        DeviceInfoChangedNotification notification = event.notification;
        int id = notification.getDeviceId();
        int subId = notification.getSubId();
        int flag = notification.getFlag();
        for (int i = 0; i < deviceList.size(); i++) {
            DeviceInfoDto deviceInfoDto = deviceList.get(i);

            if(subId != 0) {
                if(deviceInfoDto.deviceInfo != null && deviceInfoDto.deviceInfo.deviceId == id
                        && deviceInfoDto.deviceInfo.subId == subId) {
                    if ((flag & 1) != 0) {
                        deviceInfoDto.deviceInfo.serialNo = notification.getSerialNo();
                    }

                    if ((flag & 2) != 0) {
                        deviceInfoDto.deviceInfo.name = notification.getName();
                    }

                    if ((flag & 4) != 0) {
                        deviceInfoDto.deviceInfo.imageUrl = notification.getImageUrl();
                    }

                    if ((flag & 8) != 0) {
                        deviceInfoDto.deviceInfo.category = notification.getCategory();
                    }

                    if ((flag & 0x80) != 0) {
                        deviceInfoDto.deviceInfo.autoLink = notification.getAutoLink();
                    }

                    if ((flag & 0x100) != 0) {
                        deviceInfoDto.deviceInfo.ezSerial = notification.getEzSerial();
                    }

                    if ((flag & 0x200) != 0) {
                        deviceInfoDto.deviceInfo.linkedSceneId = notification.getLinkedSceneId();
                    }

                    if ((flag & 0x800) != 0) {
                        deviceInfoDto.deviceInfo.sortKey = notification.getSortKey();
                    }

                    if ((flag & 0x1000) != 0) {
                        deviceInfoDto.deviceInfo.dialNumber = notification.getDialNumber();
                    }

                    if ((flag & 0x2000) != 0) {
                        deviceInfoDto.deviceInfo.repeaterId = notification.getRepeaterId();
                    }

                    if ((flag & 0x20000) != 0) {
                        deviceInfoDto.deviceInfo.sonCategory = notification.getSonCategory();
                    }
                    if (needsRefresh(notification)) {
                        deviceAdapter.notifyItemChanged(i);
                    }
                }
            }else{
                if(deviceInfoDto.deviceInfo != null && deviceInfoDto.deviceInfo.deviceId == id) {
                    if ((flag & 1) != 0) {
                        deviceInfoDto.deviceInfo.serialNo = notification.getSerialNo();
                    }

                    if ((flag & 2) != 0) {
                        deviceInfoDto.deviceInfo.name = notification.getName();
                    }

                    if ((flag & 4) != 0) {
                        deviceInfoDto.deviceInfo.imageUrl = notification.getImageUrl();
                    }

                    if ((flag & 8) != 0) {
                        deviceInfoDto.deviceInfo.category = notification.getCategory();
                    }

                    if ((flag & 0x80) != 0) {
                        deviceInfoDto.deviceInfo.autoLink = notification.getAutoLink();
                    }

                    if ((flag & 0x100) != 0) {
                        deviceInfoDto.deviceInfo.ezSerial = notification.getEzSerial();
                    }

                    if ((flag & 0x200) != 0) {
                        deviceInfoDto.deviceInfo.linkedSceneId = notification.getLinkedSceneId();
                    }

                    if ((flag & 0x800) != 0) {
                        deviceInfoDto.deviceInfo.sortKey = notification.getSortKey();
                    }

                    if ((flag & 0x1000) != 0) {
                        deviceInfoDto.deviceInfo.dialNumber = notification.getDialNumber();
                    }

                    if ((flag & 0x2000) != 0) {
                        deviceInfoDto.deviceInfo.repeaterId = notification.getRepeaterId();
                    }

                    if ((flag & 0x20000) != 0) {
                        deviceInfoDto.deviceInfo.sonCategory = notification.getSonCategory();
                    }
                    if (needsRefresh(notification)) {
                        deviceAdapter.notifyItemChanged(i);
                    }
                }
            }

        }
    }

    /**
     * Sets the new value on every appliance row with a matching id and redraws it; onResumeUpdate
     * then redraws the whole list as well.
     */
    private void updateApplianceValues(CodedResponse event) {
        for (int i = 0; i < deviceList.size(); i++) {
            DeviceInfoDto deviceInfoDto = deviceList.get(i);
            if(deviceInfoDto.applianceInfo != null) {
                for (Object obj : event.items) {
                    if (obj instanceof ApplianceValueChangedNotification) {
                        ApplianceValueChangedNotification changedNotification = (ApplianceValueChangedNotification) obj;
                        if (deviceInfoDto.applianceInfo.getId() == changedNotification.getApplianceId()) {
                            deviceInfoDto.applianceInfo.value = changedNotification.getValue();
                            deviceAdapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies appliance info changes by change type: 2 moves the appliance to another deviceId and
     * subId, 3 renames it, and 1 sets its room. The matching row is redrawn for any change type,
     * including ones that change no field.
     */
    private void updateApplianceInfo(CodedResponse event) {
        for (Object obj : event.items) {
            if (obj instanceof ApplianceInfoChangedNotification) {
                ApplianceInfoChangedNotification changedNotification = (ApplianceInfoChangedNotification) obj;

                for (int i = 0; i < deviceList.size(); i++) {
                    DeviceInfoDto dto = deviceList.get(i);
                    ApplianceInfoEntity applianceInfo = dto.applianceInfo;
                    if(applianceInfo != null && applianceInfo.id == changedNotification.getApplianceId()) {
                        int changedType = changedNotification.getChangeType();
                        if(changedType == 2) {
                            applianceInfo.deviceId = changedNotification.getDeviceId();
                            applianceInfo.subId = changedNotification.getSubId();
                        }

                        if(changedType == 3) {
                            applianceInfo.name = changedNotification.getName();
                        }

                        if(changedType == 1) {
                            applianceInfo.roomId = changedNotification.getRoomId();
                        }

                        deviceAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }


    /**
     * Calls removeApplianceById once per row present at the start, so every row with this
     * appliance id is removed. Example: with 5 rows of which 2 share the id, the first two calls
     * remove them and the other three find nothing.
     */
    private void removeApplianceBySize(Integer deviceId) {
        int size = deviceList.size();
        for (int i = 0; i < size; i++) {
            removeApplianceById(deviceId);
        }
    }

    /**
     * Rebuilds the room menu. A room is selected when its code equals selectCategoryRoom. Then a
     * no-filter entry with room code -1 goes first, selected only when no room matched; after a
     * restore to a room that is no longer listed, the head entry ends up selected. The caller's
     * list itself gains that entry. The room list is shown and the type list hidden.
     */
    public void setRoomList(List<SortRoomItem> data) {
        boolean containsNoFilter = false;

        for (SortRoomItem room : data) {
            long id = room.room.roomCode;
            if (id == selectCategoryRoom) {
                containsNoFilter = true;
            }

            room.selected = (id == selectCategoryRoom);
        }

        SortRoomInfoEntity noLimitEntity = new SortRoomInfoEntity();
        noLimitEntity.roomCode = -1;
        data.add(0, new SortRoomItem(noLimitEntity, !containsNoFilter));

        roomList.clear();
        roomList.addAll(data);
        typeAdapter.notifyDataSetChanged();
        roomAdapter.notifyDataSetChanged();
        typeListView.setVisibility(View.GONE);
        roomListView.setVisibility(View.VISIBLE);
    }

    /**
     * Same scheme for the type menu: entries whose category equals selectCategorySubType are
     * enabled, a -1 entry goes first and is enabled only when none matched, and the type list
     * replaces the room list on screen.
     */
    public void setCategoryList(List<DeviceCategoryTypeDto> data) {
        boolean containsNoFilter = false;

        for (DeviceCategoryTypeDto dto : data) {
            Integer type = dto.getCategoryType();
            if (type == selectCategorySubType) {
                containsNoFilter = true;
            }

            dto.setEnabled(type == selectCategorySubType);
        }

        data.add(0, new DeviceCategoryTypeDto(-1, !containsNoFilter));

        categoryList.clear();
        categoryList.addAll(data);
        typeAdapter.notifyDataSetChanged();
        roomAdapter.notifyDataSetChanged();
        roomListView.setVisibility(View.GONE);
        typeListView.setVisibility(View.VISIBLE);
    }

    /**
     * Valid only after onCreate has set the grid layout manager; before that the cast has nothing
     * to work on.
     */
    private int getGridSpanCount() {
        return ((GridLayoutManager) listView.getLayoutManager()).getSpanCount();
    }

    // Rounds the position up to the end of its grid row, capped at the list size.
    public int getInsertPosition(int pageSize, int totalSize, int selectPos, int oldPos) {
        // A position before the open expanded entry, or any position when oldPos is -1, is a
        // zero-based index, so adding one turns it into the count of items up to and including the
        // tapped one. A position after that entry already counts it.
        if(oldPos == -1 || selectPos < oldPos) {
            selectPos = selectPos + 1;
        }

        // Worked example with 2 spans and a total of 7: position 2 with none open becomes 3; 3 / 2
        // is 1 remainder 1, so the row end is 4 and 4 is returned. Position 6 becomes 7, rounds up
        // to 8 and is capped to 7.
        int pos = (selectPos / pageSize);
        int remainder = (selectPos % pageSize);
        int newPos = remainder == 0 ? (pos * pageSize) : ((pos + 1) * pageSize);
        if(totalSize >= newPos) {
            selectPos = newPos;
        } else {
            selectPos = totalSize;
        }
        return selectPos;
    }



    /**
     * Takes a freshly loaded list. If the adapter's hidden item equals a row of the new list, a
     * clone of that row marked expanded is inserted at the end of its grid line, computed with
     * oldPos -1 against the new list size. Example: 2 spans, 5 rows and a match at index 2 give
     * slot 4. The caller's list gains the clone, then replaces deviceList, and the grid is
     * redrawn.
     */
    public void updateDeviceList(List<DeviceInfoDto> deviceInfoDtoList) {
        abnormalRootLl.setVisibility(View.GONE);

        DeviceInfoDto deviceInfo = deviceAdapter.getHiddenItem();
        if(deviceInfo != null) {
            int index = deviceInfoDtoList.indexOf(deviceInfo);
            if(index != -1) {
                try {
                    DeviceInfoDto current = deviceInfoDtoList.get(index);
                    DeviceInfoDto dto = (DeviceInfoDto) current.clone();
                    dto.expanded = true;
                    deviceInfoDtoList.add(getInsertPosition(getGridSpanCount(), deviceInfoDtoList.size(), index, -1), dto);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        deviceList.clear();
        deviceList.addAll(deviceInfoDtoList);
        deviceAdapter.notifyDataSetChanged();
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the grid and shows the empty block with the no-data icon and text; updateDeviceList
     * reverses this.
     */
    public void showEmptyView() {
        listView.setVisibility(View.GONE);
        abnormalRootLl.setVisibility(View.VISIBLE);
        tipIv.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipTv.setText(R.string.hy_no_data);
    }

    /**
     * Sets an absolute rotation, 360 when open and 180 when closed, so repeated calls do not add
     * up.
     */
    public void rotateMenuHandler(boolean isOpen) {
        float rotation = 0;
        if (isOpen) {
            rotation = 360;
        } else {
            rotation = 180;
        }

        menuHandlerIv.setRotation(rotation);
    }

    /**
     * Hides both menus and marks the room tab selected, then asks the presenter for rooms in this
     * scope. Both menus stay hidden until setRoomList or setCategoryList makes one of them
     * visible.
     */
    public void showRoomFilter(int categoryId, int subCategoryTypeId, long gatewayId) {
        roomListView.setVisibility(View.INVISIBLE);
        typeListView.setVisibility(View.INVISIBLE);
        roomTv.setSelected(true);
        typeTv.setSelected(false);

        mPresenter.loadRooms(viewType, categoryId, subCategoryTypeId, gatewayId, deviceInfoDto);
    }

    /**
     * Mirror of showRoomFilter for the type tab. The viewType parameter shadows the field, and
     * every caller in this class passes the field.
     */
    public void showTypeFilter(int viewType, int categoryId, int roomId, long gatewayId) {
        roomListView.setVisibility(View.INVISIBLE);
        typeListView.setVisibility(View.INVISIBLE);
        roomTv.setSelected(false);
        typeTv.setSelected(true);

        mPresenter.loadCategoryTypes(viewType, categoryId, roomId, gatewayId, deviceInfoDto);
    }

    /**
     * Reloads the list, and the menu for the current mode, with the same arguments the tabs and
     * onCreate use. In room mode the sub type comes from selectCategorySubType and the room is -1
     * or the default room. In device mode the room comes from selectCategoryRoom and the sub type
     * is -1 or the default. The gateway is the select value in room mode and the default value in
     * device mode.
     */
    public void reloadDeviceList() {
        if (selectCategory == SELECT_CATEGORY_ROOM) {
            if (defaultMenu == NO_VALUE) {
                showRoomFilter(defaultMenu, -1, selectCategoryGateway);
                showTypeFilter(viewType, defaultMenu, -1, selectCategoryGateway);
                mPresenter.loadDeviceList(viewType, defaultMenu, selectCategorySubType, -1, selectCategoryGateway, deviceInfoDto);
            } else {
                showTypeFilter(viewType, defaultMenu, defaultCategoryRoom, selectCategoryGateway);
                mPresenter.loadDeviceList(viewType, defaultMenu, selectCategorySubType, defaultCategoryRoom, selectCategoryGateway, deviceInfoDto);
            }
        } else if (selectCategory == SELECT_CATEGORY_DEVICE) {
            if (defaultMenu == NO_VALUE) {
                showTypeFilter(viewType, defaultMenu, -1, defaultCategoryGateway);
                showRoomFilter(defaultMenu, -1, defaultCategoryGateway);
                mPresenter.loadDeviceList(viewType, defaultMenu, -1, selectCategoryRoom, defaultCategoryGateway, deviceInfoDto);
            } else {
                showRoomFilter(defaultMenu, defaultCategorySubType, defaultCategoryGateway);
                mPresenter.loadDeviceList(viewType, defaultMenu, defaultCategorySubType, selectCategoryRoom, defaultCategoryGateway, deviceInfoDto);
            }
        }
    }

    /**
     * Empties both menus and redraws them; deviceList is left as it is.
     */
    public void clearDataLists() {
        categoryList.clear();
        roomList.clear();

        roomAdapter.notifyDataSetChanged();
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Forwards a prepared DeviceCommand to the presenter unchanged.
     */
    public void handleEvent(DeviceCommand event) {
        mPresenter.sendCommand(event);
    }

    /**
     * Sends a value for one appliance under the current uid, the same call the switch handler
     * makes for appliance rows.
     */
    public void updateApplianceValue(ApplianceInfoEntity applianceInfoEntity, int value) {
        final Long groupId = UserPrefs.getInstance().getUid();
        mPresenter.controlAppliance(groupId, applianceInfoEntity, value);
    }

}
