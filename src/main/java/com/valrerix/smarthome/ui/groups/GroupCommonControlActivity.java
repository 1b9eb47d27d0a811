/*
 * Shows one group's name, room and on/off state, and lets the user switch the group. onCreate
 * takes the group from the launching Intent or from saved state, binds the views, injects the
 * DAOs, wires the buttons and asks the presenter to load the group. The shared groupInfo object
 * holds the screen's state. The switch button reads sceneCount and startTime from it to choose the
 * command, and onResumeUpdate writes pushed notification values into it before redrawing through
 * refreshState or updateNameAndRoom.
 */
package com.valrerix.smarthome.ui.groups;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.valrerix.smarthome.presenter.groups.GroupCommonControlPresenter;
import com.valrerix.smarthome.socket.entity.nano.GroupInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.GroupStatusChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.GroupValueChangedNotification;
import com.valrerix.smarthome.ui.device.DeviceManagerActivity;

import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.ApplianceEntityHolder;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;
import app.prefs.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * 群组控制界面：显示群组名称与所在房间，控制群组开关
 */

public class GroupCommonControlActivity extends AuthBaseActivity<GroupCommonControlPresenter> {

    /**
     * Key used both for the launch Intent in start and for the saved-instance Bundle, so onCreate
     * reads either source under the same name.
     */
    public static final String EXTRA_GROUP_INFO = "Group_info_Entity";
    /**
     * 当前群组
     */
    public GroupInfoEntity groupInfo;

    public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;
    public static final int MAX_PERCENT = 100;
    public int mode = STATE_OFF;
    /**
     * 情景列表
     */
    public ArrayList<SceneInfoEntity> scenes = new ArrayList<>();

    public boolean dirty = false;
    public ImageButton backButton;
    public TextView nameTextView;//群组名称
    public TextView roomTextView;//群组所在房间
    public ImageView moreButton;//更多按钮
    public ImageView lightImageView;//灯图片
    public TextView statusTextView;//开关状态
    public ImageView openCloseButton;//开关按钮
    public FrameLayout openCloseLayout;//开关界面

    /**
     * Filled by the Dagger inject call in onCreate and null until then, so code that runs before
     * that call cannot use these DAOs.
     */
    @Inject
    public GroupInfoEntityDao groupInfoEntityDao;
    @Inject
    public SortRoomInfoEntityDao sortRoomInfoEntityDao;

    /**
     * Returns true when the group-device table has at least one row where uid equals
     * groupInfo.homeId, groupId equals the group id and familyId equals groupInfo.type. The
     * greenDAO list() call runs synchronously on the calling thread, which is the UI thread when a
     * click handler calls it. groupInfo must be non-null.
     */
    private boolean hasGroupDevices() {
        List<GroupDeviceInfoEntity> temp = ValreRixAppManager.instance().getAppComponent().groupDeviceInfoEntityDao()
                .queryBuilder()
                .where(GroupDeviceInfoEntityDao.Properties.uid.eq(groupInfo.homeId),
                        GroupDeviceInfoEntityDao.Properties.groupId.eq(groupInfo.getGroupId()),
                        GroupDeviceInfoEntityDao.Properties.familyId.eq(groupInfo.type))
                .list();
        if (temp == null || temp.size() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Switches all four power views together so they cannot disagree: the status text, the light
     * image's selected state, the button icon and the layout background.
     */
    private void updatePowerUi(boolean open) {
        if (open) {
            statusTextView.setText(R.string.hy_device_on_status);
            lightImageView.setSelected(true);
            openCloseButton.setImageResource(R.drawable.hy_light_off_on_icon_open);
            openCloseLayout.setBackgroundResource(R.drawable.hy_light_off_on_icon_open_bg);
        } else {
            lightImageView.setSelected(false);
            statusTextView.setText(R.string.hy_device_off_status);
            openCloseButton.setImageResource(R.drawable.hy_light_off_on_icon_normal1);
            openCloseLayout.setBackgroundResource(R.drawable.hy_light_off_on_icon_normal_bg);
        }
    }

    public SortRoomInfoEntityDao getSortRoomDao() {
        return sortRoomInfoEntityDao;
    }

    /**
     * After setting the name, looks up the room by home id, type and roomCount. When no room
     * matches, the room label keeps whatever text it already had.
     */
    public void updateNameAndRoom() {
        nameTextView.setText(groupInfo.groupName);
        SortRoomInfoEntity roomInfoEntity = ValreRixAppManager.instance().getPresenter().getSortRoomInfo(groupInfo.getHomeId(), groupInfo.getType(), groupInfo.getRoomCount());
        if (roomInfoEntity != null) {
            roomTextView.setText(roomInfoEntity.getName());
        }
    }

    /**
     * The group counts as on only when both sceneCount and startTime are non-zero. For example,
     * sceneCount 1 with startTime 0 draws off.
     */
    public void refreshState() {
        // 更新开关背景
        if (groupInfo.sceneCount == 0 || groupInfo.startTime == 0) {
            updatePowerUi(false);
        } else {
            updatePowerUi(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* 接收Activity传过来的Intent对象 */
        Intent intent = getIntent();

        /* 接收Intent对象中附加的数据 */
        if (intent != null && intent.hasExtra(EXTRA_GROUP_INFO)) {
            // The Intent extra is read first and the saved Bundle second. After a recreation the
            // saved copy wins, and it includes values written by earlier notifications.
            groupInfo = intent.getParcelableExtra(EXTRA_GROUP_INFO);
        }

        // restore value
        if (savedInstanceState != null
                && savedInstanceState.containsKey(EXTRA_GROUP_INFO)) {
            groupInfo = savedInstanceState.getParcelable(EXTRA_GROUP_INFO);
        }

        // Returning here, before setContentView, leaves every view field null and skips the rest
        // of onCreate.
        if (groupInfo == null) {
            finish();
            return;
        }
        setContentView(R.layout.hy_activity_group_control_common);
        initStatusBarColor();

        backButton = (ImageButton) findViewById(R.id.back_btn);
        nameTextView = (TextView) findViewById(R.id.name_tv);
        roomTextView = (TextView) findViewById(R.id.room_tv);
        moreButton = (ImageView) findViewById(R.id.more_btn);
        lightImageView = (ImageView) findViewById(R.id.light_iv);
        statusTextView = (TextView) findViewById(R.id.status_tv);
        openCloseButton = (ImageView) findViewById(R.id.open_close_btn);
        openCloseLayout = (FrameLayout) findViewById(R.id.open_close_fl);

        // Runs after the views are bound; the injected DAOs are usable only from here on.
        DaggerAppComponent.newBuilder()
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
                // 跳转到更多设置界面
                GroupSettingActivity.launch(GroupCommonControlActivity.this, groupInfo);
            }
        });

        // 开关按钮
        openCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Long uid = UserPrefs.getInstance().getUid();
                if (hasGroupDevices()) {// 群组拥有设备
                    int switchInt;
                    // sceneCount or startTime 0 is treated as off, so the command asks for the
                    // opposite state: 1 when currently off, otherwise 0.
                    if (groupInfo.sceneCount == 0 || groupInfo.startTime == 0) {
                        switchInt = 1;
                    } else {
                        switchInt = 0;
                    }
                    // Passes value 0 and the chosen switchInt to the presenter; the views are not
                    // changed at this point.
                    mPresenter.controlGroup(uid, groupInfo, 0, switchInt);
                } else {
                    // 未添加设备，进入设备管理界面
                    EventBus.getDefault().post(new ApplianceEntityHolder(DeviceManagerActivity.class, groupInfo));
                    showToast("该群组未添加设备");
                }

            }
        });

        // 重新加载数据
        mPresenter.loadGroupInfo(groupInfo);
    }

    /**
     * Each known code is fetched with getEvent and removed at once, so it is handled only once.
     * Its items then update groupInfo and the views. CODE_223 is removed without any handling.
     */
    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();

        if (getEvent(ProtocolCodes.CODE_223) != null) {
            removeEvent(ProtocolCodes.CODE_223);
        }

        // 群组更改（名称更改）
        CodedResponse eventGroupInfoChanged = getEvent(ProtocolCodes.CODE_121);
        if (eventGroupInfoChanged != null) {
            removeEvent(ProtocolCodes.CODE_121);
            for (Object item : eventGroupInfoChanged.items) {
                if (item instanceof GroupInfoChangedNotification) {
                    GroupInfoChangedNotification notification = (GroupInfoChangedNotification) item;
                    // Items in the same batch that belong to other groups are skipped.
                    if (notification.groupInfo.getGroupId() == groupInfo.getGroupId()) {
                        // 更新群组名
                        groupInfo.setGroupName(notification.groupInfo.getName());
                        updateNameAndRoom();
                    }
                }
            }
        }

        // 群组删除
        CodedResponse eventGroupDeleted = getEvent(ProtocolCodes.CODE_120);
        if (eventGroupDeleted != null) {
            removeEvent(ProtocolCodes.CODE_120);
            for (Object item : eventGroupDeleted.items) {
                // Deleted ids arrive as Long items, and the instanceof check guards the cast and
                // unboxing. On a match the activity finishes and clearEvent drops everything still
                // queued.
                if (item instanceof Long && groupInfo.groupId == (Long) item) {
                    finish();
                    clearEvent();
                }
            }
        }

        // 群组开关灯通知
        CodedResponse eventGroupValueChanged = getEvent(ProtocolCodes.CODE_124);
        if (eventGroupValueChanged != null) {
            removeEvent(ProtocolCodes.CODE_124);
            for (Object item : eventGroupValueChanged.items) {
                if (item instanceof GroupValueChangedNotification) {
                    GroupValueChangedNotification notification = (GroupValueChangedNotification) item;
                    if (notification.getGroupId() == groupInfo.getGroupId()) {
                        // valueType selects the field: 0 startTime, 1 endTime, 2 modifyTime, 3
                        // sceneCount. Any other type changes nothing but still redraws. For
                        // example, type 3 with valueId 0 makes refreshState show off.
                        if (notification.getValueType() == 0) {
                            groupInfo.setStartTime(notification.getValueId());
                        } else if (notification.getValueType() == 1) {
                            groupInfo.setEndTime(notification.getValueId());
                        } else if (notification.getValueType() == 2) {
                            groupInfo.setModifyTime(notification.getValueId());
                        } else if (notification.getValueType() == 3) {
                            groupInfo.setSceneCount(notification.getValueId());
                        }
                        refreshState();
                    }
                }
            }
        }

        // 群组状态变化通知
        CodedResponse eventGroupStatusChanged = getEvent(ProtocolCodes.CODE_125);
        if (eventGroupStatusChanged != null) {
            removeEvent(ProtocolCodes.CODE_125);
            for (Object item : eventGroupStatusChanged.items) {
                if (item instanceof GroupStatusChangedNotification) {
                    GroupStatusChangedNotification notification = (GroupStatusChangedNotification) item;
                    // The notification's getTimestamp value is compared with the group id, and its
                    // status is stored in sceneCount, so status 0 reads as off in refreshState.
                    if (notification.getTimestamp() == groupInfo.getGroupId()) {
                        // 保存开关状态
                        groupInfo.setSceneCount(notification.getStatus());
                        refreshState();
                    }
                }
            }
        }

        // 网络连接成功
        if (isNetworkConnected()) {
            // Once the network is connected, a pending CODE_15 task queued for this screen is
            // removed.
            SparseArray<CodedResponse> taskEvent = getNetWorkTaskEvent(GroupCommonControlActivity.class);
            if (taskEvent != null && taskEvent.size() > 0) {
                if (taskEvent.get(ProtocolCodes.CODE_15.shortValue()) != null) {
                    taskEvent.remove(ProtocolCodes.CODE_15.shortValue());
                }
            }
        }

        // Anything still queued, including codes this screen does not handle, is cleared so it is
        // not processed on the next resume.
        if (!isEmptyEvent()) {
            clearEvent();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // save value
        if (this.groupInfo != null) {
            // Saved under the key onCreate checks, so a recreated activity gets back the current
            // group, including values changed by notifications.
            outState.putParcelable(EXTRA_GROUP_INFO, this.groupInfo);
        }
        super.onSaveInstanceState(outState);
    }


    @Override
    public GroupCommonControlPresenter createPresenter() {
        return new GroupCommonControlPresenter(this);
    }

    /**
     * Moves the percent label over the thumb by setting its left margin. The thumb's x is width /
     * max * p, truncated to an integer. If x is below half the text width, the margin is 0. If x
     * plus the text width passes the bar, the label shifts left by its full width; otherwise it
     * shifts by half to centre it. A fixed 8dp offset is then added. Example: width 600, max 100,
     * p 50 and text width 40 give x 300 and margin 280 plus 8dp. The bar must already be measured,
     * and the label's params must be MarginLayoutParams.
     */
    public void positionValueLabel(SeekBar seekBar, TextView widget, int p) {
        // 百分比 Label 显示，需要跟 SeekBar 的滑动位置成比例
        int rangWidth = seekBar.getMeasuredWidth();
        String percent = widget.getResources().getString(R.string.hy_percent_placeholder, p);
        widget.setText(percent);
        float textWidth = widget.getPaint().measureText(percent);
        float progressInpixel = (int) (rangWidth * 1.0f / seekBar.getMax() * p);
        int leftMargin = (int) (progressInpixel < (1.0f * textWidth / 2) ? 0
                : (progressInpixel - (progressInpixel + textWidth > rangWidth ? textWidth : textWidth / 2)));
        leftMargin += widget.getResources().getDimensionPixelOffset(
                R.dimen.hy_lay_dp_8);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) widget.getLayoutParams();
        params.leftMargin = leftMargin;
        widget.setLayoutParams(params);
    }

    /**
     * Only replaces the reference; the views change when refreshState or updateNameAndRoom next
     * runs.
     */
    public void setGroupInfo(GroupInfoEntity groupInfo) {
        this.groupInfo = groupInfo;
    }

    /**
     * 启动群组控制界面
     */
    public static void start(Activity context, GroupInfoEntity groupInfo) {
        // Puts the group as a Parcelable extra, which onCreate reads back with getParcelableExtra.
        Intent intent = new Intent(context, GroupCommonControlActivity.class);
        intent.putExtra(EXTRA_GROUP_INFO, groupInfo);
        context.startActivity(intent);
    }
}
