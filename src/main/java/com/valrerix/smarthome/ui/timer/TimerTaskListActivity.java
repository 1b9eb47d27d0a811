/*
 * Shows a device's timer rules in two groups, time-slot rules and interval rules, and lets the
 * user add, edit, toggle and delete them. The screen needs a DeviceInfoEntity from the intent or
 * saved state and asks the presenter for the rule list on creation. showRules rebuilds the shared
 * groups list that GroupedRuleAdapter renders. Switch changes and deletions go through the
 * presenter, while onResumeUpdate consumes queued protocol events to either reload the whole list
 * or patch single items in place. Adding opens a bottom dialog that routes to the slot or interval
 * add screen, subject to per-group limits.
 */
package com.valrerix.smarthome.ui.timer;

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

import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.DeviceRuleSettingInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceRuleSettingInfoChangedNotification;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.dialog.TimerTaskAddDialog;
import com.valrerix.smarthome.ui.widget.view.SwipeItemLayout;

import com.valrerix.smarthome.R;
import app.adapter.timer.GroupedRuleAdapter;
import app.adapter.timer.RuleGroup;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.RuleSettingInfoChangedEvent;
import app.model.group.TripleGroup;
import app.timer.presenter.TimerTaskListPresenter;

import java.util.ArrayList;
import java.util.List;

public class TimerTaskListActivity extends AuthBaseActivity<TimerTaskListPresenter> {
    public static final String KEY_DEVICE_INFO = "Device_Info_Entity";
    public RecyclerView recyclerView;
    public LinearLayout noDataLayout;
    public ImageButton backButton;
    public ImageView addButton;
    public TextView addTextView;
    public TextView titleView;

    public DeviceInfoEntity deviceInfo;

    public ConfirmDialog confirmDialog;
    public TimerTaskAddDialog addDialog;
    public ConfirmDialog deleteDialog;

    public GroupedRuleAdapter taskAdapter;
    /**
     * Backing list shared with taskAdapter. After showRules, index 0 holds slot rules and index 1
     * holds interval rules, and the add dialog, the item updates and the display all depend on
     * that order.
     */
    public List<RuleGroup> groups = new ArrayList<>();

    /**
     * The dialog and its listeners are created on the first call and reused on later calls.
     */
    public void showAddDialog() {
        if (addDialog == null) {
            addDialog = new TimerTaskAddDialog(this, R.style.hy_bottom_dialog);
            addDialog.setCancelable(true);
            addDialog.setCanceledOnTouchOutside(true);
            addDialog.getCancelBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addDialog.dismiss();
                }
            });


            addDialog.getSureBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The group sizes are read by position; a group that showRules has not filled
                    // counts as empty. Slot rules are capped at 9 and interval rules at 1;
                    // reaching a cap shows a toast instead of opening the add screen.
                    addDialog.dismiss();
                    if (addDialog.getTimeSlopRb().isChecked()) {
                        int size = groups.size() > 0 ? groups.get(0).getChildren().size() : 0;
                        if (size >= 9) {
                            showToast("时间段定时任务已达到最大数量");
                            return;
                        }
                        AddTimerSlopActivity.startAddTimer(TimerTaskListActivity.this, deviceInfo);
                    } else {
                        int size = groups.size() > 1 ? groups.get(1).getChildren().size() : 0;
                        if (size >= 1) {
                            showToast("间隔定时任务只能添加一个");
                            return;
                        }
                        AddTimerIntervalActivity.launch(TimerTaskListActivity.this, deviceInfo);
                    }
                }
            });
        }
        addDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            deviceInfo = intent.getParcelableExtra(KEY_DEVICE_INFO);
        }

        // A saved state takes precedence over the intent. If the value that remains is null, the
        // screen ends before any view is set up, because the list request below needs the device's
        // id and sub id.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_DEVICE_INFO)) {
            deviceInfo = savedInstanceState.getParcelable(KEY_DEVICE_INFO);
        }

        if (deviceInfo == null) {
            finish();
            return;
        }

        setContentView(R.layout.hy_activity_time_task_list);
        initStatusBarColor();

        backButton = findViewById(R.id.back_btn);
        titleView = findViewById(R.id.title_tv);
        addButton = findViewById(R.id.add_btn);
        recyclerView = findViewById(R.id.listView);
        addTextView = findViewById(R.id.add_tv);
        noDataLayout = findViewById(R.id.no_data_ll);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        addTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddDialog();
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddDialog();
            }
        });

        taskAdapter = new GroupedRuleAdapter(this, groups);
        taskAdapter.setChildClickListener(new GroupedRuleAdapter.ChildClickListener() {
            @Override
            public void onChildClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // Compares the group position with the adapter's item count and rejects negative
                // positions before looking up the child.
                if (adapter.getItemCount() <= groupPosition || groupPosition < 0) {
                    return;
                }

                DeviceRuleSettingInfo deviceRuleSettingInfo = taskAdapter.getChild(groupPosition, childPosition);
                if (deviceRuleSettingInfo == null)
                    return;

                // The rule's kind (its retryCount field, which the list groups by as getType) picks
                // the editor: 1 opens the slot editor, and any other value the interval editor.
                if (deviceRuleSettingInfo.getRetryCount() == 1) {
                    // 编辑定时任务
                    AddTimerSlopActivity.startEditTimer(TimerTaskListActivity.this, deviceInfo, deviceRuleSettingInfo);
                } else {
                    TimerIntervalEditActivity.start(TimerTaskListActivity.this, deviceInfo, deviceRuleSettingInfo);
                }
            }
        });

        taskAdapter.setChildSwitchListener(new GroupedRuleAdapter.ChildCheckedListener() {
            @Override
            public void onChildChecked(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, BaseViewHolder holder, boolean isChecked, int groupPosition, int childPosition) throws CloneNotSupportedException {
                if (adapter.getItemCount() <= groupPosition || groupPosition < 0) {
                    return;
                }
                DeviceRuleSettingInfo deviceRuleSettingInfo = taskAdapter.getChild(groupPosition, childPosition);
                if (deviceRuleSettingInfo == null)
                    return;
                // The state is written into the adapter's own object before the presenter is
                // called, so the row keeps the new switch value without a reload.
                deviceRuleSettingInfo.setState((isChecked ? 1 : 0));
                mPresenter.modifyTimerTaskList(deviceRuleSettingInfo);
            }
        });

        taskAdapter.setChildDeleteListener(new GroupedRuleAdapter.ChildClickListener() {
            @Override
            public void onChildClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                if (adapter.getItemCount() <= groupPosition || groupPosition < 0) {
                    return;
                }
                DeviceRuleSettingInfo deviceRuleSettingInfo = taskAdapter.getChild(groupPosition, childPosition);
                if (deviceRuleSettingInfo == null)
                    return;
                // Deletion always passes through the confirmation dialog instead of removing the
                // rule directly.
                showDeleteConfirm(deviceRuleSettingInfo);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getApplicationContext()));
        recyclerView.setAdapter(taskAdapter);

        // Loads the rules on every creation, using the device id and sub id from deviceInfo.
        mPresenter.getTimerTaskList(deviceInfo.getDeviceId(), deviceInfo.getSubId(), 1);
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // Each queued event is removed before it is handled, so a later resume does not act on it
        // again. CODE_800 and CODE_801 trigger a full reload, while CODE_802 carries notifications
        // that are applied item by item.
        if (getEvent(ProtocolCodes.CODE_800) != null) {
            removeEvent(ProtocolCodes.CODE_800);
            mPresenter.getTimerTaskList(deviceInfo.getDeviceId(), deviceInfo.getSubId(), 1);
        }

        CodedResponse response = getEvent(ProtocolCodes.CODE_802);
        if (response != null) {
            removeEvent(ProtocolCodes.CODE_802);
            // Only RuleSettingInfoChangedEvent items are applied; other objects in the response
            // are ignored.
            for (Object event : response.items) {
                if (event instanceof RuleSettingInfoChangedEvent) {
                    DeviceRuleSettingInfoChangedNotification ruleSettingInfoChangedNotification = ((RuleSettingInfoChangedEvent) event).notification;
                    updateRuleItem(ruleSettingInfoChangedNotification);
                }
            }
        }
        if (getEvent(ProtocolCodes.CODE_801) != null) {
            removeEvent(ProtocolCodes.CODE_801);
            mPresenter.getTimerTaskList(deviceInfo.getDeviceId(), deviceInfo.getSubId(), 1);
        }
    }

    /**
     * Finds every child in both groups whose start time equals that of the notification's rule and
     * copies one field chosen by the index: 0x10 copies the state and 1 copies the rule name. Any
     * other index copies nothing, but matching rows are still redrawn. A rule with no match leaves
     * the list unchanged.
     */
    private void updateRuleItem(DeviceRuleSettingInfoChangedNotification ruleSettingInfoChangedNotification) {
        DeviceRuleSettingInfo ruleSettingInfo = ruleSettingInfoChangedNotification.settingInfo;
        int index = ruleSettingInfoChangedNotification.getIndex();
        for (int i = 0; i < groups.size(); i++) {
            List<DeviceRuleSettingInfo> children = groups.get(i).getChildren();
            for (int j = 0; j < children.size(); j++) {
                if (children.get(j).getStartTime() == ruleSettingInfo.getStartTime()) {
                    if (index == 0x10) {
                        children.get(j).setState(ruleSettingInfo.getState());
                    }
                    if (index == 1) {
                        children.get(j).setRuleName(ruleSettingInfo.getRuleName());
                    }
                    taskAdapter.notifyChildChanged(i, j);
                }
            }
        }
    }

    @Override
    public TimerTaskListPresenter createPresenter() {
        return new TimerTaskListPresenter(this);
    }

    /**
     * An empty list only shows the no-data view and leaves groups and the adapter as they were.
     * Otherwise it needs at least two entries, the first holding slot rules and the second
     * interval rules. groups is rebuilt in that order, and the list is shown if either group has
     * children.
     */
    public void showRules(List<TripleGroup<DeviceRuleSettingInfo, Integer, String>> rules) {
        if (rules.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            groups.clear();
            RuleGroup ruleSlopGroup = new RuleGroup(getString(R.string.hy_timer_slop), "", rules.get(0).getItems());
            RuleGroup ruleIntervalGroup = new RuleGroup(getString(R.string.hy_timer_interval), "", rules.get(1).getItems());

            groups.add(ruleSlopGroup);
            groups.add(ruleIntervalGroup);
            if (ruleSlopGroup.getChildren().size() == 0 && ruleIntervalGroup.getChildren().size() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // The adapter is refreshed only in this branch, because the all-empty case hides
                // the list instead.
                taskAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The dialog is built once, but its texts and listeners are set on every call. The OK button
     * therefore deletes the rule passed in on this call, not one captured on an earlier call.
     */
    public void showDeleteConfirm(DeviceRuleSettingInfo deviceRuleSettingInfo) {
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType14);
            deleteDialog.setCancelable(false);
            deleteDialog.setCanceledOnTouchOutside(false);
        }
        deleteDialog.getTitleTv().setText(R.string.hy_prompt);
        deleteDialog.getMsgTv().setText("是否要删除定时任务吗?");
        deleteDialog.getCancelTv().setText(R.string.hy_cancel);
        deleteDialog.getOkTv().setText(R.string.hy_ok);
        deleteDialog.setCancelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });

        deleteDialog.setOkOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                mPresenter.deleteTimerTaskStatus(deviceRuleSettingInfo);
            }
        });

        deleteDialog.show();
    }

    /**
     * Starts the screen without expecting a result. deviceInfo must be non-null, or onCreate
     * finishes immediately.
     */
    public static void start(Activity activity, DeviceInfoEntity deviceInfo) {
        Intent intent = new Intent(activity, TimerTaskListActivity.class);
        intent.putExtra(KEY_DEVICE_INFO, deviceInfo);
        activity.startActivity(intent);
    }

}
