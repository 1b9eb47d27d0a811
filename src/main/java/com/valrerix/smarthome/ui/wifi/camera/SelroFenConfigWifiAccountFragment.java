/*
 * Lets the user confirm the Wi-Fi SSID and enter a password before pairing a camera. On submit, it
 * checks that Wi-Fi is connected and not 5 GHz, then hands the SSID and password to the host
 * WifiConfigView, which must be the attaching activity. As a NetworkStateListener, it receives
 * network changes from the activity and toggles the host's connect and 5 GHz dialogs. It refreshes
 * the SSID field whenever it is shown again. The initial SSID and switch flag come from the host
 * in onCreateView.
 */
package com.valrerix.smarthome.ui.wifi.camera;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import com.valrerix.smarthome.R;
import app.wifi.view.WifiConfigView;
import app.util.DeviceUtils;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;
import com.valrerix.smarthome.utils.NetWorkUtils;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SelroFenConfigWifiAccountFragment#newInstance} factory method to
 * create an instance of this fragment.
 *
 */
public class SelroFenConfigWifiAccountFragment extends Fragment implements SelroFenConfigWifiActivity.NetworkStateListener{
    /**
     * Bundle keys written by newInstance and read back in onCreate; the resulting fields are not
     * used elsewhere in this class.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String mParam1;
    public String mParam2;

    /**
     * The host activity, which receives every dialog, toast and pairing request. It is set in
     * onAttach and nulled in onDetach.
     */
    public WifiConfigView mListener;


    public SelroFenConfigWifiAccountFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SelroFenConfigWifiAccountFragment.
     */
    public static SelroFenConfigWifiAccountFragment newInstance(String param1, String param2) {
        SelroFenConfigWifiAccountFragment fragment = new SelroFenConfigWifiAccountFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A host that is not a WifiConfigView triggers a RuntimeException, so mListener is non-null
     * from attach until detach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof WifiConfigView){
            mListener = (WifiConfigView) context;
        }else{
            throw new RuntimeException(context.toString() + " must implement SelroFenConfigWifiListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.hy_fragment_selrofen_config_wifi_account, container, false);

        // The view fields are reassigned on every inflation; setSsid and refreshWifiInfo use them,
        // so they must run only after onCreateView.
        accountLabelTv = (TextView) rootView.findViewById(R.id.account_label);
        ssidLayout = (LinearLayout) rootView.findViewById(R.id.ssid_ll);
        ssidTv = (TextView) rootView.findViewById(R.id.ssid_et);
        switchWifiTv = (TextView) rootView.findViewById(R.id.switch_wifi_tv);
        pwdLayout = (LinearLayout) rootView.findViewById(R.id.pwd_ll);
        pwdEditText = (KeyboardEditText) rootView.findViewById(R.id.pwd_et);
        submitLayout = (RelativeLayout) rootView.findViewById(R.id.submit_btn_rl);
        tipTv = (TextView) rootView.findViewById(R.id.textView7);
        pwdLabelTv = (TextView) rootView.findViewById(R.id.pwd_label);
        // The keyboard's Done action runs the same path as tapping submit; other editor actions
        // are left to the default handling.
        pwdEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitLayout.performClick();
                    return true;
                }
                return false;
            }
        });

        // Checks run in a fixed order. No network shows the connect dialog. Missing WifiInfo or a
        // network id of -1 (not associated) shows it too. A 5 GHz network shows the unsupported
        // dialog with the live SSID. An empty SSID field shows a toast. Only when every check
        // passes is the pairing started.
        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean flag = NetWorkUtils.isNetworkConnected(ValreRixAppManager.instance().application());
                if(!flag) {
                    mListener.showConnectWifiDialog();
                } else {
                    WifiInfo connectedWifiInfo = NetWorkUtils.getConnectedWifiInfo(ValreRixAppManager.instance().application());
                    if(connectedWifiInfo == null || connectedWifiInfo.getNetworkId() == -1) {
                        mListener.showConnectWifiDialog();
                    } else {
                        if (DeviceUtils.is5GHzWifi(ValreRixAppManager.instance().application())) {
                            String ssid = NetWorkUtils.getConnectedSsid(ValreRixAppManager.instance().application());
                            mListener.showUnsupported5GDialog(ssid);
                        }else {
                            // The SSID sent to pairing is the text in the field, not the live
                            // connection name, so a value set through setSsid is what gets used.
                            String ssid = ssidTv.getText().toString();
                            String password = pwdEditText.getText().toString();
                            if (TextUtils.isEmpty(ssid)) {
                                mListener.showToast("请选择要连接的WiFi");
                                ssidTv.requestFocus();
                                return;
                            }
                            DeviceUtils.hideKeyboardFromView(ValreRixAppManager.instance().application(), ssidTv);
                            DeviceUtils.hideKeyboardFromView(ValreRixAppManager.instance().application(), pwdEditText);
                            // mWifiSwitchFlag chooses whether the host hides its keyboard or its
                            // loading state before showPairing is called.
                            if(mWifiSwitchFlag) {
                                mListener.hideKeyboard();
                            }else {
                                mListener.hideLoading();
                            }
                            mListener.showPairing(ssid, password);
                        }
                    }
                }
            }
        });
        switchWifiTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.chooseWifi();
            }
        });
        // The host's 2.4 GHz SSID is applied only when non-null, so the field keeps its layout
        // text otherwise.
        mSsid = mListener.get24GhzSsid();
        if(mSsid != null) {
            setSsid(mSsid);
        }
        // This is read at the end of each onCreateView, which overwrites any earlier value set
        // through setWifiSwitchFlag.
        mWifiSwitchFlag = mListener.isConnected();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Removes the retained rootView from its current parent so the same View object is not
        // left attached to an old container.
        if(rootView != null) {
            ViewParent parent = rootView.getParent();
            if(parent != null) {
                ((ViewGroup)parent).removeView(rootView);
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, the SSID is reloaded and the password
        // cleared.
        if(!hidden) {
            refreshWifiInfo();
        }
    }

    /**
     * Uses the current Wi-Fi name, not the 2.4 GHz SSID from the host, and wipes any typed
     * password.
     */
    public void refreshWifiInfo() {
        String ssid = NetWorkUtils.getCurrentWifiName(ValreRixAppManager.instance().application());
        setSsid(ssid);
        pwdEditText.setText(null);
    }
    public void setWifiSwitchFlag(boolean wifiSwitchFlag) {
        mWifiSwitchFlag = wifiSwitchFlag;
    }
    /**
     * Recolours characters 2 to 5 of the label, so the label text must be at least 6 characters
     * long or setSpan throws.
     */
    public void highlightPwdLabel(){
        String pwdLabelString = pwdLabelTv.getText().toString();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(pwdLabelString);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0x00000000);
        spannableStringBuilder.setSpan(colorSpan, 2, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        pwdLabelTv.setText(spannableStringBuilder);
    }

    /**
     * Every call also hides the host's sending dialog, so it needs an attached listener. Focus
     * moves to the password field only when the SSID is non-empty.
     */
    public void setSsid(String ssid) {
        mListener.hideSendingDialog();
        mSsid = ssid;
        ssidTv.setText(ssid);
        if (!TextUtils.isEmpty(mSsid)) {
            pwdEditText.requestFocus();
        }
    }

    @Override
    public void onNetworkChanged(boolean networkConnect, boolean wifiConnected, boolean is5G) {
        // Network callbacks can arrive while the fragment is detached; isAdded keeps them from
        // touching a null listener or missing views.
        if(isAdded()) {
            boolean showConnectWifiPrompt = true;
            boolean show5GhzWarning = true;
            // Connected 2.4 GHz Wi-Fi, or 5 GHz Wi-Fi while the listener supports 5 GHz, refreshes
            // fields and hides the 5 GHz warning; otherwise the 5 GHz network's SSID goes to
            // showUnsupported5GDialog; no connection hides the warning and asks to connect.
            if(networkConnect && wifiConnected) {
                showConnectWifiPrompt = false;
                if(!is5G) {
                    refreshWifiInfo();
                    show5GhzWarning = false;
                } else {
                    if(mListener.isSupport5G()) {
                        refreshWifiInfo();
                        show5GhzWarning = false;
                    }
                }
            }else {
                show5GhzWarning = false;
            }
            // Example: with the network and Wi-Fi connected, is5G true and isSupport5G false, the
            // warning flag stays true and the prompt flag is false, so the host shows the 5 GHz
            // dialog and hides the connect dialog.
            if(show5GhzWarning) {
                String ssid = NetWorkUtils.getConnectedSsid(ValreRixAppManager.instance().application());
                mListener.showUnsupported5GDialog(ssid);
            } else {
                mListener.hideUnsupported5GDialog();
            }
            if(showConnectWifiPrompt) {
                mListener.showConnectWifiDialog();
            }else {
                mListener.hideConnectWifiDialog();
            }
        }
    }

    /**
     * Fields the handlers above share; mSsid mirrors the last value passed to setSsid.
     */
    public View rootView;
    public TextView accountLabelTv;
    public LinearLayout ssidLayout;
    public TextView ssidTv;
    public TextView switchWifiTv;
    public LinearLayout pwdLayout;
    public KeyboardEditText pwdEditText;
    public RelativeLayout submitLayout;
    public TextView tipTv;
    public TextView pwdLabelTv;
    public String mSsid;
    public boolean mWifiSwitchFlag;
}
