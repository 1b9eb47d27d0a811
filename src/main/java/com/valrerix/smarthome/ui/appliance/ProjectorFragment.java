/*
 * Projector control panel hosted in a CtrlPanelFragment. It inflates three buttons and forwards
 * their taps to the shared panelListener, either to save settings or to switch between tabs 0 and
 * 1. scheduleCheck runs when the view is created and again each time the fragment is shown. It
 * does nothing while no listener is attached.
 */
package com.valrerix.smarthome.ui.appliance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrerix.smarthome.R;

public class ProjectorFragment extends CtrlPanelFragment {
    public LinearLayout selectButton;
    public ImageView powerButton;
    public TextView okButton;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ProjectorFragment.
     */
    public static ProjectorFragment newInstance(String param1, String param2) {
        // Stores both strings in the argument bundle under the keys param1 and param2.
        ProjectorFragment fragment = new ProjectorFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void scheduleCheck() {
        // The view can be created before a listener is attached, so the check returns early
        // instead of reading appliance info.
        if (panelListener == null) {
            return;
        }
        int type = panelListener.getApplianceInfo().type;

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The select button saves settings, the power button selects tab 0 and the OK button
        // selects tab 1.
        if (id == R.id.select_btn) {
            panelListener.saveSettings();
        } else if (id == R.id.power_btn) {
            panelListener.selectTab(0);
        } else if (id == R.id.ok_btn) {
            panelListener.selectTab(1);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.hy_fragment_projector, container, false);
        powerButton = rootView.findViewById(R.id.power_btn);
        okButton = rootView.findViewById(R.id.ok_btn);
        selectButton = rootView.findViewById(R.id.select_btn);
        selectButton.setOnClickListener(this);
        powerButton.setOnClickListener(this);
        okButton.setOnClickListener(this);


        // Runs the check once the listeners are wired, before the view is returned.
        scheduleCheck();
        return rootView;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Repeats the check only when the fragment becomes visible, not when it is hidden.
        if (!hidden) {
            scheduleCheck();
        }
    }


}
