/*
 * Shows and changes a camera's recording mode and the state of its storage cards, for the serial
 * passed in the launching intent. onCreate binds the views and wires each click to a
 * RecordSettingPresenter call; every such call passes the current token from GlobalVarFactory and
 * deviceSerial. onCreate then starts a first refresh. Results come back to the screen through the
 * public update methods (updateRecordStatus, setStorageList, updateStorageStatus, finishLoading).
 * loadingCount ties them to the pull-to-refresh spinner, which closes once finishLoading brings
 * the count below one. Both format actions go through a confirm dialog before the presenter is
 * called.
 */
package com.valrerix.smarthome.ui.camera.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.model.prefs.GlobalVarFactory;
import com.valrerix.smarthome.presenter.camera.setting.RecordSettingPresenter;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.videogo.openapi.bean.EZStorageStatus;

import com.valrerix.smarthome.R;
import app.ui.adapter.SdCardStatusAdapter;
import list.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class RecordSettingActivity extends AuthBaseActivity<RecordSettingPresenter> {

	/**
	 * Key for the camera serial, used both for the intent extra and for the saved-state bundle.
	 */
	public final static String SERIAL_EXTRA = "serial";

	public String deviceSerial;

	public PullToRefreshScrollView refreshScrollView;

	public ImageButton backBtn;

	public TextView titleTv;

	public TextView moreBtn;

	public TextView recordStatusTv;

	public LinearLayout fulldayRecordLl;

	public ImageView fulldayRecordIv;

	public LinearLayout alarmRecordLl;

	public ImageView alarmRecordIv;

	public RecyclerView memoryCardListView;

	/**
	 * Number of results still awaited for the current refresh. While it is above zero, isLoading
	 * returns true and new pull-to-refresh requests are ignored.
	 */
	public int loadingCount = 0;

	/**
	 * Shared with storageAdapter and changed in place, followed by notifyDataSetChanged, so the
	 * adapter always reads this same instance.
	 */
	public ArrayList<EZStorageStatus> storageStatusList = new ArrayList<>();
	public SdCardStatusAdapter storageAdapter;

	/**
	 * Created on first use by showFormatDialog and then reused for every later card.
	 */
	public ConfirmDialog storageFormatDialog;

	/**
	 * Created on first use by showFormatWarningDialog and then reused.
	 */
	public ConfirmDialog sdCardFormatDialog;

	/**
	 * Starts this screen with the given serial stored under SERIAL_EXTRA.
	 */
	public static void start30(Activity activity, String deviceSerial) {
		Intent intent = new Intent(activity, RecordSettingActivity.class);
		intent.putExtra(SERIAL_EXTRA, deviceSerial);
		activity.startActivity(intent);
	}

	@Override
	public RecordSettingPresenter createPresenter() {
		return new RecordSettingPresenter(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if ((intent != null) && intent.hasExtra(SERIAL_EXTRA)) {
			deviceSerial = intent.getStringExtra(SERIAL_EXTRA);
		}

		// Saved state is read second, so a serial found there overrides the one from the intent.
		if ((savedInstanceState != null) && savedInstanceState.containsKey(SERIAL_EXTRA)) {
			deviceSerial = savedInstanceState.getString(SERIAL_EXTRA);
		}

		setContentView(R.layout.hy_activity_record_setting);

		initStatusBarColor();

		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		backBtn = (ImageButton) findViewById(R.id.back_btn);
		titleTv = (TextView) findViewById(R.id.title_tv);
		moreBtn = (TextView) findViewById(R.id.more_btn);
		recordStatusTv = (TextView) findViewById(R.id.record_status_tv);
		fulldayRecordLl = (LinearLayout) findViewById(R.id.fullday_record_ll);
		fulldayRecordIv = (ImageView) findViewById(R.id.fullday_record_iv);
		alarmRecordLl = (LinearLayout) findViewById(R.id.alarm_record_ll);
		alarmRecordIv = (ImageView) findViewById(R.id.alarm_record_iv);
		memoryCardListView = (RecyclerView) findViewById(R.id.memory_card_list_view);

		titleTv.setText(R.string.hy_camera_record_setting);
		moreBtn.setText(R.string.hy_camera_format);

		storageAdapter = new SdCardStatusAdapter(this, storageStatusList);
		storageAdapter.setListener(new OnItemClickListener() {
			@Override
			public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
				// The position is read through getAdapterPosition at click time, so the entry
				// matches the current list. The card's own index, not its list position, goes to
				// the dialog.
				EZStorageStatus info = storageStatusList.get(holder.getAdapterPosition());
				showFormatDialog(info.getIndex());
			}
		});
		memoryCardListView.setLayoutManager(new LinearLayoutManager(this));
		memoryCardListView.setAdapter(storageAdapter);

		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		moreBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFormatWarningDialog();
			}
		});

		alarmRecordLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String session = GlobalVarFactory.instance().getYsToken();
				// Mode code 0 selects alarm recording and 1 selects full-day recording. These are
				// the same codes that updateRecordStatus displays.
				mPresenter.setFullDayRecord(session, deviceSerial, 0);
			}
		});

		fulldayRecordLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String session = GlobalVarFactory.instance().getYsToken();
				mPresenter.setFullDayRecord(session, deviceSerial, 1);
			}
		});

		refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// A refresh that is still running is not started again.
				if (isLoading()) {
					return;
				}

				// Without the phone-state permission, the spinner is closed at once so the pull
				// gesture does not stay pending.
				if (!hasReadPhoneStatePermission()) {
					refreshScrollView.onRefreshComplete();
					return;
				}

				// Two results are awaited, so the spinner closes only on the second finishLoading:
				// 2 to 1 keeps it open, 1 to 0 closes it.
				setLoadingCount(2);
				String session = GlobalVarFactory.instance().getYsToken();
				mPresenter.refreshRecordSettings(session, deviceSerial);
			}
		});

		// The first load uses the same counting as a pull, even though no pull gesture started it.
		setLoadingCount(2);
		String session = GlobalVarFactory.instance().getYsToken();
		mPresenter.refreshRecordSettings(session, deviceSerial);
	}

	public boolean isLoading() {
		return (loadingCount > 0);
	}

	public void setLoadingCount(int count) {
		loadingCount = count;
	}

	/**
	 * Maps a mode code to the status text and to which of the two mode icons is selected. -1
	 * clears the text and both icons, and any other code leaves the views unchanged.
	 */
	public void updateRecordStatus(int recordStatus) {
		if (recordStatus == 0) {
			recordStatusTv.setText("告警录像");
			alarmRecordIv.setSelected(true);
			fulldayRecordIv.setSelected(false);
		} else if (recordStatus == 1) {
			recordStatusTv.setText("全天录像");
			alarmRecordIv.setSelected(false);
			fulldayRecordIv.setSelected(true);
		} else if(recordStatus == -1){
			recordStatusTv.setText(null);
			alarmRecordIv.setSelected(false);
			fulldayRecordIv.setSelected(false);
		}
	}

	/**
	 * Produces the same display as updateRecordStatus(0), without taking a code.
	 */
	public void showAlarmRecordMode(){
		recordStatusTv.setText("告警录像");
		alarmRecordIv.setSelected(true);
		fulldayRecordIv.setSelected(false);
	}

	public void setStorageList(List<EZStorageStatus> list) {
		boolean isArreared = false;
		// The loop breaks on the first non-zero status, so isArreared ends true exactly when any
		// card reports a non-zero status.
		for (EZStorageStatus status : list) {
			if (status.getStatus() != 0) {
				isArreared = true;
			} else {
				isArreared = false;
			}
			if(isArreared){
				break;
			}
		}

		// The list is shown and filled only in that case. When every status is zero, or the list
		// is empty, it is hidden and emptied, which also leaves updateStorageStatus nothing to
		// match afterwards.
		if (isArreared && isArreared) {
			memoryCardListView.setVisibility(View.VISIBLE);
			storageStatusList.clear();
			storageStatusList.addAll(list);
			storageAdapter.notifyDataSetChanged();
		} else {
			memoryCardListView.setVisibility(View.GONE);
			storageStatusList.clear();
			storageAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Sets the new status on every entry whose index equals storageIndex, then applies the same
	 * any-non-zero rule as setStorageList to show or hide the list. Unlike setStorageList, it
	 * never removes entries.
	 */
	public void updateStorageStatus(int storageIndex, int storageStatus) {
		for (EZStorageStatus status : storageStatusList) {
			int index = status.getIndex();
			if (index == storageIndex) {
				status.setStatus(storageStatus);
			}
		}

		boolean isArreared = false;
		for (EZStorageStatus status : storageStatusList) {
			if (status.getStatus() != 0) {
				isArreared = true;
			} else {
				isArreared = false;
			}
			if(isArreared){
				break;
			}
		}

		if (isArreared) {
			memoryCardListView.setVisibility(View.VISIBLE);
			storageAdapter.notifyDataSetChanged();
		} else {
			memoryCardListView.setVisibility(View.GONE);
			storageAdapter.notifyDataSetChanged();
		}
	}

	public void finishLoading() {
		// Pre-decrement: a count of 1 becomes 0 and closes the spinner. Calls beyond the expected
		// number push the count negative and close the spinner again.
		if (--loadingCount < 1) {
			refreshScrollView.onRefreshComplete();
		}
	}

	/**
	 * Click listeners are set again on every show. OK dismisses the dialog first and then asks the
	 * presenter to format all storage of this device.
	 */
	public void showFormatWarningDialog() {
		if (sdCardFormatDialog == null) {
			sdCardFormatDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType46);
			sdCardFormatDialog.setCancelable(true);
			sdCardFormatDialog.setCanceledOnTouchOutside(false);
		}

		sdCardFormatDialog.getTitleTv().setText("警告");
		sdCardFormatDialog.getMsgTv().setText("请确保SD卡资料已经保存，格式化会清除SD卡上所有的文件");
		sdCardFormatDialog.getCancelTv().setText(R.string.hy_cancel);
		sdCardFormatDialog.getOkTv().setText(R.string.hy_ok);

		sdCardFormatDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sdCardFormatDialog.dismiss();
			}
		});

		sdCardFormatDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sdCardFormatDialog.dismiss();
				String session = GlobalVarFactory.instance().getYsToken();
				mPresenter.formatAllStorage(session, deviceSerial);
			}
		});

		sdCardFormatDialog.show();
	}

	/**
	 * The listeners are rebuilt on each call, so the OK click captures this call's storageIndex
	 * rather than one from an earlier show.
	 */
	public void showFormatDialog(final int storageIndex) {
		if (storageFormatDialog == null) {
			storageFormatDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType46);
			storageFormatDialog.setCancelable(true);
			storageFormatDialog.setCanceledOnTouchOutside(false);
		}

		storageFormatDialog.getTitleTv().setText("警告");
		storageFormatDialog.getMsgTv().setText("格式化存储介质");
		storageFormatDialog.getCancelTv().setText(R.string.hy_cancel);
		storageFormatDialog.getOkTv().setText(R.string.hy_ok);

		storageFormatDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				storageFormatDialog.dismiss();
			}
		});

		storageFormatDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				storageFormatDialog.dismiss();
				String session = GlobalVarFactory.instance().getYsToken();
				mPresenter.formatStorage2(session, deviceSerial, storageIndex);
			}
		});
		storageFormatDialog.show();
	}
}
