/*
 * Lets the user pick devices, scenes, appliances, groups, an infrared forwarder or a converter for
 * a smart-home scene, and lists them grouped by floor in an expandable list. The static start
 * methods set intent extras that choose the view type, the task or condition type, and whether a
 * pick is returned as a result; onCreate reads them, wires the views and asks the presenter for
 * floors. setFloorList stores the floors and asks for devices, and device results come back
 * through setDeviceGroups and buildParentGroups. Tapping an item opens the matching setting page,
 * returns the pick, or rebinds an appliance; with a scene template, the save button turns the
 * checked devices into on or off scene actions and saves the scene. Events read in onResumeUpdate
 * patch room data, rebind the appliance or close the page.
 */
package com.valrerix.smarthome.ui.scenes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrerix.smarthome.adapter.groups.ChildEntity;
import com.valrerix.smarthome.adapter.groups.ParentEntity;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.data.RgbApplianceValue;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.DeviceListGroupEntity;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SceneTemplateDetail;
import com.valrerix.smarthome.model.entity.SceneTemplateRule;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.scenes.SceneTaskDeviceListPresenter;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.RoomInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.SceneActionInfo;
import com.valrerix.smarthome.socket.entity.nano.SceneCondInfo;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.utils.ByteUtils;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import app.scene.adapter2.RoomDeviceAdapter;
import app.util.RoomNameLoader;
import app.util.ActivityStack2;
import app.prefs.UserPrefs;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class SceneTaskDeviceListActivity extends AuthBaseActivity<SceneTaskDeviceListPresenter> {

    /**
     * Device passed in through DEVICE_INFO_DTO. In thermostat and converter modes its deviceId and
     * subId decide which list entry setDeviceGroups marks as selected, and
     * getFirstDeviceDisplayName reads its deviceInfo; the click handler declares a local of the
     * same name, which hides this field there.
     */
    public DeviceInfoDto deviceInfoDto;
    /**
     * Template passed through SCENE_TEMPLATE_ENTITY. When it is present, onCreate switches the
     * page into edit mode with the save button, and its type, name, icon id, rule JSON and region
     * type drive what the save handler writes.
     */
    public SceneTemplateDetail sceneTemplateDetail;
    /**
     * 页面视图类型：设备
     */
    public static final int CATEGORY_DEVICE = 0x01;

    /**
     * Key used both for the launching intent extra and for the saved instance state of
     * deviceInfoDto.
     */
    public static final String DEVICE_INFO_DTO = "device_info_dto";
    /**
     * 场景模板
     */
    public static final String SCENE_TEMPLATE_ENTITY = "Scene_template_Entity";

    /**
     * 家电信息
     */
    public static final String APPLIANCE_INFO = "appliance_info";

    /**
     * 页面视图类型：场景
     */
    public static final int CATEGORY_SCENE = 0x02;

    /**
     * 页面视图类型：智能设备
     */
    public static final int CATEGORY_APPLIANCE = 0x03;

    /**
     * 页面视图类型：群组
     */
    public static final int CATEGORY_GROUP = 0x04;

    /**
     * 页面视图类型：红外转发
     */
    public static final int CATEGORY_THERMOSTAT = 7;

    /**
     * 页面视图类型：转换器
     */
    public static final int CATEGORY_CONVERTER = 8;

    /**
     * 任务条件类型：场景动作
     */
    public static final int TASK_COND_TYPE_ACTION = 1;

    /**
     * 任务条件类型：场景条件
     */
    public static final int TASK_COND_TYPE_CONDITION = 2;

    /**
     * 场景信息
     */
    public static final String SCENE_INFO_ENTITY = "Scene_Info_Entity";
    /**
     * 场景动作类型
     */
    public static final String ACTION_TYPE = "Action_type";
    /**
     * 页面类型
     */
    public static final String VIEW_TYPE = "view_type";
    /**
     * 任务条件类型
     */
    public static final String TASK_COND_TYPE = "Task_cond_type";
    /**
     * 是否返回选定结果
     */
    public static final String RETURN_RESULT = "return_result";
    /**
     * 485转换器类型
     */
    public static final String RS485_APPLIANCE_TYPE = "rs485_appliance_type";

    public static final String CATEGORY_ROOM_INFO_LIST = "CATEGORY_ROOM_INFO_LIST";

    /**
     * 场景信息
     */
    public SceneInfoEntity sceneInfoEntity;
    /**
     * 当前家电信息
     */
    public ApplianceInfoEntity applianceInfoEntity;
    /**
     * 设备分组列表
     */
    public ArrayList<DeviceListGroupEntity> deviceListGroups = new ArrayList<>();
    /**
     * 场景动作类型
     */
    public int actionType = -1;

    /**
     * 页面视图类型
     */
    public int viewType = -1;

    /**
     * 是否返回选定结果
     */
    public boolean returnResult = false;

    /**
     * 任务条件类型
     */
    public int taskCondType = -1;


    /**
     * 485转换器类型
     */
    public int rs485ApplianceType = -1;

    /**
     * Expandable list bound to deviceListAdapter, whose groups are the floors in parentEntities;
     * it is hidden while the empty layout is shown.
     */
    public ExpandableListView listView;
    /**
     * Save button, shown only when a scene template was passed, so its click handler can read
     * sceneTemplateDetail without a null check.
     */
    public TextView moreBtn;
    /**
     * Built in onCreate over parentEntities; its boolean constructor flag is true only in
     * thermostat (0x07) and converter (0x08) modes, the same two modes that keep a preselected
     * entry in setDeviceGroups.
     */
    public RoomDeviceAdapter deviceListAdapter;
    public ImageButton backBtn;
    public TextView titleTv;
    /**
     * Empty or no-data layout that takes the list's place when there are no floors or no devices.
     */
    public LinearLayout abnormalRootLl;
    public ImageView tipIv;
    public TextView tipTv;
    /**
     * Created lazily by confirmInfraredChange and reused on later calls.
     */
    public ConfirmDialog confirmDialog;
    /**
     * Filled by the Dagger inject call near the end of onCreate; this field and the one below stay
     * null until then, so the getters below return null if called earlier.
     */
    @Inject
    public DeviceInfoEntityDao deviceInfoEntityDao;
    @Inject
    public SortRoomInfoEntityDao sortRoomInfoEntityDao;

    public DeviceInfoEntityDao getDeviceInfoEntityDao() {
        return deviceInfoEntityDao;
    }

    public SortRoomInfoEntityDao getSortRoomInfoEntityDao() {
        return sortRoomInfoEntityDao;
    }

    /**
     * Floors last passed to setFloorList; buildParentGroups makes one list group for each floor
     * that has at least one room in its result.
     */
    public List<SortFloorInfoEntity> floorInfoList = new ArrayList<>();
    /**
     * Data list shared with deviceListAdapter. buildParentGroups clears and refills it in place,
     * so the adapter picks up changes through notifyDataSetChanged and is never rebuilt.
     */
    public List<ParentEntity> parentEntities = new ArrayList<>();
    public LinearLayout roomLl;
    public TextView roomTv;
    /**
     * Area chosen through SceneAreaActivity: -1 means none chosen yet and 0 is the default room.
     * The save handler turns -1 into 0 before saving, and every loadDevices call receives the
     * current value.
     */
    public int roomId = -1;

    //template data
    public ConcurrentHashMap<String, SceneTemplateRule> sceneRuleMap;
    /**
     * Set in onCreate with templateAllowed and passed to every loadDevices call: both are true for
     * a template whose region type is nonzero, only templateAllowed is true for a template with
     * region type 0, and both are false without a template.
     */
    public boolean templateEnabled;
    public boolean templateAllowed;

    /**
     * 取当前转发设备下第一个设备的显示名称
     */
    private String getFirstDeviceDisplayName() {
        // Looks up the device entities stored for the current user and family under
        // deviceInfoDto's deviceId and returns the first one's display name, or an empty string
        // when none are found; deviceInfoDto and its deviceInfo must be non-null.
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceEntity> deviceEntities = mPresenter.queryDevices(uid.longValue(), familyId.intValue(),
                deviceInfoDto.deviceInfo.deviceId);
        if (deviceEntities != null && deviceEntities.size() > 0) {
            return deviceEntities.get(0).getDisplayName();
        }
        return "";
    }

    /**
     * Swaps the list for the empty layout with the no-device message; setDeviceGroups shows a
     * different, generic no-data text for the same layout.
     */
    public void showEmptyView() {
        listView.setVisibility(View.GONE);
        abnormalRootLl.setVisibility(View.VISIBLE);
        tipIv.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipTv.setText(R.string.hy_no_data_device);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled area pick keeps the previous roomId and
        // title.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Request code 1 comes from the area row click. The chosen room id arrives in
                    // the "data" extra, and 0, which is also the fallback when the extra is
                    // missing, shows the default room label instead of a looked-up name.
                    roomId = data.getIntExtra("data", 0);
                    if (roomId == 0) {
                        roomTv.setText(R.string.hy_default_room);
                    } else {
                        RoomNameLoader.getInstance().showRoomName(roomTv, UserPrefs.getInstance().getUid(), UserPrefs.getInstance().getFamilyId(), roomId);
                    }
                    //查询楼层
                    mPresenter.loadFloors();
                    break;
            }
            // A successful result for request code 0 closes this page with RESULT_OK, passing the
            // completion up to the caller, except in thermostat (0x07) and converter (0x08) modes,
            // where the page stays open.
            if (requestCode == 0) {
                if (viewType != 0x08 && viewType != 0x07) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each extra is read only when present, so a missing extra keeps the field default: -1 for
        // the ints, false for returnResult and null for the entities.
        Intent extraIntent = getIntent();
        if (extraIntent != null) {
            if (extraIntent.hasExtra(SCENE_INFO_ENTITY)) {
                sceneInfoEntity = extraIntent.getParcelableExtra(SCENE_INFO_ENTITY);
            }
            if (extraIntent.hasExtra(ACTION_TYPE)) {
                actionType = extraIntent.getIntExtra(ACTION_TYPE, -1);
            }
            if (extraIntent.hasExtra(VIEW_TYPE)) {
                viewType = extraIntent.getIntExtra(VIEW_TYPE, -1);
            }
            if (extraIntent.hasExtra(TASK_COND_TYPE)) {
                taskCondType = extraIntent.getIntExtra(TASK_COND_TYPE, -1);
            }
            if (extraIntent.hasExtra(RETURN_RESULT)) {
                returnResult = extraIntent.getBooleanExtra(RETURN_RESULT, false);
            }
            if (extraIntent.hasExtra(APPLIANCE_INFO)) {
                applianceInfoEntity = extraIntent.getParcelableExtra(APPLIANCE_INFO);
            }
            if (extraIntent.hasExtra(DEVICE_INFO_DTO)) {
                deviceInfoDto = extraIntent.getParcelableExtra(DEVICE_INFO_DTO);
            }
            if (extraIntent.hasExtra(RS485_APPLIANCE_TYPE)) {
                rs485ApplianceType = extraIntent.getIntExtra(RS485_APPLIANCE_TYPE, -1);
            }
            if (extraIntent.hasExtra(SCENE_TEMPLATE_ENTITY)) {
                sceneTemplateDetail = extraIntent.getParcelableExtra(SCENE_TEMPLATE_ENTITY);
            }
        }
        // The scene entity is read later without null checks (sceneId for actions, the CODE_105
        // check, and every setting-page launch), so an empty one is created when the caller sent
        // none.
        if (sceneInfoEntity == null) {
            sceneInfoEntity = new SceneInfoEntity();
        }
        setContentView(R.layout.hy_activity_scene_task_device_list);
        initStatusBarColor();
        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        moreBtn = findViewById(R.id.more_btn);
        abnormalRootLl = findViewById(R.id.abnormal_root_ll);
        tipIv = findViewById(R.id.tip_iv);
        tipTv = findViewById(R.id.tip_tv);
        listView = findViewById(R.id.listView);
        roomLl = findViewById(R.id.room_ll);
        roomTv = findViewById(R.id.room_tv);

        moreBtn.setText(R.string.hy_save);
        // The title follows the view type, and the device view also depends on the task type: 1
        // (action) gets the device-list title, anything else gets the add-device text. An unknown
        // view type leaves the layout's default title.
        if (viewType == CATEGORY_DEVICE) {
            if (taskCondType == 1) {
                titleTv.setText(R.string.hy_device_list);
            } else {
                titleTv.setText("添加设备");
            }
        } else if (viewType == CATEGORY_SCENE) {
            titleTv.setText(R.string.hy_scene_list);
        } else if (viewType == CATEGORY_APPLIANCE) {
            titleTv.setText(R.string.hy_appliance_list);
        } else if (viewType == CATEGORY_GROUP) {
            titleTv.setText(R.string.hy_group_list);
        } else if (viewType == CATEGORY_THERMOSTAT) {
            titleTv.setText("选择红外转发");
        } else if (viewType == CATEGORY_CONVERTER) {
            titleTv.setText("选择转换器");
        }
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back reports RESULT_OK except in thermostat and converter modes, where the
                // caller receives no OK result unless an item was picked.
                if (viewType!=0x08&&viewType!=0x07){
                    Intent intent=new Intent();
                    setResult(RESULT_OK,intent);
                }
                finish();
            }
        });
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the devices checked in edit mode; an empty selection adds no actions,
                // and the scene is still saved.
                List<DeviceInfoDto> deviceInfoList = deviceListAdapter.getSelectedDevices();
                int deviceSize = deviceInfoList.size();
                //场景模板类型
                int taskType = sceneTemplateDetail.getType();
                //全部打开
                if (taskType == 1) {
                    for (int i = 0; i < deviceSize; i++) {
                        DeviceInfoDto deviceInfoDto = deviceInfoList.get(i);
                        // Devices are split into groups of five by integer division, and the group
                        // index is passed down as duration and ends up in the action's code.
                        // Example: positions 0 to 4 get 0, positions 5 to 9 get 1, and position 12
                        // gets 2. Template types other than 1 and 2 add no actions.
                        int duration = (i) / 5;
                        //每5个设备为一组
                        sendPowerOn(deviceInfoDto, duration);
                    }
                }
                //全部关闭
                else if (taskType == 2) {
                    for (int i = 0; i < deviceSize; i++) {
                        DeviceInfoDto deviceInfoDto = deviceInfoList.get(i);
                        int duration = (i) / 5;
                        //每5个设备为一组
                        sendPowerOff(deviceInfoDto, duration);
                    }
                }
                // The template name becomes the scene name passed to saveScene.
                String firstCodeName = sceneTemplateDetail.getName();

                //未选择区域时使用默认区域
                if (roomId == -1) {
                    // Without an area pick, the scene is saved to the default room 0 and roomId
                    // keeps 0 from then on.
                    roomId = 0;
                }
                ArrayList<SceneCondInfo> cond = new ArrayList<>();
                // Takes the action list held by the app-wide presenter, which saveSceneAction
                // appends to only when returnResult is true. startDeviceListWithTemplate always
                // sets that flag, so the sendPowerOn and sendPowerOff calls above have filled this
                // list.
                List<SceneActionInfo> sceneActionList = ValreRixAppManager.instance().getPresenter().getSceneActionList();
                // Saves with the template's icon id and name, a null third argument, the selected
                // room and an empty condition list.
                mPresenter.saveScene(sceneTemplateDetail.getIconId(), firstCodeName, null, roomId, sceneActionList, cond);
            }
        });
        roomLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the area picker with request code 1 and the current roomId; the answer is
                // handled in onActivityResult.
                SceneAreaActivity.startForResult(SceneTaskDeviceListActivity.this, sceneInfoEntity, 1, roomId);
            }
        });
        deviceListAdapter = new RoomDeviceAdapter(this, parentEntities, viewType == 0x07 || viewType == 0x08);
        deviceListAdapter.setListener(new RoomDeviceAdapter.ChildClickListener() {
            @Override
            public void onChildClick4(int groupPosition, int childPosition, int position) {
                // A null child, for example when the positions no longer match the data, ends the
                // click quietly.
                ChildEntity childEntity = deviceListAdapter.getChild(groupPosition, childPosition);
                if (childEntity == null) {
                    return;
                }
                // The child's device list holds DeviceInfoDto objects at the tapped position; the
                // cast depends on that.
                DeviceInfoDto deviceInfoDto = (DeviceInfoDto) childEntity.getDevices().get(position);
                //设备任务添加
                if (taskCondType == 1) {
                    // Action flow (task type 1). Each category opens its own setting page and
                    // passes a fixed int argument: 2 for appliances, 0 for plain devices, 1 for
                    // scenes and 5 for groups. The ForResult variants also pass 0 as an extra
                    // trailing argument.
                    if (viewType == CATEGORY_DEVICE) {
                        // Appliances are dispatched by their type: types 32, 33 and 39 go to the
                        // device task page, 239 to the custom appliance page, and every other type
                        // to the appliance task page.
                        if (deviceInfoDto.applianceInfo != null) {
                            switch (deviceInfoDto.applianceInfo.type) {
                                case 32:
                                case 33:
                                case 39: {
                                    if (returnResult) {
                                        SceneTaskDeviceTaskSettingActivity.startDeviceForResult(SceneTaskDeviceListActivity.this, sceneInfoEntity,
                                                deviceInfoDto, actionType, 2, 0);
                                    } else {
                                        SceneTaskDeviceTaskSettingActivity.launchDevice(SceneTaskDeviceListActivity.this, sceneInfoEntity,
                                                deviceInfoDto, actionType, 2);
                                    }
                                }
                                break;
                                case 239: {
                                    if (returnResult) {
                                        SceneTaskCustomApplianceTaskSettingActivity.launchForResult(SceneTaskDeviceListActivity.this, sceneInfoEntity, deviceInfoDto, actionType,
                                                2, 0);
                                    } else {
                                        SceneTaskCustomApplianceTaskSettingActivity.launch(SceneTaskDeviceListActivity.this, sceneInfoEntity, deviceInfoDto, actionType,
                                                2);
                                    }
                                }
                                break;
                                default: {
                                    if (returnResult) {
                                        SceneTaskApplianceTaskSettingActivity.startForResult(SceneTaskDeviceListActivity.this, sceneInfoEntity, deviceInfoDto, actionType,
                                                2, 0);
                                    } else {
                                        SceneTaskApplianceTaskSettingActivity.start(SceneTaskDeviceListActivity.this, sceneInfoEntity, deviceInfoDto, actionType,
                                                2);
                                    }
                                }
                                break;
                            }
                        } else {
                            // An entry without appliance info is treated as a plain device and
                            // opened through the delayed launch variants with 0.
                            if (returnResult) {
                                SceneTaskDeviceTaskSettingActivity.startDeviceAltForResult(SceneTaskDeviceListActivity.this, sceneInfoEntity,
                                        deviceInfoDto, actionType, 0, 0);
                            } else {
                                SceneTaskDeviceTaskSettingActivity.startDevice(SceneTaskDeviceListActivity.this, sceneInfoEntity,
                                        deviceInfoDto, actionType, 0);

                            }
                        }
                    } else if (viewType == CATEGORY_SCENE) {
                        // Scene entries use the switch launch variants with argument 1.
                        if (returnResult) {
                            SceneTaskDeviceTaskSettingActivity.launchDeviceAltForResult(SceneTaskDeviceListActivity.this, sceneInfoEntity,
                                    deviceInfoDto, actionType, 1, 0);
                        } else {
                            SceneTaskDeviceTaskSettingActivity.launchDeviceSceneFirst(SceneTaskDeviceListActivity.this, sceneInfoEntity,
                                    deviceInfoDto, actionType, 1);
                        }
                    } else if (viewType == CATEGORY_GROUP) {
                        // Group entries use the timed launch variants with argument 5.
                        if (returnResult) {
                            SceneTaskDeviceTaskSettingActivity.launchDeviceSceneFirstForResult(SceneTaskDeviceListActivity.this, sceneInfoEntity,
                                    deviceInfoDto, actionType, 5, 0);
                        } else {
                            SceneTaskDeviceTaskSettingActivity.startDeviceAlt(SceneTaskDeviceListActivity.this, sceneInfoEntity,
                                    deviceInfoDto, actionType, 5);
                        }
                    } else if (viewType == CATEGORY_APPLIANCE) {
                        // In the appliance view the same type dispatch as above is used, but
                        // always with the non-result launches, whatever returnResult holds, and
                        // applianceInfo is read without a null check.
                        switch (deviceInfoDto.applianceInfo.type) {
                            case 32:
                            case 33:
                            case 39: {
                                SceneTaskDeviceTaskSettingActivity.launchDevice(SceneTaskDeviceListActivity.this, sceneInfoEntity,
                                        deviceInfoDto, actionType, 2);
                            }
                            break;
                            case 239: {
                                SceneTaskCustomApplianceTaskSettingActivity.launch(SceneTaskDeviceListActivity.this, sceneInfoEntity, deviceInfoDto, actionType,
                                        2);
                            }
                            break;
                            default: {
                                SceneTaskApplianceTaskSettingActivity.start(SceneTaskDeviceListActivity.this, sceneInfoEntity, deviceInfoDto, actionType,
                                        2);
                            }
                            break;
                        }
                    } else if (viewType == CATEGORY_THERMOSTAT || viewType == CATEGORY_CONVERTER) {
                        // Picker modes: with returnResult, the tapped device's deviceInfo is
                        // returned in the "data" extra and the page closes; without it, the tap
                        // rebinds applianceInfoEntity on the spot.
                        if (returnResult) {
                            Intent data = new Intent();
                            data.putExtra("data", deviceInfoDto.deviceInfo);
                            SceneTaskDeviceListActivity.this.setResult(Activity.RESULT_OK, data);
                            SceneTaskDeviceListActivity.this.finish();
                        } else {
                            if (viewType == CATEGORY_THERMOSTAT) {
                                // Tapping the forwarder the appliance is already bound to (same
                                // deviceId and subId) changes nothing and just closes the page.
                                if (applianceInfoEntity.deviceId == deviceInfoDto.deviceInfo.deviceId
                                        && applianceInfoEntity.subId == deviceInfoDto.deviceInfo.subId) {
                                    SceneTaskDeviceListActivity.this.finish();
                                    return;
                                }
                                Long uid = UserPrefs.getInstance().getUid();
                                Integer familyId = UserPrefs.getInstance().getFamilyId();
                                // If the currently bound forwarder still exists locally, the
                                // change goes through confirmInfraredChange; otherwise
                                // modifyAppliance runs at once with mode 0.
                                if (mPresenter.getDeviceInfoFromLocal(uid, familyId, applianceInfoEntity.deviceId, applianceInfoEntity.subId) != null) {
                                    confirmInfraredChange(deviceInfoDto);
                                } else {
                                    mPresenter.modifyAppliance(deviceInfoDto.deviceInfo.deviceId, deviceInfoDto.deviceInfo.subId, 0, applianceInfoEntity);
                                }
                            } else if (viewType == CATEGORY_CONVERTER) {
                                // Converter rebinding runs without confirmation and passes mode 1
                                // instead of the infrared mode 0.
                                mPresenter.modifyAppliance(deviceInfoDto.deviceInfo.deviceId, deviceInfoDto.deviceInfo.subId, 1, applianceInfoEntity);
                            }
                        }
                    }
                } else if (taskCondType == 2) {
                    // Condition flow (task type 2). Devices open the condition page with 0,
                    // appliances of type 9 or 37 with 2, and rooms with 4. Other appliance types
                    // do nothing, and rooms always use the non-result launch.
                    if (deviceInfoDto.deviceInfo != null) {
                        if (returnResult) {
                            SceneCondSettingActivity.launchForResult(SceneTaskDeviceListActivity.this, sceneInfoEntity,
                                    deviceInfoDto, actionType, 0, 0);
                        } else {
                            SceneCondSettingActivity.launch(SceneTaskDeviceListActivity.this, sceneInfoEntity,
                                    deviceInfoDto, actionType, 0);
                        }
                    } else if (deviceInfoDto.applianceInfo != null) {
                        switch (deviceInfoDto.applianceInfo.type) {
                            case 9:
                            case 37: {
                                if (returnResult) {
                                    SceneCondSettingActivity.launchForResult(SceneTaskDeviceListActivity.this, sceneInfoEntity,
                                            deviceInfoDto, actionType, 2, 0);
                                } else {
                                    SceneCondSettingActivity.launch(SceneTaskDeviceListActivity.this, sceneInfoEntity,
                                            deviceInfoDto, actionType, 2);
                                }
                            }
                            break;
                        }
                    } else if (deviceInfoDto.roomInfo != null) {
                        //区域
                        SceneCondSettingActivity.launch(SceneTaskDeviceListActivity.this, sceneInfoEntity,
                                deviceInfoDto, actionType, 4);
                    }
                }
            }
        });

        // A fully transparent selector turns off the list's default press highlight.
        listView.setSelector(new ColorDrawable(0));
        listView.setAdapter(deviceListAdapter);
        // Injection runs after the adapter is built but before loadFloors, so the injected DAOs
        // are set by the time the presenter starts loading.
        DaggerAppComponent
                .newBuilder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);

        if (sceneTemplateDetail != null) {
            // parseRuleMap returns null when the rule JSON cannot be parsed; sendPowerOn and
            // sendPowerOff read this map for device subtypes 1, 3, 4 and 5.
            sceneRuleMap = parseRuleMap(sceneTemplateDetail.getRule());
            //模板渲染界面
            moreBtn.setVisibility(View.VISIBLE);
            deviceListAdapter.setEditMode(true);
            //场景获取区域信息
            if (sceneTemplateDetail.getRegionType()!=0){
                // The area row is shown only for templates with a nonzero region type; the flags
                // set here control how loadDevices filters.
                roomLl.setVisibility(View.VISIBLE);
                templateEnabled=true;
                templateAllowed=true;
            }else {
                roomLl.setVisibility(View.GONE);
                templateEnabled=false;
                templateAllowed=true;
            }

        } else {
            //正常渲染界面
            moreBtn.setVisibility(View.GONE);
            deviceListAdapter.setEditMode(false);
            roomLl.setVisibility(View.GONE);
            templateEnabled=false;
            templateAllowed=false;
        }
        // Starts the load chain: floors first, then, through setFloorList, the devices.
        mPresenter.loadFloors();
        // Registers this page on the app's activity stack.
        ActivityStack2.getInstance().push(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reports RESULT_OK on destroy too, under the same thermostat and converter exclusion as
        // the back button.
        if (viewType != 0x08 && viewType != 0x07) {
            Intent intent=new Intent();
            setResult(RESULT_OK,intent);
        }
    }

    /**
     * 保存开状态场景动作
     * @param deviceInfoDto
     * @param duration
     */
    private void sendPowerOn(DeviceInfoDto deviceInfoDto, int duration) {
        // Only the device view writes actions; in any other view this method does nothing.
        long sceneId = sceneInfoEntity.getSceneId();
        //设备场景
        if (viewType == CATEGORY_DEVICE) {
            //智能设备
            if (deviceInfoDto.deviceInfo != null) {
                // The device subtype decides priority and value. Subtypes 3 and 4 read the
                // template rule under keys "3" and "4", subtypes 1 and 5 both read key "1", and
                // all others get priority 0 with value 128. Example: subtype 5 takes its priority
                // from sceneRuleMap.get("1").getValue(). A missing key makes requireNonNull throw
                // a NullPointerException.
                int deviceSubType = deviceInfoDto.resolveSubType();
                int priority;
                int value;
                if (deviceSubType == 3) {
                    priority = Objects.requireNonNull(sceneRuleMap.get("3")).getValue();
                    value = 160;
                } else if (deviceSubType == 4) {
                    priority = Objects.requireNonNull(sceneRuleMap.get("4")).getValue();
                    value = 160;
                } else if (deviceSubType != 1 && deviceSubType != 5) {
                    value = 128;
                    priority = 0;
                } else {
                    priority = Objects.requireNonNull(sceneRuleMap.get("1")).getValue();
                    value = 160;
                }

                // Plain devices are saved with their own deviceId and subId, action type 0 and
                // level 0.
                saveSceneAction(deviceInfoDto.deviceInfo.getDeviceId(), deviceInfoDto.deviceInfo.getSubId(), sceneId,
                        priority, duration, value, 0, 0, "");
            } else if (deviceInfoDto.applianceInfo != null) {
                // Appliances put their appliance id in the deviceId slot and a computed condition
                // in the subId slot, with action type 2 and value 136.
                long applianceId = deviceInfoDto.applianceInfo.getId();
                int type = deviceInfoDto.applianceInfo.type;
                int priority;
                int condition;
                if (type == 32) {
                    // Type 32 appliances whose manufacturer string equals one of the six listed
                    // codes use an encoded value for both the subId and the priority slots, then
                    // return early.
                    if (deviceInfoDto.applianceInfo.getManufacturer().equals("H304-UK-BF00") || deviceInfoDto.applianceInfo.getManufacturer().equals("H304-UK-BF01")
                            || deviceInfoDto.applianceInfo.getManufacturer().equals("H304-UK-BF02") || deviceInfoDto.applianceInfo.getManufacturer().equals("H304-UK-WS00")
                            || deviceInfoDto.applianceInfo.getManufacturer().equals("H304-UK-WS02") || deviceInfoDto.applianceInfo.getManufacturer().equals("H304-UK-WS01")) {
                        // The encoded code combines 102 with the byte 0x01; the off path uses 101
                        // here.
                        int value = encodeApplianceCode(102, (byte) 0x01);
                        saveSceneAction(applianceId, value, sceneId, value, duration, 136, 0, 2, "");
                        return;
                    }
                    // Other type 32 appliances are saved with both condition and priority set to
                    // 100.
                    condition = Integer.parseInt("100");
                    priority = Integer.parseInt("100");
                }
                //RGB灯
                else if (type == 33) {
                    // Parses the light's current value, changes only its on flag and re-encodes
                    // it, so the other settings kept in that value carry into the action.
                    RgbApplianceValue rgbApplianceValue = RgbApplianceValue.parse(deviceInfoDto.applianceInfo.getValue());
                    rgbApplianceValue.setOn(true);
                    condition = rgbApplianceValue.toValue();
                    priority = 0;
                }
                //电源开关
                else if (type == 1) {
                    // The encoded result is not kept. The action is saved with subId 1, priority
                    // 50, level 1 and a fixed name, and the method returns before the shared save
                    // below.
                    encodeApplianceCode(Integer.parseInt("50"), (byte) 0x02);
                    saveSceneAction(applianceId, 1, sceneId, Integer.parseInt("50"), duration, 136, 1, 2, "电源-开");
                    return;
                } else {
                    // Any other appliance type is saved with condition and priority 0.
                    condition = 0;
                    priority = 0;
                }
                saveSceneAction(applianceId, condition, sceneId, priority,
                        duration, 136, 0, 2, "");
            }
        }
    }

    /**
     * 保存关状态场景动作
     * @param deviceInfoDto
     * @param duration
     */
    private void sendPowerOff(DeviceInfoDto deviceInfoDto, int duration) {
        // Mirror of sendPowerOn, differing only in the off-side values: code 101 for the listed
        // type 32 models, condition and priority 0 for other type 32, the RGB on flag cleared, and
        // subId 0, priority 0 and level 0 for type 1.
        long sceneId = sceneInfoEntity.getSceneId();
        //设备场景
        if (viewType == CATEGORY_DEVICE) {
            //智能设备
            if (deviceInfoDto.deviceInfo != null) {
                int deviceSubType = deviceInfoDto.resolveSubType();
                int priority;
                int value;
                if (deviceSubType == 3) {
                    priority = Objects.requireNonNull(sceneRuleMap.get("3")).getValue();
                    value = 160;
                } else if (deviceSubType == 4) {
                    priority = Objects.requireNonNull(sceneRuleMap.get("4")).getValue();
                    value = 160;
                } else if (deviceSubType != 1 && deviceSubType != 5) {
                    value = 128;
                    priority = 0;
                } else {
                    priority = Objects.requireNonNull(sceneRuleMap.get("1")).getValue();
                    value = 160;
                }
                saveSceneAction(deviceInfoDto.deviceInfo.getDeviceId(), deviceInfoDto.deviceInfo.getSubId(), sceneId,
                        priority, duration, value, 0, 0, "");
            } else if (deviceInfoDto.applianceInfo != null) {
                long applianceId = deviceInfoDto.applianceInfo.getId();
                int type = deviceInfoDto.applianceInfo.type;
                int priority;
                int condition;
                if (type == 32) {
                    if (deviceInfoDto.applianceInfo.getManufacturer().equals("H304-UK-BF00") || deviceInfoDto.applianceInfo.getManufacturer().equals("H304-UK-BF01")
                            || deviceInfoDto.applianceInfo.getManufacturer().equals("H304-UK-BF02") || deviceInfoDto.applianceInfo.getManufacturer().equals("H304-UK-WS00")
                            || deviceInfoDto.applianceInfo.getManufacturer().equals("H304-UK-WS02") || deviceInfoDto.applianceInfo.getManufacturer().equals("H304-UK-WS01")) {
                        int value = encodeApplianceCode(101, (byte) 0x01);
                        saveSceneAction(applianceId, value, sceneId, value, duration, 136, 0, 2, "");
                        return;
                    }
                    // Other type 32 appliances turn off with priority and condition both 0.
                    priority = Integer.parseInt("0");
                    condition = Integer.parseInt("0");
                }
                //RGB灯
                else if (type == 33) {
                    // As in sendPowerOn, only the on flag changes, here to false, before
                    // re-encoding.
                    RgbApplianceValue rgbApplianceValue = RgbApplianceValue.parse(deviceInfoDto.applianceInfo.getValue());
                    rgbApplianceValue.setOn(false);
                    condition = rgbApplianceValue.toValue();
                    priority = 0;
                }
                //电源开关
                else if (type == 1) {
                    encodeApplianceCode(Integer.parseInt("0"), (byte) 0x02);
                    // Unlike the on path, level is 0 and subId is 0 here.
                    saveSceneAction(applianceId, 0, sceneId, Integer.parseInt("0"), duration, 136, 0, 2, "电源-关");
                    return;
                } else {
                    condition = 0;
                    priority = 0;
                }
                saveSceneAction(applianceId, condition, sceneId, priority, duration, 136, 0, 2, "");
            }
        }
    }

    /**
     * 启动当前页面
     *
     * @param mContext        当前Activity上下文
     * @param mSceneInfoEnity 场景信息
     * @param actionType      场景动作类型
     * @param taskCondType    任务条件类型
     */
    public static void startDeviceList(Activity mContext, SceneInfoEntity mSceneInfoEnity, int actionType, int taskCondType) {
        // Plain device list with no RETURN_RESULT extra, so returnResult stays false and
        // saveSceneAction never adds actions to the shared list from this launch.
        Intent intent = new Intent(mContext, SceneTaskDeviceListActivity.class);
        intent.putExtra(SCENE_INFO_ENTITY, mSceneInfoEnity);
        intent.putExtra(ACTION_TYPE, actionType);
        intent.putExtra(VIEW_TYPE, CATEGORY_DEVICE);
        intent.putExtra(TASK_COND_TYPE, taskCondType);
        mContext.startActivity(intent);
    }

    /**
     * 启动当前页面
     *
     * @param mContext         当前Activity上下文
     * @param mSceneInfoEnity  场景信息
     * @param actionType       场景动作类型
     * @param taskCondType     任务条件类型
     * @param sceneTemplateDto 场景模板
     */
    public static void startDeviceListWithTemplate(Activity mContext, SceneInfoEntity mSceneInfoEnity, int actionType,
                                                   int taskCondType, int requestCode, SceneTemplateDetail sceneTemplateDto) {
        // The only launch that passes a template; it also forces RETURN_RESULT, which the save
        // handler needs so that actions reach the shared list.
        Intent intent = new Intent(mContext, SceneTaskDeviceListActivity.class);
        intent.putExtra(SCENE_INFO_ENTITY, mSceneInfoEnity);
        intent.putExtra(ACTION_TYPE, actionType);
        intent.putExtra(RETURN_RESULT, true);
        intent.putExtra(VIEW_TYPE, CATEGORY_DEVICE);
        intent.putExtra(TASK_COND_TYPE, taskCondType);
        intent.putExtra(SCENE_TEMPLATE_ENTITY, sceneTemplateDto);
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动当前页面
     *
     * @param mContext        当前Activity上下文
     * @param mSceneInfoEnity 场景信息
     * @param actionType      场景动作类型
     * @param taskCondType    任务条件类型
     */
    public static void startDeviceListForResult(Activity mContext, SceneInfoEntity mSceneInfoEnity, int actionType,
                                                int taskCondType, int requestCode) {
        // Same as startDeviceList, but the setting pages are opened for a result and the page
        // reports back through the given request code.
        Intent intent = new Intent(mContext, SceneTaskDeviceListActivity.class);
        intent.putExtra(SCENE_INFO_ENTITY, mSceneInfoEnity);
        intent.putExtra(ACTION_TYPE, actionType);
        intent.putExtra(RETURN_RESULT, true);
        intent.putExtra(VIEW_TYPE, CATEGORY_DEVICE);
        intent.putExtra(TASK_COND_TYPE, taskCondType);
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动当前页面
     *
     * @param mContext        当前Activity上下文
     * @param mSceneInfoEnity 场景信息
     * @param actionType      场景动作类型
     * @param taskCondType    任务条件类型
     */
    public static void startSceneList(Activity mContext, SceneInfoEntity mSceneInfoEnity, int actionType, int taskCondType) {
        // Scene list; item taps use the switch launch variants.
        Intent intent = new Intent(mContext, SceneTaskDeviceListActivity.class);
        intent.putExtra(SCENE_INFO_ENTITY, mSceneInfoEnity);
        intent.putExtra(ACTION_TYPE, actionType);
        intent.putExtra(VIEW_TYPE, CATEGORY_SCENE);
        intent.putExtra(TASK_COND_TYPE, taskCondType);
        mContext.startActivity(intent);
    }

    /**
     * 启动当前页面
     *
     * @param mContext        当前Activity上下文
     * @param mSceneInfoEnity 场景信息
     * @param actionType      场景动作类型
     * @param taskCondType    任务条件类型
     */
    public static void startSceneListForResult(Activity mContext, SceneInfoEntity mSceneInfoEnity, int actionType,
                                               int taskCondType, int requestCode) {
        // Scene list opened for a result.
        Intent intent = new Intent(mContext, SceneTaskDeviceListActivity.class);
        intent.putExtra(SCENE_INFO_ENTITY, mSceneInfoEnity);
        intent.putExtra(ACTION_TYPE, actionType);
        intent.putExtra(RETURN_RESULT, true);
        intent.putExtra(VIEW_TYPE, CATEGORY_SCENE);
        intent.putExtra(TASK_COND_TYPE, taskCondType);
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动当前页面
     *
     * @param mContext        当前Activity上下文
     * @param mSceneInfoEnity 场景信息
     * @param actionType      场景动作类型
     * @param taskCondType    任务条件类型
     */
    public static void startApplianceList(Activity mContext, SceneInfoEntity mSceneInfoEnity, int actionType, int taskCondType) {
        // Appliance list; its taps always use the non-result launches.
        Intent intent = new Intent(mContext, SceneTaskDeviceListActivity.class);
        intent.putExtra(SCENE_INFO_ENTITY, mSceneInfoEnity);
        intent.putExtra(ACTION_TYPE, actionType);
        intent.putExtra(VIEW_TYPE, CATEGORY_APPLIANCE);
        intent.putExtra(TASK_COND_TYPE, taskCondType);
        mContext.startActivity(intent);
    }

    /**
     * 启动当前页面
     *
     * @param mContext        当前Activity上下文
     * @param mSceneInfoEnity 场景信息
     * @param actionType      场景动作类型
     * @param taskCondType    任务条件类型
     */
    public static void startGroupList(Activity mContext, SceneInfoEntity mSceneInfoEnity, int actionType, int taskCondType) {
        // Group list; item taps use the timed launch variants.
        Intent intent = new Intent(mContext, SceneTaskDeviceListActivity.class);
        intent.putExtra(SCENE_INFO_ENTITY, mSceneInfoEnity);
        intent.putExtra(ACTION_TYPE, actionType);
        intent.putExtra(VIEW_TYPE, CATEGORY_GROUP);
        intent.putExtra(TASK_COND_TYPE, taskCondType);
        mContext.startActivity(intent);
    }

    /**
     * 启动当前页面
     *
     * @param mContext        当前Activity上下文
     * @param mSceneInfoEnity 场景信息
     * @param actionType      场景动作类型
     * @param taskCondType    任务条件类型
     */
    public static void startGroupListForResult(Activity mContext, SceneInfoEntity mSceneInfoEnity, int actionType,
                                               int taskCondType, int requestCode) {
        // Group list opened for a result.
        Intent intent = new Intent(mContext, SceneTaskDeviceListActivity.class);
        intent.putExtra(SCENE_INFO_ENTITY, mSceneInfoEnity);
        intent.putExtra(ACTION_TYPE, actionType);
        intent.putExtra(RETURN_RESULT, true);
        intent.putExtra(VIEW_TYPE, CATEGORY_GROUP);
        intent.putExtra(TASK_COND_TYPE, taskCondType);
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * 红外转发选择
     *
     * @param mContext
     * @param applianceInfoEntity
     */
    public static void startInfraredForward(Activity mContext, ApplianceInfoEntity applianceInfoEntity, int requestCode, boolean returnResult) {
        // Infrared forwarder picker for an existing appliance. The scene is a fresh empty entity
        // and the action and task types are fixed at 1; a null appliance simply sends no
        // APPLIANCE_INFO extra.
        Intent intent = new Intent(mContext, SceneTaskDeviceListActivity.class);
        intent.putExtra(SCENE_INFO_ENTITY, new SceneInfoEntity());//场景数据
        intent.putExtra(ACTION_TYPE, 1);//action type
        if (applianceInfoEntity != null) {
            intent.putExtra(APPLIANCE_INFO, applianceInfoEntity);//设备数据
        }
        intent.putExtra(VIEW_TYPE, CATEGORY_THERMOSTAT);//类型
        intent.putExtra(RETURN_RESULT, returnResult);//返回结果
        intent.putExtra(TASK_COND_TYPE, 1);//任务条件
        // With returnResult false, requestCode is ignored and a tap rebinds the appliance directly
        // instead of returning the pick.
        if (returnResult) {
            mContext.startActivityForResult(intent, requestCode);
        } else {
            mContext.startActivity(intent);
        }
    }

    /**
     * 红外转发选择
     *
     * @param mContext
     * @param deviceInfoDto
     */
    public static void startInfraredForwardForResult(Activity mContext, DeviceInfoDto deviceInfoDto, int requestCode) {
        // Forwarder picker that always returns the pick; the given device preselects its matching
        // entry.
        Intent intent = new Intent(mContext, SceneTaskDeviceListActivity.class);
        intent.putExtra(SCENE_INFO_ENTITY, new SceneInfoEntity());//场景数据
        intent.putExtra(ACTION_TYPE, 1);//action type
        if (deviceInfoDto != null) {
            intent.putExtra(DEVICE_INFO_DTO, deviceInfoDto);//设备数据
        }
        intent.putExtra(VIEW_TYPE, CATEGORY_THERMOSTAT);//类型
        intent.putExtra(RETURN_RESULT, true);//返回结果
        intent.putExtra(TASK_COND_TYPE, 1);//任务条件
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * 转换器选择
     *
     * @param mContext
     * @param deviceInfoDto
     */
    public static void startConverterSelect(Activity mContext, DeviceInfoDto deviceInfoDto, int rs485ApplianceType, int requestCode) {
        // Converter picker that always returns the pick; rs485ApplianceType is passed through to
        // loadDevices.
        Intent intent = new Intent(mContext, SceneTaskDeviceListActivity.class);
        intent.putExtra(SCENE_INFO_ENTITY, new SceneInfoEntity());//场景数据
        intent.putExtra(ACTION_TYPE, 1);//action type
        if (deviceInfoDto != null) {
            intent.putExtra(DEVICE_INFO_DTO, deviceInfoDto);//设备数据
        }
        intent.putExtra(VIEW_TYPE, CATEGORY_CONVERTER);//类型
        intent.putExtra(RS485_APPLIANCE_TYPE, rs485ApplianceType);//485转换器类型
        intent.putExtra(RETURN_RESULT, true);//返回结果
        intent.putExtra(TASK_COND_TYPE, 1);//任务条件
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * 转换器选择
     *
     * @param mContext
     * @param applianceInfoEntity
     */
    public static void startConverterSelectForAppliance(Activity mContext, ApplianceInfoEntity applianceInfoEntity, int rs485ApplianceType, int requestCode, boolean returnResult) {
        // Converter picker for an existing appliance; like startInfraredForward, returnResult
        // chooses between returning the pick and rebinding on tap.
        Intent intent = new Intent(mContext, SceneTaskDeviceListActivity.class);
        intent.putExtra(SCENE_INFO_ENTITY, new SceneInfoEntity());//场景数据
        intent.putExtra(ACTION_TYPE, 1);//action type
        if (applianceInfoEntity != null) {
            intent.putExtra(APPLIANCE_INFO, applianceInfoEntity);//设备数据
        }
        intent.putExtra(VIEW_TYPE, CATEGORY_CONVERTER);//类型
        intent.putExtra(RETURN_RESULT, returnResult);//返回结果
        intent.putExtra(RS485_APPLIANCE_TYPE, rs485ApplianceType);//485转换器类型
        intent.putExtra(TASK_COND_TYPE, 1);//任务条件
        if (returnResult) {
            mContext.startActivityForResult(intent, requestCode);
        } else {
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // Each event is removed before it is handled, so it is processed once even if this runs
        // again.
        CodedResponse codedResponse = getEvent(ProtocolCodes.CODE_217);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.CODE_217);
            onApplianceChanged(codedResponse);
        }
        // CODE_105 carries scene ids as Long items; if one matches the scene being edited, all
        // pending events are cleared and the page closes.
        codedResponse = getEvent(ProtocolCodes.CODE_105);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.CODE_105);
            for (Object object : codedResponse.items) {
                if (object instanceof Long) {
                    Long sceneId = (Long) object;
                    long tmpSceneId = sceneInfoEntity.sceneId;
                    if (tmpSceneId == sceneId) {
                        clearEvent();
                        finish();
                    }
                }
            }
        }

        //更改房间楼层号
        codedResponse = getEvent(ProtocolCodes.CODE_58);
        // CODE_58 room updates are matched by roomCode against the notification's getVersion, then
        // copy getFloorNo into roomType and the room name into the matching group; the adapter is
        // refreshed after each match.
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.CODE_58);
            for (int index = 0; index < deviceListGroups.size(); index++) {
                DeviceListGroupEntity groupEntity = deviceListGroups.get(index);
                if (groupEntity.getRoomInfo()!=null){
                    for (Object object : codedResponse.items) {
                        if (object instanceof RoomInfoChangedNotification) {
                            RoomInfoChangedNotification roomInfoChangedNotification = (RoomInfoChangedNotification) object;
                            if (groupEntity.getRoomInfo().roomCode == roomInfoChangedNotification.getVersion()) {
                                groupEntity.getRoomInfo().roomType = roomInfoChangedNotification.getFloorNo();
                                groupEntity.getRoomInfo().name = roomInfoChangedNotification.getRoomName();
                                deviceListAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }

        // A pending CODE_15 network task for this class is consumed only while connected, and it
        // just refreshes the adapter.
        if (isNetworkConnected()) {
            SparseArray<CodedResponse> networkEvent = getNetWorkTaskEvent(SceneTaskDeviceListActivity.class);
            if (networkEvent != null && networkEvent.size() > 0 && networkEvent.get(ProtocolCodes.CODE_15.shortValue()) != null) {
                networkEvent.remove(ProtocolCodes.CODE_15.shortValue());
                deviceListAdapter.notifyDataSetChanged();
            }
        }
        //刷新数据
        if (!isEmptyEvent()) {
            // The list is reloaded with the current filters and roomId when events are still
            // pending after the handling above.
            mPresenter.loadDevices(viewType, taskCondType, sceneInfoEntity,
                    applianceInfoEntity, deviceInfoDto, rs485ApplianceType, templateEnabled,templateAllowed,roomId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only non-default values are written; returnResult is always written.
        if (sceneInfoEntity != null) {
            outState.putParcelable(SCENE_INFO_ENTITY, sceneInfoEntity);
        }
        if (actionType != -1) {
            outState.putInt(ACTION_TYPE, actionType);
        }
        if (deviceListGroups != null) {
            outState.putParcelableArrayList(ACTION_TYPE, deviceListGroups);
        }
        if (applianceInfoEntity != null) {
            outState.putParcelable(ACTION_TYPE, applianceInfoEntity);
        }
        if (deviceInfoDto!=null){
            outState.putParcelable(DEVICE_INFO_DTO, deviceInfoDto);
        }
        if (rs485ApplianceType != -1) {
            outState.putInt(RS485_APPLIANCE_TYPE, rs485ApplianceType);
        }
        outState.putBoolean(RETURN_RESULT, returnResult);
        super.onSaveInstanceState(outState);
    }

    @Override
    public SceneTaskDeviceListPresenter createPresenter() {
        return new SceneTaskDeviceListPresenter(this);
    }


    /**
     * Groups the room entries under floors: a room belongs to a floor when its roomNo equals the
     * floor's floorIndex. Example: floors with indexes 1 and 2 and rooms numbered 1, 1 and 3 give
     * one group for floor 1 with two rooms, while floor 2 and room 3 are left out.
     */
    public void buildParentGroups(List<ChildEntity> result) {
        parentEntities.clear();
        for (int i = 0; i < floorInfoList.size(); i++) {
            ParentEntity parent = new ParentEntity();
            ArrayList<ChildEntity> childs = new ArrayList<>();
            for (int j = 0; j < result.size(); j++) {
                if (floorInfoList.get(i).getFloorIndex() == result.get(j).getRoom().getRoomNo()) {
                    childs.add(result.get(j));
                }
                parent.setChildren(childs);
            }
            // An empty result never calls setChildren, so children stay null, and floors with no
            // rooms are skipped in both cases, keeping empty groups out of the list.
            if (parent.getChildren() == null || parent.getChildren().size() <= 0) {
            } else {
                parent.setName(floorInfoList.get(i).getName());
                parentEntities.add(parent);
            }
        }
        deviceListAdapter.notifyDataSetChanged();
        //展开
        for (int i = 0; i < deviceListAdapter.getGroupCount(); i++) {
            // Every group is expanded after the refresh, so the user sees all rooms at once.
            listView.expandGroup(i);
        }
    }

    /**
     * The parameter shadows the field; the field is cleared and refilled from it, and an empty
     * list only shows the empty layout.
     */
    public void setFloorList(List<SortFloorInfoEntity> floorInfoList) {
        this.floorInfoList.clear();
        if (floorInfoList.isEmpty()) {
            abnormalRootLl.setVisibility(View.VISIBLE);
        } else {
            //隐藏空布局
            abnormalRootLl.setVisibility(View.GONE);
            abnormalRootLl.setOnClickListener(null);
            // Devices are reloaded whether or not floors were found, so the device-side empty
            // state is still set.
            this.floorInfoList.addAll(floorInfoList);
        }

        // 重新加载设备列表
        mPresenter.loadDevices(viewType, taskCondType, sceneInfoEntity,
                applianceInfoEntity, deviceInfoDto, rs485ApplianceType, templateEnabled,templateAllowed,roomId);
    }

    /**
     * Empty input clears the groups and shows the generic no-data layout; otherwise the new groups
     * replace the old ones after their state is carried over.
     */
    public void setDeviceGroups(List<DeviceListGroupEntity> groupEntities) {
        if (groupEntities.isEmpty()) {
            this.deviceListGroups.clear();

            //隐藏列表，展示空布局
            listView.setVisibility(View.GONE);
            abnormalRootLl.setVisibility(View.VISIBLE);

            //设置无数据
            abnormalRootLl.setOnClickListener(null);
            tipIv.setImageResource(R.drawable.hy_tint_common_no_data_icon);
            tipTv.setText(R.string.hy_no_data);
        } else {
            //隐藏空布局
            abnormalRootLl.setVisibility(View.GONE);
            for (DeviceListGroupEntity exSort : groupEntities) {
                SortRoomInfoEntity item1 = exSort.getRoomInfo();
                // Groups without room info skip both the expand-state carry-over and the selection
                // reset below.
                if (item1 == null) {
                    continue;
                }
                for (DeviceListGroupEntity tmpExSort : deviceListGroups) {
                    SortRoomInfoEntity item2 = tmpExSort.getRoomInfo();
                    if (item2 == null) {
                        continue;
                    }
                    // The expanded state is carried over from the old group with the same
                    // roomCode, so a refresh does not collapse what the user opened.
                    if (item1.roomCode == item2.roomCode) {
                        // 匹配上继承展开状态
                        exSort.setExpanded(tmpExSort.isExpanded());
                    }
                }

                // 修正设备选择状态
                List<DeviceInfoDto> deviceList = exSort.getDeviceList();
                // Outside thermostat and converter modes every entry starts unselected. In those
                // modes the entry whose deviceId and subId match the appliance's current binding,
                // or else the passed deviceInfoDto, is marked selected.
                for (DeviceInfoDto deviceInfo : deviceList) {
                    if (viewType != 0x07 && viewType != 0x08) {
                        deviceInfo.selected = false;
                    } else {
                        if (deviceInfo.deviceInfo != null && applianceInfoEntity != null
                                && deviceInfo.deviceInfo.deviceId == applianceInfoEntity.deviceId
                                && deviceInfo.deviceInfo.subId == applianceInfoEntity.subId) {
                            deviceInfo.selected = true;
                        } else if (deviceInfo.deviceInfo != null && deviceInfoDto != null
                                && deviceInfoDto.deviceInfo != null && deviceInfo.deviceInfo.deviceId == deviceInfoDto.deviceInfo.deviceId
                                && deviceInfo.deviceInfo.subId == deviceInfoDto.deviceInfo.subId) {
                            deviceInfo.selected = true;
                        } else {
                            deviceInfo.selected = false;
                        }
                    }
                }
            }
            // Replaced in place so existing references to the list stay valid.
            this.deviceListGroups.clear();
            this.deviceListGroups.addAll(groupEntities);
            deviceListAdapter.notifyDataSetChanged();
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parses the template rule JSON into a map from rule key to rule. Any parse exception is
     * swallowed and null is returned, and a null input also gives null from Gson.
     */
    public static ConcurrentHashMap<String, SceneTemplateRule> parseRuleMap(String ruleJson) {
        ConcurrentHashMap<String, SceneTemplateRule> sceneRuleMap = null;
        try {
            Gson gson = new Gson();
            sceneRuleMap = gson.fromJson(ruleJson, new TypeToken<ConcurrentHashMap<String, SceneTemplateRule>>() {
            }.getType());

        } catch (Exception e) {
            // do nothing on error
        }
        return sceneRuleMap;
    }

    /**
     * 保存场景动作
     *
     * @param deviceId   设备编号
     * @param subId      子设备编号
     * @param sceneId    场景编号
     * @param priority   设备优先级
     * @param duration   分组序号
     * @param value      设备值（未使用）
     * @param level      附加值
     * @param type       设备场景动作下发类型
     * @param sceneName  动作名称
     */
    private void saveSceneAction(long deviceId, int subId, long sceneId,
                                 int priority, int duration, int value, int level,
                                 int type, String sceneName) {
        // Builds a new action each call and keeps it in the sceneActionInfo field. Arguments are
        // mapped onto setters as shown: familyId to value, actionType to level, deviceId to
        // repeat, subId to status, level to extra, sceneId to duration, priority to priority, type
        // to type and the group index to code.
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        sceneActionInfo = new SceneActionInfo();

        sceneActionInfo.setValue(familyId);
        sceneActionInfo.setLevel(actionType);
        // The long id is cast to int, which keeps only its low 32 bits.
        sceneActionInfo.setRepeat((int) deviceId);
        sceneActionInfo.setStatus(subId);
        // An empty name leaves the action's name unset instead of writing an empty string.
        if (!TextUtils.isEmpty(sceneName))
            sceneActionInfo.setName(sceneName);
        sceneActionInfo.setExtra(level);
        sceneActionInfo.setDuration(sceneId);
        sceneActionInfo.setPriority(priority);
        sceneActionInfo.setType(type);
        // Stamps the action with the current time in whole seconds.
        sceneActionInfo.setCount((int) (System.currentTimeMillis() / 1000));
        sceneActionInfo.setCode(duration);
        // Only result-returning launches add the action to the app-wide list that the save handler
        // reads; otherwise it is built but only kept in the field.
        if (returnResult) {
            ValreRixAppManager.instance().getPresenter().addSceneAction(sceneActionInfo);
        }
    }

    /**
     * Most recent action built by saveSceneAction, overwritten on each call.
     */
    public SceneActionInfo sceneActionInfo;

    private int encodeApplianceCode(int value, byte byte2) {
        // Writes the three value bytes of value, then byte2, into a 4-byte
        // buffer, and reads the whole buffer back as one int through ByteUtils.bytesToInt.
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.put(ByteUtils.toThreeBytes(value));
        buffer.put(byte2);
        byte[] buf = buffer.array();
        return ByteUtils.bytesToInt(buf, 0, buf.length);
    }

    private void onApplianceChanged(CodedResponse codedResponse) {
        // Only notifications for the current appliance (getType equal to its id) with getValue 2
        // count. They rebind it to getMode as deviceId and getLevel as subId, then reload the list
        // so the selected entry follows the new binding.
        for (Object object : codedResponse.items) {
            if (object instanceof ApplianceInfoChangedNotification) {
                ApplianceInfoChangedNotification applianceInfoChangedNotification = (ApplianceInfoChangedNotification) object;
                if (applianceInfoEntity != null
                        && applianceInfoEntity.id == applianceInfoChangedNotification.getType()
                        && applianceInfoChangedNotification.getValue() == 2) {
                    applianceInfoEntity.deviceId = applianceInfoChangedNotification.getMode();
                    applianceInfoEntity.subId = applianceInfoChangedNotification.getLevel();
                    mPresenter.loadDevices(viewType, taskCondType, sceneInfoEntity,
                            applianceInfoEntity, deviceInfoDto, rs485ApplianceType, templateEnabled,templateAllowed,roomId);
                }
            }

        }
    }

    /**
     * Asks before rebinding an appliance to another infrared forwarder; the message warns that all
     * learned commands will be deleted and must be learned again.
     */
    public void confirmInfraredChange(DeviceInfoDto deviceInfoDto) {
        // The dialog is created once and reused, and it can be dismissed by back or by touching
        // outside it.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this, DialogTypeConstant.TIP_CONFIRM);
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(true);
        }
        confirmDialog.getTitleTv().setText("提示");
        confirmDialog.getMsgTv().setText("改变家电红外转发，将会删除全部已学指令，需要重新学习才能使用，确定修改红外转发？");
        confirmDialog.getCancelTv().setText(R.string.hy_cancel);
        confirmDialog.getOkTv().setText(R.string.hy_ok);
        // Listeners are set again on every call, so OK always rebinds to the device from the
        // latest tap, using the same mode 0 as the direct path.
        confirmDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
                mPresenter.modifyAppliance(deviceInfoDto.deviceInfo.deviceId, deviceInfoDto.deviceInfo.subId, 0, applianceInfoEntity);
            }
        });
        confirmDialog.show();
    }
}
