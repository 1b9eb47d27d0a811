/*
 * A screen for choosing one key (command) of an appliance and a delay, then saving them as a scene
 * action. The four static launchers fill the intent extras. onCreate reads them, lets saved state
 * override them, checks them, builds the views and asks the presenter to load the appliance and
 * its key list, which then reaches setItems, showEmptyView or showLoadError. The save button
 * builds a SceneActionInfo from keyId or selectedItem and the delay tag. In result mode it goes to
 * the application-wide presenter; otherwise it goes to add or update on this screen's presenter.
 * onResumeUpdate drains pending coded events, which may refresh the device info or close the
 * screen.
 */
package com.valrerix.smarthome.ui.scenes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.SceneActionEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.scenes.SceneTaskCustomApplianceTaskSettingPresenter;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.SceneActionInfo;
import com.valrerix.smarthome.ui.widget.divider.CommonBottomDividerDecoration;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.model.group.CustomKeyItem;
import app.prefs.UserPrefs;
import app.event.ApplianceEntityHolder;
import app.event.DeviceDelUpdatedEvent;
import list.listener.OnItemClickListener;
import com.valrerix.smarthome.R;
import app.scene.adapter2.ApplianceKeyAdapter;
import app.util.DeviceUtils;
import g.h.a.dialog.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * The current choice is held in two forms: keyId, a plain long that survives recreation, and
 * selectedItem, the matching list row, which is looked up again from keyId when needed.
 */
public class SceneTaskCustomApplianceTaskSettingActivity extends AuthBaseActivity<SceneTaskCustomApplianceTaskSettingPresenter> {

    public static final int VIEW_TYPE_EDIT = 1;//编辑动作任务
    public static final int VIEW_TYPE_ADD = 2;//新增动作任务

    public static final int TYPE_EDIT = 1;
    public static final int TYPE_ADD = 2;
    /**
     * These keys are shared by the launchers, onCreate and onSaveInstanceState, so a key renamed
     * in one place must be renamed in all three.
     */
    public static final String EXTRA_VIEW_TYPE = "View_type";
    public static final String EXTRA_DEVICE_INFO = "device_info_dto_Entity";
    public static final String EXTRA_SCENE_INFO = "Scene_Info_Entity";
    public static final String EXTRA_SCENE_ACTION = "Scene_Action_Entity";
    public static final String EXTRA_ACTION_TYPE = "action_type";
    public static final String EXTRA_KEY_ID = "key_id_key";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_RETURN_RESULT = "return_result";
    public DeviceInfoDto deviceInfo;
    public SceneInfoEntity sceneInfo;
    public SceneActionEntity sceneAction;
    /**
     * Only read in onCmdResponse, where it is compared with the extra field of an incoming
     * command.
     */
    public int selectedIndex = -1;
    /**
     * -1 means no key chosen; the value is compared with each item's key.keyId in updateSelection
     * and findItemByKeyId.
     */
    public long keyId = -1;
    /**
     * When true, saving hands the action to the application-wide presenter and closes the screen
     * instead of calling add or update here.
     */
    public boolean returnResult = false;
    public CustomKeyItem selectedItem;
    /**
     * setItems, showEmptyView and showLoadError clear and refill this same instance rather than
     * replacing it, and the click handler indexes into it by adapter position.
     */
    public List<CustomKeyItem> items = new ArrayList<>();
    public ApplianceKeyAdapter adapter;
    /**
     * Stays -1 unless an extra or saved state sets it, and onCreate closes the screen on -1.
     */
    public int actionType = -1;


    /**
     * VIEW_TYPE_EDIT or VIEW_TYPE_ADD once set; -1 makes onCreate finish.
     */
    public int viewType = -1;
    //任务动作类型
    public int type = -1;

    public ImageButton backBtn;
    public TextView titleTv;
    public TextView moreBtn;

    public TextView deviceNameTv;
    public TextView deviceLocationTv;

    public LinearLayout delayTimeLayout;
    public TextView delayTimeTv;
    public TextView commandTv;

    public RecyclerView listView;
    public LinearLayout abnormalRootLayout;

    public ImageView tipIv;
    public TextView tipTv;


    /**
     * Opens the screen in add mode with no result flag, taking the task type straight from the
     * caller.
     */
    public static void launch(Activity activity, SceneInfoEntity sceneInfo, DeviceInfoDto deviceInfo, int actionType,int type) {
        Intent intent = new Intent(activity, SceneTaskCustomApplianceTaskSettingActivity.class);
        intent.putExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_ADD);
        intent.putExtra(EXTRA_DEVICE_INFO, deviceInfo);
        intent.putExtra(EXTRA_SCENE_INFO, sceneInfo);
        intent.putExtra(EXTRA_ACTION_TYPE, actionType);
        intent.putExtra(EXTRA_TYPE,type);
        activity.startActivity(intent);
    }


    /**
     * Same as launch, but also sets the return-result flag, so the save button stores the action
     * through the app manager and finishes.
     */
    public static void launchForResult(Activity activity, SceneInfoEntity sceneInfo, DeviceInfoDto deviceInfo, int actionType,int type, int requestCode) {
        Intent intent = new Intent(activity, SceneTaskCustomApplianceTaskSettingActivity.class);
        intent.putExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_ADD);
        intent.putExtra(EXTRA_RETURN_RESULT, true);
        intent.putExtra(EXTRA_DEVICE_INFO, deviceInfo);
        intent.putExtra(EXTRA_SCENE_INFO, sceneInfo);
        intent.putExtra(EXTRA_ACTION_TYPE, actionType);
        intent.putExtra(EXTRA_TYPE,type);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens in edit mode; the task type is read from sceneAction, so sceneAction must not be null
     * here.
     */
    public static void launchEdit(Activity activity, SceneInfoEntity sceneInfo, DeviceInfoDto deviceInfo, SceneActionEntity sceneAction, int actionType) {
        Intent intent = new Intent(activity, SceneTaskCustomApplianceTaskSettingActivity.class);
        intent.putExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_EDIT);
        intent.putExtra(EXTRA_SCENE_ACTION, sceneAction);
        intent.putExtra(EXTRA_DEVICE_INFO, deviceInfo);
        intent.putExtra(EXTRA_SCENE_INFO, sceneInfo);
        intent.putExtra(EXTRA_ACTION_TYPE, actionType);
        intent.putExtra(EXTRA_TYPE,sceneAction.getActionType());
        activity.startActivity(intent);
    }

    /**
     * Edit mode combined with result mode, so an edit is handed back through the app manager
     * rather than sent as an update.
     */
    public static void launchEditForResult(Activity activity, SceneInfoEntity sceneInfo, DeviceInfoDto deviceInfo, SceneActionEntity sceneAction, int actionType, int requestCode) {
        Intent intent = new Intent(activity, SceneTaskCustomApplianceTaskSettingActivity.class);
        intent.putExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_EDIT);
        intent.putExtra(EXTRA_SCENE_ACTION, sceneAction);
        intent.putExtra(EXTRA_RETURN_RESULT, true);
        intent.putExtra(EXTRA_DEVICE_INFO, deviceInfo);
        intent.putExtra(EXTRA_SCENE_INFO, sceneInfo);
        intent.putExtra(EXTRA_ACTION_TYPE, actionType);
        intent.putExtra(EXTRA_TYPE,sceneAction.getActionType());
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Intent extras are read first and saved state second, so after recreation each key
        // present in the bundle overrides the launch value.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_DEVICE_INFO)) {
                deviceInfo = intent.getParcelableExtra(EXTRA_DEVICE_INFO);
            }

            if (intent.hasExtra(EXTRA_SCENE_INFO)) {
                sceneInfo = intent.getParcelableExtra(EXTRA_SCENE_INFO);
            }

            if (intent.hasExtra(EXTRA_SCENE_ACTION)) {
                sceneAction = intent.getParcelableExtra(EXTRA_SCENE_ACTION);
            }

            if (intent.hasExtra(EXTRA_VIEW_TYPE)) {
                viewType = intent.getIntExtra(EXTRA_VIEW_TYPE, -1);
            }
            if (intent.hasExtra(EXTRA_ACTION_TYPE)) {
                actionType = intent.getIntExtra(EXTRA_ACTION_TYPE, -1);
            }

            if (intent.hasExtra(EXTRA_TYPE)) {
                type = intent.getIntExtra(EXTRA_TYPE, -1);
            }

            if(intent.hasExtra(EXTRA_RETURN_RESULT)){
                returnResult = intent.getBooleanExtra(EXTRA_RETURN_RESULT,false);
            }

        }

        // keyId is restored only from here; no launcher ever puts EXTRA_KEY_ID into the intent.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(EXTRA_DEVICE_INFO)) {
                deviceInfo = savedInstanceState.getParcelable(EXTRA_DEVICE_INFO);
            }

            if (savedInstanceState.containsKey(EXTRA_SCENE_INFO)) {
                sceneInfo = savedInstanceState.getParcelable(EXTRA_SCENE_INFO);
            }

            if (savedInstanceState.containsKey(EXTRA_SCENE_ACTION)) {
                sceneAction = savedInstanceState.getParcelable(EXTRA_SCENE_ACTION);
            }

            if (savedInstanceState.containsKey(EXTRA_VIEW_TYPE)) {
                viewType = savedInstanceState.getInt(EXTRA_VIEW_TYPE, -1);
            }

            if (savedInstanceState.containsKey(EXTRA_ACTION_TYPE)) {
                actionType = savedInstanceState.getInt(EXTRA_ACTION_TYPE, -1);
            }
            if (savedInstanceState.containsKey(EXTRA_TYPE)) {
                type = savedInstanceState.getInt(EXTRA_TYPE, -1);
            }

            if (savedInstanceState.containsKey(EXTRA_KEY_ID)) {
                keyId = savedInstanceState.getLong(EXTRA_KEY_ID, -1);
            }
        }

        // These four values are required; finishing before setContentView means no view is ever
        // looked up for an incomplete launch.
        if (sceneInfo == null || viewType == -1 || actionType == -1 || type == -1) {
            finish();
            return;
        }

        // Edit mode also needs the action being edited, because the delay and the key come from
        // it.
        if (viewType == VIEW_TYPE_EDIT) {
            if (sceneAction == null) {
                finish();
                return;
            } else if (savedInstanceState == null || !savedInstanceState.containsKey(EXTRA_KEY_ID)) {
                // In edit mode the stored status is the key id; a keyId restored from saved state
                // is kept instead of the action's original value.
                keyId = sceneAction.getStatus();
            }
        }

        setContentView(R.layout.hy_activity_scene_task_custom_appliance_task_setting);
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
        abnormalRootLayout = findViewById(R.id.abnormal_root_ll);
        tipIv = findViewById(R.id.tip_iv);
        tipTv = findViewById(R.id.tip_tv);

        titleTv.setText(R.string.hy_task_set);
        moreBtn.setText(R.string.hy_save);
        // Saving works from keyId or selectedItem and the delay tag, so it depends on the list
        // having loaded when keyId is the only source.
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //编辑的时候
                if(viewType ==VIEW_TYPE_EDIT&& keyId!=-1 && selectedItem==null){
                    // In edit mode the user may save without tapping a row; the row is then found
                    // from keyId, and it stays null if the list has not loaded yet or lacks that
                    // key, which leads to the prompt below.
                    selectedItem = findItemByKeyId(keyId);
                }

                if (selectedItem == null) {

                    showToast("请选择执行动作");
                    return;
                }
                Integer familyId = UserPrefs.instance().getFamilyId();
                // appLiceId holds the scene's id and sceneId holds the appliance id, and they are
                // passed to setSceneId and setApplianceId to match.
                long appLiceId = sceneInfo.getSceneId();
                long sceneId = deviceInfo.applianceInfo.getId();
                // keyId is narrowed to an int for the status field.
                int statusId = selectedItem.key.keyId.intValue();
                // The action name shows the appliance name and the key name on two lines.
                String name = selectedItem.key.applianceName + "\n" + selectedItem.key.keyName;
                // The tag holds the delay in seconds as set by initView or showDelay, so it is
                // never null once onCreate has run.
                Integer time = (Integer) delayTimeTv.getTag();

                SceneActionInfo sceneActionInfo = new SceneActionInfo();
                sceneActionInfo.setFamilyId(familyId);
                sceneActionInfo.setLevel(getActionType()); // the flow, in the level as the other task screens keep it
                sceneActionInfo.setApplianceId((int) sceneId);
                sceneActionInfo.setStatus((int) statusId);

                sceneActionInfo.setSceneId(appLiceId);
                sceneActionInfo.setType(type);
                // 0 marks a new action; the edit paths below set the id again.
                sceneActionInfo.setId(0);
                // Creation time is in Unix seconds, cast to int.
                int currentTime = (int) (System.currentTimeMillis() / 1000);
                sceneActionInfo.setCreateTime(currentTime);
                sceneActionInfo.setDelay(time);

                sceneActionInfo.setName(name);

                // In result mode no request is sent from this screen; the action is stored through
                // the application-wide presenter and the screen closes.
                if(returnResult){
                    if (viewType == VIEW_TYPE_EDIT) {
                        sceneActionInfo.setId(sceneAction.getSceneId());
                    }
                    ValreRixAppManager.instance().getPresenter().putSceneActionInfo(sceneActionInfo);
                    finish();
                    return;
                }

                if (viewType == VIEW_TYPE_ADD) {
                    mPresenter.addSceneAction(sceneActionInfo);
                } else {
                    sceneActionInfo.setId(sceneAction.getSceneId());
                    mPresenter.updateSceneAction(200, sceneActionInfo);
                }


            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Tapping the delay row opens the minutes-and-seconds picker.
        delayTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePicker();
            }
        });
        // The adapter gets the shared items list, and clicks update the selection state held in
        // this activity.
        adapter = new ApplianceKeyAdapter(items);
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {

                // A negative position, such as a row no longer bound, is ignored so that items.get
                // cannot throw.
                if (position < 0) {
                    return;
                }

                // keyId is set before updateSelection so that exactly the rows with that id are
                // flagged, and the full refresh redraws both the old row and the new one.
                selectedItem = items.get(position);
                keyId = selectedItem.key.keyId;
                updateCommandText();
                updateSelection();
                SceneTaskCustomApplianceTaskSettingActivity.this.adapter.notifyDataSetChanged();

            }
        });
        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        listView.addItemDecoration(new CommonBottomDividerDecoration(this, R.color.hy_divider_color, R.dimen.hy_lay_dp_16));

        // initView and updateDeviceInfo write to views, so they must run after the findViewById
        // calls above.
        initView();
        updateDeviceInfo();

        // Both loads use the appliance passed at launch; the key list is requested with the zh_CN
        // locale.
        mPresenter.loadAppliance(deviceInfo.applianceInfo);
        mPresenter.listApplianceModelKeys(deviceInfo.applianceInfo, "zh_CN");
    }

    public int getActionType() {
        return actionType;
    }

    /**
     * Edit mode shows the stored delay of the action. Add mode sets tag 0 and shows zero seconds,
     * so save always reads a non-null Integer.
     */
    private void initView() {

        if (viewType == VIEW_TYPE_EDIT) {
            showDelay(sceneAction.getTime());
        } else {
            delayTimeTv.setTag(0);
            delayTimeTv.setText("0秒");
        }

    }

    /**
     * The picker is seeded from the stored action time in edit mode and from zero otherwise; for
     * example, 125 s splits into 2 minutes and 5 seconds. Only the minute and second fields are
     * read back, so the result is 2*60+5 = 125, which goes to showDelay.
     */
    public void showTimePicker() {
        DeviceUtils.hideKeyboard(this);
        DatePickerDialog dialog = new DatePickerDialog(this, DatePickerDialog.DisplayMode.MINS_SECOND);
        Calendar c = Calendar.getInstance();
        int mins = 0, seconds = 0;

        if (viewType == VIEW_TYPE_EDIT) {
            int timer = sceneAction.getTime();
            mins = timer / 60;
            seconds = timer % 60;
        }

        c.set(Calendar.MINUTE, mins);
        c.set(Calendar.SECOND, seconds);
        dialog.setDate(c.getTime());
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(Date date) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int secs = calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
                showDelay(secs);
            }
        });
        dialog.show();

    }

    /**
     * Only the stored intent is replaced; the fields read in onCreate are not read again here.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Each pending event code is fetched, removed and handled in a fixed order. A handler that
     * finishes the screen does not stop the ones after it, except the device-deletion branch,
     * which returns.
     */
    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // Items are Long scene ids; a match with this scene closes the screen and clears all
        // remaining events.
        CodedResponse codedResponse = getEvent(ProtocolCodes.CODE_105);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.CODE_105);
            for (Object object : codedResponse.items) {
                if (object instanceof Long) {
                    Long sceneId = (Long) object;
                    if (sceneInfo.sceneId == sceneId.longValue()) {
                        finish();
                        clearEvent();
                    }
                }
            }
        }


        codedResponse = getEvent(ProtocolCodes.CODE_212);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.CODE_212);
            onCmdResponse(codedResponse);
        }

        codedResponse = getEvent(ProtocolCodes.CODE_219);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.CODE_219);
            onIdEvent(codedResponse);
        }

        codedResponse = getEvent(ProtocolCodes.CODE_215);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.CODE_215);
            onApplianceDeleted(codedResponse);
        }

        codedResponse = getEvent(ProtocolCodes.CODE_217);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.CODE_217);
            onApplianceInfoChanged(codedResponse);
        }

        // A device deletion whose deviceId matches the bound device closes the screen and returns,
        // which also skips the reload below.
        codedResponse = getEvent(ProtocolCodes.CODE_36);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.CODE_36);
            for (Object o : codedResponse.items) {
                if (o instanceof DeviceDelUpdatedEvent) {
                    DeviceDelUpdatedEvent event = (DeviceDelUpdatedEvent) o;
                    if (deviceInfo.applianceInfo.deviceId != event.deviceId) {
                        continue;
                    }
                    finish();
                    return;
                }
            }
        }

        // If isEmptyEvent reports that events remain, the appliance is loaded again.
        if (!isEmptyEvent()) {
            mPresenter.loadAppliance(deviceInfo.applianceInfo);
        }


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // keyId is saved so that a choice made before recreation survives; in edit mode onCreate
        // then keeps it in place of the action's status.
        outState.putParcelable(EXTRA_DEVICE_INFO, deviceInfo);
        outState.putParcelable(EXTRA_SCENE_INFO, sceneInfo);
        outState.putInt(EXTRA_ACTION_TYPE, actionType);
        // keyId is saved so a choice made before recreation survives; in edit mode onCreate keeps
        // it instead of the action's status.
        outState.putLong(EXTRA_KEY_ID, keyId);

        // sceneAction is written only when present, so in add mode containsKey fails on restore
        // and the field stays null.
        if (sceneAction != null) {
            outState.putParcelable(EXTRA_SCENE_ACTION, sceneAction);
        }

        outState.putInt(EXTRA_VIEW_TYPE, viewType);
        outState.putInt(EXTRA_TYPE, type);

        super.onSaveInstanceState(outState);
    }

    /**
     * The command matches when its value equals this appliance's id and its extra equals
     * selectedIndex, and only then is the command dialog dismissed.
     */
    private void onCmdResponse(CodedResponse event) {
        for (Object object : event.items) {
            if (object instanceof ApplianceEntityHolder) {
                ApplianceEntityHolder holder = (ApplianceEntityHolder) object;
                if (holder.applianceCmd != null && holder.applianceCmd.value == deviceInfo.applianceInfo.id && selectedIndex == holder.applianceCmd.extra) {
                    //cancel controlling
                    cancelCmdDialog();
                }
            }
        }
    }

    /**
     * Each notification for this appliance updates the matching field and then refreshes the name
     * and the room label. A device change (type 2) also reloads the bound device through the
     * presenter.
     */
    private void onApplianceInfoChanged(CodedResponse event) {
        for (Object object : event.items) {
            if (object instanceof ApplianceInfoChangedNotification) {
                ApplianceInfoChangedNotification notification = (ApplianceInfoChangedNotification) object;
                if (deviceInfo.applianceInfo.id == notification.getApplianceId()) {
                    int changeType = notification.getChangeType();
                    // 2: bound device changed, 3: renamed, 1: moved to another room
                    if (changeType == 2) {
                        deviceInfo.applianceInfo.deviceId = notification.getDeviceId();
                        deviceInfo.applianceInfo.subId = notification.getSubId();
                        mPresenter.loadDeviceForAppliance(deviceInfo.applianceInfo);
                    }
                    if (changeType == 3) {
                        deviceInfo.applianceInfo.name = notification.getName();
                    }
                    if (changeType == 1) {
                        deviceInfo.applianceInfo.roomId = notification.getRoomId();
                    }
                    updateDeviceInfo();
                }
            }
        }
    }

    @Override
    public SceneTaskCustomApplianceTaskSettingPresenter createPresenter() {
        return new SceneTaskCustomApplianceTaskSettingPresenter(this);
    }

    /**
     * Every item must be an Integer appliance id, since the unboxing cast throws on anything else.
     * The first id equal to the current appliance closes the screen.
     */
    private void onApplianceDeleted(CodedResponse event) {
        for (Iterator iterator = event.items.iterator(); iterator.hasNext(); ) {
            int id = (Integer) iterator.next();
            ApplianceInfoEntity applianceInfoEntity = deviceInfo.applianceInfo;
            if (applianceInfoEntity == null) {
                continue;
            }
            if (applianceInfoEntity.id == id) {
                finish();
                break;
            }
        }
    }

    private void onIdEvent(CodedResponse event) {
        for (Object object : event.items) {
            if (object instanceof Integer) {
                int status = (Integer) object;
                if (status != 0) {
                    deviceInfo.applianceInfo.getId();
                }
            }
        }
    }

    /**
     * Minutes are shown only when nonzero; for example, 125 gives 2 plus the minute unit, then 5
     * plus the seconds unit, and 45 gives only 45 plus the seconds unit. The tag keeps the total
     * seconds that the save button sends as the delay.
     */
    public void showDelay(int timer) {
        int mins = timer / 60;
        int seconds = timer % 60;
        StringBuilder builder = new StringBuilder();
        if (mins != 0) {
            builder.append(mins).append(getString(R.string.hy_minute));
        }

        builder.append(seconds).append(getString(R.string.hy_millisecond));
        delayTimeTv.setTag(timer);
        delayTimeTv.setText(builder);
    }

    /**
     * The appliance entity is replaced without refreshing the views; call updateDeviceInfo
     * afterwards to show the change.
     */
    public void setApplianceInfo(ApplianceInfoEntity applianceInfoEntity) {
        deviceInfo.applianceInfo = applianceInfoEntity;
    }

    /**
     * Room id 0 means the default room; any other id that the presenter cannot find also falls
     * back to the default-room label.
     */
    public void updateRoomName(long uid, int familyId, int roomId) {
        if (roomId == 0) {
            deviceLocationTv.setText(R.string.hy_default_room);
        } else {
            SortRoomInfoEntity sortRoomInfoEntity = mPresenter.findSortRoom(uid, familyId, roomId);
            if (sortRoomInfoEntity == null) {
                deviceLocationTv.setText(R.string.hy_default_room);
            } else {
                deviceLocationTv.setText(sortRoomInfoEntity.getName());
            }
        }
    }

    /**
     * Shows the appliance name and resolves its room label from the uid, family id and room id
     * stored on the entity.
     */
    public void updateDeviceInfo() {
        deviceNameTv.setText(deviceInfo.applianceInfo.getName());
        updateRoomName(deviceInfo.applianceInfo.getUid(), deviceInfo.applianceInfo.getFamilyId(), deviceInfo.applianceInfo.getRoomId());
    }

    /**
     * The selection flags and command text are recomputed from keyId before the refresh, so a key
     * restored or being edited shows as selected on the first draw. selectedItem is not reset
     * here, so an earlier tap still decides the command text.
     */
    public void setItems(List<CustomKeyItem> items) {
        abnormalRootLayout.setVisibility(View.GONE);
        this.items.clear();
        this.items.addAll(items);
        updateSelection();
        updateCommandText();
        adapter.notifyDataSetChanged();
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Compares each row's key id with keyId by value after unboxing, so every row sharing that id
     * is flagged and none is flagged when keyId is -1.
     */
    public void updateSelection() {
        for (CustomKeyItem keyItem : items) {
            keyItem.selected = (keyItem.key.keyId == keyId);
        }
    }

    /**
     * The command text comes first from the tapped row, then from a lookup of keyId in the list,
     * and otherwise is blank.
     */
    public void updateCommandText() {
        if (selectedItem != null) {
            commandTv.setText(selectedItem.key.keyName);
        } else if (keyId != -1) {
            CustomKeyItem keyItem = findItemByKeyId(keyId);
            if (keyItem != null) {
                commandTv.setText(keyItem.key.keyName);
            } else {
                commandTv.setText("");
            }
        } else {
            commandTv.setText("");
        }
    }

    /**
     * Linear scan returning the first row with that key id, or null when the list is empty or
     * holds no match.
     */
    public CustomKeyItem findItemByKeyId(long key) {
        for (CustomKeyItem item : items) {
            if (item.key.keyId == key) {
                return item;
            }
        }
        return null;
    }

    /**
     * keyId is left as it is, so a later successful setItems can mark the same key again. Tapping
     * the empty view does nothing.
     */
    public void showEmptyView() {
        selectedItem = null;
        items.clear();
        listView.setVisibility(View.GONE);
        abnormalRootLayout.setVisibility(View.VISIBLE);
        abnormalRootLayout.setOnClickListener(null);
        tipIv.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipTv.setText("暂没有按键");
    }

    /**
     * Same reset as the empty view, but tapping the tip area requests the key list again with the
     * same locale.
     */
    public void showLoadError() {
        selectedItem = null;
        items.clear();
        listView.setVisibility(View.GONE);
        abnormalRootLayout.setVisibility(View.VISIBLE);
        abnormalRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.listApplianceModelKeys(deviceInfo.applianceInfo, "zh_CN");
            }
        });
        tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTv.setText(R.string.hy_load_data_failure);
    }
}
