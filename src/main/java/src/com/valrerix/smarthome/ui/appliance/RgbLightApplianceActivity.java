/*
 * Shows and controls one RGB light. The appliance entity arrives by intent extra or from saved
 * state, and its packed value is decoded into an RgbApplianceValue that all widgets are bound to.
 * Touch gestures, the colour seek bar, the preset colour blocks and the on/off button change that
 * decoded value, recolour the preview image through a colour matrix, and send the re-encoded value
 * through the presenter. Incoming notifications are buffered as event batches and drained in
 * onResumeUpdate; they update the entity in place and rebuild the decoded value and widgets
 * through refreshFromValue. onCreate decodes appliance into value before wiring any listener,
 * because every listener reads and mutates both fields.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.model.data.RgbApplianceValue;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.presenter.device.RgbLightAppliancePresenter;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ApplianceValueChangedNotification;
import com.valrerix.smarthome.ui.appliance.setting.RgbLightDoorLockMoreActivity;
import com.valrerix.smarthome.ui.widget.view.BackLightColorImageView;
import com.valrerix.smarthome.ui.widget.view.ColorSeekBar;
import com.valrerix.smarthome.ui.widget.view.OpenCloseButton;

import lib.smart.core.res.AppResources;
import lib.smart.core.event.EventBatch;
import lib.smart.core.event.UpdateType;
import lib.smart.core.model.DeviceEntityChangedEvent;
import lib.smart.core.util.session.UserSession;

/**
 * Activity whose presenter, created by createPresenter and reached as mPresenter, carries every
 * query and control request for the appliance.
 */
public class RgbLightApplianceActivity extends AuthBaseActivity<RgbLightAppliancePresenter> {

    /**
     * Key used both for the launching intent extra and for the saved-state bundle, so one
     * parcelable lookup works on a fresh start and on recreation.
     */
    public final static String EXTRA_DEVICE_INFO = "DeviceInfoEntity";
    /**
     * 最小透明度
     */
    public final static int MIN_ALPHA = 20;

    public RelativeLayout titleBar;
    public ImageButton backButton;
    public TextView nameText;
    public ImageButton moreButton;
    public BackLightColorImageView openCircleView;
    public View colorBlockOne;
    public View colorBlockTwo;
    public View colorBlockThree;
    public View colorBlockFour;
    public View colorBlockFive;
    public View colorBlockSix;
    public ColorSeekBar colorSeekBar;
    public OpenCloseButton openCloseButton;


    /**
     * Entity being controlled. Notification handlers overwrite its value, name, room and device
     * ids in place, and its id is the key every incoming event is matched against.
     */
    public ApplianceInfoEntity appliance;

    /**
     * 色彩转换
     */
    public ColorMatrix colorMatrix = new ColorMatrix();
    /**
     * Decoded copy of appliance.value. Listeners mutate it and then encode it with toValue.
     * refreshFromValue replaces it whenever a new raw value arrives, which drops any local edits
     * not yet sent.
     */
    public RgbApplianceValue value = null;


    /**
     * 发送时间间隔
     */
    public static final int SEND_INTERVAL = 1000;
    /**
     * 上一次发送的时间
     */
    public int lastSendTime = 0;

    /**
     * 当调光或者滑动时 每隔1秒才能发送一次数据
     *
     * @return 距下一次可发送还需等待的毫秒数
     */
    private int sendValue() {
        // Returns the remaining wait in milliseconds. For example, with 300 ms elapsed since
        // lastSendTime it returns 1000 - 300 = 700; once 1000 ms or more have passed it returns 0,
        // so a delayed message goes out at once.
        long cur = System.currentTimeMillis();
        return cur - lastSendTime < SEND_INTERVAL ? SEND_INTERVAL - (int) (cur - lastSendTime) : 0;
    }

    private void refreshView() {
        // Recolours only the preview image from the decoded value; the on/off button and the seek
        // bar are left unchanged, since syncing them is done by refreshFromValue.
        applyColorMatrix(openCircleView, value.red, value.green, value.blue, value.brightness);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = getIntent();
        if (data != null) {
            appliance = data.getParcelableExtra(EXTRA_DEVICE_INFO);
        }
        // Saved state is read only when the intent carried no entity, so an entity present in the
        // intent always takes precedence.
        if (appliance == null && savedInstanceState != null) {
            appliance = savedInstanceState.getParcelable(EXTRA_DEVICE_INFO);
        }
        // Without an entity there is nothing to show or control, so the activity closes before any
        // layout is inflated.
        if (appliance == null) {
            finish();
            return;
        }
        if (appliance == null) {
            finish();
            return;
        }
        // Decoded before the views are wired, because every listener below reads and mutates
        // value.
        value = RgbApplianceValue.fromValue(appliance.value);

        setContentView(AppResources.LayoutIds.hy_activity_appliance_rgb_light);
        initStatusBarColor();

        titleBar = (RelativeLayout) findViewById(AppResources.ViewIds.title_bar);
        backButton = (ImageButton) findViewById(AppResources.ViewIds.back_btn);
        nameText = (TextView) findViewById(AppResources.ViewIds.name_tv);
        moreButton = (ImageButton) findViewById(AppResources.ViewIds.more_btn);
        openCircleView = (BackLightColorImageView) findViewById(AppResources.ViewIds.open_circle_iv);

        colorBlockOne = findViewById(AppResources.ViewIds.color_block_one_v);
        colorBlockTwo = findViewById(AppResources.ViewIds.color_block_two_v);
        colorBlockThree = findViewById(AppResources.ViewIds.color_block_three_v);
        colorBlockFour = findViewById(AppResources.ViewIds.color_block_four_v);
        colorBlockFive = findViewById(AppResources.ViewIds.color_block_five_v);
        colorBlockSix = findViewById(AppResources.ViewIds.color_block_six_v);

        colorSeekBar = (ColorSeekBar) findViewById(AppResources.ViewIds.open_color_seek_bar);
        openCloseButton = (OpenCloseButton) findViewById(AppResources.ViewIds.open_close_btn);


        nameText.setText(appliance.getName());

        // Opens the settings screen for this same entity.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RgbLightDoorLockMoreActivity.start(RgbLightApplianceActivity.this, appliance);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The initial on/off display comes from the raw packed value being positive, not from the
        // decoded status that refreshFromValue uses.
        openCloseButton.setOpenOrClose(appliance.value > 0);
        openCircleView.setOnProgressChangeListener(new BackLightColorImageView.OnProgressChangeListener() {
            @Override
            public void onStart(BackLightColorImageView backLightColorImageView) {
                // no-op
            }

            @Override
            public void onChange(BackLightColorImageView backLightColorImageView, int progress) {

                // During the drag only the local value and the preview change and nothing is sent,
                // so one gesture produces a single command, from onEnd.
                value.setBrightness(progress).setOn(true);

                refreshView();
            }

            @Override
            public void onEnd(BackLightColorImageView backLightColorImageView) {
                // Progress is read back from the view rather than taken from the last onChange, so
                // the brightness sent matches where the gesture stopped.
                int progress = backLightColorImageView.getProgress();

                value.setBrightness(progress).setOn(true);

                refreshView();

                Long userId = UserSession.getInstance().getUserId();
                // Sends the whole re-encoded value, colour and brightness together, with the on
                // flag forced to true.
                mPresenter.controlAppliance(userId, appliance, value.toValue());


            }
        });

        openCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 切换后取要发送的值，再切换回原状态
                int newStatus = value.toggle().toValue();
                value.toggle();

                Long userId = UserSession.getInstance().getUserId();
                mPresenter.controlAppliance(userId, appliance, newStatus);
            }
        });


        colorSeekBar.setOnSeekBarChangeListener(new ColorSeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStart(ColorSeekBar colorSeekBar) {
                // no-op
            }

            @Override
            public void onProgressChanged(ColorSeekBar colorSeekBar, int color) {

                // As with the brightness drag, intermediate colours update only the preview; the
                // command is sent in onEnd.
                value.setColor(colorSeekBar.getColor()).setOn(true);

                refreshView();

            }

            @Override
            public void onEnd(ColorSeekBar colorSeekBar) {
                int color = colorSeekBar.getColor();

                value.setColor(color).setOn(true);

                refreshView();

                Long userId = UserSession.getInstance().getUserId();
                mPresenter.controlAppliance(userId, appliance, value.toValue());
            }
        });

        // A tap on the bar without a drag also sends the picked colour immediately.
        colorSeekBar.setOnClick(new ColorSeekBar.OnSeekBarClickListener() {
            @Override
            public void onClick(ColorSeekBar colorSeekBar) {
                int color = colorSeekBar.getColor();

                value.setColor(color).setOn(true);
                refreshView();

                Long userId = UserSession.getInstance().getUserId();
                mPresenter.controlAppliance(userId, appliance, value.toValue());
            }
        });

        colorBlockOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each preset block sets a fixed packed RGB colour, turns the light on, repaints
                // the preview and sends the full value; brightness keeps its current level.
                value.setColor(0xFFFFFF).setOn(true);

                refreshView();

                Long userId = UserSession.getInstance().getUserId();
                mPresenter.controlAppliance(userId, appliance, value.toValue());
            }
        });

        colorBlockTwo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                value.setColor(0xFF0000).setOn(true);
                refreshView();

                Long userId = UserSession.getInstance().getUserId();
                mPresenter.controlAppliance(userId, appliance, value.toValue());
            }
        });

        colorBlockThree.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View view) {


                value.setColor(0x008000).setOn(true);
                refreshView();

                Long userId = UserSession.getInstance().getUserId();
                mPresenter.controlAppliance(userId, appliance, value.toValue());

            }
        });

        colorBlockFour.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View view) {

                value.setColor(0x0000FF).setOn(true);
                refreshView();

                Long userId = UserSession.getInstance().getUserId();
                mPresenter.controlAppliance(userId, appliance, value.toValue());
            }
        });

        colorBlockFive.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View view) {

                value.setColor(0xffff00).setOn(true);
                refreshView();

                Long userId = UserSession.getInstance().getUserId();
                mPresenter.controlAppliance(userId, appliance, value.toValue());
            }
        });

        colorBlockSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                value.setColor(0x00ffff).setOn(true);
                refreshView();

                value.setOn(true);

                Long userId = UserSession.getInstance().getUserId();
                mPresenter.controlAppliance(userId, appliance, value.toValue());
            }
        });

        // Asks the presenter for the appliance's current state right after setup.
        mPresenter.queryAppliance(appliance);

    }


    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();

        // Batches buffered while the activity was not in front are drained here. Each type is
        // removed before it is handled, so it is not processed again on the next resume.
        EventBatch events = getEvent(UpdateType.APPLIANCE_INFO_CHANGED);
        if (events != null) {
            removeEvent(UpdateType.APPLIANCE_INFO_CHANGED);
            handleApplianceInfoChanged(events);
        }
        events = getEvent(UpdateType.APPLIANCE_VALUE_CHANGED);
        if (events != null) {
            removeEvent(UpdateType.APPLIANCE_VALUE_CHANGED);
            handleValueChanged(events);
        }
        events = getEvent(UpdateType.APPLIANCE_REMOVED);
        if (events != null) {
            removeEvent(UpdateType.APPLIANCE_REMOVED);
            handleApplianceRemoved(events);
        }

        events = getEvent(UpdateType.APPLIANCE_ENTITY_CHANGED);
        if (events != null) {
            removeEvent(UpdateType.APPLIANCE_ENTITY_CHANGED);
            // Only entity-changed events whose entity has this appliance's id cause a redraw from
            // appliance's current value; null entities and other ids are skipped.
            for (Object event : events.items) {
                if (event instanceof DeviceEntityChangedEvent) {
                    DeviceEntityChangedEvent evt = (DeviceEntityChangedEvent) event;
                    ApplianceInfoEntity changeAppliance = evt.applianceEntity;
                    if (changeAppliance != null) {
                        if (changeAppliance.id == appliance.id) {
                            refreshFromValue();
                        }
                    }
                }
            }
        }

        // After the four event types above have been consumed, a false result from isEmptyEvent
        // triggers a fresh query instead of interpreting the remaining events here.
        if (!isEmptyEvent()) {
            mPresenter.queryAppliance(appliance);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the entity under the same key that onCreate reads, so a recreated activity can
        // restore it when the intent yields nothing.
        if (appliance != null) {
            outState.putParcelable(EXTRA_DEVICE_INFO, appliance);
        }
        super.onSaveInstanceState(outState);
    }


    private void handleApplianceRemoved(EventBatch events) {
        for (Object item : events.items) {
            // Items in this batch must be boxed int ids, because any other type makes the cast
            // throw. The first matching id closes the screen and ends the loop.
            int applianceId = (Integer) item;
            if (appliance != null && appliance.id == applianceId) {
                finish();
                break;
            }
        }
    }

    private void handleApplianceInfoChanged(EventBatch value) {
        for (Object event : value.items) {
            if (event instanceof ApplianceInfoChangedNotification) {
                ApplianceInfoChangedNotification evt = (ApplianceInfoChangedNotification) event;
                // Applies only events for this appliance id, and only while its type is non-zero.
                // The change type selects which fields are copied: 2 copies deviceId and subId, 3
                // copies the name, 1 copies the room id, and any other value changes nothing.
                if (appliance.id == evt.getApplianceId() && appliance.type != 0) {
                    int op = evt.getChangeType();
                    if (op == 2) {
                        appliance.deviceId = evt.getDeviceId();
                        appliance.subId = evt.getSubId();
                    }
                    if (op == 3) {
                        appliance.name = evt.getName();
                        nameText.setText(appliance.getName());
                    }
                    if (op == 1) {
                        appliance.roomId = evt.getRoomId();
                    }
                }
            }
        }
    }

    private void handleValueChanged(EventBatch value) {
        for (Object event : value.items) {
            if (event instanceof ApplianceValueChangedNotification) {
                ApplianceValueChangedNotification evt = (ApplianceValueChangedNotification) event;
                // Each matching notification overwrites the raw value and redraws, so when one
                // batch holds several, the last one decides what is shown.
                if (appliance.getId() == evt.getApplianceId()) {
                    appliance.value = evt.getValue();
                    refreshFromValue();
                }
            }
        }
    }

    public void refreshFromValue() {
        // Rebuilds the decoded value from the entity, replacing any local edits, and then syncs
        // every widget to it.
        value = RgbApplianceValue.fromValue(appliance.getValue());


        // Here the button shows on only when the decoded status equals 1.
        openCloseButton.setOpenOrClose(value.status == 1);
        // The seek bar position is recovered from the colour: the three channels are packed with
        // Color.rgb and mapped back to a progress value by parseProgress.
        int progress = colorSeekBar.parseProgress(Color.rgb(value.red, value.green, value.blue));
        colorSeekBar.setProcess(progress);

        // The brightness ring takes the decoded brightness directly, and the same brightness then
        // sets the preview's alpha through applyColorMatrix.
        openCircleView.setProgress(value.brightness);
        applyColorMatrix(openCircleView, value.red, value.green, value.blue, value.brightness);

    }

    private void sendDelayedValue(int progress) {
        // Removing pending messages with the same what first leaves only the latest progress
        // queued, so rapid calls collapse into one send.
        mWeakHandler.removeMessages(99);
        Message msg = new Message();
        msg.what = 99;
        msg.arg1 = progress;
        // The delay comes from sendValue and ranges from 0 to 1000 ms.
        mWeakHandler.sendMessageDelayed(msg, sendValue());
    }

    @Override
    public RgbLightAppliancePresenter createPresenter() {
        return new RgbLightAppliancePresenter(this);
    }

    @Override
    public void customHandleMessage(Message msg) {
        super.customHandleMessage(msg);
        switch (msg.what) {
            case 99: {
                Long userId = UserSession.getInstance().getUserId();
                // Sends arg1, the progress queued by sendDelayedValue, through
                // controlApplianceParam with parameter 2.
                mPresenter.controlApplianceParam(userId, appliance, 2, msg.arg1);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Entry point for other screens: puts the entity under EXTRA_DEVICE_INFO, the key onCreate
     * reads first.
     */
    public static void start(Activity activity, ApplianceInfoEntity appliance) {
        Intent intent = new Intent(activity, RgbLightApplianceActivity.class);
        intent.putExtra(EXTRA_DEVICE_INFO, appliance);
        activity.startActivity(intent);
    }


    public void setAppliance(ApplianceInfoEntity appliance) {
        this.appliance = appliance;
    }

    public void applyColorMatrix(ImageView imgView, int r, int g, int b, float a) {
        //图像的饱和度，色调，透明度由一个4*5的颜色矩阵控制
        float af = toAlpha(a);
        // Each colour row ignores the source pixel and uses only its constant column, so every
        // pixel takes the solid colour (r, g, b) on the 0 to 255 scale. The alpha row scales the
        // source alpha by af/100, which keeps the image's shape while replacing its colour. With
        // brightness 50, af is 60, so each pixel keeps 60 percent of its alpha.
        colorMatrix.set(new float[]{
                0, 0, 0, 0, r,
                0, 0, 0, 0, g,
                0, 0, 0, 0, b,
                0, 0, 0, af / 100, 0});
        // colorMatrix is one shared instance overwritten on every call, and a new filter is built
        // from it each time.
        imgView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }

    /**
     * 80%的 透明度范围，从20到100
     *
     * @param progress 亮度进度，0到100
     * @return 20到100
     */
    public float toAlpha(float progress) {
        // Maps progress linearly onto MIN_ALPHA to 100: 0 gives 20, 50 gives 20 + 0.5 × 80 = 60,
        // and 100 gives 100, so the preview never becomes fully transparent.
        return MIN_ALPHA + (progress / 100f) * (100 - MIN_ALPHA);
    }

}
