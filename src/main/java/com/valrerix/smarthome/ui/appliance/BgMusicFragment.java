/*
 * Shows a background-music control panel whose buttons only forward to panelListener: the select
 * button calls saveSettings, and every other button calls selectTab with a fixed index. The logo
 * runs a linear rotation animation while the fragment is visible. The rotation starts when the
 * view is created and when the fragment is shown again, and is cleared when it is hidden.
 */
package com.valrerix.smarthome.ui.appliance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valrerix.smarthome.R;

public class BgMusicFragment extends CtrlPanelFragment implements View.OnClickListener{

    @Override
    public void scheduleCheck() {
        // Returns early when no listener is attached, since the appliance info is read through the
        // listener.
        if (panelListener == null) {
            return;
        }

        int type = panelListener.getApplianceInfo().type;
    }

    public LinearLayout selectBtn;
    public ImageView powerBtn;
    public ImageView muteBtn;
    public ImageView returnBtn;
    public ImageView musicViewLogo;
    public ImageView soundMinusBtn;
    public ImageView nextUpBtn;
    public ImageView playPauseBtn;
    public ImageView nextDownBtn;
    public ImageView soundPlusBtn;//音乐加

    /**
     * Loaded once in onCreateView and shared by every start of the rotation.
     */
    public Animation rotateAnimation;

    /**
     * Stores both strings in the arguments bundle under "param1" and "param2".
     */
    public static BgMusicFragment newInstance(String param1, String param2) {
        BgMusicFragment fragment = new BgMusicFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.hy_fragment_bg_music, container, false);
        powerBtn = root.findViewById(R.id.power_btn);
        muteBtn = root.findViewById(R.id.mute_btn);
        returnBtn = root.findViewById(R.id.return_btn);

        musicViewLogo = root.findViewById(R.id.music_view_logo);
        soundMinusBtn = root.findViewById(R.id.sound_minux_btn);
        nextUpBtn = root.findViewById(R.id.next_up_btn);
        playPauseBtn = root.findViewById(R.id.play_pause_btn);
        nextDownBtn = root.findViewById(R.id.next_down_btn);
        soundPlusBtn = root.findViewById(R.id.sound_plus_btn);

        selectBtn = root.findViewById(R.id.select_btn);
        selectBtn.setOnClickListener(this);

        powerBtn.setOnClickListener(this);
        muteBtn.setOnClickListener(this);
        returnBtn.setOnClickListener(this);

        soundMinusBtn.setOnClickListener(this);
        nextUpBtn.setOnClickListener(this);
        playPauseBtn.setOnClickListener(this);
        nextDownBtn.setOnClickListener(this);
        soundPlusBtn.setOnClickListener(this);
        //旋转动画
        rotateAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.hy_appliance_music_round_rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the spin at a constant speed instead of easing in and out on
        // each cycle.
        rotateAnimation.setInterpolator(lin);

        scheduleCheck();
        startRotation();
        return root;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment restarts the check and the rotation; hiding it stops the animation.
        if (!hidden) {
            scheduleCheck();
            startRotation();
        } else {
            stopRotation();
        }
    }

    //开始旋转
    public void startRotation() {
        // Starts only when no animation is attached, so showing the fragment twice does not
        // restart a rotation already running.
        if (musicViewLogo.getAnimation() == null) {
            musicViewLogo.startAnimation(rotateAnimation);
        }
    }

    public void stopRotation() {
        // Clears the animation only when one is attached.
        if (musicViewLogo.getAnimation() != null) {
            musicViewLogo.clearAnimation();
        }
    }

    @Override
    public void onClick(View view) {
        // The index for each button is fixed by this mapping, not by layout order; for example,
        // the sound-plus button sends 4 and next-up sends 5.
        int id = view.getId();
        if (id == R.id.select_btn) {
            panelListener.saveSettings();
        } else if (id == R.id.power_btn) {
            panelListener.selectTab(0);
        } else if (id == R.id.mute_btn) {
            panelListener.selectTab(1);
        } else if (id == R.id.return_btn) {
            panelListener.selectTab(2);
        } else if (id == R.id.sound_minux_btn) {
            panelListener.selectTab(3);
        } else if (id == R.id.next_up_btn) {
            panelListener.selectTab(5);
        } else if (id == R.id.play_pause_btn) {
            panelListener.selectTab(6);
        } else if (id == R.id.next_down_btn) {
            panelListener.selectTab(7);
        } else if (id == R.id.sound_plus_btn) {
            panelListener.selectTab(4);
        }
    }
}
