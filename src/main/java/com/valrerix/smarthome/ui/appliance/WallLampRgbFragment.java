/*
 * Renders and controls the RGB channel of a wall lamp whose state lives in the JSON value1 string
 * of the appliance set by the host. scheduleCheck parses that string into a color and a brightness
 * and redraws the picker, seek bar, percent label and on/off switch. Input from the picker, six
 * preset blocks, the seek bar and the switch is packed into one int and sent through the
 * OnLightChangeListener that onAttach takes from the host context. The fields color and brightness
 * hold the last values read or sent, and the next send reuses them.
 */
package com.valrerix.smarthome.ui.appliance;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.valrerix.smarthome.base.fragment.BaseFragment;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.ApplianceValue1Info;
import com.valrerix.smarthome.ui.widget.view.ColorPickerView2;
import com.valrerix.smarthome.ui.widget.view.DimmingSeekBar1;
import com.valrerix.smarthome.utils.ByteUtils;

import com.valrerix.smarthome.R;
import app.util.ByteCodec;
import app.presenter.appliance.WallLampRgbPresenter;
import app.model.state.DeviceModeState;

import java.nio.ByteBuffer;
import java.util.Arrays;

import javax.inject.Inject;

public class WallLampRgbFragment extends BaseFragment<WallLampRgbPresenter> {
    @Inject
    public DeviceInfoEntityDao deviceInfoDao;
    @Inject
    public DeviceEntityDao deviceDao;
    public ColorPickerView2 colorPicker;
    public TextView valueText;
    public DimmingSeekBar1 dimmingSeekBar;
    public TextView statusText;
    public ImageView switchIcon;
    public FrameLayout switchLayout;
    public ApplianceInfoEntity appliance;
    public static final int DEFAULT_DIM = 20;
    /**
     * Last color and brightness, set by scheduleCheck from stored state and by the input
     * listeners; every send combines the current values of both.
     */
    public int color, brightness;
    public WallLampWFragment.OnLightChangeListener listener3;
    public DeviceModeState manager;
    public ImageView colorBlockOne;
    public ImageView colorBlockTwo;
    public ImageView colorBlockThree;
    public ImageView colorBlockFour;
    public ImageView colorBlockFive;
    public ImageView colorBlockSix;
    public ColorMatrix colorMatrix = new ColorMatrix();
    /**
     * When true, scheduleCheck leaves the status text and switch images unchanged but still
     * updates the picker, seek bar and label.
     */
    public boolean suppressStatus = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws unless the host implements the listener, so sends made while attached always have
        // a target.
        if (context instanceof WallLampWFragment.OnLightChangeListener) {
            listener3 = (WallLampWFragment.OnLightChangeListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter is created together with the view hierarchy, so a new one is built each
        // time the view is.
        presenter = new WallLampRgbPresenter(this);
        View v = inflater.inflate(R.layout.hy_wall_lamp_rgb_fragment, container, false);
        colorPicker = (ColorPickerView2) v.findViewById(R.id.color_picker_view);
        valueText = (TextView) v.findViewById(R.id.value_tv);
        dimmingSeekBar = (DimmingSeekBar1) v.findViewById(R.id.my_seekbar);
        statusText = (TextView) v.findViewById(R.id.status_tv);
        switchIcon = (ImageView) v.findViewById(R.id.open_close_btn);
        switchLayout = (FrameLayout) v.findViewById(R.id.open_close_fl);
        colorBlockOne = (ImageView) v.findViewById(R.id.color_block_one_v);
        colorBlockTwo = (ImageView) v.findViewById(R.id.color_block_two_v);
        colorBlockThree = (ImageView) v.findViewById(R.id.color_block_three_v);
        colorBlockFour = (ImageView) v.findViewById(R.id.color_block_four_v);
        colorBlockFive = (ImageView) v.findViewById(R.id.color_block_five_v);
        colorBlockSix = (ImageView) v.findViewById(R.id.color_block_six_v);
        switchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch reads the on/off state from value1, not from the brightness field: a
                // zero last byte means off.
                ApplianceValue1Info info = new Gson().fromJson(appliance.getValue1(), ApplianceValue1Info.class);
                // Long.parseLong throws NumberFormatException when rgbLight is not a decimal
                // number; the cast to int keeps only the low 32 bits.
                long curRgb = info == null ? 0 : Long.parseLong(info.getRgbLight());
                byte[] tmp = ByteUtils.intToBytes((int) curRgb);
                boolean isClose = tmp[3] == 0;
                // The last byte sent is the fixed code 4 when currently off and 3 when on, in
                // place of the offset brightness that sendRgbValue uses; the color bytes come from
                // the color field.
                if (isClose) {
                    ByteBuffer buffer = ByteBuffer.allocate(4);
                    buffer.put(ByteUtils.intToThreeBytes(color));
                    buffer.put((byte) 4);
                    int anInt = ByteUtils.bytesToInt(buffer.array(), 0, buffer.array().length);
                    listener3.onValueChange(anInt);
                } else {
                    ByteBuffer buffer = ByteBuffer.allocate(4);
                    buffer.put(ByteUtils.intToThreeBytes(color));
                    buffer.put((byte) 3);
                    int anInt = ByteUtils.bytesToInt(buffer.array(), 0, buffer.array().length);
                    listener3.onValueChange(anInt);
                }
            }
        });
        dimmingSeekBar.setOnProgressChangedListener(new DimmingSeekBar1.OnProgressChangedListener() {
            @Override
            public void onProgressChange(int progress) {
                // Brightness is stored before sending, so later color picks and preset clicks
                // reuse it.
                brightness = progress;
                sendRgbValue(brightness, color);
            }
        });
        colorPicker.setOnColorChangedListener(new ColorPickerView2.OnColorChangedListener() {
            @Override
            public void onColorChange(int a, int r, int g, int b) {
                // The picked color is passed with its alpha; sendRgbValue stores it as the new
                // color field.
                sendRgbValue(brightness, Color.argb(a, r, g, b));
            }
        });
        colorBlockOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each preset block sends one fixed color at the current brightness.
                applyColor(16777215);
            }
        });
        colorBlockTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyColor(16711680);
            }
        });
        colorBlockThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyColor(16744242);
            }
        });
        colorBlockFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyColor(16760331);
            }
        });
        colorBlockFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyColor(1524213);
            }
        });
        colorBlockSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyColor(4254889);
            }
        });
        // Runs once the views exist; scheduleCheck draws nothing until the host has set an
        // appliance.
        scheduleCheck();
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener3 = null;
    }

    public void setAppliance(ApplianceInfoEntity appliance) {
        this.appliance = appliance;
    }

    // Splits the stored value into RGB color (first three bytes) and brightness (last byte) and updates the views
    public void scheduleCheck() {
        // The host may call this before setAppliance or before the views exist; a missing
        // appliance returns early.
        if (appliance == null)
            return;
        ApplianceValue1Info info = new Gson().fromJson(appliance.getValue1(), ApplianceValue1Info.class);
        // A null parse result, as when value1 holds no JSON, is read as 0, so the lamp shows as
        // off with color 0.
        byte[] tmp = ByteUtils.intToBytes((int) (info == null ? 0 : Long.parseLong(info.getRgbLight())));
        byte[] rgb = Arrays.copyOfRange(tmp, 0, 3);
        byte[] light = Arrays.copyOfRange(tmp, 3, tmp.length);
        color = ByteUtils.bytesToInt(rgb, 0, rgb.length);
        brightness = ByteUtils.bytesToInt(light, 0, light.length);
        Log.i("info", ByteCodec.bytesToString(rgb) + "--rgb value--" + ByteCodec.bytesToString(tmp));
        // Only a last byte of exactly 0 counts as off; any other value shows the on status.
        boolean isClose = brightness == 0;
        if (!suppressStatus) {
            if (isClose) {
                statusText.setText(R.string.hy_device_off_status);
                switchIcon.setImageResource(R.drawable.hy_light_off_on_icon_normal1);
                switchLayout.setBackgroundResource(R.drawable.hy_light_off_on_icon_normal_bg);
            } else {
                statusText.setText(R.string.hy_device_on_status);
                switchIcon.setImageResource(R.drawable.hy_light_off_on_icon_open);
                switchLayout.setBackgroundResource(R.drawable.hy_light_off_on_icon_open_bg);
            }
        }
        colorPicker.setColor(color);
        dimmingSeekBar.setProgressColor(color);
        dimmingSeekBar.setProgress(brightness);
        // The label shows the last stored byte as is, without removing the 100 that sendRgbValue
        // adds.
        valueText.setText(brightness + "%");
    }

    /**
     * Changes only the color; brightness keeps its current value.
     */
    private void applyColor(int color) {
        sendRgbValue(brightness, color);
    }

    public interface RgbListener {
        void onValueChange(int i);
    }

    // Packs the color and the offset brightness into one int and passes it to the listener
    private void sendRgbValue(int dim, int color) {
        // Storing the color first means a later brightness change or switch click reuses it.
        this.color = color;
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.put(ByteUtils.intToThreeBytes(this.color));
        // The cast keeps the low 8 bits of dim + 100: for example, dim 50 gives the byte 150
        // (0x96), and any dim above 155 wraps past 255.
        buffer.put((byte) (dim + 100));
        int anInt = ByteUtils.bytesToInt(buffer.array(), 0, buffer.array().length);
        listener3.onValueChange(anInt);
    }
}
