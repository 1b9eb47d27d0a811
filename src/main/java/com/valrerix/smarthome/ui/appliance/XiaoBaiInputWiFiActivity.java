/*
 * Collects the Wi-Fi name and password for a device network setup and hands them to the QR-code
 * screen. On creation the WifiInfoDto is restored from saved state, then initView replaces it with
 * the connected network's SSID when the phone is on Wi-Fi. The base class's network chooser can
 * replace it again later through onWifiInfoReceived. Each new WifiInfoDto is written into the name
 * field, and the password field gets focus. Saving wraps the vendor key, name and password in an
 * XBConfigWiFiInfoDto and starts XiaoBaiWiFiQrCodeActivity.
 */
package com.valrerix.smarthome.ui.appliance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrerix.smarthome.model.dto.WifiInfoDto;
import com.valrerix.smarthome.model.dto.XBConfigWiFiInfoDto;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;
import com.valrerix.smarthome.ui.wifi.ConfigWifiBaseActivity;
import com.valrerix.smarthome.utils.NetWorkUtils;

import com.valrerix.smarthome.R;
import device.presenter.XiaoBaiInputWiFiPresenter;

public class XiaoBaiInputWiFiActivity extends ConfigWifiBaseActivity<XiaoBaiInputWiFiPresenter> {

    public static final String EXTRA_WIFI_INFO = "wifi_info_dto";

    /**
     * Fixed vendor key passed as the first argument of every XBConfigWiFiInfoDto built on save.
     */
    public static final String VENDOR_KEY = "hwellyi";

    public TextView pwdLabel;
    public ImageButton backButton;
    public TextView titleText;
    public TextView moreButton;
    public LinearLayout ssidLayout;
    public TextView nameLabel;
    public KeyboardEditText ssidEdit;
    public ImageView nameArrow;
    public LinearLayout roomSelectLayout;
    public KeyboardEditText pwdEdit;
    public Button saveButton;
    public TextView switchWifiText;

    /**
     * Last selected network; it is kept across recreation by onSaveInstanceState and the restore
     * at the top of onCreate.
     */
    public WifiInfoDto wifiInfo = new WifiInfoDto();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(EXTRA_WIFI_INFO))
                wifiInfo = savedInstanceState.getParcelable(EXTRA_WIFI_INFO);
        }

        setContentView(R.layout.hy_activity_xiao_bai_input_wifi);
        initStatusBarColor();

        backButton = (ImageButton) findViewById(R.id.back_btn);
        titleText = (TextView) findViewById(R.id.title_tv);
        moreButton = (TextView) findViewById(R.id.more_btn);
        pwdLabel = findViewById(R.id.pwd_label);
        ssidLayout = findViewById(R.id.ssid_ll);
        nameLabel = findViewById(R.id.name_label);
        ssidEdit = findViewById(R.id.ssid_et);
        nameArrow = findViewById(R.id.name_arrow_iv);
        roomSelectLayout = findViewById(R.id.room_select_ll);
        pwdEdit = findViewById(R.id.pwd_et);
        saveButton = findViewById(R.id.save_btn);
        switchWifiText = findViewById(R.id.switch_wifi_tv);

        titleText.setText("配置WiFi");
        moreButton.setVisibility(View.INVISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Only the name is checked. A blank or whitespace-only name shows a toast and stops, while
        // the untrimmed name and any password, empty included, are passed on.
        saveButton.setOnClickListener(view -> {
            String ssid = ssidEdit.getText().toString();
            String pwd = pwdEdit.getText().toString();
            if (ssid.trim().length() == 0) {
                showToast("请选择要连接的Wifi");
                return;
            }
            XBConfigWiFiInfoDto xbConfigWiFiInfoDto = new XBConfigWiFiInfoDto(VENDOR_KEY,
                    ssid,pwd);
            XiaoBaiWiFiQrCodeActivity.start(XiaoBaiInputWiFiActivity.this, xbConfigWiFiInfoDto);
        });

        switchWifiText.getPaint().setAntiAlias(true);//抗锯齿
        switchWifiText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        switchWifiText.setOnClickListener(view -> {
            chooseWifi();
        });

        setSupport5G(true);

        // Runs after the saved-state restore, so when Wi-Fi is connected the current SSID
        // overrides the restored name.
        initView();
    }

    private void initView() {
        if(NetWorkUtils.isWifiConnected(this.getApplication())){
            String ssid= NetWorkUtils.getCurrentSsid(this.getApplication());
            // A null SSID leaves the restored or default WifiInfoDto untouched.
            if(ssid!=null){
                wifiInfo= new WifiInfoDto();wifiInfo.setWifiName(ssid);
                fillFieldsFromInfo();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(EXTRA_WIFI_INFO, wifiInfo);
        super.onSaveInstanceState(outState);
    }

    public static void start(Activity activity ) {
        Intent i = new Intent(activity, XiaoBaiInputWiFiActivity.class);
        activity.startActivity(i);
    }

    @Override
    public void onWifiInfoReceived(WifiInfoDto wifiInfo) {
        this.wifiInfo = wifiInfo;

        fillFieldsFromInfo();
    }

    private void fillFieldsFromInfo() {
        ssidEdit.setText(wifiInfo.getWifiName());
        pwdEdit.requestFocus();
    }

    @Override
    public void onWifiSendAborted() {
        /* nothing */
    }

    /**
     * Paints characters 2 through 5 of the password label transparent, hiding them while keeping
     * their space in the layout. The label text must be at least six characters long, or setSpan
     * throws.
     */
    public void highlightPwdLabel() {
        String text = pwdLabel.getText().toString();
        SpannableStringBuilder spb = new SpannableStringBuilder(text);
        spb.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 2, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//设置指定位置textview的文字颜色
        pwdLabel.setText(spb);
    }

    @Override
    public XiaoBaiInputWiFiPresenter createPresenter() {
        return new XiaoBaiInputWiFiPresenter(this);
    }
}
