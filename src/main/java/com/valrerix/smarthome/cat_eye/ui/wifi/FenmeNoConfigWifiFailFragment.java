/*
 * Builds the WiFi-setup failure screen from its layout and keeps references to its tip,
 * instruction, icon and restart-button views. Tapping the restart button calls the host's
 * refresh(). The host reference lives from onAttach to onDetach, and the click handler reads it at
 * tap time.
 */
package com.valrerix.smarthome.cat_eye.ui.wifi;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valrerix.smarthome.R;
import app.fenmeno.view.FenmeNoView;

/**
 * Shown when WiFi setup fails; its button asks the host to retry through FenmeNoView.refresh().
 */
public class FenmeNoConfigWifiFailFragment extends Fragment {

    /**
     * Bundle keys that newInstance writes and onCreate reads; keeping both sides on the same
     * constants keeps them in step.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String param1;
    public String param2;

    public View rootView;

    public LinearLayout becaseLayout;
    public TextView deviceTip;
    public TextView resetInstructionTv;
    public ImageView deviceIcon;
    public TextView restartSucBtn;

    public FenmeNoView listener;

    public FenmeNoConfigWifiFailFragment() {
        // Required empty public constructor
    }

    /**
     * The strings go through setArguments so they are restored when the framework recreates the
     * fragment with the empty constructor.
     */
    public static FenmeNoConfigWifiFailFragment newInstance(String param1, String param2) {
        FenmeNoConfigWifiFailFragment fragment = new FenmeNoConfigWifiFailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getArguments() is null when the fragment was built without newInstance; param1 and
        // param2 then stay null.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.hy_cat_eye_fragment_plug_config_wifi_fail,
                container, false);

        becaseLayout = rootView.findViewById(R.id.becase_ll);
        deviceTip = rootView.findViewById(R.id.device_tip);
        resetInstructionTv = rootView.findViewById(R.id.reset_instruction_tv);
        deviceIcon = rootView.findViewById(R.id.device_icon);
        restartSucBtn = rootView.findViewById(R.id.restart_suc_btn);

        // The listener is read when the tap happens, not when the view is created, so it uses
        // whichever host is attached at that moment.
        restartSucBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.refresh();
            }
        });

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only defers to the framework; hiding or showing this fragment changes no state here.
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement FenmeNoView; any other context stops attachment with a
        // RuntimeException.
        if (context instanceof FenmeNoView) {
            listener = (FenmeNoView)context;
        } else {
            throw new RuntimeException(context.toString() + " must implement LoadingDialogListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the host so a detached fragment does not hold on to the activity.
        listener = null;
    }
}
