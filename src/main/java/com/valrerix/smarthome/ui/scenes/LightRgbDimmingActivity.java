/*
 * Lets the user pick a light color and brightness, then either returns them to the caller or sends
 * them straight to a device, group or appliance. The launcher methods pass an int that packs three
 * color bytes followed by one brightness byte, along with an optional target and a type code.
 * onCreate splits that int into the color and brightness fields, which the picker, the six preset
 * blocks and the seek bar then change. The confirm button repacks the two with packColor and
 * chooses a path by which target field is set. Saved state stores the same packed form, so a
 * recreated screen shows the last edits.
 */
package com.valrerix.smarthome.ui.scenes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.ui.camera.MonitorCameraDeviceListFragment;
import com.valrerix.smarthome.ui.device.DeviceBaseActivity;
import com.valrerix.smarthome.ui.widget.view.ColorPickerView2;
import com.valrerix.smarthome.ui.widget.view.DimmingSeekBar1;
import com.valrerix.smarthome.utils.ByteUtils;

import app.prefs.UserPrefs;
import app.event.ApplianceEntityHolder;
import app.socket.response.CtrlDeviceResponseMessage;
import com.valrerix.smarthome.R;
import app.socket.command.ApplianceControlCommand;
import app.socket.command.ControlRequest;
import device.presenter.LightRgbSelectPresenter;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class LightRgbDimmingActivity
        extends AuthBaseActivity<LightRgbSelectPresenter>
{
    public RelativeLayout titleBar;
    public ImageButton backBtn;
    public TextView titleTv;
    public TextView moreBtn;

    public ColorPickerView2 colorPickerView;// 渲染色快速选取
    public TextView valueTv;// 颜色亮度值
    public DimmingSeekBar1 seekBar;// 亮度调节栏


    public static final String EXTRA_SELECTED_COLOR = "selected_color";
    public static final String EXTRA_SELECTED_DEVICE = "selected_device";
    public static final String EXTRA_SELECTED_TYPE = "selected_type";

    public static final int BRIGHTNESS_OFFSET = 20;

    public ColorMatrix colorMatrix = new ColorMatrix();

    public View colorBlockOneV;

    public View colorBlockTwoV;

    public View colorBlockThreeV;

    public View colorBlockFourV;

    public View colorBlockFiveV;

    public View colorBlockSixV;
    /**
     * 目标类型：1 设备，2 组，3 家电
     */
    public int selectedType = 0;
    /**
     * 当前颜色
     */
    public int color;
    /**
     * 当前亮度
     */
    public int brightness;
    /**
     * 设备
     */
    public DeviceInfoEntity device;
    /**
     * 组
     */
    public GroupInfoEntity group;
    /**
     * 家电
     */
    public ApplianceInfoEntity appliance;


    /**
     * 颜色与亮度组合后的值
     */
    public int value = 0;
    public static final int LED_BRIGHTNESS_OFFSET = 20;

    /**
     * Returns no presenter; every command sent from this screen goes through the presenter held by
     * ValreRixAppManager instead.
     */
    @Override
    public LightRgbSelectPresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent extras are read first and saved state second, so after recreation the saved
        // packed value wins over the one the launcher passed.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_SELECTED_COLOR)) {
                this.value = intent.getIntExtra(EXTRA_SELECTED_COLOR, 0);
            }
            // The type code is only read when a target was passed; any type other than 2 or 3,
            // including the default 0 when the type extra is missing, is treated as a device.
            if (intent.hasExtra(EXTRA_SELECTED_DEVICE)) {
                this.selectedType = intent.getIntExtra(EXTRA_SELECTED_TYPE, 0);
                if (this.selectedType == 2) {
                    this.group = intent.getParcelableExtra(EXTRA_SELECTED_DEVICE);
                } else if (this.selectedType == 3) {
                    this.appliance = intent.getParcelableExtra(EXTRA_SELECTED_DEVICE);
                } else {
                    this.device = intent.getParcelableExtra(EXTRA_SELECTED_DEVICE);
                }
            }
        }
        if (savedInstanceState != null) {

            if (savedInstanceState.containsKey(EXTRA_SELECTED_COLOR)) {
                this.value = savedInstanceState.getInt(EXTRA_SELECTED_COLOR);
            }
        }

        // Unpacking mirrors packColor: the first three bytes become the color and the remaining
        // byte becomes the brightness, so a value packed from color C and brightness 60 decodes
        // back to C and 60.
        byte[] param = ByteUtils.intToBytes(this.value);

        byte[] colorBytes = Arrays.copyOfRange(param, 0, 3);
        byte[] dimming = Arrays.copyOfRange(param, 3, param.length);
        this.color = ByteUtils.bytesToInt(colorBytes, 0, colorBytes.length);
        this.brightness = ByteUtils.bytesToInt(dimming, 0, dimming.length);

        // Values above 100 carry the +100 offset that the appliance path adds on confirm, so a
        // stored brightness of 160 comes back as 60 for the seek bar and label.
        if (this.brightness > 100) {
            this.brightness = (this.brightness - 100);
        }
        setContentView(R.layout.hy_activity_light_rgb_select);

        initStatusBarColor();

        titleBar = ((RelativeLayout) findViewById(R.id.title_bar));
        backBtn = ((ImageButton) findViewById(R.id.back_btn));
        titleTv = ((TextView) findViewById(R.id.title_tv));
        moreBtn = ((TextView) findViewById(R.id.more_btn));
        colorPickerView = ((ColorPickerView2) findViewById(R.id.color_picker_view));
        valueTv = ((TextView) findViewById(R.id.value_tv));
        seekBar = ((DimmingSeekBar1) findViewById(R.id.my_seekbar));
        colorBlockOneV = findViewById(R.id.color_block_one_v);
        colorBlockTwoV = findViewById(R.id.color_block_two_v);
        colorBlockThreeV = findViewById(R.id.color_block_three_v);
        colorBlockFourV = findViewById(R.id.color_block_four_v);
        colorBlockFiveV = findViewById(R.id.color_block_five_v);
        colorBlockSixV = findViewById(R.id.color_block_six_v);

        titleTv.setText("颜色选择器");
        moreBtn.setText("确定");
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The packed value is rebuilt at click time from the current color and brightness
                // fields, so it reflects the latest picker, preset and seek bar edits.
                int colors = packColor(color, brightness);
                value = colors;
                if (device != null) {
                    // The response callbacks below set the result and close the screen.
                    ApplianceControlCommand cm = new ApplianceControlCommand(device, colors, 2);

                    sendCommand(cm);
                } else {
                    // Group and appliance commands finish at once without waiting for a reply and
                    // without calling setResult, so the caller sees a cancelled result and
                    // failures are only reported through the event bus.
                    if (group != null) {
                        sendGroupCommand(UserPrefs.getInstance().getUid(), group, colors, 4);
                        finish();
                    } else if (appliance != null) {
                        // Appliances get brightness plus 100 in the last byte, so 60 becomes 160,
                        // and the value field is overwritten with this offset form, which onCreate
                        // strips again when it reads more than 100.
                        value = packColor(color, brightness + 100);
                        sendApplianceCommand(UserPrefs.getInstance().getUid(), appliance, value);
                        finish();
                    } else {
                        // With no target the screen acts as a plain picker and returns the packed
                        // value under "data" with result code -1 (RESULT_OK).
                        Intent intent = new Intent();
                        intent.putExtra("data", value);
                        LightRgbDimmingActivity.this.setResult(-1, intent);
                        finish();
                    }

                }


            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // The picked color includes the alpha channel from Color.argb, but only three bytes of it
        // are packed later through ByteUtils.intTo3Bytes.
        colorPickerView.setOnColorChangedListener(new ColorPickerView2.OnColorChangedListener() {
            public void onColorChange(int a, int r, int g, int b) {
                color = Color.argb(a, r, g, b);
                refreshColorViews();
            }
        });
        // Brightness is the raw seek bar progress, shown as a percent label and later packed into
        // the single brightness byte.
        seekBar.setOnProgressChangedListener(new DimmingSeekBar1.OnProgressChangedListener() {
            public void onProgressChange(int progress) {
                brightness = progress;
                valueTv.setText(brightness + "%");
            }
        });
        // Each preset block replaces only the color with a fixed value and leaves brightness as it
        // is, then brings the picker and seek bar tint in line.
        colorBlockOneV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                color = 16777215;
                refreshColorViews();
            }
        });
        colorBlockTwoV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                color = 16711680;
                refreshColorViews();
            }
        });
        colorBlockThreeV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                color = 16744242;
                refreshColorViews();
            }
        });
        colorBlockFourV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                color = 16760331;
                refreshColorViews();
            }
        });
        colorBlockFiveV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                color = 1524213;
                refreshColorViews();
            }
        });
        colorBlockSixV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                color = 4254889;
                refreshColorViews();
            }
        });
        // Shows the decoded starting color and brightness once all views and listeners are set up.
        colorPickerView.setColor(color);
        seekBar.setProgressColor(color);
        seekBar.setProgress(brightness);
        valueTv.setText(brightness + "%");
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_SELECTED_COLOR, packColor(color, brightness));
    }

    /**
     * 刷新渲染色视图
     */
    private void refreshColorViews() {
        seekBar.setProgressColor(color);
        colorPickerView.setColor(color);
    }

    //发送控制指令到设备
    public void sendCommand(ControlRequest request) {
        ValreRixAppManager.instance().getPresenter().sendCtrlRequest(request, new OnResponseListener<CtrlDeviceResponseMessage>() {
            @Override
            public void onFailure(CtrlDeviceResponseMessage e) {
                EventBus.getDefault().post(new ApplianceEntityHolder(DeviceBaseActivity.class, request.entity));
                finish();
            }

            @Override
            public void onSuccess(CtrlDeviceResponseMessage t) {
                showToast("设置成功");
                Intent intent = new Intent();
                intent.putExtra("data", value);
                LightRgbDimmingActivity.this.setResult(-1, intent);
                finish();
            }

            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new ApplianceEntityHolder(DeviceBaseActivity.class, request.entity));
                finish();
            }
        });
    }

    //发送控制指令到家电
    public void sendApplianceCommand(long uid, final ApplianceInfoEntity applianceInfoEntity, int value) {
        ValreRixAppManager.instance().getPresenter().sendApplianceCommand(uid, applianceInfoEntity, value,
                new OnResponseListener<Message>() {
                    @Override
                    public void onFailure(Message e) {
                        EventBus.getDefault().post(new ApplianceEntityHolder(MonitorCameraDeviceListFragment.class, applianceInfoEntity));
                    }

                    @Override
                    public void onError(Exception e) {
                        EventBus.getDefault().post(new ApplianceEntityHolder(MonitorCameraDeviceListFragment.class, applianceInfoEntity));
                    }
                });
    }

    //发送组控制
    public void sendGroupCommand(long uid, final GroupInfoEntity groupInfoEntity, int cmdtype, int cmdvalue) {
        ValreRixAppManager.instance().getPresenter().sendGroupCommand(uid, groupInfoEntity, cmdtype, cmdvalue,
                new OnResponseListener<Message>() {
                    @Override
                    public void onFailure(Message e) {
                        EventBus.getDefault().post(new ApplianceEntityHolder(MonitorCameraDeviceListFragment.class, groupInfoEntity));
                    }

                    @Override
                    public void onError(Exception e) {
                        EventBus.getDefault().post(new ApplianceEntityHolder(MonitorCameraDeviceListFragment.class, groupInfoEntity));
                    }
                });
    }

    /**
     * Opens the screen with no target, so confirming only returns the packed value to the caller's
     * onActivityResult.
     */
    public static void start103(Activity activity, int value, int reqCode) {
        Intent intent = new Intent(activity, LightRgbDimmingActivity.class);
        intent.putExtra(EXTRA_SELECTED_COLOR, value);
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * Type 1 makes onCreate read the target as a device, whose confirm path waits for the device
     * reply before returning a result.
     */
    public static void startForDevice(Activity activity, int value, int reqCode, DeviceInfoEntity deviceInfoEntity) {
        Intent intent = new Intent(activity, LightRgbDimmingActivity.class);
        intent.putExtra(EXTRA_SELECTED_COLOR, value);
        intent.putExtra(EXTRA_SELECTED_DEVICE, (Parcelable) deviceInfoEntity);
        intent.putExtra(EXTRA_SELECTED_TYPE, 1);
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * Type 2 makes onCreate read the target as a group, which is sent a command and closed without
     * a result.
     */
    public static void startForGroup(Activity activity, int value, int reqCode, GroupInfoEntity groupInfoEntity) {
        Intent intent = new Intent(activity, LightRgbDimmingActivity.class);
        intent.putExtra(EXTRA_SELECTED_COLOR, value);
        intent.putExtra(EXTRA_SELECTED_DEVICE, (Parcelable) groupInfoEntity);
        intent.putExtra(EXTRA_SELECTED_TYPE, 2);
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * Type 3 makes the target an appliance; the value passed here may already carry the +100
     * brightness offset, which onCreate removes.
     */
    public static void startForAppliance(Activity activity, int value, int reqCode, ApplianceInfoEntity applianceInfoEntity) {
        Intent intent = new Intent(activity, LightRgbDimmingActivity.class);
        intent.putExtra(EXTRA_SELECTED_COLOR, value);
        intent.putExtra(EXTRA_SELECTED_DEVICE, (Parcelable) applianceInfoEntity);
        intent.putExtra(EXTRA_SELECTED_TYPE, 3);
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * 设置imageview的颜色渲染色
     *
     * @param r    红
     * @param g    绿
     * @param b    蓝
     * @param a    透明度 0 - 100
     */
    public void applyColorMatrix(ImageView view, int r, int g, int b, float a) {
        // Every pixel's RGB becomes the constants r, g and b, because the multiplier columns are
        // zero and only the offset column is set, while source alpha is scaled by
        // computeScale(a)/100; a = 0 keeps 20% of the alpha and a = 100 keeps all of it.
        float _a = computeScale(a);
        colorMatrix.set(new float[]{
                0f, 0f, 0f, 0f, r,
                0f, 0f, 0f, 0f, g,
                0f, 0f, 0f, 0f, b,
                0f, 0f, 0f, _a / 100, 0f
        });
        view.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }

    public float computeScale(float scale) {
        // Maps 0–100 linearly onto 20–100: 0 gives 20, 50 gives 60 and 100 gives 100, so a tinted
        // image never drops below a fifth of its alpha.
        return (80 * ((scale / 100f))) + 20;
    }


    // 颜色字节后接一个亮度字节，组合成一个int
    private int packColor(int color, int brightness) {

        // Writes the three color bytes from intTo3Bytes, then the low eight bits of brightness,
        // and reads the four bytes back as one int; a brightness above 255 keeps only its low
        // byte, so 260 packs as 4.
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.put(ByteUtils.intTo3Bytes(color));
        buffer.put((byte) brightness);
        return ByteUtils.bytesToInt(buffer.array(), 0, buffer.array().length);

    }

}
