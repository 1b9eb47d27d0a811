/*
 * Collects the Wi-Fi network name and password that a gateway is provisioned with, and hands them
 * to the hosting activity. The host must implement GatewayConfigWifiView; it is bound in onAttach,
 * and every button, prefill and dialog goes through it. onCreate reads the product model, which
 * onCreateView then uses to choose the tip text. onCreateView prefills the SSID from the host and
 * wires the submit flow, which checks the connection and then passes SSID, password and BSSID
 * back. Later SSID refreshes happen when the fragment is unhidden, and dialog updates happen
 * through onNetworkStateChanged.
 */
package com.valrerix.smarthome.ui.wifi.gateway;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.model.dto.WifiInfoDto;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;
import com.valrerix.smarthome.utils.NetWorkUtils;
import com.valrerix.smarthome.utils.other.GatewayUtil;

import com.valrerix.smarthome.R;
import app.gateway.presenter.GatewayConfigWifiView;
import app.util.DeviceUtils;

public class GatewayConfigWifiAccountFragment extends Fragment implements GatewayConfigWifiActivity.NetworkStateListener {
  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";

  /**
   * Read from the arguments in onCreate and compared with equals in updateAlarmTip, so it must be
   * non-null before the view is created.
   */
  private String productModel;
  private String extraInfo;

  private GatewayConfigWifiView configListener;

  private View rootView;
  private TextView accountLabel, ssidView, switchWifiView;
  private LinearLayout ssidLayout, pwdLayout;
  private KeyboardEditText pwdEdit;
  private RelativeLayout submitButton;
  private TextView alarmTipView, jumpBluetoothView;
  private TextView pwdLabelView;

  /**
   * Holds the last SSID written to the field, whether prefilled from the host or refreshed from
   * the system.
   */
  private String savedSsid;


  public GatewayConfigWifiAccountFragment() {
    // Required empty public constructor
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @param param1 Parameter 1.
   * @param param2 Parameter 2.
   * @return A new instance of fragment GatewayConfigWifiAccountFragment.
   */
  public static GatewayConfigWifiAccountFragment newInstance(String param1, String param2) {
    // The arguments bundle survives fragment re-creation, so later lifecycle calls read it from
    // there rather than from constructor parameters.
    GatewayConfigWifiAccountFragment fragment = new GatewayConfigWifiAccountFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, param1);
    args.putString(ARG_PARAM2, param2);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // A host that does not implement the view interface fails at attach time with a
    // RuntimeException, not later at the first click.
    if (context instanceof GatewayConfigWifiView) {
      configListener = (GatewayConfigWifiView) context;
    } else {
      throw new RuntimeException(context.toString() + " must implement SelroFenConfigWifiListener");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      productModel = getArguments().getString(ARG_PARAM1);
      extraInfo = getArguments().getString(ARG_PARAM2);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.hy_fragment_gateway_config_wifi_account, container, false);


    accountLabel = rootView.findViewById(R.id.account_label);
    ssidLayout = rootView.findViewById(R.id.ssid_ll);
    ssidView = rootView.findViewById(R.id.ssid_et);
    switchWifiView = rootView.findViewById(R.id.switch_wifi_tv);
    pwdLayout = rootView.findViewById(R.id.pwd_ll);
    pwdEdit = rootView.findViewById(R.id.pwd_et);
    submitButton = rootView.findViewById(R.id.submit_btn_rl);
    alarmTipView = rootView.findViewById(R.id.textView7);
    pwdLabelView = rootView.findViewById(R.id.pwd_label);

    jumpBluetoothView = rootView.findViewById(R.id.jump_bluetooth_tv);
    jumpBluetoothView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        configListener.onGatewayDeleted();
      }
    });

    // Pressing Done on the keyboard runs the same submit logic as tapping the button.
    pwdEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          submitButton.performClick();
          return true;
        }
        return false;
      }
    });

    submitButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Submitting without Wi-Fi, or with a WifiInfo whose network id is -1 (not associated with
        // any network), shows the connect dialog and sends nothing.
        if (!NetWorkUtils.isWifiConnected(ValreRixAppManager.instance().application())) {
          configListener.showConnectWifiDialog();
          return;
        }

        final WifiInfo wifiInfo = NetWorkUtils.getWifiInfo((Context) ValreRixAppManager.instance().application());
        if (wifiInfo == null || wifiInfo.getNetworkId() == -1) {
          configListener.showConnectWifiDialog();
          return;
        }
        String bssid = wifiInfo.getBSSID();

        // A Wi-Fi entry that the host has stored takes precedence over the BSSID the system
        // reports for the current connection.
        WifiInfoDto wifiInfo1 = configListener.getWifiInfo();
        if (wifiInfo1 != null) {
          bssid = wifiInfo1.getBssid();
        }
        DeviceUtils.is5GHzWifi(ValreRixAppManager.instance().application());

        String ssid = ssidView.getText().toString();
        String pwd = pwdEdit.getText().toString();

        // Only the SSID is required; an empty password is passed through as-is.
        if (TextUtils.isEmpty(ssid)) {
          configListener.showToast("请选择要连接的Wifi");
          ssidView.requestFocus();
          return;
        }

        DeviceUtils.hideKeyboardFromView(ValreRixAppManager.instance().application(), ssidView);
        DeviceUtils.hideKeyboardFromView(ValreRixAppManager.instance().application(), pwdEdit);
        //进入配网流程
        configListener.showWifiInfo(ssid, pwd, bssid);
        // For the models that GatewayUtil groups as SH01 to SH03, the host is also told to stop
        // connecting after it receives the credentials.
        if (GatewayUtil.isSh01To03Model(productModel)) {
          configListener.onConnectStop();
        }
      }
    });

    switchWifiView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        configListener.chooseWifi();
      }
    });

    // The value returned by get24GhzSsid is the SSID to prefill; null leaves the field
    // empty.
    savedSsid = configListener.get24GhzSsid();
    // The host returning null leaves the field empty and does not trigger fillSsid, so the host's
    // stored Wi-Fi info is not cleared here.
    if (savedSsid != null) {
      fillSsid(savedSsid);
    }

    updateAlarmTip();
    return rootView;
  }

  @Override
  public void onDestroyView() {
    // Detaches the inflated view from its container before the standard teardown runs.
    if (rootView != null) {
      final ViewParent parentViewGroup = rootView.getParent();
      if (parentViewGroup != null) {
        ((ViewGroup) parentViewGroup).removeView(rootView);
      }
    }

    super.onDestroyView();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // After detach there is no host reference, which is why onNetworkStateChanged checks isAdded
    // before using it.
    configListener = null;
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Each time the fragment becomes visible again, the field is overwritten with the SSID the
    // system currently reports.
    if (!hidden) {
      refreshCurrentSsid();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  public void updateAlarmTip() {
    // Each of the three listed models gets its own tip string. Any other model gets the generic
    // tip, and the Bluetooth link is hidden.
    if (productModel.equals("H202-UK-SH01")) {
      alarmTipView.setText(getString(R.string.hy_wifi_config_alarm_tip2));
    } else if (productModel.equals("H202-UK-SH02")) {
      alarmTipView.setText(getString(R.string.hy_wifi_config_alarm_tip2_se));
    } else if (productModel.equals("H202-UK-SH03")) {
      alarmTipView.setText(getString(R.string.hy_wifi_config_alarm_tip4));
    } else {
      jumpBluetoothView.setVisibility(View.GONE);
      alarmTipView.setText(getString(R.string.hy_wifi_config_alarm_tip1));
    }
  }

  public void refreshCurrentSsid() {
    String ssid = NetWorkUtils.getSsid((Context) ValreRixAppManager.instance().application());
    fillSsid(ssid);
  }

  public void applyPwdLabelStyle() {
    String content = pwdLabelView.getText().toString();
    // The span covers indices 2 to 5 of the label text, so the label must have at least six
    // characters or setSpan throws an IndexOutOfBoundsException.
    SpannableStringBuilder builder = new SpannableStringBuilder(content);
    ForegroundColorSpan colorSpan = new ForegroundColorSpan(0);
    builder.setSpan(colorSpan, 2, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    pwdLabelView.setText(builder);

  }

  public void fillSsid(String ssid) {
    // Clearing the host's Wi-Fi entry means a later submit uses the system BSSID unless the host
    // stores a new entry.
    configListener.clearWifiInfo();
    this.savedSsid = ssid;
    ssidView.setText(ssid);
    // Focus moves to the password only when an SSID was actually filled in.
    if (!TextUtils.isEmpty(this.savedSsid)) {
      pwdEdit.requestFocus();
    }
  }

  @Override
  public void onNetworkStateChanged(boolean isWifiEnabled, boolean isWifiNetwork, boolean isUse5GHz) {
    // Ignores callbacks that arrive while the fragment is not attached.
    if (!isAdded()) return;
    // Both dialogs are dismissed first, so only the outcome below decides which dialog remains.
    // For example, Wi-Fi enabled but not the active network shows the connect dialog again.
    configListener.hideConnectWifiDialog();
    configListener.hideUnsupported5GDialog();
    boolean isError = true;
    // Wi-Fi must be both enabled and the active network to count as success; a 5 GHz network only
    // adds the isSupport5G call.
    if (isWifiEnabled && isWifiNetwork) {
      if (isUse5GHz) {
        configListener.isSupport5G();
      }
      isError = false;
    }
    if (isError) {
      configListener.showConnectWifiDialog();
    } else {
      configListener.hideConnectWifiDialog();
    }
  }
}
