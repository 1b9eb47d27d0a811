/*
 * Lets the user pick devices, groups, scenes and appliances, then turns each pick into one
 * SceneActionInfo built from a single template action passed in the launch intent. onCreate reads
 * the extras, wires the views and asks the presenter to load the list for the given view type,
 * task condition type and scene id. showDeviceGroups fills the expandable list from loaded groups.
 * Tapping finish turns every distinct selected item into an action through recordSceneAction,
 * collecting them in sceneActionInfos. Depending on returnResult, the list is then sent through
 * the presenter or the screen closes with RESULT_OK.
 */
package com.valrerix.smarthome.ui.scenes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.valrerix.smarthome.base.presenter.BasePresenter;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.data.RgbApplianceValue;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.DeviceListGroupEntity;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SceneTemplateDetail;
import com.valrerix.smarthome.model.entity.SceneTemplateRule;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.scenes.BatchAddDeviceListPresenter;
import com.valrerix.smarthome.socket.entity.nano.SceneActionInfo;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.dialog.SceneNameModifyDialog;
import com.valrerix.smarthome.utils.ByteUtils;

import com.valrerix.smarthome.R;
import app.model.group.IconItem;
import app.search.CameraAlarmManager;
import app.prefs.UserPrefs;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

/**
 * 选择设备(批量设置)
 */
public class BatchAddDeviceListActivity extends AuthBaseActivity<BatchAddDeviceListPresenter> {
    /**
     * Intent and saved-state keys. The two start helpers write the scene, action, action type,
     * view type and task condition type; only onSaveInstanceState writes the room list, appliance
     * and RS485 type keys.
     */
    public static final String EXTRA_SCENE_INFO_ENTITY = "Scene_Info_Entity";
    public static final String EXTRA_SCENE_TEMPLATE_ENTITY = "Scene_template_Entity";
    public static final String EXTRA_SCENE_ACTION_INFO = "Scene_Action_Info";
    public static final String EXTRA_CATEGORY_ROOM_INFO_LIST = "CATEGORY_ROOM_INFO_LIST";
    public static final String EXTRA_ACTION_TYPE = "Action_type";
    public static final String EXTRA_DEVICE_INFO_DTO = "device_info_dto";
    public static final String EXTRA_APPLIANCE_INFO = "appliance_info";
    public static final String EXTRA_VIEW_TYPE = "view_type";
    public static final String EXTRA_TASK_COND_TYPE = "Task_cond_type";
    //设置完成之后，不发送设置命令给网关
    public static final String EXTRA_RETURN_RESULT = "return_result";
    //rs485设备类型
    public static final String EXTRA_RS485_APPLIANCE_TYPE = "rs485_appliance_type";
    /**
     * VALUE_ONE to VALUE_FIVE are not read here. viewType is compared against MODE_ONE, MODE_TWO
     * and the bare literals 3 and 4.
     */
    public static final int VALUE_ONE = 0x01;
    public static final int VALUE_TWO = 0x02;
    public static final int VALUE_THREE = 0x03;
    public static final int VALUE_FOUR = 0x04;
    public static final int VALUE_FIVE = 0x05;
    public static final int MODE_ONE = 1;//操作模式
    public static final int MODE_TWO = 2;
    /**
     * Backing list of the expandable list adapter; showDeviceGroups replaces its contents in
     * place, so the adapter keeps the same list instance.
     */
    public ArrayList<DeviceListGroupEntity> deviceGroups = new ArrayList<>();

    public List<List<IconItem>> childDeviceLists = new ArrayList<>();

    /**
     * Target scene; its id is passed as the third argument of every recordSceneAction call and to
     * the loading request. onCreate replaces a missing extra with an empty entity, so it is not
     * null after onCreate.
     */
    public SceneInfoEntity sceneInfo;

    public ImageButton backButton;

    public TextView titleTextView;

    public TextView finishTextView;
    public LinearLayout abnormalRootLayout;
    public ImageView tipImageView;
    public TextView tipTextView;
    public ExpandableListView listView;
    public SceneTempDeviceListAdapter adapter;

    /**
     * Copied into every built action through setLevel; stays -1 when the extra is absent.
     */
    public int actionType = -1;

    public boolean hasPendingChanges;
    public String pendingTitle;
    public int pendingIndex = -1;
    /**
     * When true, finish returns RESULT_OK instead of sending, and recordSceneAction also hands
     * each action to the application-wide presenter.
     */
    public boolean returnResult = false;
    public int taskCondType = -1;
    public int rs485ApplianceType = -1;//rs485设备类型

    /**
     * 保存联动设置状态
     */
    public SceneActionInfo currentSceneAction;


    /**
     * Static accessors let other classes reach the presenter and the injected fields of a given
     * instance.
     */
    public static BasePresenter getBasePresenter(BatchAddDeviceListActivity activity) {
        return activity.mPresenter;
    }


    public DeviceInfoEntityDao getDeviceInfoEntityDao() {
        return deviceInfoEntityDao;
    }

    public SortRoomInfoEntityDao getSortRoomInfoEntityDao() {
        return sortRoomInfoEntityDao;
    }

    public CameraAlarmManager getCameraAlarmManager() {
        return cameraAlarmManager;
    }

    /**
     * 空视图
     */
    public void showNoDeviceView() {
        // Hides the list and shows the tip area with the no-device text; unlike the empty branch
        // of showDeviceGroups, it leaves deviceGroups untouched.
        listView.setVisibility(View.GONE);
        abnormalRootLayout.setVisibility(View.VISIBLE);
        tipImageView.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipTextView.setText(R.string.hy_no_data_device);
    }

    /**
     * Chooses the encoding branch in the finish handler; MODE_ONE, MODE_TWO, 3 and 4 are the
     * values given special handling.
     */
    public int viewType = -1;

    public int selectedIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only present extras are read, so absent ones keep the field defaults (-1, false, null).
        // savedInstanceState is not consulted for these values.
        Intent intent = getIntent();
        if (null != intent) {
            if (intent.hasExtra(EXTRA_SCENE_INFO_ENTITY)) {
                sceneInfo = intent.getParcelableExtra(EXTRA_SCENE_INFO_ENTITY);
            }
            if (intent.hasExtra(EXTRA_SCENE_ACTION_INFO)) {
                sceneAction = intent.getParcelableExtra(EXTRA_SCENE_ACTION_INFO);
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
        }
        // Must run before the load call at the end of onCreate, which reads
        // sceneInfo.getSceneId().
        if (sceneInfo == null) {
            sceneInfo = new SceneInfoEntity();
        }
        setContentView(R.layout.hy_activity_batch_add_device_list);
        initStatusBarColor();

        backButton = findViewById(R.id.back_btn);
        titleTextView = findViewById(R.id.title_tv);
        finishTextView = findViewById(R.id.more_btn);
        abnormalRootLayout = findViewById(R.id.abnormal_root_ll);
        tipImageView = findViewById(R.id.tip_iv);
        tipTextView = findViewById(R.id.tip_tv);
        listView = findViewById(R.id.listView);

        finishTextView.setText(R.string.hy_finish);
        titleTextView.setText("选择设备");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Builds the action list from the current selection. The path is chosen per item: scene
        // first, then group, then appliance, then plain device.
        finishTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes duplicates with a HashSet, which relies on DeviceInfoDto equality. The
                // list returned by the adapter is cleared and refilled in place, and the new order
                // follows set iteration, not selection order.
                List<DeviceInfoDto> deviceInfoDtos = BatchAddDeviceListActivity.this.adapter.getSelectedDevices();
                HashSet set = new HashSet(deviceInfoDtos);
                deviceInfoDtos.clear();
                deviceInfoDtos.addAll(set);
                Log.i("info", "deviceInfoDtos size=========" + deviceInfoDtos.size());
                // An empty selection returns here, before sceneActionInfos is cleared, so an
                // earlier result stays intact.
                if (deviceInfoDtos.size() == 0) {
                    showToast("请先选择设备");
                    return;
                }

                sceneActionInfos.clear();

                // var starts at 0x180 and lives outside the loop, so bits ORed in for one item
                // stay set for every later item in the same tap. For example, a group followed by
                // a plain device passes 0x1A0 for the device.
                int var = 0x100 | 0x80;

                int status;//动作执行的动作或者状态

                for (int i = 0; i < deviceInfoDtos.size(); i++) {
                    // priority, repeat and extra are re-read from the template at each iteration,
                    // so changes made for one item do not carry over. sceneAction must be non-null
                    // here, so callers must supply EXTRA_SCENE_ACTION_INFO.
                    int priority = sceneAction.getPriority();
                    int repeat = sceneAction.getCode();
                    int extra = sceneAction.getExtra();

                    DeviceInfoDto deviceInfoDto = deviceInfoDtos.get(i);

                    //选中的是场景
                    SceneInfoEntity sceneInfoEntity = deviceInfoDto.sceneInfo;
                    // A selected scene is recorded with type 1 and a status argument of 1;
                    // recordSceneAction does not apply the status for type 1.
                    if (null != sceneInfoEntity) {
                        var = var | 0x20;

                        status = 1;
                        recordSceneAction(sceneInfoEntity.sceneId, 1, sceneInfo.getSceneId(), priority, repeat, var, extra, status, "");
                    } else if (null != deviceInfoDto.groupInfo) {
                        /**
                         *选择的是组
                         */
                        var = var | 0x20;
                        // Groups are recorded with type 5. subCount 5 is decoded from the raw
                        // priority; other counts are decoded by viewType.
                        int groupCount = deviceInfoDto.groupInfo.getSubCount();
                        if (groupCount == 5) {
                            // The string round-trip leaves priority unchanged; the extra test
                            // below compares against the original value. Example: priority 1
                            // becomes 100, but "1" matches none of "100", "0" or "501", so extra
                            // keeps the template value.
                            String mExpansion = String.valueOf(priority);
                            priority = Integer.parseInt(mExpansion);
                            if (priority == 0) {
                                priority = 0;
                            } else if (priority == 1) {
                                priority = 100;
                            }
                            if (mExpansion.equals(String.valueOf(100))) {
                                extra = 1;//开
                            } else if (mExpansion.equals(String.valueOf(0))) {
                                extra = 0;//关
                            } else if (mExpansion.equals(String.valueOf(501))) {
                                extra = 5;
                            }
                        } else {
                            switch (viewType) {
                                case MODE_ONE:
                                    // With on selected, groups of subCount 1 or 7 get priority 1
                                    // and extra 1, and all others get 100 and extra 2. Any other
                                    // priority becomes 0 with extra 0.
                                    if (priority == 1) {
                                        if (groupCount != 1 && groupCount != 7) {
                                            priority = 100;//开
                                            extra = 2;
                                        } else {
                                            priority = 1;//开
                                            extra = priority;
                                        }
                                    } else {
                                        priority = 0;//关
                                        extra = priority;
                                    }
                                    break;
                                case MODE_TWO:
                                    // 501 is treated like 1, giving priority 1 and extra 6. Any
                                    // other value keeps its priority with extra 2, for example 40
                                    // stays 40.
                                    String mExpansion = String.valueOf(priority);
                                    if (mExpansion.equals(String.valueOf(501))) {
                                        mExpansion = String.valueOf(1);
                                    }
                                    if (mExpansion.equals(String.valueOf(1))) {
                                        priority = Integer.parseInt(mExpansion);
                                        extra = 6;
                                    } else {
                                        priority = Integer.parseInt(mExpansion);
                                        extra = 2;
                                    }
                                    break;
                                // View types 3 and 4 only set extra to the view type and leave
                                // priority as given. Any other view type changes neither.
                                case 3:
                                    extra = 3;
                                    break;
                                case 4:
                                    extra = 4;
                                    break;
                            }
                        }
                        long groupId = deviceInfoDto.groupInfo.groupId;
                        // The status argument for groups is fixed at 1, and the group id becomes
                        // the action's repeat field.
                        recordSceneAction(groupId, 1, sceneInfo.getSceneId(), priority, repeat, var, extra, 5, "");
                    } else if (null != deviceInfoDto.applianceInfo) {
                        if (deviceInfoDto.applianceInfo.type == 33) {
                            // For type 33 the template priority is read as a packed RGB value. The
                            // on flag follows whether RGBALB is positive, and the status passed on
                            // is the result of parseColor after that flag is set.
                            RgbApplianceValue value = RgbApplianceValue.getInstance(priority);
                            if (value.RGBALB > 0) {
                                value.turnOn(true);
                            } else {
                                value.turnOn(false);
                            }

                            long id = deviceInfoDto.applianceInfo.getId();
                            status = value.parseColor();
                            recordSceneAction(id, status, sceneInfo.getSceneId(), priority, repeat, var, 0, 2, "");
                        } else if (deviceInfoDto.applianceInfo.type == 0x27) {

                            var = var | 0x08;

                            // For type 0x27, each mode packs a value and a state into one int
                            // through encodeStatusByte, and priority is then replaced by the
                            // packed result. Unlisted view types send status 0 with the priority
                            // unchanged.
                            switch (viewType) {
                                case MODE_ONE:
                                    if (priority == 1) {
                                        status = encodeStatusByte(0, (byte) 1);
                                    } else {
                                        status = encodeStatusByte(0, (byte) 0);
                                    }
                                    priority = status;
                                    break;
                                case MODE_TWO:
                                    // 501 stands for on: state byte 1 with zero upper bytes, and
                                    // priority reset to 1. Any other level, such as 60, goes into
                                    // the upper three bytes with state byte 2.
                                    if (priority == 501) {
                                        status = encodeStatusByte(0, (byte) 1);
                                        priority = 1;
                                    } else {
                                        status = encodeStatusByte(priority, (byte) 2);
                                        priority = status;
                                    }
                                    break;
                                case 4:
                                    // 前3字节为延时，最后1字节为状态
                                    byte[] bytes = ByteUtils.intToBytes(priority);
                                    byte[] bytesOne = Arrays.copyOfRange(bytes, 0, 3);
                                    byte[] bytesTwo = Arrays.copyOfRange(bytes, 3, bytes.length);
                                    int countDelay = ByteUtils.bytesToInt(bytesOne, 0, bytesOne.length);
                                    int countStatus = ByteUtils.bytesToInt(bytesTwo, 0, bytesTwo.length);
                                    // A non-zero state is shifted by 100 before repacking with the
                                    // delay. For example, state 1 gives low byte 101. The cast in
                                    // toSceneValue keeps only the low 8 bits, so 100 + 200 = 300
                                    // is stored as 44.
                                    if (countStatus > 0) {
                                        extra = 2;
                                        status = toSceneValue(countDelay, 100 + countStatus);
                                        priority = status;
                                    } else {
                                        // With a zero state, the whole priority, not the split
                                        // delay, goes into the upper bytes with state byte 3. The
                                        // string round-trip yields the same int for both priority
                                        // and status.
                                        String mResult = encodeStatusByte(priority, (byte) 3) + "";
                                        priority = Integer.parseInt(mResult);
                                        status = Integer.parseInt(mResult);
                                        extra = 2;
                                    }

                                    break;
                                default:
                                    status = 0;
                                    break;
                            }


                            long id = deviceInfoDto.applianceInfo.getId();
                            recordSceneAction(id, status, sceneInfo.getSceneId(), priority, repeat, var, extra, 2, "");
                        } else if (deviceInfoDto.applianceInfo.type == 32) {
                            // Only these manufacturer codes take the packed path, and
                            // getManufacturer() must be non-null for any type 32 appliance since
                            // equals is called on it.
                            if (deviceInfoDto.applianceInfo.getManufacturer().equals("H304-UK-BF00")
                                    || deviceInfoDto.applianceInfo.getManufacturer().equals("H304-UK-BF01")
                                    || deviceInfoDto.applianceInfo.getManufacturer().equals("H304-UK-BF02")
                                    || deviceInfoDto.applianceInfo.getManufacturer().equals("H304-UK-WS00")
                                    || deviceInfoDto.applianceInfo.getManufacturer().equals("H304-UK-WS02")
                                    || deviceInfoDto.applianceInfo.getManufacturer().equals("H304-UK-WS01")) {

                                var = var | 0x08;
                                status = priority;
                                // MODE_ONE maps any non-zero priority to 100 and zero to 101.
                                // Other modes map 501 to 103 and zero to 101, and keep other
                                // values, for example 50 stays 50.
                                switch (viewType) {
                                    case MODE_ONE:
                                        if (priority != 0) {
                                            status = 100;
                                        } else {
                                            status = 101;
                                        }
                                        break;
                                    default:
                                        if (priority != 0) {
                                            if (priority == 501) {
                                                status = 103;
                                            }
                                        } else {
                                            status = 101;
                                        }
                                        break;
                                }

                                // The mapped status goes into the upper three bytes with state
                                // byte 1; priority takes the packed value and extra is forced to
                                // 0.
                                status = encodeStatusByte(status, (byte) 1);
                                priority = status;
                                extra = 0;
                            } else {
                                // Other type 32 appliances send 1 as 100 and any other value
                                // unchanged, with the template extra.
                                if (priority == 1) {
                                    status = 100;
                                } else {
                                    status = priority;
                                }
                                priority = status;
                            }
                            long id = deviceInfoDto.applianceInfo.getId();
                            recordSceneAction(id, status, sceneInfo.getSceneId(), priority, repeat, var, extra, 2, "");
                        } else if ((deviceInfoDto.applianceInfo.type == 1
                                || deviceInfoDto.applianceInfo.type == 0x23
                                || deviceInfoDto.applianceInfo.type == 0x24)) {

                            // Types 1, 0x23 and 0x24 pass the template priority as status,
                            // priority and extra at once. The only difference between the branches
                            // is the on or off label stored as the action name.
                            var = var | 0x08 | 0x40;

                            if (priority == 1) {
                                status = priority;
                                priority = 1;
                                long id = deviceInfoDto.applianceInfo.id;
                                recordSceneAction(id, status, sceneInfo.getSceneId(), priority, repeat, var, priority, 2, "电源-开");
                            } else {
                                status = priority;
                                long id = deviceInfoDto.applianceInfo.id;
                                recordSceneAction(id, status, sceneInfo.getSceneId(), priority, repeat, var, priority, 2, "电源-关");
                            }

                        } else if (deviceInfoDto.applianceInfo.type == 2) {
                            // Type 2 always sends status 0 and extra 0 with a fixed power label,
                            // whatever the template priority.
                            var = var | 0x40 | 0x08;
                            long id = deviceInfoDto.applianceInfo.id;
                            recordSceneAction(id, 0, sceneInfo.getSceneId(), priority, repeat, var, 0, 2, "电源");
                        } else {
                            // Any other appliance type sends status 0 with the template priority
                            // and extra unchanged.
                            long id = deviceInfoDto.applianceInfo.id;
                            recordSceneAction(id, 0, sceneInfo.getSceneId(), priority, repeat, var, extra, 2, "");
                        }
                    } else {
                        // A plain device is recorded with type 0; its sub id is passed as the
                        // status and its device id as the first argument. A dto carrying none of
                        // scene, group, appliance or device records nothing.
                        DeviceInfoEntity deviceInfoEntity = deviceInfoDto.deviceInfo;
                        if (null != deviceInfoEntity) {
                            int deviceId = deviceInfoEntity.getSubId();
                            // Sub types with special handling: 0x03 maps on to 100 in MODE_ONE and
                            // picks extra by view type, 0x10 swaps 0 to 3 and 1 to 2, and 0x04
                            // maps 1 to 100. Other sub types pass the template priority through.
                            switch (deviceInfoEntity.getSubType()) {
                                case 0x03:
                                    switch (viewType) {
                                        case MODE_ONE:
                                            if (priority == 1) {
                                                priority = 100;
                                            }
                                            extra = 0;
                                            break;
                                        case MODE_TWO:
                                            extra = 0;
                                            break;
                                        case 3:
                                            extra = 1;
                                            break;
                                        case 4:
                                            extra = 2;
                                            break;
                                    }
                                    break;
                                case 0x10:
                                    if (priority == 0) {
                                        priority = 3;
                                    } else if (priority == 1) {
                                        priority = 2;
                                    }
                                    break;
                                case 0x04:
                                    if (priority == 1) {
                                        priority = 100;
                                    }
                                    break;
                            }
                            recordSceneAction(deviceInfoEntity.getDeviceId(), deviceId, sceneInfo.getSceneId(), priority, repeat, var, extra, 0, "");

                        }
                    }
                }

                // Both branches use the freshly rebuilt sceneActionInfos. In return mode, the
                // actions have already been handed over one by one in recordSceneAction, so the
                // result intent carries no data.
                if (!returnResult) {
                    mPresenter.sendSceneActions(sceneActionInfos);
                } else {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        // 加载设备列表
        adapter = new SceneTempDeviceListAdapter(this, deviceGroups);
        // A transparent selector removes the default row highlight.
        listView.setAdapter(adapter);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Loading is asynchronous, and the list stays empty until groups are handed to
        // showDeviceGroups.
        mPresenter.loadBatchItemsAsync(viewType, taskCondType, sceneInfo.getSceneId());
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Values are stored under the same keys as the intent extras; null or -1 values are
        // skipped, except returnResult, which is always written.
        if (sceneInfo != null) {
            outState.putParcelable(EXTRA_SCENE_INFO_ENTITY, sceneInfo);
        }
        if (actionType != -1) {
            outState.putInt(EXTRA_ACTION_TYPE, actionType);
        }
        if (deviceGroups != null) {
            outState.putParcelableArrayList(EXTRA_CATEGORY_ROOM_INFO_LIST, deviceGroups);
        }

        if (applianceInfo != null) {
            outState.putParcelable(EXTRA_APPLIANCE_INFO, applianceInfo);
        }

        if (rs485ApplianceType != -1) {
            outState.putInt(EXTRA_RS485_APPLIANCE_TYPE, rs485ApplianceType);
        }

        outState.putBoolean(EXTRA_RETURN_RESULT, returnResult);
        super.onSaveInstanceState(outState);
    }

    /**
     * Filled by injection and read only through the getters above.
     */
    @Inject
    public CameraAlarmManager cameraAlarmManager;

    @Inject
    public DeviceInfoEntityDao deviceInfoEntityDao;


    @Inject
    public SortRoomInfoEntityDao sortRoomInfoEntityDao;


    /**
     * Neither list is read in this class.
     */
    public List<ParentEntity> parentEntities = new ArrayList<>();
    public List<DeviceInfoDto> deviceInfoDtos = new ArrayList<>();

    /**
     * Starts in send mode: EXTRA_RETURN_RESULT is not written, so returnResult stays false and
     * finish sends the actions through the presenter.
     */
    public static void startBatchAddDeviceList(Activity activity, SceneInfoEntity sceneInfoEntity,
                                               SceneActionInfo actionInfo, int actionType,
                                               int taskCondType, int viewType) {
        Intent intent = new Intent(activity, BatchAddDeviceListActivity.class);
        intent.putExtra(EXTRA_SCENE_INFO_ENTITY, sceneInfoEntity);
        intent.putExtra(EXTRA_SCENE_ACTION_INFO, actionInfo);
        intent.putExtra(EXTRA_ACTION_TYPE, actionType);
        intent.putExtra(EXTRA_VIEW_TYPE, viewType);
        intent.putExtra(EXTRA_TASK_COND_TYPE, taskCondType);
        activity.startActivity(intent);
    }

    /**
     * Same extras as startBatchAddDeviceList, plus returnResult set to true, so the caller
     * receives RESULT_OK with requestCode instead of the actions being sent.
     */
    public static void startBatchAddDeviceListForResult(Activity activity, SceneInfoEntity sceneInfoEntity,
                                                        SceneActionInfo actionInfo, int actionType,
                                                        int taskCondType, int viewType, int requestCode) {
        Intent intent = new Intent(activity, BatchAddDeviceListActivity.class);
        intent.putExtra(EXTRA_SCENE_INFO_ENTITY, sceneInfoEntity);
        intent.putExtra(EXTRA_SCENE_ACTION_INFO, actionInfo);
        intent.putExtra(EXTRA_ACTION_TYPE, actionType);
        intent.putExtra(EXTRA_RETURN_RESULT, true);
        intent.putExtra(EXTRA_VIEW_TYPE, viewType);
        intent.putExtra(EXTRA_TASK_COND_TYPE, taskCondType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Template action from the intent; the finish handler reads its priority, code and extra once
     * per selected item.
     */
    public SceneActionInfo sceneAction;
    /**
     * Cleared at each successful finish tap and refilled by recordSceneAction in selection-set
     * order.
     */
    public List<SceneActionInfo> sceneActionInfos= new ArrayList<>();
    public ApplianceInfoEntity applianceInfo;
    public ConfirmDialog confirmDialog;
    public SceneNameModifyDialog sceneNameModifyDialog;

    /**
     * Arguments are stored by position, not by name. The first goes to setRepeat after an int
     * cast, the third to setDuration, the fourth to setPriority and the fifth to setCode. Callers
     * pass the target id, status, scene id, computed priority, template code, var flags, extra,
     * action type and label, in that order.
     */
    private void recordSceneAction(long positionS, int status,
                                   long executionTime, int repeatTime, int valueBit,
                                   int deviceId, int extra, int modeId, String actionName) {
        // The family id from the user preferences is stored as the action value, and actionType as
        // its level.
        int familyId = UserPrefs.getInstance().getFamilyId();
        currentSceneAction = new SceneActionInfo();
        currentSceneAction.setValue(familyId);//familyId
        currentSceneAction.setLevel(actionType);
        currentSceneAction.setRepeat((int) positionS);
        // Status is applied only for types 0 and 2. Types 1 and 5 keep whatever status a new
        // SceneActionInfo has.
        if (modeId == 0) {
            currentSceneAction.setStatus(status);
        } else if (modeId == 2) {
            currentSceneAction.setStatus(status);
        }

        // An empty label leaves the name at its default rather than setting an empty string.
        if (!TextUtils.isEmpty(actionName)) {
            currentSceneAction.setName(actionName);
        }

        currentSceneAction.setExtra(extra);
        currentSceneAction.setDuration(executionTime);
        currentSceneAction.setPriority(repeatTime);
        currentSceneAction.setType(modeId);
        // The timestamp in whole seconds since the epoch is stored as the count; it is computed
        // per action, so actions built in one tap may differ by a second.
        currentSceneAction.setCount((int) (System.currentTimeMillis() / 1000));
        currentSceneAction.setCode(valueBit);
        sceneActionInfos.add(currentSceneAction);

        // 需要返回结果时同步保存联动数据
        if (returnResult) {
            // Each action is pushed as it is built, so the receiving presenter sees every action
            // of the batch before the activity finishes.
            ValreRixAppManager.instance().getPresenter().putSceneAction(currentSceneAction);
        }
    }

    // 高3字节 + 低1字节 组合成 int
    private int toSceneValue(int topByte, int bytom) {
        int result;
        // Writes the three bytes from toThreeBytes, then the low byte. For example, topByte 0 and
        // bytom 101 give the array 00 00 00 65 before conversion.
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        byteBuffer.put(ByteUtils.toThreeBytes(topByte));
        byteBuffer.put((byte) bytom);
        byte[] bytes = byteBuffer.array();
        result = ByteUtils.bytesToInt(bytes, 0, bytes.length);
        return result;
    }

    // 高3字节数值 + 低1字节状态 组合成 int
    private int encodeStatusByte(int countDecimal, byte status) {
        int result;

        // Same layout as toSceneValue with the state byte given directly. For example,
        // countDecimal 0 and state 1 give the array 00 00 00 01, which is then read back through
        // ByteUtils.bytesToInt.
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        byteBuffer.put(ByteUtils.toThreeBytes(countDecimal));
        byteBuffer.put(status);
        byte[] bytes = byteBuffer.array();
        result = ByteUtils.bytesToInt(bytes, 0, bytes.length);

        return result;
    }

    /**
     * Static wrappers expose the private packers for callers outside this activity, using the
     * given instance.
     */
    public static int encodeStatusByte(BatchAddDeviceListActivity activity, int countDecimal, byte status) {
        return activity.encodeStatusByte(countDecimal, status);
    }

    public static int encodeIntPair(BatchAddDeviceListActivity activity, int topByte, int bytom) {
        return activity.toSceneValue(topByte, bytom);
    }

    /**
     * Parses a JSON object keyed by rule name into SceneTemplateRule values. Any parse exception
     * is swallowed and null is returned, so callers must handle a null map.
     */
    public static ConcurrentHashMap<String, SceneTemplateRule> parseSceneRules(String jsonData) {
        ConcurrentHashMap<String, SceneTemplateRule> map = null;
        try {
            Gson gson = new Gson();
            map = gson.fromJson(jsonData, new TypeToken<ConcurrentHashMap<String, SceneTemplateRule>>() {
            }.getType());
        } catch (Exception e) {
        }
        return map;
    }

    /**
     * 创建Activity 初始化Presenter
     *
     * @return Presenter
     */
    @Override
    public BatchAddDeviceListPresenter createPresenter() {
        // The presenter receives this activity, and the mPresenter used in onCreate and the finish
        // handler is this instance.
        return new BatchAddDeviceListPresenter(this);
    }

    public SceneTemplateDetail sceneTemplateDetail;

    /**
     * Replaces the list contents with the given groups. An empty input clears the list and shows
     * the no-data tip, with no click action on the tip area.
     */
    public void showDeviceGroups(List<DeviceListGroupEntity> groups) {
        if (groups.isEmpty()) {
            deviceGroups.clear();
            listView.setVisibility(View.GONE);
            abnormalRootLayout.setVisibility(View.VISIBLE);
            abnormalRootLayout.setOnClickListener(null);
            tipImageView.setImageResource(R.drawable.hy_tint_common_no_data_icon);
            tipTextView.setText(R.string.hy_no_data);
        } else {
            abnormalRootLayout.setVisibility(View.GONE);
            // Inside this loop, the name adapter refers to each incoming group; after the loop it
            // again means the list adapter field.
            for (DeviceListGroupEntity adapter : groups) {
                SortRoomInfoEntity roomInfo = adapter.getRoomInfo();
                if (roomInfo == null) {
                    continue;
                }
                // 维持房间展开或折叠
                for (DeviceListGroupEntity pGroup : deviceGroups) {
                    SortRoomInfoEntity pRoomInfo = pGroup.getRoomInfo();
                    if (pRoomInfo == null) {
                        continue;
                    }
                    // Copies the expanded flag from the old group with the same room code; groups
                    // without room info are skipped in both lists.
                    if (roomInfo.roomCode == pRoomInfo.roomCode) {
                        adapter.setExpanded(pGroup.isExpanded());
                    }
                }
                // 清除之前的选中状态
                for (DeviceInfoDto setSelected : adapter.getDeviceList()) {
                    setSelected.selected = false;
                }
            }

            // Clearing and refilling, rather than reassigning, keeps the list instance the adapter
            // was built with.
            deviceGroups.clear();
            deviceGroups.addAll(groups);
            adapter.notifyDataSetChanged();
            // 展开群组列表
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                // Every group is expanded in the view after the refresh.
                listView.expandGroup(i);
            }
            listView.setVisibility(View.VISIBLE);
        }
    }
}
