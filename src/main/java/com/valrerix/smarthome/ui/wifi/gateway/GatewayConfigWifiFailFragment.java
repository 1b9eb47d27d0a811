/*
 * Shows the screen for a failed gateway Wi-Fi setup. onCreateView checks the model in mParam1 with
 * GatewayUtil.isSh01To03Model. A match keeps the button that switches to Bluetooth setup and uses
 * one reset instruction; otherwise that button is hidden and another instruction is used. The
 * restart button calls showEmpty on the host and the switch button calls onGatewayDeleted, so the
 * host must implement GatewayConfigWifiView.
 */
package com.valrerix.smarthome.ui.wifi.gateway;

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

import com.valrerix.smarthome.utils.other.GatewayUtil;

import com.valrerix.smarthome.R;

import app.gateway.presenter.GatewayConfigWifiView;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link GatewayConfigWifiFailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */


public class GatewayConfigWifiFailFragment extends Fragment {
    // the fragment initialization parameters
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String mParam1;
    public String mParam2;
    /**
     * Set in onAttach and set to null in onDetach; both click handlers rely on it being set while
     * the view is shown.
     */
    public GatewayConfigWifiView mListener;
    public View rootView;
    public LinearLayout becaseLayout;
    public TextView deviceTipTv;
    public TextView resetInstructionTv;
    public ImageView deviceIcon;
    public RelativeLayout restartSucLayout,jumpWifiLayout;
    public  TextView jumpWifiTv,statusTipTv;

    public GatewayConfigWifiFailFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment GatewayConfigWifiFailFragment.
     */
    public static GatewayConfigWifiFailFragment newInstance(String param1, String param2) {
        // param1 carries the device model that onCreateView tests. It is kept in the arguments
        // Bundle so it survives fragment recreation.
        GatewayConfigWifiFailFragment fragment = new GatewayConfigWifiFailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fails with a RuntimeException when the host does not implement GatewayConfigWifiView.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof GatewayConfigWifiView) {
            mListener = (GatewayConfigWifiView) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement LoadingDialogListener");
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
        rootView = inflater.inflate(R.layout.hy_fragment_gateway_config_wifi_fail, container, false);
        becaseLayout = rootView.findViewById(R.id.becase_ll);
        deviceTipTv = rootView.findViewById(R.id.device_tip);
        resetInstructionTv = rootView.findViewById(R.id.reset_instruction_tv);
        deviceIcon = rootView.findViewById(R.id.device_icon);
        restartSucLayout = rootView.findViewById(R.id.restart_suc_btn);
        jumpWifiLayout=rootView.findViewById(R.id.jump_wifi_btn);
        jumpWifiTv=rootView.findViewById(R.id.jump_wifi_tv);
        statusTipTv=rootView.findViewById(R.id.status_tip_tv);

        // The model picks the recovery path on offer; the status tip set after the branch is the
        // same for both.
        if (GatewayUtil.isSh01To03Model(mParam1)){//配网失败，蓝牙配网
            jumpWifiTv.setText("蓝牙配网");
            resetInstructionTv.setText(getString(R.string.hy_wifi_config_error_tip2));
        }else {//配网失败，ap配网
            // GONE removes the switch button from layout and from touch, so the listener set below
            // can fire only for models that passed the check.
            jumpWifiLayout.setVisibility(View.GONE);
            resetInstructionTv.setText(getString(R.string.hy_wifi_config_error_tip3));
        }
        statusTipTv.setText("AP配网网络失败");

        restartSucLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.showEmpty();
            }
        });
        //配置其他网络
        jumpWifiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onGatewayDeleted();
            }
        });
        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Unlike the connecting screen, nothing is paused or resumed here on hide or show.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
