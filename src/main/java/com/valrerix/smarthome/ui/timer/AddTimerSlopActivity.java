/*
 * Builds a new timer, or edits an existing one, for a single device. A timer has a required start
 * rule, an optional end rule, a name and a set of effective weekdays. The two static starters
 * choose add or edit mode. onCreate reads the mode and device from the intent, lets saved state
 * override them, and finishes at once if anything it needs is missing. Start rules, end rules and
 * the weekday list come back through onActivityResult under request codes 1, 2 and 5. In edit mode
 * the presenter loads the stored setting, which is pushed back through setRuleSetting into
 * refreshViews. In add mode nothing is sent until the more button hands the collected fields to
 * the presenter.
 */
package com.valrerix.smarthome.ui.timer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.exception.SensitiveWordUtil;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.DeviceRuleInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceRuleSettingInfo;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.dialog.NickNameModifyDialog;
import com.valrerix.smarthome.utils.RepeatClickUtils;
import com.kyleduo.switchbutton.SwitchButton;

import com.valrerix.smarthome.R;
import app.util.DeviceUtils;
import app.util.LengthLimitWatcher;
import app.core.notify.ProtocolCodes;
import app.timer.presenter.AddTimerSlopPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Every view field is looked up in onCreate after its early-finish checks, so all listeners and
 * refresh methods assume onCreate got that far.
 */
public class AddTimerSlopActivity extends AuthBaseActivity<AddTimerSlopPresenter> {

    /**
     * These keys are used both for intent extras and for the saved-state bundle read in onCreate.
     */
    public static final String EXTRA_VIEW_TYPE = "view_type";
    public static final String EXTRA_DEVICE_INFO_ENTITY = "Device_Info_Entity";
    public static final String EXTRA_DEVICE_RULE_SETTING = "Device_Rule_Setting";
    /**
     * These are the mode values stored under EXTRA_VIEW_TYPE. A viewType of -1 means no mode was
     * supplied, and onCreate then finishes.
     */
    public static final int VIEW_TYPE_ADD = 1;
    public static final int VIEW_TYPE_EDIT = 2;

    public ImageButton backBtn;
    public TextView titleTv;
    public TextView moreBtn;
    public LinearLayout nameLl;
    public TextView nameTv;

    public LinearLayout startLl;
    public LinearLayout openTimeLl;
    public TextView openTimeTv;
    public LinearLayout openActionLl;
    public TextView openActionTv;
    public SwitchButton switchBtn;

    public LinearLayout endLl;
    public LinearLayout closeTimeLl;
    public TextView closeTimeTv;
    public LinearLayout closeActionLl;
    public TextView closeActionTv;

    public LinearLayout effectiveTimeLl;
    public TextView effectiveTimeTv;


    /**
     * startRule mirrors index 0 of the setting's rules array and endRule mirrors index 1.
     * startRule must be set before saving, and endRule is null whenever the second step is
     * switched off.
     */
    public DeviceRuleInfo startRule;
    public DeviceRuleInfo endRule;

    public int viewType = -1;

    /**
     * Both dialogs are created lazily on first use and then reused, with their texts and listeners
     * reapplied on every show.
     */
    public NickNameModifyDialog nameDialog;
    private LengthLimitWatcher nameWatcher;
    public ConfirmDialog closeConfirmDialog;

    public DeviceInfoEntity deviceInfo;

    /**
     * This is only supplied by the intent in edit mode, and it is replaced whenever setRuleSetting
     * delivers a loaded setting. In add mode it stays null.
     */
    public DeviceRuleSettingInfo ruleSetting;

    public List<DeviceRuleSettingInfo> ruleSettingList = new ArrayList<>();

    /**
     * No rule-setting extra is passed here, so ruleSetting stays null in add mode.
     */
    public static void startAddTimer(Activity activity, DeviceInfoEntity deviceInfoEntity) {
        Intent intent = new Intent(activity, AddTimerSlopActivity.class);
        intent.putExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_ADD);
        intent.putExtra(EXTRA_DEVICE_INFO_ENTITY, deviceInfoEntity);
        activity.startActivity(intent);
    }

    public static void startEditTimer(Activity activity, DeviceInfoEntity deviceInfoEntity, DeviceRuleSettingInfo deviceRuleSettingInfo) {
        Intent intent = new Intent(activity, AddTimerSlopActivity.class);
        intent.putExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_EDIT);
        intent.putExtra(EXTRA_DEVICE_INFO_ENTITY, deviceInfoEntity);
        intent.putExtra(EXTRA_DEVICE_RULE_SETTING, deviceRuleSettingInfo);
        activity.startActivity(intent);
    }

    @Override
    public AddTimerSlopPresenter createPresenter() {
        return new AddTimerSlopPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The intent supplies the mode, the device and, in edit mode, the rule setting. Each is
        // read only when its key is present, so the field defaults stay otherwise.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_VIEW_TYPE)) {
                viewType = intent.getIntExtra(EXTRA_VIEW_TYPE, -1);
            }

            if (intent.hasExtra(EXTRA_DEVICE_INFO_ENTITY)) {
                deviceInfo = intent.getParcelableExtra(EXTRA_DEVICE_INFO_ENTITY);
            }

            if (intent.hasExtra(EXTRA_DEVICE_RULE_SETTING)) {
                ruleSetting = intent.getParcelableExtra(EXTRA_DEVICE_RULE_SETTING);
            }
        }

        // When the saved bundle holds them, the mode and the device override the intent values.
        // The rule setting is only ever taken from the intent.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(EXTRA_VIEW_TYPE)) {
                viewType = savedInstanceState.getInt(EXTRA_VIEW_TYPE, -1);
            }
            if (savedInstanceState.containsKey(EXTRA_DEVICE_INFO_ENTITY)) {
                deviceInfo = savedInstanceState.getParcelable(EXTRA_DEVICE_INFO_ENTITY);
            }
        }

        if (deviceInfo == null) {
            finish();
            return;
        }
        // Because && binds tighter than ||, this finishes when no mode was given, or when edit
        // mode has no setting. Add mode goes on with ruleSetting still null.
        if (viewType == -1 || viewType == VIEW_TYPE_EDIT && ruleSetting == null) {
            finish();
            return;
        }

        setContentView(R.layout.hy_activity_add_timer_slop);
        initStatusBarColor();

        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        moreBtn = findViewById(R.id.more_btn);

        nameLl = findViewById(R.id.name_ll);
        nameTv = findViewById(R.id.name_tv);

        startLl = findViewById(R.id.start_ll);
        openTimeLl = findViewById(R.id.open_time_ll);
        openTimeTv = findViewById(R.id.open_time_tv);
        openActionLl = findViewById(R.id.open_action_ll);
        openActionTv = findViewById(R.id.open_action_tv);
        switchBtn = findViewById(R.id.switch_btn);

        endLl = findViewById(R.id.end_ll);
        closeTimeLl = findViewById(R.id.close_time_ll);
        closeTimeTv = findViewById(R.id.close_time_tv);
        closeActionLl = findViewById(R.id.close_action_ll);
        closeActionTv = findViewById(R.id.close_action_tv);

        effectiveTimeLl = findViewById(R.id.effective_time_ll);
        effectiveTimeTv = findViewById(R.id.effective_time_tv);


        // Edit mode hides the more button, since changes are saved piecemeal instead: the name
        // through the name dialog, the rules through startDetail. It then asks the presenter for
        // the current setting, and the result redraws the screen through refreshViews.
        if (viewType == VIEW_TYPE_EDIT) {
            titleTv.setText(R.string.hy_timer_slop_edit);
            moreBtn.setVisibility(View.GONE);

            mPresenter.getSingleTimerTask(deviceInfo.getSubId(), ruleSetting.getSettingId(), deviceInfo.getDeviceId());
        } else {
            titleTv.setText(R.string.hy_timer_slop_add);
            moreBtn.setVisibility(View.VISIBLE);
        }

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Checks run in order: a name is present, the name passes the sensitive-word check, and a
        // start rule exists. Only then is the timer submitted.
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This drops a tap that comes too soon after the previous one. onResume clears the
                // timer so a return from another screen is not mistaken for a double tap.
                if (RepeatClickUtils.isFastDoubleClick()) {
                    return;
                }
                String name = nameTv.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入名称");
                    return;
                }
                if (SensitiveWordUtil.containsSensitiveWord(name)) {
                    showToast(R.string.hy_sensitive_info);
                    return;
                }

                // The start rule always goes first and the end rule second when it exists.
                // refreshViews reads the stored rules back by those same positions, index 0 and
                // index 1.
                List<DeviceRuleInfo> tempDeviceRuleInfoList = new ArrayList<>();

                if (startRule == null) {
                    showToast("请设置开始动作和时间");
                    return;
                }
                tempDeviceRuleInfoList.add(startRule);
                if (endRule != null) {
                    tempDeviceRuleInfoList.add(endRule);
                }
                // The tag holds the raw weekday list set by setEffectivePeriod, while the text
                // holds only its formatted label. An empty string is sent if no list was ever
                // chosen.
                String validTimeStr = effectiveTimeTv.getTag() == null ? "" : effectiveTimeTv.getTag().toString();
                mPresenter.addTimerSlop(name, deviceInfo.getDeviceId(), deviceInfo.getSubId(), validTimeStr, tempDeviceRuleInfoList);
            }
        });

        nameLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNameDialog();
            }
        });

        // In add mode the current startRule is handed over and returns under request code 1. In
        // edit mode the detail screen is opened with the whole setting instead.
        startLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewType == VIEW_TYPE_ADD) {
                    SetActionAndTimeActivity.startForResult(AddTimerSlopActivity.this, 1, startRule, deviceInfo, 1);
                } else {
                    SetActionAndTimeActivity.startDetail(AddTimerSlopActivity.this, 1, ruleSetting, startRule, deviceInfo);
                }
            }
        });

        // If the start time or action is still blank, the switch is forced back off with the
        // no-event setter so this listener does not run again. Turning the switch on reveals the
        // end section. Turning it off asks for confirmation first.
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (TextUtils.isEmpty(openTimeTv.getText()) || TextUtils.isEmpty(openActionTv.getText())) {
                    showToast("请设置开始动作和时间");
                    switchBtn.setCheckedImmediatelyNoEvent(false);
                    return;
                }
                if (isChecked) {
                    endLl.setVisibility(View.VISIBLE);
                } else {
                    showCloseConfirmDialog();
                }
            }
        });

        endLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This mirrors the start section but uses index and request code 2, so the result
                // lands in the endRule branch of onActivityResult.
                if (viewType == VIEW_TYPE_ADD) {
                    SetActionAndTimeActivity.startForResult(AddTimerSlopActivity.this, 2, endRule, deviceInfo, 2);
                } else {
                    SetActionAndTimeActivity.startDetail(AddTimerSlopActivity.this, 2, ruleSetting, endRule, deviceInfo);
                }
            }
        });

        // Only add mode expects a result, under request code 5. Edit mode passes the setting along
        // so the period can be changed there.
        effectiveTimeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String weekList = effectiveTimeTv.getText().toString();
                if (viewType == VIEW_TYPE_EDIT) {
                    EffectivePeriodSelectActivity.startWithRule(AddTimerSlopActivity.this, weekList, ruleSetting);
                } else {
                    EffectivePeriodSelectActivity.startForResult(AddTimerSlopActivity.this, weekList, 5);
                }
            }
        });

    }

    @Override
    public void onResume() {
        // Setting the last click time to 0 means the first tap after coming back passes the
        // fast-double-click check.
        super.onResume();
        //重置防重复点击的计时
        RepeatClickUtils.setLastClickTime(0L);
    }

    /**
     * 开始时间和动作都已设置时才允许点击开关
     */
    public void updateSwitchClickable() {
        if (TextUtils.isEmpty(openTimeTv.getText()) || TextUtils.isEmpty(openActionTv.getText())) {
            showToast("请设置开始动作和时间");
            switchBtn.setClickable(false);
        } else {
            switchBtn.setClickable(true);
        }
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // A pending event of either code is removed before reloading, so each event triggers
        // exactly one reload of the setting.
        if (getEvent(ProtocolCodes.CODE_805) != null) {
            removeEvent(ProtocolCodes.CODE_805);
            if (ruleSetting != null) {
                mPresenter.getSingleTimerTask(deviceInfo.getSubId(), ruleSetting.getSettingId(), deviceInfo.getDeviceId());
            }
        }

        if (getEvent(ProtocolCodes.CODE_802) != null) {
            removeEvent(ProtocolCodes.CODE_802);
            mPresenter.getSingleTimerTask(deviceInfo.getSubId(), ruleSetting.getSettingId(), deviceInfo.getDeviceId());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The first result adopts the returned object as startRule. Later results copy only time,
        // status and value into the existing object, so its other fields, such as the rule id, are
        // kept. For example, a rule with id 7 stays id 7 after its time is changed.
        if (1 == requestCode && RESULT_OK == resultCode) {
            DeviceRuleInfo startDeviceRuleInfo = data.getParcelableExtra("deviceRuleInfo");
            Log.i("info", "startDeviceRuleInfo======" + new Gson().toJson(startDeviceRuleInfo));
            if (startRule == null) {
                startRule = startDeviceRuleInfo;
            } else {
                startRule.setTime(startDeviceRuleInfo.getTime());
                startRule.setStatus(startDeviceRuleInfo.getStatus());
                startRule.setValue(startDeviceRuleInfo.getValue());
            }
            openActionTv.setText(AppConstant.describeDeviceState(deviceInfo, startRule));
            openTimeTv.setText(startDeviceRuleInfo.getTime());
        }
        // This handles end rules the same way as the start branch, but fills the close time and
        // close action texts.
        if (2 == requestCode && RESULT_OK == resultCode) {
            DeviceRuleInfo endDeviceRuleInfo = data.getParcelableExtra("deviceRuleInfo");
            Log.i("info", "endDeviceRuleInfo======" + new Gson().toJson(endDeviceRuleInfo));
            if (endRule == null) {
                endRule = endDeviceRuleInfo;
            } else {
                endRule.setTime(endDeviceRuleInfo.getTime());
                endRule.setStatus(endDeviceRuleInfo.getStatus());
                endRule.setValue(endDeviceRuleInfo.getValue());
            }
            closeActionTv.setText(AppConstant.describeDeviceState(deviceInfo, endRule));
            closeTimeTv.setText(endDeviceRuleInfo.getTime());
        }

        // A non-empty list updates both the tag and the label. An empty list clears the tag and
        // shows the every-day label.
        if (5 == requestCode && RESULT_OK == resultCode) {
            String periodTime = data.getStringExtra("period_time");
            if (!TextUtils.isEmpty(periodTime)) {
                setEffectivePeriod(periodTime);
            } else {
                effectiveTimeTv.setTag(null);
                effectiveTimeTv.setText("每天");
            }
        }

    }

    /**
     * 显示是否关闭第二个定时任务对话框
     */
    public void showCloseConfirmDialog() {
        if (closeConfirmDialog == null) {
            closeConfirmDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType91);

            closeConfirmDialog.setCancelable(true);
            closeConfirmDialog.setCanceledOnTouchOutside(true);
        }

        closeConfirmDialog.getTitleTv().setText("提示");
        closeConfirmDialog.getMsgTv().setText(R.string.hy_timer_task_slop_close_tip);
        closeConfirmDialog.getCancelTv().setText(R.string.hy_cancel);
        closeConfirmDialog.getOkTv().setText(R.string.hy_ok);

        closeConfirmDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeConfirmDialog.dismiss();
                // Cancelling re-checks the switch. This fires the switch listener again, and since
                // the start fields are filled it just keeps the end section visible.
                switchBtn.setChecked(true);
            }
        });

        closeConfirmDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeConfirmDialog.dismiss();
                endLl.setVisibility(View.GONE);
                //清空第二个动作
                if (endRule != null && endRule.getRuleId() != 0L) {
                    mPresenter.deleteTimer(endRule.getRuleId());
                }

                // Clearing endRule means a later save sends only the start rule, and reopening the
                // end section starts from an empty rule.
                endRule = null;
            }
        });

        closeConfirmDialog.show();
    }

    /**
     * 显示命名对话框
     */
    public void showNameDialog() {
        if (nameDialog == null) {
            nameDialog = new NickNameModifyDialog(this, DialogTypeConstant.dialogType94);
            nameDialog.setCancelable(true);
            nameDialog.setCanceledOnTouchOutside(true);
        }

        //设置自定义输入过滤器
        nameDialog.getNameEt().setFilters(new InputFilter[]{
                new ZFCharInputFilter()
                        .addCondition(new Emoji2InputCondition() {
                            @Override
                            public void onIntercept() {
                                showToast(R.string.hy_no_support_emoji_char);
                            }
                        })
                        .addCondition(new Emoji1InputCondition() {
                            @Override
                            public void onIntercept() {
                                showToast(R.string.hy_no_support_emoji_char);
                            }
                        })
        });
        // Names are limited to 20 by the watcher. Over the limit, the field is reset to the text
        // the watcher supplies, the cursor moves to the end, and the over-length hint is shown.
        // Back within the limit, the hint is hidden.
        nameDialog.getNameEt().removeTextChangedListener(nameWatcher);
        nameDialog.getNameEt().addTextChangedListener(nameWatcher = new LengthLimitWatcher(20, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onOutOfLimit(String oldText, String newText) {
                nameDialog.getNameEt().setText(newText);
                nameDialog.getNameEt().setSelection(nameDialog.getNameEt().length());
                nameDialog.getOutLengthTv().setVisibility(View.VISIBLE);
            }

            @Override
            public void onWithinLimit(String oldText, String newText) {
                nameDialog.getOutLengthTv().setVisibility(View.GONE);
            }
        }));

        nameDialog.getTitleTv().setText("定时任务名称");
        nameDialog.getNameEt().setHint("输入名称");
        // The dialog opens pre-filled with the name currently shown on screen.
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
                // The name is trimmed and the dialog is dismissed before validation, so a rejected
                // name leaves the on-screen name unchanged. Add mode only updates the label, which
                // the more button submits later. Edit mode writes the name into ruleSetting and
                // saves it immediately through the presenter.
                if (nameDialog.getNameEt().getText() != null) {
                    String name = nameDialog.getNameEt().getText().toString().trim();
                    nameDialog.dismiss();
                    if (TextUtils.isEmpty(name)) {
                        showToast("请输入定时任务名称");
                        return;
                    }
                    if (SensitiveWordUtil.containsSensitiveWord(name)) {
                        showToast(R.string.hy_sensitive_info);
                    } else {
                        nameTv.setText(name);
                        if (viewType == VIEW_TYPE_EDIT) {
                            ruleSetting.setName(name);
                            mPresenter.modifyTimerSlop(ruleSetting, 1);
                        }
                    }
                }
            }
        });
        nameDialog.show();
    }

    /**
     * 刷新布局
     */
    public void refreshViews() {
        nameTv.setText(ruleSetting.getName());
        DeviceRuleInfo[] deviceRuleInfo = ruleSetting.rules;

        if (deviceRuleInfo.length > 0) {
            startRule = deviceRuleInfo[0];
            openTimeTv.setText(startRule.getTime());
            openActionTv.setText(AppConstant.describeDeviceState(deviceInfo, startRule));
        }

        if (deviceRuleInfo.length > 1) {
            endRule = deviceRuleInfo[1];
            closeTimeTv.setText(endRule.getTime());
            closeActionTv.setText(AppConstant.describeDeviceState(deviceInfo, endRule));
            switchBtn.setChecked(true);
            endLl.setVisibility(View.VISIBLE);
        } else {
            switchBtn.setCheckedImmediatelyNoEvent(false);
            endLl.setVisibility(View.GONE);
        }
        setEffectivePeriod(ruleSetting.getEffectivePeriod());

    }


    /**
     * The raw list is kept in the tag for saving, and the DeviceUtils-formatted label is what the
     * user sees.
     */
    public void setEffectivePeriod(String weekList) {
        effectiveTimeTv.setTag(weekList);
        effectiveTimeTv.setText(DeviceUtils.formatWeekdaysSundayZero(this, weekList));
    }

    /**
     * This replaces the held setting and redraws the whole screen from it. Any local start or end
     * rule is replaced by the setting's rules at indexes 0 and 1, when present.
     */
    public void setRuleSetting(DeviceRuleSettingInfo ruleSetting) {
        this.ruleSetting = ruleSetting;
        refreshViews();
    }
}
