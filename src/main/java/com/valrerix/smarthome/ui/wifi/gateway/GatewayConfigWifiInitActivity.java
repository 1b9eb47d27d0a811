/*
 * Entry screen for setting up a gateway's Wi-Fi. It is opened through launch with a
 * GatewayInfoEntity, which is also kept in the saved-state Bundle; without one the activity
 * finishes at once. The first-time button sends models that pass GatewayUtil.isNotShaModel to the
 * Wi-Fi flow after a runtime-permission check and all others to BTGatewayConfigWifiActivity. The
 * Bluetooth button always goes there, and the reset link opens a confirm dialog whose OK launches
 * GatewayConfigWifiActivity. On each resume, a pending CODE_81 event that lists this gateway's id
 * closes the screen.
 */
package com.valrerix.smarthome.ui.wifi.gateway;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.model.entity.GatewayInfoEntity;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.wifi.gateway.bluetooth.BTGatewayConfigWifiActivity;
import com.valrerix.smarthome.utils.other.GatewayUtil;

import com.valrerix.smarthome.R;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.gateway.presenter.GatewayConfigWifiInitPresenter;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class GatewayConfigWifiInitActivity extends AuthBaseActivity<GatewayConfigWifiInitPresenter> {

    /**
     * Key shared by the launch Intent extra and the saved-state Bundle.
     */
    public static final String EXTRA_GATEWAY_INFO = "gateway_info_key";
    public GatewayInfoEntity gatewayInfo;
    public RelativeLayout titleBarLayout;
    public ImageButton backBtn;
    public TextView nameTv, deviceTipTv;
    public ImageView biaoImage;
    /**
     * Created on the first showResetDialog call and reused after that.
     */
    public ConfirmDialog confirmDialog;
    public LinearLayout secondPartLayout;
    public TextView firstConNetBtn, resetConNetBtn, btConNetBtn;
    public static final int REQUEST_CODE_WIFI_PERMISSION = 102;

    public static void launch(Activity activity, GatewayInfoEntity info) {
        Intent intent = new Intent(activity, GatewayConfigWifiInitActivity.class);
        intent.putExtra(EXTRA_GATEWAY_INFO, info);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_GATEWAY_INFO)) {
            gatewayInfo = intent.getParcelableExtra(EXTRA_GATEWAY_INFO);
        }
        // Read after the Intent, so a saved copy overrides the extra when both exist.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_GATEWAY_INFO)) {
            gatewayInfo = savedInstanceState.getParcelable(EXTRA_GATEWAY_INFO);
        }
        // Finishing before setContentView means no view is bound and no listener is set without an
        // entity.
        if (gatewayInfo == null) {
            finish();
            return;
        }

        setContentView(R.layout.hy_activity_gateway_config_wifi_init);
        initStatusBarColor();
        titleBarLayout = findViewById(R.id.title_bar);
        backBtn = findViewById(R.id.back_btn);
        nameTv = findViewById(R.id.name_tv);
        deviceTipTv = findViewById(R.id.device_tip);
        biaoImage = findViewById(R.id.biao_iv);
        secondPartLayout = findViewById(R.id.second_part_layout);
        firstConNetBtn = findViewById(R.id.first_con_net_btn);
        resetConNetBtn = findViewById(R.id.reset_con_net_btn);
        btConNetBtn = findViewById(R.id.bt_con_net_btn);

        String str = deviceTipTv.getText().toString();
        SpannableStringBuilder sb = new SpannableStringBuilder(str);
        // Colours the first two characters of the tip with the highlight colour. This assumes the tip text has
        // at least two characters.
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#4595F3")), 0, 2,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        deviceTipTv.setText(sb);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        firstConNetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Models that pass isNotShaModel take the Wi-Fi path with its permission check;
                // all others are set up over Bluetooth.
                if (GatewayUtil.isNotShaModel(gatewayInfo.model)) {
                    requestStartConfigWiFiToWiFi();
                } else {//初始化蓝牙网关
                    BTGatewayConfigWifiActivity.launch(GatewayConfigWifiInitActivity.this, gatewayInfo);
                }

            }
        });
        btConNetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BTGatewayConfigWifiActivity.launch(GatewayConfigWifiInitActivity.this, gatewayInfo);
            }
        });
        resetConNetBtn.setOnClickListener(new View.OnClickListener() {//重置配网
            @Override
            public void onClick(View v) {
                showResetDialog();
            }
        });


        initView();
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // The event is removed before its items are scanned, whether or not it names this gateway.
        CodedResponse codeEvent = getEvent(ProtocolCodes.CODE_81);
        if (codeEvent != null) {
            removeEvent(ProtocolCodes.CODE_81);
            for (int i = 0; i < codeEvent.items.size(); i++) {
                Object item = codeEvent.items.get(i);
                // Only Long items are compared. For example, items [12L, "x"] with gatewayId 12
                // finish the screen, and the string is skipped.
                if (item instanceof Long && ((Long) item).longValue()==gatewayInfo.gatewayId) {
                    finish();
                }
            }
        }
    }

    @Override
    public GatewayConfigWifiInitPresenter createPresenter() {
        return new GatewayConfigWifiInitPresenter(this);
    }

    private void initView() {
        // setFlags replaces the whole flag set with underline only, so the next line turns
        // anti-aliasing back on.
        resetConNetBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//文字添加下划线
        resetConNetBtn.getPaint().setAntiAlias(true);//抗锯齿
    }

    public void showResetDialog() {
        // The dialog is reused, but its listeners, texts and colours are applied again on every
        // call, so each showing looks the same.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType68);
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(true);

        }
        confirmDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();

            }
        });
        confirmDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                // This launch does not go through the permission check in
                // requestStartConfigWiFiToWiFi, unlike the first-time path.
                GatewayConfigWifiActivity.launch(GatewayConfigWifiInitActivity.this,gatewayInfo);

            }
        });
        confirmDialog.getTitleTv().setText(R.string.hy_prompt);
        confirmDialog.getMsgTv().setText("不是第一次配网,需要快速短按复位键3次,待配网指示灯闪烁,确定是否开始WiFi配置?");

        confirmDialog.getMsgTv().setGravity(Gravity.LEFT);
        confirmDialog.getOkTv().setText(R.string.hy_ok);
        confirmDialog.getCancelTv().setText(R.string.hy_cancel);
        int normalTextColor = Color.parseColor("#38393A");
        int SelectTextColor = Color.parseColor("#4595F3");

        confirmDialog.getTitleTv().setTextColor(normalTextColor);

        confirmDialog.getMsgTv().setTextColor(normalTextColor);
        confirmDialog.getOkTv().setTextColor(SelectTextColor);
        confirmDialog.show();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored before super so that onCreate can restore it after recreation.
        if (gatewayInfo != null) {
            outState.putParcelable(EXTRA_GATEWAY_INFO, gatewayInfo);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Picks the permission set by API level and launches the Wi-Fi flow when all of it is held.
     * Otherwise it requests the set and, through the annotation, runs again once it is granted.
     * For example, on API 28 the middle branch asks only for Wi-Fi state and coarse location.
     */
    @AfterPermissionGranted(REQUEST_CODE_WIFI_PERMISSION)
    public void requestStartConfigWiFiToWiFi() {
        int curApiVersion = Build.VERSION.SDK_INT;
        //判断权限是否齐全，否则重新请求
        final String[] locationPerms = {
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION};
        final String[] locationPerms2 = {
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        // Above P, that is API 29 and up, fine location is required as well.
        if (curApiVersion > Build.VERSION_CODES.P) {
            final boolean isAllGranted = EasyPermissions.hasPermissions(this, locationPerms);
            if (!isAllGranted) {
                EasyPermissions.requestPermissions(
                        this,
                        getString(R.string.hy_no_wifi_location_permission_desc),
                        REQUEST_CODE_WIFI_PERMISSION,
                        locationPerms);

            } else {
                GatewayConfigWifiActivity.launch(GatewayConfigWifiInitActivity.this, gatewayInfo);
            }
        } else if (curApiVersion >= Build.VERSION_CODES.O) {
            final boolean isAllGranted = EasyPermissions.hasPermissions(this, locationPerms2);
            if (!isAllGranted) {
                EasyPermissions.requestPermissions(
                        this,
                        getString(R.string.hy_no_wifi_location_permission_desc),
                        REQUEST_CODE_WIFI_PERMISSION,
                        locationPerms2);

            } else {
                GatewayConfigWifiActivity.launch(GatewayConfigWifiInitActivity.this, gatewayInfo);
            }
        } else {
            // Below O only Wi-Fi state is needed, and the request shows a different rationale
            // string.
            final String[] locationPerms3 = {
                    Manifest.permission.ACCESS_WIFI_STATE
            };
            final boolean isAllGranted = EasyPermissions.hasPermissions(this, locationPerms3);
            if (!isAllGranted) {
                EasyPermissions.requestPermissions(
                        this,
                        getString(R.string.hy_no_wifi_permission_desc),
                        REQUEST_CODE_WIFI_PERMISSION,
                        locationPerms3);
            } else {
                GatewayConfigWifiActivity.launch(GatewayConfigWifiInitActivity.this, gatewayInfo);
            }

        }
    }
}
