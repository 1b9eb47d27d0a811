/*
 * Holds the Wi-Fi name and password form used in Bluetooth setup and also receives the outcome of
 * each connection attempt. At view creation it fills the name from the host's get24GhzSsid. When
 * it is shown again, it reloads the name of the network the phone is using now. Each name it sets
 * first makes the host clear its stored Wi-Fi info. onWifiConfigResult hides both host dialogs and
 * then, from three flags and the host's 5 GHz support, reloads the name, shows the 5 GHz warning,
 * or asks the host to choose a network.
 */
package com.valrerix.smarthome.ui.wifi.wifi_device;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import app.wifi.device.presenter.SelroFenConfigWifiListener;
import app.util.DeviceUtils;

/**
 * Form for the Wi-Fi name and password sent to a device during Bluetooth setup. Its actions go to
 * the host through SelroFenConfigWifiListener.
 */
public class BtDeviceConfigWifiAccountFragment extends Fragment implements BtDeviceConfigWifiActivity.WifiConfigListener {

    public static final String PARAM1_KEY = "param1";
    public static final String PARAM2_KEY = "param2";

    public TextView accountLabel;
    public LinearLayout ssidLayout;
    public KeyboardEditText ssidInput;
    public TextView switchWifiText;
    public LinearLayout pwdLayout;
    public KeyboardEditText pwdInput;
    public RelativeLayout submitButton;
    public TextView tipText;
    public TextView pwdLabel;
    public TextView jumpApText;

    public View rootView;

    public String param1;
    public String param2;

    /**
     * Holds the last name put into the input. The submit handler does not use it; it reads the
     * text box instead.
     */
    public String ssid;

    public SelroFenConfigWifiListener listener;

    public BtDeviceConfigWifiAccountFragment() {
        // Required empty public constructor
    }

    /**
     * The host must implement SelroFenConfigWifiListener. Every button and setSsid call depends on
     * this.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SelroFenConfigWifiListener) {
            listener = (SelroFenConfigWifiListener) context;
        } else {
            // Throwing here stops a host that is not a listener from attaching, so the button
            // handlers and setSsid always have a target.
            throw new RuntimeException(context.toString() + " must implement SelroFenConfigWifiListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(PARAM1_KEY);
            param2 = getArguments().getString(PARAM2_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.hy_fragment_gateway_config_wifi_account_bt, container, false);

        accountLabel = rootView.findViewById(R.id.account_label);
        ssidLayout = rootView.findViewById(R.id.ssid_ll);
        ssidInput = rootView.findViewById(R.id.ssid_et);
        switchWifiText = rootView.findViewById(R.id.switch_wifi_tv);
        pwdLayout = rootView.findViewById(R.id.pwd_ll);
        pwdInput = rootView.findViewById(R.id.pwd_et);
        submitButton = rootView.findViewById(R.id.submit_btn_rl);
        tipText = rootView.findViewById(R.id.textView7);
        pwdLabel = rootView.findViewById(R.id.pwd_label);
        jumpApText = (TextView) rootView.findViewById(R.id.jump_ap_tv);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text box is read at click time, so a name typed by hand is sent even if it
                // differs from the ssid field.
                String ssid = ssidInput.getText().toString();
                String password = pwdInput.getText().toString();

                // An empty name shows a toast, moves focus to the name field and sends nothing. An
                // empty password is allowed and is sent as "".
                if (TextUtils.isEmpty(ssid)) {
                    listener.showToast("请输入Wifi名称");
                    ssidInput.requestFocus();
                    return;
                }

                // The keyboard is hidden from both fields before the host takes over, so it does
                // not stay open over what the host shows next.
                DeviceUtils.hideKeyboardFromView(ValreRixAppManager.instance().application(), ssidInput);

                DeviceUtils.hideKeyboardFromView(ValreRixAppManager.instance().application(), pwdInput);

                listener.startConfigWifi(ssid, password);

            }
        });

        switchWifiText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.chooseWifi();
            }
        });


        // This runs in onCreateView, which comes after onAttach, so the listener is already set. A
        // null result leaves the name field empty.
        ssid = listener.get24GhzSsid();

        if (ssid != null) {
            setSsid(ssid);
        }

        // The link to the other setup mode is always hidden on this form.
        jumpApText.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The root view is detached from its parent before super runs, so the same view can be
        // added to another container later without already having a parent.
        if (null != rootView) {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ViewGroup parent1 = (ViewGroup) parent;
                parent1.removeView(rootView);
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
        // When the fragment becomes visible again, the name is refreshed from the phone's current
        // network, since the user may have switched networks while it was hidden.
        if (!hidden) {
            loadCurrentSsid();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static BtDeviceConfigWifiAccountFragment newInstance(String param1, String param2) {
        BtDeviceConfigWifiAccountFragment fragment = new BtDeviceConfigWifiAccountFragment();
        Bundle args = new Bundle();
        args.putString(PARAM1_KEY, param1);
        args.putString(PARAM2_KEY, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Load current ssid.
     */
    public void loadCurrentSsid() {
        // The name read here goes through setSsid, so this also clears the host's Wi-Fi info, even
        // when the name is null.
        setSsid(NetWorkUtils.getCurrentSsid(ValreRixAppManager.instance().application()));
    }

    /**
     * Highlight pwd label.
     */
    public void highlightPwdLabel() {
        String temp = pwdLabel.getText().toString();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(temp);
        // Colours the characters at index 2 to 5 red, because the end at 6 is exclusive. The label
        // text must have at least 6 characters, or setSpan throws IndexOutOfBoundsException.
        spannableString.setSpan(new ForegroundColorSpan(Color.RED),
                2, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        pwdLabel.setText(spannableString);
    }

    /**
     * Sets the ssid.
     */
    public void setSsid(String ssid) {
        // This runs on every call, even when the new name is null or the same as before.
        listener.clearWifiInfo();

        this.ssid = ssid;
        ssidInput.setText(ssid);

        // Focus moves to the password only when a name is present; with null or "" it stays where
        // it was.
        if (!TextUtils.isEmpty(this.ssid)) {
            pwdInput.requestFocus();
        }
    }

    @Override
    public void onWifiConfigResult(boolean connected, boolean showLoading, boolean success) {

        // A result can arrive while the fragment is not attached, when listener would be null;
        // such results are dropped.
        if (isAdded()) {
            boolean chooseWifi = false;
            boolean show5GhzWarning = true;

            // Both host dialogs are hidden first, so at most one of them is shown again below.
            listener.hideConnectWifiDialog();

            listener.hideUnsupported5GDialog();


            // The current SSID is reloaded on a failed attempt, or on success once the host says
            // it supports 5 GHz. If either flag is false, the Wi-Fi choice opens instead.
            if (connected && showLoading) {
                // Example: connected and showLoading true, success true, and isSupport5G false.
                // Then the warning flag stays true and chooseWifi stays false, so the 5 GHz dialog
                // opens with the phone's current network name and the connect dialog stays hidden.
                if (success) {
                    if (listener.isSupport5G()) {
                        loadCurrentSsid();
                        show5GhzWarning = false;
                    }
                } else {
                    loadCurrentSsid();
                    show5GhzWarning = false;
                }
            } else {
                // Example: connected is false. The warning is hidden and the host is asked to
                // choose a network.
                chooseWifi = true;
                show5GhzWarning = false;
            }

            // Only reached on success while 5 GHz is not supported. The current network is then
            // passed to the host directly.
            if (show5GhzWarning) {
                String currentSsid = NetWorkUtils.getCurrentSsid(ValreRixAppManager.instance().application());
                listener.showUnsupported5GDialog(currentSsid);
            } else {
                listener.hideUnsupported5GDialog();
            }

            if (chooseWifi) {
                listener.chooseWifi();
            } else {
                listener.hideConnectWifiDialog();
            }
        }
    }
}
