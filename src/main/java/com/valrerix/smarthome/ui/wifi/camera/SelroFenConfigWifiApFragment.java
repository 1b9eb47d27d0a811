/*
 * Builds the screen that tells the user how to join the camera's own access point. When the host
 * activity provides QR code info, the SSID and password are derived from it. The copy button puts
 * the password on the clipboard, the connect button opens the system Wi-Fi settings, and the
 * submit button asks the host to stop scanning and hide its loading state. The host must implement
 * WifiConfigView because every button and refresh call goes through that listener. Each time the
 * fragment is shown again, the current phone SSID is re-read and stored after the host's Wi-Fi
 * info is cleared.
 */
package com.valrerix.smarthome.ui.wifi.camera;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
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
import com.valrerix.smarthome.model.dto.EZQrCodeInfo;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;
import com.valrerix.smarthome.utils.NetWorkUtils;

import app.wifi.view.WifiConfigView;

import com.valrerix.smarthome.R;

public class SelroFenConfigWifiApFragment extends Fragment implements SelroFenConfigWifiActivity.NetworkStateListener {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String param1;
    public String param2;
    public View rootView;
    public TextView accountLabel;
    public TextView ssidTv;
    public TextView passwordTv;
    public RelativeLayout copyBtnLayout;
    public RelativeLayout submitBtnLayout;
    public RelativeLayout connectBtnLayout;
    public KeyboardEditText passwordInput;
    /**
     * Host activity, set in onAttach and nulled in onDetach; click handlers, onCreateView and
     * setSsid use it without a null check, so they may only run while attached.
     */
    public WifiConfigView listener;
    /**
     * Last SSID read by refreshSsid; it is only stored here and is not shown on screen by this
     * class.
     */
    public String ssid;


    public LinearLayout wifiLayout;
    public TextView tvCodeInfo;
    public TextView hintTv;


    public SelroFenConfigWifiApFragment() {
        // Required empty public constructor
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with a RuntimeException when the host does not implement WifiConfigView, so
        // the rest of the fragment can call listener without casting.
        if (context instanceof WifiConfigView) {
            this.listener = (WifiConfigView) context;
            return;
        }
        throw new RuntimeException(context.toString() + " must implement SelroFenConfigWifiListener");
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without an arguments bundle, param1 and param2 stay null.
        if (getArguments() != null) {
            this.param1 = getArguments().getString(ARG_PARAM1);
            this.param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The view is inflated with attachToRoot false because the fragment manager adds it to the
        // container itself.
        this.rootView = layoutInflater.inflate(R.layout.hy_fragment_selrofen_config_wifi_ap, viewGroup, false);
        this.accountLabel = (TextView) this.rootView.findViewById(R.id.account_label);
        this.ssidTv = (TextView) this.rootView.findViewById(R.id.device_ssid_tv);
        this.passwordTv = (TextView) this.rootView.findViewById(R.id.device_password_tv);
        this.tvCodeInfo = (TextView) this.rootView.findViewById(R.id.tv_code_info);
        this.copyBtnLayout = (RelativeLayout) this.rootView.findViewById(R.id.copy_btn_rl);
        this.connectBtnLayout = (RelativeLayout) this.rootView.findViewById(R.id.connect_btn_rl);
        this.submitBtnLayout = (RelativeLayout) this.rootView.findViewById(R.id.submit_btn_rl);
        // pwdLabel is declared at the end of the class and is read by highlightPwdLabel.
        this.pwdLabel = (TextView) this.rootView.findViewById(R.id.pwd_label);
        this.copyBtnLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // Any exception here, including a null activity after detach, is caught and
                    // printed, so a failed copy shows no toast rather than crashing.
                    ClipboardManager clipboardManager = (ClipboardManager) SelroFenConfigWifiApFragment.this.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", passwordTv.getText()));
                    // The success toast appears only if the clipboard reports a primary clip after
                    // the set.
                    if (clipboardManager.hasPrimaryClip()) {
                        listener.showToast("复制成功!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.connectBtnLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opens the system Wi-Fi list so the user can join the device's access point by
                // hand.
                SelroFenConfigWifiApFragment.this.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });
        this.submitBtnLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                listener.stopScan();
                listener.hideLoading();
            }
        });
        // If the host has no QR info, the three text views keep their layout text.
        EZQrCodeInfo ezQrCodeInfo = this.listener.getQrCodeInfo();
        if (ezQrCodeInfo != null) {
            // SSID and password both get the "OBLATIX_" prefix; the SSID is built from qrCode and
            // the password from deviceName.
            this.ssidTv.setText("OBLATIX_" + ezQrCodeInfo.qrCode);
            this.passwordTv.setText("OBLATIX_" + ezQrCodeInfo.deviceName);
            // The same prefixed SSID fills the placeholder of ez_device_ssid_info through
            // String.format, so a qrCode of "A1" shows "OBLATIX_A1" in both places.
            this.tvCodeInfo.setText(String.format(getResources().getString(R.string.ez_device_ssid_info), "OBLATIX_" + ezQrCodeInfo.qrCode));
        }
        return this.rootView;
    }

    public void onDestroyView() {
        View view = this.rootView;
        if (view != null) {
            ViewParent parent = view.getParent();
            // The root view is detached from its parent before super so the kept rootView field is
            // not still held by the old container.
            if (parent != null) {
                ((ViewGroup) parent).removeView(this.rootView);
            }
        }
        super.onDestroyView();
    }

    public void onDetach() {
        super.onDetach();
        // Dropping the host reference means a detached fragment does not keep the activity alive.
        this.listener = null;
    }

    public void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        // A false value means the fragment has just become visible, so the SSID is re-read on
        // every reshow.
        if (!z) {
            refreshSsid();
        }
    }

    @Override
    public void onNetworkChanged(boolean connected, boolean isWifi, boolean is5G) {


    }

    /**
     * Builds an SelroFenConfigWifiAccountFragment, not this class, with the two string arguments.
     */
    public static SelroFenConfigWifiAccountFragment newInstance(String param1, String param2) {
        SelroFenConfigWifiAccountFragment selroFenConfigWifiFragment = new SelroFenConfigWifiAccountFragment();
        Bundle bundle = new Bundle();
        // The strings are stored under this class's ARG_PARAM1 and ARG_PARAM2 keys.
        bundle.putString(ARG_PARAM1, param1);
        bundle.putString(ARG_PARAM2, param2);
        selroFenConfigWifiFragment.setArguments(bundle);
        return selroFenConfigWifiFragment;
    }

    public void refreshSsid() {
        // The application context is used, so the SSID can be read without this fragment's
        // activity.
        setSsid(NetWorkUtils.getWifiSsid(ValreRixAppManager.instance().application()));
    }

    public void highlightPwdLabel() {
        // Colours characters 2 to 5, because the span end of 6 is exclusive, so the label text
        // must be at least 6 characters long or setSpan throws.
        String charSequence = this.pwdLabel.getText().toString();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(charSequence);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(0), 2, 6, 17);
        this.pwdLabel.setText(spannableStringBuilder);
    }

    public void setSsid(String str) {
        // Clears the host's stored Wi-Fi info before recording the new SSID; the listener must be
        // attached.
        this.listener.clearWifiInfo();
        this.ssid = str;
    }


    public TextView pwdLabel;
}
