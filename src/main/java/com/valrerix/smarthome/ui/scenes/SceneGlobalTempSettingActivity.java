/*
 * An Android screen for choosing devices when a scene is built from a template; for type-5
 * templates it turns the choice into "power off" scene actions and then saves the scene. Static
 * starters put extras on the intent, and onCreate reads them, parses the template's JSON rules and
 * asks the presenter to load device groups. updateDeviceList fills the group list that the adapter
 * shares. The Finish button takes the adapter's selection, builds one action per device through
 * addDeviceAction and saveSceneAction, and calls saveScene with the app-level action list.
 * onApplianceInfoChanged reloads the groups when the edited appliance is rebound.
 */
package com.valrerix.smarthome.ui.scenes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrerix.smarthome.adapter.groups.ParentEntity;
import com.valrerix.smarthome.adapter.scenes.SceneTempDeviceListAdapter;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.exception.SensitiveWordUtil;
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
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.scenes.SceneGlobalTempSettingPresenter;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.SceneActionInfo;
import com.valrerix.smarthome.socket.entity.nano.SceneCondInfo;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.dialog.SceneNameModifyDialog;
import com.valrerix.smarthome.utils.ByteUtils;

import com.valrerix.smarthome.R;
import app.model.group.IconItem;
import app.search.CameraAlarmManager;
import app.core.notify.CodedResponse;
import app.prefs.UserPrefs;
import app.util.ActivityStack4;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

/**
 * The presenter type parameter ties mPresenter to SceneGlobalTempSettingPresenter, so calls such
 * as saveScene and loadDeviceGroups need no cast.
 */
public class SceneGlobalTempSettingActivity extends AuthBaseActivity<SceneGlobalTempSettingPresenter> {

    public static final String EXTRA_DEVICE_INFO_DTO = "device_info_dto";
    public static final String EXTRA_SCENE_TEMPLATE_ENTITY = "Scene_template_Entity";
    public static final String EXTRA_APPLIANCE_INFO = "appliance_info";
    public static final String EXTRA_SCENE_INFO_ENTITY = "Scene_Info_Entity";
    public static final String EXTRA_ACTION_TYPE = "Action_type";
    public static final String EXTRA_VIEW_TYPE = "view_type";
    public static final String EXTRA_TASK_COND_TYPE = "Task_cond_type";
    public static final String EXTRA_RETURN_RESULT = "return_result";

    //485 设备操作
    public static final String EXTRA_RS485_APPLIANCE_TYPE = "rs485_appliance_type";

    /* 自定义一些常量 */
    public static final String ROOM_INFO_LIST_CATEGORY = "CATEGORY_ROOM_INFO_LIST";
    /**
     * View-type codes carried in EXTRA_VIEW_TYPE. addDeviceAction and addDevicePowerAction act
     * only for TYPE_1, and updateDeviceList pre-selects devices only for TYPE_7 and TYPE_8.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;

    public static final int TYPE_7 = 7;

    public static final int TYPE_8 = 8;

    public static final int OPTION_ONE = 1;

    public static final int OPTION_TWO = 2;

    /* Intent传递的参数 */
    public int viewType = -1;
    /**
     * When true, saveSceneAction appends each built action to the app-level presenter's scene
     * action list. When false, the action is only kept in sceneActionInfo.
     */
    public boolean returnResult = false;
    public int taskCondType = -1;
    public int rs485ApplianceType = -1;
    /**
     * Must be non-null before Finish is pressed or any action is added, because both read its
     * name, category or scene id without a null check.
     */
    public SceneInfoEntity sceneInfo;
    /**
     * Holds the most recently built action and is replaced on every saveSceneAction call.
     */
    public SceneActionInfo sceneActionInfo;
    public DeviceInfoDto selectedDeviceInfo;
    public ApplianceInfoEntity applianceInfo;
    public SceneTemplateDetail templateDetail;

    /**
     * Both are set only when a template with a non-zero region type was supplied, and both are
     * forwarded to loadDeviceGroups.
     */
    public boolean templateEnabled;
    public boolean templateSelected;

    public String label;
    public boolean modified;

    /* UI控件 */
    public ImageButton backButton;
    public TextView titleView;
    public TextView moreButton;
    public LinearLayout abnormalLayout;
    public ImageView tipImageView;
    public TextView tipTextView;
    public ConfirmDialog confirmDialog;
    public SceneNameModifyDialog nameModifyDialog;

    //列表控件
    public ExpandableListView deviceListView;
    public SceneTempDeviceListAdapter deviceListAdapter;
    /**
     * This same list instance is handed to the adapter in onCreate, so updateDeviceList changes
     * its contents in place instead of assigning a new list.
     */
    public ArrayList<DeviceListGroupEntity> deviceGroups = new ArrayList<>();
    public List<List<IconItem>> deviceItemGroups = new ArrayList<>();

    /**
     * Template rules keyed by device subtype as a string ("1", "3", "4"). It is null when no
     * template was passed or its JSON failed to parse.
     */
    public ConcurrentHashMap<String, SceneTemplateRule> templateRules;

    @Inject
    public SortRoomInfoEntityDao sortRoomInfoDao;

    public DeviceInfoEntityDao getDeviceInfoDao() {
        return deviceInfoDao;
    }

    public SortRoomInfoEntityDao getSortRoomInfoDao() {
        return sortRoomInfoDao;
    }

    @Inject
    public CameraAlarmManager repository;

    @Inject
    public DeviceInfoEntityDao deviceInfoDao;

    public CameraAlarmManager getRepository() {
        return repository;
    }

    /* 自定义变量 */
    //动作类型
    public int actionType = -1;

    public List<ParentEntity> parentEntities = new ArrayList<>();
    public List<DeviceInfoDto> deviceDtoList = new ArrayList<>();

    /**
     * Stays -1 in this class and is only passed through to loadDeviceGroups.
     */
    public int pendingPosition = -1;

    /**
     * Asks the presenter for the current user's and family's devices that match the selected
     * device id and returns the first name, or "" when none match. selectedDeviceInfo and its
     * deviceInfo must be non-null, and the stored user and family ids must be non-null for
     * unboxing.
     */
    private String getFirstDeviceName() {
        Long userId = UserPrefs.getInstance().getUserId();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceEntity> deviceList = ((SceneGlobalTempSettingPresenter) mPresenter)
                .queryDevices(userId.longValue(), familyId.intValue(), selectedDeviceInfo.deviceInfo.deviceId);
        if (deviceList != null && deviceList.size() > 0) {
            return deviceList.get(0).getDeviceName();
        }
        return "";
    }

    /**
     * Static accessor for the adapter, for callers that hold only the activity.
     */
    public static SceneTempDeviceListAdapter getDeviceListAdapter(SceneGlobalTempSettingActivity activity) {
        return activity.deviceListAdapter;
    }

    /**
     * Hides the list and shows the placeholder with the "no device" text. updateDeviceList's empty
     * case uses the general "no data" text instead.
     */
    public void showNoDeviceView() {
        deviceListView.setVisibility(View.GONE);
        abnormalLayout.setVisibility(View.VISIBLE);
        tipImageView.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipTextView.setText(R.string.hy_no_data_device);
    }

    /**
     * Reads the launch extras, binds the views and wires the buttons, then starts the first
     * device-group load. Template rules are parsed before loadDeviceGroups runs, so they are in
     * place when groups arrive.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each extra is read only when present, so fields left unset keep their defaults: -1 for
        // ints, false for returnResult and null for objects.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_SCENE_INFO_ENTITY)) {
                sceneInfo = intent.getParcelableExtra(EXTRA_SCENE_INFO_ENTITY);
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
                selectedDeviceInfo = intent.getParcelableExtra(EXTRA_DEVICE_INFO_DTO);
            }
            if (intent.hasExtra(EXTRA_RS485_APPLIANCE_TYPE)) {
                rs485ApplianceType = intent.getIntExtra(EXTRA_RS485_APPLIANCE_TYPE, -1);
            }
            if (intent.hasExtra(EXTRA_SCENE_TEMPLATE_ENTITY)) {
                templateDetail = intent.getParcelableExtra(EXTRA_SCENE_TEMPLATE_ENTITY);
            }
        }
        // The layout must be set before any findViewById call, or every view lookup returns null.
        setContentView(R.layout.hy_activity_scene_global_template_setting);
        initStatusBarColor();
        backButton = findViewById(R.id.back_btn);
        titleView = findViewById(R.id.title_tv);
        moreButton = findViewById(R.id.more_btn);
        abnormalLayout = findViewById(R.id.abnormal_root_ll);
        tipImageView = findViewById(R.id.tip_iv);
        tipTextView = findViewById(R.id.tip_tv);
        deviceListView = findViewById(R.id.listView);
        moreButton.setText(R.string.hy_finish);
        titleView.setText("关动作设备添加");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // templateDetail is null when the launch did not supply EXTRA_SCENE_TEMPLATE_ENTITY.
        if (templateDetail != null && templateDetail.getRegionType() != 0) {
            // A template whose region type is 0 leaves both flags false, and the list then loads
            // as if no template were selected.
            templateEnabled = true;
            templateSelected = true;
        }
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter's selected devices are collected into this list, which is then
                // rewritten in place.
                List<DeviceInfoDto> selectedDeviceList = deviceListAdapter.getSelectedDevices();
                // Passing the list through a HashSet removes entries that are equal by
                // DeviceInfoDto's equals and hashCode. After addAll the list follows the set's
                // iteration order, not the original order.
                HashSet<DeviceInfoDto> selectedDeviceSet = new HashSet<>(selectedDeviceList);
                selectedDeviceList.clear();
                selectedDeviceList.addAll(selectedDeviceSet);
                //类型为5的模板，为每个选中的设备添加动作
                if (templateDetail != null && templateDetail.getType() == 5) {
                    // Runs only for template type 5, and each selected device gets an action
                    // through addDeviceAction.
                    for (int i = 0; i < selectedDeviceList.size(); i++) {
                        // The action location is the index divided by 5, so devices are batched
                        // five at a time. Indices 0 to 4 get location 0, 5 to 9 get location 1,
                        // and index 7 gets 1.
                        addDeviceAction(selectedDeviceList.get(i), i / 5);
                    }
                }

                // A scene name that contains a sensitive word blocks the save and only shows a
                // toast.
                if (SensitiveWordUtil.containsSensitiveWord(sceneInfo.getName())) {
                    showToast(R.string.hy_sensitive_info);
                } else {
                    ArrayList<SceneCondInfo> sceneCondInfos = new ArrayList<>();
                    // The actions are read from the app-level presenter, so they include the ones
                    // saveSceneAction just appended, and only those, when returnResult is true.
                    // Actions added there earlier are included as well.
                    List<SceneActionInfo> sceneActionInfos = ValreRixAppManager.instance().getPresenter().getSceneActionList();
                    // The scene is saved with an empty condition list and null for the third
                    // argument.
                    mPresenter.saveScene(Integer.valueOf(sceneInfo.getCategory()),
                            sceneInfo.getName(), null, sceneInfo.getStatus(),
                            sceneActionInfos, sceneCondInfos);
                }
            }
        });
        //列表设置
        deviceListAdapter = new SceneTempDeviceListAdapter(this, deviceGroups);
        // A transparent selector removes the default highlight when rows are pressed.
        deviceListView.setAdapter(deviceListAdapter);
        Drawable transparent = new ColorDrawable(Color.TRANSPARENT);
        deviceListView.setSelector(transparent);

        //解析场景模板json
        templateRules = templateDetail != null ? parseTemplateRules(templateDetail.getRule()) : null;
        moreButton.setVisibility(View.VISIBLE);
        // pendingPosition is still -1 here, and the other arguments come straight from the intent
        // extras.
        mPresenter.loadDeviceGroups(viewType, taskCondType, sceneInfo, applianceInfo, selectedDeviceInfo, rs485ApplianceType, templateEnabled, templateSelected, pendingPosition);

        // Registers this activity on the shared activity stack so it can be finished together with
        // others.
        ActivityStack4.getInstance().push(this);
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
    }

    /**
     * Stores the intent-derived fields under the same keys used for the extras, and the device
     * groups under ROOM_INFO_LIST_CATEGORY. viewType, taskCondType and templateDetail are not
     * written, and onCreate reads only from the intent.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (sceneInfo != null) {
            outState.putParcelable(EXTRA_SCENE_INFO_ENTITY, sceneInfo);
        }
        if (actionType != -1) {
            outState.putInt(EXTRA_ACTION_TYPE, actionType);
        }
        if (deviceGroups != null) {
            outState.putParcelableArrayList(ROOM_INFO_LIST_CATEGORY, deviceGroups);
        }
        if (applianceInfo != null) {
            outState.putParcelable(EXTRA_APPLIANCE_INFO, applianceInfo);
        }
        if (selectedDeviceInfo != null) {
            outState.putParcelable(EXTRA_DEVICE_INFO_DTO, selectedDeviceInfo);
        }
        if (rs485ApplianceType != -1) {
            outState.putInt(EXTRA_RS485_APPLIANCE_TYPE, rs485ApplianceType);
        }
        // The flag is always written, even when false, unlike the optional fields above.
        outState.putBoolean(EXTRA_RETURN_RESULT, returnResult);
        super.onSaveInstanceState(outState);
    }

    /**
     * 添加设备动作
     *
     * @param action
     * @param groupId
     */
    private void addDeviceAction(DeviceInfoDto action, int groupId) {
        // Builds a "power off" action for one selected entry: a device, an appliance, a scene or a
        // group. Nothing happens unless viewType is TYPE_1, and an entry with none of the four
        // parts adds no action.
        long sceneId = sceneInfo.getSceneId();
        if (viewType == TYPE_1) {
            if (action.deviceInfo != null) {
                int deviceType = action.resolveSubType();
                // Subtypes 1, 3, 4 and 5 get action level 160 and every other subtype gets 128.
                // For example, subtype 2 gives 128.
                int actionLevel = deviceType != 3 && deviceType != 4 && deviceType != 1 && deviceType != 5 ? 128 : 160;
                // A device action passes the sub id as the command code, 0 as countdown and target
                // type 0.
                saveSceneAction(action.deviceInfo.getDeviceId(), action.deviceInfo.getSubId(), sceneId, 0, groupId, actionLevel, 0, 0, "");
            } else if (action.applianceInfo != null) {
                long id = action.applianceInfo.getId();
                int defaultCode = 0;
                int code = 0;
                // Type-32 appliances from the six listed manufacturers get a packed command from
                // parameter 101 and value 1, used as both code and countdown. getManufacturer must
                // be non-null here, or equals throws.
                if (action.applianceInfo.type == 32) {
                    if (action.applianceInfo.getManufacturer().equals("H304-UK-BF00") ||
                            action.applianceInfo.getManufacturer().equals("H304-UK-BF01") ||
                            action.applianceInfo.getManufacturer().equals("H304-UK-BF02") ||
                            action.applianceInfo.getManufacturer().equals("H304-UK-WS00") ||
                            action.applianceInfo.getManufacturer().equals("H304-UK-WS02") ||
                            action.applianceInfo.getManufacturer().equals("H304-UK-WS01")) {
                        int code1 = computeCommandCode(101, (byte) 0x01);
                        saveSceneAction(id, code1, sceneId, code1,
                                groupId, 136, 0, 2, "");
                        return;
                    } else {
                        // Other type-32 appliances fall through to the shared save below, with
                        // code and countdown both 0.
                        code = Integer.parseInt("0");
                        defaultCode = Integer.parseInt("0");
                    }
                } else if (action.applianceInfo.type == 33) {
                    // For type 33 the stored RGB value is parsed, its power flag is cleared, and
                    // the resulting int is saved as the action code.
                    RgbApplianceValue rgbApplianceValue = RgbApplianceValue.parse(action.applianceInfo.getValue());
                    rgbApplianceValue.setPowerOn(false);
                    defaultCode = rgbApplianceValue.getIntValue();
                } else if (action.applianceInfo.type == 1) {
                    // A type-1 appliance always saves code 0, countdown 0 and the name "电源-关",
                    // whatever the packed value.
                    int parameterNumber = Integer.parseInt("0");
                    byte value = Byte.parseByte("2");
                    computeCommandCode(parameterNumber, value);
                    saveSceneAction(id, 0, sceneId, Integer.parseInt("0"),
                            groupId, 136, 0, 2, "电源-关");
                    return;
                }
                // The shared appliance save uses level 136 and target type 2. defaultCode goes in
                // the code slot and code in the countdown slot.
                saveSceneAction(id, defaultCode, sceneId, code, groupId,
                        136, 0, 2, "");
            } else {
                // A scene target uses target type 1 and a group target uses target type 5, both at
                // level 160, with the nested scene or group id in the device-id slot.
                if (action.sceneInfo != null) {
                    saveSceneAction(action.sceneInfo.sceneId, 0, sceneInfo.getSceneId(), 0, groupId, 160, 0, 1, "");
                } else if (action.groupInfo != null) {
                    action.groupInfo.getSubCount();
                    saveSceneAction(action.groupInfo.groupId, 0, sceneInfo.getSceneId(), 0, groupId, 160, 0, 5, "");
                }
            }
        }
    }

    /**
     * Parses the template rule JSON into a map keyed by subtype string. Gson returns null for null
     * or empty input, and any parse exception is swallowed so null comes back.
     */
    public static ConcurrentHashMap<String, SceneTemplateRule> parseTemplateRules(String rulesStr) {
        try {
            return new Gson().fromJson(rulesStr, new TypeToken<ConcurrentHashMap<String, SceneTemplateRule>>() {
            }.getType());
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public SceneGlobalTempSettingPresenter createPresenter() {
        return new SceneGlobalTempSettingPresenter(this);
    }

    /**
     * 添加设备模式动作
     *
     * @param action
     * @param groupId
     */
    private void addDevicePowerAction(DeviceInfoDto action, int groupId) {
        // The "power on" counterpart of addDeviceAction, and likewise limited to TYPE_1.
        // templateRules must be non-null whenever a device of subtype 1, 3, 4 or 5 is passed.
        long sceneId = sceneInfo.getSceneId();
        if (viewType == TYPE_1) {
            if (action.deviceInfo != null) {
                int deviceType = action.resolveSubType();
                int defaultCode;
                int code = 0;
                int actionLevel;
                // Subtypes 3 and 4 take their code from rules "3" and "4", and subtypes 1 and 5
                // share rule "1". requireNonNull throws when the needed rule is absent. Other
                // subtypes get code 0 and level 128.
                if (deviceType == 3) {
                    defaultCode = Objects.requireNonNull(templateRules.get("3")).getValue();
                    actionLevel = 160;
                } else if (deviceType == 4) {
                    defaultCode = Objects.requireNonNull(templateRules.get("4")).getValue();
                    actionLevel = 160;
                } else if (deviceType != 1 && deviceType != 5) {
                    actionLevel = 128;
                    defaultCode = 0;
                } else {
                    defaultCode = Objects.requireNonNull(templateRules.get("1")).getValue();
                    actionLevel = 160;
                }
                // Unlike addDeviceAction, the rule value is passed here in the countdown slot.
                saveSceneAction(action.deviceInfo.getDeviceId(), action.deviceInfo.getSubId(), sceneId, defaultCode, groupId, actionLevel, code, 0, "");
            } else {
                if (action.applianceInfo != null) {
                    long id = action.applianceInfo.getId();
                    int defaultCode = 0;
                    int code = 0;
                    // The listed type-32 models use parameter 102 in place of 101. Other type-32
                    // appliances save 100 for both code and countdown.
                    if (action.applianceInfo.type == 32) {
                        if (action.applianceInfo.getManufacturer().equals("H304-UK-BF00") ||
                                action.applianceInfo.getManufacturer().equals("H304-UK-BF01") ||
                                action.applianceInfo.getManufacturer().equals("H304-UK-BF02") ||
                                action.applianceInfo.getManufacturer().equals("H304-UK-WS00") ||
                                action.applianceInfo.getManufacturer().equals("H304-UK-WS02") ||
                                action.applianceInfo.getManufacturer().equals("H304-UK-WS01")) {
                            int commandCode = computeCommandCode(102, (byte) 0x01);
                            saveSceneAction(id, commandCode, sceneId, commandCode,
                                    groupId, 136, 0, 2, "");
                            return;
                        } else {
                            code = Integer.parseInt("100");
                            defaultCode = Integer.parseInt("100");
                        }
                    } else if (action.applianceInfo.type == 33) {
                        // The RGB value is parsed the same way as in addDeviceAction, but with
                        // power set on.
                        RgbApplianceValue rgbApplianceValue = RgbApplianceValue.parse(action.applianceInfo.getValue());
                        rgbApplianceValue.setPowerOn(true);
                        defaultCode = rgbApplianceValue.getIntValue();
                    } else if (action.applianceInfo.type == 1) {
                        // A type-1 appliance saves code 1, countdown 50, arg 1 and the name
                        // "电源-开".
                        int tParameterNumber = Integer.parseInt("50");
                        byte value = Byte.parseByte("2");
                        computeCommandCode(tParameterNumber, value);
                        saveSceneAction(id, 1, sceneId, Integer.parseInt("50"),
                                groupId, 136, 1, 2, "电源-开");
                        return;
                    }
                    saveSceneAction(id, defaultCode, sceneId, code, groupId,
                            136, 0, 2, "");
                }
            }
        }
    }

    /**
     * Packs the three bytes of parameter followed by the single value byte into a 4-byte buffer.
     */
    private int computeCommandCode(int parameter, byte value) {
        // The buffer holds four zero-filled bytes. If toThreeBytes returns more than 3 bytes, the
        // next put overflows and throws. If it returns fewer, the value byte lands earlier and the
        // trailing bytes stay zero.
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.put(ByteUtils.toThreeBytes(parameter));
        buffer.put(value);
        byte[] byteArray = buffer.array();
        // array() returns the whole 4-byte backing array, whatever the write position.
        int commandCode = ByteUtils.bytesToInt(byteArray, 0, byteArray.length);
        return commandCode;
    }

    /**
     * Asks for confirmation before changing an appliance's infrared forwarder, because the change
     * erases all learned commands. On OK it sends the selected device's id and sub id together
     * with the activity's applianceInfo.
     */
    public void showChangeInfraredDialog(final DeviceInfoDto deviceInfoDto) {
        // The dialog is built once and reused. Its texts and listeners are set again on every
        // call, so the OK handler always uses the latest deviceInfoDto.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this, DialogTypeConstant.CHANGE_INFRARED);
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(true);
        }
        confirmDialog.getTitleTv().setText("提示");
        confirmDialog.getMsgTv().setText("改变家电红外转发，将会删除全部已学指令，需要重新学习才能使用，确定修改红外转发？");
        confirmDialog.getCancelTv().setText(R.string.hy_cancel);
        confirmDialog.getOkTv().setText(R.string.hy_ok);
        confirmDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                // deviceInfoDto.deviceInfo must be non-null when OK is pressed.
                mPresenter.
                        sendApplianceSetting(deviceInfoDto.deviceInfo.deviceId, deviceInfoDto.deviceInfo.subId, 0, applianceInfo);
            }
        });
        confirmDialog.show();
    }

    /**
     * Packs one action into a new SceneActionInfo using this object's field mapping. The mapping
     * is: value is the family id, level is actionType, repeat is the target id, status is the
     * command code, extra is arg, duration is the scene id, priority is countdown, type is
     * targetType, count is the current Unix second, and code is location.
     */
    private void saveSceneAction(long deviceId, int code, long sceneId, int countdown, int location, int actionLevel, int arg, int targetType, String actionName) {
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        sceneActionInfo = new SceneActionInfo();
        //家庭ID
        sceneActionInfo.setValue(familyId);
        sceneActionInfo.setLevel(actionType);
        // The long target id is narrowed to int, keeping only its low 32 bits.
        sceneActionInfo.setRepeat((int) deviceId);
        //命令
        sceneActionInfo.setStatus(code);
        //动作名称
        if (!TextUtils.isEmpty(actionName)) {
            sceneActionInfo.setName(actionName);
        }
        sceneActionInfo.setExtra(arg);
        sceneActionInfo.setDuration(sceneId);
        sceneActionInfo.setPriority(countdown);
        sceneActionInfo.setType(targetType);
        sceneActionInfo.setCount((int) (System.currentTimeMillis() / 1000));
        sceneActionInfo.setCode(location);
        // The action reaches the shared list only in result mode. The Finish button later reads
        // that list to save the scene.
        if (this.returnResult) {
            ValreRixAppManager.instance().getPresenter().addSceneAction(sceneActionInfo);
        }
    }

    /**
     * Looks for appliance-change notifications about the appliance being edited. When one reports
     * status 2, it copies the new device id and sub id into applianceInfo and reloads the groups,
     * so that updateDeviceList marks the newly bound device.
     */
    private void onApplianceInfoChanged(CodedResponse codedResponse) {
        for (Object object : codedResponse.items) {
            if (object instanceof ApplianceInfoChangedNotification) {
                ApplianceInfoChangedNotification appliance = (ApplianceInfoChangedNotification) object;
                // applianceInfo must be set and its id must match. Each matching notification in
                // one response triggers its own reload.
                if (applianceInfo != null && applianceInfo.id == appliance.getApplianceId() && appliance.getStatus() == 2) {
                    applianceInfo.deviceId = appliance.getDeviceId();
                    applianceInfo.subId = appliance.getSubId();
                    mPresenter.loadDeviceGroups(viewType, taskCondType, sceneInfo, applianceInfo, selectedDeviceInfo, rs485ApplianceType, templateEnabled, templateSelected, pendingPosition);
                }
            }
        }
    }

    /**
     * Shows either the empty placeholder or the new groups. Each room keeps its old expanded flag,
     * the selection is set again, and every group is expanded.
     */
    public void updateDeviceList(List<DeviceListGroupEntity> deviceGroups) {
        // An empty result clears the shared list and also removes any click handler on the
        // placeholder.
        if (deviceGroups.isEmpty()) {
            this.deviceGroups.clear();
            deviceListView.setVisibility(View.GONE);
            abnormalLayout.setVisibility(View.VISIBLE);
            abnormalLayout.setOnClickListener(null);
            tipImageView.setImageResource(R.drawable.hy_tint_common_no_data_icon);
            tipTextView.setText(R.string.hy_no_data);
        } else {
            abnormalLayout.setVisibility(View.GONE);
            //保留同一房间分组原有的展开状态
            for (DeviceListGroupEntity entity : deviceGroups) {
                // Groups without room info skip both the expansion copy and the selection pass
                // below.
                SortRoomInfoEntity roomInfo = entity.getRoomInfo();
                if (roomInfo == null) {
                    continue;
                }
                // This loop must run before the shared list is replaced, because it reads the old
                // groups' expanded state.
                for (DeviceListGroupEntity groupEntity : this.deviceGroups) {
                    SortRoomInfoEntity room = groupEntity.getRoomInfo();
                    if (room == null) {
                        continue;
                    }
                    // Groups are matched by room code. If several old groups share a code, the
                    // last match wins.
                    if (roomInfo.roomCode == room.roomCode) {
                        entity.setExpanded(groupEntity.isExpanded());
                    }
                }
                // Every device is marked either selected or not selected, so no flag from an
                // earlier load survives.
                for (DeviceInfoDto deviceInfoDto : entity.getDeviceList()) {
                    // Only TYPE_7 and TYPE_8 pre-select anything, and all other view types clear
                    // every selection.
                    if (viewType == TYPE_7 || viewType == TYPE_8) {
                        //如果传递进来的是一个设备，判断设备是不是选中设备
                        if (deviceInfoDto.deviceInfo != null && applianceInfo != null) {
                            // A device counts as selected when its device id and sub id both equal
                            // those stored on applianceInfo.
                            if (deviceInfoDto.deviceInfo.deviceId == applianceInfo.deviceId && deviceInfoDto.deviceInfo.subId == applianceInfo.subId) {
                                deviceInfoDto.selected = true;
                                continue;
                            }
                        }
                        //如果传递进来的是一个红外Id，判断红外Id是不是选中设备
                        if (deviceInfoDto.deviceInfo != null && selectedDeviceInfo != null && selectedDeviceInfo.deviceInfo != null) {
                            // Otherwise a match on both ids with the passed-in selectedDeviceInfo
                            // also selects it.
                            if (deviceInfoDto.deviceInfo.deviceId == selectedDeviceInfo.deviceInfo.deviceId
                                    && deviceInfoDto.deviceInfo.subId == selectedDeviceInfo.deviceInfo.subId) {
                                deviceInfoDto.selected = true;
                                continue;
                            }
                        }
                        // Reached only when neither check matched.
                        deviceInfoDto.selected = false;
                    } else {
                        deviceInfoDto.selected = false;
                    }
                }
            }
            // The contents are replaced in place so the adapter, which holds this same list, sees
            // the new groups before notifyDataSetChanged.
            this.deviceGroups.clear();
            this.deviceGroups.addAll(deviceGroups);
            deviceListAdapter.notifyDataSetChanged();
            // The group count is read once after the refresh, and every group is then expanded,
            // whatever expanded flag was copied above.
            for (int i = 0, count = deviceListAdapter.getGroupCount(); i < count; i++) {
                deviceListView.expandGroup(i);
            }
            deviceListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts in plain TYPE_1 mode with no template and no result. returnResult stays false, so
     * actions built on Finish are not added to the shared list.
     */
    public static void start(Activity activity, SceneInfoEntity sceneInfo, int actionType, int taskCondType){
        Intent intent = new Intent(activity,SceneGlobalTempSettingActivity.class);
        intent.putExtra(EXTRA_SCENE_INFO_ENTITY,sceneInfo);
        intent.putExtra(EXTRA_ACTION_TYPE,actionType);
        intent.putExtra(EXTRA_VIEW_TYPE, TYPE_1);
        intent.putExtra(EXTRA_TASK_COND_TYPE,taskCondType);
        activity.startActivity(intent);
    }

    /**
     * Same as start, but with returnResult set to true and a request code, so built actions go to
     * the shared list.
     */
    public static void startForResult(Activity activity, SceneInfoEntity sceneInfo, int actionType, int taskCondType, int requestCode) {
        Intent intent = new Intent(activity, SceneGlobalTempSettingActivity.class);
        intent.putExtra(EXTRA_SCENE_INFO_ENTITY, sceneInfo);
        intent.putExtra(EXTRA_ACTION_TYPE, actionType);
        intent.putExtra(EXTRA_RETURN_RESULT, true);
        intent.putExtra(EXTRA_VIEW_TYPE, TYPE_1);
        intent.putExtra(EXTRA_TASK_COND_TYPE, taskCondType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * This is the only starter shown that passes a template detail.
     */
    public static void startWithTemplate(Activity activity, SceneInfoEntity sceneInfo, int actionType, int taskCondType, int requestCode,SceneTemplateDetail templateDetail){
        // Adds the template detail to the result-mode extras. Its rule JSON and type then drive
        // templateRules and the Finish behaviour.
        Intent intent = new Intent(activity,SceneGlobalTempSettingActivity.class);
        intent.putExtra(EXTRA_SCENE_INFO_ENTITY,sceneInfo);
        intent.putExtra(EXTRA_ACTION_TYPE,actionType);
        intent.putExtra(EXTRA_RETURN_RESULT,true);
        intent.putExtra(EXTRA_VIEW_TYPE, TYPE_1);
        intent.putExtra(EXTRA_TASK_COND_TYPE,taskCondType);
        intent.putExtra(EXTRA_SCENE_TEMPLATE_ENTITY,templateDetail);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * Launches SceneGlobalTemplateActivity in TYPE_8 mode with a fresh SceneInfoEntity, action
     * type 1, task condition 1 and result mode on. The device DTO is added only when non-null.
     */
    public static void startForDevice(Activity activity, DeviceInfoDto infoDto,int rs485ApplianceType,int requestCode) {
        Intent intent = new Intent(activity, SceneGlobalTemplateActivity.class);
        intent.putExtra(EXTRA_SCENE_INFO_ENTITY, new SceneInfoEntity());
        intent.putExtra(EXTRA_ACTION_TYPE, 1);
        if (infoDto != null) {
            intent.putExtra(EXTRA_DEVICE_INFO_DTO, infoDto);
        }
        intent.putExtra(EXTRA_VIEW_TYPE, TYPE_8);
        intent.putExtra(EXTRA_RS485_APPLIANCE_TYPE, rs485ApplianceType);
        intent.putExtra(EXTRA_RETURN_RESULT, true);
        intent.putExtra(EXTRA_TASK_COND_TYPE, 1);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same TYPE_8 setup, but with an optional appliance and a caller-chosen returnResult.
     */
    public static void startForAppliance(Activity activity, ApplianceInfoEntity applianceInfo, int rs485ApplianceType, int requestCode,boolean returnResult) {
        Intent intent = new Intent(activity, SceneGlobalTemplateActivity.class);
        intent.putExtra(EXTRA_SCENE_INFO_ENTITY, new SceneInfoEntity());
        intent.putExtra(EXTRA_ACTION_TYPE, 1);
        if (applianceInfo != null) {
            intent.putExtra(EXTRA_APPLIANCE_INFO, applianceInfo);
        }
        intent.putExtra(EXTRA_VIEW_TYPE, TYPE_8);
        intent.putExtra(EXTRA_RETURN_RESULT, returnResult);
        intent.putExtra(EXTRA_RS485_APPLIANCE_TYPE, rs485ApplianceType);
        intent.putExtra(EXTRA_TASK_COND_TYPE, 1);
        // startActivityForResult is used only when a result is wanted. Otherwise requestCode is
        // ignored.
        if (returnResult) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

}
