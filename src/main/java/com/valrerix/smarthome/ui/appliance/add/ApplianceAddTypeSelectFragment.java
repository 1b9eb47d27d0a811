package com.valrerix.smarthome.ui.appliance.add;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ApplianceAddTypeSelectFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ApplianceAddTypeSelectFragment extends Fragment {
    /**
     * Lets the user choose how to add an appliance. The host must implement OnTypeSelectListener.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String param1;
    public String param2;

    public LinearLayout remoteControlSelectLl;
    public TextView panelCtrlTypeTv;

    public OnTypeSelectListener listener;

    public ApplianceAddTypeSelectFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ApplianceAddTypeSelectFragment.
     */
    public static ApplianceAddTypeSelectFragment newInstance(String param1, String param2) {
        ApplianceAddTypeSelectFragment fragment = new ApplianceAddTypeSelectFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement OnTypeSelectListener throws an exception.
        // The message names a different interface than the one being checked.
        if (context instanceof OnTypeSelectListener) {
            listener = (OnTypeSelectListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement LoadingDialogListener");
        }
    }

    public void onButtonPressed(Uri uri) {
        // Guarded because listener is null once the fragment is detached.
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.hy_fragment_appliance_add_type_select, container, false);
        remoteControlSelectLl = view.findViewById(R.id.remote_control_select_ll);
        panelCtrlTypeTv = view.findViewById(R.id.panel_ctrl_type);
        remoteControlSelectLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not guarded against null. A click after onDetach would throw.
                listener.onRemoteControlSelected();
            }
        });

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnTypeSelectListener {
        /**
         * Host callbacks. onRemoteControlSelected runs when the remote-control row is tapped.
         * getSelectedType is declared for the host to supply.
         */
        void onFragmentInteraction(Uri uri);
        void onRemoteControlSelected();
        int getSelectedType();
    }
}
