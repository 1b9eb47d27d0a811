/*
 * Collects the Wi-Fi name and password that the gateway should join. Building the view links the
 * submit, switch-Wi-Fi and AP-config controls to the host (BTGatewayConfigWifiView, bound in
 * onAttach and nulled in onDetach). It also prefills the SSID from the host's 2.4 GHz value and
 * picks a step tip by gateway model. Submit checks only that the SSID is non-empty, hides the
 * keyboard for both fields, then passes both strings to onWifiAccountEntered. Later SSID updates
 * come from the system's current network, each time the page is shown and whenever Wi-Fi status
 * reports a connection. These go through setSsid, which writes the edit texts, so it needs
 * onCreateView to have run first.
 */
package com.valrerix.smarthome.ui.wifi.gateway.bluetooth;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;
import com.valrerix.smarthome.utils.NetWorkUtils;

import com.valrerix.smarthome.R;
import lib.smarthome.core.ui.wifi.gateway.bluetooth.BTGatewayConfigWifiView;
import app.util.DeviceUtils;

/**
 * <br> Description: 网关蓝牙配网：输入WiFi名称和密码
 */
public class BTGatewayConfigWifiAccountFragment extends Fragment implements BTGatewayConfigWifiActivity.WifiConfigListener {
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them.
     */
    public  static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public View rootView;
    public String param1Value;
    public String param2Value;
    public TextView accountLabel;
    public TextView pwdLabel;
    public LinearLayout ssidLayout;
    public LinearLayout pwdLayout;
    public KeyboardEditText ssidEditText;
    public KeyboardEditText pwdEditText;
    public RelativeLayout submitLayout;
    public TextView switchWifiTextView;
    public TextView jumpApTextView;
    public TextView alarmTipTextView;

    /**
     * Mirrors the value last given to setSsid or taken from the prefill, including null.
     */
    public String ssid;
    public BTGatewayConfigWifiView listener;

    public BTGatewayConfigWifiAccountFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Same contract as the info page: the host must implement BTGatewayConfigWifiView or attach
        // throws.
        if (context instanceof BTGatewayConfigWifiView) {
            this.listener = (BTGatewayConfigWifiView) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement SelroFenConfigWifiListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, which happens when the bare constructor is used, both param fields
        // stay null.
        if (getArguments() != null) {
            param1Value = getArguments().getString(ARG_PARAM1);
            param2Value = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.hy_fragment_gateway_config_wifi_account_bt, container, false);

        accountLabel = (TextView) rootView.findViewById(R.id.account_label);
        ssidLayout = (LinearLayout) rootView.findViewById(R.id.ssid_ll); // 输入框包含布局
        ssidEditText = (KeyboardEditText) rootView.findViewById(R.id.ssid_et);//输入框
        switchWifiTextView = (TextView) rootView.findViewById(R.id.switch_wifi_tv);//切换wifi
        pwdLayout = (LinearLayout) rootView.findViewById(R.id.pwd_ll); // 输入密码包含布局
        pwdEditText = (KeyboardEditText) rootView.findViewById(R.id.pwd_et);//密码输入框
        submitLayout = (RelativeLayout) rootView.findViewById(R.id.submit_btn_rl);//提交按钮
        alarmTipTextView = (TextView) rootView.findViewById(R.id.textView7);//添加设备步骤文案提示

        pwdLabel = (TextView) rootView.findViewById(R.id.pwd_label);//密码label
        jumpApTextView = (TextView) rootView.findViewById(R.id.jump_ap_tv);//跳到ap配置

        // 提交按钮点击事件
        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the SSID is validated; an empty password is still submitted to the host.
                String ssidInputStr = ssidEditText.getText().toString();
                String pwdInputStr = pwdEditText.getText().toString();
                // On an empty SSID the method shows a toast, returns focus to the SSID field and
                // returns before the keyboard is hidden or anything is submitted.
                if (TextUtils.isEmpty(ssidInputStr)) {
                    listener.showToast("请输入Wifi名称");
                    ssidEditText.requestFocus();
                    return;
                }

                // The keyboard is hidden for both fields because either one may hold focus when
                // submit is tapped.
                DeviceUtils.hideKeyboardFromView(ValreRixAppManager.instance().application(), ssidEditText);
                DeviceUtils.hideKeyboardFromView(ValreRixAppManager.instance().application(), pwdEditText);
                listener.onWifiAccountEntered(ssidInputStr, pwdInputStr);
            }
        });

        // 切换WiFi点击事件
        switchWifiTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment does not pick a network itself; the choice is left to the host.
                listener.chooseWifi();
            }
        });

        jumpApTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSwitchToWifiConfig();
            }
        });

        // The value used to prefill the SSID field comes from listener.get24GhzSsid(), and the
        // model below comes from getGatewayModel(). Null skips the prefill and leaves the field
        // as it was.
        String tmpSsid = listener.get24GhzSsid();
        // The field is assigned even when the value is null, so a null prefill still overwrites
        // any earlier value held here.
        ssid = tmpSsid;
        if (tmpSsid != null) {
            // This runs after every findViewById above, which setSsid needs because it writes
            // ssidEditText and focuses pwdEditText.
            setSsid(ssid);
        }

        String type = listener.getGatewayModel();//根据获取的型号走不同的tip
        // The isEmpty check handles null before equals is called. A null, empty or unlisted model
        // falls through to tip3; for example, a model of "" skips both comparisons.
        if (!TextUtils.isEmpty(type) && type.equals("H202-UK-SH02")) {
            alarmTipTextView.setText(R.string.hy_wifi_config_alarm_tip_se);
        } else if (!TextUtils.isEmpty(type) && type.equals("H202-UK-SH03")) {
            alarmTipTextView.setText(R.string.hy_wifi_config_alarm_tip4);
        } else {
            alarmTipTextView.setText(R.string.hy_wifi_config_alarm_tip3);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Detaches the inflated view from any parent still holding it before the framework tears
        // the view down.
        if (rootView != null) {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once detached, the fragment no longer holds the activity; any later listener call would
        // throw NullPointerException.
        listener = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Triggered by show transactions, this overwrites the SSID field with the system's current
        // network each time the page reappears.
        if (!hidden) {
            updateCurrentSsid();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The framework restores Bundle arguments when it recreates the fragment, which constructor
     * parameters would not survive.
     */
    public static BTGatewayConfigWifiAccountFragment newInstance(String param1, String param2) {
        BTGatewayConfigWifiAccountFragment fragment = new BTGatewayConfigWifiAccountFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public void updateCurrentSsid() {
        String ssid = NetWorkUtils.getCurrentSsid(ValreRixAppManager.instance().application());
        setSsid(ssid);
    }

    /**
     * Colours characters 2 to 5 (end index 6 exclusive). The label must be at least 6 characters
     * long or setSpan throws IndexOutOfBoundsException. The colour is opaque yellow.
     */
    public void highlightPwdLabel() {
        // Rebuilding from the plain string drops any spans already on the label, so repeated calls
        // do not stack colours. Example: for "abcdefg" the span covers "cdef".
        String str = pwdLabel.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.YELLOW);
        // With INCLUSIVE_EXCLUSIVE, text inserted at index 2 takes the colour and text inserted at
        // index 6 does not.
        builder.setSpan(yellowSpan, 2, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        pwdLabel.setText(builder);
    }

    public void setSsid(String ssid) {
        // The host's Wi-Fi info is cleared on every call, even when the SSID has not changed.
        listener.clearWifiInfo();
        this.ssid = ssid;
        // The SSID field is overwritten on every call, so edits the user typed there are lost when
        // the page is shown again or a connected status arrives.
        ssidEditText.setText(ssid);
        // Focus moves to the password only when an SSID is known; a null or empty value leaves
        // focus unchanged.
        if (!TextUtils.isEmpty(this.ssid)) {
            pwdEditText.requestFocus();
        }
    }

    @Override
    public void onWifiStatusChanged(boolean isWifiEnabled, boolean isWifiConnected, boolean isPwdInputting) {
        // Callbacks that arrive while the fragment is not attached are ignored, because listener
        // would be null then.
        if(this.isAdded()){
            boolean showConnectWifiPrompt;
            boolean show5GhzWarning;

            // Same decision table as the info page: no Wi-Fi or no connection shows the connect
            // prompt. When connected, the SSID is refreshed unless isPwdInputting is set and the
            // listener lacks 5 GHz support.
            if (isWifiEnabled && isWifiConnected) {
                if (isPwdInputting) {
                    show5GhzWarning = !listener.isSupport5G();
                } else {
                    show5GhzWarning = false;
                }
                if (!show5GhzWarning) {
                    updateCurrentSsid();
                }
                showConnectWifiPrompt = false;
            } else {
                show5GhzWarning = false;
                showConnectWifiPrompt = true;
            }

            // Trace: (true, true, false) skips the warning and refreshes the SSID into the field,
            // then hides both the 5 GHz dialog and the connect prompt.
            if (show5GhzWarning) {
                String apName = NetWorkUtils.getCurrentSsid(ValreRixAppManager.instance().application());
                listener.showUnsupported5GDialog(apName);
            } else {
                listener.hideUnsupported5GDialog();
            }

            if (showConnectWifiPrompt) {
                listener.showConnectWifiDialog();
            } else {
                listener.hideConnectWifiDialog();
            }
        }
    }
}
