/*
 * Collects the Wi-Fi name and password for water-valve network configuration and forwards them to
 * the host activity, which onAttach takes as the ConfigWifiView presenter. The submit button
 * checks that Wi-Fi is connected and not on 5 GHz before passing SSID, password and BSSID to
 * onWifiConfigRequested; the keyboard's Done action reuses that path. The SSID comes from the
 * presenter's 2.4 GHz value when the view is built, from chooseWifi results through setSsid, and
 * from the live connection each time the fragment is shown again. As NetworkStateListener, the
 * fragment also shows or hides the presenter's Wi-Fi-off and 5 GHz dialogs when the network state
 * changes.
 */
package com.valrerix.smarthome.ui.wifi.hydrovalve;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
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
import app.wifi.hydrovalve.presenter.ConfigWifiView;
import app.util.DeviceUtils;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.model.dto.WifiInfoDto;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;
import com.valrerix.smarthome.utils.NetWorkUtils;

public class HydrovalveConfigWifiAccountFragment extends Fragment implements HydrovalveConfigWifiActivity.NetworkStateListener {

    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String param1;
    public String param2;
    public LinearLayout ssidLayout;
    public TextView ssidView;
    public TextView switchWifiView;
    public LinearLayout pwdLayout;
    public KeyboardEditText pwdInput;
    public RelativeLayout submitLayout;
    public ConfigWifiView presenter;
    public String cachedSsid;
    public TextView accountLabelView;
    public View rootView;
    public TextView noteView;
    public TextView pwdLabelView;

    public HydrovalveConfigWifiAccountFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments go in a Bundle so that they come back through onCreate if the framework recreates
     * the fragment.
     */
    public static HydrovalveConfigWifiAccountFragment newInstance(String param1, String param2) {
        HydrovalveConfigWifiAccountFragment fragment = new HydrovalveConfigWifiAccountFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.hy_fragment_hydrovalve_config_wifi_account, container, false);
        accountLabelView = (TextView)view.findViewById(R.id.account_label);
        ssidLayout = (LinearLayout) view.findViewById(R.id.ssid_ll);
        ssidView = (TextView) view.findViewById(R.id.ssid_et);
        switchWifiView
                = (TextView) view.findViewById(R.id.switch_wifi_tv);
        pwdLayout = (LinearLayout) view.findViewById(R.id.pwd_ll);
        pwdInput = (KeyboardEditText) view.findViewById(R.id.pwd_et);
        submitLayout = (RelativeLayout) view.findViewById(R.id.submit_btn_rl);
        noteView = (TextView)view.findViewById(R.id.textView7);
        pwdLabelView = (TextView) view.findViewById(R.id.pwd_label);
        // Done on the keyboard triggers the submit button, so the same Wi-Fi and SSID checks run.
        // Returning true consumes the action; any other action returns false and gets default
        // handling.
        pwdInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitLayout.performClick();
                    return true;
                }
                return false;
            }
        });
        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two checks lead to the same Wi-Fi-off dialog: no Wi-Fi connection at all, or
                // connection info with no network id (-1).
                if (!DeviceUtils.isWifiConnected(ValreRixAppManager.instance().application())) {
                    presenter.showWifiClosedDialog();
                } else {
                    WifiInfo wi = NetWorkUtils.getConnectionInfo(ValreRixAppManager.instance().application());
                    if (wi == null || wi.getNetworkId() == -1) {
                        presenter.showWifiClosedDialog();
                    } else {
                        // The BSSID of the live connection is used only when the presenter has no
                        // stored WifiInfoDto; a stored one always wins.
                        String bssid = wi.getBSSID();
                        WifiInfoDto wifiInfoDto = presenter.getWifiInfo();
                        if (wifiInfoDto != null) {
                            bssid = wifiInfoDto.getBssid();
                        }
                        boolean is5G = DeviceUtils.is5GHzWifi(ValreRixAppManager.instance().application());
                        // On 5 GHz the current SSID goes to showUnsupported5GDialog instead of
                        // starting configuration. The password is not read in that case.
                        if (is5G) {
                            String ssid = NetWorkUtils.getSsid(ValreRixAppManager.instance().application());
                            presenter.showUnsupported5GDialog(ssid);
                        } else {
                            String ssid = ssidView.getText().toString();
                            String pwd = pwdInput.getText().toString();
                            // An empty SSID stops with a toast before the keyboard is hidden. An
                            // empty password is passed on unchanged.
                            if (TextUtils.isEmpty(ssid)) {
                                presenter.showToast("请选择要连接的Wifi");
                                return;
                            }
                            DeviceUtils.hideKeyboardFromView(ValreRixAppManager.instance().application(), ssidView);
                            DeviceUtils.hideKeyboardFromView(ValreRixAppManager.instance().application(), pwdInput);
                            presenter.onWifiConfigRequested(ssid, pwd, bssid);
                        }
                    }
                }
            }
        });

        // setFlags replaces every paint flag with the underline alone, so anti-aliasing must be
        // turned back on after it, not before.
        switchWifiView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        switchWifiView.getPaint().setAntiAlias(true);

        switchWifiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.chooseWifi();
            }
        });

        // Needs the presenter, so it relies on onAttach having run before onCreateView. A null 2.4
        // GHz SSID leaves the field as the layout set it.
        cachedSsid = presenter.get24GhzSsid();
        if (cachedSsid != null) {
            setSsid(cachedSsid);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Makes characters 2 to 5 of the password label transparent while they still take up space.
     * Labels shorter than 6 characters make setSpan throw.
     */
    public void styleLabel() {
        String tmpWifiName = pwdLabelView.getText().toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(tmpWifiName);

        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.TRANSPARENT);

        ssb.setSpan(fcs, 2, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE); 
        pwdLabelView.setText(ssb);
    }

    /**
     * Each SSID change first calls clearWifiInfo on the presenter, whose WifiInfoDto submit
     * prefers for the BSSID. Focus moves to the password only for a non-empty SSID, so null or ""
     * leaves focus where it is.
     */
    public void setSsid(String ssid) {
        presenter.clearWifiInfo();
        cachedSsid = ssid;
        ssidView.setText(ssid);
        if (!TextUtils.isEmpty(cachedSsid)) {
            pwdInput.requestFocus();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ConfigWifiView, or attaching fails with a RuntimeException.
        if (context instanceof ConfigWifiView) {
            presenter = (ConfigWifiView) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement SelroFenConfigWifiListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown, the SSID shown is replaced by the live connection's,
        // overwriting any name picked earlier.
        if (!hidden) {
            refreshSsid();
        }
    }

    
    public void refreshSsid() {
        String ssid = NetWorkUtils.getSsid(ValreRixAppManager.instance().application());
        setSsid(ssid);
    }

    @Override
    public void onDestroyView() {
        if (rootView != null) {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onNetworkStateChanged(boolean isWifiEnabled, boolean isWifiConnected, boolean is5G) {
        // isAdded guards against calls outside the attached period, when presenter is null.
        if (isAdded()) {
            // Each call ends with exactly one show or hide for each dialog. For example, Wi-Fi off
            // hides the 5 GHz dialog and shows the connect dialog, whatever is5G says.
            boolean showWifiClosedDialog = false;
            boolean show5GhzWarning = false;
            if (!isWifiEnabled || !isWifiConnected) {
                showWifiClosedDialog = true;
            } else if (is5G) {
                ConfigWifiView hsConfigWifiView = presenter;
                // On 5 GHz, while the presenter reports no 5 GHz support, the current SSID is
                // sent to showUnsupported5GDialog; otherwise hideUnsupported5GDialog is called.
                show5GhzWarning = !hsConfigWifiView.isSupport5G();
            }
            if (show5GhzWarning) {
                String ssid = NetWorkUtils.getSsid(ValreRixAppManager.instance().application());
                presenter.showUnsupported5GDialog(ssid);
            } else {
                presenter.hideUnsupported5GDialog();
            }
            if (showWifiClosedDialog) {
                presenter.showConnectWifiDialog();
            } else {
                presenter.hideConnectWifiDialog();
            }
        }
    }
}
