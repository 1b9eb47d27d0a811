/*
 * Edits when a device rule is in effect: a weekday period plus either all day or a start/end time
 * window. In VIEW_TYPE_NEW mode Save returns "period", "startTime" and "endTime" to the caller. In
 * VIEW_TYPE_EDIT mode it writes them into ruleSetting and passes the rule to the presenter.
 * Weekdays are picked in EffectivePeriodSelectActivity under request code 5. showPeriodText stores
 * the result in periodText and in the period view's tag, which Save reads back. Times come from a
 * reusable TimeSelectDialog whose hour and minute wheels use the label lists built in onCreate, so
 * those lists must be filled before any dialog opens.
 */
package com.valrerix.smarthome.ui.timer;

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

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.DeviceRuleSettingInfo;
import com.valrerix.smarthome.ui.widget.dialog.TimeSelectDialog;
import com.jock.pickerview.lib.WheelView;
import com.kyleduo.switchbutton.SwitchButton;

import app.timer.presenter.EffectiveTimeSelectPresenter;
import app.util.DeviceUtils;
import com.valrerix.smarthome.R;
import g.h.a.adapter.ArrayWheelAdapter;
import g.h.a.listener.OnWheelItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 描述：生效时间选择界面
 */
public class EffectiveTimeSelectActivity
		extends AuthBaseActivity<EffectiveTimeSelectPresenter> {

	public static final String EXTRA_DEVICE_RULE_SETTING = "Device_Rule_Setting";
	public static final String EXTRA_VIEW_TYPE = "view_type";//1 返回结果 2 直接修改规则
	public static final int VIEW_TYPE_NEW = 1;
	public static final int VIEW_TYPE_EDIT = 2;
	public int viewType = -1;
	public DeviceRuleSettingInfo ruleSetting;
	public ImageButton backBtn;
	public TextView titleTv;
	public TextView moreBtn;
	public LinearLayout scenePeriodLayout;
	public TextView periodLabel;
	public TextView periodTv;
	public LinearLayout allDayLayout;
	public SwitchButton effectiveSwitch;
	public View allDayDivider;
	public LinearLayout startTimeLayout;
	public TextView startTimeTv;
	public View startTimeDivider;
	public LinearLayout endTimeLayout;
	public TextView endTimeTv;
	public View endTimeDivider;
	public TimeSelectDialog timeDialog;
	public WheelView hourWheel;
	public WheelView minuteWheel;
	/**
	 * Chooses which row setTimeText fills and which title the dialog shows; each row's click
	 * listener sets it before calling showTimeDialog.
	 */
	public boolean isStartTime = true;//开始时间(true), //结束时间(false)
	public Calendar calendar = Calendar.getInstance();
	public ArrayList<String> hours = new ArrayList<>();
	public ArrayList<String> minutes = new ArrayList<>();
	public String periodText = "";// 周期
	/**
	 * Four two-digit parts joined by ':', e.g. "12:51:13:21" means a start of 12:51 and an end of
	 * 13:21; an empty value means all day.
	 */
	public String timeRange = "";// 时间范围 如，12:51:13:21
	public DeviceInfoEntity deviceInfo;

	/**
	 * Used when all-day is switched off and no range is stored, which fills the rows with 00:00
	 * and 23:59.
	 */
	public static final String DEFAULT_TIME_RANGE = "00:00:23:59"; // 默认时间段 24 小时
	public static final String TIME_SEPARATOR = ":";//分割符

	/**
	 * Wheel positions index straight into the label lists, so hour index 8 and minute index 5 give
	 * "08:05"; the wheels must already be bound by showTimeDialog.
	 */
	public String getSelectedTime() {
		int index = minuteWheel.getCurrentItem();
		int hourIndex = hourWheel.getCurrentItem();
		StringBuilder sb = new StringBuilder();
		sb.append(hours.get(hourIndex));
		sb.append(":");
		sb.append(minutes.get(index));
		return sb.toString();
	}

	/**
	 * 时间选择器
	 */
	public void showTimeDialog() {
		// The dialog is built once and reused; its wheels, adapters, title and listeners are set
		// again on every open.
		if (timeDialog == null) {
			timeDialog = new TimeSelectDialog(this, DialogTypeConstant.TIME_SELECT_DIALOG);
			timeDialog.setCancelable(true);
			timeDialog.setCanceledOnTouchOutside(true);
		}

		hourWheel = timeDialog.getHourNp();
		minuteWheel = timeDialog.getMinuteNp();
		hourWheel.setLabel("时");
		minuteWheel.setLabel("分");
		minuteWheel.setAdapter(new ArrayWheelAdapter<String>(minutes));
		hourWheel.setAdapter(new ArrayWheelAdapter<String>(hours));
		minuteWheel.setTextSize(20);
		hourWheel.setTextSize(20);
		// 设置初始时间
		if (isStartTime) {
			timeDialog.getTitle().setText("开始时间");
			String startTime = startTimeTv.getText().toString();
			// An empty row is filled at once with the wheel's current position, so opening the
			// dialog already sets a time.
			if (TextUtils.isEmpty(startTime)) {
				setTimeText(getSelectedTime());
			} else {
				//根据已有时间设置时间选择器初始位置
				setWheelTime(startTime);
			}
		} else {
			timeDialog.getTitle().setText("结束时间");
			String endTime = endTimeTv.getText().toString();
			if (TextUtils.isEmpty(endTime)) {
				setTimeText(getSelectedTime());
			} else {
				setWheelTime(endTime);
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

		timeDialog.getSureBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm writes the wheel time into whichever row isStartTime selects.
				setTimeText(getSelectedTime());
				timeDialog.dismiss();
			}
		});

		timeDialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 5 is the one the period row uses; an empty "period_time" is ignored and the
		// current period stays.
		if (requestCode == 5 && resultCode == RESULT_OK) {
			String period = data.getStringExtra("period_time");
			if (!TextUtils.isEmpty(period)) {
				showPeriodText(period);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (intent != null) {

			if (intent.hasExtra(EXTRA_DEVICE_RULE_SETTING)) {
				ruleSetting = intent.getParcelableExtra(EXTRA_DEVICE_RULE_SETTING);
			}
			if (intent.hasExtra(EXTRA_VIEW_TYPE)) {
				viewType = intent.getIntExtra(EXTRA_VIEW_TYPE, -1);
			}
		}

		setContentView(R.layout.hy_activity_effrective_time_select);
		initStatusBarColor();

		// Finishes at once when no view type was passed, or when edit mode has no rule; all views
		// and listeners are bound only inside this branch.
		if (viewType != -1 && !(viewType == VIEW_TYPE_EDIT && ruleSetting == null)) {

			backBtn = findViewById(R.id.back_btn);
			titleTv = findViewById(R.id.title_tv);
			moreBtn = findViewById(R.id.more_btn);
			scenePeriodLayout = findViewById(R.id.scene_period_ll);
			periodLabel = findViewById(R.id.textView6);
			periodTv = findViewById(R.id.period_tv);
			allDayLayout = findViewById(R.id.all_day_ll);
			effectiveSwitch = findViewById(R.id.effective_btn);
			allDayDivider = findViewById(R.id.all_day_divider_view);
			startTimeLayout = findViewById(R.id.start_time_ll);
			startTimeTv = findViewById(R.id.start_time_tv);
			startTimeDivider = findViewById(R.id.start_time_divider_view);
			endTimeLayout = findViewById(R.id.end_time_ll);
			endTimeTv = findViewById(R.id.end_time_tv);
			endTimeDivider = findViewById(R.id.end_time_divider_view);
			titleTv.setText(R.string.hy_effe_time_1);
			moreBtn.setText(R.string.hy_save);

			if (viewType == VIEW_TYPE_EDIT) {
				// 编辑模式下读取已有规则
				periodText = ruleSetting.getPeriod();
				if (TextUtils.isEmpty(ruleSetting.getBeginTime()) &&
					TextUtils.isEmpty(ruleSetting.getEndTime())) {
					timeRange = "";
				} else {
					timeRange = ruleSetting.getBeginTime() + TIME_SEPARATOR + ruleSetting.getEndTime();
				}
			}
			// An empty period shows the every-day label and leaves the tag unset.
			showPeriodText(periodText);

			moreBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag is set only by showPeriodText for a non-empty period, so an
					// every-day period is saved as an empty string.
					String result = periodTv.getTag() == null ? "" : periodTv.getTag().toString();
					// When the switch is checked the rule is all day, and begin and end are saved
					// as empty strings.
					if (effectiveSwitch.isChecked()) {
						// 24 小时
						if (viewType == VIEW_TYPE_EDIT) {
							// 编辑模式
							ruleSetting.setPeriod(result);
							ruleSetting.setBeginTime("");
							ruleSetting.setEndTime("");
							mPresenter.modifyEffectiveTime(ruleSetting);
						} else {
							// 新增模式
							Intent backIntent = new Intent();
							backIntent.putExtra("period", result);
							backIntent.putExtra("startTime", "");
							backIntent.putExtra("endTime", "");
							EffectiveTimeSelectActivity.this.setResult(RESULT_OK, backIntent);
							finish();
						}
					} else {
						// 自定义时间段
						String endTime = endTimeTv.getText().toString();
						String startTime = startTimeTv.getText().toString();
						if (TextUtils.isEmpty(startTime)) {
							showToast("请选择开始时间");
							return;
						}
						if (TextUtils.isEmpty(endTime)) {
							showToast("请选择结束时间");
							return;
						}
						if (endTime.equals(startTime)) {
							showToast("开始时间与结束时间不能相同");
							return;
						}
						Log.i("info", result + "---time---" + startTime + ":" + endTime);
						if (viewType == VIEW_TYPE_EDIT) {
							// 编辑模式
							ruleSetting.setPeriod(result);
							ruleSetting.setBeginTime("" + startTime);
							ruleSetting.setEndTime("" + endTime);
							mPresenter.modifyEffectiveTime(ruleSetting);
						} else {
							// 新增模式
							Intent intent = new Intent();
							intent.putExtra("period", result);
							intent.putExtra("startTime", startTime);
							intent.putExtra("endTime", endTime);
							EffectiveTimeSelectActivity.this.setResult(RESULT_OK, intent);
							finish();
						}
					}
				}
			});

			backBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//返回按钮
					finish();
				}
			});

			// Builds zero-padded labels, e.g. 7 becomes "07", giving 24 hours and 60 minutes; the
			// builder is cleared after each entry.
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < 24; i++) {
				if (i < 10) {
					builder.append(0);
				}
				builder.append(i);
				hours.add(builder.toString());
				builder.delete(0, builder.length());

			}
			builder.delete(0, builder.length());
			for (int i = 0; i < 60; i++) {
				if (i < 10) {
					builder.append(0);
				}
				builder.append(i);
				minutes.add(builder.toString());
				builder.delete(0, builder.length());
			}
			scenePeriodLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//周期按钮
					EffectivePeriodSelectActivity.startForResult(EffectiveTimeSelectActivity.this, periodText, 5);
				}
			});
			// Checked hides the time rows. Unchecked shows them, filled from timeRange, or from
			// DEFAULT_TIME_RANGE if timeRange is empty. The dialog never updates timeRange, so
			// re-enabling restores the loaded range.
			effectiveSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
					setTimeRowsVisible(isChecked);
					if (!isChecked) {
						if (TextUtils.isEmpty(timeRange)) {
							setTimeRange(DEFAULT_TIME_RANGE);
						} else {
							setTimeRange(timeRange);
						}
					}

				}
			});
			startTimeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isStartTime = true;
					showTimeDialog();
				}
			});
			endTimeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isStartTime = false;
					showTimeDialog();
				}
			});
			// Sets the first state: an empty range starts with all-day on, otherwise the rows show
			// the stored start and end.
			applyTimeRange(timeRange);
		} else {
			finish();
		}
	}

	@Override
	public void onResumeUpdate() {
		super.onResumeUpdate();
	}

	/**
	 * 全天生效时隐藏开始/结束时间行
	 */
	public void setTimeRowsVisible(boolean visible){
		// A true argument turns the switch on and hides the start/end rows and their dividers;
		// false turns it off and shows them.
		DeviceUtils.setSwitchCheckedSilently(effectiveSwitch, visible);
		int visibility= visible ? View.GONE : View.VISIBLE;
		startTimeLayout.setVisibility(visibility);
		endTimeLayout.setVisibility(visibility);
		startTimeDivider.setVisibility(visibility);
		endTimeDivider.setVisibility(visibility);
	}

	@Override
	public EffectiveTimeSelectPresenter createPresenter() {
		return new EffectiveTimeSelectPresenter(this);
	}

	/**
	 * 将 时:分 转换为分钟数
	 */
	public int parseMinutes(String time) {
		// Splits "HH:mm" into hours and minutes, e.g. "08:30" gives 8 * 60 + 30 = 510.
		String[] split = time.split(TIME_SEPARATOR);
		return Integer.parseInt(split[0]) * 60 + Integer.parseInt(split[1]);
	}

	/**
	 * 添加时间
	 */
	public void setTimeText(String time) {
		if (isStartTime) {
			startTimeTv.setText(time);
		} else {
			endTimeTv.setText(time);
		}
	}

	/**
	 * 设置时间范围
	 */
	public void setTimeRange(String timeRange) {
		// An empty value falls back to 00:00–23:59. If there are fewer than four parts, the
		// exception is caught and printed, and any text already set stays.
		if (TextUtils.isEmpty(timeRange)) {
			timeRange = DEFAULT_TIME_RANGE;
		}
		String[] times = timeRange.split(TIME_SEPARATOR); // 拆分成：xx xx xx xx
		try {
			startTimeTv.setText(times[0] + TIME_SEPARATOR + times[1]);
			endTimeTv.setText(times[2] + TIME_SEPARATOR + times[3]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		startTimeLayout.setSelected(true);
	}

	/**
	 * 试着将字符串时间设置到轮子上
	 * 时间格式：xx:xx
	 */
	public void setWheelTime(String time) {
		// Returns without moving the wheels for an empty value, one with no separator, or one not
		// split into exactly two parts; a non-numeric part is caught.
		if (TextUtils.isEmpty(time)) {
			return;
		}
		if (!time.contains(TIME_SEPARATOR)) {
			return;
		}
		String[] times = time.split(TIME_SEPARATOR);
		if (times.length != 2) {
			return;
		}
		try {
			int hour = Integer.parseInt(times[0]);
			int minute = Integer.parseInt(times[1]);
			hourWheel.setCurrentItem(hour);
			minuteWheel.setCurrentItem(minute);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示周期
	 */
	public void showPeriodText(String text) {
		// An empty value shows the every-day label but keeps the previous periodText and tag. A
		// non-empty list such as "1,3,0" is stored and shown as day names through DeviceUtils.
		if (TextUtils.isEmpty(text)) {
			periodTv.setText(R.string.hy_every_day);//每天
		} else {
			periodText = text;
			periodTv.setTag(text);
			periodTv.setText(DeviceUtils.formatWeekdaysSundayZero(this, text));
		}
	}

	public void applyTimeRange(String timeRange) {
		// An empty range means all day: the switch is turned on and the rows are left unfilled.
		boolean is24 = TextUtils.isEmpty(timeRange);
		setTimeRowsVisible(is24);
		if(!is24){
			setTimeRange(timeRange);
		}
	}

	/**
	 * Opens in VIEW_TYPE_NEW mode, with no rule and an every-day period; the choice comes back in
	 * onActivityResult.
	 */
	public static void startForResult(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, EffectiveTimeSelectActivity.class);
		intent.putExtra("view_type", VIEW_TYPE_NEW);
		activity.startActivityForResult(intent, requestCode);
	}
	/**
	 * Opens in VIEW_TYPE_EDIT mode with startActivity, so the caller gets no result and changes
	 * reach the rule through the presenter.
	 */
	public static void startWithRule(Activity activity,DeviceRuleSettingInfo ruleSetting) {
		Intent intent = new Intent(activity, EffectiveTimeSelectActivity.class);
		intent.putExtra(EXTRA_DEVICE_RULE_SETTING, ruleSetting);
		intent.putExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_EDIT);
		activity.startActivity(intent);
	}
}
