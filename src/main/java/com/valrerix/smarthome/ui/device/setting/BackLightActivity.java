/*
 * Screen for editing a device's open and close states, each with a brightness level and a color,
 * and sending them to the device. onCreate resolves the DeviceInfoEntity from the launch intent or
 * saved state, injects the DAOs, asks the presenter for the local device and wires every control.
 * onDeviceLoaded builds rgbw from the device's stored value and fills both sides of the UI.
 * Sliders, color pickers and the six preset blocks then edit rgbw in place, and moreBtn packs it
 * into a SetDeviceRGBWRequest through sendRgbwRequest. onResumeUpdate drains queued protocol
 * events, which reload the info, refresh the device or close the screen once the device is gone.
 */
package com.valrerix.smarthome.ui.device.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.device.BackLightPresenter;
import com.valrerix.smarthome.socket.entity.nano.DeviceRGBWChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.SetDeviceRGBWRequest;
import com.valrerix.smarthome.ui.widget.view.ColorPickerView2;
import com.valrerix.smarthome.ui.widget.view.DimmingSeekBar1;
import com.valrerix.smarthome.ui.widget.view.MyRadioGroup;

import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;
import app.prefs.UserPrefs;
import app.model.state.DeviceModeState;

import java.util.List;

import javax.inject.Inject;

public class BackLightActivity extends AuthBaseActivity<BackLightPresenter> {
    /**
     * Key used by start to put the entity into the intent, by onCreate to read it back, and by
     * onSaveInstanceState to keep it across recreation.
     */
    public static final String DEVICE_INFO_EXTRA = "DeviceInfoEntity";


    /**
     * Both DAOs are filled by the Dagger injection in onCreate; handleDeviceUpdate queries
     * deviceInfoDao directly, and the getters below expose both.
     */
    @Inject
    public DeviceInfoEntityDao deviceInfoDao;
    @Inject
    public DeviceEntityDao deviceDao;

    public ImageButton backBtn;
    public TextView nameTv;
    public TextView moreBtn;
    public LinearLayout openLl;
    public ImageView openIv;
    public LinearLayout closeLl;
    public ImageView closeIv;
    public TextView valueTv;
    public TextView openTv;
    public TextView closeTv;
    public DimmingSeekBar1 openSeekBar;
    public DimmingSeekBar1 closeSeekBar;
    public ColorPickerView2 openColorView;
    public ColorPickerView2 closeColorView;
    public ImageView colorBlockOneV;
    public ImageView colorBlockTwoV;
    public ImageView colorBlockThreeV;
    public ImageView colorBlockFourV;
    public ImageView colorBlockFiveV;
    public ImageView colorBlockSixV;
    public TextView curRoomTv;
    public MyRadioGroup radioGroup;
    public RadioButton curRb;
    public RadioButton allRb;

    /**
     * Floor, in percent, used by percentToAlpha: a brightness of 0 maps to 20 rather than 0, so a
     * dimmed preview stays partly visible.
     */
    public static final int BRIGHTNESS_OFFSET = 20;//%
    /**
     * One matrix is reused by every applyColorFilter call, and each call overwrites all twenty
     * entries with set before building a new filter.
     */
    public ColorMatrix colorMatrix = new ColorMatrix();
    public DeviceEntity device;
    public DeviceInfoEntity deviceInfo;
    /**
     * Working copy of both sides' levels and colors. It is assigned only in onDeviceLoaded, edited
     * in place by the sliders, pickers and presets, and serialized by sendRgbwRequest.
     */
    public DeviceModeState rgbw;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The intent extra takes priority, and the saved bundle is read only when the intent gives
        // no entity.
        if (null != intent) {
            deviceInfo = intent.getParcelableExtra(DEVICE_INFO_EXTRA);
        }
        if (null == deviceInfo && savedInstanceState != null) {
            deviceInfo = savedInstanceState.getParcelable(DEVICE_INFO_EXTRA);
        }
        // Without the entity nothing can be loaded, so the screen closes before injection or any
        // view setup.
        if (null == deviceInfo) {
            finish();
            return;
        }
        // Fills the two @Inject DAO fields before anything below can reach them through the
        // getters.
        DaggerAppComponent.builder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);

        device = mPresenter.getDeviceFromLocal(deviceInfo);
        // If the device is not found locally, the activity finishes before setContentView, so none
        // of the view fields are ever assigned.
        if (null == device) {
            finish();
            return;
        }
        setContentView(R.layout.hy_activity_back_light);
        initStatusBarColor();
        backBtn = (ImageButton) findViewById(R.id.back_btn);
        nameTv = (TextView) findViewById(R.id.name_tv);
        moreBtn = (TextView) findViewById(R.id.more_btn);
        openLl = (LinearLayout) findViewById(R.id.open_ll);
        openIv = (ImageView) findViewById(R.id.open_iv);
        closeLl = (LinearLayout) findViewById(R.id.close_ll);
        closeIv = (ImageView) findViewById(R.id.close_iv);
        openTv = (TextView) findViewById(R.id.open_tv);
        closeTv = (TextView) findViewById(R.id.close_tv);
        openColorView = (ColorPickerView2) findViewById(R.id.open_color_view);
        closeColorView = (ColorPickerView2) findViewById(R.id.close_color_view);
        valueTv = (TextView) findViewById(R.id.value_tv);
        openSeekBar = (DimmingSeekBar1) findViewById(R.id.open_seekbar);
        closeSeekBar = (DimmingSeekBar1) findViewById(R.id.close_seekbar);
        colorBlockOneV = (ImageView) findViewById(R.id.color_block_one_v);
        colorBlockTwoV = (ImageView) findViewById(R.id.color_block_two_v);
        colorBlockThreeV = (ImageView) findViewById(R.id.color_block_three_v);
        colorBlockFourV = (ImageView) findViewById(R.id.color_block_four_v);
        colorBlockFiveV = (ImageView) findViewById(R.id.color_block_five_v);
        colorBlockSixV = (ImageView) findViewById(R.id.color_block_six_v);
        curRoomTv = (TextView) findViewById(R.id.cur_room_tv);
        radioGroup = (MyRadioGroup) findViewById(R.id.radio_group);
        curRb = (RadioButton) findViewById(R.id.cur_rb);
        allRb = (RadioButton) findViewById(R.id.all_rb);
        nameTv.setText(R.string.hy_colorful_backlight);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        radioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {

            }
        });
        // moreBtn sends the current rgbw state to the device through sendRgbwRequest.
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRgbwRequest();
            }
        });
        // Shows the open side's slider and picker and hides the close side's. The selected state
        // set here on openIv and closeIv is what dispatchColor and onDeviceLoaded read to find the
        // active side.
        openLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSeekBar.setVisibility(View.VISIBLE);
                openColorView.setVisibility(View.VISIBLE);
                closeSeekBar.setVisibility(View.GONE);
                closeColorView.setVisibility(View.GONE);
                openIv.setSelected(true);
                closeIv.setSelected(false);
                openTv.setTextColor(getResources().getColor(R.color.hy_font_title_4));
                closeTv.setTextColor(getResources().getColor(R.color.hy_font_title_8));
                // Shows the stored open level, so a level of 75 displays "75%" for the side just
                // brought into view.
                valueTv.setText(rgbw.openLevel + "%");
            }
        });
        // Mirror of the open handler: it shows the close side's controls and displays
        // rgbw.closeLevel.
        closeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSeekBar.setVisibility(View.VISIBLE);
                closeColorView.setVisibility(View.VISIBLE);
                openSeekBar.setVisibility(View.GONE);
                openColorView.setVisibility(View.GONE);
                openIv.setSelected(false);
                closeIv.setSelected(true);
                closeTv.setTextColor(getResources().getColor(R.color.hy_font_title_4));
                openTv.setTextColor(getResources().getColor(R.color.hy_font_title_8));
                valueTv.setText(rgbw.closeLevel + "%");
            }
        });

        // Each slider writes its own level into rgbw and reuses the single valueTv. Only the
        // visible slider can be dragged, so the text follows the side in view.
        openSeekBar.setOnProgressChangedListener(new DimmingSeekBar1.OnProgressChangedListener() {
            @Override
            public void onProgressChange(int progress) {
                rgbw.setOpenLevel(progress);
                valueTv.setText(progress + "%");
            }
        });
        closeSeekBar.setOnProgressChangedListener(new DimmingSeekBar1.OnProgressChangedListener() {
            @Override
            public void onProgressChange(int progress) {
                rgbw.setCloseLevel(progress);
                valueTv.setText(progress + "%");
            }
        });

        // The picker's four channels are packed by Color.argb into one int, which is stored in
        // rgbw and also tints the matching slider.
        openColorView.setOnColorChangedListener(new ColorPickerView2.OnColorChangedListener() {
            @Override
            public void onColorChange(int alpha, int red, int green, int blue) {
                applyOpenColor(Color.argb(alpha, red, green, blue));
            }
        });

        closeColorView.setOnColorChangedListener(new ColorPickerView2.OnColorChangedListener() {
            @Override
            public void onColorChange(int alpha, int red, int green, int blue) {
                applyCloseColor(Color.argb(alpha, red, green, blue));
            }
        });

        // Each preset block passes a fixed color to dispatchColor, which applies it only to the
        // selected side. With neither side selected, the tap changes nothing.
        colorBlockOneV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchColor(0xFFFFFF);
            }
        });
        colorBlockTwoV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchColor(0xFF0000);
            }
        });
        colorBlockThreeV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchColor(0xFF7F32);
            }
        });
        colorBlockFourV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchColor(0xFFBE0B);
            }
        });
        colorBlockFiveV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchColor(0x1741F5);
            }
        });
        colorBlockSixV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchColor(0x40ECA9);
            }
        });
        // Starts the first device refresh and info load. rgbw, which the handlers above read, is
        // set only once onDeviceLoaded runs.
        mPresenter.refreshDevice(device);
        mPresenter.loadDeviceInfo(deviceInfo);
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        CodedResponse response;
        response = getEvent(ProtocolCodes.CODE_43);
        if (null != response) {
            removeEvent(ProtocolCodes.CODE_43);
            List<Object> list = response.items;
            for (Object item : list) {
                // Items of any other type in the list are ignored.
                if (item instanceof DeviceRGBWChangedNotification) {
                    handleRgbwChanged((DeviceRGBWChangedNotification) item);
                }
            }
        }
        response = getEvent(ProtocolCodes.CODE_32);
        if (null != response) {
            removeEvent(ProtocolCodes.CODE_32);
            if (null == device) {
                finish();
                return;
            }
            // The device is re-queried locally. If it has gone from local storage the screen
            // closes; otherwise the info is reloaded.
            DeviceEntity deviceEntity = mPresenter.queryLocalDevice(device);
            if (null == deviceEntity) {
                finish();
                return;
            }
            mPresenter.loadDeviceInfo(deviceInfo);
        }

        response = getEvent(ProtocolCodes.CODE_38);
        if (null != response) {
            removeEvent(ProtocolCodes.CODE_38);
            List<Object> list = response.items;
            for (Object item : list) {
                // Items here are device ids, and only Integer items are read.
                if (item instanceof Integer) {
                    int deviceId = (int) item;
                    // Ids that do not match are skipped, and the remaining items and codes are
                    // still handled.
                    if (deviceId != deviceInfo.deviceId) {
                        continue;
                    }
                    mPresenter.loadDeviceInfo(deviceInfo);
                }
            }
        }
        response = getEvent(ProtocolCodes.CODE_40);
        if (null != response) {
            removeEvent(ProtocolCodes.CODE_40);
            List<?> list = response.items;
            for (int i = 0, size = list.size(); i < size; i++) {
                Object item = list.get(i);
                // handleDeviceUpdate decides whether each DeviceInfoChangedEvent concerns this
                // device.
                if (item instanceof DeviceInfoChangedEvent) {
                    handleDeviceUpdate((DeviceInfoChangedEvent) item);
                }
            }
        }
        response = getEvent(ProtocolCodes.CODE_36);
        if (null != response) {
            removeEvent(ProtocolCodes.CODE_36);
            if (null == device) {
                finish();
                return;
            }
            List<Object> list = response.items;
            for (Object item : list) {
                if (!(item instanceof DeviceDelUpdatedEvent)) continue;
                DeviceDelUpdatedEvent delUpdatedEvent = (DeviceDelUpdatedEvent) item;
                // Only a delete event carrying this device's id closes the screen. Events for
                // other devices are skipped.
                if (delUpdatedEvent.deviceId == device.deviceId) {
                    finish();
                    return;
                }
            }
        }
        // After the handled codes have been removed, a remaining queued event, as reported by
        // isEmptyEvent, triggers one device refresh.
        if (!isEmptyEvent()) {
            mPresenter.refreshDevice(device);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The entity is stored under the key onCreate reads from the bundle, so a recreated
        // activity can recover it when the intent lacks it.
        if (null != deviceInfo) {
            outState.putParcelable(DEVICE_INFO_EXTRA, deviceInfo);
        }
        super.onSaveInstanceState(outState);
    }

    public void onColorSelected(int color) {

    }

    private void applyOpenColor(int color) {
        rgbw.setOpenColor(color);
        openSeekBar.setProgressColor(color);
    }

    private void applyCloseColor(int color) {
        rgbw.setCloseColor(color);
        closeSeekBar.setProgressColor(color);
    }

    // Applies a preset color to whichever side (open/close) is currently selected
    private void dispatchColor(int color) {
        if (openIv.isSelected()) {
            applyOpenColor(color);
        } else if (closeIv.isSelected()) {
            applyCloseColor(color);
        }
    }

    /**
     * Every RGB row has zero multipliers and a constant offset, so each pixel becomes the given
     * red, green and blue. Alpha is the source alpha times value / 100. Example: brightness 50
     * gives value 60, so a fully opaque pixel ends at 60% opacity.
     */
    public void applyColorFilter(ImageView view, int red, int green, int blue, float brightness) {
        float value = percentToAlpha(brightness);
        colorMatrix.set(new float[]{
                0, 0, 0, 0, red,
                0, 0, 0, 0, green,
                0, 0, 0, 0, blue,
                0, 0, 0, value / 100.0f, 0});
        view.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }

    public float percentToAlpha(float percent) {
        // Maps 0–100 linearly onto 20–100. Percent 0 gives 20, percent 50 gives 0.5 × 80 + 20 =
        // 60, and percent 100 gives 100.
        return percent / 100 * (100 - BRIGHTNESS_OFFSET) + BRIGHTNESS_OFFSET;
    }

    public DeviceEntityDao getDeviceDao() {
        return deviceDao;
    }

    public DeviceInfoEntityDao getDeviceInfoDao() {
        return deviceInfoDao;
    }

    @Override
    public BackLightPresenter createPresenter() {
        return new BackLightPresenter(this);
    }

    private void handleRgbwChanged(DeviceRGBWChangedNotification notification) {
        notification.getDeviceId();
        notification.getRed();
        notification.getGreen();
        notification.getBlue();
        notification.getWhite();
    }

    private void handleDeviceUpdate(DeviceInfoChangedEvent event) {
        // Matches the change notification against local info rows for the current family and user.
        // The value read through getLastTime serves as the category filter.
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        Long sUid = UserPrefs.getInstance().getUid();
        int category = event.notification.getLastTime();
        int roomId = event.notification.getRoomId();
        int index;
        List<DeviceInfoEntity> deviceInfoEntities;
        // When category and room are both nonzero, the query also filters on room. A zero room
        // widens it to the whole category, and a zero category ends the method without any reload.
        if (category != 0 && roomId != 0) {
            deviceInfoEntities = deviceInfoDao.queryBuilder().where(
                    DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                    DeviceInfoEntityDao.Properties.Uid.eq(sUid),
                    DeviceInfoEntityDao.Properties.Category.eq(category),
                    DeviceInfoEntityDao.Properties.RoomId.eq(roomId)
            ).list();
        } else if (category != 0) {
            deviceInfoEntities = deviceInfoDao.queryBuilder().where(
                    DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                    DeviceInfoEntityDao.Properties.Uid.eq(sUid),
                    DeviceInfoEntityDao.Properties.Category.eq(category)
            ).list();
        } else {
            return;
        }
        DeviceInfoEntity deviceInfo;
        DeviceInfoEntity curInfo;
        // Each row with the same deviceId and subId as this screen's entity triggers a reload, so
        // several matching rows reload more than once. The local deviceInfo shadows the field,
        // hence this.deviceInfo.
        for (index = 0; index < deviceInfoEntities.size(); index++) {
            deviceInfo = deviceInfoEntities.get(index);
            curInfo = this.deviceInfo;
            if (null != curInfo
                    && deviceInfo.deviceId == curInfo.deviceId
                    && deviceInfo.subId == curInfo.subId) {
                mPresenter.loadDeviceInfo(this.deviceInfo);
            }
        }
    }

    /**
     * Rebuilds rgbw from the device's stored value and pushes both sides into the views. It keeps
     * the side the user selected, open until close is tapped.
     */
    public void onDeviceLoaded() {
        // Replacing rgbw discards any level or color that was changed on screen but not yet sent.
        rgbw = DeviceModeState.fromValue(device.getTimestamp());
        openColorView.setColor(rgbw.getOpenColor());
        openSeekBar.setProgress(rgbw.openLevel);
        openSeekBar.setProgressColor(rgbw.getOpenColor());
        closeColorView.setColor(rgbw.getCloseColor());
        closeSeekBar.setProgress(rgbw.closeLevel);
        closeSeekBar.setProgressColor(rgbw.getCloseColor());
        // On the first load neither icon is selected yet, so closeSelected is false and the open
        // side becomes selected.
        boolean closeSelected = closeIv.isSelected();
        openIv.setSelected(!closeSelected);
        closeIv.setSelected(closeSelected);
        openTv.setTextColor(getResources().getColor(closeSelected ? R.color.hy_font_title_8 : R.color.hy_font_title_4));
        closeTv.setTextColor(getResources().getColor(closeSelected ? R.color.hy_font_title_4 : R.color.hy_font_title_8));
        // Visibility is kept as the user left it, so the text shows the level of the side that is
        // visible.
        if (closeSeekBar.getVisibility() == View.VISIBLE) {
            valueTv.setText(rgbw.closeLevel + "%");
        } else {
            valueTv.setText(rgbw.openLevel + "%");
        }
        refreshRoomName();
    }

    public void refreshRoomName() {
        // Room 0 shows the default room label without a lookup. A nonzero id with no local room
        // record falls back to the same label.
        if (deviceInfo.roomId == 0) {
            curRoomTv.setText(R.string.hy_default_room);
        } else {
            // The room lookup is keyed by the entity's user, family and room ids.
            SortRoomInfoEntity roomInfoEntity = mPresenter.getRoomInfoFromLocal(deviceInfo.sUid, deviceInfo.familyId, deviceInfo.roomId);
            if (null == roomInfoEntity) {
                curRoomTv.setText(R.string.hy_default_room);
            } else {
                curRoomTv.setText(roomInfoEntity.getName());
            }
        }
    }

    public void setDevice(DeviceEntity device) {
        this.device = device;
    }

    public DeviceInfoEntity getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Launch helper that stores the entity under DEVICE_INFO_EXTRA, the key onCreate reads first.
     */
    public static void start(Activity activity, DeviceInfoEntity deviceInfo) {
        Intent intent = new Intent(activity, BackLightActivity.class);
        intent.putExtra(DEVICE_INFO_EXTRA, deviceInfo);
        activity.startActivity(intent);
    }

    public void sendRgbwRequest(){
        // Mode comes from the radio buttons: 3 when allRb is checked, 2 when curRb is, and 1 when
        // neither is. allRb is tested first, so it decides the mode if both report checked.
        int mode;
        if(allRb.isChecked()){
            mode = 3;
        }else if(curRb.isChecked()){
            mode = 2;
        }else{
            mode = 1;
        }
        // The entity's room id is what goes into the request's level field.
        int level = deviceInfo.getRoomId();
        SetDeviceRGBWRequest request = new SetDeviceRGBWRequest();
        request.setDelay(deviceInfo.deviceId);//设备ID
        request.setMode(mode);//设备模式
        // Both sides of rgbw are serialized by toValue into the single color field.
        request.setColor(rgbw.toValue());//设备颜色
        request.setLevel(level);//作用区域
        mPresenter.sendRgbwRequest(request);
    }
}
