/*
 * Lets the user build an interval timer task for one device from a name, up to five
 * action-and-duration pairs and an effective time window, then hands it to the presenter. onCreate
 * reads the device from the intent or saved state and wires each row to a picker screen.
 * onActivityResult stores what comes back: rules in actionRule1 to actionRule5, durations as view
 * tags on time1TextView to time5TextView, and the window in period, startTime and endTime. The
 * name is edited in a reused dialog that writes into nameTextView. The more button reads all of
 * this state back, drops incomplete slots and calls addTimerTask.
 */
package com.valrerix.smarthome.ui.timer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.exception.SensitiveWordUtil;
import com.valrerix.smarthome.model.dto.UserModelAuthDto;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.DeviceRuleInfo;
import com.valrerix.smarthome.ui.widget.dialog.NickNameModifyDialog;
import com.valrerix.smarthome.utils.RepeatClickUtils;

import com.valrerix.smarthome.R;
import app.util.LengthLimitWatcher;
import app.core.notify.ProtocolCodes;
import app.timer.presenter.AddTimerIntervalPresenter;

import java.util.ArrayList;
import java.util.List;

public class AddTimerIntervalActivity extends AuthBaseActivity<AddTimerIntervalPresenter> {

    /**
     * Key for the device entity, used both in the launch intent and in the saved instance state
     * bundle that onCreate reads.
     */
    public static final String EXTRA_DEVICE_INFO = "Device_Info_Entity";

    public ImageButton backButton;
    public TextView titleTextView;
    public TextView moreButton;

    public LinearLayout nameLayout;
    public TextView nameTextView;

    public LinearLayout action1Layout;
    public TextView action1TextView;
    public LinearLayout time1Layout;
    public TextView time1TextView;

    public LinearLayout action2Layout;
    public TextView action2TextView;
    public LinearLayout time2Layout;
    public TextView time2TextView;

    public LinearLayout action3Layout;
    public TextView action3TextView;
    public LinearLayout time3Layout;
    public TextView time3TextView;

    public LinearLayout action4Layout;
    public TextView action4TextView;
    public LinearLayout time4Layout;
    public TextView time4TextView;

    public LinearLayout action5Layout;
    public TextView action5TextView;
    public LinearLayout time5Layout;
    public TextView time5TextView;

    public LinearLayout effectiveTimeLayout;
    public TextView effectiveTimeTextView;

    /**
     * Device the timer is built for; onCreate finishes the screen when it is null, so every click
     * handler and result branch reads it without a check.
     */
    public DeviceInfoEntity deviceInfo;
    // action规则
    public DeviceRuleInfo actionRule1, actionRule2, actionRule3, actionRule4, actionRule5;
    public ArrayList<UserModelAuthDto> authUsers = new ArrayList<>();
    /**
     * 昵称修改dialog
     */
    public NickNameModifyDialog nickNameDialog;
    /**
     * Kept in a field so showNickNameDialog can detach the watcher it added on an earlier opening
     * before attaching a new one.
     */
    private LengthLimitWatcher nameWatcher;

    /**
     * Effective window set only by request 12; these stay empty strings until that picker returns,
     * and are passed unchanged to addTimerTask. getStringExtra returns null for a missing extra,
     * so after a result they may be null.
     */
    public String period = "";
    public String startTime = "";
    public String endTime = "";

    /**
     * Uses plain startActivity, so the caller gets no result back from this screen.
     */
    public static void launch(Activity activity, DeviceInfoEntity deviceInfo) {
        Intent intent = new Intent(activity, AddTimerIntervalActivity.class);
        intent.putExtra(EXTRA_DEVICE_INFO, deviceInfo);
        activity.startActivity(intent);
    }

    @Override
    public AddTimerIntervalPresenter createPresenter() {
        return new AddTimerIntervalPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            deviceInfo = intent.getParcelableExtra(EXTRA_DEVICE_INFO);
        }
        // A saved instance state that holds the entity replaces the one read from the intent. If
        // neither source yields one, the screen closes before any layout is inflated, so every
        // view field stays null on that path.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_DEVICE_INFO)) {
            deviceInfo = savedInstanceState.getParcelable(EXTRA_DEVICE_INFO);
        }
        if (deviceInfo == null) {
            finish();
            return;
        }
        // Views are bound only after the device check, because the early finish path above must
        // not inflate the layout.
        setContentView(R.layout.hy_activity_add_timer_interval);
        initStatusBarColor();
        backButton = (ImageButton) findViewById(R.id.back_btn);
        titleTextView = (TextView) findViewById(R.id.title_tv);
        moreButton = (TextView) findViewById(R.id.more_btn);

        nameLayout = (LinearLayout) findViewById(R.id.name_ll);
        nameTextView = (TextView) findViewById(R.id.name_tv);

        action1Layout = (LinearLayout) findViewById(R.id.action1_ll);
        action1TextView = (TextView) findViewById(R.id.action1_tv);
        time1Layout = (LinearLayout) findViewById(R.id.time1_ll);
        time1TextView = (TextView) findViewById(R.id.time1_tv);

        action2Layout = (LinearLayout) findViewById(R.id.action2_ll);
        action2TextView = (TextView) findViewById(R.id.action2_tv);
        time2Layout = (LinearLayout) findViewById(R.id.time2_ll);
        time2TextView = (TextView) findViewById(R.id.time2_tv);

        action3Layout = (LinearLayout) findViewById(R.id.action3_ll);
        action3TextView = (TextView) findViewById(R.id.action3_tv);
        time3Layout = (LinearLayout) findViewById(R.id.time3_ll);
        time3TextView = (TextView) findViewById(R.id.time3_tv);
        action4Layout = (LinearLayout) findViewById(R.id.action4_ll);
        action4TextView = (TextView) findViewById(R.id.action4_tv);
        time4Layout = (LinearLayout) findViewById(R.id.time4_ll);
        time4TextView = (TextView) findViewById(R.id.time4_tv);

        action5Layout = (LinearLayout) findViewById(R.id.action5_ll);
        action5TextView = (TextView) findViewById(R.id.action5_tv);
        time5Layout = (LinearLayout) findViewById(R.id.time5_ll);
        time5TextView = (TextView) findViewById(R.id.time5_tv);

        effectiveTimeLayout = (LinearLayout) findViewById(R.id.effective_time_ll);
        effectiveTimeTextView = (TextView) findViewById(R.id.effective_time_tv);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Submit handler: validates the name, collects the complete slots and asks the presenter
        // to add the task.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a second tap that comes too soon after the first, so one press does not
                // send the task twice.
                if (RepeatClickUtils.isFastDoubleClick()) {
                    return;
                }
                // The label text is what the dialog's confirm button wrote, so this check catches
                // a name that was never set.
                String name = nameTextView.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入名称");
                    return;
                }
                if (SensitiveWordUtil.containsSensitiveWord(name)) {
                    showToast(R.string.hy_sensitive_info);
                    return;
                }
                // Slots are checked in order 1 to 5, so the list keeps slot order and skips gaps.
                // For example, with slots 1 and 3 complete and slot 2 lacking a time tag, the list
                // holds actionRule1 then actionRule3.
                List<DeviceRuleInfo> actionRules = new ArrayList<>();
                // A slot counts only when it has a rule, a non-empty action label and a time tag;
                // any one missing drops the whole slot.
                if (actionRule1 != null && !TextUtils.isEmpty(action1TextView.getText())
                        && time1TextView.getTag() != null) {
                    // The tag holds the raw minutes string from the time picker. It is parsed here
                    // on every submit, so the rule's time always matches the latest pick.
                    actionRule1.setTime(Integer.parseInt(time1TextView.getTag().toString()));
                    actionRules.add(actionRule1);
                }
                if (actionRule2 != null && !TextUtils.isEmpty(action2TextView.getText())
                        && time2TextView.getTag() != null) {
                    actionRule2.setTime(Integer.parseInt(time2TextView.getTag().toString()));
                    actionRules.add(actionRule2);
                }
                if (actionRule3 != null && !TextUtils.isEmpty(action3TextView.getText())
                        && time3TextView.getTag() != null) {
                    actionRule3.setTime(Integer.parseInt(time3TextView.getTag().toString()));
                    actionRules.add(actionRule3);
                }
                if (actionRule4 != null && !TextUtils.isEmpty(action4TextView.getText())
                        && time4TextView.getTag() != null) {
                    actionRule4.setTime(Integer.parseInt(time4TextView.getTag().toString()));
                    actionRules.add(actionRule4);
                }
                if (actionRule5 != null && !TextUtils.isEmpty(action5TextView.getText())
                        && time5TextView.getTag() != null) {
                    actionRule5.setTime(Integer.parseInt(time5TextView.getTag().toString()));
                    actionRules.add(actionRule5);
                }
                // No complete slot means no task; a toast asks the user to set time and action.
                if (actionRules.size() == 0){
                    showToast("请设置时间和动作");
                    return;
                }
                // Sends the device id and sub id, the effective window fields and the collected
                // rules; the result of the call is not handled here.
                mPresenter.addTimerTask(name, deviceInfo.getDeviceId(), deviceInfo.getSubId(), period, startTime, endTime, actionRules);
            }
        });

        nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNickNameDialog();
            }
        });

        action1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number passed matches the onActivityResult branch that stores actionRule1;
                // slots 2 to 5 pass 2 to 5 the same way.
                ActionSelectActivity.startForDevice(AddTimerIntervalActivity.this, deviceInfo, 1);
            }
        });
        action2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionSelectActivity.startForDevice(AddTimerIntervalActivity.this, deviceInfo, 2);
            }
        });
        action3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionSelectActivity.startForDevice(AddTimerIntervalActivity.this, deviceInfo, 3);
            }
        });
        action4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionSelectActivity.startForDevice(AddTimerIntervalActivity.this, deviceInfo, 4);
            }
        });
        action5Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionSelectActivity.startForDevice(AddTimerIntervalActivity.this, deviceInfo, 5);
            }
        });

        time1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last argument, 6 to 10 across the five rows, matches the onActivityResult
                // branch that fills time1TextView to time5TextView. The 1 and 2 are the same for
                // every row.
                TimerSelectActivity.start(AddTimerIntervalActivity.this, 1, 2, 6);
            }
        });
        time2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimerSelectActivity.start(AddTimerIntervalActivity.this, 1, 2, 7);
            }
        });
        time3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimerSelectActivity.start(AddTimerIntervalActivity.this, 1, 2, 8);
            }
        });
        time4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimerSelectActivity.start(AddTimerIntervalActivity.this, 1, 2, 9);
            }
        });
        time5Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimerSelectActivity.start(AddTimerIntervalActivity.this, 1, 2, 10);
            }
        });

        effectiveTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 12 matches the onActivityResult branch that reads period, startTime and endTime.
                EffectiveTimeSelectActivity.startForResult(AddTimerIntervalActivity.this, 12);
            }
        });
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // Only logs when an event with CODE_145 is present; nothing on the screen changes.
        if (getEvent(ProtocolCodes.CODE_145) != null) {

            Log.i("info", "onResumeUpdate---");
        }
    }

    /**
     * 名称修改对话框
     */
    public void showNickNameDialog() {
        // The dialog is created once and reused. Filters, watcher, texts and listeners below are
        // set again on every opening, so each opening starts from the current name.
        if (nickNameDialog == null) {
            nickNameDialog = new NickNameModifyDialog(this, DialogTypeConstant.TIMER_NAME_MODIFY);
            nickNameDialog.setCancelable(true);
            nickNameDialog.setCanceledOnTouchOutside(true);
        }

        /**
         * 限制emoji符号输入
         */
        nickNameDialog.getNameEt().setFilters(new InputFilter[]{
                //禁止输入emoji符号
                new ZFCharInputFilter().addCondition(new Emoji2InputCondition() {
                    @Override
                    public void onMatch() {
                        //输入字符包含emoji表情时提示
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                }).addCondition(new Emoji1InputCondition() {
                    @Override
                    public void onMatch() {
                        //输入字符包含emoji表情时提示
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                })
        });
        // setFilters above replaces the whole filter array, and the previous watcher is removed
        // here before a new one is added. Without the removal, each reopening would stack another
        // watcher on the same field.
        nickNameDialog.getNameEt().removeTextChangedListener(nameWatcher);
        // The watcher gets a limit of 20. On truncation the field gets the shortened text, the
        // cursor moves to its end and the over-length label shows. Text within the limit hides
        // that label again.
        nickNameDialog.getNameEt().addTextChangedListener(nameWatcher = new LengthLimitWatcher(20, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onTextTruncated(String text, String afterTruncatedText) {
                nickNameDialog.getNameEt().setText(afterTruncatedText);
                nickNameDialog.getNameEt().setSelection(nickNameDialog.getNameEt().length());
                nickNameDialog.getOutLengthTv().setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextWithinLimit(String text, String afterTruncatedText) {
                nickNameDialog.getOutLengthTv().setVisibility(View.GONE);
            }
        }));
        nickNameDialog.getTitleTv().setText("定时任务名称");
        String hint = "输入名称";

        nickNameDialog.getNameEt().setHint(hint);
        // Prefills the field with the current name so the user edits the existing value. This runs
        // through the watcher attached just above.
        nickNameDialog.getNameEt().setText(nameTextView.getText());

        nickNameDialog.getInputDeleteIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nickNameDialog.getNameEt().setText("");
            }
        });

        nickNameDialog.getCloseIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nickNameDialog.dismiss();
            }
        });

        // Confirm button: trims the text, validates it and only then copies it into nameTextView.
        nickNameDialog.getSureTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nickNameDialog.getNameEt().getText() != null) {
                    String text = nickNameDialog.getNameEt().getText().toString().trim();

                    // The dialog closes before validation, so rejected input closes it and the old
                    // name stays. For example, input of only spaces trims to empty, shows a toast
                    // and leaves nameTextView unchanged.
                    nickNameDialog.dismiss();
                    if (TextUtils.isEmpty(text)) {
                        showToast("请输入定时任务名称");
                        return;
                    }
                    /**
                     * 检测敏感词
                     */
                    if (SensitiveWordUtil.containsSensitiveWord(text)) {
                        showToast(R.string.hy_sensitive_info);
                        return;
                    }
                    // This is the only place in this screen that sets nameTextView, which the
                    // submit handler later reads.
                    nameTextView.setText(text);
                }
            }
        });
        nickNameDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch acts only on RESULT_OK; a cancelled picker leaves that slot's earlier rule,
        // label and time untouched. Requests 1 to 5 replace the slot's rule with the "action"
        // extra and show a description of it.
        if (1 == requestCode) {
            if (resultCode == RESULT_OK) {
                actionRule1 = data.getParcelableExtra("action");
                // The label text matters beyond display: the submit handler counts a slot only
                // when this label is non-empty.
                action1TextView.setText(AppConstant.describeDeviceState(deviceInfo, actionRule1));
            }
        }
        if (2 == requestCode) {
            if (resultCode == RESULT_OK) {
                actionRule2 = data.getParcelableExtra("action");
                action2TextView.setText(AppConstant.describeDeviceState(deviceInfo, actionRule2));
            }
        }
        if (3 == requestCode) {
            if (resultCode == RESULT_OK) {
                actionRule3 = data.getParcelableExtra("action");
                action3TextView.setText(AppConstant.describeDeviceState(deviceInfo, actionRule3));
            }
        }
        if (4 == requestCode) {
            if (resultCode == RESULT_OK) {
                actionRule4 = data.getParcelableExtra("action");
                action4TextView.setText(AppConstant.describeDeviceState(deviceInfo, actionRule4));
            }
        }
        if (5 == requestCode) {
            if (resultCode == RESULT_OK) {
                actionRule5 = data.getParcelableExtra("action");
                action5TextView.setText(AppConstant.describeDeviceState(deviceInfo, actionRule5));
            }
        }
        if (6 == requestCode) {
            if (resultCode == RESULT_OK) {
                // The raw string is kept as the view tag, which submit parses, and the formatted
                // text is shown. An empty or missing time leaves the slot as it was.
                String time = data.getStringExtra("time");
                if (!TextUtils.isEmpty(time)) {
                    time1TextView.setTag(time);
                    time1TextView.setText(formatDuration(Integer.parseInt(time)));
                }
            }
        }
        if (7 == requestCode) {
            if (resultCode == RESULT_OK) {
                String time = data.getStringExtra("time");
                if (!TextUtils.isEmpty(time)) {
                    time2TextView.setTag(time);
                    time2TextView.setText(formatDuration(Integer.parseInt(time)));
                }
            }
        }
        if (8 == requestCode) {
            if (resultCode == RESULT_OK) {
                String time = data.getStringExtra("time");
                if (!TextUtils.isEmpty(time)) {
                    time3TextView.setTag(time);
                    time3TextView.setText(formatDuration(Integer.parseInt(time)));
                }
            }
        }
        if (9 == requestCode) {
            if (resultCode == RESULT_OK) {
                String time = data.getStringExtra("time");
                if (!TextUtils.isEmpty(time)) {
                    time4TextView.setTag(time);
                    time4TextView.setText(formatDuration(Integer.parseInt(time)));
                }
            }
        }
        if (10 == requestCode) {
            if (resultCode == RESULT_OK) {
                String time = data.getStringExtra("time");
                if (!TextUtils.isEmpty(time)) {
                    time5TextView.setTag(time);
                    time5TextView.setText(formatDuration(Integer.parseInt(time)));
                }
            }
        }
        // All three window fields are overwritten together from one result, so they always come
        // from the same pick.
        if (12 == requestCode) {
            if (resultCode == RESULT_OK) {
                period = data.getStringExtra("period");
                startTime = data.getStringExtra("startTime");
                endTime = data.getStringExtra("endTime");
            }
        }
    }

    /**
     * Splits a minute count into hours and remaining minutes with integer division and remainder.
     * For example, 135 gives 2 and 15 and is shown with the hour and minute suffixes; 60 gives 1
     * and 0, and the zero minutes are still shown.
     */
    public String formatDuration(int timeDuration){
        int hours = timeDuration / 60;
        int remainingMinutes = timeDuration % 60;
        // Under one hour only the minute part is shown. For example, 45 gives hours 0, so the
        // result is 45 with the minute suffix.
        if (hours == 0){
            return remainingMinutes + "分钟";
        }else {
            return hours + "小时" + remainingMinutes + "分钟";
        }
    }

}
