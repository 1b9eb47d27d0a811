/*
 * Shows one curtain group, lets the user drag it to a position or press close, pause or open, and
 * keeps the screen in step with pushed group notifications. onCreate reads the group entity from
 * the intent or saved state, builds the views, injects the DAOs, wires the listeners and asks the
 * presenter to load the group. Each control first checks the local group-device table through
 * hasDevices and either sends a command through the presenter or posts an ApplianceEntityHolder
 * event and shows a toast. onResumeUpdate drains queued protocol events that rename, delete or
 * change the value or status of this group, then redraws the header or the progress from the
 * shared groupInfo. A handler-posted runnable returns a pressed button to its normal look ten
 * seconds later, keyed by the shared state field.
 */
package com.valrerix.smarthome.ui.groups;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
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
import com.valrerix.smarthome.presenter.groups.GroupCurtainControlPresenter;
import com.valrerix.smarthome.socket.entity.nano.GroupInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.GroupStatusChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.GroupValueChangedNotification;
import com.valrerix.smarthome.ui.device.DeviceManagerActivity;
import com.valrerix.smarthome.ui.widget.view.CurtainView1;

import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.ApplianceEntityHolder;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

public class GroupCurtainControlActivity extends AuthBaseActivity<GroupCurtainControlPresenter> {
    public static final String GROUP_INFO_KEY = "Group_info_Entity";
    public static final int STATE_NONE = 0;
    public static final int STATE_CLOSE = 1;
    public static final int MAX_PROGRESS =100;
    @Inject
    public GroupInfoEntityDao groupInfoDao;

    public ImageButton backButton;
    public TextView nameText;
    public TextView roomText;
    public ImageView moreButton;

    public CurtainView1 curtainView;
    public LinearLayout curtainTips;

    public TextView progressText;
    public ImageView closeButton;
    public ImageView pauseButton;
    public ImageView openButton;
    /**
     * Starts as STATE_NONE. The shown code never changes it.
     */
    public int initialState = STATE_NONE;
    /**
     * Records the last pressed button: STATE_CLOSE for close, STATE_CLOSE + 1 for pause,
     * STATE_CLOSE + 2 for open. resetStateRunnable reads it to know which button to restore.
     */
    public int state;

    public ArrayList<SceneInfoEntity> scenes = new ArrayList<>();

    /**
     * Shared entity that every listener sends with its command and that onResumeUpdate updates in
     * place from notifications. It must be non-null after onCreate, because most methods read it
     * without checking.
     */
    public GroupInfoEntity groupInfo;
    @Inject
    public SortRoomInfoEntityDao sortRoomInfoDao;
    /**
     * Built with no Looper argument while the activity is being constructed, so posted runnables
     * run on that thread and may touch views.
     */
    public Handler handler = new Handler();
    /**
     * 10 * 1000 ms, so a pressed button keeps its selected look for ten seconds unless another
     * press restarts the timer.
     */
    public static final int RESET_DELAY_MS = 10 * 1000;

    public SortRoomInfoEntityDao getSortRoomInfoDao() {
        return sortRoomInfoDao;
    }

    // Restores the pressed control button to its normal look
    public Runnable resetStateRunnable = new Runnable() {
        @Override
        public void run() {
            // Only the button named by state is restored. With STATE_NONE (0), nothing changes.
            if (state == STATE_CLOSE) {
                closeButton.setImageResource(R.drawable.hy_curtain_close_normal_icon);
                closeButton.setBackgroundResource(R.drawable.hy_common_text_bg9);
            } else if (state == STATE_CLOSE + 1) {
                pauseButton.setImageResource(R.drawable.hy_curtain_pause_normal_icon);
                pauseButton.setBackgroundResource(R.drawable.hy_common_text_bg9);
            } else if (state == STATE_CLOSE + 2) {
                openButton.setImageResource(R.drawable.hy_curtain_open_normal_icon);
                openButton.setBackgroundResource(R.drawable.hy_common_text_bg9);
            }
        }
    };

    public void refreshHeader() {
        nameText.setText(groupInfo.groupName);
        // The room name comes from the app-wide presenter, keyed by the group's homeId, type and
        // roomCount. If no room matches, the old room text stays.
        SortRoomInfoEntity sortRoomInfoEntity = ValreRixAppManager.instance().getPresenter().getSortRoomInfo(
                groupInfo.getHomeId(), groupInfo.getType(), groupInfo.getRoomCount());
        if (sortRoomInfoEntity != null) {
            roomText.setText(sortRoomInfoEntity.getName());
        }

    }

    public void setGroupInfo(GroupInfoEntity groupInfo) {
        this.groupInfo = groupInfo;
    }

    @Override
    public GroupCurtainControlPresenter createPresenter() {
        return new GroupCurtainControlPresenter(this);
    }

    /**
     * Opens the curtain control screen for a group
     *
     * @param activity  the calling activity
     * @param groupInfo group info entity
     */
    public static void start(Activity activity, GroupInfoEntity groupInfo) {
        Intent intent = new Intent(activity, GroupCurtainControlActivity.class);
        intent.putExtra(GROUP_INFO_KEY, groupInfo);
        activity.startActivity(intent);
    }

    /**
     * Clears all three buttons before one is marked selected, so at most one button looks selected
     * at a time.
     */
    private void resetControlIcons() {
        closeButton.setImageResource(R.drawable.hy_curtain_close_normal_icon);
        closeButton.setBackgroundResource(R.drawable.hy_common_text_bg9);

        pauseButton.setImageResource(R.drawable.hy_curtain_pause_normal_icon);
        pauseButton.setBackgroundResource(R.drawable.hy_common_text_bg9);

        openButton.setImageResource(R.drawable.hy_curtain_open_normal_icon);
        openButton.setBackgroundResource(R.drawable.hy_common_text_bg9);
    }

    public void refreshProgress() {
        String groupStr = new Gson().toJson(groupInfo);
        Log.i("info", "curtain group=----" + groupStr);

        // Progress counts as unknown when sceneCount or startTime is 0. For example, sceneCount 1,
        // startTime 5 and endTime 40 show 40 and "40%", but sceneCount 0 shows 0 and "0%" whatever
        // endTime holds.
        boolean isUnknownStatus = !(groupInfo.getSceneCount() != 0
                && groupInfo.startTime != 0);
        if (isUnknownStatus) {
            curtainView.updateProgress(0);
            progressText.setText("0%");
        } else {
            // endTime is cast to int for the view, but the label uses the uncast value.
            curtainView.updateProgress((int) groupInfo.endTime);
            progressText.setText(groupInfo.endTime+"%");
        }
    }

    /**
     * Moves the percent label so it sits over the seek bar thumb without leaving the bar's width,
     * then shifts it right by an 8dp padding.
     */
    public void updateProgressLabel(SeekBar seekBar, TextView textView, int progress) {
        int seekBarWidth = seekBar.getMeasuredWidth();

        String progressStr = textView.getResources().getString(R.string.hy_percent_placeholder, progress);

        textView.setText(progressStr);
        float textMeasuredWidth = textView.getPaint().measureText(progressStr);
        int padding = textView.getResources().getDimensionPixelOffset(R.dimen.hy_lay_dp_8);
        int margin = 0;

        // The thumb's pixel position is width / max * progress, cut to a whole number. For
        // example, width 300, max 100 and progress 50 give 150.
        float location = (int) (seekBarWidth * 1.0f / seekBar.getMax() * progress);
        if (location < (1.0f * textMeasuredWidth / 2)) {
            margin = 0;
        } else {
            // With a 40px label, location 150 fits, so margin = 150 - 20 = 130 and the label is
            // centred on the thumb. Location 300 would overflow (300 + 40 > 300), so margin = 260
            // and the label ends at the bar's edge. Location 15 is below 20, so margin stays 0.
            margin = (int) (location + textMeasuredWidth > seekBarWidth ? (location - textMeasuredWidth)
                    : location - textMeasuredWidth / 2);
        }

        margin += padding;
        ViewGroup.MarginLayoutParams markParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();

        markParams.leftMargin = margin;

        textView.setLayoutParams(markParams);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Get the group info entity
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(GROUP_INFO_KEY)) {
            // The intent copy is read first. A saved bundle then replaces it, so a recreated
            // activity keeps the entity updated before it was destroyed.
            groupInfo = intent.getParcelableExtra(GROUP_INFO_KEY);
        }
        if (bundle != null && bundle.containsKey(GROUP_INFO_KEY)) {
            groupInfo = bundle.getParcelable(GROUP_INFO_KEY);
        }

        // Finishes before any view is set up. Every later step needs groupInfo.
        if (groupInfo == null) {
            finish();
            return;
        }

        setContentView(R.layout.hy_activity_group_control_curtain);
        initStatusBarColor();
        backButton = (ImageButton) findViewById(R.id.back_btn);
        nameText = (TextView) findViewById(R.id.name_tv);
        roomText = (TextView) findViewById(R.id.room_tv);
        moreButton = (ImageView) findViewById(R.id.more_btn);

        curtainView = (CurtainView1) findViewById(R.id.curtain11);
        curtainTips = (LinearLayout) findViewById(R.id.curtain_tips);
        progressText = (TextView) findViewById(R.id.progress_tv_open_close);
        closeButton = (ImageView) findViewById(R.id.close_btn);
        pauseButton = (ImageView) findViewById(R.id.pause_btn);
        openButton = (ImageView) findViewById(R.id.open_btn);

        // Injection runs after the views are found but before any listener can run, so
        // groupInfoDao and sortRoomInfoDao are set by the time user input arrives.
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
                GroupSettingActivity.launch(GroupCurtainControlActivity.this, groupInfo);
            }
        });

        curtainView.setOnProgressChangeListener(new CurtainView1.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(CurtainView1 seekBar) {

            }

            @Override
            public void onProgressChanged(CurtainView1 seekBar, int progress,
                                          boolean fromUser) {
                // Any move of the curtain hides the hint layout, whether or not the user made it.
                curtainTips.setVisibility(View.GONE);
            }

            @Override
            public void onStopTrackingTouch(CurtainView1 seekBar) {
                // Only the final position is sent, when the touch ends, so a drag sends one
                // command and not one for each step.
                int v = seekBar.getmProgress();

                Long uid = UserPrefs.getInstance().getUid();
                // The device table is queried on every command, so devices added while the screen
                // is open are found without reloading.
                if (hasDevices()) {
                    mPresenter.sendGroupCommand(uid, groupInfo, v, 2);
                } else {
                    // With no devices, no command is sent. An ApplianceEntityHolder naming
                    // DeviceManagerActivity is posted for whichever subscriber handles it.
                    EventBus.getDefault().post(new ApplianceEntityHolder(DeviceManagerActivity.class, groupInfo));
                    showToast("该群组未添加设备");
                }

            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // state is set before the runnable is scheduled, so the delayed reset restores
                // this button.
                state = STATE_CLOSE;
                resetControlIcons();
                closeButton.setImageResource(R.drawable.hy_curtain_close_selected_icon);
                closeButton.setBackgroundResource(R.drawable.hy_common_circle_bg);
                // Removing the pending reset first leaves only one reset queued. Without it, an
                // earlier press's timer could clear this button before its ten seconds are up.
                handler.removeCallbacks(resetStateRunnable);
                handler.postDelayed(resetStateRunnable,
                        RESET_DELAY_MS);

                Long uid = UserPrefs.getInstance().getUid();
                if (hasDevices()) {
                    // The buttons differ only in the last two arguments: close sends (0, 0), pause
                    // (0, 5), open (0, 1). The drag sends (progress, 2).
                    mPresenter.sendGroupCommand(uid, groupInfo, 0, 0);
                } else {
                    EventBus.getDefault().post(new ApplianceEntityHolder(DeviceManagerActivity.class, groupInfo));
                    showToast("该群组未添加设备");
                }
            }
        });

        pauseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                state = STATE_CLOSE + 1;
                resetControlIcons();
                pauseButton.setImageResource(R.drawable.hy_curtain_pause_selected_icon);
                pauseButton.setBackgroundResource(R.drawable.hy_common_circle_bg);
                handler.removeCallbacks(resetStateRunnable);
                handler.postDelayed(resetStateRunnable,
                        RESET_DELAY_MS);
                Long uid = UserPrefs.getInstance().getUid();
                if (hasDevices()) {
                    mPresenter.sendGroupCommand(uid, groupInfo, 0, 5);
                } else {
                    EventBus.getDefault().post(new ApplianceEntityHolder(DeviceManagerActivity.class, groupInfo));
                    showToast("该群组未添加设备");
                }

            }
        });

        openButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                state = STATE_CLOSE + 2;
                resetControlIcons();
                openButton.setImageResource(R.drawable.hy_curtain_open_selected_icon);
                openButton.setBackgroundResource(R.drawable.hy_common_circle_bg);
                handler.removeCallbacks(resetStateRunnable);
                handler.postDelayed(resetStateRunnable,
                        RESET_DELAY_MS);

                Long uid = UserPrefs.getInstance().getUid();
                if (hasDevices()) {
                    mPresenter.sendGroupCommand(uid, groupInfo, 0, 1);
                    Log.i("info", "control  curtain group=----");
                } else {
                    EventBus.getDefault().post(new ApplianceEntityHolder(DeviceManagerActivity.class, groupInfo));
                    showToast("该群组未添加设备");
                }
            }
        });

        // Runs last, after every view and listener exists, so any callback from the presenter
        // finds the screen ready.
        mPresenter.loadGroupInfo(groupInfo);
    }

    /**
     * Returns true only when the query returns a non-null, non-empty list. Matching uses the uid
     * column against groupInfo.homeId and the familyId column against groupInfo.type, plus the
     * group id.
     */
    private boolean hasDevices() {

        QueryBuilder<GroupDeviceInfoEntity> deviceQuery = ValreRixAppManager.instance().getAppComponent().getGroupDeviceInfoEntityDao().queryBuilder()
                .where(GroupDeviceInfoEntityDao.Properties.uid.eq(groupInfo.homeId),
                        GroupDeviceInfoEntityDao.Properties.groupId.eq(groupInfo.getGroupId()),
                        GroupDeviceInfoEntityDao.Properties.familyId.eq(groupInfo.type));
        List<GroupDeviceInfoEntity> groupDeviceList = deviceQuery.list();
        return !(null == groupDeviceList || groupDeviceList.size() <= 0);
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // CODE_223 events are only dropped, never acted on.
        if (getEvent(ProtocolCodes.CODE_223) != null) {
            removeEvent(ProtocolCodes.CODE_223);
        }
        CodedResponse groupMainResponse = getEvent(ProtocolCodes.CODE_121);
        if (groupMainResponse != null) {
            removeEvent(ProtocolCodes.CODE_121);
            for (Object item : groupMainResponse.items) {
                if (item instanceof GroupInfoChangedNotification) {
                    GroupInfoChangedNotification d = (GroupInfoChangedNotification) item;
                    // Only the name is copied from the notification; the other fields of groupInfo
                    // stay as they were.
                    if (d.groupInfo.getGroupId() == groupInfo.getGroupId()) {
                        groupInfo.setGroupName(d.groupInfo.getName());
                        refreshHeader();
                    }
                }
            }
        }


        CodedResponse groupDelResponse = getEvent(ProtocolCodes.CODE_120);
        if (groupDelResponse != null) {
            removeEvent(ProtocolCodes.CODE_120);
            for (Object item : groupDelResponse.items) {
                // Items of CODE_120 are Long group ids. A match finishes the screen and clears all
                // queued events, but the loop still checks the remaining items.
                if (item instanceof Long) {
                        Long d = (Long) item;
                        if (groupInfo.groupId == d) {
                            finish();
                            clearEvent();
                        }
                }
            }
        }
        CodedResponse groupValueResponse = this.getEvent(ProtocolCodes.CODE_124);
        if (groupValueResponse != null) {
            removeEvent(ProtocolCodes.CODE_124);
            for (Object item : groupValueResponse.items) {
                if (item instanceof GroupValueChangedNotification) {
                    GroupValueChangedNotification d = (GroupValueChangedNotification) item;
                    if (d.getGroupId() != groupInfo.getGroupId()) {
                        continue;
                    }
                    // valueType picks the field to overwrite: 0 startTime, 1 endTime, 2
                    // modifyTime, 3 sceneCount. Any other type changes nothing but still redraws.
                    if (d.getValueType() == 0) {
                        groupInfo.setStartTime(d.getValue());
                    } else if (d.getValueType() == 1) {
                        groupInfo.setEndTime(d.getValue());
                    } else if (d.getValueType() == 2) {
                        groupInfo.setModifyTime(d.getValue());
                    } else if (d.getValueType() == 3) {
                        groupInfo.setSceneCount(d.getValue());
                    }
                    // Redraws after each matching item, so the last notification in the list
                    // decides what is shown.
                    refreshProgress();
                }

            }
        }
        CodedResponse groupStatusResponse = this.getEvent(ProtocolCodes.CODE_125);
        if (groupStatusResponse != null) {
            removeEvent(ProtocolCodes.CODE_125);
            for (Object item : groupStatusResponse.items) {
                if (item instanceof GroupStatusChangedNotification) {
                    GroupStatusChangedNotification d = (GroupStatusChangedNotification) item;
                    if (d.getGroupId() != groupInfo.getGroupId()) {
                        continue;
                    }
                    // The status is stored in sceneCount, which refreshProgress reads to decide
                    // whether the position is known. A status of 0 therefore shows 0%.
                    groupInfo.setSceneCount(d.getStatus());
                    refreshProgress();
                }

            }
        }
        if (isNetworkConnected()) {
            // A queued network-task CODE_015 for this screen is removed only while the network is
            // connected. When offline, it stays queued.
            SparseArray<CodedResponse> event = getNetWorkTaskEvent(GroupCurtainControlActivity.class);
            if (event != null && event.size() > 0) {
                if (event.get(ProtocolCodes.CODE_015) != null) {
                    event.remove(ProtocolCodes.CODE_015);
                }

            }
        }

        // Anything still queued after the handled codes is discarded, so unhandled events do not
        // carry over to the next resume.
        if (!isEmptyEvent()) {
            clearEvent();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the pending reset so it cannot run against views of a destroyed activity.
        handler.removeCallbacks(resetStateRunnable);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the live entity, including changes made from notifications, which onCreate reads
        // back ahead of the intent extra.
        if (groupInfo != null) {
            outState.putParcelable(GROUP_INFO_KEY, groupInfo);
        }
        super.onSaveInstanceState(outState);
    }
}
