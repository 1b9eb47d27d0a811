/*
 * Shows and controls one light group through a dimming bar, an arc bar and an on/off button. The
 * group entity arrives as a parcelable intent extra or from saved state. onCreate binds the views,
 * injects the DAOs, hooks the listeners and then asks the presenter to loadGroupInfo. User actions
 * go out through sendGroupCommand with the uid, the group, a value and a mode, each only after a
 * local check that the group has bound devices. Incoming changes are queued as coded events and
 * applied in onResumeUpdate, which edits the shared groupInfo and redraws through updateHeader and
 * updateBrightnessView.
 */
package com.valrerix.smarthome.ui.groups;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.gmodel.dao.GroupDeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GroupInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.entity.GroupDeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.groups.GroupCwControlPresenter;
import com.valrerix.smarthome.socket.entity.nano.GroupInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.GroupStatusChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.GroupValueChangedNotification;
import com.valrerix.smarthome.ui.device.DeviceManagerActivity;
import com.valrerix.smarthome.ui.widget.view.ArcSeekBar;
import com.valrerix.smarthome.ui.widget.view.DimmingSeekBar1;

import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.ApplianceEntityHolder;
import app.prefs.UserPrefs;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * groupInfo is the one copy of group state: the listeners read it and the event handlers change
 * it, so every redraw shows the latest notification.
 */
public class GroupCwControlActivity extends AuthBaseActivity<GroupCwControlPresenter> {

    /**
     * Serves as the key for the launch intent extra and for the saved-instance bundle, so a
     * recreated screen restores the same group.
     */
    public static final String EXTRA_GROUP_INFO = "Group_info_Entity";
    public static final int MIN_PROGRESS = 0;
    public static final int MAX_PROGRESS = 100;
    public static final int MODE_ONE = 1;

    public ImageButton backButton;
    public TextView nameText;
    public TextView roomText;
    public ImageView moreButton;

    public LinearLayout rootLayout;
    public TextView valueText;
    public DimmingSeekBar1 dimmingSeekBar;
    public ArcSeekBar arcSeekBar;
    public TextView statusText;
    public ImageView openCloseButton;
    public FrameLayout openCloseLayout;
    public TextView warmText;
    public TextView coolText;

    public int currentMode = 0;
    public ArrayList<SceneInfoEntity> sceneList = new ArrayList<>();

    @Inject
    public GroupInfoEntityDao groupInfoDao;
    @Inject
    public SortRoomInfoEntityDao sortRoomInfoDao;

    /**
     * Filled from the intent or saved state in onCreate; every handler and redraw dereferences it,
     * so it must be non-null before any listener fires.
     */
    public GroupInfoEntity groupInfo;

    /**
     * The entity travels as a parcelable extra under EXTRA_GROUP_INFO, which onCreate reads back.
     */
    public static void start(Activity from, GroupInfoEntity info) {
        Intent intent = new Intent(from, GroupCwControlActivity.class);
        intent.putExtra(EXTRA_GROUP_INFO, info);

        from.startActivity(intent);
    }

    @Override
    public GroupCwControlPresenter createPresenter() {
        return new GroupCwControlPresenter(this);
    }

    public void setGroupInfo(GroupInfoEntity groupInfo) {
        this.groupInfo = groupInfo;
    }

    public SortRoomInfoEntityDao getSortRoomInfoDao() {
        return sortRoomInfoDao;
    }

    /**
     * The name comes straight from groupInfo. The room label is looked up by home id, type and
     * room count through the app-wide presenter, and it keeps its old text when that lookup
     * returns null.
     */
    public void updateHeader() {
        nameText.setText(groupInfo.groupName);
        SortRoomInfoEntity roomInfo = ValreRixAppManager.instance().getPresenter().getSortRoomInfo(groupInfo.getHomeId(),
                groupInfo.getType(), groupInfo.getRoomCount());
        if (roomInfo != null) {
            roomText.setText(roomInfo.getName());
        }
    }

    /**
     * The group counts as off when sceneCount is 0 or startTime is 0. The dimming bar takes
     * startTime when that is 0, so it shows 0, and takes endTime otherwise. For example, startTime
     * 5, endTime 70 and sceneCount 1 give progress 70, the label "70%" and the on state.
     */
    public void updateBrightnessView() {
        boolean isOff = false;

        if (groupInfo.getSceneCount() == 0) {
            isOff = true;
        } else {
            if (groupInfo.startTime == 0) {
                isOff = true;
            }
        }
        if (groupInfo.startTime == 0) {
            int startTime = (int) groupInfo.getStartTime();
            dimmingSeekBar.setProgress(startTime);
        } else {
            int endTime = (int) groupInfo.getEndTime();
            dimmingSeekBar.setProgress(endTime);
        }
        // With modifyTime above 50, changeColor "1" selects color 2 and any other value selects 1;
        // at 50 or below the mapping is reversed, so modifyTime exactly 50 with "1" gives color 1.
        if (groupInfo.getModifyTime() > 50) {
            if (UserPrefs.getInstance().getChangeColor().equals("1")) {
                dimmingSeekBar.setProgressCwColor(2);
            } else
                dimmingSeekBar.setProgressCwColor(1);

        } else {
            if (UserPrefs.getInstance().getChangeColor().equals("1")) {
                dimmingSeekBar.setProgressCwColor(1);
            } else
                dimmingSeekBar.setProgressCwColor(2);
        }
        if (isOff) {
            updatePowerView(false);
        } else {
            updatePowerView(true);
        }
        // The arc bar shows modifyTime directly, cast to int.
        arcSeekBar.setProgress((int) groupInfo.getModifyTime());
        valueText.setText(dimmingSeekBar.getProgress() + "%");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The intent extra is read first, and a saved bundle overrides it when present, so the
        // state written in onSaveInstanceState wins after recreation.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_GROUP_INFO)) {
                groupInfo = intent.getParcelableExtra(EXTRA_GROUP_INFO);
            }
        }
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(EXTRA_GROUP_INFO)) {
                groupInfo = savedInstanceState.getParcelable(EXTRA_GROUP_INFO);
            }
        }
        if (groupInfo == null) {
            finish();
            return;
        }

        setContentView(R.layout.hy_activity_group_cw_control);
        initStatusBarColor();

        backButton = findViewById(R.id.back_btn);
        nameText = findViewById(R.id.name_tv);
        roomText = findViewById(R.id.room_tv);
        moreButton = findViewById(R.id.more_btn);
        rootLayout = findViewById(R.id.root_ll);
        valueText = findViewById(R.id.value_tv);
        dimmingSeekBar = findViewById(R.id.my_seekbar);
        arcSeekBar = findViewById(R.id.arc_seek_bar);
        statusText = findViewById(R.id.status_tv);
        openCloseButton = findViewById(R.id.open_close_btn);
        openCloseLayout = findViewById(R.id.open_close_fl);
        warmText = (TextView) findViewById(R.id.cold_hot_tv1);
        coolText = (TextView) findViewById(R.id.cold_hot_tv2);

        // Injection fills groupInfoDao and sortRoomInfoDao from the app component; it runs after
        // the view lookups and before the listeners or loadGroupInfo can use the activity.
        DaggerAppComponent
                .newBuilder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens group settings with the same in-memory groupInfo object.
                GroupSettingActivity.launch(GroupCwControlActivity.this, groupInfo);
            }
        });

        openCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A sceneCount or startTime of 0 is what updateBrightnessView draws as off, so a tap
                // then sends 1 as the last argument, and otherwise 0; the value argument is always 0.
                Long uid = UserPrefs.getInstance().getUid();
                boolean hasDevice = hasBoundDevices();
                if (hasDevice) {
                    boolean isOpen = false;
                    if (groupInfo.getSceneCount() == 0 || groupInfo.startTime == 0) {
                        isOpen = true;
                    }
                    mPresenter.sendGroupCommand(uid, groupInfo,
                            0, isOpen ? 1 : 0);
                } else {
                    // Without bound devices no command is sent; instead an ApplianceEntityHolder
                    // naming DeviceManagerActivity and this group is posted on the default
                    // EventBus, followed by the toast.
                    EventBus.getDefault().post(new ApplianceEntityHolder(DeviceManagerActivity.class, groupInfo));
                    showToast("该群组未添加设备");
                }
            }
        });
        // Each progress change sends the new value with mode 2. Unlike the toggle, a group without
        // devices only gets the toast here.
        dimmingSeekBar.setOnProgressChangedListener(new DimmingSeekBar1.OnProgressChangedListener() {
            @Override
            public void onProgressChange(int progress) {
                int isOpen;
                if (groupInfo.endTime < 100) {
                    isOpen = -1;
                } else if (groupInfo.endTime == 100) {
                    isOpen = 0;
                } else {
                    isOpen = 1;
                }
                boolean hasDevice = hasBoundDevices();
                if (hasDevice) {
                    mPresenter.sendGroupCommand(UserPrefs.getInstance().getUid(), groupInfo,
                            progress, 2);
                } else {
                    showToast("该群组未添加设备");
                }
            }
        });

        arcSeekBar.setOnProgressChangeListener(new ArcSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(ArcSeekBar seekbar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(ArcSeekBar seekbar) {
            }

            // The arc position is sent only when the touch ends, with mode 3, so a drag produces
            // one command per release rather than one per step.
            @Override
            public void onStopTrackingTouch(ArcSeekBar seekbar) {
                int group_progress = seekbar.getProgress();
                Log.i("aaa", "cw group progress---" + group_progress);

                boolean hasDevice = hasBoundDevices();
                if (hasDevice) {
                    mPresenter.sendGroupCommand(UserPrefs.getInstance().getUid(), groupInfo,
                            group_progress, 3);
                } else {
                    showToast("该群组未添加设备");
                }
            }
        });
        // This runs last so the views and listeners exist before the presenter starts work on the
        // group.
        mPresenter.loadGroupInfo(groupInfo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // changeColor "1" puts warm on the first label and cool on the second, "2" swaps them, and
        // any other value leaves both labels untouched. The arc bar receives the raw preference in
        // every case.
        String changeColor = UserPrefs.getInstance().getChangeColor();
        if (changeColor.equals("1")) {
            warmText.setText("暖色");
            coolText.setText("冷色");
        } else {
            if (changeColor.equals("2")) {
                coolText.setText("暖色");
                warmText.setText("冷色");
            }
        }
        arcSeekBar.setColor(changeColor);
    }

    /**
     * Drains the coded events queued while the screen was away. Each known code is removed before
     * it is handled so it is not processed twice, and CODE_223 is simply discarded.
     */
    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        CodedResponse event = getEvent(ProtocolCodes.CODE_223);
        if (event != null) {
            removeEvent(ProtocolCodes.CODE_223);
        }

        CodedResponse event2 = getEvent(ProtocolCodes.CODE_121);
        if (event2 != null) {
            removeEvent(ProtocolCodes.CODE_121);
            // Only GroupInfoChangedNotification items for this group id are applied. Their data is
            // merged into groupInfo, and only the header is redrawn.
            for (Object notification : event2.items) {
                if (notification instanceof GroupInfoChangedNotification) {
                    GroupInfoChangedNotification changedNotification = (GroupInfoChangedNotification) notification;
                    if (changedNotification.groupInfo.getGroupId() == groupInfo.getGroupId()) {
                        groupInfo.update(changedNotification.groupInfo.getData());
                        updateHeader();
                    }
                }
            }
        }
        CodedResponse event3 = getEvent(ProtocolCodes.CODE_120);
        if (event3 != null) {
            removeEvent(ProtocolCodes.CODE_120);
            // Items under this code are bare Long group ids. A match closes the screen and clears
            // every queued event.
            for (Object item : event3.items) {
                if (item instanceof Long) {
                    long groupId = (Long) item;
                    if (groupInfo.groupId == groupId) {
                        finish();
                        clearEvent();
                    }
                }
            }
        }
        CodedResponse event4 = getEvent(ProtocolCodes.CODE_124);
        if (event4 != null) {
            removeEvent(ProtocolCodes.CODE_124);
            // The value type decides which field getValueId is written to: 0 startTime, 1 endTime,
            // 2 modifyTime, 3 sceneCount; any other type changes nothing but still redraws. For
            // example, type 1 with value 40 sets endTime to 40, and with a nonzero startTime the
            // dimming bar then shows 40%.
            for (Object item : event4.items) {
                if (item instanceof GroupValueChangedNotification) {
                    GroupValueChangedNotification notification = (GroupValueChangedNotification) item;
                    if (notification.getGroupId() == groupInfo.getGroupId()) {
                        if (notification.getValueType() == 0) {
                            groupInfo.setStartTime(notification.getValueId());
                        } else if (notification.getValueType() == 1) {
                            groupInfo.setEndTime(notification.getValueId());
                        } else if (notification.getValueType() == 2) {
                            groupInfo.setModifyTime(notification.getValueId());
                        } else if (notification.getValueType() == 3) {
                            groupInfo.setSceneCount(notification.getValueId());
                        }
                        updateBrightnessView();
                    }
                }
            }
        }
        CodedResponse event5 = getEvent(ProtocolCodes.CODE_125);
        if (event5 != null) {
            removeEvent(ProtocolCodes.CODE_125);
            for (Object item : event5.items) {
                // An item matches when its getTimestamp equals the group id; its getStatus is then
                // stored in sceneCount, so a status of 0 redraws the group as off.
                if (item instanceof GroupStatusChangedNotification) {
                    GroupStatusChangedNotification notification = (GroupStatusChangedNotification) item;
                    if (notification.getTimestamp() == (groupInfo.getGroupId())) {
                        groupInfo.setSceneCount(notification.getStatus());
                        updateBrightnessView();
                    }
                }
            }
        }
        // While online, a pending CODE_15 entry is removed from this activity's network-task
        // events.
        if(isNetworkConnected()){
            SparseArray<CodedResponse> events = getNetWorkTaskEvent(GroupCwControlActivity.class);
            if(events != null && events.size() > 0){
                if(events.get(ProtocolCodes.CODE_15.shortValue()) != null){
                    events.remove(ProtocolCodes.CODE_15.shortValue());
                }
            }
        }
        // Any codes not handled above are dropped as well.
        if (!isEmptyEvent()) {
            clearEvent();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // This is stored before super so the bundle carries the current groupInfo, including
        // changes from notifications; it is skipped when null.
        if (groupInfo != null)
            outState.putParcelable(EXTRA_GROUP_INFO, groupInfo);
        super.onSaveInstanceState(outState);
    }

    /**
     * Only the status text, the button icon and its background change; the slider values are left
     * to the caller.
     */
    private void updatePowerView(boolean isOpen) {
        if (isOpen) {
            statusText.setText(R.string.hy_device_on_status);
            openCloseButton.setImageResource(R.drawable.hy_light_off_on_icon_open);
            openCloseLayout.setBackgroundResource(R.drawable.hy_light_off_on_icon_open_bg);
        } else {
            statusText.setText(R.string.hy_device_off_status);
            openCloseButton.setImageResource(R.drawable.hy_light_off_on_icon_normal1);
            openCloseLayout.setBackgroundResource(R.drawable.hy_light_off_on_icon_normal_bg);
        }
    }

    /**
     * Matches uid to groupInfo.homeId, groupId to the group id and familyId to groupInfo.type. It
     * returns true when at least one row exists and false on an empty or null list.
     */
    private boolean hasBoundDevices() {
        List<GroupDeviceInfoEntity> infoEntities = ValreRixAppManager.instance().getAppComponent().getGroupDeviceInfoEntityDao()
                .queryBuilder()
                .where(GroupDeviceInfoEntityDao.Properties.uid.eq(groupInfo.homeId)
                        , GroupDeviceInfoEntityDao.Properties.groupId.eq(groupInfo.getGroupId())
                        , GroupDeviceInfoEntityDao.Properties.familyId.eq(groupInfo.type)).list();
        return infoEntities != null && infoEntities.size() > 0;
    }

    /**
     * 定位数值浮标到合适位置
     */
    public void positionValueLabel(SeekBar seekBar, TextView valueText, int mProgress) {
        // Writes the formatted percentage into the label and sets its leftMargin so it follows the
        // thumb. xPos scales progress to pixels. Below half the text width the margin is 0, past
        // the right end the label's right side is put at xPos, and otherwise the label is centred.
        // For example, with width 300, max 100 and a 40 px text, progress 5 gives 0, 50 gives 130
        // and 95 gives 245, each plus the 8dp dimension.
        int measuredWidth = seekBar.getMeasuredWidth();
        String text = valueText.getResources().getString(R.string.hy_percent_placeholder, mProgress);

        valueText.setText(text);
        float measureText = valueText.getPaint().measureText(text);
        float textWidth = 1f * measureText / 2;
        float seekBarWidth = 1f * measuredWidth;
        int xPos = (int) ((seekBarWidth / seekBar.getMax()) * mProgress);

        int offset = 0;
        if (xPos < textWidth) {
            offset = 0;
        } else {
            if (xPos + measureText > seekBarWidth) {
                offset = (int) (xPos - measureText);
            } else {
                offset = (int) (xPos - measureText / 2);
            }
        }
        offset = offset + valueText.getResources().getDimensionPixelOffset(R.dimen.hy_lay_dp_8);
        // The label's layout params must be MarginLayoutParams or the cast throws. An unmeasured
        // seek bar has width 0, so every progress lands at the left offset.
        ViewGroup.MarginLayoutParams mLayoutParams = (ViewGroup.MarginLayoutParams) valueText.getLayoutParams();
        mLayoutParams.leftMargin = offset;
        valueText.setLayoutParams(mLayoutParams);
    }

}
