/*
 * Provisions a plug onto Wi-Fi. A form fragment collects the SSID, password and BSSID. An Esptouch
 * task then sends those credentials while a UDP listener waits for the device to report its serial
 * number. The Esptouch result supplies the device IP, and the listener accepts only packets from
 * that address; a JSON "sn" field in such a packet opens the add-device screen and finishes this
 * one. currentState records which of three fragments (form, countdown, failure) fills the
 * container and decides what Back does. cancelTasks stops both tasks and runs on abort, success,
 * restart and destroy, and from the countdown fragment.
 */
package com.valrerix.smarthome.ui.wifi.aircondplug;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.IEsptouchListener;
import com.espressif.iot.esptouch.IEsptouchResult;
import com.espressif.iot.esptouch.IEsptouchTask;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.event.ConfigWiFiSuccessEvent;
import com.valrerix.smarthome.model.dto.WifiInfoDto;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.ui.appliance.add.PelteZoPlugAddActivity;
import com.valrerix.smarthome.ui.wifi.ConfigWifiBaseActivity;

import app.peltezo.presenter.PelteZoPlugConfigWifiPresenter;
import app.peltezo.presenter.ConfigWifiListener;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.DeviceDelUpdatedEvent;
import app.event.MessageHolder;
import com.valrerix.smarthome.R;
import app.util.DeviceUtils;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 空调插座配网入口.
 */
public class PelteZoPlugConfigWifiActivity extends ConfigWifiBaseActivity<PelteZoPlugConfigWifiPresenter> implements ConfigWifiListener, IEsptouchListener {
    public static final int REQUEST_CODE_CONFIG_WIFI = 102;
    public static final String DEVICE_INFO_KEY = "device_info_key";
    public static final String CURRENT_FRAGMENT_KEY = "current_fragment";
    /**
     * These values are also the switchFragment argument; any other value is still stored in
     * currentState but replaces no fragment.
     */
    public static final int STATE_SEARCH      = 1;//搜索状态.
    public static final int STATE_CONNECTING  = 2;//连接状态.
    public static final int STATE_FAILED      = 3;//连接失败状态.
    public LinearLayout containerLayout;//容器.
    public RelativeLayout titleBarLayout;//标题.
    public ImageButton backButton;//返回按钮.
    public TextView nameTextView;//名称.
    public FrameLayout fragmentContainer;//容器.
    public PelteZoPlugConfigWifiAccountFragment accountFragment; //填写账号的界面.
    public PelteZoPlugConfigWifiConnectFragment connectFragment;//搜索界面.
    public PelteZoPlugConfigWifiFailFragment    failFragment;   //配网失败.
    public FragmentManager fragmentManager;
    /**
     * Starts at the form state; onCreate reads it to pick the first fragment, and onBackPressed
     * reads it to choose between leaving, confirming or returning to the form.
     */
    public int currentState = STATE_SEARCH;
    /**
     * The credentials are kept in fields because requestStartConfigWiFi takes no arguments and can
     * be run again by EasyPermissions after a permission grant.
     */
    public String ssid;
    public String password;
    public String bssid;
    /** 直接传递设备信息. */
    public DeviceInfoEntity deviceInfo;
    public Disposable         configDisposable = null;
    public EsptouchConfigTask configTask       = null;
    public UdpSearchTask      searchTask       = null;
    /**
     * Runs UdpSearchTask so the search does not queue behind EsptouchConfigTask on AsyncTask's
     * default serial executor, which would hold it until provisioning ended.
     */
    public ScheduledExecutorService scheduledExecutor = Executors.newScheduledThreadPool(3);
    /**
     * Written from the Esptouch result on the main thread and read by the search loop on a
     * background thread; while it is null no packet passes the filter.
     */
    public String deviceIp;

    /**
     * Tells the form fragment about connectivity changes so it can react to missing or 5 GHz
     * Wi-Fi; onDestroy removes the receiver again.
     */
    private void registerNetworkReceiver(){
        networkReceiver = new NetWorkBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(networkReceiver, filter);
    }

    /**
     * The null check and reset make a second call do nothing, since unregistering a receiver that
     * is not registered throws.
     */
    private void unregisterNetworkReceiver(){
        if (networkReceiver != null) {
            this.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    /**
     * The state is stored before commit, which runs the transaction later, so onBackPressed
     * already sees the new state.
     */
    private void switchFragment(int type){
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        currentState = type;
        if (type == STATE_SEARCH) {//搜索状态.
            transaction.replace(R.id.fragment_contain, accountFragment);
        } else if (type == STATE_CONNECTING) {
            transaction.replace(R.id.fragment_contain, connectFragment);
        } else if (type == STATE_FAILED) {
            transaction.replace(R.id.fragment_contain, failFragment);
        }
        transaction.commit();
    }

    /**
     * isReachable means some network is active, isWifiConnected narrows it to Wi-Fi, and is5GWifi
     * is true only when that Wi-Fi is on 5 GHz.
     */
    public interface NetworkStateListener {
        void onNetworkChanged(boolean isReachable, boolean isWifiConnected, boolean is5GWifi);
    }

    public NetWorkBroadcastReceiver networkReceiver = null;

    public class NetWorkBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Mapping: no active network gives (false, false, false), a non-Wi-Fi network gives
            // (true, false, false), 2.4 GHz Wi-Fi gives (true, true, false) and 5 GHz Wi-Fi gives
            // (true, true, true).
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                ConnectivityManager connectivityManager = (ConnectivityManager)
                        getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo =
                        connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null) {// 如果网络联通
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        //如果连接wifi.
                        if (DeviceUtils.is5GHzWifi(ValreRixAppManager.instance().application())) {
                            //判断是否为5g
                            accountFragment.onNetworkChanged(true, true, true);
                        } else {
                            accountFragment.onNetworkChanged(true, true, false);
                        }
                    } else {
                        accountFragment.onNetworkChanged(true, false, false);
                    }
                } else {
                    accountFragment.onNetworkChanged(false, false, false);
                }
            }
        }
    }

    /**
     * Both tasks are stopped before the form returns, so a late search result cannot reach
     * onConfigSuccess after the user has aborted.
     */
    @Override
    public void onWifiSendAborted() {
        cancelTasks();
        showSearchState();
    }

    /**
     * The credentials are stored before the permission check so that a run after a later grant
     * still finds them.
     */
    @Override
    public void onWifiInfoInput(String ssid, String password, String bssid) {
        this.ssid      = ssid;
        this.password  = password;
        this.bssid     = bssid;
        requestStartConfigWiFi();
    }

    /**
     * A connected network goes to the 5 GHz reselect prompt; otherwise the form only receives the
     * network name.
     */
    @Override
    public void onWifiInfoReceived(WifiInfoDto wifiInfo) {
        if (wifiInfo.isConnected()) {
            //如果连接成功.
            show5GReselectDialog(wifiInfo.getWifiName());
        } else {
            //连接失败.
            showConnectError(wifiInfo.getWifiName());
        }
    }

    @Override
    public void setDeviceIp(String ip) {
        this.deviceIp = ip;
    }

    @Override
    public void showSearchFailed() {
        //搜索失败
        setTitleText("搜索设备失败");
        switchFragment(STATE_FAILED);
    }


    @Override
    public void showSearchState() {
        //搜索设备.
        setTitleText("搜索设备");
        switchFragment(STATE_SEARCH);
    }

    @Override
    public void showConnectingState() {
        //正在配网.
        setTitleText("正在搜索设备");
        switchFragment(STATE_CONNECTING);
    }

    /**
     * deviceId is the serial number from the search. Tasks are cancelled first so nothing else
     * posts back here, and the result is set before finish so a caller that used startForResult
     * receives RESULT_OK.
     */
    public void onConfigSuccess(String deviceId) {
        //取消所有任务.
        cancelTasks();
        //连接成功，程序进入下一步.
        PelteZoPlugAddActivity.start19(this, deviceId, -1);
        setResult(Activity.RESULT_OK);
        this.finish();
        EventBus.getDefault().post(new ConfigWiFiSuccessEvent());
        EventBus.getDefault().post(new MessageHolder("配置WiFi成功"));
    }

    public void setTitleText(String text) {
        nameTextView.setText(text);
    }

    /**
     * The form may already have been replaced by another state; the isAdded check skips the update
     * in that case.
     */
    public void showConnectError(String ssid) {
        if (accountFragment != null && accountFragment.isAdded()) {
            accountFragment.setSsid(ssid);
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen only from the search state. Connecting calls showSendingDialog,
        // and the failed state returns to the search form.
        if (STATE_SEARCH == currentState) {
            //搜索状态.
            super.onBackPressed();
        } else if (STATE_CONNECTING == currentState) {
            //连接状态.
            showSendingDialog();
        } else if (STATE_FAILED == currentState) {
            //连接失败状态.
            showSearchState();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The intent is read first and the saved state second, so on recreation the saved device
        // info replaces the launch extra.
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //获取接收数据.
        Intent intent = this.getIntent();
        if (intent != null) {
            if (intent.hasExtra(DEVICE_INFO_KEY)) {
                deviceInfo = intent.getParcelableExtra(DEVICE_INFO_KEY);
            }
        }
        //恢复状态.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(DEVICE_INFO_KEY)) {
                deviceInfo = savedInstanceState.getParcelable(DEVICE_INFO_KEY);
            }
        }
        setSupport5G(false);
        setContentView(R.layout.hy_activity_ari_cond_plug_config_wifi);
        initStatusBarColor();
        containerLayout = (LinearLayout) findViewById(R.id.container);
        titleBarLayout = (RelativeLayout)findViewById(R.id.title_bar);
        backButton = (ImageButton)findViewById(R.id.back_btn);
        nameTextView = (TextView)findViewById(R.id.name_tv);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_contain);
        fragmentManager = getSupportFragmentManager();
        accountFragment = PelteZoPlugConfigWifiAccountFragment.newInstance("","");
        connectFragment = PelteZoPlugConfigWifiConnectFragment.newInstance("", "");
        failFragment    = PelteZoPlugConfigWifiFailFragment.newInstance("","");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // currentState still holds its initial search value here, so the form is shown first. The
        // receiver is registered last, after accountFragment exists, because onReceive calls it
        // without a null check.
        if (currentState == STATE_SEARCH) {
            showSearchState();
        } else if (currentState == STATE_CONNECTING) {
            showConnectingState();
        }
        registerNetworkReceiver();
    }

    /**
     * shutdownNow interrupts the pool thread, and cancelTasks closes the search socket so that a
     * blocked receive ends.
     */
    @Override
    public void onDestroy() {
        unregisterNetworkReceiver();
        if (scheduledExecutor != null) {
            scheduledExecutor.shutdownNow();
            scheduledExecutor = null;
        }
        cancelTasks();
        super.onDestroy();
    }

    @Override
    public void onEsptouchResultAdded(IEsptouchResult result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // The pending event is removed before its items are checked so it is handled once. The
        // screen finishes if the deleted device is the one being configured.
        CodedResponse event = getEvent(ProtocolCodes.CODE_36);
        if (event != null) {
            removeEvent(ProtocolCodes.CODE_36);
            for (Object item : event.items) {
                if (item instanceof DeviceDelUpdatedEvent) {
                    DeviceDelUpdatedEvent updated = (DeviceDelUpdatedEvent)item;
                    if (deviceInfo != null && updated.deviceId == deviceInfo.deviceId) {
                        this.finish();
                    }
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the device info is saved; currentState and the credentials are not, so a recreated
        // screen starts at the form.
        if (deviceInfo != null) {
            outState.putParcelable(DEVICE_INFO_KEY, deviceInfo);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * The annotation lets EasyPermissions run this again once request code 102 is granted; the
     * stored fields are then used.
     */
    @AfterPermissionGranted(REQUEST_CODE_CONFIG_WIFI)
    public void requestStartConfigWiFi() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_WIFI_STATE)) {
            //有ACCESS_WIFI_STATE权限
            //开始配网操作.
            startEsptouch(ssid, password, bssid);
        } else {
            // 没有ACCESS_WIFI_STATE权限, 请求权限
            EasyPermissions.requestPermissions(this, getString(R.string.hy_no_wifi_permission_desc), REQUEST_CODE_CONFIG_WIFI, Manifest.permission.ACCESS_WIFI_STATE);
        }
    }

    @Override
    public String getDeviceIp() {
        return deviceIp;
    }

    /**
     * Each handle is set to null after it is stopped, so repeated calls do nothing more and a
     * later startEsptouch starts with no old tasks.
     */
    @Override
    public void cancelTasks() {
        //取消旧的Wifi连接的任务.
        if (configTask != null) {
            //取消配网任务.
            configTask.cancelTask();
            configTask = null;
        }
        if (configDisposable != null) {
            configDisposable.dispose();
            configDisposable = null;
        }
        //取消搜索任务.
        if (searchTask != null) {
            searchTask.stopSearch();
            searchTask = null;
        }
    }

    @Override
    public PelteZoPlugConfigWifiPresenter createPresenter() {
        return new PelteZoPlugConfigWifiPresenter(this);
    }

    /**
     * Cancelling first keeps at most one provisioning and search pair running. The argument order
     * matches what doInBackground reads: SSID, BSSID, password, then the result count "1".
     */
    public void startEsptouch(String ssid, String password, String bssid) {
        cancelTasks();
        //显示连接状态.
        showConnectingState();
        configTask = new EsptouchConfigTask(PelteZoPlugConfigWifiActivity.this);
        configTask.execute(ssid, bssid, password, String.valueOf(1), String.valueOf(0));
        //开始搜索设备.
        searchTask = new UdpSearchTask(PelteZoPlugConfigWifiActivity.this);
        searchTask.executeOnExecutor(scheduledExecutor);
    }

    /***
     * 启动界面.
     * @param context          上下文对象.
     * @param requestCode      请求码. 如果是-1，没返回.
     */
    public static void startForResult(Activity context, DeviceInfoEntity entity, int requestCode) {
        Intent intent = new Intent(context, PelteZoPlugConfigWifiActivity.class);
        intent.putExtra(CURRENT_FRAGMENT_KEY, STATE_SEARCH);
        if (entity != null) {
            intent.putExtra(PelteZoPlugConfigWifiActivity.DEVICE_INFO_KEY, entity);
        }
        if (requestCode == -1) {
            context.startActivity(intent);
        } else {
            context.startActivityForResult(intent, requestCode);
        }
    }

    /***
     * 配网任务.
     */
    public static class EsptouchConfigTask extends AsyncTask<String, Void, List<IEsptouchResult>> {
        public final Object  lock = new Object();
        public WeakReference<PelteZoPlugConfigWifiActivity> activityRef = null;
        public IEsptouchTask espTouchTask;

        public EsptouchConfigTask(PelteZoPlugConfigWifiActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            PelteZoPlugConfigWifiActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.showConnectingState();
        }

        @Override
        public List<IEsptouchResult> doInBackground(String... params) {
            Log.e("udp", "开始配网");
            int taskResultCount;
            // Only setup is done under the lock. This pairs with cancelTask: either the cancel
            // comes first and isCancelled returns null here, or espTouchTask already exists and
            // gets interrupted.
            synchronized (lock) {
                PelteZoPlugConfigWifiActivity activity = activityRef.get();
                if (activity == null || isCancelled()) {
                    return null;
                }
                String apSsid = params[0];
                String apBssid = params[1];
                String apPassword = params[2];
                taskResultCount = Integer.parseInt(params[3]);
                Context context = activity.getApplicationContext();
                espTouchTask = new EsptouchTask(apSsid, apBssid, apPassword,context, "");
                espTouchTask.setEsptouchListener(activity);
            }
            // Runs outside the lock so cancelTask is not blocked for the whole run; it returns
            // when the requested number of results arrives or the task is interrupted.
            return espTouchTask.executeForResults(taskResultCount);
        }

        @Override
        public void onPostExecute(List<IEsptouchResult> result) {
            //结果查看
            Log.e("udp", "连接wifi成功");
            // Only the first result decides success. Up to five successful results each overwrite
            // deviceIp, so the last address read is the one the search filter uses.
            if (result != null) {
                IEsptouchResult firstResult = result.get(0);
                // check whether the task is cancelled and no results
                // received
                if (!firstResult.isCancelled()) {
                    int count = 0;
                    // max results to be displayed, if it is more than
                    // maxDisplayCount, just
                    // show the count of redundant ones
                    final int maxDisplayCount = 5;
                    // the task received some results including cancelled
                    // while
                    // executing before receiving enough results
                    if (firstResult.isSuc()) {
                        StringBuilder sb = new StringBuilder();
                        for (IEsptouchResult resultInList : result) {
                            sb.append("Esptouch success, bssid = " + resultInList.getBssid() + ",InetAddress = " + resultInList.getInetAddress().getHostAddress() + "\n");
                            count++;
                            PelteZoPlugConfigWifiActivity activity = activityRef.get();
                            InetAddress address = resultInList.getInetAddress();
                            if (activity != null && address != null) {
                                activity.setDeviceIp(address.getHostAddress());
                            }
                            if (count >= maxDisplayCount) {
                                break;
                            }
                        }
                        if (count < result.size()) {
                            sb.append("\nthere's " + (result.size() - count) + " more result(s) without showing\n");
                        }
                    }
                }
                BaseActivity activity = activityRef.get();
                if (activity == null) {
                    return;
                }
                // The loading dialog is dismissed whenever a result list arrives, whether it
                // succeeded or not.
                activity.cancelLoadingDialog();
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            if (espTouchTask != null) {
                // Covers cancellation paths that do not go through cancelTask by stopping the
                // running Esptouch task as well.
                espTouchTask.interrupt();
            }
        }

        public void cancelTask() {
            synchronized (lock) {
                if (espTouchTask != null) {
                    espTouchTask.interrupt();
                }
                cancel(true);
            }
        }
    }

    /***
     * 搜索设备
     */
    public static class UdpSearchTask extends AsyncTask<String, Void, String> {
        /** 搜索端口. */
        public static final int UDP_PORT = 60002;
        /** 搜索关键字. */
        public static final String SN_KEY = "sn";
        /** 超时180秒. */
        public static final int   TIMEOUT_MS = 180000;
        /** 头部长度. */
        public static final int HEADER_LENGTH = 12;
        /** 对象锁. */
        public final Object  lock = new Object();
        /** 上下文对象. */
        public WeakReference<PelteZoPlugConfigWifiActivity> activityRef = null;
        /** socket连接. */
        public DatagramSocket socket = null;
        /**
         * Shared between the background loop and stopSearch on the main thread; setting it ends
         * the loop after the current receive returns.
         */
        public AtomicBoolean finished = new AtomicBoolean(false);
        /**
         * One buffer is reused for every packet; a datagram longer than the buffer is truncated to
         * its length.
         */
        public byte[] receiveBuffer = new byte[4086];

        public UdpSearchTask(PelteZoPlugConfigWifiActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {

        }

        private void closeSocket() {
            if (socket != null) {
                try {
                    socket.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            socket = null;
        }

        @Override
        public String doInBackground(String... params) {
            String sn = null;
            synchronized (lock) {
                finished.set(false);
                try {
                    // The socket is created unbound so the reuse option can be set before bind,
                    // since it has no effect once the socket is bound.
                    socket = new DatagramSocket(null);
                    socket.setReuseAddress(true);
                    // If no packet arrives for 180 s, receive throws SocketTimeoutException. The
                    // catch below ends the loop, and null is returned.
                    socket.setSoTimeout(TIMEOUT_MS);
                    socket.bind(new InetSocketAddress(UDP_PORT));
                    while (!finished.get()) {
                        DatagramPacket  packet = new DatagramPacket(receiveBuffer, receiveBuffer.length);
                        socket.receive(packet);
                        InetAddress address = packet.getAddress();
                        Log.e("udp", "address=" + address.getHostAddress());
                        PelteZoPlugConfigWifiActivity activity = activityRef.get();
                        if (activity == null) {
                            finished.set(true);
                            continue;
                        }
                        // Only packets from the Esptouch-reported address with a body past the
                        // 12-byte header are read. For example, a 40-byte packet decodes bytes 12
                        // to 39, which are 28 bytes, as UTF-8 JSON.
                        if (activity.getDeviceIp() != null && packet.getLength() > HEADER_LENGTH && address != null && address.getHostAddress().equals(activity.getDeviceIp())) {
                            String str = new String(packet.getData(), packet.getOffset() + HEADER_LENGTH, packet.getLength() - HEADER_LENGTH, "utf-8");
                            Log.e("udp", str);
                            try {
                                JSONObject jsonObject = new JSONObject(str);
                                if (jsonObject.has(SN_KEY)) {
                                    finished.set(true);
                                    // The "sn" value may be of any JSON type; toString turns it
                                    // into the id passed to onConfigSuccess.
                                    sn = jsonObject.get(SN_KEY).toString();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    closeSocket();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return sn;
        }

        /**
         * Not synchronized because doInBackground holds the lock while blocked in receive. Closing
         * the socket from here makes receive throw, and cancel(true) makes AsyncTask skip
         * onPostExecute.
         */
        public void stopSearch() {
            finished.set(true);
            cancel(true);
            closeSocket();
        }

        @Override
        public void onPostExecute(String sn) {
            PelteZoPlugConfigWifiActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // A timeout or a closed socket yields null, so nothing happens here. The countdown
            // fragment reports failure on its own timer.
            if (sn != null) {
                activity.onConfigSuccess(sn);
            }
        }
    }

}
