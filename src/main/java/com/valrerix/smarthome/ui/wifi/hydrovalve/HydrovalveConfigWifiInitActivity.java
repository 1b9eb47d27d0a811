/*
 * Opens Wi-Fi setup for one valve, which it reads from the launch intent or, after recreation,
 * from saved state, and it closes if neither has one. The first-connect button checks the Wi-Fi
 * and location permissions that fit the running Android version and then starts
 * HydrovalveConfigWifiActivity for the device. If a permission is missing it asks for it, and the
 * method runs again once the user grants it. The reset button only shows a tip dialog. On each
 * resume the activity looks for device-deleted events and closes if this valve was removed.
 */
package com.valrerix.smarthome.ui.wifi.hydrovalve;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.ui.widget.dialog.TipDialog;

import app.event.DeviceDelUpdatedEvent;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;
import app.wifi.hydrovalve.presenter.HydrovalveWifiInitPresenter;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class HydrovalveConfigWifiInitActivity extends AuthBaseActivity<HydrovalveWifiInitPresenter> {

    /**
     * One key serves both the launch intent extra and the saved-instance bundle, so both sources
     * are read the same way.
     */
    public static final String DEVICE_INFO_KEY = "device_info_key";

    public static final int REQUEST_CODE_WIFI_PERMISSION = 102;


    /**
     * Made on the first showReplaceWifiTip and reused afterwards.
     */
    public TipDialog tipDialog;


    // The device info
    public DeviceInfoEntity deviceInfo;

    private void initView() {
        // Works only after onCreate has bound resetConnectNetButton, which is why initView is the
        // last step there.
        resetConnectNetButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        resetConnectNetButton.getPaint().setAntiAlias(true);
    }

    /**
     * The dialog is made once, but each call sets its title, message, button text and click
     * handler again, so it looks the same every time it opens.
     */
    public void showReplaceWifiTip() {
        if (tipDialog == null) {
            tipDialog = new TipDialog(this, DialogTypeConstant.dialogType70);
            tipDialog.setCancelable(true);
            tipDialog.setCanceledOnTouchOutside(true);
        }
        tipDialog.getTitleTv().setText(R.string.hy_prompt);
        tipDialog.getMsgTv().setText(R.string.hy_hy_replace_wifi_tip);
        tipDialog.getMsgTv().setGravity(Gravity.LEFT);
        tipDialog.getOkTv().setText("我知道了");
        tipDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
    }

    /**
     * The title bar
     */
    public RelativeLayout titleBar;
    /**
     * The back button
     */
    public ImageButton backButton;
    /**
     * The name text
     */
    public TextView nameText;
    /**
     * The first part layout
     */
    public RelativeLayout firstPartLayout;
    /**
     * The biao icon
     */
    public ImageView biaoIcon;
    /**
     * The device icon
     */
    public ImageView deviceIcon;
    /**
     * The second part layout
     */
    public LinearLayout secondPartLayout;
    /**
     * The first connect net button
     */
    public TextView firstConnectNetButton;
    /**
     * The reset connect net button
     */
    public TextView resetConnectNetButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The intent is read first.
        if (intent != null && intent.hasExtra(DEVICE_INFO_KEY)) {
            deviceInfo = intent.getParcelableExtra(DEVICE_INFO_KEY);
        }

        // The saved state is read second, so after a recreation its copy replaces the one from the
        // intent.
        if (savedInstanceState != null && savedInstanceState.containsKey(DEVICE_INFO_KEY)) {
            deviceInfo = savedInstanceState.getParcelable(DEVICE_INFO_KEY);
        }

        if (deviceInfo == null) {
            // Finishing before setContentView means no layout is inflated and no view or listener
            // is bound; the return keeps the lookups below from running.
            finish();
            return;
        }

        setContentView(R.layout.hy_activity_hydrovalve_config_wifi_init);
        initStatusBarColor();

        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        nameText = (TextView) findViewById(R.id.name_tv);
        firstPartLayout = (RelativeLayout) findViewById(R.id.first_part_layout);
        biaoIcon = (ImageView) findViewById(R.id.biao_iv);
        deviceIcon = (ImageView) findViewById(R.id.device_icon);
        secondPartLayout = (LinearLayout) findViewById(R.id.second_part_layout);
        firstConnectNetButton = (TextView) findViewById(R.id.first_con_net_btn);
        resetConnectNetButton = (TextView) findViewById(R.id.reset_con_net_btn);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        firstConnectNetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestStartConfigWiFi();
            }
        });


        resetConnectNetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReplaceWifiTip();
            }
        });

        initView();
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // Events are fetched by protocol code. This one is removed before its items are scanned,
        // so each batch is handled only once.
        CodedResponse codedResponse = getEvent(ProtocolCodes.DEVICE_DELETED);

        if (codedResponse != null) {
            removeEvent(ProtocolCodes.DEVICE_DELETED);

            for (Object object : codedResponse.items) {

                if (object instanceof DeviceDelUpdatedEvent) {
                    // The screen closes when any event in the batch names this screen's device;
                    // other devices' events are ignored.
                    if (((DeviceDelUpdatedEvent) object).deviceId == deviceInfo.deviceId) {
                        finish();
                    }
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // The null check keeps an absent device out of the bundle, so onCreate's containsKey test
        // stays false for it.
        if (deviceInfo != null) {
            outState.putParcelable(DEVICE_INFO_KEY, deviceInfo);
        }

        super.onSaveInstanceState(outState);
    }

    @AfterPermissionGranted(REQUEST_CODE_WIFI_PERMISSION)
    public void requestStartConfigWiFi() {
        // Three tiers by API level. Above P (29 and up) it needs Wi-Fi state plus coarse and fine
        // location. From O to P (26–28) it needs Wi-Fi state and coarse location. Below O it needs
        // Wi-Fi state only. For example, on API 28 the second branch runs with two permissions.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            if (EasyPermissions.hasPermissions(this, new String[]{Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})) {
                HydrovalveConfigWifiActivity.launch(this, deviceInfo);
            } else {
                // On a grant, the annotation calls this method again; hasPermissions then passes
                // and the configuration screen is launched.
                EasyPermissions.requestPermissions(this, getString(R.string.hy_no_wifi_location_permission_desc),
                        REQUEST_CODE_WIFI_PERMISSION, new String[]{Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (EasyPermissions.hasPermissions(this, new String[]{Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_COARSE_LOCATION})) {
                HydrovalveConfigWifiActivity.launch(this, deviceInfo);
            } else {
                EasyPermissions.requestPermissions(this, getString(R.string.hy_no_wifi_location_permission_desc),
                        REQUEST_CODE_WIFI_PERMISSION, new String[]{Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_COARSE_LOCATION});
            }
        } else {
            if (EasyPermissions.hasPermissions(this, new String[]{Manifest.permission.ACCESS_WIFI_STATE})) {
                HydrovalveConfigWifiActivity.launch(this, deviceInfo);
            } else {
                // Below O no location is asked for, so a message without the location reason is
                // shown.
                EasyPermissions.requestPermissions(this, getString(R.string.hy_no_wifi_permission_desc),
                        REQUEST_CODE_WIFI_PERMISSION, new String[]{Manifest.permission.ACCESS_WIFI_STATE});
            }
        }
    }

    @Override
    public HydrovalveWifiInitPresenter createPresenter() {
        // Makes the presenter for this screen and hands it this activity.
        return new HydrovalveWifiInitPresenter(this);
    }

    /**
     * Starts this activity for the given device.
     */
    public static void start(Activity activity, DeviceInfoEntity deviceInfo) {
        // The device goes in as a parcelable extra under DEVICE_INFO_KEY, which onCreate reads
        // back.
        Intent intent = new Intent(activity, HydrovalveConfigWifiInitActivity.class);
        intent.putExtra(DEVICE_INFO_KEY, deviceInfo);
        activity.startActivity(intent);
    }
}
