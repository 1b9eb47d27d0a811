/*
 * Lets the user pick the weekdays a device rule applies on and turns the choice into a
 * comma-separated list of day numbers. onCreate reads the incoming day string, the view type and
 * the rule from the intent, then builds seven day rows that the user toggles in a RecyclerView.
 * Save collects the toggled days in list order and joins them. In edit mode the list is written
 * into the rule and handed to the presenter. Otherwise it is returned to the caller under
 * "period_time" and the screen closes.
 */
package com.valrerix.smarthome.ui.timer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.socket.entity.nano.DeviceRuleSettingInfo;
import com.valrerix.smarthome.ui.widget.divider.ScenePeriodRecyclerDivider;

import app.timer.presenter.EffectivePeriodSelectPresenter;
import app.scene.adapter2.PeriodAdapter;
import app.model.group.SearchMatch;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 描述：生效周期选择界面
 */
public class EffectivePeriodSelectActivity
		extends AuthBaseActivity<EffectivePeriodSelectPresenter> {

	public static final String EXTRA_ACTION_TYPE = "action_type";
	/**
	 * Incoming day string; "每天" is treated the same as an empty string.
	 */
	public static final String EXTRA_WEEK_DATA = "week_data";
	@Inject
	public SceneInfoEntityDao sceneInfoDao;
	public ImageButton backBtn;
	public TextView titleTv;
	public TextView moreBtn;
	public RecyclerView listView;
	public PeriodAdapter adapter;
	/**
	 * Seven rows in display order, Monday first and Sunday last; the matched flag of each row is
	 * the selection state that Save reads.
	 */
	public List<SearchMatch> weekItems = new ArrayList<>();
	public String weekData = "";//默认是每天
	public static final String EXTRA_DEVICE_RULE_SETTING = "Device_Rule_Setting";
	/**
	 * Chooses what Save does: VIEW_TYPE_EDIT writes into ruleSetting, and any other value returns
	 * a result to the caller.
	 */
	public static final String EXTRA_VIEW_TYPE = "view_type";//1 返回结果 2 直接修改规则
	public static final int VIEW_TYPE_NEW = 1;
	public static final int VIEW_TYPE_EDIT = 2;
	public int viewType = -1;
	public DeviceRuleSettingInfo ruleSetting;

	/**
	 * 初始化周期数据
	 */
	public void initWeekItems() {
		// The "every day" text is replaced by an empty string before it is passed to each row.
		String week = weekData;
		if (week.equals("每天")) {
			week = "";
		}
		// Day numbers run Monday 1 to Saturday 6 and Sunday 0, so a saved list can end with 0.
		weekItems.add(new SearchMatch(getString(R.string.hy_monday), 1, week));
		weekItems.add(new SearchMatch(getString(R.string.hy_tuesday), 2, week));
		weekItems.add(new SearchMatch(getString(R.string.hy_wednesday), 3, week));
		weekItems.add(new SearchMatch(getString(R.string.hy_thursday), 4, week));
		weekItems.add(new SearchMatch(getString(R.string.hy_friday), 5, week));
		weekItems.add(new SearchMatch(getString(R.string.hy_saturday), 6, week));
		weekItems.add(new SearchMatch(getString(R.string.hy_sunday), 0, week));
	}

	public SceneInfoEntityDao getSceneInfoDao() {
		return sceneInfoDao;
	}

	/**
	 * 获取选中列表
	 */
	public List<Integer> getSelectedDays() {
		// Keeps the display order of the rows, so selecting Monday, Wednesday and Sunday gives [1,
		// 3, 0].
		List<Integer> list = new ArrayList<>();
		for (SearchMatch weekItem : weekItems) {
			if (weekItem.matched) {
				list.add(weekItem.number);
			}
		}
		return list;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra(EXTRA_WEEK_DATA)) {
				weekData = intent.getStringExtra(EXTRA_WEEK_DATA);
			}
			if (intent.hasExtra(EXTRA_VIEW_TYPE)) {
				viewType = intent.getIntExtra(EXTRA_VIEW_TYPE, -1);
			}
			if (intent.hasExtra(EXTRA_DEVICE_RULE_SETTING)) {
				ruleSetting = intent.getParcelableExtra(EXTRA_DEVICE_RULE_SETTING);
			}
		}

		setContentView(R.layout.hy_activity_scene_period);
		initStatusBarColor();
		backBtn = findViewById(R.id.back_btn);
		titleTv = findViewById(R.id.title_tv);
		moreBtn = findViewById(R.id.more_btn);
		listView = findViewById(R.id.listView);
		titleTv.setText(R.string.hy_effe_period_1);
		moreBtn.setText(R.string.hy_save);

		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		moreBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Integer> list = getSelectedDays();
				//为空提示
				if (list.isEmpty()) {
					showToast(R.string.hy_select_period);
				} else {
					// The list is joined with commas and the trailing comma is removed, so [1, 3,
					// 0] becomes "1,3,0".
					StringBuilder weekData = new StringBuilder();
					for (Integer num : list) {
						//数组拼接
						weekData.append(num).append(",");
					}
					if (weekData.length() > 0) {
						//移除末尾的','
						weekData.deleteCharAt(weekData.length() - 1);
					}
					String finelyData = weekData.toString();
					// Edit mode needs ruleSetting from the intent, because the period is written
					// straight into it.
					if (viewType == VIEW_TYPE_EDIT) {
						// 编辑模式下直接设置，无需带回数据
						ruleSetting.setPeriod(finelyData);
						mPresenter.modifyTimerSlop(ruleSetting, VIEW_TYPE_EDIT);
					} else {
						// 新增模式下带回结果
						Intent intent = new Intent();
						// EffectiveTimeSelectActivity reads this key when it gets a result for
						// request code 5.
						intent.putExtra("period_time", finelyData);
						EffectivePeriodSelectActivity.this.setResult(RESULT_OK, intent);
						finish();
					}
				}
			}
		});
		initWeekItems();
		adapter = new PeriodAdapter(this, weekItems);
		adapter.setItemClickListener(new PeriodAdapter.PeriodClickListener() {
			@Override
			public void onItemClick(RecyclerView.Adapter recyclerAdapter, RecyclerView.ViewHolder vh, int position) {
				// A tap flips that row's matched flag and redraws only that row.
				weekItems.get(position).matched = !weekItems.get(position).matched;
				adapter.notifyItemChanged(position);
			}
		});
		listView.setAdapter(adapter);
		listView.addItemDecoration(new ScenePeriodRecyclerDivider(this, R.color.hy_divider_color));
		listView.setLayoutManager(new LinearLayoutManager(this));
	}

	@Override
	public void onResumeUpdate() {
		super.onResumeUpdate();
		isEmptyEvent();
	}

	/**
	 * 将列表中的值按位或后转为字符串
	 */
	public String combineWeekBits(List<Integer> ints) {
		// ORs the values together, so [1, 2, 4] gives "7" but [1, 3] gives "3", because the bits
		// overlap.
		int result = 0;
		for (int i = 0; i < ints.size(); i++) {
			result |= ints.get(i);
		}
		return String.valueOf(result);
	}

	@Override
	public EffectivePeriodSelectPresenter createPresenter() {
		return new EffectivePeriodSelectPresenter(this);
	}
	/**
	 * 以返回结果的方式打开周期选择界面
	 */
	public static void startForResult(Activity activity, String weekData, int requestCode) {
		Intent intent = new Intent(activity, EffectivePeriodSelectActivity.class);
		intent.putExtra("week_data", weekData);
		intent.putExtra("view_type", VIEW_TYPE_NEW);
		activity.startActivityForResult(intent, requestCode);
	}
	/**
	 * Opens the picker in VIEW_TYPE_EDIT mode with the rule to change; the caller gets no result.
	 */
	public static void startWithRule(Activity activity, String weekData,DeviceRuleSettingInfo ruleSetting) {
		Intent intent = new Intent(activity, EffectivePeriodSelectActivity.class);
		intent.putExtra("week_data", weekData);
		intent.putExtra("view_type", VIEW_TYPE_EDIT);
		intent.putExtra("Device_Rule_Setting", ruleSetting);
		activity.startActivity(intent);
	}
}
