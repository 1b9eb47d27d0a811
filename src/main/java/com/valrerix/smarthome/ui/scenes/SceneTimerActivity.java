/*
 * Lets the user pick an hour and minute on two wheels as the time at which a scene is switched on
 * or off, and sends that time as a scene condition. Launch values come from intent extras, and any
 * present in the saved state replace them. onCreate fills the hour and minute lists before
 * updateTimePickers and getSelectedTime index into them. The confirm button builds a type-3
 * SceneCondInfo holding the picked "HH:mm". When returnResult is set it goes through the app-wide
 * presenter and the screen closes with RESULT_OK; otherwise it goes through this screen's own
 * presenter. The four static starters set the extras for add or edit, with or without a result.
 */
package com.valrerix.smarthome.ui.scenes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.model.entity.SceneCondEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.SceneCondInfo;
import com.jock.pickerview.lib.WheelView;

import app.scene.presenter.SceneTimerPresenter;
import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;
import g.h.a.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * @classname : SceneTimerActivity
 * @function : 场景定时设置界面
 */
public class SceneTimerActivity extends AuthBaseActivity<SceneTimerPresenter>{
    public static final String EXTRA_VIEW_TYPE = "view_type";
    public static final String EXTRA_DEVICE_INFO = "Device_Info_Entity";
    public static final String EXTRA_SCENE_COND = "Scene_Cond_Entity";
    public static final String EXTRA_ACTION_TYPE = "action_type";
    public static final String EXTRA_RETURN_RESULT = "return_result";

    public static final int VIEW_TYPE_ADD = 1; //添加
    public static final int VIEW_TYPE_EDIT = 2; //编辑
    /**
     * Stays -1 unless an intent or saved-state value sets it; in edit mode a scene condition is
     * required or the screen closes.
     */
    public int viewType = -1;
    /**
     * A value of 1 shows the "open scene" tip and any other value shows the "close scene" tip; the
     * value is copied unchanged into the condition's action.
     */
    public int actionType = -1;

    public ImageButton backButton;
    public TextView titleView;
    public TextView moreButton;

    public TextView tipsView;
    public LinearLayout timeLayout;
    public WheelView hourWheel;
    public WheelView minuteWheel;

    public SceneInfoEntity deviceInfo;

    /**
     * Filled in onCreate with zero-padded strings ("00".."23" and "00".."59"), so a wheel index
     * equals its numeric value.
     */
    public ArrayList<String> hours = new ArrayList<String>();
    public ArrayList<String> minutes = new ArrayList<String>();
    public SceneCondEntity sceneCond;

    /**
     * Only the two ForResult starters set this to true. It decides which presenter sends the
     * condition and whether the screen closes with RESULT_OK.
     */
    public boolean returnResult = false;

    /**
     * Maps each wheel index through its list; for example hour index 7 and minute index 5 give
     * "07:05". It must run after onCreate has filled the lists.
     */
    public String getSelectedTime() {
        int hourIndex = hourWheel.getCurrentItem();
        int minuteIndex = minuteWheel.getCurrentItem();
        String hour = hours.get(hourIndex);
        String minute = minutes.get(minuteIndex);
        return hour + ":" + minute;
    }

    /**
     * Both wheels are first set to the current local time; in edit mode the stored unit then
     * overrides them. For "08:30", split gives ["08","30"], so the wheels go to 8 and 30. If the
     * unit lacks a colon or is not numeric, the exception is caught and the wheels keep the
     * current time.
     */
    public void updateTimePickers() {
        if(1 == actionType) {
            tipsView.setText("选择一个时间点，定时开启场景");
        } else {
            tipsView.setText("选择一个时间点，定时关闭场景");
        }
        Calendar calendar = Calendar.getInstance();
        int nowH = calendar.get(Calendar.HOUR_OF_DAY);
        int nowM = calendar.get(Calendar.MINUTE);
        hourWheel.setCurrentItem(nowH);
        minuteWheel.setCurrentItem(nowM);
        //进来编辑，设置默认时间
        if(viewType == VIEW_TYPE_EDIT) {
            String time = sceneCond.getUnit();
            if(time != null) {
                try{
                    String[] ts = time.split(":");
                    int hour = Integer.parseInt(ts[0]);
                    int minute = Integer.parseInt(ts[1]);
                    hourWheel.setCurrentItem(hour);
                    minuteWheel.setCurrentItem(minute);
                }catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            if(intent.hasExtra(EXTRA_ACTION_TYPE)) {
                actionType = intent.getIntExtra(EXTRA_ACTION_TYPE, -1);
            }
            if(intent.hasExtra(EXTRA_VIEW_TYPE)) {
                viewType = intent.getIntExtra(EXTRA_VIEW_TYPE, -1);
            }
            if(intent.hasExtra(EXTRA_SCENE_COND)) {
                sceneCond = intent.getParcelableExtra(EXTRA_SCENE_COND);
            }
            if(intent.hasExtra(EXTRA_DEVICE_INFO)) {
                deviceInfo = intent.getParcelableExtra(EXTRA_DEVICE_INFO);
            }
            if(intent.hasExtra(EXTRA_RETURN_RESULT)) {
                returnResult = intent.getBooleanExtra(EXTRA_RETURN_RESULT, false);
            }
        }

        // Saved-state values take precedence over intent extras; returnResult is read from the
        // intent only.
        if (savedInstanceState != null) {
            if(savedInstanceState.containsKey(EXTRA_ACTION_TYPE)) {
                actionType = savedInstanceState.getInt(EXTRA_ACTION_TYPE, -1);
            }
            if(savedInstanceState.containsKey(EXTRA_VIEW_TYPE)) {
                viewType = savedInstanceState.getInt(EXTRA_VIEW_TYPE, -1);
            }
            if(savedInstanceState.containsKey(EXTRA_SCENE_COND)) {
                sceneCond = savedInstanceState.getParcelable(EXTRA_SCENE_COND);
            }
            if(savedInstanceState.containsKey(EXTRA_DEVICE_INFO)) {
                deviceInfo = savedInstanceState.getParcelable(EXTRA_DEVICE_INFO);
            }
        }
        // An empty entity stands in when no scene info was passed, so the confirm handler can
        // still call getSceneId on it.
        if(deviceInfo == null) {
            deviceInfo = new SceneInfoEntity();
        }
        // Edit mode needs the existing condition for its time, id and repeat value, so the screen
        // closes before any layout or view is set up.
        if(viewType==VIEW_TYPE_EDIT&&sceneCond==null)
        {
            this.finish();
            return;
        }
        setContentView(R.layout.hy_activity_scene_timer);

        this.initStatusBarColor();

        this.backButton = (ImageButton) this.findViewById(R.id.back_btn);
        this.titleView = (TextView) this.findViewById(R.id.title_tv);
        this.moreButton = (TextView) this.findViewById(R.id.more_btn);
        this.tipsView = (TextView) this.findViewById(R.id.tips_tv);
        this.timeLayout = (LinearLayout) this.findViewById(R.id.time_ll);
        this.hourWheel = (WheelView) this.findViewById(R.id.hour_np);
        this.minuteWheel = (WheelView) this.findViewById(R.id.minute_np);

        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        this.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Defaults for every send: condition id 0, type 3, the family id from user
                // preferences, and the time as epoch seconds cast to int.
                SceneCondInfo cond = new SceneCondInfo();
                cond.setCondId(0);
                cond.setType(3);
                cond.setFamilyId(UserPrefs.getInstance().getFamilyId());
                cond.setAction(actionType);
                cond.setSceneId(deviceInfo.getSceneId());
                cond.setUnit(getSelectedTime());
                cond.setTimestamp((int) (System.currentTimeMillis() / 1000));
                if(returnResult) {
                    if(viewType==VIEW_TYPE_EDIT) {//编辑
                        // In edit mode the timestamp field is overwritten with the existing
                        // condition's repeat value. The condition id stays 0 in this branch.
                        cond.setTimestamp(sceneCond.getRepeat());
                        ValreRixAppManager.instance().getPresenter().modifySceneCond(cond);
                    } else {//添加
                        ValreRixAppManager.instance().getPresenter().addSceneCond(cond);
                    }
                    // The caller receives RESULT_OK with an empty intent; the condition itself is
                    // not passed back.
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                    SceneTimerActivity.this.finish();
                } else {
                    if(viewType == VIEW_TYPE_EDIT) {
                        // The indexed send names the existing condition by its id.
                        cond.setCondId(sceneCond.getCondId());
                        // Sent through this screen's presenter with code 196; in this branch the
                        // screen stays open after sending.
                        mPresenter.sendIndexedSceneCond(196, cond);
                    } else {
                        mPresenter.sendSceneCond(cond);
                    }
                }
            }
        });

        // A zero is prepended for values under 10, so 5 becomes "05". The builder is cleared after
        // each entry.
        StringBuilder h = new StringBuilder();
        for(int i=0; i<24; i++) {
            if(i<10) {
                h.append(0);
            }
            h.append(i);
            hours.add(h.toString());
            h.delete(0, h.length());
        }
        h.delete(0, h.length());
        for(int i=0; i<60; i++) {
            if(i<10) {
                h.append(0);
            }
            h.append(i);
            minutes.add(h.toString());
            h.delete(0, h.length());
        }
        this.hourWheel.setLabel("时");
        this.minuteWheel.setLabel("分");
        // Lists and adapters are set before updateTimePickers positions the wheels.
        this.minuteWheel.setAdapter(new ArrayWheelAdapter<>(minutes));
        this.hourWheel.setAdapter(new ArrayWheelAdapter<>(hours));
        this.minuteWheel.setTextSize(17);
        this.hourWheel.setTextSize(17);
        updateTimePickers();
    }

    @Override
    public SceneTimerPresenter createPresenter() {
        return new SceneTimerPresenter(this);
    }

    /**
     * Opens in add mode without a result; returnResult stays false, so the condition goes through
     * this screen's presenter.
     */
    public static void start(Activity context, SceneInfoEntity deviceInfo, int actionType) {
        Intent intent = new Intent(context, SceneTimerActivity.class);
        intent.putExtra(EXTRA_ACTION_TYPE, actionType);
        intent.putExtra(EXTRA_DEVICE_INFO, deviceInfo);
        intent.putExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_ADD);
        context.startActivity(intent);
    }

    /**
     * Opens in add mode and asks for a result; the resultCode argument is passed as the request
     * code.
     */
    public static void startForResult(Activity context, SceneInfoEntity deviceInfo, int actionType, int resultCode) {
        Intent intent = new Intent(context, SceneTimerActivity.class);
        intent.putExtra(EXTRA_ACTION_TYPE, actionType);
        intent.putExtra(EXTRA_RETURN_RESULT, true);
        intent.putExtra(EXTRA_DEVICE_INFO, deviceInfo);
        intent.putExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_ADD);
        context.startActivityForResult(intent, resultCode);
    }

    /**
     * Opens in edit mode without a result; sceneCond must not be null or the screen closes at
     * once.
     */
    public static void startWithCond(Activity context, SceneInfoEntity deviceInfo, SceneCondEntity sceneCond, int actionType) {
        Intent intent = new Intent(context, SceneTimerActivity.class);
        intent.putExtra(EXTRA_ACTION_TYPE, actionType);
        intent.putExtra(EXTRA_DEVICE_INFO, deviceInfo);
        intent.putExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_EDIT);
        intent.putExtra(EXTRA_SCENE_COND, sceneCond);
        context.startActivity(intent);
    }

    /**
     * Opens in edit mode and asks for a result; the resultCode argument is passed as the request
     * code.
     */
    public static void startWithCondForResult(Activity context, SceneInfoEntity deviceInfo, SceneCondEntity sceneCond, int actionType, int resultCode) {
        Intent intent = new Intent(context, SceneTimerActivity.class);
        intent.putExtra(EXTRA_ACTION_TYPE, actionType);
        intent.putExtra(EXTRA_RETURN_RESULT, true);
        intent.putExtra(EXTRA_DEVICE_INFO, deviceInfo);
        intent.putExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_EDIT);
        intent.putExtra(EXTRA_SCENE_COND, sceneCond);
        context.startActivityForResult(intent, resultCode);
    }
}
