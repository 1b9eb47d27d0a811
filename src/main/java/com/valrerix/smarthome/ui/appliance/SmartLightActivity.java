/*
 * Shows one smart light appliance and sends control values to it. onCreate reads the
 * ApplianceInfoEntity from the launch intent or saved state, binds the views and wires the seek
 * bars and buttons, then asks the presenter to reload the appliance. Every control packs a mode
 * byte and a level byte into one int and sends it through the presenter. Server notifications
 * queued on the base activity are consumed in onResumeUpdate; they patch the shared applianceInfo
 * and call updateUi, which redraws everything from that one field.
 */
package com.valrerix.smarthome.ui.appliance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.device.SmartLightPresenter;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ApplianceValueChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ShareDevice;
import com.valrerix.smarthome.ui.widget.view.ArcSeekBar;
import com.valrerix.smarthome.ui.widget.view.DimmingSeekBar1;
import com.valrerix.smarthome.utils.ByteUtils;

import com.valrerix.smarthome.R;
import app.util.ByteCodec;
import app.event.DeviceInfoDtoEvent;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.prefs.UserPrefs;

import java.nio.ByteBuffer;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SmartLightActivity extends AuthBaseActivity<SmartLightPresenter>  implements View.OnClickListener{

    /**
     * Extra key used for both the launch intent and the saved-instance bundle, so onCreate can
     * read the appliance from either source.
     */
    public static final String APPLIANCE_INFO_KEY = "appliance_info";

    /**
     * Single source of truth for the screen: updateUi, the click handlers and the notification
     * handlers all read or mutate this instance rather than a copy.
     */
    public ApplianceInfoEntity applianceInfo;

    public ImageButton backButton;
    public TextView nameTv;
    public TextView roomTv;
    public ImageView shareButton;
    public ImageView deleteButton;
    public ImageView moreButton;
    public TextView valueTv;
    public DimmingSeekBar1 brightnessSeekBar;
    public static final int MAX_PROGRESS = 100;
    public TextView statusTv;
    public ImageView openCloseButton;
    public FrameLayout openCloseLayout;
    public ArcSeekBar arcSeekBar;    //弧形拖动
    public TextView coldHotTv1, coldHotTv2;    //冷色、暖色

    public static final int STATE_ON = 0x01;
    /**
     * When true, updateUi leaves the on/off status text and icons alone; both seek bar listeners
     * reset it to false before sending.
     */
    public boolean dragging = false;

    /**
     * Passes the entity as a Parcelable extra; onCreate finishes immediately if it cannot read one
     * back.
     */
    public static void start15(Activity activity, ApplianceInfoEntity applianceInfo) {
        Intent intent = new Intent(activity, SmartLightActivity.class);
        intent.putExtra(APPLIANCE_INFO_KEY, applianceInfo);
        activity.startActivity(intent);
    }

    /**
     * Both ids must be non-zero before the presenter lookup is tried; a missing DeviceInfoEntity
     * or a status of 0 also counts as invalid.
     */
    public boolean isDeviceValid() {
        if (applianceInfo.deviceId == 0 || applianceInfo.subId == 0) {
            return false;
        } else {
            DeviceInfoEntity deviceInfo = mPresenter.getDeviceInfo(applianceInfo.deviceId, applianceInfo.subId);
            return deviceInfo != null && deviceInfo.status != 0;
        }
    }

    public void applyStatus(int status) {
    }

    /**
     * Index 3 of the byte array from ByteUtils.intToBytes selects the mode and index 2 carries the
     * level. 0x02 moves the brightness bar, prints the percentage and sets on/off. 0x03 only moves
     * the arc bar. Any other mode only sets on/off.
     */
    public void updateUi() {
        Log.i("info", applianceInfo.getValue() + "---appliance--" + new Gson().toJson(applianceInfo));
        nameTv.setText(applianceInfo.name);
        SortRoomInfoEntity room = ValreRixAppManager.instance().getPresenter()
                .getSortRoomInfo(applianceInfo.getUid(), applianceInfo.getFamilyId(),
                        applianceInfo.getRoomId());
        if (room != null) {
            roomTv.setText(room.getName());
        }
        // updateUi only ever hides the share button, so once hidden it stays hidden while the
        // activity lives.
        if (UserPrefs.getInstance().getFamilyType() != 1 || applianceInfo.getInvisible())
            shareButton.setVisibility(View.GONE);
        // The delete and more buttons use opposite rights-type tests, so rights type 4 shows only
        // "more" and any other type shows at most "delete".
        if (UserPrefs.getInstance().isDeviceManage() && applianceInfo.getRightsType() != 4) {
            deleteButton.setVisibility(View.VISIBLE);
        } else deleteButton.setVisibility(View.GONE);
        if (applianceInfo.getRightsType() == 4) {
            moreButton.setVisibility(View.VISIBLE);
        } else moreButton.setVisibility(View.GONE);
        byte[] bytes = ByteUtils.intToBytes(applianceInfo.getValue());
        int state;

        if (bytes[3] == 0x02) {   //整个应用灯亮，但是显示亮度为0时，状态也为关闭
            setBrightness(bytes[2]);
            valueTv.setText(bytes[2] + "%");
            state = toOnOffState(bytes[2]);
            if (!dragging) {
                if (state == STATE_ON) {
                    statusTv.setText(R.string.hy_device_on_status);
                    openCloseButton.setImageResource(R.drawable.hy_light_off_on_icon_open);
                    openCloseLayout.setBackgroundResource(R.drawable.hy_light_off_on_icon_open_bg);
                } else {
                    statusTv.setText(R.string.hy_device_off_status);
                    openCloseButton.setImageResource(R.drawable.hy_light_off_on_icon_normal1);
                    openCloseLayout.setBackgroundResource(R.drawable.hy_light_off_on_icon_normal_bg);
                }
            }
        } else if (bytes[3] == 0x03) {
            setArcProgress(bytes[2]);
        } else {
            state = toOnOffState(bytes[2]);
            if (!dragging) {
                if (state == STATE_ON) {
                    statusTv.setText(R.string.hy_device_on_status);
                    openCloseButton.setImageResource(R.drawable.hy_light_off_on_icon_open);
                    openCloseLayout.setBackgroundResource(R.drawable.hy_light_off_on_icon_open_bg);
                } else {
                    statusTv.setText(R.string.hy_device_off_status);
                    openCloseButton.setImageResource(R.drawable.hy_light_off_on_icon_normal1);
                    openCloseLayout.setBackgroundResource(R.drawable.hy_light_off_on_icon_normal_bg);
                }
            }
        }
    }

    public void setApplianceInfo(ApplianceInfoEntity applianceInfo) {
        this.applianceInfo = applianceInfo;
    }

    public void sendCommand(int value) {
        Long uid = UserPrefs.getInstance().getUid();
        mPresenter.controlAppliance(uid, applianceInfo, value);
    }

    public void sendSetting(int value) {
        Long uid = UserPrefs.getInstance().getUid();
        mPresenter.controlApplianceWithRefresh(uid, applianceInfo, value);
    }

    /**
     * Clamps into the 0..MAX range before touching the view, e.g. 120 becomes 100 and -5 becomes
     * 0.
     */
    public void setBrightness(int brightness) {
        brightness = brightness > 100 ? 100 : brightness;
        brightness = brightness < 0 ? 0 : brightness;
        brightnessSeekBar.setProgress(brightness);
    }

    /**
     * Same clamp as setBrightness, applied to the arc seek bar.
     */
    public void setArcProgress(int progress) {
        progress = progress > 100 ? 100 : progress;
        progress = progress < 0 ? 0 : progress;
        arcSeekBar.setProgress(progress);
    }

    /**
     * Zero maps to off and every other level, negative byte values included, maps to STATE_ON.
     */
    public int toOnOffState(int keyword) {
        if (keyword == 0) {
            return 0x00;
        }
        return 0x01;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Long uid = UserPrefs.getInstance().getUid();
        // Toggles from the cached value, not from the view: if byte 2 of the current value is
        // non-zero it sends 0, otherwise 1, and uses the refreshing control call.
        if (id == R.id.open_close_fl) {
            int state = toOnOffState(ByteUtils.intToBytes(applianceInfo.getValue())[2]);
            if (state == STATE_ON) {
                Log.i("info", "appliance ctrl off --0");
                mPresenter.controlApplianceWithRefresh(uid, applianceInfo, 0);
            } else {
                Log.i("info", "appliance ctrl on --1");
                mPresenter.controlApplianceWithRefresh(uid, applianceInfo, 1);
            }
        } else if (id == R.id.back_btn)
            finish();
        else if (id == R.id.more_btn) {
            // The "more" button opens the edit screen of EPowerCurtainSettingActivity for this
            // appliance.
            EPowerCurtainSettingActivity.launchEdit(this, applianceInfo);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Intent extras are read first and saved state second, so a restored bundle overrides the
        // original launch value.
        if (intent != null && intent.hasExtra(APPLIANCE_INFO_KEY)) {
            applianceInfo = intent.getParcelableExtra(APPLIANCE_INFO_KEY);
        }
        if (savedInstanceState != null && savedInstanceState.containsKey(APPLIANCE_INFO_KEY)) {
            applianceInfo = savedInstanceState.getParcelable(APPLIANCE_INFO_KEY);
        }
        // Finishing before setContentView means none of the view fields are ever bound when no
        // appliance was supplied.
        if (applianceInfo == null) {
            finish();
            return;
        }
        setContentView(R.layout.hy_activity_smart_light);
        initStatusBarColor();

        backButton = (ImageButton) findViewById(R.id.back_btn);
        nameTv = (TextView) findViewById(R.id.name_tv);
        roomTv = (TextView) findViewById(R.id.room_tv);
        shareButton = (ImageView) findViewById(R.id.share_btn);
        deleteButton = (ImageView) findViewById(R.id.delete_btn);
        moreButton = (ImageView) findViewById(R.id.more_btn);
        valueTv = (TextView) findViewById(R.id.value_tv);
        brightnessSeekBar = (DimmingSeekBar1) findViewById(R.id.my_seekbar);
        arcSeekBar = (ArcSeekBar) findViewById(R.id.arc_seek_bar);
        statusTv = (TextView) findViewById(R.id.status_tv);
        openCloseButton = (ImageView) findViewById(R.id.open_close_btn);
        openCloseLayout = (FrameLayout) findViewById(R.id.open_close_fl);
        coldHotTv1 = (TextView) findViewById(R.id.cold_hot_tv1);
        coldHotTv2 = (TextView) findViewById(R.id.cold_hot_tv2);

        nameTv.setText(applianceInfo.getName());
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        openCloseLayout.setOnClickListener(this);

        brightnessSeekBar.setOnProgressChangedListener(new DimmingSeekBar1.OnProgressChangedListener() {
            @Override
            public void onProgressChange(int progress) {
                // A non-zero brightness is offset by 100 before packing; 0 is sent as 0. For
                // example progress 50 becomes 150, the buffer is 00 00 96 02 and mode 0x02 tells
                // the device it is a brightness value.
                if (progress != 0) {
                    progress = progress + 100;
                }
                dragging = false;
                ByteBuffer setBuffer = ByteBuffer.allocate(4);
                setBuffer.put((byte) 0x00);
                setBuffer.put((byte) 0x00);
                setBuffer.put((byte) progress);
                setBuffer.put((byte) 0x02);
                int ctrlKeyId = ByteUtils.bytesToInt(setBuffer.array(), 0, setBuffer.array().length);
                sendCommand(ctrlKeyId);
                Log.i("info", "keyId:" + ctrlKeyId + "---" + progress + "--appliance ctrl progress --" + ByteCodec.formatHex(setBuffer.array()));
            }
        });
        arcSeekBar.setOnProgressChangeListener(new ArcSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(ArcSeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(ArcSeekBar seekBar) {

            }

            // Only the end of a drag sends a command, so moving the arc does not flood the
            // presenter; progress goes into byte 2 with mode 0x03.
            @Override
            public void onStopTrackingTouch(ArcSeekBar seekBar) {
                int progress = seekBar.getProgress();
                dragging = false;
                ByteBuffer setBuffer = ByteBuffer.allocate(4);
                setBuffer.put((byte) 0x00);
                setBuffer.put((byte) 0x00);
                setBuffer.put((byte) progress);
                setBuffer.put((byte) 0x03);
                int ctrlKeyId = ByteUtils.bytesToInt(setBuffer.array(), 0, setBuffer.array().length);
                sendCommand(ctrlKeyId);
                Log.i("info", "keyId:" + ctrlKeyId + "---" + progress + "--appliance ctrl progress --" + ByteCodec.formatHex(setBuffer.array()));
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ValreRixAppManager.instance().getPresenter().deleteAppliance(applianceInfo.getId(), SmartLightActivity.this);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDevice shareDevice = new ShareDevice();
                shareDevice.setId(applianceInfo.getId());
                shareDevice.setSubId(applianceInfo.getSubId());
                // Flag and type are fixed constants passed to the share request unchanged; only
                // the appliance id and subId vary.
                shareDevice.setFlag(254);
                shareDevice.setType(4);
                ValreRixAppManager.instance().getPresenter().shareDevice(shareDevice, SmartLightActivity.this);
            }
        });
        // The event is posted before the presenter reload starts.
        EventBus.getDefault().post(new DeviceInfoDtoEvent(new DeviceInfoDto(applianceInfo)));
        mPresenter.loadApplianceInfo(applianceInfo);
    }

    @Override
    public void onResume() {
        super.onResume();
        String colorCode = UserPrefs.getInstance().getChangeColor();
        // Color code "1" puts the warm label on the first text view and "2" swaps them; any other
        // code leaves both labels as the layout set them. The code is passed to the arc bar in
        // every case.
        if (colorCode.equals("1")) {
            coldHotTv1.setText("暖色");
            coldHotTv2.setText("冷色");
        } else if (colorCode.equals("2")) {
            coldHotTv2.setText("暖色");
            coldHotTv1.setText("冷色");
        }
        arcSeekBar.setColor(colorCode);
    }

    /**
     * Every matching notification overwrites the cached value and redraws, so with several entries
     * for this appliance the last one in the list wins.
     */
    private void handleValueChanged(CodedResponse response) {
        List<Object> applianceValueChangeds = response.items;
        for (int i = 0; i < applianceValueChangeds.size(); i++) {
            Object value = applianceValueChangeds.get(i);
            if (value instanceof ApplianceValueChangedNotification) {
                ApplianceValueChangedNotification valueChanged = (ApplianceValueChangedNotification) value;
                if (applianceInfo.getId() == valueChanged.getApplianceId()) {
                    applianceInfo.value = valueChanged.getValue();
                    updateUi();
                }
            }
        }
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        Log.i("info", "onResumeUpdate");
        // Each queued event is removed as it is handled so it is processed once per arrival, not
        // again on the next resume.
        if (this.getEvent(ProtocolCodes.CODE_212) != null) {
            this.removeEvent(ProtocolCodes.CODE_212);
            this.updateUi();
        }
        CodedResponse appliancteDeteleRes = this.getEvent(ProtocolCodes.CODE_215);

        if (appliancteDeteleRes != null) {
            this.removeEvent(ProtocolCodes.CODE_215);
            List<Object> items = appliancteDeteleRes.items;
            // The delete response lists removed appliance ids as Integers; a match closes the
            // screen, and the early return skips the remaining events for an activity that is
            // finishing.
            for (Object value : items) {
                if (value instanceof Integer) {
                    if (applianceInfo != null && applianceInfo.id == (int) value) {
                        finish();
                        return;
                    }
                }
            }
        }

        if (this.getEvent(ProtocolCodes.CODE_214) != null) {
            // appliance info refresh
            this.removeEvent(ProtocolCodes.CODE_214);
            mPresenter.loadApplianceInfo(applianceInfo);
        }

        CodedResponse applianceInfoChanged = this.getEvent(ProtocolCodes.CODE_217);
        if (applianceInfoChanged != null) {
            this.removeEvent(ProtocolCodes.CODE_217);
            handleInfoChanged(applianceInfoChanged);
        }

        CodedResponse valueChanged = this.getEvent(ProtocolCodes.CODE_220);
        if (valueChanged != null) {
            this.removeEvent(ProtocolCodes.CODE_220);
            handleValueChanged(valueChanged);
        }
    }

    /**
     * Change type 1 updates the room, 2 rebinds deviceId and subId, and 3 renames. The UI is
     * redrawn for any notification about this appliance, even an unknown change type.
     */
    private void handleInfoChanged(CodedResponse response) {
        List<Object> infoChangeds = response.items;
        for (int i = 0; i < infoChangeds.size(); i++) {
            Object info = infoChangeds.get(i);
            if (info instanceof ApplianceInfoChangedNotification) {
                ApplianceInfoChangedNotification changed = (ApplianceInfoChangedNotification) info;
                if (applianceInfo.id == changed.getApplianceId()) {
                    int changeType = changed.getChangeType();
                    if (changeType == 2) {
                        applianceInfo.deviceId = changed.getDeviceId();
                        applianceInfo.subId = changed.getSubId();
                    }
                    if (changeType == 3) {
                        applianceInfo.name = changed.getName();
                    }
                    if (changeType == 1)
                        applianceInfo.roomId = changed.getRoomId();
                    updateUi();
                }
            }
        }
    }

    @Override
    public SmartLightPresenter createPresenter() {
        return new SmartLightPresenter(this);
    }

    /**
     * Places the label over the thumb. Example: width 400, max 100, progress 50, text 40 px wide
     * gives x = 200, which is centred to 180. Progress 2 gives x = 8, below half the text width,
     * so it is pinned to 0. Progress 95 gives 380, which would overflow, so it becomes 340. Every
     * result then gets the fixed dp offset added.
     */
    public void layoutPercentLabel(SeekBar seekBar, TextView textView, int progress) {
        int width = seekBar.getMeasuredWidth();
        String text = textView.getResources().getString(R.string.hy_percent_placeholder, progress);
        textView.setText(text);
        float textWidth = textView.getPaint().measureText(text);
        int text_width = ((int) (width * 1.0f / seekBar.getMax() * progress));
        if (text_width < (1.0f * textWidth / 2)) {
            text_width = 0;
        } else if (text_width + textWidth > width) {
            text_width = (int) (text_width - textWidth);
        } else {
            text_width = (int) (text_width - textWidth / 2);
        }
        text_width = text_width + textView.getResources().getDimensionPixelOffset(R.dimen.hy_lay_dp_8);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
        lp.leftMargin = text_width;
        textView.setLayoutParams(lp);
    }
}
