/*
 * Renders a set-top box remote control and turns each key press into a call on the panel listener
 * inherited from CtrlPanelFragment. onCreateView inflates the layout, caches its views in public
 * fields and registers this fragment as the click listener of every key. onClick then maps the
 * view id to a selectTab index, or to saveSettings for the select key. scheduleCheck runs at the
 * end of onCreateView and again whenever the fragment is shown after being hidden, and it does
 * nothing until a panel listener exists.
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

public class SetTopBoxFragment extends CtrlPanelFragment {

    /**
     * Builds the fragment with two strings stored in its arguments bundle under the keys "param1"
     * and "param2". Using the arguments bundle rather than fields lets the framework keep the
     * values when it recreates the fragment.
     */
    public static SetTopBoxFragment newInstance(String param1, String param2) {
        SetTopBoxFragment fragment = new SetTopBoxFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each view field is assigned in onCreateView and stays null until then. Only the keys among
     * them get this fragment as click listener; the layout fields just hold references.
     */
    public ConstraintLayout ctrlArea1Layout; // 电源,静音,方向区
    public LinearLayout soundAreaLayout; // 电源音量区
    public ImageView powerButton; // 电源
    public ImageView soundPlusButton; // 音量加
    public ImageView soundMinusButton; // 音量减
    public FrameLayout dirPanelAreaLayout; // 方向区
    public LinearLayout dirArea1Layout; // 方向区1
    public ImageView upArrowButton; // 上
    public ConstraintLayout dirArea2Layout; // 方向区2
    public ImageView leftArrowButton; // 左
    /**
     * The ok key's click is taken on okButton inside this layout, not on the layout itself.
     */
    public LinearLayout okButtonLayout;
    public TextView okButton; // ok
    public ImageView rightArrowButton; // 右
    public LinearLayout dirArea3Layout; // 方向区3
    public ImageView downArrowButton; // 下
    public LinearLayout channelAreaLayout; // 频道菜单区
    public ImageView muteButton; // 静音
    public ImageView nextUpButton; // 上一个频道
    public ImageView nextDownButton; // 下一个频道
    public ConstraintLayout ctrlArea2Layout; // 数字按键区
    public ConstraintLayout numRow1Layout; // 数字按键行1
    public TextView num1Button;
    public TextView num2Button;
    public TextView num3Button;
    public ConstraintLayout numRow2Layout; // 数字按键行2
    public TextView num4Button;
    public TextView num5Button;
    public TextView num6Button;
    public ConstraintLayout numRow3Layout; // 数字按键行3
    public TextView num7Button;
    public TextView num8Button;

    public TextView num9Button;
    public ConstraintLayout numRow4Layout; // 数字按键行4
    public TextView menuButton; // 菜单

    public TextView num0Button; // 0
    public TextView returnButton; // 返回
    public ConstraintLayout ctrlArea3Layout; // 确认区

    /**
     * The select, signal source and sound channel keys are whole LinearLayout areas, so a tap
     * anywhere in the area counts as the key.
     */
    public LinearLayout selectButton; // 确认
    public LinearLayout signalSourceButton; // 信号源
    public LinearLayout soundChannelButton; // 声音通道


    /**
     * Re-runs the check each time the fragment goes from hidden to shown; hiding does nothing
     * beyond the superclass call.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            this.scheduleCheck();
        }
    }


    @Override
    public void scheduleCheck(){
        // Returns quietly while no panel listener is attached, since reading the appliance info
        // needs one. Both onCreateView and onHiddenChanged call this method, so it must tolerate
        // that state.
        if(this.panelListener == null){
            return;
        }

        // 判断这个设备什么类型的
        int type = this.panelListener.getApplianceInfo().type;
    }

    /**
     * Maps each key to a selectTab index on the panel listener, its index in the box's key list:
     * menu is 6, and left, up, ok, right and down are 17 to 21. Digits 0 to 9 map to 7 to 16 in
     * order. Only the select key calls saveSettings instead of selectTab. A null panel listener
     * throws here, unlike in scheduleCheck.
     */
    @Override
    public void onClick(View v) {

        // A view whose id matches none of the branches falls through with no action.
        int id = v.getId();
        // Power, mute, volume down, volume up, channel up and channel down take indices 0 to 5 in
        // that order. Return, signal source and sound channel take 22 to 24.
        if(id == R.id.power_btn){
            // 电源
            this.panelListener.selectTab(0);
        }else if(id == R.id.mute_btn){
            // 静音
            this.panelListener.selectTab(1);
        }else if(id == R.id.num0_btn){
            // 数字0
            this.panelListener.selectTab(7);
        }else if(id == R.id.num1_btn){
            // 数字1
            this.panelListener.selectTab(8);
        }else if(id == R.id.num2_btn){
            // 数字2
            this.panelListener.selectTab(9);
        }else if(id == R.id.num3_btn){
            // 数字3
            this.panelListener.selectTab(10);
        }else if(id == R.id.num4_btn){
            // 数字4
            this.panelListener.selectTab(11);
        }else if(id == R.id.num5_btn){
            // 数字5
            this.panelListener.selectTab(12);
        }else if(id == R.id.num6_btn){
            // 数字6
            this.panelListener.selectTab(13);
        }else if(id == R.id.num7_btn){
            // 数字7
            this.panelListener.selectTab(14);
        }else if(id == R.id.num8_btn){
            // 数字8
            this.panelListener.selectTab(15);
        }else if(id == R.id.num9_btn){
            // 数字9
            this.panelListener.selectTab(16);
        }else if(id == R.id.sound_plus_btn){
            // 声音增加
            this.panelListener.selectTab(3);
        }else if(id == R.id.sound_minux_btn){
            // 声音减
            this.panelListener.selectTab(2);
        }else if(id == R.id.next_up_btn){
            // 上一个频道
            this.panelListener.selectTab(4);
        }else if(id == R.id.next_down_btn){
            // 下一个频道
            this.panelListener.selectTab(5);
        }else if(id == R.id.left_arrow_btn){
            // 左
            this.panelListener.selectTab(17);
        }else if(id == R.id.up_arrow_btn){
            // 上
            this.panelListener.selectTab(18);
        }else if(id == R.id.right_arrow_btn){
            // 右
            this.panelListener.selectTab(20);
        }else if(id == R.id.down_arrow_btn){
            // 下
            this.panelListener.selectTab(21);
        }else if(id == R.id.ok_btn){
            // ok
            this.panelListener.selectTab(19);
        }else if(id == R.id.menu_btn){
            // 菜单
            this.panelListener.selectTab(6);
        }else if(id == R.id.return_btn){
            // 返回
            this.panelListener.selectTab(22);
        }else if(id == R.id.select_btn){
            // The select key sends no key index; it hands over to the listener's saveSettings
            // instead.
            this.panelListener.saveSettings();
        }else if(id == R.id.signal_source_btn){
            // 信号源
            this.panelListener.selectTab(23);
        }else if(id == R.id.sound_channel_btn){
            // 声音通道
            this.panelListener.selectTab(24);
        }


    }

    /**
     * Clicks are routed only after this has run, because the listeners are registered here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by the superclass is discarded; this fragment returns its own inflated
        // layout instead.
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.hy_fragment_set_top_box, container, false);

        ctrlArea1Layout = (ConstraintLayout) view.findViewById(R.id.ctrl_area_1_ll);
        soundAreaLayout = (LinearLayout) view.findViewById(R.id.sound_area_ll);
        this.powerButton=(ImageView) view.findViewById(R.id.power_btn);
        this.soundPlusButton =(ImageView) view.findViewById(R.id.sound_plus_btn);
        // Volume down uses the id sound_minux_btn, and onClick matches the same spelling.
        this.soundMinusButton = (ImageView) view.findViewById(R.id.sound_minux_btn);


        dirPanelAreaLayout = (FrameLayout) view.findViewById(R.id.dir_panel_area_ll);
        dirArea1Layout = (LinearLayout) view.findViewById(R.id.dir_area_1);
        upArrowButton = (ImageView) view.findViewById(R.id.up_arrow_btn);
        dirArea2Layout = (ConstraintLayout) view.findViewById(R.id.dir_area_2);
        leftArrowButton = (ImageView) view.findViewById(R.id.left_arrow_btn);
        okButtonLayout = (LinearLayout) view.findViewById(R.id.ok_btn_ll);
        okButton = (TextView) view.findViewById(R.id.ok_btn);
        rightArrowButton = (ImageView) view.findViewById(R.id.right_arrow_btn);
        dirArea3Layout = (LinearLayout) view.findViewById(R.id.dir_area_3);
        downArrowButton = (ImageView) view.findViewById(R.id.down_arrow_btn);


        channelAreaLayout = (LinearLayout) view.findViewById(R.id.channel_area_ll);
        muteButton= (ImageView) view.findViewById(R.id.mute_btn);
        nextUpButton= (ImageView) view.findViewById(R.id.next_up_btn);
        nextDownButton= (ImageView) view.findViewById(R.id.next_down_btn);


        ctrlArea2Layout = (ConstraintLayout) view.findViewById(R.id.ctrl_area_2_ll);
        // The number-row ids do not follow row order: row 1 is linearLayout3, row 2 is
        // linearLayout2, row 3 is linearLayout4 and row 4 is linearLayout5.
        numRow1Layout = (ConstraintLayout) view.findViewById(R.id.linearLayout3);
        num1Button = (TextView) view.findViewById(R.id.num1_btn);
        num2Button = (TextView) view.findViewById(R.id.num2_btn);
        num3Button = (TextView) view.findViewById(R.id.num3_btn);
        numRow2Layout = (ConstraintLayout) view.findViewById(R.id.linearLayout2);
        num4Button = (TextView) view.findViewById(R.id.num4_btn);
        num5Button = (TextView) view.findViewById(R.id.num5_btn);
        num6Button = (TextView) view.findViewById(R.id.num6_btn);
        numRow3Layout = (ConstraintLayout) view.findViewById(R.id.linearLayout4);
        num7Button= (TextView) view.findViewById(R.id.num7_btn);
        num8Button = (TextView) view.findViewById(R.id.num8_btn);
        num9Button = (TextView) view.findViewById(R.id.num9_btn);
        numRow4Layout = (ConstraintLayout) view.findViewById(R.id.linearLayout5);
        menuButton = (TextView) view.findViewById(R.id.menu_btn);

        num0Button = (TextView) view.findViewById(R.id.num0_btn);
        returnButton = (TextView) view.findViewById(R.id.return_btn);

        ctrlArea3Layout = (ConstraintLayout) view.findViewById(R.id.ctrl_area_3_ll);
        selectButton = (LinearLayout) view.findViewById(R.id.select_btn);
        signalSourceButton = (LinearLayout) view.findViewById(R.id.signal_source_btn);
        soundChannelButton = (LinearLayout) view.findViewById(R.id.sound_channel_btn);
        // Every key registered below needs a matching branch in onClick, or its taps do nothing.
        powerButton.setOnClickListener(this);

        menuButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        returnButton.setOnClickListener(this);
        soundPlusButton.setOnClickListener(this);
        soundMinusButton.setOnClickListener(this);
        nextUpButton.setOnClickListener(this);
        nextDownButton.setOnClickListener(this);


        num0Button.setOnClickListener(this);
        num1Button.setOnClickListener(this);
        num2Button.setOnClickListener(this);
        num3Button.setOnClickListener(this);
        num4Button.setOnClickListener(this);
        num5Button.setOnClickListener(this);
        num6Button.setOnClickListener(this);
        num7Button.setOnClickListener(this);
        num8Button.setOnClickListener(this);
        num9Button.setOnClickListener(this);


        leftArrowButton.setOnClickListener(this);
        upArrowButton.setOnClickListener(this);
        rightArrowButton.setOnClickListener(this);
        downArrowButton.setOnClickListener(this);
        // The ok key registers its TextView, which matches R.id.ok_btn in onClick, not the
        // ok_btn_ll wrapper.
        okButton.setOnClickListener(this);

        selectButton.setOnClickListener(this);
        soundChannelButton.setOnClickListener(this);
        signalSourceButton.setOnClickListener(this);
        // Runs after all listeners are set, so the check sees a fully built panel; it returns
        // early if the panel listener is still null.
        this.scheduleCheck();
       return view;
    }
}
