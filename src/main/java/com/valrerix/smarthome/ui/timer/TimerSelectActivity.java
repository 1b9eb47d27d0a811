/*
 * Lets the user pick an hour and minute on two wheels and returns the choice to the calling screen
 * under the "time" extra. Callers launch it through start or startForEdit, which pass the action
 * and timer types and, for editing, a DeviceRuleInfo. onCreate reads those extras and builds
 * zero-padded labels for hours 0–23 and minutes 0–59. It attaches the labels to the wheels, then
 * calls restoreSelection to preselect a time. The confirm button formats the result by timer type:
 * a "HH:mm" clock time for slot timers, otherwise a total count of minutes.
 */
package com.valrerix.smarthome.ui.timer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.model.entity.SceneCondEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.DeviceRuleInfo;
import com.jock.pickerview.lib.WheelView;

import com.valrerix.smarthome.R;
import app.timer.presenter.TimerSelectPresenter;

import java.util.ArrayList;

public class TimerSelectActivity extends AuthBaseActivity<TimerSelectPresenter> {
    public static final String KEY_VIEW_TYPE = "view_type";
    public static final String KEY_ACTION_TYPE = "action_type";

    public int viewType = -1;
    public int actionType = -1;
    public static final int VIEW_TYPE_SLOT = 1;
    public static final int VIEW_TYPE_INTERVAL = 2;
    public static final String KEY_TIMER_TYPE = "timer_type";
    /**
     * Stays -1 until onCreate reads KEY_TIMER_TYPE. Any value other than TIMER_TYPE_SLOT makes the
     * confirm button return minutes. Any value other than TIMER_TYPE_INTERVAL makes
     * restoreSelection parse a clock time.
     */
    public int timerType = -1;
    public static final int TIMER_TYPE_SLOT = 1;
    public static final int TIMER_TYPE_INTERVAL = 2;

    public ImageButton backButton;
    public TextView titleView;
    public TextView moreButton;

    public LinearLayout timeLayout;
    public WheelView hourWheel, minuteWheel;

    public static final String KEY_DEVICE_RULE_INFO = "Device_Rule_Info";
    public DeviceRuleInfo deviceRuleInfo;

    public SceneInfoEntity sceneInfo;
    public SceneCondEntity sceneCond;

    /**
     * Index i of each list holds i as two digits, so index 5 holds "05". A wheel position
     * therefore maps directly to its number and back.
     */
    public ArrayList<String> hourLabels = new ArrayList<>();
    public ArrayList<String> minuteLabels = new ArrayList<>();

    public boolean hasSelection = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(KEY_ACTION_TYPE))
                actionType = intent.getIntExtra(KEY_ACTION_TYPE, -1);
            if (intent.hasExtra(KEY_TIMER_TYPE))
                timerType = intent.getIntExtra(KEY_TIMER_TYPE, -1);
            if (intent.hasExtra(KEY_DEVICE_RULE_INFO)) {
                deviceRuleInfo = intent.getParcelableExtra(KEY_DEVICE_RULE_INFO);
            }
        }


        // A saved state overrides only actionType; the timer type and the rule are always taken
        // from the intent.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_ACTION_TYPE)) {
                actionType = savedInstanceState.getInt(KEY_ACTION_TYPE, -1);
            }
        }

        setContentView(R.layout.hy_activity_timer_select);
        initStatusBarColor();

        backButton = findViewById(R.id.back_btn);
        titleView = findViewById(R.id.title_tv);
        moreButton = findViewById(R.id.more_btn);

        timeLayout = findViewById(R.id.time_ll);
        hourWheel = findViewById(R.id.hour_np);
        minuteWheel = findViewById(R.id.minute_np);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slot timers return the two labels joined by a colon, for example "07:05". Any
                // other timer type returns the minute count from getSelectedMinutes.
                String time = null;
                if (timerType == TIMER_TYPE_SLOT) {
                    time = getSelectedTime();
                } else {
                    time = getSelectedMinutes();
                }
                Intent intent = new Intent();
                intent.putExtra("time", time);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // The builder is emptied after each label, so every entry starts fresh, and values below
        // 10 get a leading zero.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                sb.append(0);
            }
            sb.append(i);
            hourLabels.add(sb.toString());
            sb.delete(0, sb.length());
        }

        sb.delete(0, sb.length());
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                sb.append(0);
            }
            sb.append(i);
            minuteLabels.add(sb.toString());
            sb.delete(0, sb.length());
        }


        hourWheel.setLabel("时");
        minuteWheel.setLabel("分");


        minuteWheel.setAdapter(new g.h.a.adapter.ArrayWheelAdapter<>(minuteLabels));
        hourWheel.setAdapter(new g.h.a.adapter.ArrayWheelAdapter<>(hourLabels));

        minuteWheel.setTextSize(17);
        hourWheel.setTextSize(17);

        // Must run after the adapters are set, because it moves the wheels to positions within the
        // label lists.
        restoreSelection();
    }

    /**
     * Reads the labels at the current wheel positions, so hour position 7 and minute position 5
     * give "07:05".
     */
    public String getSelectedTime() {
        return hourLabels.get(hourWheel.getCurrentItem()) + ":"
                + minuteLabels.get(minuteWheel.getCurrentItem());
    }

    /**
     * Converts the wheel positions to a total: hour 1 and minute 30 give 1*60+30 = 90, returned as
     * the string "90".
     */
    public String getSelectedMinutes() {
        int hour = hourWheel.getCurrentItem();
        int minute = minuteWheel.getCurrentItem();
        return (hour * 60 + minute) + "";
    }

    public void restoreSelection() {
        if (deviceRuleInfo != null) {
            if (timerType == TIMER_TYPE_INTERVAL) {
                // For interval timers the stored minute count comes from getInterval and is split
                // back into wheel positions. This reverses getSelectedMinutes: 90 gives hour 1 and
                // minute 30.
                int minutes = deviceRuleInfo.getInterval();
                int hour = minutes / 60;
                int minute = minutes % 60;
                hourWheel.setCurrentItem(hour);
                minuteWheel.setCurrentItem(minute);
            } else {
                // For other timer types getRuleName is read in "HH:mm" form, so "07:05" parses to
                // positions 7 and 5. A missing colon, a non-number or a null name is caught and
                // only logged, and the wheels stay where they were.
                String strTime = deviceRuleInfo.getRuleName();
                try {
                    String[] times = strTime.split(":");
                    int hourPos = Integer.parseInt(times[0]);
                    int minutePos = Integer.parseInt(times[1]);
                    hourWheel.setCurrentItem(hourPos);
                    minuteWheel.setCurrentItem(minutePos);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            // Without a rule to edit, both wheels start at 00:00.
            hourWheel.setCurrentItem(0);
            minuteWheel.setCurrentItem(0);
        }
        if (viewType == VIEW_TYPE_INTERVAL) {
            String unit = sceneCond.getUnit();
            if (unit != null) {
                try {
                    String[] times = unit.split(":");
                    int hourPos = Integer.parseInt(times[0]);
                    int minutePos = Integer.parseInt(times[1]);

                    hourWheel.setCurrentItem(hourPos);
                    minuteWheel.setCurrentItem(minutePos);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens the picker for a result with an existing rule, so its time is preselected. The caller
     * receives the "time" extra in onActivityResult under requestCode.
     */
    public static void startForEdit(Activity activity, int actionType, int timerType, DeviceRuleInfo deviceRuleInfo, int requestCode) {
        Intent intent = new Intent(activity, TimerSelectActivity.class);
        intent.putExtra(KEY_ACTION_TYPE, actionType);
        intent.putExtra(KEY_TIMER_TYPE, timerType);
        intent.putExtra(KEY_DEVICE_RULE_INFO, deviceRuleInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same launch without a rule, so the wheels start at 00:00.
     */
    public static void start(Activity activity, int actionType, int timerType, int requestCode) {
        Intent intent = new Intent(activity, TimerSelectActivity.class);
        intent.putExtra(KEY_ACTION_TYPE, actionType);
        intent.putExtra(KEY_TIMER_TYPE, timerType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public TimerSelectPresenter createPresenter() {
        return new TimerSelectPresenter(this);
    }
}
