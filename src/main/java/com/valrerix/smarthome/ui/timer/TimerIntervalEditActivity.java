/*
 * Lets the user edit one device timer task: its name, the list of timed actions (rules) and the
 * days on which it takes effect. onCreate reads the device and the rule setting from the launching
 * intent, builds the list UI and asks the presenter to load the task. A loaded setting is passed
 * to applyRuleSetting, which refreshes the screen. Edits go out as presenter calls. Results from
 * child screens come back through onActivityResult, and responses for protocol codes 802 to 805
 * are picked up in onResumeUpdate. The single ruleInfos list is shared by the adapter, the reorder
 * helper and every handler, so all of them see the same rule objects.
 */
package com.valrerix.smarthome.ui.timer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.exception.SensitiveWordUtil;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.DeviceRuleInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceRuleSettingInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceRuleTimerInfoChangedNotification;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.dialog.NickNameModifyDialog;
import com.valrerix.smarthome.ui.widget.view.SwipeItemLayout;
import com.valrerix.smarthome.ui.widget.view.TimerIntervalActionItemTouchHelper;

import app.adapter.timer.TimerIntervalAdapter;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import list.listener.OnItemSwipeListener;
import app.event.RuleTimerInfoChangedEvent;
import app.timer.presenter.TimerIntervalEditPresenter;
import com.valrerix.smarthome.R;
import app.util.DeviceUtils;
import app.util.LengthLimitWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 定时工作 编辑
 */
public class TimerIntervalEditActivity extends AuthBaseActivity<TimerIntervalEditPresenter> {

    public static final String EXTRA_DEVICE_INFO = "Device_Info_Entity";
    public static final String EXTRA_DEVICE_RULE_SETTING = "Device_Rule_Setting";


    public ImageButton backBtn;
    public TextView titleTv;
    public TextView editBtn;
    public TextView moreBtn;
    public LinearLayout nameLl;
    public TextView nameTv;
    public RecyclerView recyclerView;
    public TextView addBtn;
    public LinearLayout effectiveTimeLl;
    public TextView effectiveTimeTv;

    public DeviceInfoEntity deviceInfo;
    public DeviceRuleSettingInfo ruleSettingInfo;

    public NickNameModifyDialog nameDialog;
    private LengthLimitWatcher nameWatcher;
    /**
     * One list instance for the lifetime of the activity; the adapter and the touch helper hold
     * this reference, so it is refilled in place and never reassigned.
     */
    public List<DeviceRuleInfo> ruleInfos = new ArrayList<>();
    public TimerIntervalAdapter adapter;

    /**
     * True between the first and second taps on editBtn, while drag sorting and delete mode are
     * active.
     */
    public boolean editing;
    public TimerIntervalActionItemTouchHelper actionTouchHelper;
    public ItemTouchHelper itemTouchHelper;

    /**
     * Position of the rule last opened for editing; onActivityResult uses it to know which entry a
     * request code 6 result changes.
     */
    public int selectedIndex;

    public ConfirmDialog confirmDialog;


    /**
     * Both extras are required; onCreate finishes at once if either is missing from the intent.
     */
    public static void start(Activity mActivity, DeviceInfoEntity deviceInfoEntity, DeviceRuleSettingInfo ruleSettingInfo) {
        Intent intent = new Intent(mActivity, TimerIntervalEditActivity.class);
        intent.putExtra(EXTRA_DEVICE_INFO, deviceInfoEntity);
        intent.putExtra(EXTRA_DEVICE_RULE_SETTING, ruleSettingInfo);
        mActivity.startActivity(intent);
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent bundle = getIntent();
        if (bundle != null) {
            if (bundle.hasExtra(EXTRA_DEVICE_INFO)) {
                deviceInfo = bundle.getParcelableExtra(EXTRA_DEVICE_INFO);
            }
            if (bundle.hasExtra(EXTRA_DEVICE_RULE_SETTING)) {
                ruleSettingInfo = bundle.getParcelableExtra(EXTRA_DEVICE_RULE_SETTING);
            }
        }
        // A restored instance that holds the device replaces the one read from the intent. The rule
        // setting is read only from the intent, so it must still be present there after recreation.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_DEVICE_INFO)) {
            deviceInfo = savedInstanceState.getParcelable(EXTRA_DEVICE_INFO);
        }

        // Every view and listener below dereferences both objects, so the screen closes instead of
        // building a half-working UI.
        if (null == deviceInfo || null == ruleSettingInfo) {
            finish();
            return;
        }


        setContentView(R.layout.hy_activity_timer_interval_edit);

        initStatusBarColor();

        backBtn = (ImageButton) findViewById(R.id.back_btn);
        titleTv = (TextView) findViewById(R.id.title_tv);
        editBtn = (TextView) findViewById(R.id.edit_btn);
        moreBtn = (TextView) findViewById(R.id.more_btn);
        nameLl = (LinearLayout) findViewById(R.id.name_ll);
        nameTv = (TextView) findViewById(R.id.name_tv);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        addBtn = (TextView) findViewById(R.id.add_btn);
        effectiveTimeLl = (LinearLayout) findViewById(R.id.effective_time_ll);
        effectiveTimeTv = (TextView) findViewById(R.id.effective_time_tv);


        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        moreBtn.setVisibility(View.GONE);

        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // First tap enters sort mode; second tap leaves it and sends the new order.
                if (!editing) {

                    // A new helper is made on each entry into sort mode, bound to the current list
                    // and adapter, so it starts from the order shown now.
                    actionTouchHelper = new TimerIntervalActionItemTouchHelper(TimerIntervalEditActivity.this, ruleInfos, adapter);
                    itemTouchHelper = new ItemTouchHelper(actionTouchHelper);
                    itemTouchHelper.attachToRecyclerView(recyclerView);
                    editing = true;
                    adapter.setDeleteMode(true);
                    editBtn.setText("完成");

                } else {

                    if (itemTouchHelper != null) {
                        // Attaching to null detaches the helper, which stops drag gestures on the
                        // list.
                        itemTouchHelper.attachToRecyclerView(null);
                    }

                    editing = false;
                    adapter.setDeleteMode(false);
                    editBtn.setText("排序");

                    // The helper's sorted list gives the order after dragging; ids are sent as
                    // strings in that order, e.g. rules with ids 12 then 7 become {"12", "7"}.
                    List<DeviceRuleInfo> tmpList = actionTouchHelper.getSortTabDtos();
                    String[] ids = new String[tmpList.size()];
                    for (int i = 0; i < tmpList.size(); i++) {
                        ids[i] = tmpList.get(i).getId() + "";
                    }
                    mPresenter.setFamilyTypeSort(ids, 0x6, 0);

                }

            }
        });
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 5 marks an added rule, which onActivityResult appends to the list.
                AddMoreTimerIntervalActivity.start(TimerIntervalEditActivity.this, ruleSettingInfo, deviceInfo, 5);
            }
        });
        nameLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNameDialog();
            }
        });
        effectiveTimeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EffectiveTimeSelectActivity.startWithRule(TimerIntervalEditActivity.this, ruleSettingInfo);
            }
        });


        adapter = new TimerIntervalAdapter(this, ruleInfos, deviceInfo);
        adapter.setSwitchListener(new TimerIntervalAdapter.IntervalItemListener() {
            @Override
            public void onItemClick(TimerIntervalAdapter.IntervalViewHolder viewHolder, int position) {
                // Recorded before opening the editor so the returned result can be matched to this
                // row.
                selectedIndex = position;
                DeviceRuleInfo ruleInfo = ruleInfos.get(position);
                AddMoreTimerIntervalActivity.startWithRule(TimerIntervalEditActivity.this, ruleSettingInfo, ruleInfo, deviceInfo);

            }
        });

        adapter.setDeleteListener(new OnItemSwipeListener() {
            @Override
            public void onItemSwipe(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> srcAdapter, RecyclerView.ViewHolder srcHolder, boolean isOpen, int position) throws CloneNotSupportedException {
                // A negative position means the row is no longer bound to an adapter position
                // (RecyclerView.NO_POSITION is -1), so there is no rule to change.
                if (position < 0) return;

                DeviceRuleInfo rule = ruleInfos.get(position);
                // The shared rule object is changed before the presenter call, so the list already
                // shows the new state: open sets enable to 1, closed to 0.
                rule.setEnable(isOpen ? 1 : 0);
                mPresenter.modifyDeviceAction(rule);

            }
        });

        adapter.setItemClickListener(new TimerIntervalAdapter.IntervalItemListener() {
            @Override
            public void onItemClick(TimerIntervalAdapter.IntervalViewHolder viewHolder, int position) {

                DeviceRuleInfo rule = ruleInfos.get(position);
                showDeleteConfirm(rule);

            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getApplicationContext()));
        recyclerView.setAdapter(adapter);

        // Initial load; the result is expected to arrive through applyRuleSetting.
        mPresenter.getSingleTimerTask(deviceInfo.getDeviceId(), deviceInfo.getSubId(), ruleSettingInfo.getId());

    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();


        // Each pending response is removed before it is acted on, so a later resume does not
        // handle it twice. Codes 802, 803 and 804 reload the whole task, while 805 applies rule
        // changes locally.
        CodedResponse codedResponse = getEvent(ProtocolCodes.CODE_803);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.CODE_803);
            mPresenter.getSingleTimerTask(deviceInfo.getDeviceId(), deviceInfo.getSubId(), ruleSettingInfo.getId());
        }

        codedResponse = getEvent(ProtocolCodes.CODE_805);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.CODE_805);
            // A response may carry several items; only change events are applied, one after
            // another.
            for (Object item : codedResponse.items) {
                if (item instanceof RuleTimerInfoChangedEvent) {
                    onRuleTimerInfoChanged(((RuleTimerInfoChangedEvent) item).notification);
                }
            }

        }

        codedResponse = getEvent(ProtocolCodes.CODE_804);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.CODE_804);
            mPresenter.getSingleTimerTask(deviceInfo.getDeviceId(), deviceInfo.getSubId(), ruleSettingInfo.getId());
        }


        codedResponse = getEvent(ProtocolCodes.CODE_802);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.CODE_802);
            mPresenter.getSingleTimerTask(deviceInfo.getDeviceId(), deviceInfo.getSubId(), ruleSettingInfo.getId());
        }


    }

    @Override
    public TimerIntervalEditPresenter createPresenter() {
        return new TimerIntervalEditPresenter(this);
    }


    //显示修改名称的dialog
    public void showNameDialog() {
        // The dialog is built once and reused. Filters, watcher, texts and click listeners are set
        // again on every show so they refer to the current state.
        if (nameDialog == null) {
            nameDialog = new NickNameModifyDialog(this, DialogTypeConstant.dialogType94);
            nameDialog.setCancelable(true);
            nameDialog.setCanceledOnTouchOutside(true);
        }

        //屏蔽掉emoji表情
        InputFilter filter = new ZFCharInputFilter().addCondition(new Emoji2InputCondition() {
            @Override
            public void onInputRejected() {
                TimerIntervalEditActivity.this.showToast(R.string.hy_no_support_emoji_char);
            }
        }).addCondition(new Emoji1InputCondition() {
            @Override
            public void onInputRejected() {
                TimerIntervalEditActivity.this.showToast(R.string.hy_no_support_emoji_char);
            }
        });
        nameDialog.getNameEt().setFilters(new InputFilter[]{filter});
        // The previous watcher is removed before a new one is added, otherwise each opening would
        // stack another watcher on the same field.
        nameDialog.getNameEt().removeTextChangedListener(nameWatcher);
        // Limit of 20. Over the limit, the field is replaced with the shortened text, the cursor
        // is moved to the end and the over-length hint is shown; back under the limit, the hint is
        // hidden.
        nameDialog.getNameEt().addTextChangedListener(nameWatcher = new LengthLimitWatcher(20, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onOverLimit(String str, String newStr) {
                nameDialog.getNameEt().setText(newStr);
                nameDialog.getNameEt().setSelection(nameDialog.getNameEt().length());

                nameDialog.getOutLengthTv().setVisibility(View.VISIBLE);
            }

            @Override
            public void onUnderLimit(String str, String newStr) {
                nameDialog.getOutLengthTv().setVisibility(View.GONE);
            }
        }));

        nameDialog.getTitleTv().setText("定时任务名称");
        nameDialog.getNameEt().setHint("输入名称");
        // Starts from the name currently shown, not from ruleSettingInfo, though the two are kept
        // equal by refreshData and the confirm handler.
        nameDialog.getNameEt().setText(nameTv.getText());
        nameDialog.getInputDeleteIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameDialog.getNameEt().setText("");
            }
        });
        nameDialog.getCloseIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameDialog.dismiss();
            }
        });
        nameDialog.getSureTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nameDialog.getNameEt().getText() != null) {
                    String newName = nameDialog.getNameEt().getText().toString().trim();
                    // The dialog closes before validation, so an empty or sensitive name only
                    // shows a toast and the user must reopen the dialog.
                    nameDialog.dismiss();
                    if (TextUtils.isEmpty(newName)) {
                        showToast("请输入定时任务名称");
                        return;
                    }

                    if (SensitiveWordUtil.containsSensitiveWord(newName)) {
                        showToast(R.string.hy_sensitive_info);
                        return;
                    }

                    // The label and the setting are updated locally first; the presenter then
                    // receives the whole setting with type 1.
                    nameTv.setText(newName);
                    ruleSettingInfo.setName(newName);


                    mPresenter.modifyTimerTaskSlopWithType(ruleSettingInfo, 1);
                }
            }
        });
        nameDialog.show();
    }


    /**
     * Rebuilds the screen from ruleSettingInfo: copies its rules array into the shared list and
     * refreshes the adapter. The add button is shown only below five rules: 4 rules leave it
     * visible, 5 or more hide it, and an empty array leaves the list empty with the button
     * visible.
     */
    public void refreshData() {
        nameTv.setText(ruleSettingInfo.getName());
        ruleInfos.clear();
        DeviceRuleInfo[] existRuleInfos = ruleSettingInfo.rules;
        for (int i = 0; i < existRuleInfos.length; i++) {
            ruleInfos.add(existRuleInfos[i]);
        }
        adapter.notifyDataSetChanged();

        if (ruleInfos.size() >= 5) {
            addBtn.setVisibility(View.GONE);
        } else {
            addBtn.setVisibility(View.VISIBLE);
        }

        setEffectiveTimeText(ruleSettingInfo.getEffectiveTime());
    }


    /**
     * The raw value is kept in the view's tag and a formatted weekday text is displayed, so the
     * unformatted string stays available from the view.
     */
    public void setEffectiveTimeText(String text) {
        effectiveTimeTv.setTag(text);
        effectiveTimeTv.setText(DeviceUtils.formatWeekdaysSundayZero(this, text));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new rule from the add screen is appended to the shared list, and the whole list is
        // redrawn.
        if (5 == requestCode && resultCode == RESULT_OK) {
            DeviceRuleInfo deviceRuleInfo = data.getParcelableExtra("deviceRuleInfo");
            ruleInfos.add(deviceRuleInfo);
            adapter.notifyDataSetChanged();
        }

        if (6 == requestCode && resultCode == RESULT_OK) {
            //修改定时任务动作
            DeviceRuleInfo modifyRuleInfo = data.getParcelableExtra("deviceRuleInfo");

            // Only the action and timer are copied onto the rule at selectedIndex; its id, name
            // and enable state stay as they were. If selectedIndex is outside the list, nothing
            // changes.
            for (int i = 0; i < ruleInfos.size(); i++) {
                if (selectedIndex == i) {
                    ruleInfos.get(i).setAction(modifyRuleInfo.getAction());
                    ruleInfos.get(i).setTimer(modifyRuleInfo.getTimer());

                    adapter.notifyItemChanged(i);
                }
            }
        }

    }


    /**
     * 应用规则设置
     */
    public void applyRuleSetting(DeviceRuleSettingInfo setting) {
        // Replaces the whole setting object; refreshData then rebuilds the name, the list and the
        // effective time from it.
        this.ruleSettingInfo = setting;

        refreshData();

    }

    /**
     * 定时任务动作修改
     */
    private void onRuleTimerInfoChanged(DeviceRuleTimerInfoChangedNotification notification) {
        // Matches the notified rule against the list by id and copies only the fields selected by
        // the status value.
        DeviceRuleInfo rule = notification.rule;
        int flag = notification.getStatus();

        for (int i = 0; i < ruleInfos.size(); i++) {
            if (ruleInfos.get(i).getId() == rule.getId()) {

                // The enable state is copied only when the status equals exactly 16, not when 16
                // is one bit among others. The remaining values are tested bit by bit: status 3
                // copies name and action, status 8 copies only the interval.
                if (flag == 16) {
                    ruleInfos.get(i).setEnable(rule.getEnable());
                }

                if ((flag & 8) != 0) {
                    ruleInfos.get(i).setInterval(rule.getInterval());
                }
                if ((flag & 2) != 0) {
                    ruleInfos.get(i).setName(rule.getName());
                }
                if ((flag & 1) != 0) {
                    ruleInfos.get(i).setAction(rule.getAction());
                }

                // Each matching row is redrawn; rules with other ids are left untouched.
                adapter.notifyItemChanged(i);
            }
        }
    }


    public void showDeleteConfirm(final DeviceRuleInfo ruleInfo) {

        // The dialog is created once and cannot be cancelled, so only its two buttons close it.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType14);
            confirmDialog.setCancelable(false);
            confirmDialog.setCanceledOnTouchOutside(false);
        }


        confirmDialog.getTitleTv().setText(R.string.hy_prompt);
        confirmDialog.getMsgTv().setText("是否要删除动作");
        confirmDialog.getCancelTv().setText(R.string.hy_cancel);
        confirmDialog.getOkTv().setText(R.string.hy_ok);

        confirmDialog.setCancelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        // The OK listener is set again on each call so it captures the rule passed in this time; a
        // listener kept from an earlier call would delete the earlier rule.
        confirmDialog.setOkOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();

                // 删除动作
                mPresenter.deleteDeviceAction(ruleInfo.getId());
            }
        });
        confirmDialog.show();

    }

}
