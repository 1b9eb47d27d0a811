/*
 * Shows the failed Wi-Fi setup screen for the valve, with one button that sends the host back to
 * its account step. onAttach keeps the host as a ConfigWifiView, the button calls showAccount on
 * it, and onDetach drops it. newInstance stores two strings in the argument bundle, and onCreate
 * reads them back into param1 and param2.
 */
package com.valrerix.smarthome.ui.wifi.hydrovalve;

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
import app.wifi.hydrovalve.presenter.ConfigWifiView;

public class HydrovalveConfigWifiFailFragment extends Fragment {

    public static final String PARAM1_KEY = "param1";
    public static final String PARAM2_KEY = "param2";


    public LinearLayout becaseLayout;
    public TextView deviceTip;
    public TextView resetInstructionText;
    public ImageView deviceIcon;
    public RelativeLayout restartSuccessButton;

    public String param1;
    public String param2;

    public ConfigWifiView listener;

    /**
     * The framework rebuilds fragments through this no-argument constructor, so any input has to
     * travel in the argument bundle, not in constructor parameters.
     */
    public HydrovalveConfigWifiFailFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that is not a ConfigWifiView fails at once, so the button always has
        // a target while the fragment is attached.
        if (context instanceof ConfigWifiView) {
            listener = (ConfigWifiView) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement LoadingDialogListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was made through newInstance; with the bare
        // constructor both params stay null.
        if (getArguments() != null) {
            param1 = getArguments().getString(PARAM1_KEY);
            param2 = getArguments().getString(PARAM2_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.hy_fragment_hydrovalve_config_wifi_fail, container, false);
        becaseLayout = view.findViewById(R.id.becase_ll);
        deviceTip = view.findViewById(R.id.device_tip);
        resetInstructionText = view.findViewById(R.id.reset_instruction_tv);
        deviceIcon = view.findViewById(R.id.device_icon);
        restartSuccessButton = view.findViewById(R.id.restart_suc_btn_rl);
        restartSuccessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read when the click happens, not when the handler is
                // built, so it sees whatever host is attached at that moment.
                listener.showAccount();
            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding the activity after it has left
        // it.
        listener = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    /**
     * The two strings go into the arguments rather than fields, so they survive the fragment being
     * recreated and are restored in onCreate.
     */
    public static HydrovalveConfigWifiFailFragment newInstance(String param1, String param2) {
        HydrovalveConfigWifiFailFragment fragment = new HydrovalveConfigWifiFailFragment();
        Bundle args = new Bundle();
        args.putString(PARAM1_KEY, param1);
        args.putString(PARAM2_KEY, param2);
        fragment.setArguments(args);
        return fragment;
    }
}
