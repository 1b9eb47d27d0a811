/*
 * Shows one curtain appliance and turns the user's taps and drags into control values sent through
 * DreamCurtainPresenter. The appliance arrives as a parcelable extra, and onCreate finishes at
 * once if none is found. Otherwise onCreate wires the header actions, the three button rows and
 * the curtain view, then asks the presenter to refresh the appliance. Server notifications fetched
 * with getEvent are drained in onResumeUpdate, which edits the shared appliance fields and calls
 * refreshUi to redraw from appliance.value. Every control goes through sendCommand, which packs a
 * value and a type byte into one int, and a delayed task reverts the tapped button's highlight
 * using the shared state field.
 */
package com.valrerix.smarthome.ui.appliance;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.device.DreamCurtainPresenter;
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
 * Relies on mPresenter from AuthBaseActivity, built by createPresenter. Clicks on the six icon
 * buttons and the five level texts are handled here in onClick.
 */
public class DreamCurtainActivity extends AuthBaseActivity<DreamCurtainPresenter> implements View.OnClickListener {
    /**
     * Key used both for the launch intent extra written by start and for the saved-state bundle
     * read in onCreate.
     */
    public final static String EXTRA_APPLIANCE_INFO = "appliance_info";
    public static final int LONG_DELAY_MS = 15000;
    public static final int MAX_POSITION = 100;
    public static final int RESET_DELAY_MS = 10000;
    /**
     * Appliance being controlled. Every handler reads and changes this one object, and refreshUi
     * decodes its value field to draw the curtain.
     */
    public ApplianceInfoEntity appliance;

    public SeekBar.OnSeekBarChangeListener seekBarChangeListener;

    public ImageButton backButton;
    public TextView mTvApplianceName;
    public TextView mTvRoomName;
    public ImageView mShareIV;
    public ImageView mDeleteIV;
    public ImageView mMoreIV;
    public CurtainView1 curtainView;


    public TextView progressText;
    public TextView progressTexx;
    public boolean busy = false;

    public LinearLayout rootLayout;
    public LinearLayout curtainTips;

    /**
     * Value decoded from byte index 2 of appliance.value in refreshUi. The dimming left and right
     * buttons step one below or above it.
     */
    public int currentPosition;


    public ImageView closeButton;
    public ImageView pauseButton;
    public ImageView openButton;

    public ImageView dimmingLeftButton;
    public ImageView dimmingPauseButton;
    public ImageView dimmingRightButton;

    /**
     * Code of the currently highlighted button: 1 (STATE_STOPPED) to 3 for the dimming row, 4 to 6
     * for close, pause and open, and 10 to 14 for the five levels. resetStateTask reads it to know
     * which single button to revert.
     */
    public int state;
    public static final int STATE_STOPPED = 1;

    public TextView level1Text;
    public TextView level2Text;
    public TextView level3Text;
    public TextView level4Text;
    public TextView level5Text;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The intent extra is read first, and a saved-instance value, when present, overrides it.
        // With neither, the activity finishes before any view is inflated, so all later code can
        // assume appliance is non-null.
        if (intent != null && intent.hasExtra(EXTRA_APPLIANCE_INFO)) {
            appliance = intent.getParcelableExtra(EXTRA_APPLIANCE_INFO);
        }
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_APPLIANCE_INFO)) {
            appliance = savedInstanceState.getParcelable(EXTRA_APPLIANCE_INFO);
        }
        if (appliance == null) {
            finish();
            return;
        }
        setContentView(R.layout.hy_activity_dream_curtain);
        initStatusBarColor();
        rootLayout = (LinearLayout) findViewById(R.id.root_ll);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        mTvApplianceName = findViewById(R.id.name_tv);
        mTvRoomName = findViewById(R.id.room_tv);
        mShareIV = findViewById(R.id.share_btn);
        mDeleteIV = findViewById(R.id.delete_btn);
        mMoreIV = findViewById(R.id.more_btn);

        curtainView = findViewById(R.id.curtain11);
        curtainTips = findViewById(R.id.curtain_tips);
        closeButton = findViewById(R.id.close_btn);
        pauseButton = findViewById(R.id.pause_btn);
        openButton = findViewById(R.id.open_btn);

        dimmingLeftButton = findViewById(R.id.dimming_left_btn);
        dimmingPauseButton = findViewById(R.id.dimming_pause_btn);
        dimmingRightButton = findViewById(R.id.dimming_right_btn);

        progressText = (TextView) findViewById(R.id.progress_tv_dimming);
        progressTexx  = (TextView) findViewById(R.id.progress_tv_open_close);

        level1Text = (TextView) findViewById(R.id.level1_tv);
        level2Text = (TextView) findViewById(R.id.level2_tv);
        level3Text = (TextView) findViewById(R.id.level3_tv);
        level4Text = (TextView) findViewById(R.id.level4_tv);
        level5Text = (TextView) findViewById(R.id.level5_tv);

        // Only the name is set here. The room name, the visibility of the header icons and the
        // curtain values are filled by refreshUi, which within this class runs on events 212, 217
        // and 220.
        mTvApplianceName.setText(appliance.getName());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mMoreIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EPowerCurtainSettingActivity.launchEdit(DreamCurtainActivity.this, appliance);
            }
        });
        mDeleteIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion goes through the app-wide presenter, not mPresenter. This screen closes
                // when a later event 215 lists this appliance id.
                ValreRixAppManager.instance().getPresenter().deleteAppliance(appliance.getId(), DreamCurtainActivity.this);
            }
        });
        mShareIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share request carries the appliance id as the device id plus its subId. The
                // fixed period 254 and property 4 are passed unchanged to the app-wide presenter.
                ShareDevice sharedev = new ShareDevice();
                sharedev.setDeviceId((long) appliance.getId());
                sharedev.setSubId(appliance.getSubId());
                sharedev.setPeriod(254);
                sharedev.setProperty(4);
                ValreRixAppManager.instance().getPresenter().shareDevice(sharedev, DreamCurtainActivity.this);
            }
        });

        // All six icon buttons start with their normal look; resetLevelButtons is not called here.
        resetDimmingIcons();
        closeButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        openButton.setOnClickListener(this);

        dimmingLeftButton.setOnClickListener(this);
        dimmingPauseButton.setOnClickListener(this);
        dimmingRightButton.setOnClickListener(this);

        level1Text.setOnClickListener(this);
        level2Text.setOnClickListener(this);
        level3Text.setOnClickListener(this);
        level4Text.setOnClickListener(this);
        level5Text.setOnClickListener(this);

        // Only onStopTrackingTouch sends a command. Dragging the curtain therefore sends the final
        // progress once on release, with type byte 1, rather than on every intermediate change.
        curtainView.setOnProgressChangeListener(new CurtainView1.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(CurtainView1 curtainView, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(CurtainView1 curtainView) {

            }

            @Override
            public void onStopTrackingTouch(CurtainView1 curtainView) {
                int progress = curtainView.getmProgress();
                sendCommand(progress, (byte) 1);
            }
        });

        // The listener removes itself on its first layout pass. The version check uses
        // removeGlobalOnLayoutListener below API 16, where removeOnGlobalLayoutListener does not
        // exist.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        // Publishes the appliance on the default EventBus, wrapped as a DeviceInfoDto, before the
        // presenter is asked to reload its current state.
        EventBus.getDefault().post(new DeviceInfoDtoEvent(new DeviceInfoDto(appliance)));
        // 刷新设备状态
        mPresenter.refreshAppliance(appliance);
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();

        // Each pending event is removed before it is handled, so the same response is not
        // processed again on the next resume.
        CodedResponse event212 = getEvent(ProtocolCodes.CODE_212);
        if (event212 != null) {
            removeEvent(ProtocolCodes.CODE_212);
            refreshUi();
        }
        CodedResponse event215 = getEvent(ProtocolCodes.CODE_215);
        if (event215 != null) {
            removeEvent(ProtocolCodes.CODE_215);
            // Event 215 items that are Integers are compared with this appliance id. A match
            // finishes the activity and returns, so events 214, 217 and 220 are not handled on
            // this pass.
            for (Object o : event215.items) {
                if (o instanceof Integer) {
                    if(appliance != null && appliance.id == (Integer) o) {
                        finish();
                        return;
                     }
                }
            }
        }
        CodedResponse event214 = getEvent(ProtocolCodes.CODE_214);
        if(event214!=null) {
            removeEvent(ProtocolCodes.CODE_214);
            // Nothing in event 214 is read here; it only makes the presenter reload the appliance.
            mPresenter.refreshAppliance(appliance);
        }
        //设备基础信息有变化
        CodedResponse infoChanged = getEvent(ProtocolCodes.CODE_217);
        if (infoChanged != null) {
            removeEvent(ProtocolCodes.CODE_217);
            handleInfoChanged(infoChanged);

        }

        //value有变化
        CodedResponse valueChanged = getEvent(ProtocolCodes.CODE_220);
        if (valueChanged != null) {
            removeEvent(ProtocolCodes.CODE_220);
            handleValueChanged(valueChanged);
        }
    }

    /**
     * Applies info-change notifications whose type field equals this appliance id. The value field
     * selects what changed, and the other fields carry the new data: mode and level for the device
     * and sub ids, text for the name, status for the room id. refreshUi runs after every matching
     * item, even when the selector is none of 1, 2 or 3.
     */
    private void handleInfoChanged(CodedResponse response) {
        for (Object each : response.items) {
            if (each instanceof ApplianceInfoChangedNotification) {
                ApplianceInfoChangedNotification infoChangedNotification = (ApplianceInfoChangedNotification) each;
                if (appliance.id == infoChangedNotification.getType()) {
                    int objectId = infoChangedNotification.getValue();
                    if (objectId == 2) {//deviceId和subId改变
                        appliance.deviceId = infoChangedNotification.getMode();
                        appliance.subId = infoChangedNotification.getLevel();
                    }
                    if (objectId == 3) {//name改变
                        appliance.name = infoChangedNotification.getText();
                    }
                    if (objectId == 1) {//roomId改变
                        appliance.roomId = infoChangedNotification.getStatus();
                    }
                    refreshUi();
                }
            }
        }
    }

    /**
     * Replaces the whole packed value of this appliance with the notification's value and redraws;
     * items for other appliances are ignored. When several items match, each one redraws and the
     * last one wins.
     */
    private void handleValueChanged(CodedResponse response) {
        for (Object each : response.items) {
            if (each instanceof ApplianceValueChangedNotification) {
                ApplianceValueChangedNotification valueChangedNotification = (ApplianceValueChangedNotification) each;
                if (appliance.getId() == valueChangedNotification.getApplianceId()) {
                    appliance.value = valueChangedNotification.getValue();
                    refreshUi();
                }
            }
        }
    }

    /**
     * Returns true only when deviceId and subId are both non-zero and the presenter finds a device
     * record whose status is non-zero. A zero id returns false without any lookup.
     */
    public boolean isDeviceReady() {
        if (appliance.deviceId != 0 && appliance.subId != 0) {
            DeviceInfoEntity deviceInfo = mPresenter.getDeviceInfo(appliance.deviceId, appliance.subId);
            return deviceInfo != null && deviceInfo.status != 0;
        }
        return false;
    }

    /**
     * Swaps the appliance reference without redrawing, so refreshUi must be called afterwards to
     * show it.
     */
    public void setAppliance(ApplianceInfoEntity appliance) {
        this.appliance = appliance;
    }

    @Override
    public DreamCurtainPresenter createPresenter() {
        return new DreamCurtainPresenter(this);
    }

    /**
     * Sends the packed command through the presenter's logging control call, tagged with the
     * signed-in user's uid from UserPrefs. sendCommand always goes this way.
     */
    public void dispatchDimming(int position) {
        long uid = UserPrefs.getInstance().getUid();
        mPresenter.controlApplianceWithLog(uid, appliance, position);
    }

    /**
     * Same as dispatchDimming but uses the presenter's plain controlAppliance call instead of the
     * logging one.
     */
    public void dispatchPosition(int position) {
        long uid = UserPrefs.getInstance().getUid();
        mPresenter.controlAppliance(uid, appliance, position);
    }

    /**
     * 发送控制命令：3字节的值加1字节的类型
     *
     * @param progress
     * @param type
     */
    private void sendCommand(int progress, byte type) {
        // The buffer holds the three value bytes followed by the type byte. The
        // whole backing array is then read back as one int, so the value and type reach the
        // presenter as a single number. Type 1 is used by the curtain drag and the close, pause
        // and open buttons; type 2 by the dimming and level controls.
        ByteBuffer bBuffer = ByteBuffer.allocate(4);

        byte[] content = ByteUtils.intToThreeBytes(progress);
        bBuffer.put(content);
        bBuffer.put(type);
        byte[] array = bBuffer.array();
        dispatchDimming(ByteUtils.bytesToInt(array, 0, array.length));

    }

    /**
     * 刷新界面UI
     */
    public void refreshUi() {
        // Serialises the whole appliance with Gson only for the info log.
        Log.i("info", "---application--" + new Gson().toJson(appliance));
        mTvApplianceName.setText(appliance.name);
        //家庭类型不为1或隐身设备时不显示分享按钮
        if (UserPrefs.getInstance().getFamilyType() != 1 || appliance.getInvisible()) {
            mShareIV.setVisibility(View.GONE);
        }
        //只有管理权限并且权限类型不为4时才有删除按钮
        if (!UserPrefs.getInstance().isDeviceManage() || appliance.getRightsType() == 4) {
            mDeleteIV.setVisibility(View.GONE);
        } else {
            mDeleteIV.setVisibility(View.VISIBLE);
        }

        //权限类型为4时才有更多设置
        if (appliance.getRightsType() == 4) {
            mMoreIV.setVisibility(View.VISIBLE);
        } else {
            mMoreIV.setVisibility(View.GONE);
        }

        // The room name comes from the app-wide presenter's room lookup by uid, family id and room
        // id. When nothing is found, the previous text is kept.
        SortRoomInfoEntity roomInfoEntity = ValreRixAppManager.instance().getPresenter().getRoomInfo(appliance.getUid(), appliance.getFamilyId(), appliance.getRoomId());
        if (roomInfoEntity != null) {
            mTvRoomName.setText(roomInfoEntity.getName());
        }
        // Each copyOfRange takes a single byte, decoded with ByteUtils.bytesToInt. For example, if
        // indexes 2 and 3 decode to 30 and 60, currentPosition becomes 30, the degree text reads
        // 30° and the curtain view and percent text show 60.
        byte[] value = ByteUtils.toBytes(appliance.value);
        //2:调光值 3:百分比值
        byte[] content = Arrays.copyOfRange(value, 2, 3);
        byte[] progress = Arrays.copyOfRange(value, 3, 4);
        int position = ByteUtils.bytesToInt(content, 0, content.length);
        int progressInt = ByteUtils.bytesToInt(progress, 0, progress.length);
        // Stored so that the dimming left and right buttons step from the last reported value
        // rather than from a local count.
        currentPosition = position;
        curtainView.updateProgress(progressInt);
        progressTexx.setText(progressInt + "%");
        progressText.setText(position +  "°");
    }



    /**
     * Every branch follows the same order: store a state code, reset its group's look, highlight
     * the tapped view, cancel any pending resetStateTask and schedule a new one 10 s out (the
     * value of RESET_DELAY_MS), then send a command. Cancelling first keeps only one reset
     * pending, so the highlight clears 10 s after the latest tap.
     */
    @Override
    public void onClick(View v) {
        // dimming control
        if (v.getId() == R.id.dimming_left_btn) {
            state = STATE_STOPPED;
            resetDimmingIcons();
            dimmingLeftButton.setImageResource(R.drawable.hy_curtain_left_icon_selected);
            dimmingLeftButton.setBackgroundResource(R.drawable.hy_common_circle_bg);
            handler.removeCallbacks(resetStateTask);
            handler.postDelayed(resetStateTask, 10 * 1000);

            // Steps one below the last reported position. At 0 the result would be -1, so a toast
            // is shown and 0 is sent again with type 2.
            int position = currentPosition;
            position--;
            if (position < 0) {
                showToast("已经到最小值");
                position = 0;
            }
            sendCommand(position, (byte) 2);
        } else if (v.getId() == R.id.dimming_pause_btn) {
            state = 2;
            resetDimmingIcons();
            dimmingPauseButton.setImageResource(R.drawable.hy_curtain_pause_selected_icon);
            dimmingPauseButton.setBackgroundResource(R.drawable.hy_common_circle_bg);
            handler.removeCallbacks(resetStateTask);
            handler.postDelayed(resetStateTask, 10 * 1000);
            // Dimming pause sends 103 with type 2; 103 is also the position applyCurtainState
            // handles as a special case.
            sendCommand(103, (byte) 2);
        } else if (v.getId() == R.id.dimming_right_btn) {
            state = 3;
            resetDimmingIcons();
            dimmingRightButton.setImageResource(R.drawable.hy_curtain_right_icon_selected);
            dimmingRightButton.setBackgroundResource(R.drawable.hy_common_circle_bg);
            handler.removeCallbacks(resetStateTask);
            handler.postDelayed(resetStateTask, 10 * 1000);
            // Mirrors the left button: one above currentPosition, clamped to 100 (the value of
            // MAX_POSITION) with a toast. For example, 100 becomes 101 and is sent as 100.
            int position = currentPosition;
            position++;
            if (position > 100) {
                showToast("已经到最大值");
                position = 100;
            }
            sendCommand(position, (byte) 2);
        }

        // open & close control
        else if (v.getId() == R.id.close_btn) {
            state = 4;
            resetDimmingIcons();
            closeButton.setImageResource(R.drawable.hy_curtain_close_selected_icon);
            closeButton.setBackgroundResource(R.drawable.hy_common_circle_bg);
            handler.removeCallbacks(resetStateTask);
            handler.postDelayed(resetStateTask, 10 * 1000);
            // Close, pause and open send 101, 103 and 102 with type 1, the same type the curtain
            // drag uses for its percentage.
            sendCommand(101, (byte) 1);
        } else if (v.getId() == R.id.pause_btn) {
            state = 5;
            resetDimmingIcons();
            pauseButton.setImageResource(R.drawable.hy_curtain_pause_selected_icon);
            pauseButton.setBackgroundResource(R.drawable.hy_common_circle_bg);
            handler.removeCallbacks(resetStateTask);
            handler.postDelayed(resetStateTask, 10 * 1000);
            sendCommand(103, (byte) 1);
        } else if (v.getId() == R.id.open_btn) {
            state = 6;
            resetDimmingIcons();
            openButton.setImageResource(R.drawable.hy_curtain_open_selected_icon);
            openButton.setBackgroundResource(R.drawable.hy_common_circle_bg);
            handler.removeCallbacks(resetStateTask);
            handler.postDelayed(resetStateTask, 10 * 1000);
            sendCommand(102, (byte) 1);
        }

        // level
        else if (v.getId() == R.id.level1_tv) {
            state = 10;
            // Level taps reset the level row and the icon buttons, and send the fixed values
            // 0, 25, 50, 75 and 90 with type 2.
            resetLevelButtons();
            level1Text.setBackgroundResource(R.drawable.hy_common_circle_bg);
            level1Text.setTextColor(getResources().getColor(R.color.white));
            handler.removeCallbacks(resetStateTask);
            handler.postDelayed(resetStateTask, 10 * 1000);
            sendCommand(0, (byte) 2);
        } else if (v.getId() == R.id.level2_tv) {
            state = 11;
            resetLevelButtons();
            level2Text.setBackgroundResource(R.drawable.hy_common_circle_bg);
            level2Text.setTextColor(getResources().getColor(R.color.white));
            handler.removeCallbacks(resetStateTask);
            handler.postDelayed(resetStateTask, 10 * 1000);
            sendCommand(25, (byte) 2);
        } else if (v.getId() == R.id.level3_tv) {
            state = 12;
            resetLevelButtons();
            level3Text.setBackgroundResource(R.drawable.hy_common_circle_bg);
            level3Text.setTextColor(getResources().getColor(R.color.white));
            handler.removeCallbacks(resetStateTask);
            handler.postDelayed(resetStateTask, 10 * 1000);
            sendCommand(50, (byte) 2);
        } else if (v.getId() == R.id.level4_tv) {
            state = 13;
            resetLevelButtons();
            level4Text.setBackgroundResource(R.drawable.hy_common_circle_bg);
            level4Text.setTextColor(getResources().getColor(R.color.white));
            handler.removeCallbacks(resetStateTask);
            handler.postDelayed(resetStateTask, 10 * 1000);
            sendCommand(75, (byte) 2);
        } else if (v.getId() == R.id.level5_tv) {
            state = 14;
            resetLevelButtons();
            level5Text.setBackgroundResource(R.drawable.hy_common_circle_bg);
            level5Text.setTextColor(getResources().getColor(R.color.white));
            handler.removeCallbacks(resetStateTask);
            handler.postDelayed(resetStateTask, 10 * 1000);
            sendCommand(90, (byte) 2);
        }
    }
    /**
     * Created with the activity on the main thread, so resetStateTask runs on the UI thread and
     * may touch views.
     */
    public Handler handler = new Handler();

    /**
     * Reverts only the button whose code is in state when the task runs, because onClick's reset
     * calls already cleared the others. A state outside the listed codes leaves every view as it
     * is.
     */
    public Runnable resetStateTask = new Runnable() {
        @Override
        public void run() {
            // dimming
            if(state == STATE_STOPPED) {
                dimmingLeftButton.setImageResource(R.drawable.hy_curtain_left_icon_normal);
                dimmingLeftButton.setBackgroundResource(R.drawable.hy_common_text_bg9);
            } else if (state == 2) {
                dimmingPauseButton.setImageResource(R.drawable.hy_curtain_pause_normal_icon);
                dimmingPauseButton.setBackgroundResource(R.drawable.hy_common_text_bg9);
            } else if (state == 3) {
                dimmingRightButton.setImageResource(R.drawable.hy_curtain_right_icon_normal);
                dimmingRightButton.setBackgroundResource(R.drawable.hy_common_text_bg9);
            }

            // open & close control
            else if (state == 4) {
                closeButton.setImageResource(R.drawable.hy_curtain_close_normal_icon);
                closeButton.setBackgroundResource(R.drawable.hy_common_text_bg9);
            } else if (state == 5) {
                pauseButton.setImageResource(R.drawable.hy_curtain_pause_normal_icon);
                pauseButton.setBackgroundResource(R.drawable.hy_common_text_bg9);
            } else if (state == 6) {
                openButton.setImageResource(R.drawable.hy_curtain_open_normal_icon);
                openButton.setBackgroundResource(R.drawable.hy_common_text_bg9);
            }

            // level
            else if (state == 10) {
                level1Text.setBackgroundResource(R.drawable.hy_common_text_bg9);
                level1Text.setTextColor(getResources().getColor(R.color.hy_font_title_4));
            } else if (state == 11) {
                level2Text.setBackgroundResource(R.drawable.hy_common_text_bg9);
                level2Text.setTextColor(getResources().getColor(R.color.hy_font_title_4));
            } else if (state == 12) {
                level3Text.setBackgroundResource(R.drawable.hy_common_text_bg9);
                level3Text.setTextColor(getResources().getColor(R.color.hy_font_title_4));
            } else if (state == 13) {
                level4Text.setBackgroundResource(R.drawable.hy_common_text_bg9);
                level4Text.setTextColor(getResources().getColor(R.color.hy_font_title_4));
            } else if (state == 14) {
                level5Text.setBackgroundResource(R.drawable.hy_common_text_bg9);
                level5Text.setTextColor(getResources().getColor(R.color.hy_font_title_4));
            }
        }
    };

    /**
     * 根据当前的状态
     *
     * @param position
     */
    public void applyCurtainState(int position) {
        // Position 0 reports open enabled and close disabled, and any value other than 0 and 103
        // reports the reverse. For 103, ElectricCurtainUtils.getHighByte on the packed value
        // decides: 0 behaves like position 0, and anything else like the default case.
        if (position == 0) {
            onOpenStateChanged(true);
            onCloseStateChanged(false);
        } else if (position == 103) {
            //设置开关窗
            int turnLeftOrRight = ElectricCurtainUtils.getHighByte(appliance.value);
            if (turnLeftOrRight == 0) {
                onOpenStateChanged(true);
                onCloseStateChanged(false);
            } else {
                onOpenStateChanged(false);
                onCloseStateChanged(true);
            }
        }else {
            onOpenStateChanged(false);
            onCloseStateChanged(true);
        }
    }

    /**
     * 显示进度文本
     *
     * @param seekBar
     * @param tv
     */
    public void showProgressText(SeekBar seekBar, TextView tv, int progress) {
        // Fills tv from the hy_percent_placeholder string resource, with progress as its argument.
        int measuredWidth = seekBar.getMeasuredWidth();
        tv.setText(tv.getResources().getString(R.string.hy_percent_placeholder, progress));
    }


    /**
     * 设置文本位置
     *
     * @param seekBar
     * @param tv
     */
    public void setProgressTextInCenter(SeekBar seekBar, TextView tv) {
        int width = seekBar.getWidth();
        int height = seekBar.getHeight();
        int progress = seekBar.getProgress();
        int max = seekBar.getMax();
        String progressStr = String.valueOf(progress) + "%";
        tv.setText(progressStr);
        //根据进度计算文本左边距，并限制在控件宽度范围内
        float textSize = tv.getPaint().measureText(progressStr);
        getResources().getDimension(R.dimen.hy_lay_dp_16);
        float widthF = width;
        float maxF = max;
        float progressF = progress;
        // The left margin follows the thumb: width/max*progress minus a share of 1.5 times the
        // height that grows with progress. With width 600, height 40, max 100 and progress 50:
        // 600/100*50 = 300, 40*3/2 = 60 in integer arithmetic, 60*0.5 = 30, so the margin is 270.
        int paddingLeft = (int) (widthF * 1.0f / maxF * progressF - height * 3 / 2 * (progressF * 1.0f / maxF));

        // A margin smaller than half the text width drops to 0. A margin larger than width minus
        // text width is capped there, so the label stays over the bar.
        if((paddingLeft - textSize / 2) < 0) {
            paddingLeft = 0;
        }
        float maxPadding = widthF - textSize;
        if(paddingLeft > maxPadding) {
            paddingLeft = (int) maxPadding;
        }
        Log.d("CurtainActivity","paddingLeft:" + paddingLeft + ",");
        // The cast requires the parent of tv to supply margin-capable layout params; otherwise it
        // throws ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)tv.getLayoutParams();
        layoutParams.leftMargin = paddingLeft;
        tv.setLayoutParams(layoutParams);
    }

    /**
     * Launch helper that writes the extra onCreate requires, using the calling activity as the
     * intent context.
     */
    public static void start(Activity activity, ApplianceInfoEntity applianceInfo) {
        Intent intent = new Intent(activity, DreamCurtainActivity.class);
        intent.putExtra(EXTRA_APPLIANCE_INFO, applianceInfo);
        activity.startActivity(intent);
    }

    /**
     * 开窗
     *
     * @param enable
     */
    public void onOpenStateChanged(boolean enable) {
    }

    /**
     * 关窗
     *
     * @param enable
     */
    public void onCloseStateChanged(boolean enable) {
    }

    /**
     * Restores the normal icons and backgrounds on all six icon buttons, so a tap in either the
     * dimming row or the open/close row clears highlights in both rows.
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
    }

    /**
     * Restores the background and title text colour on all five level texts, and the normal look of
     * the six icon buttons, before one of the level texts is highlighted.
     */
    private void resetLevelButtons() {
        level1Text.setBackgroundResource(R.drawable.hy_common_text_bg9);
        level1Text.setTextColor(getResources().getColor(R.color.hy_font_title_4));
        level2Text.setBackgroundResource(R.drawable.hy_common_text_bg9);
        level2Text.setTextColor(getResources().getColor(R.color.hy_font_title_4));
        level3Text.setBackgroundResource(R.drawable.hy_common_text_bg9);
        level3Text.setTextColor(getResources().getColor(R.color.hy_font_title_4));
        level4Text.setBackgroundResource(R.drawable.hy_common_text_bg9);
        level4Text.setTextColor(getResources().getColor(R.color.hy_font_title_4));
        level5Text.setBackgroundResource(R.drawable.hy_common_text_bg9);
        level5Text.setTextColor(getResources().getColor(R.color.hy_font_title_4));
        resetDimmingIcons();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(resetStateTask);
        super.onDestroy();
    }

}
