/*
 * Shows a device's current and offered firmware versions and runs a firmware upgrade with a
 * three-stage progress display. The caller passes the device and version details as intent extras
 * through start; onCreate reads them and stops before building the screen if the version data or
 * device id is missing. Confirming the dialog sets upgradeStep to 1 and asks the presenter to
 * upgrade. progressRunnable then moves the display to stages two and three on two-second timers.
 * The third stage's success or failure text is set only from a CODE_224 progress notification
 * taken in onResumeUpdate.
 */
package com.valrerix.smarthome.ui.ota;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.socket.entity.nano.OTAUpgradeProgressChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.OTAVersionData;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.ota.presenter.OtaUpgradePresenter;
import com.valrerix.smarthome.R;

public class OTAVersionInfoActivity extends AuthBaseActivity<OtaUpgradePresenter> {

    /**
     * Keys shared by start, which writes the extras, and onCreate, which reads them back.
     */
    public static final String ENTITY_EXTRA_KEY = "Ota_Version_Entity";

    public static final String DEVICE_ID_EXTRA_KEY = "Device_Id";

    public static final String CURRENT_VERSION_EXTRA_KEY = "Current_Version";

    public static final String DEVICE_TYPE_EXTRA_KEY = "Device_Type";

    public static final String VERSION_TYPE_EXTRA_KEY = "Version_Type";

    public static final String DEVICE_STATUS_EXTRA_KEY = "Device_Status";

    /**
     * Comes from the intent's parcelable extra; onCreate returns early without a layout when it is
     * null.
     */
    public OTAVersionData versionData;

    public int pendingState = -1;

    public int lastState = -1;

    public boolean isUpgrading = false;

    /**
     * A value of -1 means no device id was passed, and onCreate then returns before building the
     * screen.
     */
    public long deviceId = -1L;

    public ImageButton backBtn;

    public ImageView recordIv;

    public TextView statusTv;

    public TextView curVersionTv;

    public TextView otaVersionTv;

    public TextView updateContentTv;

    public LinearLayout updateTips1Ll;

    public TextView updateTips1Tv;

    public ProgressBar progressBar1;

    public LinearLayout updateTips2Ll;

    public TextView updateTips2Tv;

    public ProgressBar progressBar2;

    public LinearLayout updateTips3Ll;

    public TextView updateTips3Tv;

    public ProgressBar progressBar3;

    public TextView sureBtn;
    public String currentVersion;
    public int deviceType = -1;
    public int deviceStatus;
    public int versionType = -1;

    public ConfirmDialog confirmDialog;
    /**
     * Stage counter: 0 means not started, 1 and 2 are the timed stages, and 3 means the screen is
     * waiting for the device's result. The sure button only opens the confirm dialog while this is
     * 0, so an upgrade can be requested at most once per screen.
     */
    public int upgradeStep = 0;
    private boolean resultShown = false;
    public Handler handler = new Handler();
    /**
     * Moves the stage display forward on the main-thread handler. From stage 1 it marks tip one
     * done, shows tip two and reschedules itself. From stage 2 it marks tip two done, shows tip
     * three and stops. Confirming at t=0 therefore shows stage two at about 2s and stage three at
     * about 4s, whatever the device is actually doing.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {

            if (upgradeStep == 1) {

                updateTips1Tv.setText(R.string.hy_device_update_progress_tips1_done);
                progressBar1.setVisibility(View.GONE);

                updateTips2Ll.setVisibility(View.VISIBLE);
                updateTips2Tv.setText(R.string.hy_device_update_progress_tips2);

                upgradeStep = 2;

                // Clears any queued run first so only one copy is pending before rescheduling.
                handler.removeCallbacks(progressRunnable);
                handler.postDelayed(progressRunnable, 2000);
            }else if (upgradeStep == 2) {

                updateTips2Tv.setText(R.string.hy_device_update_progress_tips2_done);
                progressBar2.setVisibility(View.GONE);

                updateTips3Ll.setVisibility(View.VISIBLE);
                if (!resultShown) {
                    updateTips3Tv.setText(R.string.hy_device_update_progress_tips3);
                }

                upgradeStep = 3;

                // No new post here, so the timer chain ends at stage 3.
                handler.removeCallbacks(progressRunnable);
            }


        }
    };

    /**
     * Packs every argument into the intent under the keys above, so onCreate can rebuild the same
     * state.
     */
    public static void start(Activity activity, long deviceId, String currentVersion, int deviceType, int versionType, int deviceStatus, OTAVersionData versionData) {

        Intent intent = new Intent(activity, OTAVersionInfoActivity.class);
        intent.putExtra(DEVICE_ID_EXTRA_KEY, deviceId);
        intent.putExtra(ENTITY_EXTRA_KEY, versionData);
        intent.putExtra(CURRENT_VERSION_EXTRA_KEY,currentVersion);
        intent.putExtra(DEVICE_TYPE_EXTRA_KEY,deviceType);
        intent.putExtra(VERSION_TYPE_EXTRA_KEY,versionType);
        intent.putExtra(DEVICE_STATUS_EXTRA_KEY,deviceStatus);

        activity.startActivity(intent);

    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // Takes any stored progress response and removes it before handling it, so a later resume
        // does not apply the same result twice.
        final CodedResponse data = getEvent(ProtocolCodes.CODE_224);
        if (data != null) {
            removeEvent(ProtocolCodes.CODE_224);
            handleProgressEvent(data);
        }
    }
    @Override
    public void onDestroy() {
        handler.removeCallbacks(progressRunnable);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {

            // Each field keeps its declared default when its extra is absent. deviceStatus is an
            // exception: it starts at 0 and so reads as offline.
            if (intent.hasExtra(DEVICE_ID_EXTRA_KEY))
                deviceId = intent.getLongExtra(DEVICE_ID_EXTRA_KEY, -1);
            if (intent.hasExtra(ENTITY_EXTRA_KEY)) {
                versionData = intent.getParcelableExtra(ENTITY_EXTRA_KEY);
            }
            if (intent.hasExtra(CURRENT_VERSION_EXTRA_KEY)) {
                currentVersion = intent.getStringExtra(CURRENT_VERSION_EXTRA_KEY);
            }
            if (intent.hasExtra(DEVICE_TYPE_EXTRA_KEY)) {
                deviceType = intent.getIntExtra(DEVICE_TYPE_EXTRA_KEY, -1);
            }
            if (intent.hasExtra(VERSION_TYPE_EXTRA_KEY)) {
                versionType = intent.getIntExtra(VERSION_TYPE_EXTRA_KEY, -1);
            }
            if (intent.hasExtra(DEVICE_STATUS_EXTRA_KEY)) {
                deviceStatus = intent.getIntExtra(DEVICE_STATUS_EXTRA_KEY, -1);
            }
        }

        // Without version data or a device id the activity stays blank, and none of the view
        // fields below are assigned.
        if (versionData == null || deviceId == -1) {
            return;
        }

        setContentView(R.layout.hy_activity_ota_version_info);
        initStatusBarColor();

        backBtn = (ImageButton) findViewById(R.id.back_btn);

        recordIv = (ImageView) findViewById(R.id.record_iv);

        statusTv = (TextView) findViewById(R.id.status_tv);

        curVersionTv = (TextView) findViewById(R.id.cur_version);

        otaVersionTv = (TextView) findViewById(R.id.ota_version);

        updateContentTv = (TextView) findViewById(R.id.update_content_tv);

        updateTips1Ll = (LinearLayout) findViewById(R.id.update_tips1_ll);
        updateTips1Tv = (TextView) findViewById(R.id.update_tips1_tv);
        progressBar1 = (ProgressBar) findViewById(R.id.progress_bar1);

        updateTips2Ll = (LinearLayout) findViewById(R.id.update_tips2_ll);
        updateTips2Tv = (TextView) findViewById(R.id.update_tips2_tv);
        progressBar2 = (ProgressBar) findViewById(R.id.progress_bar2);

        updateTips3Ll = (LinearLayout) findViewById(R.id.update_tips3_ll);
        updateTips3Tv = (TextView) findViewById(R.id.update_tips3_tv);
        progressBar3 = (ProgressBar) findViewById(R.id.progress_bar3);

        sureBtn = (TextView) findViewById(R.id.sure_btn);

        curVersionTv.setText(currentVersion);
        otaVersionTv.setText(versionData.getVersion());
        // The update-content text is filled from the version data's path value.
        updateContentTv.setText(versionData.getPath());
        // Only a status of exactly 1 shows online; 0, -1 or any other value shows offline.
        statusTv.setText(deviceStatus == 1 ? "在线" : "离线");

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                sureBtn.setClickable(true);
            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps after the upgrade has started are ignored.
                if (upgradeStep == 0) {//未开始

                    showConfirmDialog();
                }
            }
        });

        recordIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OTAUpdateRecordActivity.start(OTAVersionInfoActivity.this,deviceId,deviceType);
            }
        });

    }

    @Override
    public OtaUpgradePresenter createPresenter() {
        return new OtaUpgradePresenter(this);
    }

    public void showConfirmDialog() {

            // The dialog is built once and reused. Its texts and listeners are set again on every
            // show, and it cannot be dismissed by back or outside touches.
            if (confirmDialog == null) {
                confirmDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType14);
                confirmDialog.setCancelable(false);
                confirmDialog.setCanceledOnTouchOutside(false);
            }

            confirmDialog.getTitleTv().setText(R.string.hy_prompt);
            confirmDialog.getMsgTv().setText("是否确认升级");
            confirmDialog.getCancelTv().setText(R.string.hy_cancel);
            confirmDialog.getOkTv().setText(R.string.hy_ok);
            // Cancel only closes the dialog and leaves upgradeStep at 0, so the user can open it
            // again.
            confirmDialog.setCancelOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.setOkOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                    //点击确定后开始更新操作
                    updateTips1Ll.setVisibility(View.VISIBLE);
                    updateTips1Tv.setText(R.string.hy_device_update_progress_tips1);

                    upgradeStep = 1;
                    handler.removeCallbacks(progressRunnable);
                    // The first timed step is queued before the presenter request is made, so the
                    // display advances on its schedule regardless of when the request completes.
                    handler.postDelayed(progressRunnable, 2000);

                    ((OtaUpgradePresenter) mPresenter).updateVersion(versionData, deviceId,deviceType,versionType);

                }
            });
            confirmDialog.show();
    }

    /**
     * Scans every item in the response and acts only on upgrade-progress notifications. Each one
     * is logged as JSON.
     */
    private void handleProgressEvent(CodedResponse data) {

        for (int i = 0; i < data.items.size(); i++) {
            Object obj = data.items.get(i);
            if (obj instanceof OTAUpgradeProgressChangedNotification) {

                OTAUpgradeProgressChangedNotification progresEvent = (OTAUpgradeProgressChangedNotification) obj;
                final Gson gson = new Gson();
                Log.i("info","OTAUpgradeProgressChangedNotification-----"+gson.toJson(progresEvent));

                // Only notifications whose getTimestamp() value equals deviceId change the view.
                // Within those, status 6 shows the done text and status 7 the failed text; any
                // other status leaves stage three unchanged with its progress bar still visible.
                if (deviceId == progresEvent.getTimestamp()) {
                    int status = progresEvent.getStatus();
                    //0x06：升级成功
                    if (status == 6) {
                        resultShown = true;
                        updateTips3Tv.setText(R.string.hy_device_update_progress_tips3_done);
                        progressBar3.setVisibility(View.GONE);

                    }
                    //0x07：升级失败
                    else if (status == 7) {
                        // Failure hides the spinner just like success does, but upgradeStep is not
                        // reset, so the sure button still does nothing.
                        resultShown = true;
                        updateTips3Tv.setText(R.string.hy_device_update_progress_tips3_failed);
                        progressBar3.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
