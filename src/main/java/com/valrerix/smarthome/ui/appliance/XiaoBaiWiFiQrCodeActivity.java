/*
 * Shows a QR code generated from an XBConfigWiFiInfoDto. The config arrives as an intent extra
 * through start, a saved-state bundle overrides it, and the activity closes itself when neither
 * supplies one. The presenter's generateQrCode is then asked for the code, and showQrCode or
 * showQrError switches between the image and an error text. The finish action posts
 * XiaoBaiConfigWiFiFinishEvent on the default EventBus before closing, while back and the
 * again-config text only close this screen.
 */
package com.valrerix.smarthome.ui.appliance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.event.XiaoBaiConfigWiFiFinishEvent;
import com.valrerix.smarthome.model.dto.XBConfigWiFiInfoDto;
import com.valrerix.smarthome.presenter.device.XiaoBaiWiFiQrCodePresenter;

import com.valrerix.smarthome.R;

import org.greenrobot.eventbus.EventBus;

public class XiaoBaiWiFiQrCodeActivity extends AuthBaseActivity<XiaoBaiWiFiQrCodePresenter> {

    public static final String EXTRA_CONFIG_WIFI_INFO = "XB_Config_WiFi_Info_Dto";

    public ImageButton backButton;
    public TextView titleText;
    public TextView moreButton;
    public ImageView qrCodeImage;
    public TextView qrDescText;
    public TextView againConfigText;

    public XBConfigWiFiInfoDto configInfo;

    /**
     * Passes the config as a parcelable extra under EXTRA_CONFIG_WIFI_INFO, the key onCreate reads
     * back.
     */
    public static void start(Activity activity, XBConfigWiFiInfoDto configInfo) {
        Intent i = new Intent(activity, XiaoBaiWiFiQrCodeActivity.class);
        i.putExtra(EXTRA_CONFIG_WIFI_INFO, configInfo);
        activity.startActivity(i);
    }

    /**
     * Hides the image and shows the failure message in its place; showQrCode does the reverse.
     */
    public void showQrError() {
        qrCodeImage.setVisibility(View.GONE);
        qrDescText.setVisibility(View.VISIBLE);
        qrDescText.setText("二维码生成失败，点击重试");
    }

    public void showQrCode(Bitmap qrCode) {
        qrDescText.setVisibility(View.GONE);
        qrCodeImage.setVisibility(View.VISIBLE);
        qrCodeImage.setImageBitmap(qrCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_xiao_bai_wifi_qr_code);
        initStatusBarColor();

        backButton = (ImageButton) findViewById(R.id.back_btn);
        titleText = (TextView) findViewById(R.id.title_tv);
        moreButton = (TextView) findViewById(R.id.more_btn);
        qrCodeImage = (ImageView) findViewById(R.id.qrcode_iv);
        qrDescText = (TextView) findViewById(R.id.qr_desc);
        againConfigText = (TextView) findViewById(R.id.again_config_wifi_tv);

        titleText.setText(R.string.hy_config_wifi);
        moreButton.setText(R.string.hy_finish);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new XiaoBaiConfigWiFiFinishEvent());
                finish();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              finish();
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_CONFIG_WIFI_INFO)) {
                configInfo = intent.getParcelableExtra(EXTRA_CONFIG_WIFI_INFO);
            }
        }

        // Checked after the intent, so a saved copy wins over the launch extra.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(EXTRA_CONFIG_WIFI_INFO))
                configInfo = savedInstanceState.getParcelable(EXTRA_CONFIG_WIFI_INFO);
        }

        // Without a config there is nothing to encode, so the screen closes before the presenter
        // is called and before the again-config listener is set.
        if (configInfo == null) {
            finish();
            return;
        }

        mPresenter.generateQrCode(configInfo);

        againConfigText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved only when present, so a null config never writes the key and recreation falls back
        // to the intent extra.
        if (configInfo != null) {
            outState.putParcelable(EXTRA_CONFIG_WIFI_INFO, configInfo);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public XiaoBaiWiFiQrCodePresenter createPresenter() {
        return new XiaoBaiWiFiQrCodePresenter(this);
    }


}
