/*
 * Lets the user choose a time and a device action for one timer rule, either building a new rule
 * that is handed back to the caller or editing a rule that belongs to an existing setting. The two
 * static starters pack the mode, action type, rule, setting and device into intent extras, and
 * onCreate reads them back. Tapping the action or time row opens a picker with request code 6 or
 * 7, and onActivityResult folds each result into ruleInfo and its text view. The more button then
 * copies the shown time into the rule and either passes it to the presenter or returns it through
 * setResult.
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
import com.valrerix.smarthome.R;
import app.timer.presenter.SetActionAndTimePresenter;

public class SetActionAndTimeActivity extends AuthBaseActivity<SetActionAndTimePresenter> {
    public ImageButton backBtn;
    public TextView titleView;
    public TextView moreBtn;
    public LinearLayout timeLayout;
    public TextView timeView;
    public LinearLayout actionLayout;
    public TextView actionView;

    public static final String VIEW_TYPE_KEY = "view_type";
    //add 1
     //edit 2
    public static final int VIEW_TYPE_NEW = 1;
    public static final int VIEW_TYPE_EDIT = 2;
    /**
     * A value of -1 means no mode arrived through the intent or saved state, and onCreate finishes
     * the screen on it.
     */
    public int viewType = -1;
    
    public static final String RULE_INFO_KEY = "Device_Rule_Info";
    public static final String RULE_SETTING_KEY = "Device_Rule_Setting";
    public static final String DEVICE_INFO_KEY = "Device_Info_Entity";
    public static final String ACTION_TYPE_KEY = "action_type";
    
    /**
     * Can be null for a new rule until the action picker returns one.
     */
    public DeviceRuleInfo ruleInfo;
    public DeviceRuleSettingInfo ruleSetting;
    public int actionType = -1;
    public DeviceInfoEntity deviceInfo;

    /**
     * Opens the screen in edit mode without expecting a result, so the rule is saved through the
     * presenter rather than returned. ruleSetting must be non-null, because onCreate finishes an
     * edit screen that lacks it.
     */
    public static void startDetail(Activity from, int actionType, DeviceRuleSettingInfo ruleSetting, DeviceRuleInfo ruleInfo, DeviceInfoEntity deviceInfoEntity){
        Intent intent = new Intent(from, SetActionAndTimeActivity.class);
        intent.putExtra(VIEW_TYPE_KEY, VIEW_TYPE_EDIT);
        intent.putExtra(ACTION_TYPE_KEY, actionType);
        intent.putExtra(RULE_INFO_KEY, ruleInfo);
        intent.putExtra(RULE_SETTING_KEY, ruleSetting);
        intent.putExtra(DEVICE_INFO_KEY, deviceInfoEntity);
        from.startActivity(intent);
    }
    
    /**
     * Opens the screen in new mode with no setting. The caller receives the built rule under
     * "deviceRuleInfo" with its own requestCode.
     */
    public static void startForResult(Activity from, int actionType, DeviceRuleInfo ruleInfo, DeviceInfoEntity deviceInfoEntity, int requestCode){
        Intent intent = new Intent(from, SetActionAndTimeActivity.class);
        intent.putExtra(VIEW_TYPE_KEY, VIEW_TYPE_NEW);
        intent.putExtra(ACTION_TYPE_KEY, actionType);
        intent.putExtra(RULE_INFO_KEY, ruleInfo);
        intent.putExtra(DEVICE_INFO_KEY, deviceInfoEntity);
        from.startActivityForResult(intent, requestCode);
    }
    
    @Override
    public SetActionAndTimePresenter createPresenter() {
        return new SetActionAndTimePresenter(this);
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // Only logs when a CODE_145 event is pending and changes no state.
        if (getEvent(ProtocolCodes.CODE_145) != null) {
            Log.i("info", "onResumeUpdate---");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if(intent != null){
            if(intent.hasExtra(VIEW_TYPE_KEY)){
                viewType = intent.getIntExtra(VIEW_TYPE_KEY, -1);
            }
            if(intent.hasExtra(ACTION_TYPE_KEY)){
                actionType = intent.getIntExtra(ACTION_TYPE_KEY, -1);
            }
            if(intent.hasExtra(RULE_INFO_KEY)){
                ruleInfo = intent.getParcelableExtra(RULE_INFO_KEY);
            }
            if(intent.hasExtra(RULE_SETTING_KEY)){
                ruleSetting = intent.getParcelableExtra(RULE_SETTING_KEY);
            }
            if(intent.hasExtra(DEVICE_INFO_KEY)){
                deviceInfo = intent.getParcelableExtra(DEVICE_INFO_KEY);
            }
        }
        // A viewType in the saved state overrides the one from the intent. The other fields come
        // only from the intent.
        if(savedInstanceState != null){
            if(savedInstanceState.containsKey(VIEW_TYPE_KEY)){
                viewType = savedInstanceState.getInt(VIEW_TYPE_KEY, -1);
            }
        }
        if(viewType == -1){
            finish();
            return;
        }
        // Edit mode needs ruleSetting because the add path in the more button reads its start
        // time.
        if(viewType == VIEW_TYPE_EDIT && ruleSetting == null){
            finish();
            return;
        }
        
        setContentView(R.layout.hy_activity_set_action_and_time);
        initStatusBarColor();

        backBtn = ((ImageButton) findViewById(R.id.back_btn)); 
        titleView = ((TextView)findViewById(R.id.title_tv));
        moreBtn = ((TextView) findViewById(R.id.more_btn)); 
        actionLayout = ((LinearLayout) findViewById(R.id.action_ll));
        actionView = ((TextView)findViewById(R.id.action_tv));
        timeLayout = ((LinearLayout) findViewById(R.id.time_ll));
        timeView = ((TextView)findViewById(R.id.time_tv));

        // An actionType of 1 selects the start title. Any other value, including the default -1,
        // selects the end title.
        if(actionType == 1){
            titleView.setText("开始时间和动作设置");    
        }else{
            titleView.setText("结束时间和动作设置");    
        }
        
        // With no ruleInfo, both views stay empty, so the more button shows a toast until both
        // pickers have filled them.
        if(ruleInfo != null){
            actionView.setText(AppConstant.describeDeviceState(deviceInfo, ruleInfo));
            timeView.setText(ruleInfo.getRuleName());
        }

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RepeatClickUtils.isFastDoubleClick()) {
                    return;
                }
                // The check reads the displayed text rather than the fields. The time string shown
                // here becomes the rule's name.
                String time = timeView.getText().toString();
                String action = actionView.getText().toString();
                if (TextUtils.isEmpty(time) || TextUtils.isEmpty(action)) {
                    showToast("请设置时间和动作");
                    return;
                }
                ruleInfo.setRuleName(time);
                // The action type is stored in the rule as its sort value, so a start rule gets
                // sort 1.
                ruleInfo.setRuleSort(actionType);
                if(viewType == VIEW_TYPE_EDIT){
                    // An end time of 0 sends the rule to addDeviceAction together with the
                    // setting's start time. Any other end time sends it to modifyDeviceAction. For
                    // example, a rule with endTime 0 becomes
                    // addDeviceAction(ruleSetting.getStartTime(), ruleInfo).
                    if(ruleInfo.getEndTime() == 0L){
                        //添加动作
                        mPresenter.addDeviceAction(ruleSetting.getStartTime(), ruleInfo);
                    }else{
                        //修改动作
                        mPresenter.modifyDeviceAction(ruleInfo);
                    }
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("deviceRuleInfo", ruleInfo);
                    setResult(RESULT_OK, intent);
                }
                // This runs on every path that passes the check, so the screen closes right after
                // the presenter call or setResult.
                finish();
            }
        });

        actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ruleInfo == null){
                    // Request code 6 is the one onActivityResult matches to take the picked
                    // action. The rule form is used when a rule already exists.
                    ActionSelectActivity.startForDevice(SetActionAndTimeActivity.this, deviceInfo, 6);
                }else{
                    ActionSelectActivity.startForRule(SetActionAndTimeActivity.this, ruleInfo, deviceInfo, 6);
                }
            }
        });
        
        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(viewType == VIEW_TYPE_EDIT){
                    // Request code 7 ties the picked time back to onActivityResult. Edit mode
                    // passes the current rule to the picker, and new mode passes none.
                    TimerSelectActivity.startForEdit(SetActionAndTimeActivity.this, 1, 1, ruleInfo, 7);
                }else {
                    TimerSelectActivity.start(SetActionAndTimeActivity.this, 1, 1, 7);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(6 == requestCode && resultCode == RESULT_OK){
            // When a rule already exists, only its week mask and status are taken from the picked
            // rule. The label, however, is built from the whole picked rule.
            DeviceRuleInfo changeRuleInfo = (DeviceRuleInfo) data.getParcelableExtra("action");
            if(ruleInfo == null){
                ruleInfo = changeRuleInfo;
            }else{
                ruleInfo.setWeekMask(changeRuleInfo.getWeekMask());
                ruleInfo.setRuleStatus(changeRuleInfo.getRuleStatus());
            }
            actionView.setText(AppConstant.describeDeviceState(deviceInfo, changeRuleInfo));
        }
        if(7 == requestCode && resultCode == RESULT_OK){
            // An empty or missing time leaves the earlier text in place. The more button still
            // refuses to save while that text is empty.
            String time = data.getStringExtra("time");
            if(!TextUtils.isEmpty(time)){
                timeView.setText(time);
            }
        }
    }

}
