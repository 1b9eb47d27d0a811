/*
 * Lets the user build a scene from a template by choosing which devices, appliances, scenes or
 * groups it should switch. onCreate reads the template detail and other settings from the intent
 * and parses the template's JSON rule into templateRules. It asks the presenter to load devices
 * for the current room, and the presenter returns them through showGroupedDevices, showDeviceList
 * or showEmptyState. On save, each selected item becomes a SceneActionInfo: power-on actions for
 * template type 3, power-off for type 4. These actions go into the app-wide presenter's action
 * list, which is read back and passed to saveScene with the name, icon id and room. A
 * sensitive-word result arriving as a global event is handled on resume and can trigger the same
 * save.
 */
package com.valrerix.smarthome.ui.scenes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrerix.smarthome.adapter.scenes.SceneTempDeviceListAdapter;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.exception.SensitiveWordUtil;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.data.RgbApplianceValue;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.DeviceListGroupEntity;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SceneTemplateDetail;
import com.valrerix.smarthome.model.entity.SceneTemplateRule;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.scenes.ScenePartTemplatePresenter;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.SceneActionInfo;
import com.valrerix.smarthome.socket.entity.nano.SceneCondInfo;
import com.valrerix.smarthome.ui.widget.NestedExpandableListView;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.dialog.SceneNameModifyDialog;
import com.valrerix.smarthome.utils.ByteUtils;
import com.valrerix.smarthome.utils.Tools;

import com.valrerix.smarthome.R;
import app.scene.adapter2.ScenePagerAdapter;
import app.util.LengthLimitWatcher;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.ExpiryHolder;
import app.model.group.IconItem;
import app.search.CameraAlarmManager;
import app.prefs.UserPrefs;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

/**
 * 场景部分模版页面
 */
public class ScenePartTemplateActivity extends AuthBaseActivity<ScenePartTemplatePresenter>
        implements ScenePagerAdapter.PageLayoutConfig {
    /**
     * Keys shared by the start helpers' intents and onSaveInstanceState. onCreate reads each one
     * only when it is present, so a missing key leaves its field at the declared default.
     */
    public static final String EXTRA_DEVICE_INFO_DTO         = "device_info_dto";
    public static final String EXTRA_SCENE_TEMPLATE_ENTITY   = "Scene_template_Entity";
    public static final String EXTRA_APPLIANCE_INFO          = "appliance_info";
    public static final String EXTRA_SCENE_INFO_ENTITY       = "Scene_Info_Entity";
    public static final String EXTRA_ACTION_TYPE             = "Action_type";
    public static final String EXTRA_VIEW_TYPE               = "view_type";
    public static final String EXTRA_TASK_COND_TYPE          = "Task_cond_type";
    public static final String EXTRA_RETURN_RESULT           = "return_result"; // 是否返回结果
    public static final String EXTRA_RS485_APPLIANCE_TYPE    = "rs485_appliance_type";
    public static final String EXTRA_CATEGORY_ROOM_INFO_LIST = "CATEGORY_ROOM_INFO_LIST";
    /**
     * Of the task types, only TASK_TYPE_DEVICE is compared in this class. The power-on and
     * power-off builders do nothing unless viewType equals 1, which is the view type the
     * scene-template starters pass.
     */
    public static final int    TASK_TYPE_DEVICE              = 1;
    public static final int    TASK_TYPE_GROUP               = 2;
    public static final int    TASK_TYPE_SCENE               = 3;
    public static final int    TASK_TYPE_ROOM                = 4;
    /**
     * With view type 7 or 8, showGroupedDevices preselects the row matching applianceInfo or
     * deviceDto. Because viewType is not 1 in those cases, no action is built on save.
     */
    public static final int    VIEW_TYPE_APPLIANCE           = 7;
    public static final int    VIEW_TYPE_DEVICE              = 8;
    /**
     * actionType becomes the level of every SceneActionInfo built by sendSceneAction. The select
     * helpers pass the literal 1, the same value as ACTION_TYPE_ON.
     */
    public static final int    ACTION_TYPE_ON                = 1;
    public static final int    ACTION_TYPE_OFF               = 2;

    public LinearLayout                                 sceneNameLayout;
    public ImageView                                    iconImage;
    public TextView                                     sceneNameText;
    public LinearLayout                                 roomLayout;
    public TextView                                     roomText;
    public ImageView                                    allPermImage;
    public TextView                                     allPermText;
    public LinearLayout                                 allPermLayout;
    /**
     * Both flags stay false unless the template's region type is non-zero, and then both turn true
     * together. They are forwarded unchanged to every loadDevices call.
     */
    public boolean                                      roomSelectable;
    public boolean                                      roomFixed;
    /**
     * Keyed by the device sub-type strings "1", "3" and "4" that the action builders look up. It
     * is null when the rule JSON was null or failed to parse, and then building a device action
     * throws at the get call.
     */
    public ConcurrentHashMap<String, SceneTemplateRule> templateRules;
    public String                                       sceneName;
    public boolean                                      isPermission;
    public ScenePagerAdapter                            mIconPagerAdapter;
    /**
     * Only the most recently built action; each sendSceneAction call replaces it with a new
     * instance.
     */
    public SceneActionInfo                              sceneActionInfo;
    @Inject
    public CameraAlarmManager                           sceneRepository;
    public DeviceInfoDto                                deviceDto;
    public SceneTemplateDetail                          templateDetail;
    public SceneTempDeviceListAdapter                   deviceListAdapter;
    public SceneNameModifyDialog                        nameModifyDialog;
    private LengthLimitWatcher                          nameWatcher;
    public ApplianceInfoEntity                          applianceInfo;
    @Inject
    public DeviceInfoEntityDao                          deviceInfoDao;
    @Inject
    public SortRoomInfoEntityDao                        sortRoomDao;
    public SceneInfoEntity                              sceneInfo;
    public ConfirmDialog                                confirmDialog;
    public ImageButton                                  backButton;
    public TextView                                     titleText;
    public TextView                                     saveText;
    public LinearLayout                                 abnormalLayout;
    public ImageView                                    tipImage;
    public TextView                                     tipText;
    public NestedExpandableListView                     deviceListView;
    /**
     * The adapter receives this list by reference. For that reason showGroupedDevices clears and
     * refills the same instance instead of assigning a new one, and then notifies the adapter.
     */
    public ArrayList<DeviceListGroupEntity>             groupList          = new ArrayList<>();
    public List<List<IconItem>>                         roomGroups         = new ArrayList<>();
    /**
     * -1 means unset. onSaveInstanceState skips actionType and rs485ApplianceType while they still
     * hold it.
     */
    public int                                          actionType         = -1;
    public int                                          viewType           = -1;
    /**
     * When false, sendSceneAction still builds each action but never adds it to the app-wide list
     * that the save reads. The saved scene then gets no actions from this screen.
     */
    public boolean                                      returnResult       = false;
    public int                                          taskCondType       = -1;
    public int                                          rs485ApplianceType = -1;
    public List<DeviceInfoDto>                          deviceList         = new ArrayList<DeviceInfoDto>();
    /**
     * Room id sent with the scene. It is -1 until onCreate sets it to 0, and the room picker's
     * result replaces it later.
     */
    public int                                          sceneRoomId        = -1;
    /**
     * Icon id saved with the scene. It starts as the template's icon and can be replaced by a
     * non-zero category in setRoomGroups or by a tap in the name dialog's icon pager.
     */
    public int                                          targetId           = -1;

    /**
     * Opens the screen for a result, with returnResult true and view type 1, so selected items
     * become actions. No template detail is attached here, and onCreate reads templateDetail
     * without a null check.
     */
    public static void startSceneTemplateForResult(Activity activity, SceneInfoEntity sceneInfoEntity
            , int actionType, int taskCondType, int requestCode) {
        Intent intent = new Intent(activity, ScenePartTemplateActivity.class);
        intent.putExtra(EXTRA_SCENE_INFO_ENTITY, sceneInfoEntity);
        intent.putExtra(EXTRA_ACTION_TYPE, actionType);
        intent.putExtra(EXTRA_RETURN_RESULT, true);
        intent.putExtra(EXTRA_VIEW_TYPE, TASK_TYPE_DEVICE);
        intent.putExtra(EXTRA_TASK_COND_TYPE, taskCondType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The only starter that attaches a SceneTemplateDetail. onCreate needs that extra for the
     * rule, name, icon and region type.
     */
    public static void startSceneTemplateWithDetail(Activity activity, SceneInfoEntity sceneInfoEntity
            , int actionType, int taskCondType, int requestCode, SceneTemplateDetail sceneTemplateDetail) {
        Intent intent = new Intent(activity, ScenePartTemplateActivity.class);
        intent.putExtra(EXTRA_SCENE_INFO_ENTITY, sceneInfoEntity);
        intent.putExtra(EXTRA_ACTION_TYPE, actionType);
        intent.putExtra(EXTRA_RETURN_RESULT, true);
        intent.putExtra(EXTRA_VIEW_TYPE, TASK_TYPE_DEVICE);
        intent.putExtra(EXTRA_TASK_COND_TYPE, taskCondType);
        intent.putExtra(EXTRA_SCENE_TEMPLATE_ENTITY,sceneTemplateDetail);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Plain start with no result flag, so returnResult stays false and built actions are not added
     * to the shared list.
     */
    public static void startSceneTemplate(Activity activity, SceneInfoEntity sceneInfoEntity, int actionType, int taskCondType) {
        Intent intent = new Intent(activity, ScenePartTemplateActivity.class);
        intent.putExtra(EXTRA_SCENE_INFO_ENTITY, sceneInfoEntity);
        intent.putExtra(EXTRA_ACTION_TYPE, actionType);
        intent.putExtra(EXTRA_VIEW_TYPE, TASK_TYPE_DEVICE);
        intent.putExtra(EXTRA_TASK_COND_TYPE, taskCondType);
        activity.startActivity(intent);
    }

    /**
     * Opens in device-selection mode with a blank scene and view type 8, so saving builds no
     * actions. dto, when given, is the row preselected by showGroupedDevices.
     */
    public static void startSelectDevice(Activity activity, DeviceInfoDto dto, int rs485ApplianceType, int requestCode) {
        Intent intent = new Intent(activity, ScenePartTemplateActivity.class);
        intent.putExtra(EXTRA_SCENE_INFO_ENTITY, new SceneInfoEntity());
        intent.putExtra(EXTRA_ACTION_TYPE, 1);
        if (dto != null) {
            intent.putExtra(EXTRA_DEVICE_INFO_DTO, dto);
        }
        intent.putExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_DEVICE);
        intent.putExtra(EXTRA_RS485_APPLIANCE_TYPE, rs485ApplianceType);
        intent.putExtra(EXTRA_RETURN_RESULT, true);
        intent.putExtra(EXTRA_TASK_COND_TYPE, 1);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as startSelectDevice but preselects by appliance. returnResult decides both the flag
     * passed in the intent and whether the activity is started for a result.
     */
    public static void startSelectAppliance(Activity activity, ApplianceInfoEntity applianceInfoEntity
            , int rs485ApplianceType, int requestCode, boolean returnResult) {
        Intent intent = new Intent(activity, ScenePartTemplateActivity.class);
        intent.putExtra(EXTRA_SCENE_INFO_ENTITY, new SceneInfoEntity());
        intent.putExtra(EXTRA_ACTION_TYPE, 1);
        if (applianceInfoEntity != null) {
            intent.putExtra(EXTRA_APPLIANCE_INFO, applianceInfoEntity);
        }
        intent.putExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_DEVICE);
        intent.putExtra(EXTRA_RETURN_RESULT, returnResult);
        intent.putExtra(EXTRA_RS485_APPLIANCE_TYPE, rs485ApplianceType);
        intent.putExtra(EXTRA_TASK_COND_TYPE, 1);
        if (returnResult) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    public DeviceInfoEntityDao getDeviceInfoDao() {
        return deviceInfoDao;
    }

    public SortRoomInfoEntityDao getSortRoomDao() {
        return sortRoomDao;
    }

    public CameraAlarmManager getSceneRepository() {
        return sceneRepository;
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // The sensitive-word check result is delivered as a global event. Removing it right after
        // reading means a later resume does not handle the same result twice.
        CodedResponse sensitiveInfoResponse = getGlobalEvent(ProtocolCodes.SENSITIVE_WORD_CHECK);
        if (sensitiveInfoResponse != null) {
            removeGlobalEvent(ProtocolCodes.SENSITIVE_WORD_CHECK);
            for (Object response : sensitiveInfoResponse.items) {
                if (response instanceof ExpiryHolder) {
                    int value = ((ExpiryHolder) response).value;
                    // 1 and 2 only show a toast and stop. Any other value counts as a pass and
                    // repeats the save-button steps: default room 0, default icon from the
                    // template, empty conditions, and actions from the shared list.
                    if (value == 1) {
                        showToast(R.string.hy_sensitive_info);
                    } else if (value ==2) {
                        showToast(R.string.hy_sensitive_info_error);
                    } else {
                        if (sceneRoomId == -1) {
                            sceneRoomId = 0;
                        }
                        if (targetId == -1) {
                            // Needs templateDetail to be non-null, as onCreate also assumes.
                            targetId = templateDetail.getIconId();
                        }
                        List<SceneCondInfo> sceneCondInfoList = new ArrayList<>();
                        // The actions come from the app-wide presenter, not from this activity.
                        // They are whatever sendSceneAction added since onCreate reset the list.
                        List<SceneActionInfo> actionInfoList  = ValreRixAppManager.instance().getPresenter().getSceneActions();
                        mPresenter.saveScene(targetId, sceneName, null, sceneRoomId, actionInfoList, sceneCondInfoList);
                    }
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (sceneInfo != null) {
            outState.putParcelable(EXTRA_SCENE_INFO_ENTITY, sceneInfo);
        }
        if (actionType != -1) {
            outState.putInt(EXTRA_ACTION_TYPE, actionType);
        }
        if (groupList != null) {
            outState.putParcelableArrayList(EXTRA_CATEGORY_ROOM_INFO_LIST, groupList);
        }
        if (applianceInfo != null) {
            outState.putParcelable(EXTRA_APPLIANCE_INFO, applianceInfo);
        }
        if (deviceDto != null) {
            outState.putParcelable(EXTRA_DEVICE_INFO_DTO, deviceDto);
        }
        if (rs485ApplianceType != -1) {
            outState.putInt(EXTRA_RS485_APPLIANCE_TYPE, rs485ApplianceType);
        }
        outState.putBoolean(EXTRA_RETURN_RESULT, returnResult);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each extra is read only when present, so an absent extra keeps the field at its declared
        // default (-1, false or null).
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
                deviceDto = intent.getParcelableExtra(EXTRA_DEVICE_INFO_DTO);
            }
            if (intent.hasExtra(EXTRA_RS485_APPLIANCE_TYPE)) {
                rs485ApplianceType = intent.getIntExtra(EXTRA_RS485_APPLIANCE_TYPE, -1);
            }
            if (intent.hasExtra(EXTRA_SCENE_TEMPLATE_ENTITY)) {
                templateDetail = intent.getParcelableExtra(EXTRA_SCENE_TEMPLATE_ENTITY);
            }
        }
        // The action builders and the room callback call methods on sceneInfo, so a missing extra
        // is replaced by a blank entity.
        if (sceneInfo == null) {
            sceneInfo = new SceneInfoEntity();
        }
        setContentView(R.layout.hy_activity_scene_part_template);
        initStatusBarColor();
        backButton = (ImageButton) findViewById(R.id.back_btn);
        titleText = (TextView) findViewById(R.id.title_tv);
        saveText = (TextView) findViewById(R.id.more_btn);
        abnormalLayout = (LinearLayout) findViewById(R.id.abnormal_root_ll);
        tipImage = (ImageView) findViewById(R.id.tip_iv);
        tipText = (TextView) findViewById(R.id.tip_tv);
        deviceListView = (NestedExpandableListView) findViewById(R.id.listView);
        iconImage = (ImageView) findViewById(R.id.icon_iv);
        sceneNameLayout = (LinearLayout) findViewById(R.id.scene_name_ll);
        sceneNameText = (TextView) findViewById(R.id.scene_name_tv);
        roomLayout = (LinearLayout) findViewById(R.id.room_ll);
        roomText = (TextView) findViewById(R.id.room_tv);
        allPermLayout = (LinearLayout) findViewById(R.id.all_perm_ll);
        allPermText = (TextView) findViewById(R.id.all_perm_tv);
        allPermImage = (ImageView) findViewById(R.id.all_perm_iv);
        saveText.setText(R.string.hy_save);
        titleText.setText("创建模版");
        // Closing goes through the app-wide presenter, not a direct finish call.
        backButton.setOnClickListener(view -> ValreRixAppManager.instance().getPresenter().finishActivity(this));
        saveText.setOnClickListener(view -> {
            // Duplicates are removed according to DeviceInfoDto's equals and hashCode, and the
            // adapter's list is rewritten in place. HashSet iteration order is not insertion
            // order, so the refilled list and the delay steps below follow hash order, not
            // selection order.
            List<DeviceInfoDto> selectedDevices = deviceListAdapter.getSelectedDevices();
            // 去除重复设备
            HashSet hashSet = new HashSet(selectedDevices);
            selectedDevices.clear();
            selectedDevices.addAll(hashSet);
            // Type 4 builds power-off actions and type 3 builds power-on actions. Any other
            // template type builds none, and the scene is saved with only what is already in the
            // shared list.
            int type = templateDetail.getType();
            if (type == 4){
                for (int i = 0; i < selectedDevices.size(); i++) {
                    // Integer division groups items in fives: indexes 0–4 get delay 0, 5–9 get 1,
                    // and index 12 gets 2.
                    int delay = (int) (i / 5);
                    buildPowerOffAction(selectedDevices.get(i), delay);
                }
            } else if (type == 3){
                for (int i = 0; i < selectedDevices.size(); i++) {
                    int delay = (int) (i / 5);
                    buildPowerOnAction(selectedDevices.get(i), delay);
                }
            }

            // The name is taken from the displayed label, which the name dialog updates. An empty
            // name or one containing a sensitive word stops the save before any request is sent.
            sceneName = sceneNameText.getText().toString();
            if (TextUtils.isEmpty(sceneName)) {
                showToast("请输入名称！");
                return;
            }
            if (SensitiveWordUtil.containsSensitiveWord(sceneName)) {
                showToast(R.string.hy_sensitive_info);
                return;
            }
            // Same defaults as in onResumeUpdate. If the room was never picked, 0 is sent, and if
            // no icon was chosen, the template's icon is used.
            if (sceneRoomId == -1) {
                sceneRoomId = 0;
            }
            if (targetId == -1) {
                targetId = templateDetail.getIconId();
            }
            List<SceneCondInfo> sceneCondInfoList = new ArrayList<>();
            List<SceneActionInfo> actionInfoList = ValreRixAppManager.instance().getPresenter().getSceneActions();
            mPresenter.saveScene(targetId, sceneName, null, sceneRoomId, actionInfoList, sceneCondInfoList);
        });
        sceneNameLayout.setOnClickListener(view -> showNameModifyDialog());
        // Request code 1 is the case onActivityResult handles. The current room id is passed so
        // the picker can show it.
        roomLayout.setOnClickListener(view -> SceneAreaActivity.startForResult(this, sceneInfo, 1, sceneRoomId));
        // The adapter is created over the empty groupList and fills as showGroupedDevices refills
        // that list.
        deviceListAdapter = new SceneTempDeviceListAdapter(this, groupList);
        deviceListView.setAdapter(deviceListAdapter);
        deviceListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Injection runs before the loadDevices call below, so the injected DAOs and repository
        // that the getters expose are set by then.
        DaggerAppComponent.builder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);

        // Needs templateDetail to be non-null. A null or unparsable rule leaves templateRules
        // null.
        templateRules = parseTemplateRules(templateDetail.getRule());

        saveText.setVisibility(View.VISIBLE);

        // A non-zero region type shows the room row and enables room handling. Otherwise the row
        // keeps the visibility set in the layout and both flags stay false.
        int regionType = templateDetail.getRegionType();
        if (regionType != 0) {
            roomLayout.setVisibility(View.VISIBLE);
            roomSelectable = true;
            roomFixed = true;
        }
        String tempSceneName = templateDetail.getName();
        sceneNameText.setText(tempSceneName);

        // The template icon is also the initial targetId, so saving without touching the icon
        // pager keeps it.
        int iconId = templateDetail.getIconId();
        targetId = iconId;
        Tools.setSceneIconByState(iconImage, 2, iconId, 0, 1);

        // On first creation the room defaults to 0, and its name is shown through the app-wide
        // presenter.
        if (sceneRoomId == -1) {
            sceneRoomId = 0;
            ValreRixAppManager.instance().getPresenter()
                    .displayRoomName(roomText, UserPrefs.getInstance().getUid(), UserPrefs.getInstance().getFamilyId(), sceneRoomId);
        }
        // The devices for room 0 are requested first, and the icon list is fetched for the
        // "scenes" category in zh_CN.
        mPresenter.loadDevices(viewType, taskCondType, sceneInfo, applianceInfo, deviceDto,  rs485ApplianceType, roomSelectable, roomFixed, sceneRoomId);
        mPresenter.loadIcons("scenes", "zh_CN");
        // Clearing the shared action and condition lists keeps entries from other screens out of
        // this scene. These calls must come before any save on this screen, or the saved list
        // would include leftovers.
        ValreRixAppManager.instance().getPresenter().resetSceneActions();
        ValreRixAppManager.instance().getPresenter().resetSceneConditions();

    }

    @Override
    public ScenePartTemplatePresenter createPresenter() {
        return new ScenePartTemplatePresenter(this);
    }

    /**
     * Page layout values that ScenePagerAdapter asks for through PageLayoutConfig: span count 0,
     * five rows per page and an item spacing of 4.
     */
    @Override
    public int getSpanCount() {
        return 0;
    }

    @Override
    public int getPageRows() {
        return 5;
    }

    @Override
    public int getItemSpacing() {
        return 4;
    }

    /**
     * Flat-list result from the presenter. It replaces deviceList and shows the select-all row
     * only when the list is non-empty; INVISIBLE keeps the row's space in the layout.
     */
    public void showDeviceList(List<DeviceInfoDto> result) {
        deviceListView.setVisibility(View.VISIBLE);
        abnormalLayout.setVisibility(View.GONE);
        deviceList.clear();
        deviceList.addAll(result);
        if (deviceList.size() > 0) {
            allPermLayout.setVisibility(View.VISIBLE);
        } else {
            allPermLayout.setVisibility(View.INVISIBLE);
        }
        deviceListAdapter.notifyDataSetChanged();
    }

    public void showGroupedDevices(List<DeviceListGroupEntity> groupEntityList) {
        // An empty result clears the groups and shows the no-data tip. The tip gets no click
        // action.
        if (groupEntityList.isEmpty()) {
            groupList.clear();
            deviceListView.setVisibility(View.GONE);
            abnormalLayout.setVisibility(View.VISIBLE);
            abnormalLayout.setOnClickListener(null);
            tipImage.setImageResource(R.drawable.hy_tint_common_no_data_icon);
            tipText.setText(R.string.hy_no_data);
        } else {
            abnormalLayout.setVisibility(View.GONE);
            // Each new group takes the expanded flag of the old group with the same roomCode, so a
            // reload keeps the user's expand state on the entities.
            for (DeviceListGroupEntity tempGroupEntity : groupEntityList) {
                SortRoomInfoEntity roomInfo = tempGroupEntity.getRoomInfo();
                // A group without room info keeps its own expanded flag, but it is still added to
                // the list below.
                if (roomInfo == null) {
                    continue;
                }
                for (DeviceListGroupEntity oldGroupEntity : groupList) {
                    SortRoomInfoEntity oldRoomInfo = oldGroupEntity.getRoomInfo();
                    if (oldRoomInfo == null) {
                        continue;
                    }
                    if (roomInfo.roomCode == oldRoomInfo.roomCode) {
                        tempGroupEntity.setExpanded(oldGroupEntity.isExpanded());
                    }
                }
                // This local list shadows the deviceList field; only the group's rows are marked.
                List<DeviceInfoDto> deviceList = tempGroupEntity.getDeviceList();
                for (DeviceInfoDto deviceInfoDto : deviceList) {
                    // Preselection applies only in view types 7 and 8. A row is selected when its
                    // deviceId and subId both match applianceInfo, or else match deviceDto's
                    // device entity; every other row is cleared. For example, applianceInfo with
                    // deviceId 12 and subId 3 selects only the row with deviceId 12 and subId 3.
                    if (viewType == VIEW_TYPE_APPLIANCE || viewType == VIEW_TYPE_DEVICE) {
                        if (deviceInfoDto.deviceInfo != null && applianceInfo != null) {
                            if (deviceInfoDto.deviceInfo.deviceId == applianceInfo.deviceId && deviceInfoDto.deviceInfo.subId == applianceInfo.subId) {
                                deviceInfoDto.selected = true;
                            } else if (deviceInfoDto.deviceInfo != null && deviceDto != null && deviceDto.deviceInfo instanceof DeviceInfoEntity
                                    && deviceInfoDto.deviceInfo.deviceId == deviceDto.deviceInfo.deviceId && deviceInfoDto.deviceInfo.subId == deviceDto.deviceInfo.subId) {
                                deviceInfoDto.selected = true;
                            } else {
                                deviceInfoDto.selected = false;
                            }
                        } else if (deviceInfoDto.deviceInfo != null && deviceDto != null && deviceDto.deviceInfo instanceof DeviceInfoEntity
                                && deviceInfoDto.deviceInfo.deviceId == deviceDto.deviceInfo.deviceId && deviceInfoDto.deviceInfo.subId == deviceDto.deviceInfo.subId) {
                            deviceInfoDto.selected = true;
                        } else {
                            deviceInfoDto.selected = false;
                        }
                    } else {
                        deviceInfoDto.selected = false;
                    }
                }
            }
            // The old groups are read above before this replacement, because the same list
            // instance is both the old state and the adapter's data.
            groupList.clear();
            groupList.addAll(groupEntityList);
            deviceListAdapter.notifyDataSetChanged();
            // After the adapter is notified, every group is expanded in the list view.
            for (int i = 0; i < deviceListAdapter.getGroupCount(); i++) {
                deviceListView.expandGroup(i);
            }
            deviceListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used when loading returns no devices at all. It shows the device-specific no-data text and
     * hides the select-all row.
     */
    public void showEmptyState() {
        deviceListView.setVisibility(View.GONE);
        abnormalLayout.setVisibility(View.VISIBLE);
        tipImage.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipText.setText(R.string.hy_no_data_device);
        allPermLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Turns one selected item into a power-on action. It runs only for view type 1, and its branch
     * depends on which of deviceInfo, applianceInfo, sceneInfo or groupInfo is non-null, checked
     * in that order. delay is the five-per-step index from the save button.
     */
    private void buildPowerOnAction(DeviceInfoDto deviceInfoDto, int delay) {
        long sceneId = sceneInfo.getSceneId();
        if (viewType == TASK_TYPE_DEVICE) {// 如果选的是设备
            if (deviceInfoDto.deviceInfo != null) {
                int value = 0;
                // Sub-types 3 and 4 take the rule value stored under their own key, and sub-types
                // 1 and 5 share key "1". Any other sub-type keeps value 0 and passes 128 instead
                // of 160. A missing key makes requireNonNull throw.
                int subType = deviceInfoDto.resolveSubType();
                int judge = 160;
                if (subType == 3) {
                    value = Objects.requireNonNull(templateRules.get("3")).getValue();
                } else if (subType == 4) {
                    value = Objects.requireNonNull(templateRules.get("4")).getValue();
                } else if (subType != 1 && subType != 5) {
                    judge = 128;
                } else {
                    value = Objects.requireNonNull(templateRules.get("1")).getValue();
                }
                // The device's sub id is sent as the action status, and the rule value as the
                // target.
                sendSceneAction(deviceInfoDto.deviceInfo.getDeviceId(), deviceInfoDto
                        .deviceInfo.getSubId(), sceneId, value, delay
                        , judge, 0, 0, "");
            } else if (deviceInfoDto.applianceInfo != null) {
                long applianceDeviceId = deviceInfoDto.applianceInfo.getId();
                int applianceValue = 0;
                int targetApplianceValue;
                int type = deviceInfoDto.applianceInfo.type;
                // Appliance types 32, 33 and 1 are handled specially. Any other type sends status
                // 0 with target 0.
                if (type == 32) {
                    // If the manufacturer matches one of six listed codes, buildIntCode_FAN packs
                    // setting 102 with value 1 into one int. That int is sent as both status and
                    // target, and the method returns early.
                    if (deviceInfoDto.applianceInfo.getManufacturer().equals("H304-UK-BF00")
                            || deviceInfoDto.applianceInfo.getManufacturer().equals("H304-UK-BF01")
                            || deviceInfoDto.applianceInfo.getManufacturer().equals("H304-UK-BF02")
                            || deviceInfoDto.applianceInfo.getManufacturer().equals("H304-UK-WS00")
                            || deviceInfoDto.applianceInfo.getManufacturer().equals("H304-UK-WS02")
                            || deviceInfoDto.applianceInfo.getManufacturer().equals("H304-UK-WS01")) {
                        int buildIntValue = buildIntCode_FAN(102, (byte) 1);
                        sendSceneAction(applianceDeviceId, buildIntValue, sceneId, buildIntValue, delay
                                , 136, 0, 2, "");
                        return;
                    }
                    // Other type-32 appliances send 100 as both status and target.
                    applianceValue = Integer.parseInt("100");
                    targetApplianceValue = Integer.parseInt("100");
                } else if (type == 33) {
                    // The appliance's current RGB value is parsed and its power flag turned on.
                    // The re-encoded int becomes the status, and the target stays 0.
                    RgbApplianceValue rgbApplianceValue = RgbApplianceValue.parse(deviceInfoDto.applianceInfo.getValue());
                    rgbApplianceValue.setPower(true);
                    targetApplianceValue = rgbApplianceValue.toIntValue();
                } else if (type == 1) {
                    // Type 1 sends status 1, target 50, a delayed time of 1 and a fixed
                    // description, then returns before the common send below.
                    buildIntCode_FAN(Integer.parseInt("50"), (byte) 2);
                    sendSceneAction(applianceDeviceId, 1, sceneId, Integer.parseInt("50"), delay
                            , 136, 1, 2, "电源-开");
                    return;
                } else {
                    targetApplianceValue = 0;
                }
                sendSceneAction(applianceDeviceId, targetApplianceValue, sceneId, applianceValue, delay
                        , 136, 0, 2, "");
            } else if (deviceInfoDto.sceneInfo != null) {// 如果选的是情景
                // For a selected scene, its own id is the device id, with status 0, target 1 and
                // target type 1. The id of the scene being built is passed as sceneId.
                sendSceneAction(deviceInfoDto.sceneInfo.sceneId, 0, sceneInfo.getSceneId(), 1, delay
                        , 160, 0, 1, "");
            } else if (deviceInfoDto.groupInfo != null) {// 组
                // Group delays and targets depend on the group's sub count. A count of 5 gives 1
                // and 100; a count of 1 or 7 gives 1 and 1; any other count gives 2 and 100. The
                // action is sent with target type 5.
                int delayedTimeSec  = 0;
                int targetValue = 100;
                if (deviceInfoDto.groupInfo.getSubCount() == 5) {
                    delayedTimeSec = 1;
                    targetValue = 100;
                } else if (deviceInfoDto.groupInfo.getSubCount() == 1 || deviceInfoDto.groupInfo.getSubCount() == 7) {
                    delayedTimeSec = 1;
                    targetValue = 1;
                } else {
                    delayedTimeSec = 2;
                    targetValue = 100;
                }
                sendSceneAction(deviceInfoDto.groupInfo.groupId, 0, sceneInfo.getSceneId(), targetValue, delay
                        , 160, delayedTimeSec, 5, "");
            }
        }
    }


    /**
     * Power-off counterpart of buildPowerOnAction, with the same branch order and the view-type
     * guard.
     */
    private void buildPowerOffAction(DeviceInfoDto deviceInfoDto, int delay) {
        long sceneId = sceneInfo.getSceneId();
        if (viewType == TASK_TYPE_DEVICE) {// 如果选的是设备
            // The device branch is identical to the power-on one. It takes the same rule values by
            // sub-type, so the rule entries decide the switching value in both directions.
            if (deviceInfoDto.deviceInfo != null) {
                int value = 0;
                int subType = deviceInfoDto.resolveSubType();
                int judge = 160;
                if (subType == 3) {
                    value = Objects.requireNonNull(templateRules.get("3")).getValue();
                } else if (subType == 4) {
                    value = Objects.requireNonNull(templateRules.get("4")).getValue();
                } else if (subType != 1 && subType != 5) {
                    judge = 128;
                } else {
                    value = Objects.requireNonNull(templateRules.get("1")).getValue();
                }
                sendSceneAction(deviceInfoDto.deviceInfo.getDeviceId(), deviceInfoDto
                        .deviceInfo.getSubId(), sceneId, value, delay
                        , judge, 0, 0, "");
            } else if (deviceInfoDto.applianceInfo != null) {
                long applianceDeviceId = deviceInfoDto.applianceInfo.getId();
                int applianceValue = 0;
                int targetApplianceValue;
                int type = deviceInfoDto.applianceInfo.type;
                if (type == 32) {
                    // The same six manufacturer codes, packed with setting 101 instead of 102.
                    if (deviceInfoDto.applianceInfo.getManufacturer().equals("H304-UK-BF00")
                            || deviceInfoDto.applianceInfo.getManufacturer().equals("H304-UK-BF01")
                            || deviceInfoDto.applianceInfo.getManufacturer().equals("H304-UK-BF02")
                            || deviceInfoDto.applianceInfo.getManufacturer().equals("H304-UK-WS00")
                            || deviceInfoDto.applianceInfo.getManufacturer().equals("H304-UK-WS02")
                            || deviceInfoDto.applianceInfo.getManufacturer().equals("H304-UK-WS01")) {
                        int buildIntValue = buildIntCode_FAN(101, (byte) 1);
                        sendSceneAction(applianceDeviceId, buildIntValue, sceneId, buildIntValue, delay
                                , 136, 0, 2, "");
                        return;
                    }
                    // Other type-32 appliances send 0 as both status and target.
                    applianceValue = Integer.parseInt("0");
                    targetApplianceValue = Integer.parseInt("0");
                } else if (type == 33) {
                    // The same RGB parsing as for power-on, but with the power flag cleared.
                    RgbApplianceValue rgbApplianceValue = RgbApplianceValue.parse(deviceInfoDto.applianceInfo.getValue());
                    rgbApplianceValue.setPower(false);
                    targetApplianceValue = rgbApplianceValue.toIntValue();
                } else if (type == 1) {
                    // Type 1 sends status 0, target 0, no delayed time and the off description,
                    // then returns.
                    buildIntCode_FAN(Integer.parseInt("0"), (byte) 2);
                    sendSceneAction(applianceDeviceId, 0, sceneId, Integer.parseInt("0"), delay
                            , 136, 0, 2, "电源-关");
                    return;
                } else {
                    targetApplianceValue = 0;
                }
                sendSceneAction(applianceDeviceId, targetApplianceValue, sceneId, applianceValue, delay
                        , 136, 0, 2, "");
            } else if (deviceInfoDto.sceneInfo != null) {// 如果选的是情景
                // Compared with power-on, status and target are swapped: status 1 and target 0.
                sendSceneAction(deviceInfoDto.sceneInfo.sceneId, 1, sceneInfo.getSceneId(), 0, delay
                        , 160, 0, 1, "");
            } else if (deviceInfoDto.groupInfo != null) {// 组
                deviceInfoDto.groupInfo.getSubCount();
                // Groups get status 1, target 0 and no delayed time, whatever their sub count.
                sendSceneAction(deviceInfoDto.groupInfo.groupId, 1, sceneInfo.getSceneId(), 0, delay
                        , 160, 0, 5, "");
            }
        }
    }


    /**
     * Needs deviceDto and its deviceInfo to be non-null. It returns the alias of the first device
     * the presenter finds for the current user, family and device id, or an empty string when none
     * is found.
     */
    private String getFirstDeviceName() {
        Long uid       = UserPrefs.getInstance().getUid();
        int  familyID = UserPrefs.getInstance().getFamilyId();
        List<DeviceEntity> deviceEntityList = mPresenter.queryDevices(uid, familyID, deviceDto.deviceInfo.deviceId);
        if (deviceEntityList != null && deviceEntityList.size() > 0) {
            return deviceEntityList.get(0).getAlias();
        } else {
            return "";
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1://选择房间回调
                    // The picked room id is read from the "data" extra, defaulting to 0, and
                    // stored as the scene entity's status. The room label is refreshed and the
                    // device list reloaded for that room, so the shown devices follow the picked
                    // room.
                    sceneRoomId = data.getIntExtra("data", 0);
                    sceneInfo.setStatus(sceneRoomId);
                    ValreRixAppManager.instance().getPresenter().displayRoomName(roomText,
                            UserPrefs.getInstance().getUid(), UserPrefs.getInstance().getFamilyId(), sceneRoomId);
                    mPresenter.loadDevices(viewType, taskCondType, sceneInfo, applianceInfo, deviceDto,  rs485ApplianceType, roomSelectable, roomFixed, sceneRoomId);
                    break;
            }
        }
    }

    /**
     * Fills the icon pages used by the name dialog. A non-zero scene category overrides targetId
     * and is marked selected; category 0 leaves both as they were.
     */
    public void setRoomGroups(List<List<IconItem>> groups) {
        roomGroups.clear();
        roomGroups.addAll(groups);
        if (sceneInfo != null && sceneInfo.getCategory() != 0) {
            int category = sceneInfo.getCategory();
            targetId = category;
            markSelectedRoom(category);
        }
    }

    /**
     * The dialog is created once and reused. Its filters, watcher and click listeners are set
     * again on every call, so each opening shows the current name and icon pages.
     */
    public void showNameModifyDialog() {
        if (nameModifyDialog == null) {
            nameModifyDialog = new SceneNameModifyDialog(this, DialogTypeConstant.dialogType94);
            nameModifyDialog.setCancelable(true);
            nameModifyDialog.setCanceledOnTouchOutside(true);
        }
        ZFCharInputFilter inputFilter = new ZFCharInputFilter()
                .addCondition(new Emoji2InputCondition() {
                    @Override
                    public void onFiltered() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                })
                .addCondition(new Emoji1InputCondition() {
                    @Override
                    public void onFiltered() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                });
        nameModifyDialog.getNameEt().setFilters(new InputFilter[]{inputFilter});
        // The previous watcher is removed before a new one is attached, so only one length watcher
        // is on the field no matter how often the dialog opens.
        nameModifyDialog.getNameEt().removeTextChangedListener(nameWatcher);
        // Input over 32 is cut to the shortened text, with the cursor moved to its end and the
        // over-length hint shown. Input back within the limit hides the hint.
        nameModifyDialog.getNameEt().addTextChangedListener(nameWatcher = new LengthLimitWatcher(32, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onOverLimit(String content, String cuttingContent) {
                nameModifyDialog.getNameEt().setText(cuttingContent);
                nameModifyDialog.getNameEt().setSelection(nameModifyDialog.getNameEt().length());
                nameModifyDialog.getOutLengthTv().setVisibility(View.VISIBLE);
            }

            @Override
            public void onWithinLimit(String content, String cuttingContent) {
                nameModifyDialog.getOutLengthTv().setVisibility(View.GONE);
            }
        }));
        nameModifyDialog.getCancelTv().setOnClickListener(view -> nameModifyDialog.dismiss());
        // A non-empty name updates the label that the save reads and redraws the icon for the
        // current targetId. An empty name keeps the dialog open and shows a toast.
        nameModifyDialog.getSureTv().setOnClickListener(view -> {
            if (nameModifyDialog.getNameEt().getText() == null) {
                return;
            }
            String name = nameModifyDialog.getNameEt().getText().toString();
            if (name.length() != 0) {
                sceneNameText.setText(name);
                if (targetId != -1) {
                    Tools.setSceneIconByState(iconImage, 2, targetId, 0, 1);
                }
                nameModifyDialog.dismiss();
            } else {
                showToast("参数设置错误");
                return;
            }
        });
        nameModifyDialog.getInputDeleteIv().setOnClickListener(view ->
        {
            nameModifyDialog.getNameEt().setText("");
            nameModifyDialog.getOutLengthTv().setVisibility(View.GONE);
        });
        // The field is prefilled after the watcher is attached, so an over-long current name is
        // cut right away.
        nameModifyDialog.getNameEt().setText(sceneNameText.getText());

        // Picking an icon sets targetId immediately, even if the dialog is then cancelled.
        mIconPagerAdapter = new ScenePagerAdapter(this);
        mIconPagerAdapter.setPages(roomGroups);
        mIconPagerAdapter.setPageClickListener(new SceneAddActivity.OnChildSelectListener() {
            @Override
            public void onChildSelect(final RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, final RecyclerView.ViewHolder holder, int pageIndex, int position) {
                // Every icon on every page is cleared first, so exactly one icon stays selected
                // after a tap.
                for (List<IconItem> tempIconList : roomGroups) {
                    for (IconItem iconEntity : tempIconList) {
                        iconEntity.selected = false;
                    }
                }
                IconItem selected = roomGroups.get(pageIndex).get(position);
                selected.selected = true;

                targetId = selected.getIconId();
                mIconPagerAdapter.notifyDataSetChanged();
            }
        });
        nameModifyDialog.getViewPager().setAdapter(mIconPagerAdapter);
        nameModifyDialog.show();
    }

    /**
     * Marks each icon whose id equals iconID and clears every other, so duplicate ids would all be
     * marked.
     */
    public void markSelectedRoom(int iconID) {

        for (List<IconItem> tempIconList : roomGroups) {
            for (IconItem iconEntity : tempIconList) {
                if (iconEntity.getIconId() == iconID) {
                    iconEntity.selected = true;
                } else {
                    iconEntity.selected = false;
                }
            }
        }

    }

    /**
     * Enables the select-all row and shows it in the select-all state. showCancelAllButton shows
     * the cancel state instead.
     */
    public void showSelectAllButton() {
        allPermLayout.setEnabled(true);
        allPermImage.setImageResource(R.drawable.hy_ic_select_all_sure);
        allPermText.setText("全选");
    }

    public void showCancelAllButton() {
        allPermLayout.setEnabled(true);
        allPermImage.setImageResource(R.drawable.hy_ic_select_all_cancel);
        allPermText.setText("取消");
    }

    /**
     * Disables the row without changing its icon or label.
     */
    public void disableSelectAll() {
        allPermLayout.setEnabled(false);
    }

    public void onEmptyAction() {

    }

    /**
     * Builds one SceneActionInfo from the given values and, when returnResult is set, appends it
     * to the app-wide action list that the save reads. judge is accepted but not written into the
     * action.
     */
    private void sendSceneAction(long deviceId, int value, long sceneId, int targetValue, int delayTimeValue
            , int judge, int delayedTimeSec, int targetType, String contentDesc) {
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        sceneActionInfo = new SceneActionInfo();
        sceneActionInfo.setFamilyId(familyId);
        sceneActionInfo.setLevel(actionType); // the flow, in the level as the other task screens keep it
        // A long id is narrowed to int, so only its low 32 bits are kept.
        sceneActionInfo.setDeviceId((int) deviceId);
        // The device's sub id (or the appliance's command) goes where the task rows look it up, as the
        // whole-home template writes it; value holds the family id.
        sceneActionInfo.setStatus(value);
        // An empty description is left unset instead of being stored as an empty string.
        if (!TextUtils.isEmpty(contentDesc)) {
            sceneActionInfo.setContentDesc(contentDesc);
        }
        sceneActionInfo.setDelayedTime(delayedTimeSec);
        sceneActionInfo.setSceneId(sceneId);
        sceneActionInfo.setTargetValue(targetValue);

        sceneActionInfo.setTargetType(targetType);
        // Whole seconds since the epoch, narrowed to int.
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        sceneActionInfo.setTimestamp(timestamp);
        // delayTime carries the five-per-step index from the save loop, while delayedTime carries
        // the per-kind value chosen by the builders.
        sceneActionInfo.setDelayTime(delayTimeValue);


        if (returnResult) {
            ValreRixAppManager.instance().getPresenter().addSceneAction(sceneActionInfo);
        }
    }

    /**
     * The dialog is created once and reused, and its texts and listeners are set again on each
     * call. Confirming asks the presenter to move applianceInfo to dto's device and sub id; it
     * needs dto.deviceInfo to be non-null.
     */
    public void showRemoteChangeConfirm(DeviceInfoDto dto) {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType50);
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(true);
        }
        confirmDialog.getTitleTv().setText("提示");
        confirmDialog.getMsgTv().setText("改变家电红外转发，将会删除全部已学指令，需要重新学习才能使用，确定修改红外转发？");
        confirmDialog.getCancelTv().setText(R.string.hy_cancel);
        confirmDialog.getOkTv().setText(R.string.hy_ok);
        confirmDialog.getCancelTv().setOnClickListener(view -> confirmDialog.dismiss());
        confirmDialog.getOkTv().setOnClickListener(view -> {
            confirmDialog.dismiss();

            mPresenter.modifyAppliance(dto.deviceInfo.deviceId, dto.deviceInfo.subId, 0, applianceInfo);
        });
        confirmDialog.show();
    }

    /**
     * Only change type 2 for the appliance being edited is handled. Its new device and sub id are
     * copied in and the list is reloaded, so the preselection in showGroupedDevices, which matches
     * on those ids, follows the change.
     */
    private void handleApplianceChanged(CodedResponse event) {
        for (Object item : event.items) {
            if (item instanceof ApplianceInfoChangedNotification) {
                ApplianceInfoChangedNotification notification = (ApplianceInfoChangedNotification) item;
                if (applianceInfo != null && applianceInfo.id == notification.getApplianceId() && notification.getChangeType() == 2) {
                    applianceInfo.deviceId = notification.getDeviceId();
                    applianceInfo.subId = notification.getSubId();
                    mPresenter.loadDevices(viewType, taskCondType, sceneInfo, applianceInfo, deviceDto,  rs485ApplianceType, roomSelectable, roomFixed, sceneRoomId);
                }
            }
        }
    }

    /**
     * Writes the three bytes of settingName, then settingValue, into a four-byte buffer.
     * The buffer is read back as one int.
     */
    private int buildIntCode_FAN(int settingName, byte settingValue) {
        // Three bytes plus one byte fill the four bytes exactly. A longer array from
        // intToThreeBytes would make the second put throw BufferOverflowException.
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        byteBuffer.put(ByteUtils.intToThreeBytes(settingName));
        byteBuffer.put(settingValue);
        byte[] array = byteBuffer.array();
        // The byte order of the result is decided by ByteUtils.bytesToInt, which reads all four
        // bytes.
        int getInt = ByteUtils.bytesToInt(array, 0, array.length);
        return getInt;
    }

    /**
     * Parses the rule JSON into a map from sub-type key to rule.
     */
    public static ConcurrentHashMap<String, SceneTemplateRule> parseTemplateRules(String rule) {
        ConcurrentHashMap<String, SceneTemplateRule> sceneTemplateRules;
        Gson gson = new Gson();
        try {
            sceneTemplateRules = gson.fromJson(rule, new TypeToken<ConcurrentHashMap<String, SceneTemplateRule>>() {}.getType());
        } catch (Exception e) {
            sceneTemplateRules = null;
        }


        return sceneTemplateRules;
    }
}
