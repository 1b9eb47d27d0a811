/*
 * Runs the cat-eye Wi-Fi setup as three steps, account entry, connecting and failure, swapping one
 * fragment at a time into a single container while currentState records which is shown. It
 * implements FenmeNoView so the account fragment and FenmeNoConfigWifiPresenter call back into it:
 * showAlert switches to connecting and starts sending, hideLoading switches to failure,
 * onWifiSendAborted cancels and returns to account entry. The default Wi-Fi name and the appliance
 * come from the intent or saved state, and without an appliance the activity finishes at once.
 * While resumed, a connectivity receiver forwards network changes to the account fragment.
 */
package com.valrerix.smarthome.cat_eye.ui.wifi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valrerix.smarthome.cat_eye.presenter.wifi.FenmeNoConfigWifiPresenter;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.model.dto.WifiInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.wifi.ConfigWifiBaseActivity;

import cn.quarovia.nativelibs.config.NetConfig;

import app.event.MessageHolder;
import app.fenmeno.view.FenmeNoView;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;

import org.greenrobot.eventbus.EventBus;

public class FenmeNoConfigWifiActivity extends ConfigWifiBaseActivity<FenmeNoConfigWifiPresenter>
        implements FenmeNoView {

    public static final String EXTRA_WIFI_SSID = "wifi_ssid";

    /**
     * Name and password of the last submission, kept so sendWifiConfig can send them again.
     */
    public String mSsid;
    public String mPassword;

    public static final String EXTRA_APPLIANCE_INFO = "appliance_info";
    public static final String EXTRA_CURRENT_FRAGMENT = "current_fragment";

    public static final int STATE_ACCOUNT = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_FAILED = 3;

    /**
     * Which step is showing; written only by showFragment in this class and read by onCreate and
     * onBackPressed.
     */
    public int currentState = STATE_ACCOUNT;

    public ApplianceInfoEntity applianceInfo;

    /**
     * Default network name handed to the account fragment through getDeviceName.
     */
    public String wifiSsid;

    public LinearLayout container;
    public RelativeLayout titleBar;
    public ImageButton backBtn;
    public TextView titleTv;

    public FrameLayout fragmentContainer;

    public FragmentManager fragmentManager;
    public FenmeNoConfigWifiAccountFragment accountFragment;
    public FenmeNoConfigWifiConnectFragment connectFragment;
    public FenmeNoConfigWifiFailFragment failFragment;

    public NetWorkBroadcastReceiver mNetworkReceiver;

    public interface NetworkChangeListener {
        void onNetworkChanged(NetworkInfo activeNetInfo);
    }

    public class NetWorkBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                // Only an added fragment has its listener attached, so onNetworkChanged is never
                // called on a detached one.
                if (accountFragment.isAdded()) {
                    accountFragment.onNetworkChanged(activeNetInfo);
                }
            }
        }
    }

    /**
     * Registered in onResume and removed in onPause, so changes are forwarded only while the
     * activity is in the foreground; nulling the field in unregister makes a second call do
     * nothing.
     */
    private void registerNetworkReceiver() {
        mNetworkReceiver = new NetWorkBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetworkReceiver, filter);
    }

    private void unregisterNetworkReceiver() {
        if (mNetworkReceiver != null) {
            unregisterReceiver(mNetworkReceiver);
            mNetworkReceiver = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for the whole setup.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_WIFI_SSID)) {
                wifiSsid = intent.getStringExtra(EXTRA_WIFI_SSID);
            }
            if (intent.hasExtra(EXTRA_APPLIANCE_INFO)) {
                applianceInfo = intent.getParcelableExtra(EXTRA_APPLIANCE_INFO);
            }
        }
        // Saved state is read after the intent, so restored values override the extras.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(EXTRA_WIFI_SSID)) {
                wifiSsid = savedInstanceState.getString(EXTRA_WIFI_SSID);
            }
            if (savedInstanceState.containsKey(EXTRA_APPLIANCE_INFO)) {
                applianceInfo = savedInstanceState.getParcelable(EXTRA_APPLIANCE_INFO);
            }
        }
        // Nothing can be configured without an appliance; returning here skips setContentView, so
        // no view field is bound.
        if (applianceInfo == null) {
            finish();
            return;
        }

        setContentView(R.layout.hy_activity_cat_eye_plug_config_wifi);
        initStatusBarColor();
        container = (LinearLayout) findViewById(R.id.container);
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        backBtn = (ImageButton) findViewById(R.id.back_btn);
        titleTv = (TextView) findViewById(R.id.name_tv);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_contain);
        fragmentManager = getSupportFragmentManager();
        // Each step fragment is created once here and reused by every showFragment call.
        accountFragment = FenmeNoConfigWifiAccountFragment.newInstance("", "");
        connectFragment = FenmeNoConfigWifiConnectFragment.newInstance("", "");
        failFragment = FenmeNoConfigWifiFailFragment.newInstance("", "");

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        setSupport5G(false);

        // The field initializer sets STATE_ACCOUNT and currentState is not saved, so a re-created
        // activity also restarts at account entry.
        if (currentState == STATE_ACCOUNT) {
            refresh();
        } else if (currentState == STATE_CONNECTING) {
            onResume2();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterNetworkReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerNetworkReceiver();
    }

    @Override
    public boolean isSupportShowConnectDialog() {
        return false;
    }

    @Override
    public void refresh() {
        setTitleText("配置WiFi");
        showFragment(STATE_ACCOUNT);
    }

    @Override
    public void showHint(String wifiName) {
        // Only stores the name; the account fragment reads it in initViews the next time its view
        // is created.
        wifiSsid = wifiName;
    }

    public void setTitleText(String title) {
        titleTv.setText(title);
    }

    public void updateAccountSsid(String ssid) {
        // Skipped when the fragment is not added, since its views may not exist then.
        if (accountFragment != null && accountFragment.isAdded()) {
            accountFragment.setSsid(ssid);
        }
    }

    @Override
    public void onResume2() {
        setTitleText("正在配置WiFi中");
        showFragment(STATE_CONNECTING);
    }

    @Override
    public void onWifiSendAborted() {
        cancelConfigWifi();
        refresh();
    }

    @Override
    public void hideUnsupported5GDialog() {
        if (unsupported5GDialog != null) {
            unsupported5GDialog.dismiss();
        }
    }

    private void showFragment(int state) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // currentState changes even for an unknown state, which commits an empty transaction;
        // commit runs later and throws if called after the activity state was saved.
        currentState = state;
        if (state == STATE_ACCOUNT) {
            transaction.replace(R.id.fragment_contain, accountFragment);
        } else if (state == STATE_CONNECTING) {
            transaction.replace(R.id.fragment_contain, connectFragment);
        } else if (state == STATE_FAILED) {
            transaction.replace(R.id.fragment_contain, failFragment);
        }
        transaction.commit();
    }

    @Override
    public String getDeviceName() {
        return wifiSsid;
    }

    @Override
    public void showAlert(String ssid, String password) {
        // The view switches to the connecting step before sending starts.
        onResume2();
        mSsid = ssid;
        mPassword = password;
        mPresenter.startConfigWifi(mSsid, mPassword, NetConfig.getTmsAddress());
    }

    @Override
    public void hideLoading() {
        setTitleText("配置WiFi失败");
        showFragment(STATE_FAILED);
    }

    @Override
    public void showConnectWifiDialog() {
        // The dialog is built once and reused; texts and click listeners are set again on each
        // call, replacing the previous ones.
        if (connectWifiDialog == null) {
            connectWifiDialog = new ConfirmDialog(this, DialogTypeConstant.CONNECT_WIFI);
            connectWifiDialog.setCancelable(true);
            connectWifiDialog.setCanceledOnTouchOutside(false);
        }

        connectWifiDialog.getTitleTv().setText(R.string.hy_prompt);
        connectWifiDialog.getMsgTv().setText("请先连接名称为YBBELL或YBELL开头的WiFi后，再配置猫眼的WiFi");
        connectWifiDialog.getOkTv().setText(R.string.hy_to_connect_wifi);
        connectWifiDialog.getCancelTv().setText(R.string.hy_cancel);

        connectWifiDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectWifiDialog.dismiss();
            }
        });

        connectWifiDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectWifiDialog.dismiss();
                // toWifiSettingsActivity reports whether the settings screen opened; on false a
                // toast asks the user to turn on Wi-Fi by hand.
                if (!toWifiSettingsActivity()) {
                    showToast("打开Wifi设置界面失败，请手动开启Wifi");
                }
            }
        });
        connectWifiDialog.show();
    }

    @Override
    public void onConfirm() {
        if (sendingDialog != null) {
            sendingDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves the activity only from account entry; while connecting it shows the sending
        // dialog instead, and from failure it returns to account entry.
        if (STATE_ACCOUNT == currentState) {
            super.onBackPressed();
        } else if (STATE_CONNECTING == currentState) {
            showSendingDialog();
        } else if (STATE_FAILED == currentState) {
            refresh();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // wifiSsid is optional, while applianceInfo is always written and onCreate finishes if it
        // comes back null.
        if (wifiSsid != null) {
            outState.putString(EXTRA_WIFI_SSID, wifiSsid);
        }
        outState.putParcelable(EXTRA_APPLIANCE_INFO, applianceInfo);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();

        // Each event is removed before it is handled, so it is acted on once even if
        // onResumeUpdate runs again.
        CodedResponse event = getEvent(ProtocolCodes.APPLIANCE_DELETED);
        if (event != null) {
            removeEvent(ProtocolCodes.APPLIANCE_DELETED);
            finishIfApplianceRemoved(event);
        }

        event = getEvent(ProtocolCodes.APPLIANCE_UPDATED);
        if (event != null) {
            removeEvent(ProtocolCodes.APPLIANCE_UPDATED);
            mPresenter.updateApplianceInfo(applianceInfo);
        }
    }

    @Override
    public void cancelConfigWifi() {
        mPresenter.cancelConfigWifi();
    }

    private void finishIfApplianceRemoved(CodedResponse<Integer> event) {
        // Finishes on the first id equal to the current appliance's id; later ids are not checked.
        for (Integer applianceId : event.items) {
            // 当前正在配置的设备被删除
            if (applianceInfo != null && applianceInfo.id == applianceId) {
                finish();
                break;
            }
        }
    }

    @Override
    public void onWifiInfoReceived(WifiInfoDto wifiInfo) {
        // A connected result opens the 5G reselect dialog with that network name; otherwise the
        // name is put into the account field.
        if (wifiInfo.isConnected()) {
            show5GReselectDialog(wifiInfo.getWifiName());
        } else {
            updateAccountSsid(wifiInfo.getWifiName());
        }
    }

    @Override
    public FenmeNoConfigWifiPresenter createPresenter() {
        return new FenmeNoConfigWifiPresenter(this);
    }

    /**
     * A null wifiName is left out of the intent, so getDeviceName returns null and the account
     * fragment asks the user for the name.
     */
    public static void startForResult(Activity activity, String wifiName, ApplianceInfoEntity info, int requestCode) {
        Intent intent = new Intent(activity, FenmeNoConfigWifiActivity.class);
        if (wifiName != null) {
            intent.putExtra(EXTRA_WIFI_SSID, wifiName);
        }
        intent.putExtra(EXTRA_APPLIANCE_INFO, info);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Sends the stored name and password again without changing the visible step; before any
     * showAlert both are null.
     */
    public void sendWifiConfig() {
        mPresenter.startConfigWifi(mSsid, mPassword, NetConfig.getTmsAddress());
    }

    public void notifyConfigSent() {
        // Reports RESULT_OK to the starting activity, finishes via finishDelay(2500) and posts a
        // message on the default EventBus.
        setResult(RESULT_OK);
        finishDelay(2500);
        EventBus.getDefault()
                .post(new MessageHolder("设备已接收到WiFi信息,稍后会有语音提示配网状态"));
    }
}
