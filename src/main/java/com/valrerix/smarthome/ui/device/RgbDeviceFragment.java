/*
 * Drives an RGB light's control panel, made up of a color wheel, six preset swatches, a brightness
 * bar and an on/off button. Each control packs the three color bytes from intTo3Bytes plus one
 * brightness byte into a single four-byte int and sends it through the presenter. scheduleCheck
 * reads the device's optical level back the same way, with bytes 0 to 2 as color and byte 3 as
 * brightness, and redraws the views from it. The color and brightness fields are shared by every
 * control, so a change to one keeps the other's last value. deviceInfo is set from outside through
 * setDeviceInfo and is read by every send and by the on/off check.
 */
package com.valrerix.smarthome.ui.device;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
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

import com.valrerix.smarthome.base.fragment.BaseFragment;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.ui.widget.view.ColorPickerView2;
import com.valrerix.smarthome.ui.widget.view.DimmingSeekBar1;
import com.valrerix.smarthome.utils.ByteUtils;

import app.util.CodecUtils;
import device.presenter.RgbDevicePresenter;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import app.model.state.DeviceModeState;

import java.nio.ByteBuffer;
import java.util.Arrays;

import javax.inject.Inject;

public class RgbDeviceFragment extends BaseFragment<RgbDevicePresenter> {


    /**
     * Six preset swatches, each of which sends a fixed color at the current brightness.
     */
    public ImageView colorBlockOne, colorBlockTwo, colorBlockThree, colorBlockFour, colorBlockFive, colorBlockSix;
    public TextView valueTv;
    public ColorPickerView2 colorPicker;
    public DimmingSeekBar1 brightnessBar;
    /**
     * Hold the current color and brightness. scheduleCheck loads them from the optical level, and
     * each control updates its own value before sending.
     */
    public int color;
    public int brightness;
    public ImageView openCloseBtn;
    public TextView statusTv;
    public FrameLayout openCloseLayout;

    public static final int MIN_BRIGHTNESS = 20;
    public DeviceInfoEntity deviceInfo;
    public DeviceModeState cmdHelper;
    /**
     * A single matrix that tintView reuses for every tint.
     */
    public ColorMatrix colorMatrix = new ColorMatrix();
    public boolean refreshing = false;

    @Inject
    public DeviceInfoEntityDao deviceInfoDao;

    @Inject
    public DeviceEntityDao deviceDao;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter is created here, so sends only work once the view has been created.
        presenter = new RgbDevicePresenter(this);
        View mview = inflater.inflate(R.layout.hy_device_rgb1_fragment, container, false);
        colorPicker = mview.findViewById(R.id.color_picker_view);
        valueTv = mview.findViewById(R.id.value_tv);
        brightnessBar = mview.findViewById(R.id.my_seekbar);
        statusTv = mview.findViewById(R.id.status_tv);
        openCloseBtn = mview.findViewById(R.id.open_close_btn);
        openCloseLayout = mview.findViewById(R.id.open_close_fl);
        colorBlockOne = mview.findViewById(R.id.color_block_one_v);
        colorBlockTwo = mview.findViewById(R.id.color_block_two_v);
        colorBlockThree = mview.findViewById(R.id.color_block_three_v);
        colorBlockFour = mview.findViewById(R.id.color_block_four_v);
        colorBlockFive = mview.findViewById(R.id.color_block_five_v);
        colorBlockSix = mview.findViewById(R.id.color_block_six_v);
        colorBlockOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each swatch sends its color at the brightness currently held, leaving the
                // brightness unchanged.
                applyColor(0xffffff);
            }
        });
        colorBlockTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyColor(0xff0000);
            }
        });
        colorBlockThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyColor(0xff7f32);
            }
        });
        colorBlockFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyColor(0xffbe0b);
            }
        });
        colorBlockFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyColor(0x1741f5);
            }
        });
        colorBlockSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyColor(0x40eca9);
            }
        });

        colorPicker.setOnColorChangedListener(new ColorPickerView2.OnColorChangedListener() {
            @Override
            public void onColorChange(int a, int r, int g, int b) {
                // The picker's alpha is part of the int handed to sendColor, but only what
                // intTo3Bytes produces from it is sent.
                sendColor(Color.argb(a, r, g, b));
            }
        });
        brightnessBar.setOnProgressChangedListener(new DimmingSeekBar1.OnProgressChangedListener() {
            @Override
            public void onProgressChange(int value) {
                brightness = value;
                // Packs the current color's three bytes followed by the new brightness into one
                // int. For example, brightness 50 becomes a final byte of 0x32.
                ByteBuffer buf = ByteBuffer.allocate(4);
                buf.put(ByteUtils.intTo3Bytes(color));
                buf.put((byte) brightness);
                int oll = ByteUtils.bytesToInt(buf.array(), 0, buf.array().length);
                presenter.sendDeviceValues(deviceInfo, oll, 2);
            }
        });
        openCloseLayout.setOnClickListener(new View.OnClickListener() {  //开关灯网络请求发送
            @Override
            public void onClick(View v) {
                // Only the last byte of the stored optical level is checked, and any non-zero
                // value counts as on. In that case the tap sends brightness 0; otherwise it sends
                // the fixed on byte. Both branches keep the current color.
                byte[] ollbytes = ByteUtils.intToBytes(deviceInfo.getOpticalLevel());
                byte[] tempb4 = Arrays.copyOfRange(ollbytes, 3, ollbytes.length);
                int tempi = ByteUtils.bytesToInt(tempb4, 0, tempb4.length);
                if (tempi != 0) {//发送关灯
                    ByteBuffer buf = ByteBuffer.allocate(4);
                    buf.put(ByteUtils.intTo3Bytes(color));
                    buf.put((byte) 0);
                    int oll = ByteUtils.bytesToInt(buf.array(), 0, buf.array().length);
                    presenter.sendDeviceValues(deviceInfo, oll, 2);
                } else {//发送开灯
                    ByteBuffer buf = ByteBuffer.allocate(4);
                    buf.put(ByteUtils.intTo3Bytes(color));
                    buf.put((byte) -55);
                    int oll = ByteUtils.bytesToInt(buf.array(), 0, buf.array().length);
                    presenter.sendDeviceValues(deviceInfo, oll, 2);
                }
            }
        });
        return mview;
    }

    private void applyColor(int color) {
        sendColor(color);
    }

    /**
     * Stores the color so that later brightness and on/off sends reuse it, then packs it with the
     * current brightness exactly as the brightness bar does.
     */
    private void sendColor(int color) { //发送网络请求；
        this.color = color;
        ByteBuffer buf = ByteBuffer.allocate(4);
        buf.put(ByteUtils.intTo3Bytes(this.color));
        buf.put((byte) brightness);
        int oll = ByteUtils.bytesToInt(buf.array(), 0, buf.array().length);
        Log.i("aaa","send----"+CodecUtils.bytesToHex(buf.array()));
        presenter.sendDeviceValues(deviceInfo, oll, 2);
    }


    public void setDeviceInfo(DeviceInfoEntity deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * Splits the stored optical level into color and brightness and redraws the picker, bar and
     * label from them. The light is shown as off when the brightness is 0 or the device status is
     * 0, and as on otherwise.
     */
    public void scheduleCheck() { //画面复位设置；
        if (deviceInfo == null) return;
        byte[] tempb = ByteUtils.intToBytes(deviceInfo.getOpticalLevel());
        byte[] colorb = Arrays.copyOfRange(tempb, 0, 3);
        byte[] brightnessb = Arrays.copyOfRange(tempb, 3, tempb.length);
        this.color = ByteUtils.bytesToInt(colorb, 0, colorb.length);
        this.brightness = ByteUtils.bytesToInt(brightnessb, 0, brightnessb.length);

        Log.i("aaa", CodecUtils.bytesToHex(colorb) + "--rgb value--" + color);
        colorPicker.setColor(color);
        brightnessBar.setProgressColor(color);
        brightnessBar.setProgress(brightness);
        // The label shows the raw brightness byte followed by a percent sign.
        valueTv.setText(brightness + "%");
        if (brightness == 0 || deviceInfo.getStatus() == 0) {
            statusTv.setText(R.string.hy_device_off_status);
            openCloseBtn.setImageResource(R.drawable.hy_light_off_on_icon_normal1);
            openCloseLayout.setBackgroundResource(R.drawable.hy_light_off_on_icon_normal_bg);
        } else {
            statusTv.setText(R.string.hy_device_on_status);
            openCloseBtn.setImageResource(R.drawable.hy_light_off_on_icon_open);
            openCloseLayout.setBackgroundResource(R.drawable.hy_light_off_on_icon_open_bg);
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, so values that changed while the fragment was paused are redrawn.
        // It does nothing until setDeviceInfo has supplied a record.
        scheduleCheck();
        super.onResume();
    }

    public void ignoreValue(int value) {

    }

    /**
     * Paints the image a flat r, g, b colour. The matrix ignores the source colour and adds the
     * given values as constants, while the alpha row scales the source alpha by
     * scaleToAlpha(a)/100, so for a = 50 it becomes 0.6.
     */
    public void tintView(ImageView mIvLight, int r, int g, int b, float a) {
        float alpha = scaleToAlpha(a);
        colorMatrix.set(new float[]{0f, 0f, 0f, 0f, r
                , 0f, 0f, 0f, 0f, g
                , 0f, 0f, 0f, 0f, b
                , 0f, 0f, 0f, alpha / 100f, 0f});
        mIvLight.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }

    /**
     * Maps a brightness of 0 to 100 linearly onto 20 to 100. For example, 0 gives 20, 50 gives 60
     * and 100 gives 100.
     */
    public float scaleToAlpha(float brightness) {
        return (brightness / 100f * 80f + 20f);
    }
}
