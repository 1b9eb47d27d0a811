/*
 * Adds or edits one extra timed action on a device rule: the user picks an action and an interval
 * in minutes. Each choice is made on its own screen: ActionSelectActivity with request 6 and
 * TimerSelectActivity with request 7. onActivityResult stores the chosen action in ruleInfo and
 * the interval string in timeView's tag. Confirm copies the tag into the rule's interval, calls
 * the presenter's modifyTimer or addTimer, and closes the screen. start opens add mode and expects
 * a result; startWithRule opens edit mode.
 */
package com.valrerix.smarthome.ui.timer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.DeviceRuleInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceRuleSettingInfo;
import com.valrerix.smarthome.utils.RepeatClickUtils;

import app.core.notify.ProtocolCodes;
import app.timer.presenter.AddMoreTimerIntervalPresenter;
import com.valrerix.smarthome.R;

/**
 * @classname : AddMoreTimerIntervalActivity
 * @function : 定时添加更多关联动作
 */
public class AddMoreTimerIntervalActivity extends AuthBaseActivity<AddMoreTimerIntervalPresenter>{
    public static final String EXTRA_VIEW_TYPE = "view_type";

    public static final String EXTRA_RULE_INFO = "Device_Rule_Info";
    public static final String EXTRA_RULE_SETTING = "Device_Rule_Setting";
    public static final String EXTRA_DEVICE_INFO = "Device_Info_Entity";

    public static final int VIEW_TYPE_ADD = 1; //添加
    public static final int VIEW_TYPE_EDIT = 2; //编辑
    /**
     * -1 means no mode was passed, and onCreate then closes the screen.
     */
    public int viewType = -1;

    public ImageButton backButton;
    public TextView titleView;
    public TextView moreButton;

    public LinearLayout actionLayout;
    public TextView actionView;

    public LinearLayout timeLayout;
    public TextView timeView;

    public DeviceInfoEntity deviceInfo;
    public DeviceRuleSettingInfo ruleSetting;
    /**
     * Null in add mode until the action picker returns; in edit mode it comes from the intent and
     * is updated in place.
     */
    public DeviceRuleInfo ruleInfo;

    /**
     * Splits minutes into hours and remainder; for example 135 gives "2h15min", 45 gives "45min",
     * and 120 gives "2h0min".
     */
    public String formatMinute(int minute) {
        int h = minute/60;
        int m = minute%60;
        if(h == 0) {
            return m + "min";
        } else {
            return h + "h" + m + "min";
        }
    }

   @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 6 carries the chosen action. The first result in add mode becomes the rule.
        // After that, only action, value and interval are copied, so the rest of the existing rule
        // is kept. Confirm later overwrites the interval from the time tag.
        if(6==requestCode&&resultCode==RESULT_OK){
            DeviceRuleInfo ruleInfo = data.getParcelableExtra("action");
            if(this.ruleInfo==null){
                this.ruleInfo = ruleInfo;
            }else{
                this.ruleInfo.setAction(ruleInfo.getAction());
                this.ruleInfo.setValue(ruleInfo.getValue());
                this.ruleInfo.setInterval(ruleInfo.getInterval());
            }
            actionView.setText(AppConstant.describeDeviceState(deviceInfo,this.ruleInfo));
        }
        // Request 7 carries minutes as a string. "0" clears the tag, so confirm will refuse; an
        // empty or missing value leaves the previous choice.
        if(7==requestCode&&resultCode==RESULT_OK){
            String time=data.getStringExtra("time");
            if (!TextUtils.isEmpty(time)){
                if (!time.equals("0")) {
                    timeView.setTag(time);
                    timeView.setText(formatMinute(Integer.parseInt(time)));
                }else{
                    timeView.setTag(null);
                    timeView.setText("");
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            if(intent.hasExtra(EXTRA_VIEW_TYPE)) {
                viewType = intent.getIntExtra(EXTRA_VIEW_TYPE, -1);
            }
            if(intent.hasExtra(EXTRA_RULE_INFO)) {
                ruleInfo = intent.getParcelableExtra(EXTRA_RULE_INFO);
            }
            if(intent.hasExtra(EXTRA_RULE_SETTING)) {
                ruleSetting = intent.getParcelableExtra(EXTRA_RULE_SETTING);
            }
            if(intent.hasExtra(EXTRA_DEVICE_INFO)) {
                deviceInfo = intent.getParcelableExtra(EXTRA_DEVICE_INFO);
            }
        }
        // Only the view type is restored from saved state; the rule, setting and device come from
        // the intent alone.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_VIEW_TYPE)) {
            viewType = savedInstanceState.getInt(EXTRA_VIEW_TYPE, -1);
        }
        // The screen closes without a view type, or in edit mode when the rule was not passed.
        if(viewType == -1||(viewType==VIEW_TYPE_EDIT&&ruleInfo==null)) {
            finish();
            return;
        }else {
            setContentView(R.layout.hy_activity_add_more_timer_interval_action);

            this.initStatusBarColor();
            this.backButton = (ImageButton) this.findViewById(R.id.back_btn);
            this.titleView = (TextView) this.findViewById(R.id.title_tv);
            this.moreButton = (TextView) this.findViewById(R.id.more_btn);

            this.actionLayout = (LinearLayout) this.findViewById(R.id.action_ll);
            this.actionView = (TextView) this.findViewById(R.id.action_tv);

            this.timeLayout = (LinearLayout) this.findViewById(R.id.time_ll);
            this.timeView = (TextView) this.findViewById(R.id.time_tv);

            // In edit mode the tag is an Integer rather than a String; confirm calls toString, so
            // both forms parse.
            if(viewType==VIEW_TYPE_EDIT){
                actionView.setText(AppConstant.describeDeviceState(deviceInfo,ruleInfo));
                timeView.setTag(ruleInfo.getInterval());
                timeView.setText(formatMinute(ruleInfo.getInterval()));
            }

            this.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            this.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A second tap in quick succession is ignored, so the presenter is not called
                    // twice.
                    if (RepeatClickUtils.isFastDoubleClick())
                    {
                        return;
                    }
                    // Both an interval and an action must be chosen; in add mode ruleInfo stays
                    // null until the action picker returns.
                    if(timeView.getTag()==null||ruleInfo==null){
                        AddMoreTimerIntervalActivity.this.showToast("请设置时间和动作");
                        return;
                    }
                    String er = timeView.getTag().toString();
                    ruleInfo.setInterval(Integer.parseInt(er));
                    if(viewType == VIEW_TYPE_EDIT) {//编辑
                        mPresenter.modifyTimer(ruleInfo);
                    } else {//添加
                        // Add mode relies on ruleSetting from the intent for the setting id; the
                        // updated rule is returned under "deviceRuleInfo".
                        mPresenter.addTimer(ruleSetting.getSettingId(),ruleInfo);
                        setResult(RESULT_OK, new Intent().putExtra("deviceRuleInfo", ruleInfo));
                    }
                    // The screen closes right after the request is handed to the presenter; an
                    // added rule is handed back to the caller.
                    AddMoreTimerIntervalActivity.this.finish();
                }
            });

            // Edit mode passes the current rule to the picker; both modes use request code 6,
            // which onActivityResult checks for.
            this.actionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(viewType == VIEW_TYPE_ADD) {
                        ActionSelectActivity.startForDevice(AddMoreTimerIntervalActivity.this, deviceInfo, 6);
                    } else {
                        ActionSelectActivity.startForRule(AddMoreTimerIntervalActivity.this, ruleInfo,deviceInfo, 6);
                    }
                }
            });

            // Both branches use request code 7, which onActivityResult reads as the interval
            // result.
            this.timeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(viewType == VIEW_TYPE_EDIT) {
                        TimerSelectActivity.startForEdit(AddMoreTimerIntervalActivity.this,1,2,ruleInfo,7);
                    } else {
                        TimerSelectActivity.start(AddMoreTimerIntervalActivity.this,1,2,7);
                    }
                }
            });
        }
    }

    @Override
    public AddMoreTimerIntervalPresenter createPresenter() {
        return new AddMoreTimerIntervalPresenter(this);
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        if(null!=this.getEvent(ProtocolCodes.CODE_145)){
            Log.i("info","onResumeUpdate---");
        }
    }

    /**
     * Opens add mode and expects a result; intentcode is passed as the request code.
     */
    public static void start(Activity activity, DeviceRuleSettingInfo ruleSetting, DeviceInfoEntity deviceInfo, int intentcode) {
        Intent intent = new Intent(activity, AddMoreTimerIntervalActivity.class);
        intent.putExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_ADD);
        intent.putExtra(EXTRA_DEVICE_INFO, deviceInfo);
        intent.putExtra(EXTRA_RULE_SETTING, ruleSetting);
        activity.startActivityForResult(intent,intentcode);
    }

    /**
     * Opens edit mode with startActivity, so no result comes back; ruleInfo must not be null or
     * the screen closes.
     */
    public static void startWithRule(Activity activity, DeviceRuleSettingInfo ruleSetting,DeviceRuleInfo ruleInfo, DeviceInfoEntity deviceInfo) {
        Intent intent = new Intent(activity, AddMoreTimerIntervalActivity.class);
        intent.putExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_EDIT);
        intent.putExtra(EXTRA_RULE_INFO, ruleInfo);
        intent.putExtra(EXTRA_RULE_SETTING, ruleSetting);
        intent.putExtra(EXTRA_DEVICE_INFO, deviceInfo);
        activity.startActivity(intent);
    }
}
