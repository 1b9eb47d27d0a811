/*
 * Shows one group's name, room and on/off state, plus a brightness bar for dimmable groups, and
 * sends switch and dimming commands through the presenter. onCreate takes the group from the
 * launching Intent or from saved state, binds the views, shows the dimming layer when subCount is
 * 2, injects the DAOs, wires the switch button and seek bar, and asks the presenter to load the
 * group. groupInfo is the shared state. The click handlers read it to build commands,
 * onResumeUpdate writes notification values into it, and refreshState redraws the power views, the
 * bar and the percent label from it. The userDragging flag decides whether refreshState may move
 * the bar.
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
import com.valrerix.smarthome.presenter.groups.GroupControlPresenter;
import com.valrerix.smarthome.socket.entity.nano.GroupInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.GroupStatusChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.GroupValueChangedNotification;
import com.valrerix.smarthome.ui.device.DeviceManagerActivity;
import com.valrerix.smarthome.ui.widget.view.DimmingSeekBar1;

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
 * 群组控制界面，支持开关与调光
 */

public class GroupControlActivity extends AuthBaseActivity<GroupControlPresenter> {

    /**
     * Key shared by the launch Intent in start and the saved-instance Bundle, so onCreate reads
     * both under one name.
     */
    public static final String EXTRA_GROUP_INFO = "Group_info_Entity";
    /**
     * Set by the Dagger inject call in onCreate; both DAO fields are null before that call.
     */
    @Inject
    public GroupInfoEntityDao groupInfoEntityDao;
    @Inject
    public SortRoomInfoEntityDao sortRoomInfoEntityDao;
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
    /**
     * 用户是否正在拖动滑动条
     */
    public boolean userDragging = false;

    public ImageButton backButton;
    public TextView nameTextView;//群组名称
    public TextView roomTextView;//群组所在房间
    public ImageView moreButton;//更多按钮
    public ImageView lightImageView;//灯图片
    public TextView valueTextView;//百分比
    public DimmingSeekBar1 dimmingSeekBar;//调光控制条（滑动条）
    public TextView statusTextView;//开关状态
    public ImageView openCloseButton;//开关按钮
    public FrameLayout openCloseLayout;//开关界面
    public LinearLayout dimmingLayout;//调光层
    /**
     * Returns true if the group-device table has at least one row matching uid = groupInfo.homeId,
     * groupId = the group id and familyId = groupInfo.type. The greenDAO list() call runs
     * synchronously on the calling thread, which is the UI thread for both the button and the seek
     * bar callbacks.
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

    public SortRoomInfoEntityDao getSortRoomDao() {
        return sortRoomInfoEntityDao;
    }

    /**
     * Always sets the name. The room label changes only when a room is found for the home id, type
     * and roomCount; otherwise it keeps its old text.
     */
    public void updateNameAndRoom() {
        nameTextView.setText(groupInfo.groupName);
        SortRoomInfoEntity roomInfoEntity = ValreRixAppManager.instance().getPresenter().getSortRoomInfo(groupInfo.getHomeId(), groupInfo.getType(), groupInfo.getRoomCount());
        if (roomInfoEntity != null) {
            roomTextView.setText(roomInfoEntity.getName());
        }
    }

    /**
     * For subCount 1, only the power views are redrawn, and they show on only when sceneCount and
     * startTime are both non-zero. For other types, switchInt uses 1 for off and 0 for on. While
     * the user is not dragging, the bar and the power views are updated. The percent label is
     * always rewritten from the bar's current progress. Example: sceneCount 3, startTime 5 and
     * endTime 80 give switchInt 0, progress 80, the on views and the label 80%.
     */
    public void refreshState() {
        if (groupInfo.getSubCount() == 1) {
            // 更新开关背景
            if (groupInfo.sceneCount == 0 || groupInfo.startTime == 0) {
                updatePowerUi(false);
            } else {
                updatePowerUi(true);
            }
        } else {
            // 更新开关背景（1：关，0：开）
            int switchInt;
            if (groupInfo.getSceneCount() == 0 || groupInfo.startTime == 0) {
                switchInt = 1;
            } else {
                switchInt = 0;
            }
            if (!userDragging) {
                // 更新调光光照强度
                if (groupInfo.startTime == 0) {
                    // startTime is 0 in this branch, so the bar is set to 0.
                    dimmingSeekBar.setProgress((int) groupInfo.getStartTime());
                } else {
                    // The long endTime is cast to int before it goes to setProgress.
                    dimmingSeekBar.setProgress((int) groupInfo.getEndTime());
                }
                if (switchInt != 0) {
                    updatePowerUi(false);
                } else {
                    updatePowerUi(true);
                }
            }
            // 光照百分比
            valueTextView.setText(dimmingSeekBar.getProgress() + "%");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* 接收Activity传过来的Intent对象 */
        Intent intent = getIntent();

        /* 接收Intent对象中附加的数据 */
        if (intent != null && intent.hasExtra(EXTRA_GROUP_INFO)) {
            // The Intent extra is read first and the saved Bundle second, so after a recreation
            // the saved group, with its notification updates, replaces the extra.
            groupInfo = intent.getParcelableExtra(EXTRA_GROUP_INFO);
        }

        // restore value
        if (savedInstanceState != null
                && savedInstanceState.containsKey(EXTRA_GROUP_INFO)) {
            groupInfo = savedInstanceState.getParcelable(EXTRA_GROUP_INFO);
        }

        // Returning before setContentView leaves all view fields null and skips listener setup and
        // loading.
        if (groupInfo == null) {
            finish();
            return;
        }
        setContentView(R.layout.hy_activity_group_control);
        initStatusBarColor();

        backButton = (ImageButton) findViewById(R.id.back_btn);
        nameTextView = (TextView) findViewById(R.id.name_tv);
        roomTextView = (TextView) findViewById(R.id.room_tv);
        moreButton = (ImageView) findViewById(R.id.more_btn);
        lightImageView = (ImageView) findViewById(R.id.light_iv);
        valueTextView = (TextView) findViewById(R.id.value_tv);
        dimmingSeekBar = (DimmingSeekBar1) findViewById(R.id.my_seekbar);
        statusTextView = (TextView) findViewById(R.id.status_tv);
        openCloseButton = (ImageView) findViewById(R.id.open_close_btn);
        openCloseLayout = (FrameLayout) findViewById(R.id.open_close_fl);
        dimmingLayout = (LinearLayout) findViewById(R.id.dimming_bright_ll);

        // Only subCount 2 makes the dimming layer visible; for other types it keeps the visibility
        // set in the layout.
        if (groupInfo.getSubCount() == 2) {// 类型为2时显示调光布局
            dimmingLayout.setVisibility(View.VISIBLE);
        }

        // Runs after the views are bound, so the DAO fields can be used only from this point on.
        DaggerAppComponent.newBuilder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);

        // 返回
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 更多
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到更多设置界面
                GroupSettingActivity.launch(GroupControlActivity.this, groupInfo);
            }
        });
        // 开关按钮
        openCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read from user preferences on every click and passed to the presenter with the
                // group.
                Long uid = UserPrefs.getInstance().getUid();
                if (hasGroupDevices()) {// 群组拥有设备
                    int switchInt;
                    // sceneCount or startTime 0 is read as off, so this asks for 1 then and 0
                    // otherwise.
                    if (groupInfo.sceneCount == 0 || groupInfo.startTime == 0) {
                        switchInt = 1;
                    } else {
                        switchInt = 0;
                    }
                    // Sends value 0 with the chosen switch value; the screen itself is redrawn
                    // only by refreshState.
                    mPresenter.sendGroupCommand(uid, groupInfo, 0, switchInt);
                } else {
                    // 未添加设备，进入设备管理界面
                    EventBus.getDefault().post(new ApplianceEntityHolder(DeviceManagerActivity.class, groupInfo));
                    showToast("该群组未添加设备");
                }

            }
        });
        // 调光
        dimmingSeekBar.setOnProgressChangedListener(new DimmingSeekBar1.OnProgressChangedListener() {

            @Override
            public void onProgressChange(int progress) {
                // Clears the drag flag so the next refreshState may set the bar again.
                userDragging = false;
                long lastValue = groupInfo.endTime;
                int result = lastValue < 100 ? -1 : (lastValue == 100 ? 0 : 1);
                // Without bound devices, nothing is sent and only a toast appears.
                if (hasGroupDevices()) {
                    Long uid = UserPrefs.getInstance().getUid();
                    // Sends the bar's new progress as the value with type 2; the switch button
                    // instead sends 0 and its switch value.
                    mPresenter.sendGroupCommand(uid, groupInfo, progress, 2);
                } else {
                    showToast("该群组未添加设备");
                }
            }
        });

        // 重新加载数据
        mPresenter.loadGroupInfo(groupInfo);
    }

    /**
     * Handles each known code once: it is fetched, removed at once, and its items applied to
     * groupInfo and the views. CODE_223 is only removed.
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
                    // Only notifications for this group rename it; other groups in the batch are
                    // ignored.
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
                // Deleted ids come as Long items, and the instanceof test guards the cast. On a
                // match the screen finishes and clearEvent discards all remaining events.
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
                        // valueType 0 updates startTime, 1 endTime, 2 modifyTime and 3 sceneCount;
                        // any other type leaves groupInfo unchanged but still redraws. For
                        // example, type 1 with valueId 60 moves the bar to 60 when startTime is
                        // non-zero and the user is not dragging.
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
                    // The notification's getTimestamp value is matched against the group id, and
                    // its status becomes sceneCount, so status 0 turns the views off.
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
            // When connected, a CODE_15 task queued for this screen is dropped from its pending
            // list.
            SparseArray<CodedResponse> taskEvent = getNetWorkTaskEvent(GroupControlActivity.class);
            if (taskEvent != null && taskEvent.size() > 0) {
                if (taskEvent.get(ProtocolCodes.CODE_15.shortValue()) != null) {
                    taskEvent.remove(ProtocolCodes.CODE_15.shortValue());
                }
            }
        }

        // Clears whatever remains queued, including unhandled codes, so it is not processed again
        // on the next resume.
        if (!isEmptyEvent()) {
            clearEvent();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // save value
        if (this.groupInfo != null) {
            // Stored under the key onCreate reads, so recreation restores the current group
            // instead of the original extra.
            outState.putParcelable(EXTRA_GROUP_INFO, this.groupInfo);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public GroupControlPresenter createPresenter() {
        return new GroupControlPresenter(this);
    }

    /**
     * Changes the status text, the light image's selected state, the button icon and the layout
     * background together.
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

    /**
     * Places the percent label by left margin. The thumb's x is width / max * p, cut to an
     * integer. The margin is 0 when x is under half the text width. It is x minus the full text
     * width when the text would run past the right end, and x minus half the width otherwise. 8dp
     * is then added. Example: width 600, max 100 and text width 40 give, for p 99, x 594 and
     * margin 554; for p 2, x 12 and margin 0, each plus 8dp.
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
     * Swaps the reference without redrawing; refreshState or updateNameAndRoom must run for the
     * views to follow.
     */
    public void setGroupInfo(GroupInfoEntity groupInfo) {
        this.groupInfo = groupInfo;
    }

    /**
     * 启动群组控制界面
     */
    public static void start(Activity context, GroupInfoEntity groupInfo) {
        // The group travels as a Parcelable extra, which onCreate reads with getParcelableExtra.
        Intent intent = new Intent(context, GroupControlActivity.class);
        intent.putExtra(EXTRA_GROUP_INFO, groupInfo);
        context.startActivity(intent);
    }
}
