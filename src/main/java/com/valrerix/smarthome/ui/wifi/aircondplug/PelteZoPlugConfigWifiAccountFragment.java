/*
 * Collects the Wi-Fi name and password for setting up the plug and passes them, with a BSSID, to
 * the host activity through ConfigWifiListener. The host must implement that listener, or onAttach
 * throws, and onDetach sets it to null, so listener calls assume the fragment is attached. A
 * submit first checks for a network, then for a connected Wi-Fi, then for the 5 GHz band, and only
 * then calls setDeviceIp(null) and onWifiInfoInput. The SSID field is filled from
 * listener.get24GhzSsid() when the view is created, and from the current network when the fragment
 * is shown again or when onNetworkChanged reports a usable network.
 */
package com.valrerix.smarthome.ui.wifi.aircondplug;

import android.content.Context;
import android.graphics.Paint;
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.model.dto.WifiInfoDto;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;
import com.valrerix.smarthome.utils.NetWorkUtils;

import app.peltezo.presenter.ConfigWifiListener;
import com.valrerix.smarthome.R;
import app.util.DeviceUtils;

public class PelteZoPlugConfigWifiAccountFragment extends Fragment implements PelteZoPlugConfigWifiActivity.NetworkStateListener{

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String param1;
    public String param2;
    /**
     * Holds the last value passed to setSsid; the submit handler reads the text view, not this
     * field.
     */
    public String ssid;
    public View rootView;
    public ConfigWifiListener listener;
    public PelteZoPlugConfigWifiAccountFragment() {
        // Required empty public constructor
    }
    // 提交
    public Button submitButton;
    // 文字标签
    public TextView accountLabel, switchWifiText, textView7, pwdLabel;
    // Wi-Fi名称、密码
    public LinearLayout ssidLayout, pwdLayout;
    public TextView ssidText;
    public KeyboardEditText pwdEdit;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checking the type at attach time means the unchecked listener calls made later cannot
        // hit a host of the wrong type.
        if(context instanceof ConfigWifiListener) {
            listener = (ConfigWifiListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement SelroFenConfigWifiListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the constructor rather than
        // newInstance; param1 and param2 then stay null.
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView =   inflater.inflate(R.layout.hy_fragment_air_cond_plug_config_wifi_account, container, false);
        accountLabel  = rootView.findViewById(R.id.account_label);
        ssidLayout =   rootView.findViewById(R.id.ssid_ll);
        ssidText =  rootView.findViewById(R.id.ssid_et);
        switchWifiText =  rootView.findViewById(R.id.switch_wifi_tv);
        pwdLayout =  rootView.findViewById(R.id.pwd_ll);
        pwdEdit =  rootView.findViewById(R.id.pwd_et);
        submitButton =  rootView.findViewById(R.id.submit_btn);
        textView7 =  rootView.findViewById(R.id.textView7);
        pwdLabel =  rootView.findViewById(R.id.pwd_label);
        // The keyboard's Done action on the password field runs the same checks as tapping submit;
        // other actions return false, so default handling continues.
        pwdEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    submitButton.performClick();
                    return true;
                }
                return false;
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each of the three guards shows a dialog and returns before any input is read, in
                // this order: no network, no associated Wi-Fi (a network id of -1), then 5 GHz.
                if(!NetWorkUtils.isNetworkAvailable(ValreRixAppManager.instance().application())) {
                    PelteZoPlugConfigWifiAccountFragment.this.listener.showConnectWifiDialog();
                    return;
                }
                WifiInfo connectedWifi = NetWorkUtils.getWifiInfo(ValreRixAppManager.instance().application());
                if(connectedWifi == null || connectedWifi.getNetworkId() == -1) {
                    PelteZoPlugConfigWifiAccountFragment.this.listener.showConnectWifiDialog();
                    return;
                }
                // The BSSID defaults to the connected access point, but a WifiInfoDto already held
                // by the listener overrides it.
                String bssid = connectedWifi.getBSSID();
                // 优先使用已选择的Wi-Fi的BSSID
                WifiInfoDto recWifi = PelteZoPlugConfigWifiAccountFragment.this.listener.getWifiInfo();
                if(recWifi != null) {
                    bssid = recWifi.getBssid();
                }
                // 当前Wi-Fi为5G Wi-Fi
                if(DeviceUtils.is5GHzWifi(ValreRixAppManager.instance().application())) {
                    String ssid = NetWorkUtils.getSsid(ValreRixAppManager.instance().application());
                    PelteZoPlugConfigWifiAccountFragment.this.listener.showUnsupported5GDialog(ssid);
                    return;
                }
                // 正常配网流程
                String ssid = ssidText.getText().toString();
                String pwd = pwdEdit.getText().toString();
                if(TextUtils.isEmpty(ssid)) {
                    PelteZoPlugConfigWifiAccountFragment.this.listener.showToast("请选择要连接的Wifi");
                    ssidText.requestFocus();
                }
                else {
                    DeviceUtils.hideKeyboardFromView(ValreRixAppManager.instance().application(),ssidText);
                    DeviceUtils.hideKeyboardFromView(ValreRixAppManager.instance().application(),pwdEdit);
                    // The stored device IP is cleared before the new credentials are handed over.
                    PelteZoPlugConfigWifiAccountFragment.this.listener.setDeviceIp(null);
                    PelteZoPlugConfigWifiAccountFragment.this.listener.onWifiInfoInput(ssid, pwd, bssid);
                }
            }
        });
        // 切换Wi-Fi
        switchWifiText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        switchWifiText.getPaint().setAntiAlias(true);//抗锯齿
        switchWifiText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PelteZoPlugConfigWifiAccountFragment.this.listener.chooseWifi();
            }
        });
        // A null SSID leaves the field as the layout defines it; a non-null one goes through
        // setSsid, which also clears the listener's Wi-Fi info.
        ssid = listener.get24GhzSsid();
        if(ssid != null) {
            setSsid(ssid);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Removes rootView from its parent before the view is destroyed; the cast assumes that
        // parent is a ViewGroup.
        if(rootView != null) {
            ViewParent parent = rootView.getParent();
            if(parent != null) {
                ViewGroup group = (ViewGroup)parent;
                group.removeView(rootView);
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this, listener is null, which is why onNetworkChanged checks isAdded before using
        // it.
        listener = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible, it reads the SSID of the current network again
        // through setSsid, which also clears any Wi-Fi selection held by the listener.
        if(!hidden) {
            refreshSsid();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static PelteZoPlugConfigWifiAccountFragment newInstance(String param1, String param2) {
        PelteZoPlugConfigWifiAccountFragment fragment = new PelteZoPlugConfigWifiAccountFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    // 刷新SSID
    public void refreshSsid() {
        // If getSsid returns an empty string, setSsid shows it but leaves focus unchanged.
        setSsid(NetWorkUtils.getSsid(ValreRixAppManager.instance().application()));
    }
    /**
     * 设置Wi-Fi密码提示中第2到第6个字符的颜色
     */
    public void highlightPwdLabel() {
        String str = pwdLabel.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan redSpan = new ForegroundColorSpan(android.graphics.Color.RED);
        // The span covers indices 2 to 5 because the end is exclusive; for a label "ABCDEFGH" it
        // colors "CDEF". The label must have at least 6 characters, or setSpan throws
        // IndexOutOfBoundsException.
        builder.setSpan(redSpan, 2, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        pwdLabel.setText(builder);
    }
    /**
     * 设置此次配网的Wi-Fi名称
     */
    public void setSsid(String SSID) {
        // Clearing first means a later submit uses the connected access point's BSSID until the
        // listener stores a new selection.
        listener.clearWifiInfo();
        ssid = SSID;
        ssidText.setText(ssid);
        // Focus moves to the password only when there is an SSID to go with it.
        if(!TextUtils.isEmpty(ssid)) {
            pwdEdit.requestFocus();
        }
    }

    /**
     * UI变化，配网按钮、toast
     */
    @Override
    public void onNetworkChanged(boolean wifiOn, boolean networkAvailable,boolean is5GHzWifi) {
        // The listener is null once the fragment is detached, and the views may be gone, so
        // network events are ignored while the fragment is not added.
        if(isAdded()) {
            // show5GhzWarning stays true only for a 5 GHz network the listener does not support;
            // then the 5 GHz warning is shown.
            boolean show5GhzWarning = true;
            boolean showConnectWifiPrompt = false;

            // Outcomes: with Wi-Fi off or no network, the connect prompt shows and the 5 GHz
            // dialog hides. On 2.4 GHz, or on a 5 GHz network the listener supports, the SSID is
            // refreshed and both dialogs hide. On an unsupported 5 GHz network, the SSID is not
            // refreshed and only the 5 GHz dialog shows.
            if(!wifiOn || !networkAvailable) {
                showConnectWifiPrompt = true;
                show5GhzWarning = false;
            }
            else {
                if(is5GHzWifi) {
                    if(listener.isSupport5G()) {
                        refreshSsid();
                        show5GhzWarning = false;
                    }
                }
                else {
                    refreshSsid();
                    show5GhzWarning = false;
                }
            }
            // Every call explicitly shows or hides each dialog, so a dialog left from the previous
            // network state is closed when that state changes.
            if(show5GhzWarning) {
                String wifi = NetWorkUtils.getSsid(ValreRixAppManager.instance().application());
                listener.showUnsupported5GDialog(wifi);
            }
            else {
                listener.hideUnsupported5GDialog();
            }
            if(showConnectWifiPrompt) {
                listener.showConnectWifiDialog();
            }
            else {
                listener.hideConnectWifiDialog();
            }
        }
    }

}
