/*
 * Entry screen for the plug's Wi-Fi setup. It needs a DeviceInfoEntity, taken from the launching
 * intent or from saved state, and finishes at once without one. The first-connect button checks
 * the Wi-Fi and location permissions required by the running Android version, then either opens
 * PelteZoPlugConfigWifiActivity or asks for the missing permissions. When they are granted,
 * EasyPermissions calls the same method again. While the screen is resumed, a device-deleted event
 * for this device closes it.
 */
package com.valrerix.smarthome.ui.wifi.aircondplug;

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
import app.peltezo.presenter.PelteZoPlugConfigWifiInitPresenter;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class PelteZoPlugConfigWifiInitActivity extends AuthBaseActivity<PelteZoPlugConfigWifiInitPresenter> {
    /**
     * One key serves as both the intent extra written by start() and the saved-state key, so
     * onCreate can read either source the same way.
     */
    public static final String EXTRA_DEVICE_INFO = "device_info_key";
    public static final int REQUEST_WIFI_PERMISSION = 102;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The intent is read first, and saved state, when present, overwrites it, so a recreated
        // activity keeps the device it last saved.
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_DEVICE_INFO)) {
            deviceInfo = intent.getParcelableExtra(EXTRA_DEVICE_INFO);
        }
        if(savedInstanceState != null && savedInstanceState.containsKey(EXTRA_DEVICE_INFO)){
            deviceInfo = savedInstanceState.getParcelable(EXTRA_DEVICE_INFO);
        }

        // Exits before setContentView, so none of the view fields are assigned on this path.
        if(deviceInfo == null){
            finish();
            return;
        }
        setContentView(R.layout.hy_activity_hydrovalve_config_wifi_init);

        initStatusBarColor();
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        backBtn = (ImageButton) findViewById(R.id.back_btn);
        nameTv = (TextView) findViewById(R.id.name_tv);
        firstPartLayout = (RelativeLayout) findViewById(R.id.first_part_layout);
        brandIcon = (ImageView) findViewById(R.id.biao_iv);
        deviceIcon = (ImageView) findViewById(R.id.device_icon);
        secondPartLayout = (LinearLayout) findViewById(R.id.second_part_layout);
        firstConNetBtn = (TextView) findViewById(R.id.first_con_net_btn);
        resetConNetBtn = (TextView) findViewById(R.id.reset_con_net_btn);

        // Back simply finishes. The first button starts the permission-gated setup, and the reset
        // link only shows an explanatory dialog.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        firstConNetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestStartConfigWiFi();
            }
        });
        resetConNetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showReplaceWifiTipDialog();
            }
        });
        initView();
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        CodedResponse deviceDelUpdatedEventCodedResponse = null;
        // getEvent(CODE_36) returns a pending response or null. The event is removed before it is
        // scanned so it is handled once, and any item for this deviceId closes the screen.
        if((deviceDelUpdatedEventCodedResponse = getEvent(ProtocolCodes.CODE_36)) != null) {
            removeEvent(ProtocolCodes.CODE_36);
            for(Object event : deviceDelUpdatedEventCodedResponse.items){
                if(event instanceof DeviceDelUpdatedEvent && ((DeviceDelUpdatedEvent)event).deviceId == deviceInfo.deviceId){
                    finish();
                }
            }
        }
    }

    private void initView() {
        // setFlags replaces the whole paint flag set, which clears anti-aliasing along with the
        // other flags, so the next line turns anti-aliasing back on over the underline.
        resetConNetBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        resetConNetBtn.getPaint().setAntiAlias(true);//抗锯齿
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves deviceInfo under the same key that onCreate checks, so recreation restores the
        // device without relying on the intent.
        if(deviceInfo != null) {
            outState.putParcelable(EXTRA_DEVICE_INFO, deviceInfo);
        }
        super.onSaveInstanceState(outState);
    }

    public TipDialog tipDialog ;
    /**
     * The dialog is created lazily once and reused. Its texts, gravity and OK listener are
     * reapplied on each call, and the OK button only dismisses it.
     */
    public void showReplaceWifiTipDialog() {
        if(tipDialog == null) {
            tipDialog = new TipDialog(this, DialogTypeConstant.dialogType56);
            tipDialog.setCancelable(true);
            tipDialog.setCanceledOnTouchOutside(false);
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
     * EasyPermissions invokes this method again after every permission requested with code 102 is
     * granted; the second pass finds the permissions held and launches the setup screen.
     */
    @AfterPermissionGranted(REQUEST_WIFI_PERMISSION)
    public void requestStartConfigWiFi() {
        // Permissions are tiered by API level. Above 28, all three are checked. From 26 to 28,
        // coarse location is checked without fine. Below 26, only Wi-Fi state is checked. For
        // example, on API 27 the check covers ACCESS_WIFI_STATE and ACCESS_COARSE_LOCATION.
        int buildVersionInt = Build.VERSION.SDK_INT;
        if( buildVersionInt > 28 ){
            if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // 已经申请过权限，做想做的事
                PelteZoPlugConfigWifiActivity.startForResult(this, deviceInfo, -1);
            } else {
                // 没有申请过权限，现在去申请
                /**
                 * 第一个参数是上下文
                 * 第二个参数是提示文案
                 * 第三个参数是请求码
                 * 第四个参数请求的权限
                 */
                EasyPermissions.requestPermissions(this, getString(R.string.hy_no_wifi_location_permission_desc),
                        REQUEST_WIFI_PERMISSION, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            }
        }else if( buildVersionInt >= 26){
            // This branch uses the same launch-or-request pattern as the branch above, with the
            // permission list reduced to Wi-Fi state and coarse location.
            if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // 已经申请过权限，做想做的事
                PelteZoPlugConfigWifiActivity.startForResult(this, deviceInfo, -1);
            } else {
                // 没有申请过权限，现在去申请
                /**
                 * 第一个参数是上下文
                 * 第二个参数是提示文案
                 * 第三个参数是请求码
                 * 第四个参数请求的权限
                 */
                EasyPermissions.requestPermissions(this, getString(R.string.hy_no_wifi_location_permission_desc),
                        REQUEST_WIFI_PERMISSION, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        }else {
            // Only this branch uses the Wi-Fi-only rationale string, because no location
            // permission is requested here.
            if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_WIFI_STATE)) {
                // 已经申请过权限，做想做的事
                PelteZoPlugConfigWifiActivity.startForResult(this, deviceInfo, -1);
            } else {
                // 没有申请过权限，现在去申请
                /**
                 * 第一个参数是上下文
                 * 第二个参数是提示文案
                 * 第三个参数是请求码
                 * 第四个参数请求的权限
                 */
                EasyPermissions.requestPermissions(
                        this,
                        getString(R.string.hy_no_wifi_permission_desc),
                        REQUEST_WIFI_PERMISSION,
                        Manifest.permission.ACCESS_WIFI_STATE);
            }
        }
    }

    /**
     * Creates the presenter that AuthBaseActivity binds to this activity.
     */
    @Override
    public PelteZoPlugConfigWifiInitPresenter createPresenter() {
        return new PelteZoPlugConfigWifiInitPresenter(this);
    }

    /**
     * The caller must pass a non-null deviceInfo; otherwise onCreate finds no device and finishes
     * immediately.
     */
    public static void start(Activity activity, DeviceInfoEntity deviceInfo) {
        Intent intent = new Intent(activity, PelteZoPlugConfigWifiInitActivity.class);
        intent.putExtra(EXTRA_DEVICE_INFO, deviceInfo);
        activity.startActivity(intent);
    }

    public RelativeLayout titleBar;
    public ImageButton backBtn;
    public TextView nameTv;
    public RelativeLayout firstPartLayout;
    public ImageView brandIcon;
    public ImageView deviceIcon;
    public LinearLayout secondPartLayout;
    public TextView firstConNetBtn;
    public TextView resetConNetBtn;
    /**
     * Set in onCreate and non-null whenever the layout has been set; onResumeUpdate reads its
     * deviceId.
     */
    public DeviceInfoEntity deviceInfo;
}
