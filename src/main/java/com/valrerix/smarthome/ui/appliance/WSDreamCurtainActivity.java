/*
 * Shows one curtain appliance, both its open/close position and its angle, and turns taps and
 * drags into control values sent through the presenter. onCreate reads the appliance from the
 * launch intent, binds the views and asks the presenter to load the appliance. On each resume,
 * onResumeUpdate drains queued protocol events and refreshes the screen through loadSuccess.
 * loadSuccess decodes the packed appliance value into the percent and angle shown and keeps the
 * angle in currentValue. Every control goes through sendCommand, which packs a target value and a
 * mode byte into one int for sendValue. The shared state field records the last highlighted
 * control so hideRunnable can restore it after a delay.
 */
package com.valrerix.smarthome.ui.appliance;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceConfigInfo;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.appliance.WSDreamCurtainPresenter;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ApplianceValueChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ShareDevice;
import com.valrerix.smarthome.ui.widget.view.CurtainView1;
import com.valrerix.smarthome.utils.ByteUtils;
import com.valrerix.smarthome.utils.other.ElectricCurtainUtils;

import com.valrerix.smarthome.R;
import app.event.DeviceInfoDtoEvent;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.prefs.UserPrefs;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the appliance being shown and the view references bound in onCreate. Most fields are
 * public and also reachable through the static accessors at the end of the class.
 */
public class WSDreamCurtainActivity extends AuthBaseActivity<WSDreamCurtainPresenter> implements View.OnClickListener {

    /**
     * Intent extra key for the parcelable appliance, used by start when launching and by onCreate
     * when reading it back.
     */
    public static final String EXTRA_APPLIANCE_INFO = "appliance_info";
    public final static int DELAY_TIMEOUT_MS = 15000;

    // 绑定view
    public LinearLayout rootLayout;

    public ImageButton backButton;

    public ImageView shareButton;

    public ImageView deleteButton;

    public ImageView moreButton;

    public TextView nameTv;

    public TextView roomTv;

    public CurtainView1 curtainView;

    public LinearLayout curtainTipsLayout;

    public LinearLayout bestLocationLayout;

    public ImageView closeButton;

    public ImageView pauseButton;

    public ImageView openButton;

    public ImageView dimmingLeftButton;

    public ImageView dimmingPauseButton;

    public ImageView dimmingRightButton;

    public ImageView curtainTrans1Button;

    public ImageView curtainTrans2Button;

    public ImageView curtainTrans3Button;

    public TextView progressOpenCloseTv;

    public TextView progressDimmingTv;

    public TextView level1Tv;

    public TextView level2Tv;

    public TextView level3Tv;

    public TextView level4Tv;

    public TextView level5Tv;

    public SeekBar.OnSeekBarChangeListener seekBarChangeListener;

    /**
     * Angle decoded from byte index 2 of appliance.value in loadSuccess. The dimming left and
     * right buttons step from it, and nothing else here sets it.
     */
    public boolean isTracking = false;

    public int currentValue;

    /**
     * Null until onCreate reads it. onCreate finishes the activity when it is missing, so every
     * later method assumes it is set.
     */
    public ApplianceInfoEntity appliance;

    /**
     * Last control tapped, 1 to 14, set in onClick. hideRunnable reads it to choose which control
     * to restore, and 0 (the default) matches no control.
     */
    public int state;
    /**
     * Created on the thread that builds the activity, so hideRunnable runs on the UI thread, where
     * view changes are allowed.
     */
    public Handler handler = new Handler();

    public static final int MIN_VALUE = 100;
    /**
     * Upper clamp for the dimming right button. A step that would pass 180 is sent as 180 instead.
     */
    public static final int MAX_VALUE = 180;

    /**
     * Amount each tap of the dimming left or right button moves the angle away from currentValue.
     */
    public static final int VALUE_ONE = 1;

    /**
     * Time a tapped control stays highlighted before hideRunnable restores it. Each tap cancels
     * the pending restore and schedules a new one.
     */
    public final static int HIDE_DELAY_MS = 10000;

    /**
     * Restores the normal icon and background, or the normal text colour, of only the control that
     * state names. If state changed from one group to another before the delay ran out, the
     * earlier highlight in the other group stays until a later reset.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (state == 1) {
                dimmingLeftButton.setImageResource(R.drawable.hy_curtain_left_icon_normal);
                dimmingLeftButton.setBackgroundResource(R.drawable.hy_common_text_bg9);
            } else if (state == 2) {
                dimmingPauseButton.setImageResource(R.drawable.hy_curtain_pause_normal_icon);
                dimmingPauseButton.setBackgroundResource(R.drawable.hy_common_text_bg9);
            } else if (state == 3) {
                dimmingRightButton.setImageResource(R.drawable.hy_curtain_right_icon_normal);
                dimmingRightButton.setBackgroundResource(R.drawable.hy_common_text_bg9);
            } else if (state == 4) {
                closeButton.setImageResource(R.drawable.hy_curtain_close_normal_icon);
                closeButton.setBackgroundResource(R.drawable.hy_common_text_bg9);
            } else if (state == 5) {
                pauseButton.setImageResource(R.drawable.hy_curtain_pause_normal_icon);
                pauseButton.setBackgroundResource(R.drawable.hy_common_text_bg9);
            } else if (state == 6) {
                openButton.setImageResource(R.drawable.hy_curtain_open_normal_icon);
                openButton.setBackgroundResource(R.drawable.hy_common_text_bg9);
            } else if (state == 7) {
                curtainTrans1Button.setImageResource(R.drawable.hy_curtain_harf_trans_icon_normal);
                curtainTrans1Button.setBackgroundResource(R.drawable.hy_common_text_bg9);
            } else if (state == 8) {
                curtainTrans2Button.setImageResource(R.drawable.hy_curtain_no_trans_icon_normal);
                curtainTrans2Button.setBackgroundResource(R.drawable.hy_common_text_bg9);
            } else if (state == 9) {
                curtainTrans3Button.setImageResource(R.drawable.hy_curtain_all_trans_icon_normal);
                curtainTrans3Button.setBackgroundResource(R.drawable.hy_common_text_bg9);
            } else if (state == 10) {
                level1Tv.setBackgroundResource(R.drawable.hy_common_text_bg9);
                level1Tv.setTextColor(getResources().getColor(R.color.hy_font_title_4));
            } else if (state == 11) {
                level2Tv.setBackgroundResource(R.drawable.hy_common_text_bg9);
                level2Tv.setTextColor(getResources().getColor(R.color.hy_font_title_4));
            } else if (state == 12) {
                level3Tv.setBackgroundResource(R.drawable.hy_common_text_bg9);
                level3Tv.setTextColor(getResources().getColor(R.color.hy_font_title_4));
            } else if (state == 13) {
                level4Tv.setBackgroundResource(R.drawable.hy_common_text_bg9);
                level4Tv.setTextColor(getResources().getColor(R.color.hy_font_title_4));
            } else if (state == 14) {
                level5Tv.setBackgroundResource(R.drawable.hy_common_text_bg9);
                level5Tv.setTextColor(getResources().getColor(R.color.hy_font_title_4));
            }

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The appliance comes from the intent first. A saved-state entry is read afterwards, so it
        // wins when both are present.
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().hasExtra(EXTRA_APPLIANCE_INFO))
            appliance = getIntent().getParcelableExtra(EXTRA_APPLIANCE_INFO);
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_APPLIANCE_INFO))
            appliance = savedInstanceState.getParcelable(EXTRA_APPLIANCE_INFO);
        // Finishing before setContentView means no views are bound. The return is required because
        // everything below dereferences appliance and the views.
        if (appliance == null) {
            finish();
            return;
        }
        setContentView(R.layout.hy_activity_ws_dream_curtain);
        initStatusBarColor();

        rootLayout = (LinearLayout) findViewById(R.id.root_ll);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        nameTv = (TextView) findViewById(R.id.name_tv);
        roomTv = (TextView) findViewById(R.id.room_tv);
        shareButton = (ImageView) findViewById(R.id.share_btn);
        deleteButton = (ImageView) findViewById(R.id.delete_btn);
        moreButton = (ImageView) findViewById(R.id.more_btn);
        curtainView = (CurtainView1) findViewById(R.id.curtain11);
        curtainTipsLayout = (LinearLayout) findViewById(R.id.curtain_tips);

        closeButton = (ImageView) findViewById(R.id.close_btn);
        pauseButton = (ImageView) findViewById(R.id.pause_btn);
        openButton = (ImageView) findViewById(R.id.open_btn);

        dimmingLeftButton = (ImageView) findViewById(R.id.dimming_left_btn);
        dimmingPauseButton = (ImageView) findViewById(R.id.dimming_pause_btn);
        dimmingRightButton = (ImageView) findViewById(R.id.dimming_right_btn);

        curtainTrans1Button = (ImageView) findViewById(R.id.curtain_trans1_btn);
        curtainTrans2Button = (ImageView) findViewById(R.id.curtain_trans2_btn);
        curtainTrans3Button = (ImageView) findViewById(R.id.curtain_trans3_btn);

        progressDimmingTv = (TextView) findViewById(R.id.progress_tv_dimming);
        progressOpenCloseTv = (TextView) findViewById(R.id.progress_tv_open_close);

        level1Tv = (TextView) findViewById(R.id.level1_tv);
        level2Tv = (TextView) findViewById(R.id.level2_tv);
        level3Tv = (TextView) findViewById(R.id.level3_tv);
        level4Tv = (TextView) findViewById(R.id.level4_tv);
        level5Tv = (TextView) findViewById(R.id.level5_tv);

        bestLocationLayout = (LinearLayout) findViewById(R.id.best_location_ll);

        nameTv.setText(appliance.getName());

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EPowerCurtainSettingActivity.launchEdit(WSDreamCurtainActivity.this, appliance);
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is delegated to the app-wide presenter. onResumeUpdate closes this
                // screen when an event with CODE_215 carries this appliance's id.
                ValreRixAppManager.instance().getPresenter().deleteAppliance(appliance.getId(), WSDreamCurtainActivity.this);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills the ShareDevice fields with the appliance id and subId plus the fixed
                // values 254 and 4, then hands it to the app-wide presenter.
                ShareDevice shareDevice = new ShareDevice();
                shareDevice.setExpireTime(appliance.getId());
                shareDevice.setDeviceType(appliance.getSubId());
                shareDevice.setDeviceStatus(254);
                shareDevice.setRoleType(4);
                ValreRixAppManager.instance().getPresenter().shareDevice(shareDevice, WSDreamCurtainActivity.this);
            }
        });

        // Sets every control icon to its normal look before any state exists, so the screen starts
        // with nothing highlighted.
        resetDimmingIcons();

        // The open/close, dimming, transparency, level and best-location controls all go to this
        // activity's onClick, which tells them apart by view id.
        closeButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        openButton.setOnClickListener(this);

        dimmingLeftButton.setOnClickListener(this);
        dimmingPauseButton.setOnClickListener(this);
        dimmingRightButton.setOnClickListener(this);

        curtainTrans1Button.setOnClickListener(this);
        curtainTrans2Button.setOnClickListener(this);
        curtainTrans3Button.setOnClickListener(this);

        level1Tv.setOnClickListener(this);
        level2Tv.setOnClickListener(this);
        level3Tv.setOnClickListener(this);
        level4Tv.setOnClickListener(this);
        level5Tv.setOnClickListener(this);

        bestLocationLayout.setOnClickListener(this);

        curtainView.setOnProgressChangeListener(new CurtainView1.OnProgressChangeListener() {


            @Override
            public void onStopTrackingTouch(CurtainView1 seekBar) {
                // Sends only when the drag ends, not on each progress change, so one drag produces
                // a single command. It uses mode 0x01, the same mode as the open and close
                // buttons.
                final int progress = seekBar.getmProgress();

                sendCommand(progress, (byte) 0x01);
            }

            @Override
            public void onProgressChanged(CurtainView1 seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(CurtainView1 seekBar) {
            }
        });

        // Unregisters itself on its first layout pass, so it runs at most once. Devices before
        // Jelly Bean use the older, differently named removal method.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //noinspection deprecation
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        // Announces the current appliance on the default EventBus, then asks the presenter to load
        // fresh appliance info.
        EventBus.getDefault().post(new DeviceInfoDtoEvent(new DeviceInfoDto(appliance)));
        mPresenter.loadApplianceInfo(appliance);
    }

    /**
     * Packs the value into a 4-byte buffer, followed by the mode byte, and reads the whole buffer
     * back as one int. ByteBuffer.allocate zero-fills, so any byte not written stays 0.
     * ByteBuffer.put throws BufferOverflowException if ByteUtils.toValueBytes returns more than
     * three bytes, because the mode needs the last slot.
     */
    private void sendCommand(int value, byte mode) {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.put(ByteUtils.toValueBytes(value));
        buffer.put(mode);
        byte[] bytes = buffer.array();
        int openValue2 = ByteUtils.bytesToInt(bytes, 0, bytes.length);
        sendValue(openValue2);
    }

    /**
     * Static entry point that lets callers holding an activity instance reach the private
     * sendCommand.
     */
    public static void dispatchCommand(WSDreamCurtainActivity activity, int value, byte mode) {
        activity.sendCommand(value, mode);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(hideRunnable);
        super.onDestroy();
    }

    public void setCloseEnabled(boolean enabled) {

    }

    public void setOpenEnabled(boolean enabled) {

    }

    public void updateControlState(int state) {
        if (state == 0) {
            setCloseEnabled(true);
            setOpenEnabled(false);
        } else if (state == 103) {
            int percent = ElectricCurtainUtils.getLowByte(appliance.value);
            if (percent == 0) {
                setCloseEnabled(true);
                setOpenEnabled(false);
            } else {
                setCloseEnabled(false);

                setOpenEnabled(true);
            }
        } else {
            setCloseEnabled(false);
            setOpenEnabled(true);
        }
    }

    public void setProgressText(SeekBar seekBar, TextView tvProgress, int progress) {
        int seekBarWidth = seekBar.getMeasuredWidth();
        tvProgress.setText(tvProgress.getResources().getString(R.string.hy_percent_placeholder, progress));

    }


    /**
     * Places tvProgress over the SeekBar thumb using width/max*progress minus
     * thumbWidth*3/2*(progress/max). The thumb width is taken from the bar's height, and
     * thumbWidth*3/2 uses integer division. For example, with width 600, max 100, progress 50 and
     * height 40: 300 - 60*0.5 gives 270. The margin is then clamped to 0 when half the tip would
     * spill past the left edge, and to width minus tipWidth on the right.
     */
    public void positionProgressLabel(SeekBar seekBar, TextView tvProgress) {
        // 获取seekbar长度
        int seekbarWidth = seekBar.getWidth();
        // 获取seekBar滑块的长度 并不准确
        int thumbWidth = seekBar.getHeight();
        // 获取当前的进度
        int curr_progress = seekBar.getProgress();
        // 获取最大进度
        int max = seekBar.getMax();
        // 设置seekbar tips
        tvProgress.setText(curr_progress + "%");
        // 获取textview宽度
        float tipWidth = tvProgress.getPaint().measureText(curr_progress + "%");
        getResources().getDimension(R.dimen.hy_lay_dp_16);
        int leftMargin = (int) (seekbarWidth * 1.0f / max * curr_progress - thumbWidth * 3 / 2 * (curr_progress * 1.0f / max));
        if ((leftMargin - tipWidth / 2) < 0) {
            leftMargin = 0;
        }
        if (leftMargin > (seekbarWidth - tipWidth)) {
            leftMargin = (int) (seekbarWidth - tipWidth);
        }
        Log.d("CurtainActivity", "paddingLeft:" + leftMargin + "," + "");
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) tvProgress.getLayoutParams();
        margin.leftMargin = leftMargin;
        tvProgress.setLayoutParams(margin);
    }


    /**
     * Each pending event is removed before it is handled, so a later resume does not handle it
     * again. Events are checked in a fixed order: 212 reloads the screen, 215 may finish it, 214
     * reloads from the presenter, 217 applies info changes and 220 applies value changes.
     */
    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        if (getEvent(ProtocolCodes.CODE_212) != null) {
            removeEvent(ProtocolCodes.CODE_212);
            loadSuccess();
        }
        CodedResponse rsp = getEvent(ProtocolCodes.CODE_215);
        if (rsp != null) {
            removeEvent(ProtocolCodes.CODE_215);
            // Only Integer items are compared, and each is unboxed against appliance.id. On a
            // match the activity finishes and returns at once, which skips any 214, 217 or 220
            // events still queued.
            for (Object item : rsp.items) {
                if (item instanceof Integer) {
                    if (appliance != null && appliance.id == (Integer) item) {
                        finish();
                        return;
                    }
                }
            }
        }
        if (getEvent(ProtocolCodes.CODE_214) != null) {
            removeEvent(ProtocolCodes.CODE_214);
            mPresenter.loadApplianceInfo(appliance);
        }
        rsp = getEvent(ProtocolCodes.CODE_217);
        if (rsp != null) {
            removeEvent(ProtocolCodes.CODE_217);
            handleInfoChanged(rsp);
        }
        rsp = getEvent(ProtocolCodes.CODE_220);
        if (rsp != null) {
            removeEvent(ProtocolCodes.CODE_220);
            handleValueChanged(rsp);
        }
    }

    /**
     * Applies each ApplianceInfoChangedNotification whose id matches this appliance. changeType 2
     * copies deviceId and subId, 3 copies the name and 1 copies roomId. loadSuccess runs once for
     * every matching item, whatever its type, so several matches redraw several times.
     */
    private void handleInfoChanged(CodedResponse rsp) {
        for (Object item : rsp.items) {
            if (item instanceof ApplianceInfoChangedNotification) {
                ApplianceInfoChangedNotification info = (ApplianceInfoChangedNotification) item;
                if (appliance.id == info.getId()) {
                    int changeType = info.getChangeType();
                    if (changeType == 2) {
                        appliance.deviceId = info.getDeviceId();
                        appliance.subId = info.getSubId();
                    }
                    if (changeType == 3) {
                        appliance.name = info.getName();
                    }
                    if (changeType == 1) {
                        appliance.roomId = info.getRoomId();
                    }

                    loadSuccess();
                }
            }
        }
    }

    /**
     * Redraws everything from the appliance entity, so it has to run after any change to appliance
     * fields.
     */
    public void loadSuccess() {
        Log.i("info", "---application--" + new Gson().toJson(appliance));
        nameTv.setText(appliance.name);
        // The room label is set only when the app-wide presenter finds the room. Otherwise the
        // previous text stays.
        SortRoomInfoEntity roomInfo = ValreRixAppManager.instance().getPresenter().findSortRoomInfo(appliance.getUid(),
                appliance.getFamilyId(),
                appliance.getRoomId());
        if (roomInfo != null) {
            roomTv.setText(roomInfo.getName());
        }
        // The share button is hidden when the family type is not 1 or the appliance is invisible.
        // Nothing here makes it visible again, so once hidden it stays hidden for this activity.
        if (UserPrefs.getInstance().getFamilyType() != 1) {
            shareButton.setVisibility(View.GONE);
        } else if (appliance.getInvisible()) {
            shareButton.setVisibility(View.GONE);
        }
        // Delete shows only when the user has the device-manage right and rightsType is not 4. The
        // more button follows the opposite rule and shows only for rightsType 4.
        if (!UserPrefs.getInstance().isDeviceManage() || appliance.getRightsType() == 4) {
            deleteButton.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
        }

        if (appliance.getRightsType() == 4) {
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }
        int percent;
        int value;
        {
            // value 的第3字节是角度，第4字节是开合百分比
            byte[] bytes = ByteUtils.intToBytes(appliance.value);
            // Splits the int from ByteUtils.intToBytes by position: index 2 is read as the angle
            // and index 3 as the open percent. Each is decoded alone as a one-byte array.
            byte[] b1 = Arrays.copyOfRange(bytes, 2, 3);
            byte[] b2 = Arrays.copyOfRange(bytes, 3, 4);
            value = ByteUtils.bytesToInt(b1, 0, b1.length);
            percent = ByteUtils.bytesToInt(b2, 0, b2.length);

            Log.i("info", value + "---dream value--" + percent);

            // Keeping the decoded angle here is what makes the dimming left and right buttons step
            // from the last reported value. Two quick taps before any notification arrives
            // therefore send the same target, such as 91 twice from 90.
            currentValue = value;

            // The curtain drawing and the percent label follow the open percent, while the degree
            // label follows the angle.
            curtainView.updateProgress(percent);

            progressOpenCloseTv.setText(percent + "%");
            progressDimmingTv.setText(value + "°");
        }
    }


    /**
     * Copies the new packed value from every matching ApplianceValueChangedNotification and
     * redraws. When several match, the last one wins.
     */
    private void handleValueChanged(CodedResponse rsp) {
        for (Object item : rsp.items) {
            if (item instanceof ApplianceValueChangedNotification) {
                ApplianceValueChangedNotification info = (ApplianceValueChangedNotification) item;
                if (appliance.getId() == info.getId()) {
                    appliance.value = info.getValue();
                    loadSuccess();
                }
            }
        }
    }

    public void setAppliance(ApplianceInfoEntity appliance) {
        this.appliance = appliance;
    }

    @Override
    public WSDreamCurtainPresenter createPresenter() {
        return new WSDreamCurtainPresenter(this);
    }

    /**
     * Sends the packed int built by sendCommand for the current user uid, taken from UserPrefs.
     */
    public void sendValue(int value) {
        Long uid = UserPrefs.getInstance().getUid();
        mPresenter.ctrlAppliance(uid, appliance, value);
    }

    /**
     * Passes the raw value to the presenter's sendCtrlRequest for the current user. No packing is
     * done here, unlike sendCommand.
     */
    public void sendControl(int value) {
        Long uid = UserPrefs.getInstance().getUid();
        mPresenter.sendCtrlRequest(uid, appliance, value);
    }

    /**
     * False when the appliance has no bound deviceId or subId (either is 0), or when the presenter
     * has no info for that pair. Otherwise true for any device status except 0.
     */
    public boolean isDeviceReady() {
        if (appliance.deviceId == 0 || appliance.subId == 0) {
            return false;
        }
        DeviceInfoEntity deviceInfo = mPresenter.getCurrentDeviceInfo(appliance.deviceId, appliance.subId);
        if (deviceInfo == null) {
            return false;
        }
        int status = deviceInfo.status;
        return status != 0;
    }

    /**
     * The appliance travels as a parcelable extra under EXTRA_APPLIANCE_INFO, which onCreate
     * requires or else it finishes.
     */
    public static void start(Activity context, ApplianceInfoEntity appliance) {
        Intent intent = new Intent(context, WSDreamCurtainActivity.class);
        intent.putExtra(EXTRA_APPLIANCE_INFO, appliance);
        context.startActivity(intent);
    }

    /**
     * Restores the nine open/close, dimming and transparency controls together, so a tap in that
     * group leaves only one of them highlighted. Level buttons are left untouched.
     */
    private void resetDimmingIcons() {
        dimmingLeftButton.setImageResource(R.drawable.hy_curtain_left_icon_normal);
        dimmingLeftButton.setBackgroundResource(R.drawable.hy_common_text_bg9);
        dimmingPauseButton.setImageResource(R.drawable.hy_curtain_pause_normal_icon);
        dimmingPauseButton.setBackgroundResource(R.drawable.hy_common_text_bg9);
        dimmingRightButton.setImageResource(R.drawable.hy_curtain_right_icon_normal);
        dimmingRightButton.setBackgroundResource(R.drawable.hy_common_text_bg9);

        closeButton.setImageResource(R.drawable.hy_curtain_close_normal_icon);
        closeButton.setBackgroundResource(R.drawable.hy_common_text_bg9);
        pauseButton.setImageResource(R.drawable.hy_curtain_pause_normal_icon);
        pauseButton.setBackgroundResource(R.drawable.hy_common_text_bg9);
        openButton.setImageResource(R.drawable.hy_curtain_open_normal_icon);
        openButton.setBackgroundResource(R.drawable.hy_common_text_bg9);

        curtainTrans1Button.setImageResource(R.drawable.hy_curtain_harf_trans_icon_normal);
        curtainTrans1Button.setBackgroundResource(R.drawable.hy_common_text_bg9);
        curtainTrans2Button.setImageResource(R.drawable.hy_curtain_no_trans_icon_normal);
        curtainTrans2Button.setBackgroundResource(R.drawable.hy_common_text_bg9);
        curtainTrans3Button.setImageResource(R.drawable.hy_curtain_all_trans_icon_normal);
        curtainTrans3Button.setBackgroundResource(R.drawable.hy_common_text_bg9);
    }

    /**
     * Restores all five level buttons to the normal background and text colour, and the nine icon
     * controls to their normal look, so only the tapped level ends up highlighted.
     */
    private void resetLevelButtons() {
        level1Tv.setBackgroundResource(R.drawable.hy_common_text_bg9);
        level1Tv.setTextColor(getResources().getColor(R.color.hy_font_title_4));
        level2Tv.setBackgroundResource(R.drawable.hy_common_text_bg9);
        level2Tv.setTextColor(getResources().getColor(R.color.hy_font_title_4));
        level3Tv.setBackgroundResource(R.drawable.hy_common_text_bg9);
        level3Tv.setTextColor(getResources().getColor(R.color.hy_font_title_4));
        level4Tv.setBackgroundResource(R.drawable.hy_common_text_bg9);
        level4Tv.setTextColor(getResources().getColor(R.color.hy_font_title_4));
        level5Tv.setBackgroundResource(R.drawable.hy_common_text_bg9);
        level5Tv.setTextColor(getResources().getColor(R.color.hy_font_title_4));
        resetDimmingIcons();
    }

    /**
     * Each branch records state, resets its own group, highlights the tapped control, restarts the
     * restore timer and sends one command. Open, close, pause and best location use mode 0x01.
     * Dimming, transparency and level controls use mode 0x02.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dimming_left_btn) {
            state = 1;
            resetDimmingIcons();
            dimmingLeftButton.setImageResource(R.drawable.hy_curtain_left_icon_selected);
            dimmingLeftButton.setBackgroundResource(R.drawable.hy_common_circle_bg);

            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, HIDE_DELAY_MS);

            // The step below 0 is caught and clamped. For example, currentValue 0 gives -1, so a
            // toast is shown and 0 is sent.
            int curr = currentValue - VALUE_ONE;
            if (curr < 0) {
                showToast("已经到最小值");
                curr = 0;
            }
            sendCommand(curr, (byte) 0x02);
        } else if (v.getId() == R.id.dimming_pause_btn) {
            state = 2;
            resetDimmingIcons();
            dimmingPauseButton.setImageResource(R.drawable.hy_curtain_pause_selected_icon);
            dimmingPauseButton.setBackgroundResource(R.drawable.hy_common_circle_bg);

            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, HIDE_DELAY_MS);

            // Sends the fixed value 0x67 in mode 0x02, the same value the open/close pause button
            // sends in mode 0x01.
            sendCommand(0X67, (byte) 0x02);
        } else if (v.getId() == R.id.dimming_right_btn) {
            state = 3;
            resetDimmingIcons();
            dimmingRightButton.setImageResource(R.drawable.hy_curtain_right_icon_selected);
            dimmingRightButton.setBackgroundResource(R.drawable.hy_common_circle_bg);

            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, HIDE_DELAY_MS);

            // Clamped at MAX_VALUE. For example, currentValue 180 gives 181, so a toast is shown
            // and 180 is sent.
            int curr = currentValue + VALUE_ONE;
            if (curr > MAX_VALUE) {
                showToast("已经到最大值");
                curr = MAX_VALUE;
            }
            sendCommand(curr, (byte) 0x02);
        } else if (v.getId() == R.id.close_btn) {
            state = 4;
            resetDimmingIcons();
            closeButton.setImageResource(R.drawable.hy_curtain_close_selected_icon);
            closeButton.setBackgroundResource(R.drawable.hy_common_circle_bg);

            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, HIDE_DELAY_MS);

            // The close, pause and open buttons each send a fixed value in mode 0x01, the same
            // mode as dragging the curtain view.
            sendCommand(101, (byte) 0x01);
        } else if (v.getId() == R.id.pause_btn) {
            state = 5;
            resetDimmingIcons();
            pauseButton.setImageResource(R.drawable.hy_curtain_pause_selected_icon);
            pauseButton.setBackgroundResource(R.drawable.hy_common_circle_bg);

            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, HIDE_DELAY_MS);

            sendCommand(0X67, (byte) 0x01);
        } else if (v.getId() == R.id.open_btn) {
            state = 6;
            resetDimmingIcons();
            openButton.setImageResource(R.drawable.hy_curtain_open_selected_icon);
            openButton.setBackgroundResource(R.drawable.hy_common_circle_bg);

            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, HIDE_DELAY_MS);

            sendCommand(0X66, (byte) 0x01);
        } else if (v.getId() == R.id.curtain_trans1_btn) {
            state = 7;
            resetDimmingIcons();
            curtainTrans1Button.setImageResource(R.drawable.hy_curtain_harf_trans_icon_select);
            curtainTrans1Button.setBackgroundResource(R.drawable.hy_common_circle_bg);

            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, HIDE_DELAY_MS);

            // The three transparency buttons send the fixed values 0xB5, 0xB6 and 0xB7 in mode
            // 0x02.
            sendCommand(0XB5, (byte) 0x02);
        } else if (v.getId() == R.id.curtain_trans2_btn) {
            state = 8;
            resetDimmingIcons();
            curtainTrans2Button.setImageResource(R.drawable.hy_curtain_no_trans_icon_select);
            curtainTrans2Button.setBackgroundResource(R.drawable.hy_common_circle_bg);

            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, HIDE_DELAY_MS);

            sendCommand(0XB6, (byte) 0x02);
        } else if (v.getId() == R.id.curtain_trans3_btn) {
            state = 9;
            resetDimmingIcons();
            curtainTrans3Button.setImageResource(R.drawable.hy_curtain_all_trans_icon_select);
            curtainTrans3Button.setBackgroundResource(R.drawable.hy_common_circle_bg);

            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, HIDE_DELAY_MS);

            sendCommand(0XB7, (byte) 0x02);
        } else if (v.getId() == R.id.level1_tv) {
            // The five level buttons send the fixed values 0x00, 0x32, 0x64, 0x96 and 0xB4 in mode
            // 0x02. They share the level reset, which also resets the icons.
            state = 10;
            resetLevelButtons();

            level1Tv.setBackgroundResource(R.drawable.hy_common_circle_bg);
            level1Tv.setTextColor(getResources().getColor(R.color.white));

            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, HIDE_DELAY_MS);

            sendCommand(0X00, (byte) 0x02);
        } else if (v.getId() == R.id.level2_tv) {
            state = 11;
            resetLevelButtons();

            level2Tv.setBackgroundResource(R.drawable.hy_common_circle_bg);
            level2Tv.setTextColor(getResources().getColor(R.color.white));

            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, HIDE_DELAY_MS);

            sendCommand(0X32, (byte) 0x02);
        } else if (v.getId() == R.id.level3_tv) {
            state = 12;
            resetLevelButtons();

            level3Tv.setBackgroundResource(R.drawable.hy_common_circle_bg);
            level3Tv.setTextColor(getResources().getColor(R.color.white));


            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, HIDE_DELAY_MS);

            sendCommand(0X64, (byte) 0x02);
        } else if (v.getId() == R.id.level4_tv) {
            state = 13;
            resetLevelButtons();

            level4Tv.setBackgroundResource(R.drawable.hy_common_circle_bg);
            level4Tv.setTextColor(getResources().getColor(R.color.white));

            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, HIDE_DELAY_MS);

            sendCommand(0X96, (byte) 0x02);
        } else if (v.getId() == R.id.level5_tv) {
            state = 14;
            resetLevelButtons();


            level5Tv.setBackgroundResource(R.drawable.hy_common_circle_bg);
            level5Tv.setTextColor(getResources().getColor(R.color.white));

            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, HIDE_DELAY_MS);

            sendCommand(0XB4, (byte) 0x02);
        } else if (v.getId() == R.id.best_location_ll) {
            // 读后台配置的最优角度
            if (!TextUtils.isEmpty(appliance.getConfig())) {
                // Sends nothing when the config string is empty. A config that parses but has no
                // bestposition sends 50 in mode 0x01. Gson throws on malformed JSON, and
                // Integer.parseInt throws NumberFormatException on a non-numeric bestposition.
                ApplianceConfigInfo applianceConfigInfo = new Gson().fromJson(appliance.getConfig(), ApplianceConfigInfo.class);
                if (applianceConfigInfo != null && !TextUtils.isEmpty(applianceConfigInfo.getBestposition())) {
                    int deg = Integer.parseInt(applianceConfigInfo.getBestposition());
                    sendCommand(deg, (byte) 0x01);
                } else {
                    // 默认值
                    sendCommand(50, (byte) 0x01);
                }
            }
        }
    }

    /**
     * The static accessors return the instance fields unchanged.
     */
    public static TextView getLevel5Tv(WSDreamCurtainActivity activity) {
        return activity.level5Tv;
    }

    public static TextView getLevel4Tv(WSDreamCurtainActivity activity) {
        return activity.level4Tv;
    }


    public static TextView getLevel3Tv(WSDreamCurtainActivity activity) {
        return activity.level3Tv;
    }

    public static TextView getLevel2Tv(WSDreamCurtainActivity activity) {
        return activity.level2Tv;
    }

    public static TextView getLevel1Tv(WSDreamCurtainActivity activity) {
        return activity.level1Tv;
    }

    public static ImageView getCurtainTrans3Button(WSDreamCurtainActivity activity) {
        return activity.curtainTrans3Button;
    }

    public static ImageView getCurtainTrans2Button(WSDreamCurtainActivity activity) {
        return activity.curtainTrans2Button;
    }

    public static ImageView getCurtainTrans1Button(WSDreamCurtainActivity activity) {
        return activity.curtainTrans1Button;
    }


    public static ImageView getOpenButton(WSDreamCurtainActivity activity) {
        return activity.openButton;
    }

    public static ImageView getPauseButton(WSDreamCurtainActivity activity) {
        return activity.pauseButton;
    }

    public static ImageView getCloseButton(WSDreamCurtainActivity activity) {
        return activity.closeButton;
    }

    /**
     * Returns the last tapped control code, 1 to 14, or 0 when nothing has been tapped yet.
     */
    public static int getState(WSDreamCurtainActivity activity) {
        return activity.state;
    }


    public static ImageView getDimmingLeftButton(WSDreamCurtainActivity activity) {
        return activity.dimmingLeftButton;
    }

    public static ImageView getDimmingPauseButton(WSDreamCurtainActivity activity) {
        return activity.dimmingPauseButton;
    }

    public static ImageView getDimmingRightButton(WSDreamCurtainActivity activity) {
        return activity.dimmingRightButton;
    }


    /**
     * Returns the entity that onResumeUpdate and the notification handlers change in place, not a
     * copy.
     */
    public static ApplianceInfoEntity getAppliance(WSDreamCurtainActivity activity) {
        return activity.appliance;
    }

}
