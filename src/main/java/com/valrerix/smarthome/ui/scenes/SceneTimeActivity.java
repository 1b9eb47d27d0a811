/*
 * Lets the user choose when a scene takes effect: either all day, or a start and end time picked
 * from hour and minute wheels, with a link to the repeat-days screen. The scene's description
 * carries the range as "HH:MM:HH:MM", and an empty description means all day. showEntity and
 * setTimeRange decode it into the two time labels, and the save button encodes the labels back and
 * passes them to the presenter. showTimePicker reuses one dialog, and selectingStart decides which
 * label its wheels read from and write to. onResumeUpdate closes the screen when the scene is
 * deleted and applies change notifications to the held sceneInfo.
 */
package com.valrerix.smarthome.ui.scenes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.SceneInfo;
import com.valrerix.smarthome.socket.entity.nano.SceneInfoChangedNotification;
import com.valrerix.smarthome.ui.widget.dialog.TimeSelectDialog;
import com.jock.pickerview.lib.WheelView;
import com.kyleduo.switchbutton.SwitchButton;

import com.valrerix.smarthome.R;
import app.util.DeviceUtils;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.scene.presenter.SceneTimePresenter;
import g.h.a.adapter.ListWheelAdapter;
import g.h.a.listener.OnWheelItemSelectedListener;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import javax.inject.Inject;

/**
 * @describe 场景任务中设置生效时间的界面
 */
public class SceneTimeActivity extends SceneBaseActivity<SceneTimePresenter> {

    public static final String TIME_SEPARATOR = ":";
    /**
     * Range used when all-day is switched off and the scene has no description: 00:00 to 23:59.
     */
    public static final String DEFAULT_TIME_RANGE = "00:00:23:59";
    @Inject
    public SceneInfoEntityDao sceneInfoEntityDao;
    public ImageButton backButton;
    public TextView titleView;
    public TextView moreButton;
    public LinearLayout periodLayout;
    public TextView labelView;
    public TextView periodTextView;
    public LinearLayout allDayLayout;
    public SwitchButton effectiveSwitch;
    public View allDayDivider;
    public LinearLayout startTimeLayout;
    public TextView startTimeView;
    public View startTimeDivider;
    public LinearLayout endTimeLayout;
    public TextView endTimeView;
    public View endTimeDivider;
    public TimeSelectDialog timeDialog;
    public WheelView hourWheel;
    public WheelView minuteWheel;
    /**
     * True while the picker edits the start time, false for the end time; set by the row clicks
     * before showTimePicker and read by setTimeText.
     */
    public boolean selectingStart = true;

    public Calendar calendar = Calendar.getInstance();
    /**
     * Zero-padded labels whose index equals their value, so a wheel index maps straight to an hour
     * or minute and back.
     */
    public ArrayList<String> hours = new ArrayList<>();
    public ArrayList<String> minutes = new ArrayList<>();

    @Override
    public SceneInfoEntityDao getSceneInfoEntityDao() {
        return sceneInfoEntityDao;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_scene_time);
        initStatusBarColor();

        backButton = (ImageButton) findViewById(R.id.back_btn);
        titleView = (TextView) findViewById(R.id.title_tv);
        moreButton = (TextView) findViewById(R.id.more_btn);

        periodLayout = (LinearLayout) findViewById(R.id.scene_period_ll);
        labelView = (TextView) findViewById(R.id.textView6);
        periodTextView = (TextView) findViewById(R.id.period_tv);

        allDayLayout = (LinearLayout) findViewById(R.id.all_day_ll);
        effectiveSwitch = (SwitchButton) findViewById(R.id.effective_btn);
        allDayDivider = findViewById(R.id.all_day_divider_view);

        startTimeLayout = (LinearLayout) findViewById(R.id.start_time_ll);
        startTimeView = (TextView) findViewById(R.id.start_time_tv);
        startTimeDivider = findViewById(R.id.start_time_divider_view);

        endTimeLayout = (LinearLayout) findViewById(R.id.end_time_ll);
        endTimeView = (TextView) findViewById(R.id.end_time_tv);
        endTimeDivider = findViewById(R.id.end_time_divider_view);

        DaggerAppComponent.builder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);

        titleView.setText(R.string.hy_effe_time_1);
        moreButton.setText(R.string.hy_save);

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All-day sends an empty range. Otherwise both labels must be set and differ, and
                // the two are joined by a colon: 08:30 and 17:45 give "08:30:17:45". Equal times
                // are rejected, but a start later than the end passes through.
                if (effectiveSwitch.isChecked()) {
                    mPresenter.sendSceneInfo("", sceneInfo);
                } else {
                    String endTime = endTimeView.getText().toString();
                    String startTime = startTimeView.getText().toString();
                    if (TextUtils.isEmpty(startTime)) {
                        showToast("请选择开始时间");
                    } else if (TextUtils.isEmpty(endTime)) {
                        showToast("请选择结束时间");
                    } else if (endTime.equals(startTime)) {
                        showToast("开始时间与结束时间不能相同");
                    } else {
                        toMinutes(startTime);
                        toMinutes(endTime);
                        Log.i("info", "time---" + startTime + ":" + endTime);
                        mPresenter.sendSceneInfo(startTime + ":" + endTime, sceneInfo);
                    }
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SceneTimeActivity.this.finish();
            }
        });

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < 24; i++) {
            // Pads single digits, so 7 becomes "07", then empties the builder for the next value.
            if (i < 10) stringBuilder.append(0);//设置个位第1位显示0
            stringBuilder.append(i);
            hours.add(stringBuilder.toString());
            stringBuilder.delete(0, stringBuilder.length());
        }
        stringBuilder.delete(0, stringBuilder.length());
        for (int i = 0; i < 60; i++) {
            if (i < 10) stringBuilder.append(0);//设置个位第1位显示0
            stringBuilder.append(i);
            minutes.add(stringBuilder.toString());
            stringBuilder.delete(0, stringBuilder.length());
        }

        periodLayout.setOnClickListener(new View.OnClickListener() {//重复
            @Override
            public void onClick(View v) {
                ScenePeriodActivity.start(SceneTimeActivity.this, sceneInfo);
            }
        });

        effectiveSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning all-day off shows the rows and fills them from the saved description, or
                // from the default range when there is none.
                setTimeRowsVisible(isChecked);
                if (!isChecked) {
                    String destStr = sceneInfo.getDescription();
                    if (TextUtils.isEmpty(destStr)) {
                        setTimeRange(DEFAULT_TIME_RANGE);
                    } else {
                        setTimeRange(destStr);
                    }
                }
            }
        });

        startTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectingStart = true;
                showTimePicker();
            }
        });
        endTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectingStart = false;
                showTimePicker();
            }
        });

        // Both read sceneInfo, which must be set by this point.
        updatePeriodText();
        showEntity(sceneInfo);

    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        if (isEmptyEvent()) {
            return;
        }
        CodedResponse codedResponse;

        codedResponse = getEvent(ProtocolCodes.SCENE_DELETED);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.SCENE_DELETED);
            // Handled once, then any deleted id equal to this scene's id finishes the screen and
            // clears the other queued events.
            for (Iterator<?> iterator = codedResponse.items.iterator(); iterator.hasNext(); ) {
                Long selectedId = (Long) iterator.next();
                if (sceneInfo.sceneId == selectedId.longValue()) {
                    finish();
                    clearEvent();
                }
            }
        }

        codedResponse = getEvent(ProtocolCodes.SCENE_INFO_CHANGED);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.SCENE_INFO_CHANGED);
            // Only SceneInfoChangedNotification items are applied; other objects in the list are
            // skipped.
            for (Object object : codedResponse.items) {
                if (object instanceof SceneInfoChangedNotification) {
                    SceneInfoChangedNotification notification = (SceneInfoChangedNotification) object;
                    applyNotification(notification);
                }
            }
        }
    }

    public static void start(Activity activity, SceneInfoEntity entity) {
        Intent intent = new Intent(activity, SceneTimeActivity.class);
        intent.putExtra("SceneInfoEntity", entity);
        activity.startActivity(intent);
    }

    public void showEntity(SceneInfoEntity entity) {
        String destStr = entity.getDescription();
        // An empty description means all day: the switch is checked and the time rows are hidden.
        // Otherwise the switch is cleared, the rows are shown and the range is decoded into the
        // labels.
        boolean isChecked = TextUtils.isEmpty(destStr);
        setTimeRowsVisible(isChecked);
        if (!isChecked) {
            setTimeRange(destStr);
        }
    }


    public void updatePeriodText() {
        String rule = sceneInfo.getRule();
        if (TextUtils.isEmpty(rule)) {
            periodTextView.setText(R.string.hy_every_day);
        } else {
            rule = DeviceUtils.formatWeekdaysSundayZero(this, sceneInfo.getRule());
            periodTextView.setText(rule);
        }
    }

    public void setTimeRange(String destStr) {
        // Splits on colons into four fields: "08:30:17:45" gives start "08:30" and end "17:45".
        // With fewer than four fields the index error is caught, and any label not reached keeps
        // its old text.
        String[] array = TextUtils.isEmpty(destStr) ? "00:00:23:59".split(":") : destStr.split(":");
        try {
            startTimeView.setText(array[0] + ":" + array[1]);
            endTimeView.setText(array[2] + ":" + array[3]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        startTimeLayout.setSelected(true);
    }


    public void setTimeRowsVisible(boolean isSelected) {
        // true means all day: the switch is checked and the start/end rows and their dividers are
        // hidden; false shows them.
        DeviceUtils.setSwitchCheckedSilently(effectiveSwitch, isSelected);
        int visibility = isSelected ? View.GONE : View.VISIBLE;
        startTimeLayout.setVisibility(visibility);
        endTimeLayout.setVisibility(visibility);
        startTimeDivider.setVisibility(visibility);
        endTimeDivider.setVisibility(visibility);
    }

    public void showTimePicker() {
        // The dialog is built once and reused, but its wheels, adapters, title and listeners are
        // set again on every call.
        if (timeDialog == null) {
            timeDialog = new TimeSelectDialog(this, DialogTypeConstant.TIME_SELECT);
            timeDialog.setCancelable(true);
            timeDialog.setCanceledOnTouchOutside(true);
        }
        hourWheel = timeDialog.getHourNp();
        minuteWheel = timeDialog.getMinuteNp();

        hourWheel.setLabel("时");
        minuteWheel.setLabel("分");
        minuteWheel.setAdapter(new ListWheelAdapter<String>(minutes));
        hourWheel.setAdapter(new ListWheelAdapter<String>(hours));
        minuteWheel.setTextSize(20F);
        hourWheel.setTextSize(20F);
        String text;
        if (selectingStart) {
            timeDialog.getTitle().setText("开始时间");
            text = startTimeView.getText().toString();
            // An empty label is filled at once from the wheels' current position; a filled one
            // moves the wheels to match it.
            if (TextUtils.isEmpty(text)) {
                setTimeText(getSelectedTime());
            } else {
                selectWheelTime(text);
            }
        } else {
            timeDialog.getTitle().setText("结束时间");
            text = endTimeView.getText().toString();
            if (TextUtils.isEmpty(text)) {
                setTimeText(getSelectedTime());
            } else {
                selectWheelTime(text);
            }
        }
        timeDialog.getCloseBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeDialog.dismiss();
            }
        });
        hourWheel.setOnItemSelectedListener(new OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

            }
        });
        minuteWheel.setOnItemSelectedListener(new OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
            }
        });
        // Only the confirm button writes the chosen time; closing or cancelling leaves the label
        // unchanged.
        timeDialog.getSureBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTimeText(getSelectedTime());
                timeDialog.dismiss();
            }
        });
        timeDialog.show();
    }

    public void selectWheelTime(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Accepts only "HH:MM"; anything else leaves the wheels where they are. Because index
        // equals value, "07:05" moves the hour wheel to index 7 and the minute wheel to 5.
        // Non-numeric parts are caught and ignored.
        if (!text.contains(TIME_SEPARATOR)) {
            return;
        }
        String[] datas = text.split(TIME_SEPARATOR);
        if (datas.length != 2) {
            return;
        }
        try {
            int hour = Integer.parseInt(datas[0]);
            int minute = Integer.parseInt(datas[1]);
            hourWheel.setCurrentItem(hour);
            minuteWheel.setCurrentItem(minute);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTimeText(String curTime) {
        if (selectingStart) {
            startTimeView.setText(curTime);
        } else {
            endTimeView.setText(curTime);
        }
    }

    /**
     * Reads the wheels that showTimePicker assigns, so it must run after that; indexes 9 and 0
     * give "09:00".
     */
    public String getSelectedTime() {
        int minute = minuteWheel.getCurrentItem();//获取当前选择的索引
        int hour = hourWheel.getCurrentItem();//获取当前选择的索引
        return hours.get(hour) + TIME_SEPARATOR + minutes.get(minute);
    }

    /**
     * Converts "HH:MM" to minutes since midnight: "08:30" gives 8*60+30 = 510. Throws on text
     * without a colon or with non-numeric parts.
     */
    public int toMinutes(String hhmmString) {
        String[] strings = hhmmString.split(":");
        return Integer.parseInt(strings[0]) * 60 + Integer.parseInt(strings[1]);
    }

    /**
     * 根据通知"增量更新"情景信息。
     *
     * @param notification 情景变更通知事件
     */
    private void applyNotification(SceneInfoChangedNotification notification) {
        final int changeType = notification.getChangeType();

        SceneInfo sceneInfo = notification.sceneInfo;
        // Nothing to update without a held scene, and notifications for other scene ids are
        // ignored.
        if (this.sceneInfo == null) {
            return;
        }

        if (sceneInfo.getSceneId() != this.sceneInfo.sceneId) {
            return;
        }
        // Each set bit in changeType selects one field to copy from the notification into the held
        // scene. Unset bits leave their fields alone, and several bits can be set in one
        // notification.
        if ((changeType & 0x20) != 0) {
            this.sceneInfo.roomId = sceneInfo.getTimeout();
        }

        if ((changeType & 8) != 0) {
            this.sceneInfo.category = sceneInfo.getDelay();
        }

        if ((changeType & 1) != 0) {
            this.sceneInfo.name = sceneInfo.getSceneName();
        }

        if ((changeType & 4) != 0) {
            this.sceneInfo.status = sceneInfo.getPriority();
        }

        if ((changeType & 0x200) != 0) {
            this.sceneInfo.deviceCount = sceneInfo.getRepeatCount();
        }

        // When bit 0x80 is set, the rule is copied and the repeat-days label is redrawn from it.
        int change1 = changeType & 0x80;
        if (change1 != 0) {
            this.sceneInfo.rule = sceneInfo.getRemark();
            updatePeriodText();
        }

    }

    @Override
    public SceneTimePresenter createPresenter() {
        return new SceneTimePresenter(this);
    }

}
