/*
 * Remote control panel for a television appliance: each button forwards a fixed integer key code
 * to the host's panelListener. The select button asks the host to save settings instead of sending
 * a key. onCreateView binds the buttons and registers them all with the fragment's own onClick.
 * scheduleCheck reads the appliance from the listener, and it runs after the view is built and
 * again each time the fragment is shown.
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

import com.valrerix.smarthome.R;

public class TelevisionFragment extends CtrlPanelFragment implements View.OnClickListener {
    public ImageView powerBtn, soundPlusBtn, soundMinusBtn, muteBtn, upArrowBtn, leftArrowBtn, rightArrowBtn, downArrowBtn;
    public TextView okBtn;
    public ImageView mainBtn, menuBtn, returnBtn;
    public LinearLayout selectLayout, signalSourceLayout;



    /**
     * Stores both strings under the "param1" and "param2" argument keys; nothing in this class
     * reads them back.
     */
    public static TelevisionFragment newInstance(String param1, String param2) {
        TelevisionFragment fragment = new TelevisionFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns early when no host listener is attached yet, so it is harmless to call before
     * attachment.
     */
    @Override
    public void scheduleCheck() {
        if(panelListener == null)
            return;
        ApplianceInfoEntity applianceInfo = panelListener.getApplianceInfo();
        int type = applianceInfo.type;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.power_btn){
            panelListener.selectTab(0);
        } else if(id == R.id.mute_btn){
            panelListener.selectTab(1);
        } else if(id == R.id.sound_plus_btn){
            panelListener.selectTab(3);
        } else if(id == R.id.sound_minux_btn){
            panelListener.selectTab(2);
        } else if(id == R.id.left_arrow_btn){
            panelListener.selectTab(17);
        } else if(id == R.id.right_arrow_btn){
            panelListener.selectTab(20);
        } else if(id == R.id.up_arrow_btn){
            panelListener.selectTab(18);
        } else if(id == R.id.down_arrow_btn){
            panelListener.selectTab(21);
        } else if(id == R.id.ok_btn){
            panelListener.selectTab(19);
        } else if(id == R.id.menu_btn){
            panelListener.selectTab(6);
        } else if(id == R.id.main_btn){
            panelListener.selectTab(22);
        } else if(id == R.id.return_btn){
            panelListener.selectTab(23);
        } else if(id == R.id.select_btn){
            panelListener.saveSettings();
        } else if(id == R.id.signal_source_btn){
            panelListener.selectTab(22);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class view is discarded; only the television layout inflated next is returned.
        // It is inflated with attachToRoot false because the fragment manager adds it to the
        // container.
        super.onCreateView(inflater,container,savedInstanceState);
        View view = inflater.inflate(R.layout.hy_fragment_television, container, false);
        powerBtn = (ImageView) view.findViewById(R.id.power_btn);
        soundPlusBtn = (ImageView) view.findViewById(R.id.sound_plus_btn);
        soundMinusBtn = (ImageView) view.findViewById(R.id.sound_minux_btn);
        muteBtn = (ImageView) view.findViewById(R.id.mute_btn);
        upArrowBtn = (ImageView) view.findViewById(R.id.up_arrow_btn);
        leftArrowBtn = (ImageView) view.findViewById(R.id.left_arrow_btn);
        rightArrowBtn = (ImageView) view.findViewById(R.id.right_arrow_btn);
        downArrowBtn = (ImageView) view.findViewById(R.id.down_arrow_btn);
        okBtn = (TextView) view.findViewById(R.id.ok_btn);
        mainBtn = (ImageView) view.findViewById(R.id.main_btn);
        menuBtn = (ImageView) view.findViewById(R.id.menu_btn);
        returnBtn = (ImageView) view.findViewById(R.id.return_btn);
        selectLayout = (LinearLayout) view.findViewById(R.id.select_btn);
        signalSourceLayout = (LinearLayout) view.findViewById(R.id.signal_source_btn);

        // This anonymous listener is replaced further down when selectLayout is registered with
        // this fragment; clicks still reach saveSettings through the select branch of onClick.
        selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panelListener.saveSettings();
            }
        });

        powerBtn.setOnClickListener(this);
        muteBtn.setOnClickListener(this);
        mainBtn.setOnClickListener(this);
        menuBtn.setOnClickListener(this);
        returnBtn.setOnClickListener(this);
        soundPlusBtn.setOnClickListener(this);
        soundMinusBtn.setOnClickListener(this);
        leftArrowBtn.setOnClickListener(this);
        upArrowBtn.setOnClickListener(this);
        rightArrowBtn.setOnClickListener(this);
        downArrowBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        selectLayout.setOnClickListener(this);
        signalSourceLayout.setOnClickListener(this);
        scheduleCheck();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden)
            scheduleCheck();
    }

}
