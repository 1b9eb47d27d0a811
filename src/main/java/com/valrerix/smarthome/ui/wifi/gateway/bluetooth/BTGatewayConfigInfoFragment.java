/*
 * Shows the gateway's Bluetooth connection info page. One button opens the system Bluetooth
 * settings, a start button asks the host for its connect-Wi-Fi dialog, and the SSID view shows a
 * fixed device name. The host activity is bound as BTGatewayConfigWifiView in onAttach and cleared
 * in onDetach, and every user action is passed to it. Wi-Fi state arrives through
 * onWifiStatusChanged and sets which host dialogs are shown. Each time the page is shown again,
 * and on a connected status, the current system SSID is read and stored through setSsid, which
 * first clears the host's stored Wi-Fi info.
 */
package com.valrerix.smarthome.ui.wifi.gateway.bluetooth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;
import com.valrerix.smarthome.utils.NetWorkUtils;

import com.valrerix.smarthome.R;
import lib.smarthome.core.ui.wifi.gateway.bluetooth.BTGatewayConfigWifiView;

/**
 * <br> Description: 网关蓝牙配网：设备连接信息页
 */
public class BTGatewayConfigInfoFragment extends Fragment implements BTGatewayConfigWifiActivity.WifiConfigListener {
    /**
     * Bundle keys that newInstance writes and onCreate reads back into param1Value and
     * param2Value.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public View rootView;
    public String param1Value;
    public String param2Value;
    public TextView codeInfoTextView;
    public TextView ssidTextView;
    public TextView passwordTextView;
    public Button copyButton;
    public Button startButton;
    public Button connectButton;
    public LinearLayout containerLayout;
    public TextView accountLabel;
    public TextView pwdLabel;
    public TextView placeholderView;
    public KeyboardEditText inputEditText;

    /**
     * Holds whatever setSsid last received, including null or an empty string.
     */
    public String ssid;

    /**
     * Set in onAttach and nulled in onDetach, so the click handlers, setSsid and
     * onWifiStatusChanged all need the fragment attached.
     */
    public BTGatewayConfigWifiView listener;

    public BTGatewayConfigInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement BTGatewayConfigWifiView; any other host fails at attach time
        // rather than later on a null listener.
        if (context instanceof BTGatewayConfigWifiView) {
            this.listener = (BTGatewayConfigWifiView) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement SelroFenConfigWifiListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the bare constructor instead of
        // newInstance, and then both param fields stay null.
        if (getArguments() != null) {
            param1Value = getArguments().getString(ARG_PARAM1);
            param2Value = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.hy_fragment_gateway_config_wifi_bt, container, false);
        accountLabel = (TextView) rootView.findViewById(R.id.account_label);
        ssidTextView = (TextView) rootView.findViewById(R.id.device_ssid_tv);
        passwordTextView = (TextView) rootView.findViewById(R.id.device_password_tv);
        codeInfoTextView = (TextView)rootView.findViewById(R.id.tv_code_info);
        copyButton = (Button) rootView.findViewById(R.id.copy_btn);
        connectButton = (Button) rootView.findViewById(R.id.submit_btn_connect);
        startButton = (Button) rootView.findViewById(R.id.submit_btn_start);
        pwdLabel = (TextView) rootView.findViewById(R.id.pwd_label);
        // 复制按钮点击事件
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到蓝牙设置界面
                getActivity().startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
            }
        });

        // 开始按钮点击事件
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing starts locally; the button only asks the host to show its connect-Wi-Fi
                // dialog.
                listener.showConnectWifiDialog();
            }
        });
        ssidTextView.setText("Examplehome-gw");

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Detaches the inflated view from any parent that still holds it before the framework
        // tears the view down.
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
        // Dropping the reference keeps the detached fragment from holding the activity; any later
        // listener call would throw NullPointerException.
        listener = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires on show and hide transactions, so the SSID is read from the system
        // again each time the page becomes visible.
        if (!hidden) {
            updateCurrentSsid();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Arguments placed in the Bundle are restored by the framework when it recreates the fragment,
     * which constructor parameters would not be.
     */
    public static BTGatewayConfigInfoFragment newInstance(String param1, String param2) {
        BTGatewayConfigInfoFragment fragment = new BTGatewayConfigInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public void setSsid(String ssid) {
        // The host's Wi-Fi info is cleared on every call, even when the new SSID is null or equal
        // to the old one.
        listener.clearWifiInfo();
        this.ssid = ssid;
        // Focus moves only when an SSID is known and an edit text is bound, so null or empty input
        // leaves focus where it is.
        if (!TextUtils.isEmpty(this.ssid) && inputEditText != null) {
            inputEditText.requestFocus();
        }
    }

    public void updateCurrentSsid() {
        String ssid = NetWorkUtils.getCurrentSsid(ValreRixAppManager.instance().application());
        setSsid(ssid);
    }

    @Override
    public void onWifiStatusChanged(boolean isWifiEnabled, boolean isWifiConnected, boolean isPwdInputting) {
        // Status callbacks can arrive while the fragment is not attached, when listener would be
        // null, so they are ignored then.
        if(this.isAdded()){
            boolean showConnectWifiPrompt;
            boolean show5GhzWarning;

            // Decision table: not enabled or not connected shows the connect prompt. When
            // connected, the SSID is refreshed unless isPwdInputting is set and the listener lacks
            // 5 GHz support; in that case the 5 GHz warning shows the current AP name instead.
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

            // Trace: (true, false, false) takes the not-connected branch, so the 5 GHz warning is
            // hidden, the connect prompt is shown and the SSID is not reread.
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
