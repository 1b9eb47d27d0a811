package com.valrerix.smarthome.ui.camera.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.component.EZSDK;
import com.valrerix.smarthome.event.SelroFenListUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.SelroFenInfoEntityDao;
import com.valrerix.smarthome.model.prefs.GlobalVarFactory;
import com.valrerix.smarthome.model.entity.SelroFenInfoEntity;
import com.valrerix.smarthome.presenter.device.DeviceMorePresenter;
import com.valrerix.smarthome.ui.device.add.DeviceEditorActivity;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;

import com.valrerix.smarthome.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.prefs.UserPrefs;

/**
 * 摄像头更多设置: opened from the device lists for a camera; shows its name and serial and leads to
 * its record settings and its live detection, which ask the camera SDK: it sets the SDK up with the
 * camera cloud's token, as the camera screen does. As the device's more screen does for a device,
 * a tap on the name opens the name editor (the renamed camera's name shows here on its return) and
 * the top button deletes the camera, once confirmed.
 */
public class MonitorCameraMoreActivity extends AuthBaseActivity<AuthBasePresenter<MonitorCameraMoreActivity>> {

	public final static String CAMERA_EXTRA = "selroFen";

	public SelroFenInfoEntity selroFen;

	public ImageButton backBtn;

	public TextView titleTv;

	public TextView moreBtn;

	public TextView nameTv;

	public TextView serialTv;

	public LinearLayout recordSettingLl;

	public LinearLayout liveDetectionLl;

	public static void start(Activity activity, SelroFenInfoEntity selroFen) {
		Intent intent = new Intent(activity, MonitorCameraMoreActivity.class);
		intent.putExtra(CAMERA_EXTRA, selroFen);
		activity.startActivity(intent);
	}

	@Override
	public AuthBasePresenter<MonitorCameraMoreActivity> createPresenter() {
		return new AuthBasePresenter<>(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if ((intent != null) && intent.hasExtra(CAMERA_EXTRA)) {
			selroFen = intent.getParcelableExtra(CAMERA_EXTRA);
		}

		if ((savedInstanceState != null) && savedInstanceState.containsKey(CAMERA_EXTRA)) {
			selroFen = savedInstanceState.getParcelable(CAMERA_EXTRA);
		}

		setContentView(R.layout.hy_activity_monitor_camera_more);
		EventBus.getDefault().register(this);
		EZSDK.instance().initEZSDK(GlobalVarFactory.instance().getYsAppKey(), GlobalVarFactory.instance().getYsToken());

		initStatusBarColor();

		backBtn = (ImageButton) findViewById(R.id.back_btn);
		titleTv = (TextView) findViewById(R.id.title_tv);
		moreBtn = (TextView) findViewById(R.id.more_btn);
		nameTv = (TextView) findViewById(R.id.name_tv);
		serialTv = (TextView) findViewById(R.id.serial_tv);
		recordSettingLl = (LinearLayout) findViewById(R.id.record_setting_ll);
		liveDetectionLl = (LinearLayout) findViewById(R.id.live_detection_ll);

		titleTv.setText(R.string.hy_camera_more_setting);
		if (selroFen != null) {
			nameTv.setText(selroFen.getDeviceName());
			serialTv.setText(selroFen.getSerialNumber());
		}

		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		nameTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selroFen != null) {
					DeviceEditorActivity.launchWithSelroFen(MonitorCameraMoreActivity.this, selroFen, null);
				}
			}
		});

		moreBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selroFen != null) {
					showDeleteDialog();
				}
			}
		});

		recordSettingLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selroFen != null) {
					RecordSettingActivity.start30(MonitorCameraMoreActivity.this, selroFen.getSerialNumber());
				}
			}
		});

		liveDetectionLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selroFen != null) {
					LiveDetectionActivity.start(MonitorCameraMoreActivity.this, selroFen.getSerialNumber());
				}
			}
		});
	}

	/** The camera renamed in the name editor: shows its new name, as the store now keeps it. */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSelroFenListUpdatedEvent(SelroFenListUpdatedEvent event) {
		if (selroFen != null && event.deviceList.contains(selroFen.getSerialNumber())) {
			SelroFenInfoEntity kept = ValreRixAppManager.instance().getAppComponent().getSelroFenInfoEntityDao().queryBuilder()
					.where(SelroFenInfoEntityDao.Properties.Uid.eq(UserPrefs.getInstance().getUid()),
							SelroFenInfoEntityDao.Properties.FamilyId.eq(UserPrefs.getInstance().getFamilyId()),
							SelroFenInfoEntityDao.Properties.DeviceSerial.eq(selroFen.getSerialNumber())).limit(1).unique();
			if (kept != null) {
				selroFen = kept;
				nameTv.setText(kept.getDeviceName());
			}
		}
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/** Asks before the camera is deleted, as the device's more screen does; the screen closes once the cloud dropped it. */
	public void showDeleteDialog() {
		final ConfirmDialog confirmDialog = new ConfirmDialog(this, DialogTypeConstant.CONFIRM);
		confirmDialog.getTitleTv().setText(R.string.hy_prompt);
		confirmDialog.getMsgTv().setText(R.string.hy_device_delete_tip);
		confirmDialog.setCancelText(R.string.hy_cancel);
		confirmDialog.setOkText(R.string.hy_ok);
		confirmDialog.setCancelOnClickListener(v -> confirmDialog.dismiss());
		confirmDialog.setOkOnClickListener(v -> {
			confirmDialog.dismiss();
			DeviceMorePresenter.deleteSelroFen(mPresenter, selroFen.getSerialNumber());
		});
		confirmDialog.show();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(CAMERA_EXTRA, selroFen);
	}
}
