/*
 * Shows the failure screen of the plug's Wi-Fi setup. It inflates a fixed layout, looks up its
 * views, and passes the single button press back to the hosting activity, which must implement
 * ConfigWifiListener. onAttach captures the host as the listener and onDetach clears it, so the
 * click handler depends on the fragment being attached. The two string arguments are copied from
 * the bundle in onCreate, but nothing else in this class reads them.
 */
package com.valrerix.smarthome.ui.wifi.aircondplug;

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
import app.peltezo.presenter.ConfigWifiListener;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PelteZoPlugConfigWifiFailFragment#newInstance} factory method to
 * create an instance of this fragment.
 *
 */
public class PelteZoPlugConfigWifiFailFragment extends Fragment {
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String mParam1;
    public String mParam2;

    /**
     * The host activity, set in onAttach and nulled in onDetach; it is valid only between those
     * two callbacks.
     */
    public ConfigWifiListener mListener;
    public View rootView;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PelteZoPlugConfigWifiFailFragment.
     */
    public static PelteZoPlugConfigWifiFailFragment newInstance(String param1, String param2) {
        // Arguments go into a Bundle rather than constructor fields so that they survive when the
        // system recreates the fragment through the empty constructor.
        PelteZoPlugConfigWifiFailFragment fragment = new PelteZoPlugConfigWifiFailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    public PelteZoPlugConfigWifiFailFragment() {
        // Required empty public constructor
    }

    /**
     * Fails fast with a RuntimeException when the host does not implement ConfigWifiListener, so
     * mListener is never left null while the fragment is attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof ConfigWifiListener){
            mListener = (ConfigWifiListener) context;
        }else{
            throw new RuntimeException(context.toString() + " must implement LoadingDialogListener");
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the bare constructor instead of
        // newInstance; both parameters then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.hy_fragment_air_cond_plug_config_wifi_fail, container, false);
        // The view references are rebuilt on every onCreateView, so they point at the most
        // recently inflated layout.
        becaseLayout = (LinearLayout) rootView.findViewById(R.id.becase_ll);
        deviceTipTv = (TextView) rootView.findViewById(R.id.device_tip);
        resetInstructionTv = (TextView) rootView.findViewById(R.id.reset_instruction_tv);
        deviceIcon = (ImageView) rootView.findViewById(R.id.device_icon);
        restartSucBtn = (TextView) rootView.findViewById(R.id.restart_suc_btn);
        // Pressing the button only asks the host to show its search state; the host decides what
        // happens next.
        restartSucBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.showSearchState();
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
     * Calls the superclass only; hiding or showing this fragment does not refresh any of its
     * views.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    public LinearLayout becaseLayout;
    public TextView deviceTipTv;
    public TextView resetInstructionTv;
    public ImageView deviceIcon;
    public TextView restartSucBtn;

}
