/*
 * Shows the failure screen for Bluetooth gateway network configuration and passes the user's
 * choice to the host activity. onCreateView inflates the layout and fills in the status text, the
 * reset instruction and the label of the AP configuration button. The two buttons then call the
 * host's BTGatewayConfigWifiView, which onAttach takes from the context, to switch to the AP flow
 * or to start again. The fragment holds no countdown or animation; it only shows text and forwards
 * clicks.
 */
package com.valrerix.smarthome.ui.wifi.gateway.bluetooth;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valrerix.smarthome.R;
import lib.smarthome.core.ui.wifi.gateway.bluetooth.BTGatewayConfigWifiView;

/**
 * 配网失败窗口
 */
public class BTGatewayConfigWifiFailFragment extends Fragment {

    /**
     * Bundle keys shared by newInstance and onCreate; a change to one must be made to the other.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String param1;
    public String param2;

    public BTGatewayConfigWifiView listener;
    public View rootView;
    public TextView deviceTipView;
    public TextView resetInstructionView;
    public ImageView deviceIconView;
    public RelativeLayout restartSuccessButton;
    public RelativeLayout jumpWifiButton;
    public TextView jumpWifiTextView;
    public TextView statusTipView;
    public LinearLayout becauseLayout;

    public BTGatewayConfigWifiFailFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments travel in a Bundle, which the framework keeps and hands back to onCreate if it
     * recreates the fragment.
     */
    public static BTGatewayConfigWifiFailFragment newInstance(String param1, String param2) {
        BTGatewayConfigWifiFailFragment fragment = new BTGatewayConfigWifiFailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both params stay null; nothing else here depends on them.
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.hy_fragment_gateway_config_wifi_fail, container, false);
        becauseLayout = (LinearLayout) rootView.findViewById(R.id.becase_ll);
        deviceTipView = (TextView) rootView.findViewById(R.id.device_tip);
        resetInstructionView = (TextView) rootView.findViewById(R.id.reset_instruction_tv);
        deviceIconView = (ImageView) rootView.findViewById(R.id.device_icon);
        restartSuccessButton = (RelativeLayout) rootView.findViewById(R.id.restart_suc_btn);
        // The instruction text comes from a string resource, while the status and button labels
        // below are set as literals, so only this text follows resource overrides.
        resetInstructionView.setText(getString(R.string.hy_wifi_config_error_tip1));

        jumpWifiButton = (RelativeLayout) rootView.findViewById(R.id.jump_wifi_btn);
        jumpWifiTextView = (TextView) rootView.findViewById(R.id.jump_wifi_tv);

        statusTipView = (TextView) rootView.findViewById(R.id.status_tip_tv);
        statusTipView.setText("蓝牙配网网络失败");

        jumpWifiTextView.setText("AP配网");

        // The AP button hands control back to the host through onSwitchToWifiConfig.
        jumpWifiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSwitchToWifiConfig();
            }
        });

        // The restart button asks the host to start the configuration again.
        restartSuccessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfigButtonClicked();
            }
        });

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement BTGatewayConfigWifiView, or onAttach throws a RuntimeException.
        if (context instanceof BTGatewayConfigWifiView) {
            listener = (BTGatewayConfigWifiView) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement LoadingDialogListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener on detach keeps the fragment from holding the activity after it
        // leaves. The click handlers do not check for null, so they rely on clicks arriving only
        // while attached.
        listener = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Unlike the connect screen, hiding or showing this screen needs no extra work, since it
        // runs nothing in the background.
        super.onHiddenChanged(hidden);
    }
}
