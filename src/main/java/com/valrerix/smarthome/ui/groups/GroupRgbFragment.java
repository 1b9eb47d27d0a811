/*
 * Lets the user set an RGB group's colour and brightness and switch it on or off. The group's
 * current state is one 32-bit value read from getDeleteTime: scheduleCheck splits its bytes into a
 * three-byte colour and a one-byte brightness, then redraws the switch, seek bar, label and colour
 * picker from them. Every user action (a preset block, the picker, the seek bar or the switch)
 * updates colorValue or brightness and calls pushState. pushState packs both back into one int and
 * sends it through the presenter, but only when the group has devices.
 */
package com.valrerix.smarthome.ui.groups;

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

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.fragment.BaseFragment;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.ui.device.DeviceManagerActivity;
import com.valrerix.smarthome.ui.widget.view.ColorPickerView2;
import com.valrerix.smarthome.ui.widget.view.DimmingSeekBar1;
import com.valrerix.smarthome.utils.ByteUtils;

import com.valrerix.smarthome.R;
import app.util.ByteCodec;
import app.event.ApplianceEntityHolder;
import app.prefs.UserPrefs;
import app.model.state.DeviceModeState;
import group.presenter.GroupRgbPresenter;

import java.nio.ByteBuffer;
import java.util.Arrays;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class GroupRgbFragment extends BaseFragment<GroupRgbPresenter> {

    @Inject
    public DeviceInfoEntityDao deviceInfoEntityDao;
    @Inject
    public DeviceEntityDao deviceEntityDao;
    public GroupInfoEntity groupInfo;
    public DeviceModeState deviceModel;

    public static final int BASE_VALUE = 20;
    public ColorPickerView2 colorPicker;
    public TextView valueTextView;
    public DimmingSeekBar1 dimmingSeekBar;
    public TextView statusTextView;
    public ImageView openCloseButton;
    public FrameLayout openCloseLayout;

    public ColorMatrix colorMatrix = new ColorMatrix();

    public ImageView colorBlockOneView;
    public ImageView colorBlockTwoView;
    public ImageView colorBlockThreeView;
    public ImageView colorBlockFourView;
    public ImageView colorBlockFiveView;
    public ImageView colorBlockSixView;
    public boolean enabled = false;


    /**
     * Brightness byte and colour, last read from the group or chosen by the user; every send packs
     * both, so changing one resends the other unchanged.
     */
    public int brightness;
    public int colorValue;
    /**
     * Last packed value handed to the presenter.
     */
    public int packedColor = 0;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter is built here, so it exists as soon as the view is created and before any
        // listener can fire.
        presenter = new GroupRgbPresenter(this);
        View view = inflater.inflate(R.layout.hy_device_rgb1_fragment, container,false);

        colorPicker = (ColorPickerView2) view.findViewById(R.id.color_picker_view);
        valueTextView = (TextView) view.findViewById(R.id.value_tv);
        dimmingSeekBar = (DimmingSeekBar1) view.findViewById(R.id.my_seekbar);
        statusTextView = (TextView)view.findViewById(R.id.status_tv);
        openCloseButton = (ImageView) view.findViewById(R.id.open_close_btn);
        openCloseLayout = (FrameLayout) view.findViewById(R.id.open_close_fl);
        colorBlockOneView = (ImageView) view.findViewById(R.id.color_block_one_v);
        colorBlockTwoView = (ImageView) view.findViewById(R.id.color_block_two_v);
        colorBlockThreeView = (ImageView) view.findViewById(R.id.color_block_three_v);
        colorBlockFourView = (ImageView) view.findViewById(R.id.color_block_four_v);
        colorBlockFiveView = (ImageView) view.findViewById(R.id.color_block_five_v);
        colorBlockSixView = (ImageView) view.findViewById(R.id.color_block_six_v);

        // Each preset block replaces only the colour and sends it with the current brightness.
        colorBlockOneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorValue=16777215;
                pushState();
            }
        });

        colorBlockTwoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorValue=16711680;
                pushState();
            }
        });

        colorBlockThreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorValue=16744242;
                pushState();
            }
        });


        colorBlockFourView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorValue=16760331;
                pushState();
            }
        });


        colorBlockFiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorValue=1524213;
                pushState();
            }
        });


        colorBlockSixView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorValue=4254889;
                pushState();
            }
        });

        colorPicker.setOnColorChangedListener(new ColorPickerView2.OnColorChangedListener() {
            @Override
            public void onColorChange(int a, int r, int g, int b) {

                // Color.argb puts the picker's alpha in the top byte of colorValue; packColor
                // passes the whole int to int24ToBytes.
                colorValue = Color.argb(a,r,g,b);

                pushState();
            }
        });

        dimmingSeekBar.setOnProgressChangedListener(new DimmingSeekBar1.OnProgressChangedListener() {
            @Override
            public void onProgressChange(int progress) {
                // Seek bar progress is used directly as the brightness byte.
                brightness = progress;
                pushState();
            }
        });


        openCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserPrefs.getInstance().getUid();


                // Toggling re-reads colour and brightness from the group rather than from the
                // fields, so it acts on the last known group state. A brightness of 0 sends the
                // stored colour with brightness 201; any other value sends brightness 0.
                if(ValreRixAppManager.instance().getPresenter().hasGroupDevice(groupInfo)){
                    byte[] bytes = ByteUtils.intToBytes((int)groupInfo.getDeleteTime());
                    byte[] dd = Arrays.copyOfRange(bytes, 0, 3);
                    byte[] ee = Arrays.copyOfRange(bytes, 3, bytes.length);
                    colorValue = ByteUtils.bytesToInt(dd, 0, dd.length);
                    brightness = ByteUtils.bytesToInt(ee, 0, ee.length);
                    if(brightness==0){
                        brightness = 201;
                        pushState();
                    }else{
                        brightness = 0;
                        pushState();
                    }
                }else{
                    // With no devices, an ApplianceEntityHolder naming DeviceManagerActivity and
                    // this group is posted on the default EventBus, and a toast says the group has
                    // no devices.
                    EventBus.getDefault().post(new ApplianceEntityHolder(
                            DeviceManagerActivity.class,groupInfo));
                    showToast("该群组未添加设备");
                }



            }
        });
        return view;
    }

    @Override
    public void onResume() {
        // Redraws from the group on every resume; the views already exist because onCreateView has
        // run.
        scheduleCheck();

        super.onResume();
    }

    /**
     * The device check is repeated here, so every send path shows the toast instead of sending
     * when the group is empty; the trailing 4 is passed to the presenter unchanged.
     */
    private void sendRgbCommand(){
        packedColor = packColor(colorValue, brightness);
        if(ValreRixAppManager.instance().getPresenter().hasGroupDevice(groupInfo)){
                long uid = UserPrefs.getInstance().getUid();
                presenter.setGroupInfo(uid,groupInfo,packedColor,4);
        }else{
            showToast("该群组未添加设备");
        }
    }

    // 前三个字节为RGB颜色，最后一个字节为亮度
    private int packColor(int rgb, int brightness) {
        // The buffer holds exactly four bytes, so int24ToBytes must return three. The cast keeps
        // only the low 8 bits of brightness, so 300 would be sent as 44.
        ByteBuffer bb = ByteBuffer.allocate(4);
        byte[] ree =  ByteUtils.int24ToBytes(rgb);
        bb.put(ree);
        bb.put((byte)brightness);
        byte[] bytes = bb.array();
        return ByteUtils.bytesToInt(bytes, 0, bytes.length);
    }

    private void pushState() {
        sendRgbCommand();
    }

    public void scheduleCheck(){
        // Nothing to draw until setGroupInfo has been called.
        if (groupInfo == null) {
            return;
        }

            // Same split as the switch handler: bytes 0 to 2 of intToBytes form colorValue and
            // byte 3 forms brightness.
            byte[] bytes = ByteUtils.intToBytes((int)groupInfo.getDeleteTime());
            byte[] dd = Arrays.copyOfRange(bytes, 0, 3);
            byte[] ee = Arrays.copyOfRange(bytes, 3, bytes.length);
            colorValue = ByteUtils.bytesToInt(dd, 0, dd.length);

            brightness = ByteUtils.bytesToInt(ee, 0, ee.length);
            Log.i("info",ByteCodec.formatHex(dd)+"--rgb value--"+ByteCodec.formatHex(bytes));
            // Zero brightness means off: the bar and label go to 0 and the bar colour is left as
            // it was. Otherwise the bar takes both the progress and the colour.
            if(brightness==0){
                updatePowerState(false);
                dimmingSeekBar.setProgress(0);
                valueTextView.setText(0+"%");
            }else{
                updatePowerState(true);
                dimmingSeekBar.setProgress(brightness);
                dimmingSeekBar.setProgressColor(colorValue);
                valueTextView.setText(brightness+"%");
            }
            // The picker always shows the stored colour, even when the group is off.
            colorPicker.setColor(colorValue);


    }


    /**
     * 更新开关状态显示
     */
    private void updatePowerState(boolean isElectricityInTime) {
        // Swaps the status text, icon and background between the on and off resources.
        if (isElectricityInTime) {
            statusTextView.setText(R.string.hy_device_on_status);
            openCloseButton.setImageResource(R.drawable.hy_light_off_on_icon_open);
            openCloseLayout.setBackgroundResource(R.drawable.hy_light_off_on_icon_open_bg);
        } else {
            statusTextView.setText(R.string.hy_device_off_status);
            openCloseButton.setImageResource(R.drawable.hy_light_off_on_icon_normal1);
            openCloseLayout.setBackgroundResource(R.drawable.hy_light_off_on_icon_normal_bg);
        }
    }

    public void setGroupInfo(GroupInfoEntity groupInfo){
        this.groupInfo = groupInfo;
    }

    public void onBrightnessPreview(int val) {
    }

    /**
     * The matrix ignores the icon's own RGB and paints it with the constant mR, mG, mB offsets,
     * scaling only its alpha by mapPercentToAlpha(alpha) / 100.
     */
    public void applyColorFilter(ImageView openCloseButton, int mR, int mG, int mB, float alpha) {
        float mappedAlpha = mapPercentToAlpha(alpha);
        float[] matrix = new float[]{
                0, 0, 0, 0, mR,
                0, 0, 0, 0, mG,
                0, 0, 0, 0, mB,
                0, 0, 0, mappedAlpha / 100.0F, 0,};
        colorMatrix.set(matrix);
        openCloseButton.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }

    public float mapPercentToAlpha(float percent) {
        // Maps 0 to 100 linearly onto 20 to 100: 0 gives 20, 50 gives 60 and 100 gives 100, so the
        // icon never drops below a fifth of its alpha.
        return percent / 100.0F * 80.0F + 20.0F;
    }
}
