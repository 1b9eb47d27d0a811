/*
 * Fan control panel that forwards its button taps to the panel listener inherited from
 * CtrlPanelFragment: the select view saves settings, and the power and three wind buttons select
 * tabs 0 to 3. newInstance packs two strings into the arguments, which onCreate copies into
 * inherited fields. scheduleCheck runs after the view is built and again each time the fragment is
 * shown.
 */
package com.valrerix.smarthome.ui.appliance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;

import app.appliance.inject.ApplianceSettingView;
import com.valrerix.smarthome.R;

public class FanFragment extends CtrlPanelFragment{

    public LinearLayout selectButton;
    public ImageView powerButton;
    public TextView  lowerWindButton;
    public TextView  normalWindButton;
    public TextView  highWindButton;

    public FanFragment() {

    }


    /**
     * Passes both strings through the arguments bundle, so they survive recreation by the
     * framework and reach onCreate.
     */
    public static FanFragment newInstance(String param1, String param2) {
        FanFragment fragment = new FanFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1Value = getArguments().getString("param1");
            param2Value = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view returned by the superclass is discarded; this fragment's own layout is inflated
        // without attaching, because the container adds it.
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        final View viewRoot = inflater.inflate(R.layout.hy_fragment_fan, container, false);
        powerButton = viewRoot.findViewById(R.id.power_btn);
        lowerWindButton = viewRoot.findViewById(R.id.lower_wind_btn);
        normalWindButton = viewRoot.findViewById(R.id.normal_wind_btn);
        highWindButton = viewRoot.findViewById(R.id.high_wind_btn);
        selectButton = viewRoot.findViewById(R.id.select_btn);
        // All five views share this fragment as their listener, so onClick tells them apart by
        // view id.
        selectButton.setOnClickListener(this);
        powerButton.setOnClickListener(this);
        lowerWindButton.setOnClickListener(this);
        normalWindButton.setOnClickListener(this);
        highWindButton.setOnClickListener(this);
        scheduleCheck();
        return viewRoot;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.select_btn) {
            panelListener.saveSettings();
        } else if (id == R.id.power_btn) {
            panelListener.selectTab(0);
        } else if (id == R.id.lower_wind_btn) {
            panelListener.selectTab(1);
        } else if (id == R.id.normal_wind_btn) {
            panelListener.selectTab(2);
        } else if (id == R.id.high_wind_btn) {
            panelListener.selectTab(3);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs the check again only when the fragment becomes visible, not when it is hidden.
        if (!hidden) {
            scheduleCheck();
        }
    }

    @Override
    public void scheduleCheck() {
        // With no listener attached there is no appliance to read, so the check returns at once;
        // otherwise the appliance comes from the listener.
        if (panelListener == null) {
            return;
        }
        ApplianceSettingView panel = panelListener;
        ApplianceInfoEntity applianceInfo = panel.getApplianceInfo();
        int type = applianceInfo.type;
    }
}
