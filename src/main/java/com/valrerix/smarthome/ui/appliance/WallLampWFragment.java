/*
 * Shows and controls the brightness of a single-channel wall lamp. The host activity must
 * implement OnLightChangeListener; onAttach enforces this and onDetach clears the reference.
 * setApplianceInfo stores the device record whose value1 JSON holds the current level, and
 * scheduleCheck reads that level into the seek bar, percent text, status text and switch icons.
 * The seek bar and the switch parse the same JSON, build a four-byte command with encodeCommand
 * and hand the packed int to the host through onValueChange.
 */
package com.valrerix.smarthome.ui.appliance;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.valrerix.smarthome.base.fragment.BaseFragment;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.ApplianceValue1Info;
import com.valrerix.smarthome.ui.widget.view.DimmingSeekBar1;
import com.valrerix.smarthome.utils.ByteUtils;

import com.valrerix.smarthome.R;
import app.util.CodecUtils;
import app.presenter.appliance.WallLampPresenter;

import java.nio.ByteBuffer;

public class WallLampWFragment extends BaseFragment<WallLampPresenter> {

    public LinearLayout rootLayout;

    public ImageView lightIcon;
    public TextView valueText;
    public DimmingSeekBar1 seekBar;
    public TextView statusText;
    public ImageView switchButton;
    public FrameLayout switchLayout;
    public boolean suppressUpdate = false; // when true, scheduleCheck() leaves the views unchanged
    public OnLightChangeListener listener;
    /**
     * Device record set through setApplianceInfo; scheduleCheck and both control handlers parse
     * its value1 on every call, so it must be set before any of them run.
     */
    public ApplianceInfoEntity applianceInfo;
    public static final int MAX_PROGRESS = 100;

    /**
     * Refreshes the views from the stored record. It needs onCreateView to have bound the views
     * and setApplianceInfo to have run, otherwise it throws a NullPointerException. A level of 40
     * gives progress 40, the text 40%, the on status and the open switch icons; a level of 0 gives
     * the off status and icons.
     */
    public void scheduleCheck(){
        ApplianceValue1Info applianceValue1Info=new Gson().fromJson(applianceInfo.getValue1(),ApplianceValue1Info.class);
        int value=0;
        // When the JSON is missing, the ternary yields 0 and the parse is skipped; the level is
        // only read when it is non-zero. A missing or non-numeric level counts as 0.
        if((applianceValue1Info==null?value:applianceValue1Info.getwLightLevel())!=0){
            value=applianceValue1Info.getwLightLevel();
        }
        Log.i("info","cw--"+new Gson().toJson(applianceInfo));
        // 实际刷新缩放条（& 值文字）
        if (!suppressUpdate) {
            seekBar.setProgress(value);
            valueText.setText(value + "%");
            if (0 == value) {
                statusText.setText(R.string.hy_device_off_status);
                lightIcon.setSelected(false);
                switchButton.setImageResource(R.drawable.hy_light_off_on_icon_normal1);
                switchLayout.setBackgroundResource(R.drawable.hy_light_off_on_icon_normal_bg);
            } else {
                statusText.setText(R.string.hy_device_on_status);
                lightIcon.setSelected(true);
                switchButton.setImageResource(R.drawable.hy_light_off_on_icon_open);
                switchLayout.setBackgroundResource(R.drawable.hy_light_off_on_icon_open_bg);
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // if the host / parent Activity did not implement the listener interface
        if (!(context instanceof OnLightChangeListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnListener");
        } else {
            listener = (OnLightChangeListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        presenter=new WallLampPresenter(this);
        View view = inflater.inflate(R.layout.hy_wall_lamp_w_fragment, container,false);

        rootLayout = view.findViewById(R.id.root_ll);
        valueText = view.findViewById(R.id.value_tv);
        lightIcon = view.findViewById(R.id.light_iv);
        seekBar = view.findViewById(R.id.my_seekbar);
        statusText = view.findViewById(R.id.status_tv);
        switchButton = view.findViewById(R.id.open_close_btn);
        switchLayout = view.findViewById(R.id.open_close_fl);

        // Each progress change is sent at once as an adjust-level command carrying the new value,
        // for example 60 becomes encodeCommand(60, 2).
        seekBar.setOnProgressChangedListener(new DimmingSeekBar1.OnProgressChangedListener() {
            @Override
            public void onProgressChange(int value) {
                // Clears the flag so the next scheduleCheck updates the views again.
                WallLampWFragment.this.suppressUpdate = false;
                ApplianceValue1Info applianceValue1Info=new Gson().fromJson(applianceInfo.getValue1(),ApplianceValue1Info.class);
                        int valueT=0;
                if(applianceValue1Info!=null){
                            valueT=applianceValue1Info.getwLightLevel();
                        }
                    listener.onValueChange(encodeCommand(value,(byte) 2));
                }

        });

        // Toggles from the stored level, not from the seek bar: a stored level of 0 sends the on
        // command, any other level sends the off command, and both carry a value of 0.
        switchLayout.setOnClickListener(view12 -> {
            ApplianceValue1Info applianceValue1Info=new Gson().fromJson(applianceInfo.getValue1(),ApplianceValue1Info.class);
            int value=0;
            if((applianceValue1Info==null?value:applianceValue1Info.getwLightLevel())!=0){
                value=applianceValue1Info.getwLightLevel();
            }
                if(value==0){
                    listener.onValueChange(encodeCommand(0,(byte) 1));
                }else{
                    listener.onValueChange(encodeCommand(0,(byte) 0));
                }
        });
        // Runs once, because the listener unregisters itself on the first global layout pass.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });

        return view;
    }

    @Override
    public void onDetach() {

        super.onDetach();
        // Drops the host reference taken in onAttach; the handlers that call listener rely on the
        // fragment being attached.
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Packs value and cmd into one int. The bytes from ByteUtils.intToThreeBytes fill the start of
     * a four-byte buffer and cmd takes the next slot, then ByteUtils.bytesToInt reads the whole
     * array back as the result. The buffer holds exactly four bytes, so the data array plus cmd
     * must fit in it.
     */
    private int encodeCommand(int value, byte cmd) {
        // data
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        byte[] data = ByteUtils.intToThreeBytes(value);
        byteBuffer.put(data);
        // operation (0 = off, 1 = on, 2 = adjust level)
        byteBuffer.put(cmd);

        // encode (length should be 4)
        int command = ByteUtils.bytesToInt(byteBuffer.array(), 0,
                byteBuffer.array().length);
        Log.i("info","command--" + CodecUtils.bytesToString(byteBuffer.array()));
        return command;
    }

    /**
     * 初始化一些数据
     *
     */

    public void setApplianceInfo(ApplianceInfoEntity applianceInfo) {
        // Stores the reference only; the views change when scheduleCheck is called afterwards.
        this.applianceInfo=applianceInfo;
    }

    /**
     * Host callback that receives each packed command built by encodeCommand.
     */
    public interface OnLightChangeListener {
        void onValueChange(int command);
    }

}
