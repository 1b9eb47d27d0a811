/*
 * Shows the failure step of Bluetooth network setup and offers a restart. onCreateView fills in
 * the status text, hides the label of the AP option and wires the restart button to the host's
 * retryConfigWifi. The host activity, which onAttach requires to implement
 * SelroFenConfigWifiListener, therefore decides what happens next. The listener is held only
 * between onAttach and onDetach.
 */
package com.valrerix.smarthome.ui.wifi.wifi_device;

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

import app.wifi.device.presenter.SelroFenConfigWifiListener;

import com.valrerix.smarthome.R;

/**
 * Failure screen shown after Bluetooth network setup fails; the restart button hands control back
 * to the host through SelroFenConfigWifiListener.
 */
public class BtDeviceConfigWifiFailFragment extends Fragment {

    /**
     * Bound in onAttach and set back to null in onDetach.
     */
    public SelroFenConfigWifiListener listener;

    // Fragment参数
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    // 通过newInstance初始化的参数
    public String mParam1;
    public String mParam2;

    public View rootView;
    public LinearLayout becauseLayout;
    public TextView deviceTipText;
    public TextView resetInstructionText;
    public ImageView deviceIcon;
    public RelativeLayout restartSucButton;
    public RelativeLayout jumpWifiButton;
    public TextView jumpWifiText;
    public TextView statusTipText;

    // 必须实现的空参构造器
    public BtDeviceConfigWifiFailFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws when the host does not implement SelroFenConfigWifiListener, so listener is
        // non-null from here until onDetach.
        if (!(context instanceof SelroFenConfigWifiListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement LoadingDialogListener");
        }
        // 绑定activity到listener
        listener = (SelroFenConfigWifiListener) context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was built through newInstance; otherwise both
        // params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.hy_fragment_gateway_config_wifi_fail, container, false);
        becauseLayout = (LinearLayout) rootView.findViewById(R.id.becase_ll);
        deviceTipText = (TextView) rootView.findViewById(R.id.device_tip);
        resetInstructionText = (TextView) rootView.findViewById(R.id.reset_instruction_tv);
        deviceIcon = (ImageView) rootView.findViewById(R.id.device_icon);
        restartSucButton = (RelativeLayout) rootView.findViewById(R.id.restart_suc_btn);
        jumpWifiButton = (RelativeLayout) rootView.findViewById(R.id.jump_wifi_btn);
        jumpWifiText = (TextView) rootView.findViewById(R.id.jump_wifi_tv);
        statusTipText = (TextView) rootView.findViewById(R.id.status_tip_tv);
        // The status and AP texts are set here in code instead of being taken from the inflated
        // layout.
        statusTipText.setText("蓝牙配网网络失败");
        jumpWifiText.setText("AP配网");
        // Only the AP label is hidden; jumpWifiButton itself gets no click listener in this
        // fragment.
        jumpWifiText.setVisibility(View.GONE);
        restartSucButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarting is left entirely to the host through retryConfigWifi; this fragment
                // keeps no retry state of its own.
                listener.retryConfigWifi();
            }
        });
        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override//  显示隐藏时调用
    public void onHiddenChanged(boolean hidden) {
        // Only forwards to the superclass, so showing or hiding this screen starts or stops
        // nothing.
        super.onHiddenChanged(hidden);
    }

    /**
     * Stores both strings in the arguments Bundle so onCreate can read them again when the
     * framework recreates the fragment.
     */
    public static BtDeviceConfigWifiFailFragment newInstance(String param1, String param2) {
        BtDeviceConfigWifiFailFragment fragment = new BtDeviceConfigWifiFailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
}
