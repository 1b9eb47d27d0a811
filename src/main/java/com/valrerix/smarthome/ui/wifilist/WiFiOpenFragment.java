/*
 * Shows one button that asks the host activity, which must implement WifiListView, to open the
 * system Wi-Fi settings, and shows a toast when the host reports that this failed. The listener is
 * held only between onAttach and onDetach, and the factory's two arguments are copied into mParam1
 * and mParam2 in onCreate.
 */
package com.valrerix.smarthome.ui.wifilist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.wifi.list.WifiListView;
import com.valrerix.smarthome.R;

public class WiFiOpenFragment extends Fragment {

    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String mParam1;
    public String mParam2;

    public WifiListView listener;

    public WiFiOpenFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws at attach time if the host lacks WifiListView, so the click handler can call
        // listener without a type check.
        if (context instanceof WifiListView) {
            listener = (WifiListView) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement LoadingDialogListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Puts both strings in the arguments Bundle so they are still there after the fragment is
     * recreated.
     */
    public static WiFiOpenFragment newInstance(String param1, String param2) {
        WiFiOpenFragment fragment = new WiFiOpenFragment();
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
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.hy_fragment_wi_fi_open, container, false);
        final Button openWifiBtn = (Button) view.findViewById(R.id.open_wifi_btn);
        openWifiBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A false return means the settings screen could not be opened, and the user is
                // told to turn Wi-Fi on by hand.
                if (!listener.toWifiSettingsActivity()) {
                    listener.showToast("打开Wifi设置界面失败，请手动开启Wifi");
                }
            }
        });
        return view;
    }
}
