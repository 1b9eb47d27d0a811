/*
 * Shows and controls one RGB light. The appliance entity arrives by intent extra or from saved
 * state, and its packed value is decoded into an RgbApplianceValue that all widgets are bound to.
 */
package com.valrerix.smarthome.ui.appliance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.model.data.RgbApplianceValue;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.device.RgbLightAppliancePresenter;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ApplianceValueChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ShareDevice;
import com.valrerix.smarthome.ui.appliance.setting.RgbLightDoorLockMoreActivity;
import com.valrerix.smarthome.ui.widget.view.ColorPickerView2;
import com.valrerix.smarthome.ui.widget.view.DimmingSeekBar1;

import app.event.ApplianceEntityHolder;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;

/**
 * <p>
 * Name: RgbLightApplianceActivity
 * </p>
 * <p>
 * Description: RGB灯控制器界面
 * </p>
 */

public class RgbLightApplianceActivity extends AuthBaseActivity<RgbLightAppliancePresenter> {

    /**
     * All the view fields below are looked up with findViewById in onCreate after setContentView
     * and stay null until then, so refreshView and the listeners must not run earlier.
     */
    public RelativeLayout titleBar;
    public ImageButton    backButton;
    public TextView       nameText;
    public TextView       roomText;
    public ImageView      shareButton;
    public ImageView      deleteButton;
    public ImageView      moreButton;

    public ColorPickerView2 colorPicker;
    public TextView         valueText;

    public DimmingSeekBar1 brightnessSeekBar;

    public TextView       statusText;
    public ImageView      switchIcon;
    public FrameLayout    switchLayout;
    public ImageView      colorBlockOne;
    public ImageView      colorBlockTwo;
    public ImageView      colorBlockThree;
    public ImageView      colorBlockFour;
    public ImageView      colorBlockFive;
    public ImageView      colorBlockSix;
    /**
     * The entity this screen controls. It comes from the intent or from saved state, and the
     * notification handlers update it in place. Its packed value field is what refreshView
     * decodes.
     */
    public ApplianceInfoEntity appliance;

    /**
     * One key serves both the launch intent extra and the saved-state bundle, so onCreate can fall
     * back from one to the other with the same string.
     */
    public static final String EXTRA_DEVICE_INFO = "DeviceInfoEntity";

    /**
     * Throttle window in milliseconds used by getRemainingDelay to space out delayed sends.
     */
    public final static int SEND_DELAY_MS = 1000;

    /**
     * A single matrix is reused by applyColorFilter. Each call overwrites all 20 entries with set
     * before a new filter is built from it, so no state carries over between icons.
     */
    public ColorMatrix colorMatrix = new ColorMatrix();

    // 最小透明度
    public final static int MIN_ALPHA = 20;

    /**
     * Working decoded copy of the appliance value. The listeners mutate it and pack it with
     * toValue, and refreshView replaces it with a fresh decode of appliance's value, which drops
     * local edits that the entity does not yet hold.
     */
    public RgbApplianceValue value = null;

    /**
     * Reference time that getRemainingDelay measures elapsed milliseconds against.
     */
    public int lastSendTime = 0;

    /**
     * Returns how long to wait so that a send lands at least SEND_DELAY_MS after lastSendTime. For
     * example, 400 ms elapsed gives 1000 - 400 = 600. Once 1000 ms or more have passed it returns
     * 0, meaning send now.
     */
    private int getRemainingDelay() {
        long now = System.currentTimeMillis();
        if (now - lastSendTime < SEND_DELAY_MS) {
            return (int) (SEND_DELAY_MS - (now - lastSendTime));
        }
        return 0;
    }

    /**
     * 刷新界面
     */
    public void refreshView() {
        // Room lookup is by user id, family and room id. When no room matches, the room label
        // keeps whatever text it already had.
        SortRoomInfoEntity room = ValreRixAppManager.instance().getPresenter().findRoom(appliance.getUid(), appliance.getFamilyId(), appliance.getRoomId());
        if (room != null) {
            roomText.setText(room.getName());
        }

        // This branch only ever hides the share button and never shows it again. Once hidden for a
        // non-type-1 family or an invisible appliance, later refreshes leave it hidden.
        if (UserPrefs.getInstance().getFamilyType() != 1 || appliance.getInvisible()) {
            shareButton.setVisibility(View.GONE);
        }

        // Delete and more are driven by the same rights check: delete needs the device-manage
        // preference and rights type other than 4, while more needs rights type exactly 4. So the
        // two buttons are never visible together.
        if (UserPrefs.getInstance().isDeviceManage() && appliance.getRightsType() != 4) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
        if (appliance.getRightsType() == 4) {
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }
        // Re-decodes from the entity every time, so all widgets below reflect the last value the
        // entity holds rather than any unsent edits in the previous copy.
        value = RgbApplianceValue.fromValue(appliance.getValue());

        // Only power equal to 1 counts as on; every other value shows the off text, icon and
        // background.
        if (value.power == 1) {
            statusText.setText(R.string.hy_device_on_status);
            switchIcon.setImageResource(R.drawable.hy_light_off_on_icon_open);
            switchLayout.setBackgroundResource(R.drawable.hy_light_off_on_icon_open_bg);
        } else {
            statusText.setText(R.string.hy_device_off_status);
            switchIcon.setImageResource(R.drawable.hy_light_off_on_icon_normal1);
            switchLayout.setBackgroundResource(R.drawable.hy_light_off_on_icon_normal_bg);
        }

        // The picker and the seek bar tint both take the opaque colour built from the decoded red,
        // green and blue. The label shows brightness with a percent sign, for example 75 becomes
        // "75%".
        colorPicker.setColor(Color.rgb(value.red, value.green, value.blue));
        brightnessSeekBar.setProgress(value.brightness);
        brightnessSeekBar.setProgressColor(Color.rgb(value.red, value.green, value.blue));
        valueText.setText(value.brightness + "%");
    }


    /**
     * The presenter is created here and receives this activity, so presenter callbacks can reach
     * the screen.
     */
    @Override
    public RgbLightAppliancePresenter createPresenter() {
        return new RgbLightAppliancePresenter(this);
    }

    /**
     * Message 99 carries a packed value in arg1 and is sent through ctrlApplianceWithValue with
     * the fixed argument 2, using the current user's id. Such messages are posted by
     * scheduleValueSend, which keeps only the latest one pending. All other message codes are left
     * to the superclass.
     */
    @Override
    public void customHandleMessage(Message msg) {
        super.customHandleMessage(msg);

        switch (msg.what) {
            case 99:
                Long uid = UserPrefs.getInstance().getUid();
                mPresenter.ctrlApplianceWithValue(
                        uid,
                        appliance,
                        2,
                        msg.arg1
                );
                break;
            default:
                break;
        }
    }

    /**
     * Builds the screen, binds every widget, wires the listeners that push control values through
     * the presenter, and finally asks the presenter to load the appliance info.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent extra has priority, and saved state is used only when the extra is absent.
        // This keeps the screen working after the system recreates it.
        Intent intent = getIntent();
        if (null != intent) {
            appliance = intent.getParcelableExtra(EXTRA_DEVICE_INFO);
        }
        if (null == appliance && null != savedInstanceState) {
            appliance = savedInstanceState.getParcelable(EXTRA_DEVICE_INFO);
        }
        // Without an entity nothing below can run, because the decode and every listener
        // dereference appliance. The return after finish is therefore required, since finish does
        // not stop onCreate.
        if (null == appliance) {
            finish();
            return;
        }
        if (null == appliance) {
            finish();
            return;
        }
        // Decoded before the views are wired so the listeners always have a non-null value to
        // mutate, even before any refresh.
        value = RgbApplianceValue.fromValue(appliance.value);
        setContentView(R.layout.hy_activity_appliance_rgb_light);
        initStatusBarColor();
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        nameText = (TextView) findViewById(R.id.name_tv);
        roomText = (TextView) findViewById(R.id.room_tv);
        deleteButton = (ImageView) findViewById(R.id.delete_btn);
        shareButton = (ImageView) findViewById(R.id.share_btn);
        moreButton = (ImageView) findViewById(R.id.more_btn);
        colorPicker = (ColorPickerView2) findViewById(R.id.color_picker_view);
        valueText = (TextView) findViewById(R.id.value_tv);
        brightnessSeekBar = (DimmingSeekBar1) findViewById(R.id.my_seekbar);
        statusText = (TextView) findViewById(R.id.status_tv);
        switchIcon = (ImageView) findViewById(R.id.open_close_btn);
        switchLayout = (FrameLayout) findViewById(R.id.open_close_fl);
        colorBlockOne = (ImageView) findViewById(R.id.color_block_one_v);
        colorBlockTwo = (ImageView) findViewById(R.id.color_block_two_v);
        colorBlockThree = (ImageView) findViewById(R.id.color_block_three_v);
        colorBlockFour = (ImageView) findViewById(R.id.color_block_four_v);
        colorBlockFive = (ImageView) findViewById(R.id.color_block_five_v);
        colorBlockSix = (ImageView) findViewById(R.id.color_block_six_v);

        // The name is set once here and again from handleApplianceInfoChange; refreshView does not
        // touch it.
        nameText.setText(appliance.getName());

        //更多设置
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the further-settings screen for the same entity. This button is only
                // visible when refreshView found rights type 4.
                RgbLightDoorLockMoreActivity.start(RgbLightApplianceActivity.this, appliance);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion goes through the app-wide presenter with this activity as context. The
                // screen closes later, when a CODE_215 event listing this id is handled in
                // onResumeUpdate.
                ValreRixAppManager.instance().getPresenter().deleteAppliance(appliance.getId(), RgbLightApplianceActivity.this);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share request carries the appliance id and sub-id plus the fixed share type
                // 0xFE and device type 4 set below.
                ShareDevice shareDevice = new ShareDevice();
                shareDevice.setId(appliance.getId());
                shareDevice.setSubId(appliance.getSubId());
                shareDevice.setShareType(0xFE);
                shareDevice.setDeviceType(4);
                ValreRixAppManager.instance().getPresenter().shareDevice(shareDevice, RgbLightApplianceActivity.this);
            }
        });

        // 亮度进度条被改变时的事件
        brightnessSeekBar.setOnProgressChangedListener(new DimmingSeekBar1.OnProgressChangedListener() {

            // 进度被改变
            @Override
            public void onProgressChange(int progress) {
                // Any brightness change also forces the light on, and the full packed value is
                // sent immediately on each callback, not through the delayed send.
                value.setBrightness(progress).setOn(true);
                Long uid = UserPrefs.getInstance().getUid();
                mPresenter.ctrlAppliance(uid, appliance, value.toValue());
            }
        });

        //颜色被改变时的事件
        colorPicker.setOnColorChangedListener(new ColorPickerView2.OnColorChangedListener() {
            //颜色被改变
            @Override
            public void onColorChange(int a, int r, int g, int b) {
                // The colour from the picker includes its alpha channel, and the change also
                // forces the light on before the packed value is sent straight away.
                value.setColor(Color.argb(a, r, g, b)).setOn(true);
                Long uid = UserPrefs.getInstance().getUid();
                mPresenter.ctrlAppliance(uid, appliance, value.toValue());
            }
        });

        // 开关被点击
        switchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles to compute the packed command value, then toggles back, so the local
                // copy keeps the current power state. The on/off widgets only change when a value
                // notification arrives and refreshView redraws them.
                int status = value.toggle().toValue();
                value.toggle();
                Long uid = UserPrefs.getInstance().getUid();
                mPresenter.ctrlAppliance(uid, appliance, status);
            }
        });

        // 白灯光色块被点击
        colorBlockOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preset blocks each set a fixed colour, force power on and send right away.
                // This block uses white.
                value.setColor(0xffffff).setOn(true);
                Long uid = UserPrefs.getInstance().getUid();
                mPresenter.ctrlAppliance(uid, appliance, value.toValue());
            }
        });

        // 红灯色块被点击
        colorBlockTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preset red, sent immediately with power forced on.
                value.setColor(0xff0000).setOn(true);
                Long uid = UserPrefs.getInstance().getUid();
                mPresenter.ctrlAppliance(uid, appliance, value.toValue());
            }
        });

        // 绿灯光色块被点击
        colorBlockThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preset green 0x008000, which is half-intensity green rather than full 0x00ff00.
                value.setColor(0x008000).setOn(true);
                Long uid = UserPrefs.getInstance().getUid();
                mPresenter.ctrlAppliance(uid, appliance, value.toValue());
            }
        });

        // 蓝灯光色块被点击
        colorBlockFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preset blue, sent immediately with power forced on.
                value.setColor(0x0000ff).setOn(true);
                Long uid = UserPrefs.getInstance().getUid();
                mPresenter.ctrlAppliance(uid, appliance, value.toValue());
            }
        });

        // 黄灯光色块被点击
        colorBlockFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preset yellow, sent immediately with power forced on.
                value.setColor(0xffff00).setOn(true);
                Long uid = UserPrefs.getInstance().getUid();
                mPresenter.ctrlAppliance(uid, appliance, value.toValue());
            }
        });

        // 青灯光色块被点击
        colorBlockSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preset cyan. The following setOn repeats the one chained here and leaves the
                // state the same.
                value.setColor(0x00ffff).setOn(true);
                value.setOn(true);
                Long uid = UserPrefs.getInstance().getUid();
                mPresenter.ctrlAppliance(uid, appliance, value.toValue());
            }
        });
        // Requested after all listeners are wired. The widgets are not redrawn in onCreate itself;
        // drawing waits for refreshView from the event handlers.
        mPresenter.loadApplianceInfo(appliance);
    }

    /**
     * Drains pending events in a fixed order: info change, value change, deletion, then family.
     * Each event is removed before it is handled so a later resume does not process it again. The
     * deletion handler may call finish after the others have already redrawn.
     */
    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();

        //更新设备属性后
        CodedResponse infoCodeResponse = this.getEvent(ProtocolCodes.CODE_217);

        if (null != infoCodeResponse) {
            removeEvent(ProtocolCodes.CODE_217);
            handleApplianceInfoChange(infoCodeResponse);
        }
        //更新设备数据后
        CodedResponse valueCodeResponse = this.getEvent(ProtocolCodes.CODE_220);
        if (null != valueCodeResponse) {
            removeEvent(ProtocolCodes.CODE_220);
            handleValueChange(valueCodeResponse);
        }

        CodedResponse deletedResponse = this.getEvent(ProtocolCodes.CODE_215);
        if (null != deletedResponse) {
            removeEvent(ProtocolCodes.CODE_215);
            handleDeletedEvent(deletedResponse);
        }
        CodedResponse familyResponse = this.getEvent(ProtocolCodes.CODE_212);
        if (null != familyResponse) {
            removeEvent(ProtocolCodes.CODE_212);
            // A family event only redraws when one of its holders wraps an appliance with the same
            // id as this screen's.
            for (Object o : familyResponse.items) {
                if (o instanceof ApplianceEntityHolder) {
                    if (((ApplianceEntityHolder) o).appliance != null && ((ApplianceEntityHolder) o).appliance.id == appliance.id) {
                        refreshView();
                    }

                }
            }
        }

        // When isEmptyEvent reports true the method returns without reloading; otherwise the
        // presenter is asked to reload the appliance info.
        if (this.isEmptyEvent()) {
            return;
        }
        this.mPresenter.loadApplianceInfo(appliance);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Stores the current entity, including in-place updates from notifications, so onCreate's
        // saved-state fallback restores the latest copy.
        if (null != appliance) {
            outState.putParcelable(EXTRA_DEVICE_INFO, appliance);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * 处理设备删除事件
     *
     * @param deletedCodeResponse 设备删除事件
     */
    private void handleDeletedEvent(CodedResponse deletedCodeResponse) {

        // Every item in a deletion event must be an Integer id, because each one is cast
        // unconditionally. The first match closes the screen and stops the loop.
        for (Object item : deletedCodeResponse.items) {
            int d = (Integer) item;
            if (appliance != null && appliance.id == d) {
                finish();
                break;
            }
        }

    }

    /**
     * 处理设备信息变更事件
     *
     * @param infoCodeResponse 设备信息变更事件
     */
    private void handleApplianceInfoChange(CodedResponse infoCodeResponse) {
        for (Object o : infoCodeResponse.items) {
            if (o instanceof ApplianceInfoChangedNotification) {
                ApplianceInfoChangedNotification infoChangedObj = (ApplianceInfoChangedNotification) o;
                // Updates apply only to this appliance and are skipped when its type is 0; the name
                // and the room label are redrawn from the changed entity.
                if (appliance.id == infoChangedObj.getApplianceId() && appliance.type != 0) {
                    // Change type 2 rebinds the device id and sub-id, 3 renames and 1 moves rooms.
                    // Any other type changes nothing on the entity but still redraws.
                    int changedFlag = infoChangedObj.getChangeType();
                    // 设备绑定主机
                    if (changedFlag == 2) {
                        appliance.deviceId = infoChangedObj.getDeviceId();
                        appliance.subId = infoChangedObj.getSubId();
                    }
                    // 更改设备名称
                    if (changedFlag == 3) {
                        appliance.name = infoChangedObj.getName();
                    }
                    if (changedFlag == 1) {
                        appliance.roomId = infoChangedObj.getRoomId();
                    }
                    // The name is redrawn here because refreshView does not set it, and
                    // refreshView picks up a new room id through its room lookup.
                    nameText.setText(appliance.getName());
                    refreshView();
                }
            }
        }
    }

    private void handleValueChange(CodedResponse valueCodeResponse) {

        for (Object o : valueCodeResponse.items) {
            if (o instanceof ApplianceValueChangedNotification) {
                ApplianceValueChangedNotification valueChangedObj = (ApplianceValueChangedNotification) o;
                // Only notifications for this appliance id replace the packed value. refreshView
                // then re-decodes it, which also discards the working copy's local edits.
                if (appliance.getId() == valueChangedObj.getApplianceId()) {
                    appliance.value = valueChangedObj.getValue();
                    refreshView();
                }
            }
        }
    }

    /**
     * 调度发送消息
     */
    private void scheduleValueSend(int value) {
        // Removing pending 99 messages first means a burst of calls leaves only the last value
        // queued. The delay is whatever getRemainingDelay computes at call time.
        this.mWeakHandler.removeMessages(99);
        Message message = new Message();
        message.what = 99;
        message.arg1 = value;
        this.mWeakHandler.sendMessageDelayed(message, getRemainingDelay());
    }

    /**
     * Entry point for other screens: puts the entity under EXTRA_DEVICE_INFO, the key onCreate
     * reads first.
     */
    public static void start(Activity activity, ApplianceInfoEntity appliance) {
        launch(activity, appliance);
    }

    /**
     * Places the entity under EXTRA_DEVICE_INFO and starts this screen from the given activity.
     */
    public static void launch(Activity activity, ApplianceInfoEntity applianceInfoEntity) {
        Intent intent = new Intent(activity, RgbLightApplianceActivity.class);
        intent.putExtra(RgbLightApplianceActivity.EXTRA_DEVICE_INFO, applianceInfoEntity);
        activity.startActivity(intent);
    }

    /**
     * Only swaps the entity reference. The decoded value and the widgets are not updated, so
     * refreshView must follow for the screen to match.
     */
    public void setAppliance(ApplianceInfoEntity appliance) {
        this.appliance = appliance;
    }

    /**
     * 设置图标透明度
     */
    public void applyColorFilter(ImageView iv, int r, int g, int b, float lum) {
        // The colour rows ignore the source pixel and output the constant r, g and b, while source
        // alpha is scaled by alpha/100. For example, lum 50 gives alpha 60, so pixels keep 60% of
        // their opacity in the given colour.
        float alpha = toAlphaValue(lum);
        colorMatrix.set(new float[]{
                0, 0, 0, 0, r,
                0, 0, 0, 0, g,
                0, 0, 0, 0, b,
                0, 0, 0, alpha / 100, 0});

        iv.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }

    /**
     * 将亮度[0,100]映射成透明度[20,100]
     */
    public float toAlphaValue(float lum) {
        // Linear map from brightness 0–100 to 20–100. For example, 0 gives 20, 50 gives 0.5 × 80 +
        // 20 = 60, and 100 gives 100. Inputs outside 0–100 are not clamped and map past either
        // end.
        return (lum / 100) * (100 - MIN_ALPHA) + MIN_ALPHA;
    }
}
