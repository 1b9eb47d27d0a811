/*
 * Runs the Wi-Fi setup flow for one gateway passed in through the intent, and shows one of four
 * fragments in a single container for each step: account entry, connecting, failure and AP mode.
 * Entered credentials arrive in showWifiInfo. From there the flow either asks the presenter to
 * send them, which needs the user to confirm in a dialog, or checks the Wi-Fi permission and runs
 * an EsptouchAsyncTask in the background. Presenter callbacks (hideLoading, onPairStop,
 * onConnectStop, onConnectStart) move between steps through showFragment, which keeps currentStep
 * in step with the shown fragment so onBackPressed can pick where to go. Gateway status pushed by
 * protocol events is read in onResumeUpdate and written into the shared gatewayInfo, which
 * isWifiEnabled and showWifiInfo then use. At most one Esptouch task is held at a time, and
 * onSendComplete cancels it before a new one starts and when the activity is destroyed.
 */
package com.valrerix.smarthome.ui.wifi.gateway;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.IEsptouchListener;
import com.espressif.iot.esptouch.IEsptouchResult;
import com.espressif.iot.esptouch.IEsptouchTask;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.event.ConfigWiFiSuccessEvent;
import com.valrerix.smarthome.model.dto.WifiInfoDto;
import com.valrerix.smarthome.model.entity.GatewayInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.GatewayStatusChangedNotification;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.wifi.ConfigWifiBaseActivity;
import com.valrerix.smarthome.ui.wifi.gateway.bluetooth.BTGatewayConfigWifiActivity;
import com.valrerix.smarthome.utils.NetWorkUtils;
import com.valrerix.smarthome.utils.other.GatewayUtil;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.MessageHolder;
import com.valrerix.smarthome.R;
import app.gateway.presenter.GatewayConfigWifiPresenter;
import app.gateway.presenter.GatewayConfigWifiView;
import app.util.DeviceUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class GatewayConfigWifiActivity
        extends ConfigWifiBaseActivity<GatewayConfigWifiPresenter>
        implements GatewayConfigWifiView, IEsptouchListener {

    public static final int REQUEST_CODE_WIFI_PERMISSION = 102;
    public static final String EXTRA_GATEWAY_INFO = "gateway_info";
    public static final String EXTRA_CURRENT_FRAGMENT = "current_fragment";

    /**
     * Step ids kept in currentStep and handled by showFragment and onBackPressed; each id stands
     * for exactly one of the four fragment fields.
     */
    public static final int STEP_ACCOUNT = 1;
    public static final int STEP_CONNECT = 2;
    public static final int STEP_FAIL = 3;
    public static final int STEP_AP = 4;

    public static final int ENTRY_NORMAL = 1;
    public static final int ENTRY_RETRY = 2;

    public static final String LOG_TAG = "aaa";
    public ConstraintLayout container;
    public RelativeLayout titleBar;
    public ImageButton backBtn;
    public TextView titleTv;
    public FrameLayout containerFrag;

    public GatewayConfigWifiAccountFragment accountFragment;
    public GatewayConfigWifiConnectFragment connectFragment;
    public GatewayConfigWifiFailFragment failFragment;
    public GatewayConfigWifiApFragment apFragment;

    public FragmentManager fragmentManager;
    public GatewayInfoEntity gatewayInfo;
    public NetworkBroadCastReceiver networkReceiver;
    public ConfirmDialog confirmDialog;
    //默认是账号
    public int currentStep = STEP_ACCOUNT;
    /**
     * Credentials kept by showWifiInfo and read later by requestStartConfigWiFi, which may run
     * again after a permission grant, and by the confirm dialog.
     */
    public String ssid, password, bssid;
    public ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(3);
    /**
     * The only running Esptouch job, or null; startEsptouch and onSendComplete replace it or clear
     * it.
     */
    public EsptouchAsyncTask esptouchTask = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        final Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_GATEWAY_INFO)) {
                gatewayInfo = intent.getParcelableExtra(EXTRA_GATEWAY_INFO);
            }
        }
        // The saved state is read after the intent, so a copy saved across recreation, including
        // any status updated by onResumeUpdate, wins over the original extra.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(EXTRA_GATEWAY_INFO)) {
                gatewayInfo = savedInstanceState.getParcelable(EXTRA_GATEWAY_INFO);
            }
        }

        // Every later step reads gatewayInfo without a null check, so the activity closes at once
        // when none was supplied.
        if (gatewayInfo == null) {
            finish();
            return;
        }

        setSupport5G(false);

        setContentView(R.layout.hy_activity_gateway_config_wifi);
        initStatusBarColor();

        container = (ConstraintLayout) findViewById(R.id.container);
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        backBtn = (ImageButton) findViewById(R.id.back_btn);
        titleTv = (TextView) findViewById(R.id.title_tv);
        containerFrag = (FrameLayout) findViewById(R.id.container_frag);

        fragmentManager = getSupportFragmentManager();
        accountFragment = GatewayConfigWifiAccountFragment.newInstance(gatewayInfo.getModel(), "");
        connectFragment = GatewayConfigWifiConnectFragment.newInstance("", "");
        failFragment = GatewayConfigWifiFailFragment.newInstance(gatewayInfo.getModel(), "");
        apFragment = GatewayConfigWifiApFragment.newInstance(gatewayInfo.getIEEE() + "", "");
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // currentStep still has its default STEP_ACCOUNT here, so in practice onCreate always
        // opens on the account step through showEmpty.
        if (currentStep == STEP_ACCOUNT) {
            showEmpty();
        } else if (currentStep == STEP_CONNECT) {
            hideLoading();
        }
        registerNetworkReceiver();

    }

    @Override
    public void onDestroy() {
        // Teardown order: stop network callbacks into accountFragment, stop the scheduler, then
        // cancel any running Esptouch task so it cannot call back into a finished activity.
        unregisterNetworkReceiver();
        if (null != scheduler) {
            scheduler.shutdownNow();
            scheduler = null;
        }
        onSendComplete();
        super.onDestroy();
    }

    @Override
    public GatewayConfigWifiPresenter createPresenter() {
        return new GatewayConfigWifiPresenter(this);
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // Pending protocol events are fetched by code and removed right after, so each one is
        // handled only once, even if onResumeUpdate runs again.
        CodedResponse codedResponse = getEvent(ProtocolCodes.CODE_82);
        if (null != codedResponse) {
            removeEvent(ProtocolCodes.CODE_82);
            for (int i = 0; i < codedResponse.items.size(); i++) {
                Object item = codedResponse.items.get(i);
                if (item instanceof GatewayStatusChangedNotification) {
                    GatewayStatusChangedNotification gatewayStatusChangedNotification = (GatewayStatusChangedNotification) item;
                    // A notification counts only when its getTimestamp value equals this gateway's
                    // gatewayId. Its code then becomes the stored status, which isWifiEnabled
                    // reads.
                    if (gatewayStatusChangedNotification.getTimestamp() == gatewayInfo.gatewayId) {
                        gatewayInfo.status = gatewayStatusChangedNotification.getCode();
                        // A code of 1 switches a visible connect screen to its retry state and
                        // posts a message on EventBus.
                        if (gatewayStatusChangedNotification.getCode() == 1) {
                            if (null != connectFragment && connectFragment.isAdded()) {
                                connectFragment.showRetryState();
                            }
                            EventBus.getDefault().post(new MessageHolder("设备已经在线"));
                        }
                    }
                }
            }
        }
        CodedResponse codedResponse2 = getEvent(ProtocolCodes.CODE_81);
        if (null != codedResponse2) {
            removeEvent(ProtocolCodes.CODE_81);
            for (int i = 0; i < codedResponse2.items.size(); i++) {
                Object obj = codedResponse2.items.get(i);
                // Any Long item equal to this gatewayId closes the activity.
                if (obj instanceof Long) {
                    Long familyId = (Long) obj;
                    if (familyId.longValue() == gatewayInfo.gatewayId) {
                        finish();
                    }
                }
            }
        }
        CodedResponse codedResponse4 = getEvent(ProtocolCodes.CODE_80);
        if (null != codedResponse4) {
            removeEvent(ProtocolCodes.CODE_80);
            // This event carries no item to check; it only triggers a fresh gateway info request
            // from the presenter for this family, gateway and IEEE.
            mPresenter.requestGatewayInfo(gatewayInfo.familyId, gatewayInfo.gatewayId, gatewayInfo.iEEE);
        }

        CodedResponse response = getEvent(ProtocolCodes.CODE_83);
        if (null != response) {
            removeEvent(ProtocolCodes.CODE_83);
            for (int i = 0; i < response.items.size(); i++) {
                Object item = response.items.get(i);
                if (item instanceof GatewayInfoEntity) {
                    GatewayInfoEntity _gatewayInfo = (GatewayInfoEntity) item;
                    // Same status update as for CODE_82, but taken from a full GatewayInfoEntity;
                    // here the message is posted only when the connect fragment is added.
                    if (_gatewayInfo.getGatewayId() == gatewayInfo.gatewayId) {
                        gatewayInfo.status = _gatewayInfo.getStatus();
                        if (_gatewayInfo.getStatus() == 1) {
                            if (null != connectFragment && connectFragment.isAdded()) {
                                connectFragment.showRetryState();
                                EventBus.getDefault().post(new MessageHolder("设备已经在线"));
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Records the step first, then passes the matching fragment and the container_frag id to the
     * transaction; an unknown index still runs transaction.commit() with nothing added.
     */
    private void showFragment(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        currentStep = index;
        if (index == STEP_ACCOUNT) {
            // 配网账号
            transaction.replace(R.id.container_frag, accountFragment);
        } else if (index == STEP_CONNECT) {
            // 正在连接
            transaction.replace(R.id.container_frag, connectFragment);
        } else if (index == STEP_FAIL) {
            // 配网失败
            transaction.replace(R.id.container_frag, failFragment);
        } else if (index == STEP_AP) {
            transaction.replace(R.id.container_frag, apFragment);
        }
        transaction.commit();
    }


    @Override
    public void onBackPressed() {
        // Back goes from account to the default behaviour, from connecting to showSendingDialog,
        // and from failure or AP back to the account step.
        if (STEP_ACCOUNT == currentStep) {
            super.onBackPressed();
        } else if (STEP_CONNECT == currentStep) {
            showSendingDialog();
        } else if (STEP_FAIL == currentStep) {
            showEmpty();
        } else if (STEP_AP == currentStep) {
            showEmpty();
        }
    }

    @Override
    public boolean isWifiEnabled() {
        // True only when the stored gateway status is 1; it picks between the
        // send-through-presenter path and the Esptouch path in showWifiInfo.
        return gatewayInfo.status == 1;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (null != gatewayInfo) {
            outState.putParcelable(EXTRA_GATEWAY_INFO, gatewayInfo);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onWifiSendAborted() {
        // Cancels any Esptouch job before returning to the account step, so an abandoned attempt
        // cannot finish later and close the activity.
        onSendComplete();
        showEmpty();
    }

    @Override
    public void stopScan() {
        // Called from the AP fragment's submit button; it starts Esptouch with the credentials
        // already held, under the same permission check.
        requestStartConfigWiFi();
    }


    /**
     * EasyPermissions calls this method again once code 102 is granted, so a first call that only
     * asked for the permission still ends up starting Esptouch.
     */
    @AfterPermissionGranted(REQUEST_CODE_WIFI_PERMISSION)
    public void requestStartConfigWiFi() {
        String[] perms = {Manifest.permission.ACCESS_WIFI_STATE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // 有权限
            startEsptouch(ssid, password, bssid);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.hy_no_wifi_permission_desc), REQUEST_CODE_WIFI_PERMISSION, perms);
        }
    }

    @Override
    public void onConnectStart() {
        completeConfig();
    }


    /**
     * Order matters: listeners hear of success first, then the running task is cancelled, then the
     * activity closes.
     */
    public void completeConfig() {
        EventBus.getDefault().post(new ConfigWiFiSuccessEvent());
        onSendComplete();
        finish();
    }


    @Override
    public void onConnectStop() {
        setTitle("AP配置WiFi");
        showFragment(STEP_AP);
    }

    @Override
    public boolean isSupportShowConnectDialog() {
        return false;
    }

    @Override
    public void onWifiInfoReceived(WifiInfoDto wifiInfo) {
        updateAccountFragment(wifiInfo.getWifiName());
    }

    @Override
    public void showConnecting() {
        // The dialog is built once and reused, but the texts and click listeners are set again on
        // every call.
        if (null == confirmDialog) {
            confirmDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType72);
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(false);
        }

        confirmDialog.getTitleTv().setText(R.string.hy_warm);
        confirmDialog.getMsgTv().setText(R.string.hy_cmd_config_wifi_tip);
        confirmDialog.getCancelTv().setText(R.string.hy_cancel);
        confirmDialog.getOkTv().setText(R.string.hy_ok);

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
                // Reads the current Wi-Fi connection when OK is pressed. A network id of -1 means
                // no configured network is joined, so the view is refreshed instead of sending.
                WifiInfo wifiInfo = NetWorkUtils.getWifiInfo(ValreRixAppManager.instance().application());
                if (null != wifiInfo) {
                    if (wifiInfo.getNetworkId() != -1) {
                        ((GatewayConfigWifiPresenter) mPresenter).sendWifiInfo(gatewayInfo, ssid, password, wifiInfo.getBSSID());
                    } else {
                        showConnectWifiDialog();
                    }
                } else {
                    showConnectWifiDialog();
                }
            }
        });
        confirmDialog.show();
    }

    @Override
    public void onSendComplete() {
        // Safe to call repeatedly: cancels and clears the held task, or just clears a null field.
        if (null != esptouchTask) {
            esptouchTask.cancelTask();
        }
        esptouchTask = null;
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    @Override
    public void showWifiInfo(String _ssid, String _password, String _bssid) {
        this.ssid = _ssid;
        this.password = _password;
        this.bssid = _bssid;
        Log.i("info", this.ssid + "--wifi info--------" + this.bssid);


        // Status 1 sends through the presenter after user confirmation; otherwise Esptouch starts
        // at once unless the model is in the SH01–SH03 range, where nothing happens here and the
        // AP flow is used.
        if (isWifiEnabled()) {
            showConnecting();
        } else if (!GatewayUtil.isSh01To03Model(gatewayInfo.getModel())) {
            requestStartConfigWiFi();
        }
    }

    @Override
    public void hideLoading() {
        setTitle("正在配置WiFi");
        showFragment(STEP_CONNECT);
    }

    @Override
    public void onPairStop() {
        setTitle("配置WiFi失败");
        showFragment(STEP_FAIL);
    }

    @Override
    public void onGatewayDeleted() {
        BTGatewayConfigWifiActivity.launch(this, gatewayInfo);
        finish();
    }

    @Override
    public void showEmpty() {
        // SH01–SH03 models get the AP title; the account step is shown either way.
        if (GatewayUtil.isSh01To03Model(gatewayInfo.getModel())) {
            setTitle("AP配置WiFi");
        } else {
            setTitle("配置WiFi");
        }
        showFragment(STEP_ACCOUNT);
    }


    /**
     * Fills the SSID only while the account fragment is attached, so updates that arrive before
     * its view exists are dropped.
     */
    public void updateAccountFragment(String wifiName) {
        Fragment fragment;
        fragment = accountFragment;
        if (null != fragment && fragment.isAdded()) {
            accountFragment.fillSsid(wifiName);
        }
    }

    /**
     * This callback may come from the Esptouch worker; it is moved to the UI thread because
     * completeConfig posts events and finishes the activity.
     */
    @Override
    public void onEsptouchResultAdded(final IEsptouchResult result) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                completeConfig();
                EventBus.getDefault().post(new MessageHolder("配置WiFi成功"));
            }
        });
    }

    public void startEsptouch(String ssid, String password, String bssid) {
        // Any earlier task is cancelled first, so only one Esptouch run is active, and the connect
        // step is shown before execution.
        onSendComplete();
        hideLoading();
        esptouchTask = new EsptouchAsyncTask(this);
        // Array positions are read by doInBackground: 0 ssid, 1 bssid, 2 password, 3 the result
        // count ("1" parses to 1), 5 the device model; position 4 is not read.
        esptouchTask.execute(new String[]{ssid, bssid,
                password, "1", "0", gatewayInfo.getModel()});

    }

    private void registerNetworkReceiver() {
        networkReceiver = new NetworkBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    private void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    /**
     * Inner class, so getSystemService and accountFragment refer to the enclosing activity. Each
     * connectivity broadcast becomes three flags for the account fragment: no active network gives
     * (false,false,false), non-Wi-Fi gives (true,false,false), and Wi-Fi gives (true,true,is5GHz).
     */
    public class NetworkBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {

                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();

                if (info != null) {
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        // wifi
                        boolean isUse5GHz = DeviceUtils.is5GHzWifi(ValreRixAppManager.instance().application());
                        accountFragment.onNetworkStateChanged(true, true, isUse5GHz);

                    } else {
                        // 非wifi
                        accountFragment.onNetworkStateChanged(true, false, false);
                    }
                } else {
                    // 无网
                    accountFragment.onNetworkStateChanged(false, false, false);
                }
            }
        }
    }

    /**
     * Contract for fragments that react to the broadcast receiver's connectivity flags.
     */
    public interface NetworkStateListener {
        void onNetworkStateChanged(boolean isConnected, boolean isWifi, boolean isUse5GHz);
    }

    public static void launch(Activity activity, GatewayInfoEntity gatewayInfoEntity) {
        Intent intent = new Intent(activity, GatewayConfigWifiActivity.class);
        intent.putExtra(EXTRA_CURRENT_FRAGMENT, STEP_ACCOUNT);
        intent.putExtra(EXTRA_GATEWAY_INFO, gatewayInfoEntity);
        activity.startActivity(intent);
    }


    /**
     * Static nested class holding only a WeakReference, so a running task does not keep a
     * destroyed activity alive; every callback checks for a cleared reference first.
     */
    public static class EsptouchAsyncTask extends AsyncTask<String, Void, List<IEsptouchResult>> {
        public WeakReference<GatewayConfigWifiActivity> activityRef = null;
        public IEsptouchTask esptouchTask;
        public final Object lock = new Object();

        public EsptouchAsyncTask(GatewayConfigWifiActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
        /**
         * cancel(true) marks the AsyncTask cancelled and interrupts its thread, and interrupt()
         * stops the Esptouch job itself if it has already been built.
         */
        public void cancelTask() {
            cancel(true);
            synchronized (lock) {
                if (null != esptouchTask) {
                    esptouchTask.interrupt();
                }
                esptouchTask = null;
            }
        }

        @Override
        public void onPreExecute() {
            final GatewayConfigWifiActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.hideLoading();
        }

        @Override
        public List<IEsptouchResult> doInBackground(String... params) {
            Log.i(LOG_TAG, "doInBackground--- ");
            int taskResultCount = -1;
            IEsptouchTask task;
            // The Esptouch job is built and given the activity as listener under the lock; the
            // blocking executeForResults call then runs outside the lock.
            synchronized (lock) {
                final GatewayConfigWifiActivity activity = activityRef.get();
                if (activity == null || isCancelled()) {
                    // Returning null when the activity is gone makes onPostExecute return early.
                    return null;
                }
                String apSsid = params[0];
                String apBssid = params[1];
                String apPassword = params[2];
                String taskResultCountStr = params[3];
                taskResultCount = Integer.parseInt(taskResultCountStr);
                Context context = activity.getApplicationContext();
                String deviceModel = params[5];
                esptouchTask = new EsptouchTask(apSsid, apBssid, apPassword, context, deviceModel);
                esptouchTask.setEsptouchListener(activity);
                task = esptouchTask;
            }
            List<IEsptouchResult> resultList = task.executeForResults(taskResultCount);
            return resultList;
        }

        @Override
        public void onPostExecute(List<IEsptouchResult> result) {
            if (result == null) {
                return;
            }
            IEsptouchResult firstResult = result.get(0);
            // check whether the task is cancelled and no results received
            if (!firstResult.isCancelled()) {
                int count = 0;
                // max results to be displayed, if it is more than maxDisplayCount,
                // just show the count of redundant ones
                final int maxDisplayCount = 5;
                // the task received some results including cancelled while
                // executing before receiving enough results
                if (firstResult.isSuc()) {
                    StringBuilder sb = new StringBuilder();
                    for (IEsptouchResult resultInList : result) {
                        sb.append("Esptouch success, bssid = "
                                + resultInList.getBssid()
                                + ",InetAddress = "
                                + resultInList.getInetAddress()
                                .getHostAddress() + "\n");
                        count++;
                        if (count >= maxDisplayCount) {
                            break;
                        }
                    }
                    if (count < result.size()) {
                        sb.append("\nthere's " + (result.size() - count)
                                + " more result(s) without showing\n");
                    }
                }
            }
            // Whatever the results were, the loading dialog is dismissed if the activity still
            // exists.
            GatewayConfigWifiActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.cancelLoadingDialog();
        }
    }
}
