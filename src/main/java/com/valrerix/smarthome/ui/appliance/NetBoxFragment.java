/*
 * Control-panel fragment with a remote-style layout: power, home and menu keys, four arrows with
 * OK, volume and mute, plus a select button. onCreateView looks up each view and registers the
 * fragment itself as the click listener on the buttons. onClick turns each button id into a panel
 * listener call: select saves settings, and the others select a tab by number. scheduleCheck runs
 * after the view is built and whenever the fragment is shown again.
 */
package com.valrerix.smarthome.ui.appliance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrerix.smarthome.R;

public class NetBoxFragment extends CtrlPanelFragment {
    public LinearLayout controlArea;
    public ConstraintLayout soundArea;
    public LinearLayout powerContainer;
    public ImageView powerButton;
    public LinearLayout homeContainer;
    public ImageView homeButton;
    public LinearLayout menuContainer;
    public ImageView menuButton;
    public LinearLayout directionArea1;
    public ImageView upArrowButton;
    public ConstraintLayout directionArea2;
    public ImageView leftArrowButton;
    public LinearLayout okContainer;
    public TextView okButton;
    public ImageView rightArrowButton;
    public LinearLayout directionArea3;
    public ImageView downArrowButton;
    public ConstraintLayout channelArea;
    public LinearLayout soundMinusContainer;
    public ImageView soundMinusButton;
    public LinearLayout muteContainer;
    public ImageView muteButton;
    public LinearLayout soundPlusContainer;
    public ImageView soundPlusButton;
    public LinearLayout selectButton;

    public NetBoxFragment() {
        // Required empty public constructor
    }


    /**
     * Stores the two strings as fragment arguments under the keys param1 and param2.
     */
    public static NetBoxFragment newInstance(String param1, String param2) {
        NetBoxFragment fragment = new NetBoxFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void scheduleCheck() {
        // Returns when no panel listener is set; otherwise it reads the appliance's type from the
        // listener.
        if (panelListener == null) return;
        int type = panelListener.getApplianceInfo().type;

    }

    /**
     * Power and the left arrow select tab 0. Home, menu, up, right, down, OK, both volume buttons
     * and mute all select tab 5. panelListener is used here without a null check, so clicks assume
     * the panel has already set it.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.select_btn) {
            panelListener.saveSettings();
        } else if (id == R.id.power_btn) {
            panelListener.selectTab(0);
        } else if (id == R.id.home_btn) {
            panelListener.selectTab(5);
        } else if (id == R.id.menu_btn) {
            panelListener.selectTab(5);
        } else if (id == R.id.left_arrow_btn) {
            panelListener.selectTab(0);
        } else if (id == R.id.up_arrow_btn) {
            panelListener.selectTab(5);
        } else if (id == R.id.right_arrow_btn) {
            panelListener.selectTab(5);
        } else if (id == R.id.down_arrow_btn) {
            panelListener.selectTab(5);
        } else if (id == R.id.ok_btn) {
            panelListener.selectTab(5);
        } else if (id == R.id.sound_minux_btn) {
            panelListener.selectTab(5);
        } else if (id == R.id.sound_plus_btn) {
            panelListener.selectTab(5);
        } else if (id == R.id.mute_btn) {
            panelListener.selectTab(5);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.hy_fragment_net_box, container, false);

        // The container layouts are looked up but get no listener. Only the inner buttons and the
        // select button route clicks to onClick.
        controlArea     = (LinearLayout) rootView.findViewById(R.id.ctrl_area_1_ll);
        soundArea       = (ConstraintLayout) rootView.findViewById(R.id.sound_area_ll);
        powerContainer  = (LinearLayout) rootView.findViewById(R.id.linearLayout7);
        powerButton     = (ImageView) rootView.findViewById(R.id.power_btn);
        homeContainer   = (LinearLayout) rootView.findViewById(R.id.linearLayout6);
        homeButton      = (ImageView) rootView.findViewById(R.id.home_btn);
        menuContainer   = (LinearLayout) rootView.findViewById(R.id.linearLayout10);
        menuButton      = (ImageView) rootView.findViewById(R.id.menu_btn);
        directionArea1  = (LinearLayout) rootView.findViewById(R.id.dir_area_1);
        upArrowButton   = (ImageView) rootView.findViewById(R.id.up_arrow_btn);
        directionArea2  = (ConstraintLayout) rootView.findViewById(R.id.dir_area_2);
        leftArrowButton = (ImageView) rootView.findViewById(R.id.left_arrow_btn);
        okContainer     = (LinearLayout) rootView.findViewById(R.id.ok_btn_ll);
        // The OK control is a TextView, unlike the ImageView arrows around it, so each cast must
        // match the layout's view type or a ClassCastException follows.
        okButton        = (TextView) rootView.findViewById(R.id.ok_btn);
        rightArrowButton= (ImageView) rootView.findViewById(R.id.right_arrow_btn);
        directionArea3  = (LinearLayout) rootView.findViewById(R.id.dir_area_3);
        downArrowButton = (ImageView) rootView.findViewById(R.id.down_arrow_btn);

        channelArea         = (ConstraintLayout) rootView.findViewById(R.id.channel_area_ll);
        soundMinusContainer = (LinearLayout) rootView.findViewById(R.id.linearLayout12);
        soundMinusButton    = (ImageView) rootView.findViewById(R.id.sound_minux_btn);
        muteContainer       = (LinearLayout) rootView.findViewById(R.id.linearLayout11);
        muteButton          = (ImageView) rootView.findViewById(R.id.mute_btn);
        soundPlusContainer  = (LinearLayout) rootView.findViewById(R.id.linearLayout13);
        soundPlusButton     = (ImageView) rootView.findViewById(R.id.sound_plus_btn);
        // The select control is a LinearLayout acting as a clickable container.
        selectButton        = (LinearLayout) rootView.findViewById(R.id.select_btn);

        // Every button shares this fragment as its listener, so onClick tells them apart by view
        // id.
        selectButton.setOnClickListener(this);
        powerButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);

        upArrowButton.setOnClickListener(this);
        leftArrowButton.setOnClickListener(this);
        downArrowButton.setOnClickListener(this);
        rightArrowButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        soundMinusButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        soundPlusButton.setOnClickListener(this);

        // Runs after all views and listeners exist, so the first check sees a built layout.
        scheduleCheck();

        return rootView;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-run the check each time the fragment is shown again after being hidden.
        if (hidden == false) {
            scheduleCheck();
        }
    }
}
