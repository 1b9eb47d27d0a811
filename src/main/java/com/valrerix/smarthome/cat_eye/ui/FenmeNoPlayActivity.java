/*
 * Plays the live stream of a cat-eye (peephole) camera and offers snapshot, AVI recording, device
 * sound and push-to-talk over it. The appliance entity comes from the intent or saved state. The
 * presenter then loads device detail, starts P2P and fetches frames, which arrive as Bitmaps drawn
 * into an ImageView. Presenter callbacks switch between the loading, playing and failure overlays.
 * Session id, channel and cached device detail live in the FenmeNoManager singleton, and
 * mWeakHandler drives a frame-stall timer, the recording clock and a stepped battery-icon
 * animation. releaseResources tears down presenter work, the connection and the voice helper
 * before each reconnect and on each exit.
 */
package com.valrerix.smarthome.cat_eye.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.quarovia.nativelibs.bean.DeviceDetailBean;
import cn.quarovia.nativelibs.command.DevHelper;
import cn.quarovia.nativelibs.command.VoiceHelper;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.cat_eye.FenmeNoManager;
import com.valrerix.smarthome.cat_eye.presenter.FenmeNoPlayPresenter;
import com.valrerix.smarthome.cat_eye.utils.FenmeNoUtils;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.utils.LogUtil;
import com.valrerix.smarthome.utils.SDCardHelper;

import app.core.notify.CodedResponse;
import app.event.AppEventCodes;
import app.core.notify.SnapshotSaver;
import app.core.notify.RecordSaver;
import smarthome.core.device.view.CatEyeCallback;
import smarthome.core.device.view.CatEyeView;
import app.event.DeviceInfoEvent;
import app.event.ToastEvent;
import app.util.DeviceUtils;
import com.valrerix.smarthome.R;

import java.io.File;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 猫眼播放
 */

public class FenmeNoPlayActivity extends AuthBaseActivity<FenmeNoPlayPresenter> implements CatEyeCallback, CatEyeView {
    public ImageButton backBtn, moreBtn, soundBtn, hangUpBtn, photographBtn, videotapeBtn, replayBtn;
    public ImageView surfaceView;
    public TextView talkBtn, playFailureTv;
    public TextView titleTv;
    public LinearLayout netWorkLayout, connectStatusLayout;
    public RelativeLayout comCtrlBtn1Ll;
    public ConstraintLayout comCtrlBtn2Ll, playContainer;
    public LinearLayout loadingLl, playFailureLl;
    public TextView loadingTv, networkDescTv;
    public LinearLayout recordScreenLl;
    public ImageView progressBar;
    public TextView recordScreenTimeTv;
    public ImageView batteryCapacityTv;
    /**
     * Handler message whose arg1 is the next battery-icon level; customHandleMessage keeps
     * re-posting it until the level stored as the manager's channel is reached.
     */
    public static final int MSG_PROGRESS = 2;
    /**
     * Delay after the latest frame before the stream counts as stalled; every frame cancels and
     * re-posts the timer, so it fires only after 3000 ms with no frames.
     */
    public static final int STALL_TIMEOUT_MS = 3000;
    /**
     * Handling this message sets isStalled to true; it is the stall timer posted by
     * scheduleStallTimer.
     */
    public static final int MSG_ENABLE_SAVE = 7;
    public static final int MSG_SHOW_TIMER = 9;
    public static final int MSG_HIDE_TIMER = 10;
    public static final int MSG_TICK_TIMER = 11;
    public static final int REQUEST_SAVE_RECORD = 54;
    public static final int REQUEST_SAVE_IMAGE = 55;
    public static final int REQUEST_RECORD_SOUND = 56;
    /**
     * Starts true, so recording is refused until the first frame arrives and after any 3 s gap
     * between frames.
     */
    public boolean isStalled = true;
    public RecordSaver screenRecorder;
    public SnapshotSaver captureHelper;
    /**
     * True when device audio should play on the phone; soundBtn is selected exactly when this is
     * false, so selected means muted.
     */
    public boolean phoneVoiceEnabled = true;
    public boolean isRecording = false;
    public File recordFile = null;
    public boolean initialized = true;
    public boolean isPlaying = false;
    public boolean isLoaded = false;
    public static final String SESSION_ID = "session_id";
    public static final String APPLIANCE_INFO_KEY = "appliance_info_entity";
    /**
     * Whole seconds shown by the recording clock; incremented once per tick and reset to 0 when
     * the clock is hidden.
     */
    public int recordSeconds = 0;
    public ApplianceInfoEntity applianceInfo;
    /**
     * Null until onDeviceConnected and again after releaseVoiceHelper, which is why the sound and
     * talk listeners check it first.
     */
    public VoiceHelper voiceHelper = null;
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * When set, requestPlay skips the battery fetch; it is also forwarded to the settings screen.
     */
    public String pendingSessionId = null;
    /**
     * True between onStart and onStop; returned by isShowing.
     */
    public boolean showing = false;

    @Override
    public int getLayoutId() {
        return applianceInfo.id;
    }

    @Override
    public boolean isSupportShowLogOutDialog() {
        return false;
    }

    @Override
    public boolean isSupportShowConnectDialog() {
        return false;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    /**
     * Binds view fields by id; each cast must match the view type in hy_activity_cat_eye_play or a
     * ClassCastException is thrown here.
     */
    private void initView() {
        backBtn = (ImageButton) findViewById(R.id.back_btn);
        titleTv = (TextView) findViewById(R.id.title_tv);
        moreBtn = (ImageButton) findViewById(R.id.more_btn);
        netWorkLayout = (LinearLayout) findViewById(R.id.net_work_layout);
        networkDescTv = (TextView) findViewById(R.id.network_desc_tv);

        connectStatusLayout = (LinearLayout) findViewById(R.id.connect_status_layout);
        surfaceView = (ImageView) findViewById(R.id.surface_view);

        comCtrlBtn1Ll = (RelativeLayout) findViewById(R.id.com_ctrl_btn_1_ll);
        batteryCapacityTv = (ImageView) findViewById(R.id.battery_capacity_tv);
        soundBtn = (ImageButton) findViewById(R.id.sound_tv);

        comCtrlBtn2Ll = (ConstraintLayout) findViewById(R.id.com_ctrl_btn_2_ll);
        hangUpBtn = (ImageButton) findViewById(R.id.hang_up_tv);
        photographBtn = (ImageButton) findViewById(R.id.photograph_tv);
        videotapeBtn = (ImageButton) findViewById(R.id.videotape_tv);
        talkBtn = (TextView) findViewById(R.id.talk_btn);
        playContainer = (ConstraintLayout) findViewById(R.id.play_container);

        playFailureLl = (LinearLayout) findViewById(R.id.play_failure_ll);
        replayBtn = (ImageButton) findViewById(R.id.replay_btn);
        playFailureTv = (TextView) findViewById(R.id.play_failure_tv);

        loadingLl = (LinearLayout) findViewById(R.id.loading_ll);
        loadingTv = (TextView) findViewById(R.id.loading_tv);

        progressBar = (ImageView) findViewById(R.id.progress_bar);
        recordScreenLl = (LinearLayout) findViewById(R.id.record_screen_ll);
        recordScreenTimeTv = (TextView) findViewById(R.id.record_screen_time_tv);

        moreBtn.setImageResource(R.drawable.hy_device_info_more_icon);
    }

    /**
     * Wires all click, touch and layout listeners; it must run after initView, because each
     * listener reads fields set there.
     */
    private void initViewEvent() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releaseResources();
                finish();
            }
        });

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 tells the settings screen that there is no live session while nothing is
                // playing.
                int sessionId = -1;
                if (isPlaying) {
                    sessionId = FenmeNoManager.getInstance().getSessionId();
                }
                FenmeNoSettingActivity.start(FenmeNoPlayActivity.this, applianceInfo, sessionId, pendingSessionId);
            }
        });

        hangUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releaseResources();
                finish();
            }
        });

        photographBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSaveImage();
            }
        });

        videotapeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSaveRecord();
            }
        });

        // A selected button means muted: clicking it then restarts phone playback on the current
        // session, otherwise playback stops, and either way the selection flips.
        soundBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (voiceHelper != null) {
                    boolean soundState = soundBtn.isSelected();
                    if (soundState) {
                        phoneVoiceEnabled = true;
                        int sessionId = FenmeNoManager.getInstance().getSessionId();
                        voiceHelper.playPhoneVoice(sessionId);
                    } else {
                        phoneVoiceEnabled = false;
                        voiceHelper.stopPhoneVoice();
                    }
                    soundBtn.setSelected(!soundState);
                } else {
                    showToast("暂无法设置播放声音");
                }
            }
        });

        // Initial state follows phoneVoiceEnabled, so the button starts unselected (sound on).
        soundBtn.setSelected(!phoneVoiceEnabled);

        // Push-to-talk: ACTION_DOWN asks for RECORD_AUDIO, and once it is granted, sending starts;
        // release, cancel or outside stops sending and reapplies the phone-sound state, which the
        // talk session may have changed.
        talkBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (voiceHelper == null) {
                    showToast("暂无法开启对讲功能");
                    return false;
                }

                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    requestRecordSoundPermission();
                } else if (action == MotionEvent.ACTION_UP ||
                        action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
                    stopVoiceSend();
                    applyVoiceState();
                }
                Log.e("action", "action=" + action);
                // Returning true consumes ACTION_DOWN, which Android requires before it delivers
                // the later ACTION_UP or ACTION_CANCEL to this listener.
                return true;
            }
        });

        // Retry: tears the session down, restarts speed monitoring, then reuses the cached init
        // string if device detail is cached, or reloads detail by serial. This is the same path as
        // show2 but without the enabled check.
        replayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releaseResources();
                //开始检测网速
                mPresenter.removeDisposeAll();
                mPresenter.startSpeedMonitor();
                DeviceDetailBean deviceDetail = FenmeNoManager.getInstance().getDeviceDetail();
                if (deviceDetail != null) {
                    mPresenter.initP2P(deviceDetail.deviceInitString);
                } else {
                    mPresenter.loadDeviceDetails(applianceInfo.serial);
                }
            }
        });

        // Runs on every layout pass of loadingLl and starts the spinner animation while the
        // loading overlay is visible and stops it otherwise; the cast assumes progressBar holds an
        // AnimationDrawable.
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (loadingLl.getVisibility() == View.VISIBLE) {
                    ((AnimationDrawable) (progressBar.getDrawable())).start();
                    return;
                }
                ((AnimationDrawable) (progressBar.getDrawable())).stop();
            }
        };
        // Removed again in onDestroy through removeLayoutListener.
        loadingLl.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the screen wake and show above the lock screen, and keeps it on while the stream is
        // open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(APPLIANCE_INFO_KEY)) {
                applianceInfo = (ApplianceInfoEntity) intent.getParcelableExtra(APPLIANCE_INFO_KEY);
            }
        }

        // A restored state takes precedence over the intent extra.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(APPLIANCE_INFO_KEY)) {
                applianceInfo = (ApplianceInfoEntity) savedInstanceState.getParcelable(APPLIANCE_INFO_KEY);
            }
        }

        // Everything below dereferences applianceInfo, so without it the screen closes at once.
        if (applianceInfo == null) {
            finish();
            return;
        }

        setContentView(R.layout.hy_activity_cat_eye_play);
        initStatusBarColor();

        initView();
        initViewEvent();

        showDeviceName();

        //清除数据
        releaseResources();
        // Marks the manager as not enabled, so the first onRestart goes through show2 and rebuilds
        // the session.
        FenmeNoManager.getInstance().setEnabled(false);
        // Detail loading runs alongside the speed monitor, which feeds showSpeed until requestPlay
        // or requestStream stops it.
        mPresenter.loadDeviceDetails(applianceInfo.serial);
        mPresenter.startSpeedMonitor();
        EventBus.getDefault().post(new DeviceInfoEvent(new DeviceInfoDto(applianceInfo)));
    }

    /**
     * The savers are recreated on each start and closed in onStop, so snapshot and record requests
     * work only while the activity is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        showing = true;
        captureHelper = new SnapshotSaver(this);
        screenRecorder = new RecordSaver(this);
    }

    /**
     * Closes both savers and finalises any recording; device sound and talk are stopped only when
     * not muted, since the muted state already stopped phone sound.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (captureHelper != null) {
            captureHelper.close();
            captureHelper = null;
        }
        if (screenRecorder != null) {
            screenRecorder.close();
            screenRecorder = null;
        }
        showing = false;
        stopRecording();
        // 未静音时停止播放与对讲
        if (!soundBtn.isSelected()) {
            if (voiceHelper != null) {
                voiceHelper.stopPhoneVoice();
                voiceHelper.stopSendVoice();
            }
        }
    }

    /**
     * Detaches the layout listener before the views go away.
     */
    @Override
    public void onDestroy() {
        removeLayoutListener();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Returning from another screen (for example settings) goes through show2 to reconnect if the
     * session was dropped.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        show2();
    }

    /**
     * Shows the play session again after dismiss (the settings screen calls it once the device
     * config is in): rebuilds the session only when the manager is not enabled. If cached device
     * detail exists, P2P is initialised directly. Otherwise details are reloaded by serial.
     */
    @Override
    public void show2() {
        if (!FenmeNoManager.getInstance().isEnabled()) {
            mPresenter.removeDisposeAll();
            // The old connection and voice helper are discarded before enabled is set and the new
            // connection is built.
            releaseResources();
            FenmeNoManager.getInstance().setEnabled(true);
            mPresenter.startSpeedMonitor();
            DeviceDetailBean deviceDetail = FenmeNoManager.getInstance().getDeviceDetail();
            if (deviceDetail != null) {
                mPresenter.initP2P(deviceDetail.deviceInitString);
            } else {
                mPresenter.loadDeviceDetails(applianceInfo.serial);
            }
        }
    }

    /**
     * Each pending event is removed before it is handled, so it is processed once even if handling
     * finishes the activity.
     */
    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        CodedResponse event = getEvent(AppEventCodes.APPLIANCE_REMOVED);
        if (event != null) {
            removeEvent(AppEventCodes.APPLIANCE_REMOVED);
            handleRemovedAppliance(event);
        }

        event = getEvent(AppEventCodes.APPLIANCE_CHANGED);
        if (event != null) {
            removeEvent(AppEventCodes.APPLIANCE_CHANGED);
            handleApplianceChanged(event);
        }

        // A refresh event only asks the presenter to reload the appliance entity.
        if (getEvent(AppEventCodes.APPLIANCE_REFRESH) != null) {
            removeEvent(AppEventCodes.APPLIANCE_REFRESH);
            mPresenter.loadApplianceInfo(applianceInfo);
        }
    }

    /**
     * Stores the entity under the same key onCreate reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(APPLIANCE_INFO_KEY, applianceInfo);
        super.onSaveInstanceState(outState);
    }

    /**
     * Releases the session before the default back handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        releaseResources();
        super.onBackPressed();
    }

    /**
     * Only releases the session; the activity stays open, and show2 can rebuild it later.
     */
    @Override
    public void dismiss() {
        releaseResources();
    }

    /**
     * A session id of -1 means no session, so nothing is restored.
     */
    @Override
    public void onRefresh() {
        int sessionId = FenmeNoManager.getInstance().getSessionId();
        if (sessionId != -1) {
            mPresenter.restorePlayback(sessionId);
        }
    }

    /**
     * Stores the new value as the upper bound of the battery animation, then animates the icon
     * from level 0.
     */
    public void onChannelChanged(int channel) {
        FenmeNoManager.getInstance().setChannel(channel);
        sendProgressMessage(0);
    }

    /**
     * Posts immediately; arg1 is the starting level for the MSG_PROGRESS step loop.
     */
    private void sendProgressMessage(int channel) {
        Message msg = mWeakHandler.obtainMessage(MSG_PROGRESS);
        msg.arg1 = channel;
        mWeakHandler.sendMessage(msg);
    }

    /**
     * Same message as sendProgressMessage but after delay milliseconds, used for each animation
     * step.
     */
    private void sendProgressDelayed(int progress, int delay) {
        Message msg = mWeakHandler.obtainMessage(MSG_PROGRESS);
        msg.arg1 = progress;
        mWeakHandler.sendMessageDelayed(msg, delay);
    }

    /**
     * Each frame marks the stream as playing, restarts the 3 s stall timer from now and hides the
     * loading overlay, then displays the result of Bitmap.createBitmap over the frame's full
     * bounds.
     */
    public void onFrameReceived(Bitmap bitmap) {
        isPlaying = true;
        isStalled = false;
        cancelStallTimer();
        scheduleStallTimer();
        hideLoading();
        Bitmap bit = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), null, false);
        surfaceView.setImageBitmap(bit);
    }

    private void cancelStallTimer() {
        mWeakHandler.removeMessages(MSG_ENABLE_SAVE);
    }

    /**
     * Takes the frame currently shown in the ImageView; with no frame yet (no BitmapDrawable or a
     * null bitmap) it shows a failure toast, otherwise it hands the bitmap to the presenter.
     */
    private void savePhoto() {
        Drawable drawable = surfaceView.getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            showToast("拍照失败，请重试");
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        if (bitmap == null) {
            showToast("拍照失败，请重试");
            return;
        }
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), null, false);
        captureHelper.alert();
        mPresenter.requestScreenshot(bitmap);
    }

    /**
     * Crops the video ImageView's drawing cache to the view's hit rectangle (its bounds in parent
     * coordinates), giving the picture behind an overlay. It returns null for a zero-size view or
     * on any exception such as a crop outside the cache, and the cache is always torn down in
     * finally.
     */
    public Bitmap captureViewBitmap(View view) {
        Bitmap bitmapTmp;
        Rect r = new Rect();
        view.getHitRect(r);
        if (r.width() > 0 && r.height() > 0) {
            try {
                surfaceView.setDrawingCacheEnabled(true);
                surfaceView.buildDrawingCache();
                bitmapTmp = surfaceView.getDrawingCache();
                bitmapTmp = Bitmap.createBitmap(bitmapTmp, r.left, r.top, r.width(), r.height());
            } catch (Exception e) {
                bitmapTmp = null;
                e.printStackTrace();
            } finally {
                surfaceView.destroyDrawingCache();
                surfaceView.setDrawingCacheEnabled(false);
            }
            return bitmapTmp;
        } else {
            return null;
        }
    }

    /**
     * Returns the average gray from FenmeNoUtils for the video area behind view, or -1 when
     * nothing could be captured; callers compare with 128, so -1 always takes the light-text
     * branch.
     */
    public int getBitmapBrightness(View view) {
        Bitmap bitmapTmp = captureViewBitmap(view);
        if (bitmapTmp != null) {
            int brightness = FenmeNoUtils.averageGray(bitmapTmp);
            // The cropped bitmap is used only for this measurement.
            bitmapTmp.recycle(); //回收位图
            return brightness;
        } else {
            return -1;
        }
    }

    /**
     * Clearing the cached device detail makes the next retry reload detail by serial instead of
     * reusing the old init string.
     */
    public void onStreamFailed(String errorMsg) {
        isPlaying = false;
        releaseResources();
        FenmeNoManager.getInstance().setDeviceDetail(null);
        hideLoading();
        showPlayFailureMessage(errorMsg);
    }

    /**
     * Tears down the connection but keeps the cached device detail, so retry reuses it.
     */
    public void onStreamError() {
        isPlaying = false;
        releaseResources();
        showPlayFailure();
        hideLoading();
    }

    /**
     * Shows the failure overlay without releasing the connection.
     */
    public void onPlayStopped() {
        isPlaying = false;
        hideLoading();
        showPlayFailure();
    }

    public void onPlayRetry() {
        isPlaying = false;
        releaseResources();
        hideLoading();
        showPlayFailure();
    }

    /**
     * Leaves isPlaying and the connection as they are and only swaps the overlays.
     */
    public void onPlayInterrupted() {
        hideLoading();
        showPlayFailure();
    }

    public void requestPlayChannel(int channel) {
        mPresenter.initPlayer(channel);
    }

    /**
     * Battery level is fetched only when no pending session id is set; speed monitoring stops
     * because playback is starting.
     */
    public void requestPlay() {
        if (pendingSessionId == null) {
            int sessionId = FenmeNoManager.getInstance().getSessionId();
            mPresenter.fetchBattery(sessionId);
        }
        mPresenter.stopSpeedMonitor();
    }

    public void requestStream() {
        mPresenter.stopSpeedMonitor();
    }

    /**
     * The voice helper is bound to the session before frames are requested, so sound and talk are
     * ready once video appears.
     */
    public void onDeviceConnected() {
        int sessionId = FenmeNoManager.getInstance().getSessionId();
        initVoiceHelper(sessionId);
        mPresenter.fetchVideoFrame(sessionId);
    }

    public void showDeviceName() {
        titleTv.setText(applianceInfo.name);
    }

    /**
     * Resets the battery image, then selects its state with setImageLevel.
     */
    public void updateBatteryLevel(int level) {
        batteryCapacityTv.setImageResource(R.drawable.hy_cat_eye_battery_icon);
        batteryCapacityTv.setImageLevel(level);
    }

    /**
     * Sets level 0 on whatever drawable the battery view currently holds.
     */
    public void resetBatteryLevel() {
        batteryCapacityTv.getDrawable().setLevel(0);
    }

    public void scheduleStallTimer() {
        mWeakHandler.sendEmptyMessageDelayed(MSG_ENABLE_SAVE, STALL_TIMEOUT_MS);
    }

    /**
     * MSG_PROGRESS steps the battery icon by 5 every 15 ms up to the stored maximum. With maximum
     * 12 from 0: show 0, 5, 10, then post 12 because 15 is not below 12, show 12 and stop. With
     * maximum 0 it shows 0 once, and an arg1 above the maximum shows nothing.
     */
    @Override
    public void customHandleMessage(Message msg) {
        if (msg.what == MSG_ENABLE_SAVE) {
            isStalled = true;
        } else if (msg.what == MSG_SHOW_TIMER) {
            showRecordTimer();
        } else if (msg.what == MSG_HIDE_TIMER) {
            hideRecordTimer();
        } else if (msg.what == MSG_TICK_TIMER) {
            onRecordTick();
        } else if (msg.what == MSG_PROGRESS) {
            // 逐步将电量图标推进到目标值
            int maxChannel = FenmeNoManager.getInstance().getChannel();
            int channel = msg.arg1;
            if (channel <= maxChannel) {
                updateBatteryLevel(channel);
                int time = 15;
                int progress = msg.arg1 + 5;
                if (progress < maxChannel) {
                    sendProgressDelayed(progress, time);
                } else if (channel < maxChannel) {
                    sendProgressDelayed(maxChannel, time);
                }
            }
        }
    }

    /**
     * A speed of 0 is only logged, so the loading text keeps its last value.
     */
    public void showSpeed(int speed) {
        String speedStr = getString(R.string.hy_net_speed_kb, speed);
        LogUtil.log("cat_eye", "speed=" + speedStr);
        if (speed != 0) {
            showLoadingMessage(speedStr);
        }
    }

    /**
     * Stores the given value as the manager's session id, which later playback, voice and settings
     * calls read.
     */
    public void setVideoQuality(int sessionId) {
        FenmeNoManager.getInstance().setSessionId(sessionId);
    }

    public void uploadFile(File file) {
        mPresenter.waitForFileThenPreview(file);
    }

    /**
     * The message is chosen by whether the saved path contains "Camera".
     */
    public void onImageSaved(File file) {
        if (file.getAbsolutePath().contains("Camera")) {
            showToast("图片文件已经保存至DCIM/Camera文件夹");
        } else {
            showToast("图片文件已经保存至DCIM文件夹");
        }
    }

    /**
     * Clearing recordFile ends the recording's ownership of the file once it is saved.
     */
    public void onRecordSaved(File file) {
        if (file.getAbsolutePath().contains("Camera")) {
            showToast("录像文件已经保存至DCIM/Camera文件夹");
        } else {
            showToast("录像文件已经保存至DCIM文件夹");
        }
        recordFile = null;
    }

    public void setPendingSessionId(String sessionId) {
        pendingSessionId = sessionId;
    }

    /**
     * Requires a non-null voiceHelper; the touch listener checks this before asking for
     * permission.
     */
    public void startVoiceSend() {
        voiceHelper.startSendVoice();
        talkBtn.setText("放开停止说话");
    }

    public void stopVoiceSend() {
        voiceHelper.stopSendVoice();
        talkBtn.setText("按住开始说话");
    }

    /**
     * Puts phone playback back to the user's choice after talking, using the current session id.
     */
    public void applyVoiceState() {
        int sessionId = FenmeNoManager.getInstance().getSessionId();
        if (phoneVoiceEnabled) {
            voiceHelper.playPhoneVoice(sessionId);
        } else {
            voiceHelper.stopPhoneVoice();
        }
    }

    /**
     * Removes pending show and tick messages so the clock stops, then posts hide, which also
     * resets recordSeconds to 0.
     */
    public void cancelRecordTimers() {
        mWeakHandler.removeMessages(MSG_SHOW_TIMER);
        mWeakHandler.removeMessages(MSG_TICK_TIMER);
        mWeakHandler.sendEmptyMessage(MSG_HIDE_TIMER);
    }

    /**
     * Reuses an existing helper and only initialises it with the new session id.
     */
    public void initVoiceHelper(int sessionId) {
        if (voiceHelper == null) {
            voiceHelper = new VoiceHelper();
        }
        voiceHelper.init(sessionId);
    }

    /**
     * A null serial becomes empty, and a longer one is cut to its first 16 characters, for example
     * a 20-character serial keeps characters 0 to 15.
     */
    public void connectBySerial() {
        DeviceDetailBean deviceDetail = FenmeNoManager.getInstance().getDeviceDetail();
        if (applianceInfo.serial == null) {
            applianceInfo.serial = "";
        }
        String serial = applianceInfo.serial;
        if (serial.length() > 16) {
            serial = applianceInfo.serial.substring(0, 16);
        }
        // Requires device detail to be cached in FenmeNoManager beforehand.
        mPresenter.activateDevice(deviceDetail.deviceAddress, serial, deviceDetail.deviceType);
    }

    /**
     * Like connectBySerial, this dereferences the cached device detail, which must already be set.
     */
    public void connectByDid() {
        DeviceDetailBean deviceDetail = FenmeNoManager.getInstance().getDeviceDetail();
        mPresenter.connectDevice(deviceDetail.deviceDID);
    }

    /**
     * Marks playback inactive and restarts the connection by reloading detail from the serial.
     */
    public void requestSerialConnect() {
        isPlaying = false;
        mPresenter.loadDeviceDetails(applianceInfo.serial);
    }

    /**
     * Safe to call twice: the listener is removed only if present and then cleared.
     */
    public void removeLayoutListener() {
        if (globalLayoutListener != null) {
            loadingLl.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        globalLayoutListener = null;
    }

    public void hidePlayFailure() {
        playFailureLl.setVisibility(View.GONE);
    }

    public void hideLoading() {
        loadingLl.setVisibility(View.GONE);
    }

    private void scheduleRecordTick(long time) {
        mWeakHandler.sendEmptyMessageDelayed(MSG_TICK_TIMER, time);
    }

    /**
     * Clears the cached device detail so the next attempt reloads it by serial.
     */
    public void onFirmwareError() {
        isPlaying = false;
        releaseResources();
        FenmeNoManager.getInstance().setDeviceDetail(null);
        hideLoading();
        showPlayFailureMessage("获取固件信息异常，请重试");
    }

    /**
     * Posted to the UI thread because it touches views. Recording is stopped before the disconnect
     * in releaseResources, so the native AVI record is closed while the connection still exists.
     */
    public void onDeviceOffline() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopRecording();
                releaseResources();
                hideLoading();
                showPlayFailureMessage("设备已经离线，请刷新重试");
            }
        });
    }

    public void onConnectFailed() {
        isPlaying = false;
        releaseResources();
        hideLoading();
        showPlayFailure();
    }

    /**
     * Same as onFirmwareError except that isPlaying is left unchanged.
     */
    public void onFirmwareFailed() {
        releaseResources();
        FenmeNoManager.getInstance().setDeviceDetail(null);
        hideLoading();
        showPlayFailureMessage("获取固件信息失败，请重试");
    }

    /**
     * The overlay is made visible before measuring. A bright area behind it (above 128) gets black
     * text and spinner tint, otherwise hy_font_title_1.
     */
    public void showLoading() {
        loadingLl.setVisibility(View.VISIBLE);
        if (getBitmapBrightness(loadingLl) > 128) {
            @ColorInt int textColor = getResources().getColor(R.color.black);
            loadingTv.setTextColor(textColor);
            progressBar.setColorFilter(textColor);
        } else {
            @ColorInt int textColor = getResources().getColor(R.color.hy_font_title_1);
            loadingTv.setTextColor(textColor);
            progressBar.setColorFilter(textColor);
        }
    }

    /**
     * Shows a fixed percentage text in the loading overlay, marks playback as inactive and hides
     * the failure overlay; the sibling methods differ only in the text.
     */
    public void showBattery80Percent() {
        isPlaying = false;
        showLoadingMessage("80%");
        hidePlayFailure();
    }

    public void showBattery70Percent() {
        isPlaying = false;
        showLoadingMessage("70%");
        hidePlayFailure();
    }

    public void showBattery50Percent() {
        isPlaying = false;
        showLoadingMessage("50%");
        hidePlayFailure();
    }

    public void showBattery20Percent() {
        isPlaying = false;
        showLoadingMessage("20%");
        hidePlayFailure();
    }

    public void showBattery10Percent() {
        isPlaying = false;
        showLoadingMessage("10%");
        hidePlayFailure();

    }

    public void showBattery90Percent() {
        isPlaying = false;
        showLoadingMessage("90%");
        hidePlayFailure();
    }

    /**
     * Shows the loading overlay without changing its text.
     */
    public void showLoadingState() {
        isPlaying = false;
        showLoading();
        hidePlayFailure();
    }

    public void showPlayFailure() {
        showPlayFailureMessage(getString(R.string.hy_cat_eye_play_failure));
    }

    /**
     * Same brightness test as showLoading, applied to the failure overlay, its message and the
     * retry icon.
     */
    public void showPlayFailureMessage(String message) {
        playFailureLl.setVisibility(View.VISIBLE);
        playFailureTv.setText(message);
        if (getBitmapBrightness(playFailureLl) > 128) {
            @ColorInt int textColor = getResources().getColor(R.color.black);
            playFailureTv.setTextColor(textColor);
            replayBtn.setColorFilter(textColor);
        } else {
            @ColorInt int textColor = getResources().getColor(R.color.hy_font_title_1);
            playFailureTv.setTextColor(textColor);
            replayBtn.setColorFilter(textColor);
        }
    }

    /**
     * Sets the loading text, then picks the text and spinner color by the brightness behind the
     * overlay.
     */
    public void showLoadingMessage(String message) {
        loadingLl.setVisibility(View.VISIBLE);
        loadingTv.setText(message);
        if (getBitmapBrightness(loadingLl) > 128) { //白色
            @ColorInt int textColor = getResources().getColor(R.color.black);
            loadingTv.setTextColor(textColor);
            progressBar.setColorFilter(textColor);
        } else { //黑色
            @ColorInt int textColor = getResources().getColor(R.color.hy_font_title_1);
            loadingTv.setTextColor(textColor);
            progressBar.setColorFilter(textColor);
        }
    }

    /**
     * Formats recordSeconds as zero-padded minutes:seconds, for example 75 gives "01:15" and 6000
     * gives "100:00", because minutes are not capped.
     */
    private String formatElapsedTime() {
        int seconds = recordSeconds % 60;
        int minutes = recordSeconds / 60;
        StringBuilder builder = new StringBuilder();
        if (minutes < 10) {
            builder.append("0");
        }
        builder.append(minutes);
        builder.append(":");
        if (seconds < 10) {
            builder.append("0");
        }
        builder.append(seconds);
        return builder.toString();
    }

    private void startRecordTimer() {
        mWeakHandler.sendEmptyMessage(MSG_SHOW_TIMER);
    }

    /**
     * Re-posts itself every 1000 ms until cancelRecordTimers removes it. The contrast is rechecked
     * only on seconds 1, 4, 7 and so on, which limits drawing-cache captures.
     */
    private void onRecordTick() {
        recordSeconds += 1;
        if (recordSeconds % 3 == 1) {
            if (getBitmapBrightness(recordScreenLl) > 128) {
                recordScreenTimeTv.setTextColor(getResources().getColor(R.color.black));
                recordScreenLl.setBackgroundResource(R.drawable.hy_cat_eye_record_screen_time_black_bg);
            } else {
                recordScreenTimeTv.setTextColor(getResources().getColor(R.color.hy_font_title_1));
                recordScreenLl.setBackgroundResource(R.drawable.hy_cat_eye_record_screen_time_white_bg);
            }
        }
        String time = formatElapsedTime();
        recordScreenTimeTv.setText(time);
        scheduleRecordTick(1000);
    }

    /**
     * Shows the clock at its current value, normally 00:00, and schedules the first tick one
     * second later.
     */
    private void showRecordTimer() {
        recordScreenLl.setVisibility(View.VISIBLE);
        String time = formatElapsedTime();
        recordScreenTimeTv.setText(time);
        scheduleRecordTick(1000);
    }

    private void hideRecordTimer() {
        recordScreenLl.setVisibility(View.GONE);
        recordSeconds = 0;
    }

    public void hideFailureAndLoading() {
        hidePlayFailure();
        hideLoading();
    }

    /**
     * Nulls the field even if it was already null, so the next connection creates a fresh helper.
     */
    public void releaseVoiceHelper() {
        if (voiceHelper != null) {
            voiceHelper.destroyVoice();
        }
        voiceHelper = null;
    }

    /**
     * Disposes presenter work first, then disconnects the shared manager, then destroys the voice
     * helper; every retry, failure and exit path calls this.
     */
    public void releaseResources() {
        Log.e("cat_eye", "doOnRecycle");
        mPresenter.removeDisposeAll();
        FenmeNoManager.getInstance().disconnect();
        releaseVoiceHelper();
    }

    public void onDeviceBusy() {
        isPlaying = false;
        showPlayFailure();
        hideLoading();
        releaseResources();
    }

    /**
     * Keeps the connection and isPlaying and only shows the failure overlay.
     */
    public void onOfflineRetry() {
        hideLoading();
        showPlayFailure();
    }

    /**
     * Caches the detail before starting P2P, so retry, show2 and the connect methods can read it
     * later.
     */
    public void connectDevice(DeviceDetailBean deviceDetailBean) {
        FenmeNoManager.getInstance().setDeviceDetail(deviceDetailBean);
        mPresenter.initP2P(deviceDetailBean.deviceInitString);
    }

    /**
     * Starts the clock, then records to a new random-UUID .avi file in the camera directory;
     * recordFile is set first, so stopRecording can hand it to the presenter.
     */
    public void startRecording() {
        isRecording = true;
        startRecordTimer();
        showToast("开始录制视频中");
        File dcimDir = DeviceUtils.getCameraDirectory();
        File file = new File(dcimDir, UUID.randomUUID().toString() + ".avi");
        recordFile = file;
        DevHelper.Companion.getDevHelper().devStartAviRecord(recordFile.getAbsolutePath());
    }

    /**
     * Toggles recording while playing, in this order: permission, mounted storage, then start or
     * stop. Start is refused while isStalled is true, and after a permission grant this method
     * runs again through the annotation.
     */
    @AfterPermissionGranted(REQUEST_SAVE_RECORD)
    public void requestSaveRecord() {
        if (isPlaying) { //播放中
            if (EasyPermissions.hasPermissions(FenmeNoPlayActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                if (SDCardHelper.isExternalStorageMounted()) {
                    //录制
                    screenRecorder.alert();
                    if (isRecording) {
                        stopRecording();
                    } else {
                        if (isStalled) {
                            showToast("播放卡住了，请检查手机或猫眼网络是否通畅");
                        } else {
                            startRecording();
                        }
                    }
                } else {
                    showToast("找不到内存卡，无法保存文件");
                }
            } else {
                EasyPermissions.requestPermissions(FenmeNoPlayActivity.this, "该应用需要读写手机存储权限，保存录像文件", REQUEST_SAVE_RECORD, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }
        } else {
            showToast("当前状态不可录制");
        }
    }

    /**
     * Same checks as requestSaveRecord, without the stall test; a granted permission re-runs this
     * method.
     */
    @AfterPermissionGranted(REQUEST_SAVE_IMAGE)
    public void requestSaveImage() {
        if (isPlaying) { //播放中
            //截屏
            if (EasyPermissions.hasPermissions(FenmeNoPlayActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                if (SDCardHelper.isExternalStorageMounted()) {
                    savePhoto();
                } else {
                    showToast("找不到内存卡，无法保存文件");
                }
            } else {
                EasyPermissions.requestPermissions(FenmeNoPlayActivity.this, "该应用需要读写手机存储权限，保存图片", REQUEST_SAVE_IMAGE, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }
        } else {
            showToast("当前状态不可拍照");
        }
    }

    /**
     * Starts sending voice at once if RECORD_AUDIO is held; otherwise it asks, and a grant re-runs
     * this method.
     */
    @AfterPermissionGranted(REQUEST_RECORD_SOUND)
    public void requestRecordSoundPermission() {
        if (EasyPermissions.hasPermissions(FenmeNoPlayActivity.this, new String[]{Manifest.permission.RECORD_AUDIO})) {
            startVoiceSend();
        } else {
            EasyPermissions.requestPermissions(FenmeNoPlayActivity.this, "该功能需要录音权限，请允许应用录音权限", REQUEST_RECORD_SOUND, new String[]{Manifest.permission.RECORD_AUDIO});
        }
    }


    public void setApplianceInfo(ApplianceInfoEntity applianceInfo) {
        this.applianceInfo = applianceInfo;
    }

    /**
     * 停止录像
     */
    public void stopRecording() {
        // Only acts when recording: stops the clock, stops the native AVI record, then has the
        // presenter wait for the file and save it, or posts a failure toast through EventBus if no
        // file was set. isRecording is cleared either way.
        if (isRecording) {
            cancelRecordTimers();
            DevHelper.Companion.getDevHelper().devStopAviRecord();
            if (recordFile == null) {
                EventBus.getDefault().post(new ToastEvent("录像失败，请重试"));
            } else {
                mPresenter.waitForFileThenSave(recordFile);
            }
        }
        isRecording = false;
    }

    /**
     * 创建实例
     */
    @Override
    public FenmeNoPlayPresenter createPresenter() {
        return new FenmeNoPlayPresenter(this);
    }

    /**
     * 启动
     */
    public static void launch(Activity activity, ApplianceInfoEntity applianceInfo) {
        Intent intent = new Intent(activity, FenmeNoPlayActivity.class);
        intent.putExtra(APPLIANCE_INFO_KEY, applianceInfo);
        activity.startActivity(intent);
    }

    /**
     * NEW_TASK allows starting from a non-Activity context; CLEAR_TOP removes activities above an
     * existing instance of this screen in its task.
     */
    public static void launchFromContext(Context context, ApplianceInfoEntity applianceInfo) {
        Intent intent = new Intent(context, FenmeNoPlayActivity.class);
        intent.putExtra(APPLIANCE_INFO_KEY, applianceInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Builds a transparent rounded rectangle with corner radius hy_lay_dp_20 and an outline of
     * color c whose width hy_lay_dp_1 is truncated to whole pixels.
     */
    public Drawable createRingDrawable(int c) {
        @ColorInt int fillColor = getResources().getColor(R.color.trans);
        GradientDrawable gradientDrawable = new GradientDrawable();//创建drawable
        gradientDrawable.setColor(fillColor);
        gradientDrawable.setCornerRadius(getResources().getDimension(R.dimen.hy_lay_dp_20));
        gradientDrawable.setStroke((int) getResources().getDimension(R.dimen.hy_lay_dp_1), c);
        return gradientDrawable;
    }

    /**
     * 处理删除设备
     */
    private void handleRemovedAppliance(CodedResponse event) {
        // Each item must be an Integer appliance id, or the cast throws; the first match releases
        // the session, finishes the screen and stops the loop.
        for (Object item : event.items) {
            int applianceId = (Integer) item;
            if (applianceInfo != null && applianceInfo.id == applianceId) {
                releaseResources();
                finish();
                break;
            }
        }
    }

    /**
     * 处理修改的设备
     */
    private void handleApplianceChanged(CodedResponse event) {
        // Only notifications for this appliance id on an entity whose type is not 0 apply, and
        // only change type 3 updates the stored name and the title.
        for (Object obj : event.items) {
            if (obj instanceof ApplianceInfoChangedNotification) {
                ApplianceInfoChangedNotification applianceInfoChangedNotification = (ApplianceInfoChangedNotification) obj;
                if (applianceInfo != null) {
                    if ((applianceInfo.id == applianceInfoChangedNotification.getApplianceId())
                            && applianceInfo.type != 0) {
                        if (applianceInfoChangedNotification.getChangeType() == 3) { //更新名字
                            applianceInfo.name = applianceInfoChangedNotification.getName();
                            titleTv.setText(applianceInfo.name);
                        }
                    }
                }
            }
        }
    }
}
