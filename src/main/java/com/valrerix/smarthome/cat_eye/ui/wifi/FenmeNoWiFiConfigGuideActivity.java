/*
 * Guides the user to put the cat-eye device into WiFi setup mode, then hands off to
 * FenmeNoConfigWifiActivity. The screen needs an ApplianceInfoEntity from the intent or saved
 * state and closes at once without one. "Next" re-reads the current SSID, asks for the WiFi and
 * location permissions the SDK level needs, and then starts the config activity for a result. The
 * guide closes when that activity returns RESULT_OK, or when a pending CODE_215 event lists this
 * appliance's id on resume. A pending CODE_214 event instead makes the presenter update the
 * appliance info.
 */
package com.valrerix.smarthome.cat_eye.ui.wifi;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.cat_eye.presenter.wifi.FenmeNoWiFiConfigGuidePresenter;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.utils.NetWorkUtils;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;
import app.util.DeviceUtils;

import java.util.Iterator;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class FenmeNoWiFiConfigGuideActivity extends AuthBaseActivity<FenmeNoWiFiConfigGuidePresenter> {

    /**
     * Used both as the intent extra name in start() and as the saved-state key, so one name covers
     * a fresh launch and recreation.
     */
    public static final String KEY_APPLIANCE_INFO = "appliance_info";

    public ImageButton backBtn;
    public TextView titleTv;
    public ImageButton moreBtn;
    public LinearLayout netWorkLayout;
    public TextView networkDescTv;
    public LinearLayout connectStatusLayout;
    public TextView resetTipTv;
    public Button toConnectBtn;
    public Button nextBtn;

    public ApplianceInfoEntity applianceInfo;
    /**
     * Null when the phone is not on WiFi or is on a 5 GHz network; the value is passed as-is to
     * the config activity.
     */
    public String wifiSsid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(KEY_APPLIANCE_INFO)) {
            applianceInfo = intent.getParcelableExtra(KEY_APPLIANCE_INFO);
        }
        // Read after the intent extra, so a restored value replaces the one the activity was
        // launched with.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_APPLIANCE_INFO)) {
            applianceInfo = savedInstanceState.getParcelable(KEY_APPLIANCE_INFO);
        }

        // Returns before setContentView, so none of the view lookups or listeners run without
        // appliance data.
        if (applianceInfo == null) {
            finish();
            return;
        }

        setContentView(R.layout.hy_activity_cat_eye_wi_fi_config_guide);

        initStatusBarColor();

        initView();
        initViewEvent();

        wifiSsid = getCurrentSsid();
    }

    public void setApplianceInfo(ApplianceInfoEntity applianceInfo) {
        this.applianceInfo = applianceInfo;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        moreBtn = findViewById(R.id.more_btn);
        netWorkLayout = findViewById(R.id.net_work_layout);
        networkDescTv = findViewById(R.id.network_desc_tv);
        connectStatusLayout = findViewById(R.id.connect_status_layout);
        resetTipTv = findViewById(R.id.reset_tip_tv);
        toConnectBtn = findViewById(R.id.to_connect_btn);
        nextBtn = findViewById(R.id.next_btn);

        titleTv.setText("配置WiFi");

        moreBtn.setVisibility(View.GONE);

        // Once laid out, replace the placeholder character in the tip with the button icon sized to the text
        ViewTreeObserver.OnGlobalLayoutListener viewTreeObserver = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Paint.FontMetrics fontMetrics = resetTipTv.getPaint().getFontMetrics();
                // FontMetrics.ascent is negative, so this is the line's full glyph height. For
                // example, ascent −30 and descent 8 give a 38-pixel square icon.
                int height = (int)(fontMetrics.descent + Math.abs(fontMetrics.ascent));

                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                String tip = "长按按键a ,等待指示灯长亮并听到配置WiFi语音提示，设备进入WiFi配置模式";
                spannableStringBuilder.append(tip);

                Drawable drawable = getResources().getDrawable(R.drawable.hy_cat_eye_wifi_setting_btn);
                drawable.setBounds(0, 0, height, height);
                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);

                // Span range 4–5 covers only the 'a' after the first four characters of the tip,
                // which the icon is drawn over.
                spannableStringBuilder.setSpan(imageSpan, 4, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                resetTipTv.setText(spannableStringBuilder);

                // Removing the listener makes the span get built once; otherwise every later
                // layout pass, including one set off by this setText, would rebuild it.
                resetTipTv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        };
        resetTipTv.getViewTreeObserver().addOnGlobalLayoutListener(viewTreeObserver);
    }


    private void initViewEvent() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        toConnectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The helper returns false when the system WiFi settings screen cannot be opened,
                // and the user is then told to turn WiFi on by hand.
                if (!toWifiSettingsActivity()) {
                    showToast("打开Wifi设置界面失败，请手动开启Wifi");
                }
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestStartConfigWiFi();
            }
        });
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the appliance so a recreated activity passes the null check in onCreate instead of
        // finishing.
        outState.putParcelable(KEY_APPLIANCE_INFO, applianceInfo);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean isSupportShowConnectDialog() {
        return false;
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();

        // Each event is removed before it is acted on, so it is handled once even though this runs
        // on every resume.
        CodedResponse response = getEvent(ProtocolCodes.CODE_215);
        if (response != null) {
            removeEvent(ProtocolCodes.CODE_215);
            handleEvent(response);
        }

        if (getEvent(ProtocolCodes.CODE_214) != null) {
            removeEvent(ProtocolCodes.CODE_214);
            // mPresenter comes from createPresenter below.
            mPresenter.updateApplianceInfo(applianceInfo);
        }
    }


    /**
     * Returns an SSID only when WiFi is connected and not on 5 GHz; every other case yields null.
     */
    public String getCurrentSsid() {
        if (NetWorkUtils.isWifiConnected(ValreRixAppManager.instance().application())) {
            if (!DeviceUtils.is5GHzWifi(ValreRixAppManager.instance().application())) {
                return NetWorkUtils.getWifiSsid(ValreRixAppManager.instance().application());
            }
        }

        return null;
    }

    public static final int REQUEST_PERMISSION = 102;
    public static final int REQUEST_CONFIG_WIFI = 103;

    /**
     * EasyPermissions calls this method again once every permission asked for under
     * REQUEST_PERMISSION is granted, so the launch resumes without a second tap.
     */
    @AfterPermissionGranted(REQUEST_PERMISSION)
    public void requestStartConfigWiFi() {
        // Re-read on each attempt, since the user may have changed networks in WiFi settings after
        // onCreate.
        wifiSsid = getCurrentSsid();
        // Above Android P, fine location is added to coarse location. From O through P, coarse
        // location is enough. Below O, only ACCESS_WIFI_STATE is asked for, with its own rationale
        // string.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            String[] permissions = {Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION};
            if (EasyPermissions.hasPermissions(this, permissions)) {
                FenmeNoConfigWifiActivity.startForResult(this, wifiSsid, applianceInfo, REQUEST_CONFIG_WIFI);
            } else {
                EasyPermissions.requestPermissions(this, getString(R.string.hy_no_wifi_location_permission_desc),
                        REQUEST_PERMISSION, permissions);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String[] permissions = {Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION};
            if (EasyPermissions.hasPermissions(this, permissions)) {
                FenmeNoConfigWifiActivity.startForResult(this, wifiSsid, applianceInfo, REQUEST_CONFIG_WIFI);
            } else {
                EasyPermissions.requestPermissions(this, getString(R.string.hy_no_wifi_location_permission_desc),
                        REQUEST_PERMISSION, permissions);
            }
        } else {
            String[] permissions = {Manifest.permission.ACCESS_WIFI_STATE};
            if (EasyPermissions.hasPermissions(this, permissions)) {
                FenmeNoConfigWifiActivity.startForResult(this, wifiSsid, applianceInfo, REQUEST_CONFIG_WIFI);
            } else {
                EasyPermissions.requestPermissions(this, getString(R.string.hy_no_wifi_permission_desc),
                        REQUEST_PERMISSION, permissions);
            }
        }
    }


    /**
     * Finishes if any id in response.items equals this appliance's id. For example, items [3, 7]
     * and id 7 finish on the second element, and the break skips the rest.
     */
    private void handleEvent(CodedResponse response) {
        Iterator<Integer> iterator = response.items.iterator();

        while (iterator.hasNext()) {
            int applianceId = iterator.next();
            if (applianceInfo != null && applianceInfo.id == applianceId) {
                finish();
                break;
            }
        }
    }


    @Override
    public FenmeNoWiFiConfigGuidePresenter createPresenter() {
        FenmeNoWiFiConfigGuidePresenter presenter = new FenmeNoWiFiConfigGuidePresenter(this);
        return presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out of configuration, leaves the guide open
        // so setup can be retried.
        if (requestCode == REQUEST_CONFIG_WIFI && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Always sets the extra onCreate requires; launching this activity without it makes it finish
     * immediately.
     */
    public static void start(Activity activity, ApplianceInfoEntity applianceInfo) {
        Intent intent = new Intent(activity, FenmeNoWiFiConfigGuideActivity.class);
        intent.putExtra(KEY_APPLIANCE_INFO, applianceInfo);
        activity.startActivity(intent);
    }
}
