/*
 * Lets the user pick one appliance command and a delay, and saves the pair as a scene action. The
 * static launch helpers put the scene, the device and, when editing, the existing action into the
 * intent. onCreate reads them back, builds the command list and asks the presenter to load the
 * appliance and its commands; the presenter answers through onCmdsLoaded, onCmdInfosLoaded and
 * onCmdEntitiesLoaded. The chosen command is held both as the selectedCmd object and as
 * selectedCmdId: edit mode matches rows by id and add mode matches by object. Queued protocol
 * events are read in onResumeUpdate to follow learning results, command deletions, appliance
 * changes and removals.
 */
package com.valrerix.smarthome.ui.scenes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.gmodel.dao.ApplianceCmdInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceCmdInfoEntity;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.SceneActionEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.scenes.SceneTaskApplianceTaskSettingPresenter;
import com.valrerix.smarthome.socket.entity.nano.ApplianceCmdDeletedNotification;
import com.valrerix.smarthome.socket.entity.nano.ApplianceCmdInfo;
import com.valrerix.smarthome.socket.entity.nano.ApplianceCmdStatusChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.SceneActionInfo;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.dialog.DelayTimeSelectDialog;
import com.valrerix.smarthome.ui.widget.divider.CommonBottomDividerDecoration;
import com.jock.pickerview.lib.WheelView;

import com.valrerix.smarthome.R;
import app.ui.adapter.RemoteCommandAdapter;
import app.util.DeviceUtils;
import app.event.ApplianceEntityHolder;
import app.event.DeviceDelUpdatedEvent;
import app.model.group.ApplianceCmdItem;
import app.prefs.UserPrefs;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import list.listener.OnItemClickListener;
import g.h.a.dialog.DatePickerDialog;
import g.h.a.adapter.ArrayWheelAdapter;
import g.h.a.listener.OnWheelItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SceneTaskApplianceTaskSettingActivity extends AuthBaseActivity<SceneTaskApplianceTaskSettingPresenter> {

    /**
     * Intent extra and saved-state keys; the launch helpers, onCreate and onSaveInstanceState all
     * use the same keys, so renaming one breaks the restore path.
     */
    public final static String SCENE_INFO_KEY = "Scene_Info_Entity";
    public final static String DEVICE_INFO_KEY = "device_info_dto_Entity";
    public final static String SCENE_ACTION_KEY = "Scene_Action_Entity";
    public final static String ACTION_TYPE_KEY = "action_type";
    public final static String VIEW_TYPE_KEY = "View_type";
    public final static String ENTRY_TYPE_KEY = "type";
    public final static String KEY_ID_KEY = "key_id_key";
    public static final String RETURN_RESULT_KEY = "return_result";

    /**
     * Values for VIEW_TYPE_KEY: edit mode needs an existing SceneActionEntity and preselects its
     * command, while add mode starts empty with a zero delay.
     */
    public static final int VIEW_TYPE_EDIT_SCENE = 1;
    public static final int VIEW_TYPE_ADD_SCENE = 2;

    /**
     * Values for ACTION_TYPE_KEY; onCreate only checks that a value is set, and the save handler
     * copies it into SceneActionInfo.setLevel.
     */
    public final static int ACTION_TYPE_EDIT = 1;
    public final static int ACTION_TYPE_ADD = 2;

    /**
     * Extra of the command whose learning is in progress, or -1 when none is; status events are
     * matched against it to close the learning dialog and report errors.
     */
    public int learningCmdId = -1;
    /**
     * Extra of the selected command, or -1. In edit mode it is the main selection key because the
     * matching row object may not exist until the command list loads.
     */
    public int selectedCmdId = -1;

    /**
     * When true, save hands the built action to the app-level presenter and finishes instead of
     * calling this screen's presenter.
     */
    public boolean returnResult = false;

    /**
     * Rows shown by the adapter. Code here clears and refills this same list object and never
     * reassigns it; the adapter's item listeners read rows from it by position.
     */
    public List<ApplianceCmdItem> cmdItems = new ArrayList<>();
    /**
     * Learned-state records from the server or the local database, overlaid by extra onto matching
     * rows in cmdItems.
     */
    public List<ApplianceCmdItem> entityCmdItems = new ArrayList<>();
    public ConfirmDialog confirmDialog;

    public DelayTimeSelectDialog delayTimeDialog;
    public WheelView minuteWheel;
    public WheelView secondWheel;


    public RemoteCommandAdapter cmdAdapter;
    public ImageButton backBtn;
    public TextView titleTv;
    public TextView moreBtn;
    public TextView deviceNameTv;
    public TextView deviceLocationTv;
    public LinearLayout delayTimeLayout;
    public TextView delayTimeTv;
    public TextView commandTv;
    public RecyclerView listView;

    public SceneInfoEntity sceneInfo;
    public DeviceInfoDto deviceInfo;
    public SceneActionEntity sceneAction;
    /**
     * Selected row object; add mode restores the check mark by comparing its extra, and save uses
     * it as the source of status id and name.
     */
    public ApplianceCmdItem selectedCmd;

    /**
     * All three stay -1 until read from the intent or saved state; onCreate finishes the activity
     * if any of them is still -1.
     */
    public int actionType = -1;
    public int viewType = -1;
    public int entryType = -1;

    /**
     * Zero-padded labels "00" to "59" for the delay wheels, rebuilt each time the delay dialog
     * opens.
     */
    public ArrayList<String> minuteItems = new ArrayList<>();
    public ArrayList<String> secondItems = new ArrayList<>();

    /**
     * Opens the screen in add mode without returning a result; sceneInfo must be non-null and
     * actionType and entryType must not be -1, or onCreate finishes at once.
     */
    public static void start(Activity activity, SceneInfoEntity sceneInfo, DeviceInfoDto deviceInfo, int actionType, int entryType) {
        Intent intent = new Intent(activity, SceneTaskApplianceTaskSettingActivity.class);
        intent.putExtra(VIEW_TYPE_KEY, VIEW_TYPE_ADD_SCENE);
        intent.putExtra(DEVICE_INFO_KEY, deviceInfo);
        intent.putExtra(SCENE_INFO_KEY, sceneInfo);
        intent.putExtra(ACTION_TYPE_KEY, actionType);
        intent.putExtra(ENTRY_TYPE_KEY, entryType);
        activity.startActivity(intent);
    }

    /**
     * Same as start, but also sets the return-result flag, so save passes the action back through
     * the app-level presenter instead of sending it directly.
     */
    public static void startForResult(Activity activity, SceneInfoEntity sceneInfo, DeviceInfoDto deviceInfo, int actionType, int entryType,int requestCode) {
        Intent intent = new Intent(activity, SceneTaskApplianceTaskSettingActivity.class);
        intent.putExtra(VIEW_TYPE_KEY, VIEW_TYPE_ADD_SCENE);
        intent.putExtra(RETURN_RESULT_KEY, true);
        intent.putExtra(DEVICE_INFO_KEY, deviceInfo);
        intent.putExtra(SCENE_INFO_KEY, sceneInfo);
        intent.putExtra(ACTION_TYPE_KEY, actionType);
        intent.putExtra(ENTRY_TYPE_KEY, entryType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the screen in edit mode. The entry type comes from sceneAction.getActionType(), so
     * sceneAction must be non-null here.
     */
    public static void startEdit(Activity activity, SceneInfoEntity sceneInfo, DeviceInfoDto deviceInfo, SceneActionEntity sceneAction, int actionType) {
        Intent intent = new Intent(activity, SceneTaskApplianceTaskSettingActivity.class);
        intent.putExtra(VIEW_TYPE_KEY, VIEW_TYPE_EDIT_SCENE);
        intent.putExtra(SCENE_ACTION_KEY, sceneAction);
        intent.putExtra(DEVICE_INFO_KEY, deviceInfo);
        intent.putExtra(SCENE_INFO_KEY, sceneInfo);
        intent.putExtra(ACTION_TYPE_KEY, actionType);
        intent.putExtra(ENTRY_TYPE_KEY, sceneAction.getActionType());
        activity.startActivity(intent);
    }
    /**
     * Edit mode with the return-result flag set; onCreate still finishes if sceneAction is
     * missing.
     */
    public static void startEditForResult(Activity activity, SceneInfoEntity sceneInfo, DeviceInfoDto deviceInfo, SceneActionEntity sceneAction, int actionType,int requestCode) {
        Intent intent = new Intent(activity, SceneTaskApplianceTaskSettingActivity.class);
        intent.putExtra(VIEW_TYPE_KEY, VIEW_TYPE_EDIT_SCENE);
        intent.putExtra(SCENE_ACTION_KEY, sceneAction);
        intent.putExtra(RETURN_RESULT_KEY, true);
        intent.putExtra(DEVICE_INFO_KEY, deviceInfo);
        intent.putExtra(SCENE_INFO_KEY, sceneInfo);
        intent.putExtra(ACTION_TYPE_KEY, actionType);
        intent.putExtra(ENTRY_TYPE_KEY, sceneAction.getActionType());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Sets the initial delay. Edit mode shows the stored action time; add mode tags the view with
     * 0 so the save handler always finds an Integer tag.
     */
    private void initView() {
        if (viewType == VIEW_TYPE_EDIT_SCENE) {
            setDelayTime(sceneAction.getTime());
        } else {
            delayTimeTv.setTag(0);
            delayTimeTv.setText("0秒");
        }
    }

    /**
     * Intent values are read first, then saved-state values replace them. The screen exits early
     * if required data is missing; otherwise it wires the views and listeners and starts the
     * presenter loads.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(DEVICE_INFO_KEY)) this.deviceInfo = intent.getParcelableExtra(DEVICE_INFO_KEY);
            if (intent.hasExtra(SCENE_INFO_KEY)) sceneInfo = intent.getParcelableExtra(SCENE_INFO_KEY);
            if (intent.hasExtra(SCENE_ACTION_KEY)) sceneAction = intent.getParcelableExtra(SCENE_ACTION_KEY);
            if (intent.hasExtra(VIEW_TYPE_KEY)) viewType = intent.getIntExtra(VIEW_TYPE_KEY, -1);
            if (intent.hasExtra(ACTION_TYPE_KEY)) actionType = intent.getIntExtra(ACTION_TYPE_KEY, -1);
            if (intent.hasExtra(ENTRY_TYPE_KEY)) entryType = intent.getIntExtra(ENTRY_TYPE_KEY, -1);
            if (intent.hasExtra(KEY_ID_KEY)) selectedCmdId = intent.getIntExtra(KEY_ID_KEY, -1);
            if (intent.hasExtra(RETURN_RESULT_KEY)) returnResult = intent.getBooleanExtra(RETURN_RESULT_KEY, false);
        }
        // After a restore, the saved bundle wins over the original intent, including a
        // selectedCmdId the user changed before the activity was recreated.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(DEVICE_INFO_KEY))
                deviceInfo = savedInstanceState.getParcelable(DEVICE_INFO_KEY);
            if (savedInstanceState.containsKey(SCENE_INFO_KEY))
                sceneInfo = savedInstanceState.getParcelable(SCENE_INFO_KEY);
            if (savedInstanceState.containsKey(SCENE_ACTION_KEY))
                sceneAction = savedInstanceState.getParcelable(SCENE_ACTION_KEY);
            if (savedInstanceState.containsKey(VIEW_TYPE_KEY))
                viewType = savedInstanceState.getInt(VIEW_TYPE_KEY, -1);
            if (savedInstanceState.containsKey(ACTION_TYPE_KEY))
                actionType = savedInstanceState.getInt(ACTION_TYPE_KEY, -1);
            if (savedInstanceState.containsKey(ENTRY_TYPE_KEY))
                entryType = savedInstanceState.getInt(ENTRY_TYPE_KEY, -1);
            if (savedInstanceState.containsKey(KEY_ID_KEY)) selectedCmdId = savedInstanceState.getInt(KEY_ID_KEY, -1);
        }
        // finish() alone does not stop the rest of onCreate, so the return is needed before any
        // view or deviceInfo access.
        if (sceneInfo == null || viewType == -1 || actionType == -1 || entryType == -1) {
            finish();
            return;
        } else {
            if (viewType == VIEW_TYPE_EDIT_SCENE) {
                if (sceneAction == null) {
                    finish();
                    return;
                }
                // Only a fresh start takes the selection from the stored action's status; on
                // restore the saved KEY_ID_KEY value is kept so the user's newer choice is not
                // lost.
                if (savedInstanceState == null) selectedCmdId = sceneAction.getStatus();
            }
        }

        setContentView(R.layout.hy_activity_scene_task_appliance_task_setting);
        initStatusBarColor();
        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        moreBtn = findViewById(R.id.more_btn);
        deviceNameTv = findViewById(R.id.device_name_tv);
        deviceLocationTv = findViewById(R.id.device_location_tv);
        delayTimeLayout = findViewById(R.id.delay_time_ll);
        delayTimeTv = findViewById(R.id.delay_time_tv);
        commandTv = findViewById(R.id.command_tv);
        listView = findViewById(R.id.list_view);
        titleTv.setText(R.string.hy_task_set);
        moreBtn.setText(R.string.hy_save);
        // Save handler: builds a SceneActionInfo from the family, scene, appliance, selected
        // command and delay, then either returns it or sends an add or update request.
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In edit mode the selection may exist only as an id. The row is looked up here,
                // and the lookup finds it only once cmdItems has been filled.
                if (viewType == VIEW_TYPE_EDIT_SCENE && selectedCmdId != -1) {
                    if (selectedCmd == null) selectedCmd = findCmdByKey(selectedCmdId);
                }
                if (selectedCmd == null) {
                    showToast("请选择执行动作");
                    return;
                }
                int familyId = UserPrefs.getInstance().getFamilyId();
                long sceneId = sceneInfo.getSceneId();
                long applianceId = deviceInfo.applianceInfo.getId();
                int statusId = selectedCmd.getExtra();
                String type = selectedCmd.getText();
                // The delay in seconds is kept as the view's tag; initView and setDelayTime always
                // set it, so this cast reads the value the user last confirmed.
                Integer value = (Integer) delayTimeTv.getTag();
                SceneActionInfo info = new SceneActionInfo();
                info.setValue(familyId);
                info.setLevel(actionType);
                info.setRepeat((int) applianceId);
                info.setStatus(statusId);
                info.setDuration(sceneId);
                info.setType(entryType);
                info.setPriority(0);
                // Count is set to the current time in whole seconds, e.g. 1,700,000,000,123 ms
                // becomes 1,700,000,000.
                info.setCount((int) (System.currentTimeMillis() / 1000));
                info.setCode(value);
                info.setName(type);

                if (returnResult) {
                    // Edit mode copies the existing action's scene id into start time, in both the
                    // return path and the direct update path, so the stored action is targeted
                    // rather than a new one added.
                    if (viewType == VIEW_TYPE_EDIT_SCENE) info.setStartTime(sceneAction.getSceneId());
                    ValreRixAppManager.instance().getPresenter().setSceneAction(info);
                    finish();
                } else {

                    if (viewType == VIEW_TYPE_ADD_SCENE) {
                        mPresenter.addSceneAction(info);
                    } else {
                        info.setStartTime(sceneAction.getSceneId());
                        // Update is sent with the fixed first argument 200, unlike add, which
                        // takes only the info.
                        mPresenter.updateSceneAction(200, info);
                    }
                }
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        delayTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDelayDialog(false);
            }
        });

        // Learning controls are enabled unless the appliance is type 1 with protocol 1, or is type
        // 18, 35 or 36; those same types pick commands directly in the item listener below.
        boolean studyEnabled = false;
        if (deviceInfo.applianceInfo.type != 1 || deviceInfo.applianceInfo.protocol != 1) {
            if (deviceInfo.applianceInfo.type != 18
                    && deviceInfo.applianceInfo.type != 35
                    && deviceInfo.applianceInfo.type != 36) {
                studyEnabled = true;
            }
        }

        // 红外
        cmdAdapter = new RemoteCommandAdapter(cmdItems, studyEnabled);
        // Study button: records which command is learning so later status events can be matched to
        // it, shows a progress dialog with a 10000 timeout and asks the presenter to learn.
        cmdAdapter.setStudyListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                // A negative position means the row has no adapter position, so there is nothing
                // to read from cmdItems.
                if (position < 0) return;
                ApplianceCmdItem item = cmdItems.get(position);
                item.setApplianceId(deviceInfo.applianceInfo.id);
                learningCmdId = item.getExtra();
                showCmdStudyDialog("正在学习中……", 10000);
                mPresenter.learnApplianceCmd(item);
            }
        });
        // Re-learn button: asks for confirmation first; learning starts from the dialog's OK
        // handler in showConfirmDialog.
        cmdAdapter.setResetListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                if (position < 0) return;
                ApplianceCmdItem item = cmdItems.get(position);
                item.setApplianceId(deviceInfo.applianceInfo.id);
                showConfirmDialog(item, String.format("重新学习会删除当前指令,确定重新学习指令(%s)?", item.text));
            }
        });
        // Row tap: selects the command, but for learnable appliances only once the command has
        // been learned.
        cmdAdapter.setItemListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                if (position < 0) return;
                ApplianceCmdItem item = cmdItems.get(position);
                item.setApplianceId(deviceInfo.applianceInfo.id);
                boolean fastIr = deviceInfo.applianceInfo.type == 18
                        || deviceInfo.applianceInfo.type == 35
                        || deviceInfo.applianceInfo.type == 36;
                // These appliance kinds skip the learned-status check, so any row can be selected
                // at once.
                if (fastIr || (deviceInfo.applianceInfo.type == 1 && deviceInfo.applianceInfo.protocol == 1)) {
                    // Only one row is checked at a time: every row is cleared before the tapped
                    // one is marked, and the whole list is redrawn.
                    for (ApplianceCmdItem cmdItem : cmdItems) {
                        cmdItem.checked = false;
                    }
                    selectedCmdId = item.getExtra();
                    selectedCmd = item;
                    item.checked = true;
                    cmdAdapter.notifyDataSetChanged();
                    refreshCommandText();
                    return;
                }
                // 0: not learned yet, 3: learning failed, 1: learning in progress
                if (item.getStatus() == 0 || item.getStatus() == 3) {
                    showConfirmDialog(item, "不能加入还未学习的指令，确定开始学习？");
                    return;
                } else if (item.getStatus() == 1) {
                    showToast("正在学习该命令，请稍等");
                    return;
                } else {
                    // Learned command: same single-selection update as above, keeping selectedCmd
                    // and selectedCmdId in step.
                    for (ApplianceCmdItem cmdItem : cmdItems) {
                        cmdItem.checked = false;
                    }
                    selectedCmdId = item.getExtra();
                    selectedCmd = item;
                    item.checked = true;
                    cmdAdapter.notifyDataSetChanged();
                    refreshCommandText();
                }
            }
        });

        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(cmdAdapter);
        listView.addItemDecoration(new CommonBottomDividerDecoration(this, R.color.hy_divider_color, R.dimen.hy_lay_dp_16));

        // Loads the appliance and its control-panel commands; whether learned-command data is also
        // fetched depends on the appliance type.
        mPresenter.loadAppliance(deviceInfo.applianceInfo);
        mPresenter.loadCtrlPanelCommands(deviceInfo.applianceInfo);
        // && binds tighter than ||, so this reads (type is not 18, 35, 36 or 240) or (type 1 and
        // protocol 1). Types 18, 35 and 36 fetch nothing here, and type 240 is fetched by the next
        // line.
        if (deviceInfo.applianceInfo.type != 18
                && deviceInfo.applianceInfo.type != 35
                && deviceInfo.applianceInfo.type != 36
                && deviceInfo.applianceInfo.type != 240
                || deviceInfo.applianceInfo.type == 1 && deviceInfo.applianceInfo.protocol == 1) {
            mPresenter.fetchApplianceCmds(deviceInfo.applianceInfo);
        }
        // For type 240 the fetched command infos also become the rows themselves; see
        // onCmdInfosLoaded.
        if (deviceInfo.applianceInfo.type == 240) mPresenter.fetchApplianceCmds(deviceInfo.applianceInfo);

        // The delay text must be set before the save button can be used, because save reads the
        // Integer tag that initView sets.
        initView();
        refreshDeviceInfo();
        refreshCommandText();
    }

    public int getActionType() {
        return actionType;
    }

    /**
     * Shows a minute and second picker set to the stored action time in edit mode, or 0:00
     * otherwise, and writes the chosen time back as seconds.
     */
    public void showDelayTimePicker() {
        DeviceUtils.hideKeyboard(this);
        DatePickerDialog pickerDialog = new DatePickerDialog(this, DatePickerDialog.Type.MINS_SECOND);
        Calendar calendar = Calendar.getInstance();
        int minute = 0;
        int second = 0;
        if (viewType == VIEW_TYPE_EDIT_SCENE) {
            int time = sceneAction.getTime();
            minute = time / 60;
            second = time % 60;
        }
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        pickerDialog.setTime(calendar.getTime());
        pickerDialog.setCyclic(true);
        pickerDialog.setCancelable(true);
        pickerDialog.setOnTimeSelectListener(new DatePickerDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                Calendar selected = Calendar.getInstance();
                selected.setTime(date);
                // Only the minute and second fields are used, e.g. 3 min 15 s gives 195, so delays
                // stay below one hour.
                int time = selected.get(Calendar.MINUTE) * 60 + selected.get(Calendar.SECOND);
                setDelayTime(time);
            }
        });
        pickerDialog.show();
    }

    /**
     * Shows the selected command's name. selectedCmd comes first, then a search by selectedCmdId;
     * if the id matches no row yet, the text is left as it was.
     */
    public void refreshCommandText() {
        if (selectedCmd != null) {
            commandTv.setText(selectedCmd.getText());
        } else if (selectedCmdId != -1) {
            for (ApplianceCmdItem item : cmdItems) {
                if (item.extra == selectedCmdId) {
                    commandTv.setText(item.getText());
                    return;
                }
            }
        } else {
            commandTv.setText("");
        }
    }

    public void refreshDeviceInfo() {
        deviceNameTv.setText(deviceInfo.applianceInfo.getName());
        refreshRoomName(deviceInfo.applianceInfo.getUid(), deviceInfo.applianceInfo.getFamilyId(), deviceInfo.applianceInfo.getRoomId());
    }

    /**
     * Room id 0, or a room the presenter cannot find, falls back to the default room label.
     */
    public void refreshRoomName(long uid, int familyId, int roomId) {
        if (roomId == 0) {
            deviceLocationTv.setText(R.string.hy_default_room);
        } else {
            SortRoomInfoEntity sortRoomInfoEntity = mPresenter.findSortRoomInfo(uid, familyId, roomId);
            if (sortRoomInfoEntity == null) {
                deviceLocationTv.setText(R.string.hy_default_room);
            } else {
                deviceLocationTv.setText(sortRoomInfoEntity.getName());
            }
        }
    }


    /**
     * Replaces all rows with the loaded commands, overlays learned state from entityCmdItems by
     * extra and restores the check mark, then redraws.
     */
    public void onCmdsLoaded(List<ApplianceCmdItem> cmdItems) {
        this.cmdItems.clear();
        this.cmdItems.addAll(cmdItems);
        for (int index = 0; index < this.cmdItems.size(); index++) {
            ApplianceCmdItem cmdItem = this.cmdItems.get(index);
            // A later matching entry overwrites an earlier one, so with duplicate extras the last
            // entry in entityCmdItems wins.
            for (ApplianceCmdItem entityCmdItem : entityCmdItems) {
                if (cmdItem.extra == entityCmdItem.getExtra()) {
                    cmdItem.mode = entityCmdItem.getStatus();
                    cmdItem.status = entityCmdItem.status;
                    cmdItem.timeout = entityCmdItem.timeout;
                    cmdItem.value = entityCmdItem.value;
                }
            }
            // Edit mode restores the check mark by id because selectedCmd may still be null; add
            // mode compares against the selected object, whose row may have been replaced.
            if (viewType == VIEW_TYPE_EDIT_SCENE) {
                cmdItem.checked = selectedCmdId != -1 && cmdItem.extra == selectedCmdId;
            } else {
                cmdItem.checked = selectedCmd != null && selectedCmd.extra == cmdItem.extra;
            }
        }
        cmdAdapter.notifyDataSetChanged();
        refreshCommandText();
    }


    /**
     * Replaces the appliance inside the existing deviceInfo, so later reads of
     * deviceInfo.applianceInfo see the presenter's loaded copy.
     */
    public void setDeviceEntity(ApplianceInfoEntity entity) {
        this.deviceInfo.applianceInfo = entity;
    }

    @Override
    public SceneTaskApplianceTaskSettingPresenter createPresenter() {
        return new SceneTaskApplianceTaskSettingPresenter(this);
    }

    /**
     * Stores the new intent, but only onCreate reads extras; a reused instance keeps its current
     * scene, device and mode.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Reads the queued events by code, removing each code before handling it so it runs only once;
     * the device-deletion branch can return early and skip the codes after it.
     */
    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // Events for code 105 carry Long scene ids; if this screen's scene is among them, the
        // screen closes and all pending events are cleared.
        CodedResponse response = getEvent(ProtocolCodes.CODE_105);
        if (response != null) {
            removeEvent(ProtocolCodes.CODE_105);
            List<Object> events = response.items;
            for (Object object : events) {
                if (object instanceof Long) {
                    Long sceneId = (Long) object;
                    if (sceneInfo.sceneId == sceneId.longValue()) {
                        finish();
                        clearEvent();
                    }
                }
            }
        }
        response = getEvent(ProtocolCodes.CODE_212);
        if (response != null) {
            removeEvent(ProtocolCodes.CODE_212);
            handleCancelCmdDialog(response);
        }
        // Code 219 signals that commands were stored locally, so they are re-read from the
        // database.
        CodedResponse applianceCmdLoadedEvent = getEvent(ProtocolCodes.CODE_219);
        if (applianceCmdLoadedEvent != null) {
            removeEvent(ProtocolCodes.CODE_219);
            loadCmdsFromDb(applianceCmdLoadedEvent);
        }
        CodedResponse removeAppliancePacket = getEvent(ProtocolCodes.CODE_215);
        if (removeAppliancePacket != null) {
            removeEvent(ProtocolCodes.CODE_215);
            handleApplianceRemoved(removeAppliancePacket);
        }
        CodedResponse cmdDeletedNotification = getEvent(ProtocolCodes.CODE_218);
        if (cmdDeletedNotification != null) {
            removeEvent(ProtocolCodes.CODE_218);
            handleCmdDeleted(cmdDeletedNotification);
        }
        CodedResponse changedNotification = getEvent(ProtocolCodes.CODE_217);
        if (changedNotification != null) {
            removeEvent(ProtocolCodes.CODE_217);
            handleApplianceInfoChanged(changedNotification);
        }
        // Code 36: closes the screen when a deletion event names this appliance's device id, and
        // returns so no later code is handled.
        CodedResponse deviceDelNotification = getEvent(ProtocolCodes.CODE_36);
        if (deviceDelNotification != null) {
            removeEvent(ProtocolCodes.CODE_36);
            List<Object> events = deviceDelNotification.items;
            for (Object object : events) {
                if (object instanceof DeviceDelUpdatedEvent) {
                    DeviceDelUpdatedEvent event = (DeviceDelUpdatedEvent) object;
                    if (deviceInfo.applianceInfo.deviceId != event.deviceId) continue;
                    finish();
                    return;
                }
            }
        }
        // Code 216 reports a command status change: learning results for this appliance, selection
        // cleanup on errors and new mode values for matching rows.
        CodedResponse cmdStatusResponse = getEvent(ProtocolCodes.CODE_216);
        if (cmdStatusResponse != null) {
            removeEvent(ProtocolCodes.CODE_216);
            List<Object> events = cmdStatusResponse.items;
            for (Object object : events) {
                if (object instanceof ApplianceCmdStatusChangedNotification) {
                    ApplianceCmdStatusChangedNotification event = (ApplianceCmdStatusChangedNotification) object;
                    if (event.getApplianceId() != deviceInfo.applianceInfo.id) continue;
                    // Only the command this screen started learning gets a toast; error 0 shows
                    // nothing but still closes the dialog and clears learningCmdId.
                    if (learningCmdId == event.getCmdId()) {
                        if (event.getErrorCode() == 4148) {
                            showToast("学习失败,受到其它红外信号干扰,请稍后再试(" + event.getErrorCode() + ")");
                        } else if (event.getErrorCode() == 20405) {
                            showToast("学习失败,请稍后再试(" + event.getErrorCode() + ")");
                        } else if (event.getErrorCode() == 4147) {
                            showToast("学习失败,请稍后再试(" + event.getErrorCode() + ")");
                        } else if (event.getErrorCode() == 4149) {
                            showToast("学习超时,请重试(" + event.getErrorCode() + ")");
                        } else if (event.getErrorCode() != 0) {
                            showToast("学习超时,请重试(" + event.getErrorCode() + ")");
                        }
                        cancelCmdDialog();
                        learningCmdId = -1;
                    }
                    // Any non-zero error clears the selection for that command, whether
                    // selectedCmdId or selectedCmd holds it, and the command text is redrawn.
                    if (event.getErrorCode() != 0) {
                        if (event.getCmdId() == selectedCmdId && selectedCmdId != -1) {
                            selectedCmdId = -1;
                            refreshCommandText();
                        }
                        if (selectedCmd != null && event.getCmdId() == selectedCmd.extra) {
                            selectedCmd = null;
                            refreshCommandText();
                        }
                    }
                    // Every row with this extra takes the reported mode and is redrawn on its own.
                    for (int index = 0; index < cmdItems.size(); index++) {
                        ApplianceCmdItem cmdItem = cmdItems.get(index);
                        if (cmdItem.extra != event.getCmdId()) continue;
                        cmdItem.mode = (int) event.getMode();
                        cmdAdapter.notifyItemChanged(index);
                    }
                }
            }
        }

        // If the base class still reports pending events, the appliance and its commands are
        // reloaded.
        if (!isEmptyEvent()) {
            mPresenter.loadAppliance(deviceInfo.applianceInfo);
            mPresenter.loadApplianceCmds(deviceInfo.applianceInfo);
        }
    }

    /**
     * Saves everything onCreate needs to rebuild the screen, including the current selection id.
     * The scene action is saved only when present, which matches add mode where it is null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(DEVICE_INFO_KEY, deviceInfo);
        outState.putParcelable(SCENE_INFO_KEY, sceneInfo);
        outState.putInt(ACTION_TYPE_KEY, actionType);
        outState.putInt(KEY_ID_KEY, selectedCmdId);
        if (sceneAction != null) outState.putParcelable(SCENE_ACTION_KEY, sceneAction);
        outState.putInt(VIEW_TYPE_KEY, viewType);
        outState.putInt(ENTRY_TYPE_KEY, entryType);
        super.onSaveInstanceState(outState);
    }

    /**
     * Returns the first row whose extra equals the id, or null if the list is empty or has no
     * match.
     */
    public ApplianceCmdItem findCmdByKey(int selectedCmdId) {
        for (ApplianceCmdItem item : cmdItems) {
            if (item.extra == selectedCmdId) return item;
        }
        return null;
    }

    /**
     * Formats seconds as minutes and seconds and stores the raw value as the tag that save reads,
     * e.g. 125 shows 2 with the minute label, then 5 with the unit label; 45 shows only 45 with
     * the unit label because zero minutes are left out.
     */
    public void setDelayTime(int seconds) {
        int minute = seconds / 60;
        int second = seconds % 60;
        StringBuilder sb = new StringBuilder();
        if (minute != 0) {
            sb.append(minute);
            sb.append(getString(R.string.hy_minute));
        }
        sb.append(second);
        sb.append(getString(R.string.hy_millisecond));
        delayTimeTv.setTag(seconds);
        delayTimeTv.setText(sb);
    }

    /**
     * Closes the learning dialog only for an event whose command belongs to this appliance (value
     * equals its id) and is the one being learned.
     */
    private void handleCancelCmdDialog(CodedResponse eventResponse) {
        List<Object> events = eventResponse.items;
        for (Object object : events) {
            if (object instanceof ApplianceEntityHolder) {
                ApplianceEntityHolder event = (ApplianceEntityHolder) object;
                if (event.applianceCmd != null) {
                    if (event.applianceCmd.value != deviceInfo.applianceInfo.id) continue;
                    if (learningCmdId != event.applianceCmd.extra) continue;
                    cancelCmdDialog();
                }
            }
        }
    }

    /**
     * For each deletion event for this appliance, a row whose command and extra both match gets
     * mode 0, and any selection with that extra is cleared.
     */
    private void handleCmdDeleted(CodedResponse eventResponse) {
        List<Object> events = eventResponse.items;
        for (Object object : events) {
            if (object instanceof ApplianceCmdDeletedNotification) {
                ApplianceCmdDeletedNotification event = (ApplianceCmdDeletedNotification) object;
                if (event.getApplianceId() != deviceInfo.applianceInfo.getId()) continue;
                for (int index = 0; index < this.cmdItems.size(); index++) {
                    ApplianceCmdItem item = cmdItems.get(index);
                    boolean refresh = false;
                    int extra = event.getExtra();
                    if ((item.getCommand() == event.getStatus())
                            && item.getExtra() == extra) {
                        item.mode = 0;
                        refresh = true;
                    }
                    if (selectedCmd != null && selectedCmd.extra == extra) {
                        selectedCmd = null;
                        refresh = true;
                    }
                    if (selectedCmdId != -1 && selectedCmdId == extra) {
                        selectedCmdId = -1;
                        refresh = true;
                    }
                    if (refresh) cmdAdapter.notifyItemChanged(index);
                }
                refreshCommandText();
            }
        }
    }

    /**
     * Applies appliance changes from events for this appliance: type 2 updates device and sub ids
     * and reloads commands, type 3 updates the name and type 1 updates the room; the name and room
     * views are then refreshed.
     */
    private void handleApplianceInfoChanged(CodedResponse eventResponse) {
        List<Object> events = eventResponse.items;
        for (Object object : events) {
            if (object instanceof ApplianceInfoChangedNotification) {
                ApplianceInfoChangedNotification event = (ApplianceInfoChangedNotification) object;
                if (deviceInfo.applianceInfo.id != event.getApplianceId()) continue;
                int changeType = event.getChangeType();
                if (changeType == 2) {
                    deviceInfo.applianceInfo.deviceId = event.getDeviceId();
                    deviceInfo.applianceInfo.subId = event.getSubId();
                    mPresenter.loadApplianceCmds(deviceInfo.applianceInfo);
                }
                if (changeType == 3) {
                    deviceInfo.applianceInfo.name = event.getName();
                }
                if (changeType == 1) {
                    deviceInfo.applianceInfo.roomId = event.getRoomId();
                }
                refreshDeviceInfo();
            }
        }
    }

    /**
     * Items for this code are cast straight to Integer appliance ids; the screen closes on the
     * first id that matches its appliance.
     */
    private void handleApplianceRemoved(CodedResponse response) {
        for (Object object : response.items) {
            int applianceId = (Integer) object;
            if (deviceInfo.applianceInfo != null && deviceInfo.applianceInfo.id == applianceId) {
                finish();
                break;
            }
        }
    }

    /**
     * Rebuilds entityCmdItems from server infos and, for type 240 only, rebuilds the rows from
     * them too; then overlays learned state and restores the check mark.
     */
    public void onCmdInfosLoaded(ApplianceCmdInfo[] cmdInfos) {
        entityCmdItems.clear();
        if (deviceInfo.applianceInfo.type == 240) cmdItems.clear();
        for (ApplianceCmdInfo entity : cmdInfos) {
            entityCmdItems.add(new ApplianceCmdItem(entity));
            if (deviceInfo.applianceInfo.type == 240) cmdItems.add(new ApplianceCmdItem(entity));
        }
        for (int index = 0; index < this.cmdItems.size(); index++) {
            ApplianceCmdItem cmdItem = this.cmdItems.get(index);
            // Mode is reset first, so a row with no matching info ends at mode 0.
            cmdItem.mode = 0;
            for (ApplianceCmdItem entityCmdItem : entityCmdItems) {
                if (cmdItem.extra == entityCmdItem.getExtra()) {
                    cmdItem.mode = entityCmdItem.getStatus();
                    cmdItem.status = entityCmdItem.status;
                    cmdItem.timeout = entityCmdItem.timeout;
                    cmdItem.value = entityCmdItem.value;
                }
            }
            if (viewType == VIEW_TYPE_EDIT_SCENE) {
                cmdItem.checked = selectedCmdId != -1 && cmdItem.extra == selectedCmdId;
            } else {
                cmdItem.checked = selectedCmd != null && selectedCmd.extra == cmdItem.extra;
            }
        }
        cmdAdapter.notifyDataSetChanged();
        refreshCommandText();
    }

    /**
     * Same overlay as onCmdInfosLoaded, fed from database entities; the rows themselves are kept
     * and only their learned state and check marks change.
     */
    public void onCmdEntitiesLoaded(List<ApplianceCmdInfoEntity> cmdItems) {
        entityCmdItems.clear();
        for (ApplianceCmdInfoEntity entity : cmdItems) {
            entityCmdItems.add(new ApplianceCmdItem(entity));
        }

        for (int index = 0; index < this.cmdItems.size(); index++) {
            ApplianceCmdItem cmdItem = this.cmdItems.get(index);
            cmdItem.mode = 0;
            for (ApplianceCmdItem entityCmdItem : entityCmdItems) {
                if (cmdItem.extra == entityCmdItem.getExtra()) {
                    cmdItem.mode = entityCmdItem.getStatus();
                    cmdItem.status = entityCmdItem.status;
                    cmdItem.timeout = entityCmdItem.timeout;
                    cmdItem.value = entityCmdItem.value;
                }
            }
            if (viewType == VIEW_TYPE_EDIT_SCENE) {
                cmdItem.checked = selectedCmdId != -1 && cmdItem.extra == selectedCmdId;
            } else {
                cmdItem.checked = selectedCmd != null && selectedCmd.extra == cmdItem.extra;
            }
        }
        cmdAdapter.notifyDataSetChanged();
        refreshCommandText();

    }


    /**
     * An appliance id of 0 in the event applies to every appliance; otherwise only this
     * appliance's id triggers the reload.
     */
    private void loadCmdsFromDb(CodedResponse applianceCmdLoadedEvent) {
        List<Object> events = applianceCmdLoadedEvent.items;
        for (Object object : events) {
            if (object instanceof Integer) {
                int applianceId = (Integer) object;
                if (applianceId != 0 && deviceInfo.applianceInfo.getId() != applianceId) continue;
                Long uid = UserPrefs.getInstance().getUid();
                Integer familyId = UserPrefs.getInstance().getFamilyId();
                // Reads this appliance's stored commands, filtered by the current uid, family id
                // and appliance id, then passes them to onCmdEntitiesLoaded.
                List<ApplianceCmdInfoEntity> cmdInfoEntities = ValreRixAppManager.instance().getAppComponent()
                        .getApplianceCmdInfoEntityDao()
                        .queryBuilder()
                        .where(
                                ApplianceCmdInfoEntityDao.Properties.uid.eq(uid),
                                ApplianceCmdInfoEntityDao.Properties.familyId.eq(familyId),
                                ApplianceCmdInfoEntityDao.Properties.applianceId.eq(Integer.valueOf(deviceInfo.applianceInfo.getId()))
                        )
                        .list();
                onCmdEntitiesLoaded(cmdInfoEntities);
            }
        }
    }

    public void hideDialog() {

    }


    /**
     * The dialog is created once and reused; the message and button handlers are set again on each
     * call so OK learns the item passed in this time.
     */
    public void showConfirmDialog(final ApplianceCmdInfoEntity item, final String message) {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(SceneTaskApplianceTaskSettingActivity.this, DialogTypeConstant.dialogType53);
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(true);
        }
        confirmDialog.getTitleTv().setText(R.string.hy_prompt);
        confirmDialog.getMsgTv().setText(message);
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
                // OK records the learning command before starting, so status event 216 can be
                // matched to it.
                confirmDialog.dismiss();
                learningCmdId = item.getExtra();
                mPresenter.learnApplianceCmd(item);
            }
        });
        confirmDialog.show();
    }

    /**
     * Fills two 0 to 59 wheels and, when confirmed, sets the delay in seconds. With subDelay set,
     * a positive stored time starts one second lower.
     */
    public void showDelayDialog(boolean subDelay) {
        if (delayTimeDialog == null) {
            delayTimeDialog = new DelayTimeSelectDialog(SceneTaskApplianceTaskSettingActivity.this, DialogTypeConstant.dialogType94);
            delayTimeDialog.setCancelable(true);
            delayTimeDialog.setCanceledOnTouchOutside(true);
        }
        StringBuilder sb = new StringBuilder();
        minuteItems.clear();
        secondItems.clear();
        for (int i = 0; i < 60; i++) {
            if (i < 10) sb.append(0);
            sb.append(i);
            minuteItems.add(sb.toString());
            sb.delete(0, sb.length());
        }
        sb.delete(0, sb.length());
        for (int i = 0; i < 60; i++) {
            if (i < 10) sb.append(0);
            sb.append(i);
            secondItems.add(sb.toString());
            sb.delete(0, sb.length());
        }
        // getHourNp is used as the minute wheel and getMinuteNp as the second wheel; the labels
        // and the save arithmetic below follow this pairing.
        minuteWheel = delayTimeDialog.getHourNp();
        secondWheel = delayTimeDialog.getMinuteNp();
        minuteWheel.setLabel("分");
        secondWheel.setLabel("秒");
        secondWheel.setAdapter(new ArrayWheelAdapter<>(secondItems));
        minuteWheel.setAdapter(new ArrayWheelAdapter<>(minuteItems));
        secondWheel.setTextSize(20);
        minuteWheel.setTextSize(20);
        // In edit mode the wheels start from the stored action time, not from a delay picked
        // earlier on this screen; e.g. 125 seconds selects minute index 2 and second index 5.
        if (viewType == VIEW_TYPE_EDIT_SCENE) {
            int startTime = sceneAction.getTime();
            if (subDelay && startTime > 0) startTime--;
            int minute = startTime / 60;
            int second = startTime % 60;
            minuteWheel.setCurrentItem((minute));
            secondWheel.setCurrentItem((second));
        } else {
            minuteWheel.setCurrentItem(0);
            secondWheel.setCurrentItem(0);
        }
        delayTimeDialog.getCancelBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delayTimeDialog.dismiss();
            }
        });
        minuteWheel.setOnItemSelectedListener(new OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

            }
        });

        secondWheel.setOnItemSelectedListener(new OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

            }
        });

        delayTimeDialog.getSureBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Labels are parsed back to numbers, e.g. "02" and "05" give 2 * 60 + 5 = 125
                // seconds.
                int secondIndex = secondWheel.getCurrentItem();
                int minuteIndex = minuteWheel.getCurrentItem();
                int time = Integer.parseInt(minuteItems.get(minuteIndex)) * 60 + Integer.parseInt(secondItems.get(secondIndex));
                setDelayTime(time);
                delayTimeDialog.dismiss();
            }
        });
        delayTimeDialog.show();
    }

}
