/*
 * Shows the AP-mode step of gateway Wi-Fi setup: a hotspot name built from the gateway's IEEE
 * string, a button that opens the system Wi-Fi settings, and a submit button. Submit calls back
 * into the hosting activity, which must implement GatewayConfigWifiView, and the activity then
 * starts Esptouch through stopScan. The listener is set in onAttach and cleared in onDetach.
 */
package com.valrerix.smarthome.ui.wifi.gateway;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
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
import app.gateway.presenter.GatewayConfigWifiView;

/**
 * 连接设备
 */
public class GatewayConfigWifiApFragment extends Fragment implements GatewayConfigWifiActivity.NetworkStateListener {

    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String ieee;
    public String extraArg;

    /**
     * The hosting activity, set only between onAttach and onDetach.
     */
    public GatewayConfigWifiView listener;

    public View rootView;

    public TextView accountLabelTv;
    public TextView ssidTv;
    public TextView passwordTv;
    public TextView codeInfoTv;
    public TextView hintTv;
    public TextView pwdInfoTv;
    public LinearLayout contentLayout;
    public KeyboardEditText passwordInput;
    public TextView copyBtn;
    public RelativeLayout submitBtn;
    /**
     * Last SSID seen by refreshSsid.
     */
    public String currentSsid;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement GatewayConfigWifiView fails at once instead
        // of on the first button press.
        if (context instanceof GatewayConfigWifiView) {
            listener = (GatewayConfigWifiView) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement SelroFenConfigWifiListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The activity passes the gateway IEEE as param1; param2 arrives as an empty string.
            ieee = getArguments().getString(ARG_PARAM1);
            extraArg = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.hy_fragment_gateway_config_wifi_ap, container, false);
        accountLabelTv = (TextView) rootView.findViewById(R.id.account_label);
        ssidTv = (TextView) rootView.findViewById(R.id.device_ssid_tv);
        passwordTv = (TextView) rootView.findViewById(R.id.device_password_tv);
        codeInfoTv = (TextView) rootView.findViewById(R.id.tv_code_info);
        copyBtn = (TextView) rootView.findViewById(R.id.copy_btn);
        submitBtn = (RelativeLayout) rootView.findViewById(R.id.submit_btn_start);
        pwdInfoTv = (TextView) rootView.findViewById(R.id.pwd_info_tv);

        copyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system Wi-Fi settings so the user can join the device hotspot shown on
                // screen.
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the listener to the activity's stopScan, which checks the
                // Wi-Fi permission and starts Esptouch.
                listener.stopScan();
            }
        });
        // The hotspot name is "HY" plus the last four characters of the IEEE, so "12345678" gives
        // "HY5678". The IEEE must be longer than four characters; otherwise the SSID and hint keep
        // their layout text.
        if (!TextUtils.isEmpty(ieee) && ieee.length() > 4) {
            String ieeeV = ieee.substring(ieee.length() - 4);
            ssidTv.setText("HY" + ieeeV);
            String ssidInfo = String.format(getResources().getString(R.string.ez_device_ssid_info1), ("HY" + ieeeV));
            pwdInfoTv.setText(ssidInfo);
        }


        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Detaches the kept root view from any parent still holding it, so the same view can be
        // attached again later.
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
        listener = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, the current SSID is read and scanning restarts.
        if (!hidden) {
            refreshSsid();
        }
    }

    public static GatewayConfigWifiApFragment newInstance(String param1, String param2) {
        GatewayConfigWifiApFragment fragment = new GatewayConfigWifiApFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Tells the host to start scanning, then keeps the SSID.
     */
    public void onSsidChanged(String ssid) {
        listener.clearWifiInfo();
        currentSsid = ssid;
    }

    public void refreshSsid() {
        String currentSsid = NetWorkUtils.getCurrentSsid(ValreRixAppManager.instance().application());
        onSsidChanged(currentSsid);
    }

    /**
     * Network changes are ignored in the AP step; the method exists only to meet the activity's
     * listener contract.
     */
    @Override
    public void onNetworkStateChanged(boolean isConnected, boolean isWifi, boolean isUse5GHz) {

    }

}
