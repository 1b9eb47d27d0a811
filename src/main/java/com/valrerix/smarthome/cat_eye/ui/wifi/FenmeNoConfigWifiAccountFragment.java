/*
 * Collects the Wi-Fi name and password the cat-eye device should join and hands them to the host
 * activity, which it reaches only through the FenmeNoView listener captured in onAttach.
 * onCreateView inflates the layout, binds the views, then runs initViews and setListeners, so
 * attachment must come before view creation. Submitting checks that the phone is on Wi-Fi with a
 * valid network id and that a name was entered, then passes both strings to showAlert. The host
 * also drives it from outside through setSsid, setSsidText and onNetworkChanged while it is added.
 */
package com.valrerix.smarthome.cat_eye.ui.wifi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;
import com.valrerix.smarthome.utils.NetWorkUtils;

import app.fenmeno.view.FenmeNoView;
import com.valrerix.smarthome.R;

/**
 * Account-entry step of the cat-eye Wi-Fi setup; the host activity must implement FenmeNoView and
 * also forwards connectivity changes here.
 */
public class FenmeNoConfigWifiAccountFragment extends Fragment implements FenmeNoConfigWifiActivity.NetworkChangeListener {

    public static final String ARG_PARAM1_KEY = "param1";
    public static final String ARG_PARAM2_KEY = "param2";

    public String mParam1;
    public String mParam2;
    public FenmeNoView mListener;
    public View rootView;

    public TextView accountLabel;

    public LinearLayout ssidLayout;

    public KeyboardEditText ssidEditText;

    public TextView switchWifiTv;

    public LinearLayout pwdLayout;

    public EditText pwdEditText;

    public Button submitButton;

    public TextView noteTv;

    public TextView pwdLabel;
    /**
     * Last name set by initViews or setSsid; submit reads the text field, not this field.
     */
    public String mSsid;
    /**
     * Compared with the lowercased current SSID in onNetworkChanged.
     */
    public static final String SSID_PREFIX = "ybell";

    public FenmeNoConfigWifiAccountFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FenmeNoConfigWifiAccountFragment.
     */
    public static FenmeNoConfigWifiAccountFragment newInstance(String param1, String param2) {
        FenmeNoConfigWifiAccountFragment fragment = new FenmeNoConfigWifiAccountFragment();
        // Arguments go through the Bundle so they are still there when the framework re-creates
        // the fragment with the no-argument constructor.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1_KEY, param1);
        args.putString(ARG_PARAM2_KEY, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host without FenmeNoView fails at once, so every later mListener call can
        // assume a listener while attached.
        if (context instanceof FenmeNoView) {
            mListener = (FenmeNoView) context;
        } else {
            throw new RuntimeException(
                    context.toString() + " must implement SelroFenConfigWifiListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1_KEY);
            mParam2 = getArguments().getString(ARG_PARAM2_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.hy_cat_eye_fragment_config_wifi_account, container, false);

        accountLabel = (TextView) rootView.findViewById(R.id.account_label);
        ssidLayout = (LinearLayout) rootView.findViewById(R.id.ssid_ll);
        ssidEditText = (KeyboardEditText) rootView.findViewById(R.id.ssid_et);
        switchWifiTv = (TextView) rootView.findViewById(R.id.switch_wifi_tv);

        pwdLayout = (LinearLayout) rootView.findViewById(R.id.pwd_ll);
        pwdEditText = (EditText) rootView.findViewById(R.id.pwd_et);
        submitButton = (Button) rootView.findViewById(R.id.submit_btn);

        noteTv = (TextView) rootView.findViewById(R.id.textView7);

        pwdLabel = (TextView) rootView.findViewById(R.id.pwd_label);

        // initViews needs every view bound above and reads mListener, which onAttach has already
        // set.
        initViews();
        setListeners();
        return rootView;
    }

    private void setListeners() {
        pwdEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key on the password field runs the same checks as tapping submit; other
                // actions return false and keep default handling.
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
                // The connect prompt shows in two cases: no Wi-Fi connection at all, or a WifiInfo
                // whose network id is -1, meaning no configured network is associated.
                if (!NetWorkUtils.isWifiConnected(ValreRixAppManager.instance().application())) {
                    mListener.showConnectWifiDialog();
                    return;
                }
                WifiInfo wifiInfo = NetWorkUtils.getWifiInfo((Context) ValreRixAppManager.instance().application());
                if (wifiInfo == null || wifiInfo.getNetworkId() == -1) {
                    mListener.showConnectWifiDialog();
                } else {
                    String ssid = ssidEditText.getText().toString();
                    String pwd = pwdEditText.getText().toString();
                    // Only the name is required; an empty password is passed on unchanged.
                    if (TextUtils.isEmpty(ssid)) {
                        mListener.showToast("请输入要连接的Wifi名称");
                        ssidEditText.requestFocus();
                        return;
                    }
                    // The host switches to the connecting step and starts sending.
                    mListener.showAlert(ssid, pwd);
                }
            }
        });


        switchWifiTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.chooseWifi();
            }
        });
    }

    /**
     * Replaces the field text with the given name; focus moves to the password only for a
     * non-empty name, so null or empty leaves focus where it was.
     */
    public void setSsid(String ssid) {
        mSsid = ssid;
        ssidEditText.setText(mSsid);

        if (!TextUtils.isEmpty(mSsid)) {
            pwdEditText.requestFocus();
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches the view from any parent that still holds it before the framework tears the
        // view down.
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
        // Cleared so the detached fragment keeps no reference to the activity.
        mListener = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews() {
        // setFlags replaces all paint flags with the underline flag, which is why anti-aliasing is
        // switched back on right after.
        switchWifiTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        switchWifiTv.getPaint().setAntiAlias(true);

        // A name counts as missing when null or whitespace only; then the user types it, otherwise
        // it is prefilled and the cursor goes to the password. The host returns the SSID from its
        // intent, saved state or showHint.
        mSsid = mListener.getDeviceName();
        if (mSsid == null || mSsid.trim().length() == 0) {
            ssidEditText.requestFocus();
        } else {
            ssidEditText.setText(mListener.getDeviceName());
            pwdEditText.requestFocus();
        }
    }

    public void highlightPwdLabel() {
        // Makes characters at indices 2 to 5 of the current label transparent, hiding them while
        // they keep their space; the label must be at least 6 characters long or setSpan throws.
        String text = pwdLabel.getText().toString();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.TRANSPARENT);
        spannableStringBuilder.setSpan(colorSpan, 2, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        pwdLabel.setText(spannableStringBuilder);
    }

    public void setSsidText(String ssid) {
        ssidEditText.setText(ssid);
    }

    // Prompts again unless the phone is on Wi-Fi whose SSID starts with the device prefix
    @Override
    public void onNetworkChanged(NetworkInfo activeNetInfo) {
        // The host's receiver calls this only while the fragment is added, so mListener is set
        // here.
        if (activeNetInfo == null) {
            mListener.showConnectWifiDialog();
        } else {
            int type = activeNetInfo.getType();
            if (type != ConnectivityManager.TYPE_WIFI) {
                mListener.showConnectWifiDialog();
            } else {
                String ssid = NetWorkUtils.getWifiSsid((Context) ValreRixAppManager.instance().application());
                // A null SSID passes without a prompt; the lowercasing means YBELL_A and ybell_a
                // both pass, while HomeNet prompts.
                if (ssid != null && !ssid.toLowerCase().startsWith(SSID_PREFIX)) {
                    mListener.showConnectWifiDialog();
                }
            }
        }
    }
}
