/*
 * Builds a DVD remote panel and forwards each button press to the panel listener inherited from
 * CtrlPanelFragment. newInstance stores two string arguments, and onCreate copies them into
 * inherited fields. onCreateView inflates the layout, binds the views and registers this fragment
 * as the click listener for sixteen buttons. onClick turns a press into a fixed index passed to
 * selectTab, except the select button, which calls saveSettings instead. scheduleCheck runs after
 * the view is built and again whenever the fragment is shown after being hidden, and it returns
 * early while no panel listener is set.
 */
package com.valrerix.smarthome.ui.appliance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrerix.smarthome.R;

/**
 * DVD 视图
 * Use the {@link DVDFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DVDFragment extends CtrlPanelFragment {
    
    public ConstraintLayout ctrlArea1Layout;
    public ConstraintLayout soundAreaLayout;
    public ImageView powerButton;
    public ImageView muteButton;
    public FrameLayout dirPanelAreaLayout;
    public LinearLayout dirArea1Layout;
    public ImageView upArrowButton;
    public ConstraintLayout dirArea2Layout;
    public ImageView leftArrowButton;
    public LinearLayout okButtonLayout;
    public TextView okButton;
    public ImageView rightArrowButton;
    public LinearLayout dirArea3Layout;
    public ImageView downArrowButton;
    public ConstraintLayout channelAreaLayout;
    public ImageView menuButton;
    public ImageView returnButton;
    public ConstraintLayout bottomBar;
    public ImageView soundMinusButton;
    public ImageView nextLeftButton;
    public ImageView playPauseButton;
    public ImageView nextRightButton;
    public ImageView soundPlusButton;
    public ConstraintLayout ctrlArea3Layout;
    public LinearLayout selectButton;
    public LinearLayout soundChannelButton;

    /**
     * The two strings go into the arguments bundle under "param1" and "param2". That bundle is
     * kept across fragment recreation, and onCreate reads it back.
     */
    public static DVDFragment newInstance(String param1, String param2) {
        DVDFragment fragment = new DVDFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void scheduleCheck() {
        if (panelListener == null) return;
        int type = panelListener.getApplianceInfo().type;
    }

    @Override
    public void onClick(View v) {
        // Each button id maps to one fixed index; for example, the up arrow sends 5 and the down
        // arrow sends 8. Ids without a branch are ignored, so a new button needs a branch and
        // index here plus a listener in onCreateView.
        int id = v.getId();
        if (id == R.id.select_btn) {
            // The select button saves settings instead of selecting an index, while the sound
            // channel button sends 14, the highest index used here.
            panelListener.saveSettings();
        } else if (id == R.id.sound_channel_btn) {
            panelListener.selectTab(14);
        } else if (id == R.id.power_btn) {
            panelListener.selectTab(0);
        } else if (id == R.id.menu_btn) {
            panelListener.selectTab(1);
        } else if (id == R.id.mute_btn) {
            panelListener.selectTab(2);
        } else if (id == R.id.return_btn) {
            panelListener.selectTab(3);
        } else if (id == R.id.up_arrow_btn) {
            panelListener.selectTab(5);
        } else if (id == R.id.left_arrow_btn) {
            panelListener.selectTab(4);
        } else if (id == R.id.right_arrow_btn) {
            panelListener.selectTab(7);
        } else if (id == R.id.down_arrow_btn) {
            panelListener.selectTab(8);
        } else if (id == R.id.ok_btn) {
            panelListener.selectTab(6);
        } else if (id == R.id.sound_minux_btn) {
            panelListener.selectTab(9);
        } else if (id == R.id.next_left_btn) {
            panelListener.selectTab(11);
        } else if (id == R.id.play_pause_btn) {
            panelListener.selectTab(12);
        } else if (id == R.id.next_right_btn) {
            panelListener.selectTab(13);
        } else if (id == R.id.sound_plus_btn) {
            panelListener.selectTab(10);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was built through newInstance; otherwise the
        // inherited fields are left unchanged.
        if (getArguments() != null) {
            param1Value = getArguments().getString("param1");
            param2Value = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view returned by the superclass is not used; this fragment returns its own inflated
        // layout.
        super.onCreateView(inflater,container,savedInstanceState);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.hy_fragment_dvd, container, false);

        // The layout containers are looked up and kept in fields but get no listeners; only the
        // buttons registered below reach onClick.
        ctrlArea1Layout = view.findViewById(R.id.ctrl_area_1_ll);
        soundAreaLayout = view.findViewById(R.id.sound_area_ll);
        powerButton = view.findViewById(R.id.power_btn);
        muteButton = view.findViewById(R.id.mute_btn);
        dirPanelAreaLayout = view.findViewById(R.id.dir_panel_area_ll);
        dirArea1Layout = view.findViewById(R.id.dir_area_1);
        upArrowButton = view.findViewById(R.id.up_arrow_btn);
        dirArea2Layout = view.findViewById(R.id.dir_area_2);
        leftArrowButton = view.findViewById(R.id.left_arrow_btn);
        okButtonLayout = view.findViewById(R.id.ok_btn_ll);
        okButton = view.findViewById(R.id.ok_btn);
        rightArrowButton = view.findViewById(R.id.right_arrow_btn);
        dirArea3Layout = view.findViewById(R.id.dir_area_3);
        downArrowButton = view.findViewById(R.id.down_arrow_btn);
        channelAreaLayout = view.findViewById(R.id.channel_area_ll);
        menuButton = view.findViewById(R.id.menu_btn);
        returnButton = view.findViewById(R.id.return_btn);
        bottomBar = view.findViewById(R.id.bottom_bar);
        soundMinusButton = view.findViewById(R.id.sound_minux_btn);
        nextLeftButton = view.findViewById(R.id.next_left_btn);
        playPauseButton = view.findViewById(R.id.play_pause_btn);
        nextRightButton = view.findViewById(R.id.next_right_btn);
        soundPlusButton = view.findViewById(R.id.sound_plus_btn);
        ctrlArea3Layout = view.findViewById(R.id.ctrl_area_3_ll);
        selectButton = view.findViewById(R.id.select_btn);
        soundChannelButton = view.findViewById(R.id.sound_channel_btn);

        // All sixteen buttons share this fragment as their listener, so dispatch happens by view
        // id in onClick.
        selectButton.setOnClickListener(this);
        soundChannelButton.setOnClickListener(this);
        powerButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        returnButton.setOnClickListener(this);

        leftArrowButton.setOnClickListener(this);
        upArrowButton.setOnClickListener(this);
        rightArrowButton.setOnClickListener(this);
        downArrowButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        soundMinusButton.setOnClickListener(this);
        nextLeftButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        nextRightButton.setOnClickListener(this);
        soundPlusButton.setOnClickListener(this);


        // Runs the check once all views exist, before the view is handed back.
        scheduleCheck();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible triggers the check again; hiding does nothing extra.
        if (hidden == false) {
            scheduleCheck();
        }
    }
}
