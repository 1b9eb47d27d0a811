/*
 * Plays back a door camera's SD-card video recordings for one chosen day. A list screen shows the
 * day's records, and tapping one starts playback. The activity keeps the connection `session`, the
 * per-clip `playbackSession` and the selected day in `calendar`. It asks the presenter to connect,
 * list records and start playback. Once records load, a video thread and an audio thread pull
 * decoded frames and PCM chunks from `Native` using both session ids. Video frames reach the UI
 * through `mWeakHandler`. A 1.5 s delayed message flips the selected row back to paused whenever a
 * native frame call stalls.
 */
package com.valrerix.smarthome.cat_eye.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.quarovia.nativelibs.bean.DeviceDetailBean;
import cn.quarovia.nativelibs.command.DevHelper;

import com.application.Native;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.cat_eye.FenmeNoManager;
import com.valrerix.smarthome.cat_eye.model.dto.DeviceRecordDto;
import com.valrerix.smarthome.cat_eye.presenter.FenmeNoVideoRecordListPresenter;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.ui.widget.dialog.CalendarDialog;
import com.valrerix.smarthome.ui.widget.divider.CommonPaddingRecyclerDivider;
import com.valrerix.smarthome.ui.widget.view.NestedLinearLayout;
import com.othershe.calendarview.bean.DateBean;

import app.fenmeno.adapter.DeviceRecordAdapter;
import app.fenmeno.dialog.Dismissible;
import app.fenmeno.dialog.LayoutProvider;
import list.listener.OnItemClickListener;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.listener.OnSingleChooseListener;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Implementing `Dismissible` lets outside code call `dismiss2`, which tears down the connection
 * and both worker threads together.
 */
public class FenmeNoVideoRecordListActivity
        extends AuthBaseActivity<FenmeNoVideoRecordListPresenter>
        implements Dismissible, LayoutProvider
{
  /**
   * Key under which the appliance entity travels in the launch intent and in saved state; the same
   * text is also written literally at each use below.
   */
  public static final String APPLIANCE_INFO_ENTITY = "appliance_info_entity";
  /**
   * Compact day format used both as the record-query date and as the folder part of a playback
   * path.
   */
  public SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
  /**
   * Human-readable day format shown in the title bar by `updateDateText`.
   */
  public SimpleDateFormat dateFormat      = new SimpleDateFormat("yyyy-MM-dd");
  /**
   * Connection id passed to every native SD call; -1 means no open connection and is restored by
   * `resetSession` and `releaseSession`.
   */
  public int session         = -1;
  /**
   * Id of the current clip's stream, replaced on each `requestPlayback`; both worker threads
   * re-read it on every iteration, so replacing it redirects them to the new clip.
   */
  public int playbackSession = -1;
  public CalendarDialog     calendarDialog;
  /**
   * Day whose records are listed; it starts as today and is changed only by the calendar dialog's
   * single-choose callback.
   */
  public Calendar calendar = Calendar.getInstance();

  public TextView               titleTv;
  public ImageButton            moreBtn;
  public LinearLayout           networkLayout;
  public TextView               networkDescTv;
  public LinearLayout           connectStatusLayout;
  public FrameLayout            containerFl;
  public RecyclerView           stickView;
  public ConstraintLayout       playerView;
  public ImageView              surfaceView;
  public ImageView              progressBar;
  public LinearLayout           playFailureLayout;
  public ImageButton            replayBtn;
  public TextView               playFailureTv;
  public ImageView              playPauseBtn;
  public ApplianceInfoEntity    applianceInfo;
  public DeviceRecordDto        selectedRecord;
  public NestedLinearLayout     abnormalRootLayout;
  public ImageView              tipImage;
  /**
   * Written from the audio thread, which adds one per played chunk; `onPlaybackReset` sets it back
   * to zero.
   */
  public int                    frameCount;
  /**
   * Final because the adapter holds this same list, so every refresh clears and refills it in
   * place instead of assigning a new list.
   */
  public final List<DeviceRecordDto> records  = new ArrayList();
  public        VideoFrameThread     videoThread     = null;
  public        AudioPlayThread      audioThread     = null;
  public        ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
  public        DeviceRecordAdapter  recordAdapter;
  /**
   * Message id carrying a decoded `Bitmap` from the video thread to the handler.
   */
  public static final int            MSG_FRAME_WHAT  = 8;
  /**
   * Message id of the stall timeout; when it fires, the selected row is marked paused and the play
   * button appears.
   */
  public static final int            MSG_CLOSE_DELAY_WHAT  = 7;
  /**
   * A native frame call that blocks longer than this lets the timeout message fire.
   */
  public static final int            FRAME_TIMEOUT_MS = 1500;
  public        TextView             tipText;
  public ImageButton backBtn;

  @Override
  public int getLayoutId()
  {
    return this.applianceInfo.id;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // 128 is the window flag that keeps the screen on while recordings play.
    getWindow().addFlags(128);

    Intent intent = getIntent();
    if ((intent != null) && (intent.hasExtra("appliance_info_entity"))) {
      this.applianceInfo = ((ApplianceInfoEntity) intent.getParcelableExtra("appliance_info_entity"));
    }
    // Checked after the intent, so a restored instance uses the saved entity rather than the
    // launch extra.
    if ((savedInstanceState != null) && (savedInstanceState.containsKey("appliance_info_entity"))) {
      this.applianceInfo = ((ApplianceInfoEntity) savedInstanceState.getParcelable("appliance_info_entity"));
    }
    // With no appliance from either source, there is nothing to show, and the activity closes
    // before any view is inflated.
    if (this.applianceInfo == null) {
      finish();
      return;
    }
    setContentView(R.layout.hy_activity_cat_eye_video_record_list);
    initStatusBarColor();

    // The adapter must exist before `showNoData` below calls `notifyDataSetChanged` on it, and
    // `initView` must bind the placeholder views first.
    this.recordAdapter = new DeviceRecordAdapter(this.records);
    initView();
    initViewEvent();

    showNoData();
    this.recordAdapter.setListener(new OnItemClickListener()
    {
      @Override
      public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder viewHolder, int position)
      {
        // Cancels any pending stall timeout from the previous clip so it cannot mark the new
        // selection as paused.
        FenmeNoVideoRecordListActivity.this.removeDelayedFrame();
        FenmeNoVideoRecordListActivity.this.playerView.setVisibility(View.VISIBLE);
        for (DeviceRecordDto record : FenmeNoVideoRecordListActivity.this.records) {
          record.setPlaying(false);
        }
        // Clearing all flags first and then refreshing the old selection turns its icon off before
        // the new row's icon is turned on.
        if (FenmeNoVideoRecordListActivity.this.selectedRecord != null) {
          FenmeNoVideoRecordListActivity.this.refreshSelection(FenmeNoVideoRecordListActivity.this.selectedRecord);
        }
        FenmeNoVideoRecordListActivity.this.selectedRecord = ((DeviceRecordDto) FenmeNoVideoRecordListActivity.this.records.get(position));
        FenmeNoVideoRecordListActivity.this.selectedRecord.setPlaying(true);
        FenmeNoVideoRecordListActivity.this.refreshSelection(FenmeNoVideoRecordListActivity.this.selectedRecord);
        // Starts the clip under a fresh playback id; the running worker threads pick it up on
        // their next loop.
        FenmeNoVideoRecordListActivity.this.requestPlayback(FenmeNoVideoRecordListActivity.this.selectedRecord);
      }
    });
    this.stickView.addItemDecoration(new CommonPaddingRecyclerDivider(this));
    this.stickView.setLayoutManager(new LinearLayoutManager(this));
    this.stickView.setAdapter(this.recordAdapter);

    // Connection setup: with cached device details it goes straight to P2P init, otherwise it
    // first loads the details by serial. The retry buttons, error placeholders and calendar choice
    // repeat this same decision.
    DeviceDetailBean result = FenmeNoManager.getInstance().getDeviceDetail();
    if (result != null) {
      ((FenmeNoVideoRecordListPresenter) this.mPresenter).initP2P(result.deviceInitString);
    } else {
      ((FenmeNoVideoRecordListPresenter) this.mPresenter).loadDeviceDetail(this.applianceInfo.serial);
    }
  }

  private void initView() {
    this.backBtn = findViewById(R.id.back_btn);
    this.titleTv = findViewById(R.id.title_tv);
    this.moreBtn = findViewById(R.id.more_btn);
    this.networkLayout = findViewById(R.id.net_work_layout);
    this.networkDescTv = findViewById(R.id.network_desc_tv);
    this.connectStatusLayout = findViewById(R.id.connect_status_layout);
    this.containerFl = findViewById(R.id.container_fl);
    this.stickView = findViewById(R.id.listView);
    this.abnormalRootLayout = findViewById(R.id.abnormal_root_ll);
    this.tipImage = findViewById(R.id.tip_iv);
    this.tipText = findViewById(R.id.tip_tv);
    this.playerView = findViewById(R.id.player_view);
    this.surfaceView = findViewById(R.id.surface_view);
    this.progressBar = findViewById(R.id.progress_bar);
    this.playFailureLayout = findViewById(R.id.play_failure_ll);
    this.replayBtn = findViewById(R.id.replay_btn);
    this.playFailureTv = findViewById(R.id.play_failure_tv);
    this.playPauseBtn = findViewById(R.id.play_pause_btn);

    // On every layout pass, starts or stops the spinner's frame animation to match its visibility
    // (0 is `View.VISIBLE`); the progress image's drawable must be an `AnimationDrawable`.
    this.globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        if (FenmeNoVideoRecordListActivity.this.progressBar.getVisibility() == 0) {
          ((AnimationDrawable) FenmeNoVideoRecordListActivity.this.progressBar.getDrawable()).start();
        } else {
          ((AnimationDrawable) FenmeNoVideoRecordListActivity.this.progressBar.getDrawable()).stop();
        }
      }
    };
    this.progressBar.getViewTreeObserver().addOnGlobalLayoutListener(this.globalLayoutListener);
    // Shows the selected day in the title, so `titleTv` must already be bound above.
    updateDateText();
  }

  private void initViewEvent() {
    this.backBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Native resources are released before finishing so the device connection does not outlive
        // the screen.
        FenmeNoVideoRecordListActivity.this.releaseSession();
        FenmeNoVideoRecordListActivity.this.finish();
      }

    });
    this.moreBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        FenmeNoVideoRecordListActivity.this.showCalendarDialog();
      }
    });
    this.playPauseBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Replays the currently selected record from its start under a new playback id; it assumes
        // a record has already been chosen.
        FenmeNoVideoRecordListActivity.this.selectedRecord.setPlaying(true);
        FenmeNoVideoRecordListActivity.this.refreshSelection(FenmeNoVideoRecordListActivity.this.selectedRecord);
        FenmeNoVideoRecordListActivity.this.requestPlayback(FenmeNoVideoRecordListActivity.this.selectedRecord);
      }
    });
    this.replayBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Retries the whole connection after a play failure, not just the clip.
        DeviceDetailBean result = FenmeNoManager.getInstance().getDeviceDetail();
        if (result != null) {
          ((FenmeNoVideoRecordListPresenter) FenmeNoVideoRecordListActivity.this.mPresenter).initP2P(result.deviceInitString);
        } else {
          ((FenmeNoVideoRecordListPresenter) FenmeNoVideoRecordListActivity.this.mPresenter).loadDeviceDetail(FenmeNoVideoRecordListActivity.this.applianceInfo.serial);
        }
      }
    });
  }

  public static void start(Activity activity, ApplianceInfoEntity applianceInfoEntity) {
    Intent intent = new Intent(activity, FenmeNoVideoRecordListActivity.class);
    intent.putExtra("appliance_info_entity", applianceInfoEntity);
    activity.startActivity(intent);
  }

  /**
   * Caches the loaded details so later retries take the direct `initP2P` branch.
   */
  public void applyDeviceDetail(DeviceDetailBean deviceDetailBean)
  {
    FenmeNoManager.getInstance().setDeviceDetail(deviceDetailBean);
    ((FenmeNoVideoRecordListPresenter) this.mPresenter).initP2P(deviceDetailBean.deviceInitString);
  }

  public void resetSession()
  {
    this.session = -1;
  }

  /**
   * Stores the connection id returned by the device; `requestRecords` and `requestPlayback` read
   * it.
   */
  public void setSession(Integer resultCode)
  {
    this.session = resultCode;
  }

  /**
   * Expects device details to be cached already, since their address, type and id are read without
   * a check.
   */
  public void requestRecordsByAddress()
  {
    DeviceDetailBean result = FenmeNoManager.getInstance().getDeviceDetail();
    // A null serial becomes empty so the length check and the id below never fail.
    if (this.applianceInfo.serial == null) this.applianceInfo.serial = "";
    String did = this.applianceInfo.serial;
    // Serials longer than 16 characters are cut to their first 16; a 20-character serial becomes
    // its first 16 characters, and shorter ones pass unchanged.
    if (this.applianceInfo.serial.length() > 16) did = this.applianceInfo.serial.substring(0, 16);
    ((FenmeNoVideoRecordListPresenter) this.mPresenter).activateAndConnect(result.deviceAddress, did, result.deviceType, result.deviceDID);
  }

  public void requestRecords()
  {
    // Records are listed for the selected day in `yyyyMMdd` form over the current connection.
    String cdate = this.compactDateFormat.format(this.calendar.getTime());
    ((FenmeNoVideoRecordListPresenter) this.mPresenter).loadSdcardRecords(cdate, Integer.valueOf(this.session));
  }

  public void requestPlayback(DeviceRecordDto selectedRecord)
  {
    // A new playback id lets both worker threads tell the new stream apart from the previous
    // clip's.
    this.playbackSession = randomSession();
    String currentDate = this.compactDateFormat.format(this.calendar.getTime());
    // The clip is addressed as `<yyyyMMdd>/<video name>` under the card, using the same day the
    // list was loaded for.
    String videoRelativePath = currentDate + "/" + selectedRecord.getVideoName();
    ((FenmeNoVideoRecordListPresenter) this.mPresenter).initPlay(this.playbackSession, this.session, videoRelativePath);
  }

  /**
   * Audio and video session results are both handled by checking SD-card status with the returned
   * code.
   */
  public void requestAudioSession(int resultCode)
  {
    ((FenmeNoVideoRecordListPresenter) this.mPresenter).checkSdcardStatus(resultCode);
  }

  public void requestVideoSession(int resultCode)
  {
    ((FenmeNoVideoRecordListPresenter) this.mPresenter).checkSdcardStatus(resultCode);
  }

  // Picks a new playback session id that differs from the current one.
  public int randomSession() {
    // `nextInt(255)` gives 0..254 and the increment shifts it to 1..255. If that equals the
    // current id, a new draw is made; for example, current id 40 with a draw of 39 gives 40, so it
    // redraws.
    int a = new Random().nextInt(255);
    while (true) {
      a++;
      if (a != this.playbackSession) {
        return a;
      }
      a = new Random().nextInt(255);
    }
  }

  /**
   * Closes the connection first, then asks both worker threads to stop.
   */
  @Override
  public void dismiss2()
  {
    releaseSession();
    stopVideoThread();
    stopAudioThread();
  }

  @Override
  public void onBackPressed()
  {
    releaseSession();
    super.onBackPressed();
  }

  /**
   * Pauses SD playback, stops video receive, disconnects the native session, then de-initialises
   * P2P and disconnects through `DevHelper`. It marks the session as none afterwards, so later
   * native calls see -1.
   */
  private void releaseSession() {
    Log.w("cat_eye_recode", "doOnRecycle, session=" + this.session);
    Native.INSTANCE.PauseSD(this.session);
    Native.INSTANCE.StopVeoRecv();
    Native.INSTANCE.Disconnect(this.session);
    DevHelper.Companion.getDevHelper().devDeInitP2P();
    DevHelper.Companion.getDevHelper().devDisconnect(this.session);
    this.session = -1;
  }

  public void applyData(ApplianceInfoEntity entity)
  {
    this.applianceInfo = entity;
  }

  /**
   * Hides player and list, empties the records and shows the network placeholder; tapping the
   * placeholder retries the connection with the cached-details check.
   */
  public void showNetworkAbnormal()
  {
    this.playerView.setVisibility(View.GONE);
    this.stickView.setVisibility(View.GONE);
    this.records.clear();
    this.recordAdapter.notifyDataSetChanged();
    this.abnormalRootLayout.setVisibility(View.VISIBLE);
    this.abnormalRootLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DeviceDetailBean result = FenmeNoManager.getInstance().getDeviceDetail();
        if (result != null) {
          ((FenmeNoVideoRecordListPresenter) FenmeNoVideoRecordListActivity.this.mPresenter).initP2P(result.deviceInitString);
        } else {
          ((FenmeNoVideoRecordListPresenter) FenmeNoVideoRecordListActivity.this.mPresenter).loadDeviceDetail(FenmeNoVideoRecordListActivity.this.applianceInfo.serial);
        }
      }
    });
    this.tipImage.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
    this.tipText.setText(R.string.hy_net_work_abnormal);
  }

  /**
   * The no-records placeholder removes the tap handler, so an empty day offers no retry; this also
   * runs once during `onCreate` as the initial state.
   */
  public void showNoData() {
    this.playerView.setVisibility(View.GONE);
    this.stickView.setVisibility(View.GONE);
    this.records.clear();
    this.recordAdapter.notifyDataSetChanged();
    this.abnormalRootLayout.setVisibility(View.VISIBLE);
    this.abnormalRootLayout.setOnClickListener(null);
    this.tipImage.setImageResource(R.drawable.hy_tint_common_no_data_icon);
    this.tipText.setText("这一天安安静静，没有任何消息哦~");
  }

  public void showLoadFailure()
  {
    showErrorMessage(getString(R.string.hy_load_data_failure));
  }

  /**
   * Same layout as the network placeholder, but with a caller-supplied message; `showLoadFailure`
   * routes through here with a fixed string.
   */
  public void showErrorMessage(String errorMessage)
  {
    this.playerView.setVisibility(View.GONE);
    this.stickView.setVisibility(View.GONE);
    this.records.clear();
    this.recordAdapter.notifyDataSetChanged();
    this.abnormalRootLayout.setVisibility(View.VISIBLE);
    this.abnormalRootLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DeviceDetailBean result = FenmeNoManager.getInstance().getDeviceDetail();
        if (result != null) {
          ((FenmeNoVideoRecordListPresenter) FenmeNoVideoRecordListActivity.this.mPresenter).initP2P(result.deviceInitString);
        } else {
          ((FenmeNoVideoRecordListPresenter) FenmeNoVideoRecordListActivity.this.mPresenter).loadDeviceDetail(FenmeNoVideoRecordListActivity.this.applianceInfo.serial);
        }
      }
    });
    this.tipImage.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
    this.tipText.setText(errorMessage);
  }

  /**
   * Each firmware or device failure clears the cached details, so the next retry reloads them by
   * serial instead of reusing an init string that failed.
   */
  public void onFirmwareInfoFailed()
  {
    FenmeNoManager.getInstance().setDeviceDetail(null);
    hideProgress();
    showFailureText("获取固件信息失败，请重试");
  }

  public void onFirmwareInfoError() {
    FenmeNoManager.getInstance().setDeviceDetail(null);
    hideProgress();
    showFailureText("获取固件信息异常，请重试");
  }

  public void showDeviceFailure(String errorMessage)
  {
    FenmeNoManager.getInstance().setDeviceDetail(null);
    hideProgress();
    showFailureText(errorMessage);
  }

  public void showInitFailed() {
    Toast.makeText(this, "初始化失败", 0).show();
  }

  /**
   * Called by the video thread before each blocking frame read; pairs with `cancelFrameTimeout`
   * after the read returns.
   */
  public void scheduleFrameTimeout()
  {
    sendFrameDelayed();
  }

  public void cancelFrameTimeout()
  {
    removeDelayedFrame();
  }

  public void onLoadRecordsStart() {}

  public void onConnectStart() {}

  public void onPlayStart() {}

  /**
   * Loading state for a new clip: player visible, failure text and play button hidden, spinner
   * shown.
   */
  public void showPlayerLoading() {
    this.playerView.setVisibility(View.VISIBLE);
    hideFailureLayout();
    hidePlayPause();
    showProgress();
  }

  @Override
  public void onResumeUpdate()
  {
    // Each pending event is removed as it is read, so it is handled only once even if the screen
    // resumes again.
    super.onResumeUpdate();
    CodedResponse applianceRemovedEvent = getEvent(ProtocolCodes.APPLIANCE_DELETED);
    if (applianceRemovedEvent != null) {
      removeEvent(ProtocolCodes.APPLIANCE_DELETED);
      // A delete event for this appliance closes the screen, so the remaining checks run only
      // while it stays open.
      handleApplianceRemoved(applianceRemovedEvent);
    }
    CodedResponse applianceChangedEvent = getEvent(ProtocolCodes.APPLIANCE_INFO_CHANGED);
    if (applianceChangedEvent != null) {
      removeEvent(ProtocolCodes.APPLIANCE_INFO_CHANGED);
      handleApplianceChanged(applianceChangedEvent);
    }
    // A refresh event only needs its presence; the presenter reloads the current appliance.
    if (getEvent(ProtocolCodes.APPLIANCE_INFO_REFRESH) != null) {
      removeEvent(ProtocolCodes.APPLIANCE_INFO_REFRESH);
      ((FenmeNoVideoRecordListPresenter) this.mPresenter).loadApplianceInfo(this.applianceInfo);
    }
  }

  private void handleApplianceChanged(CodedResponse resp) {
    for (Object notification : resp.items) {
      if ((notification instanceof ApplianceInfoChangedNotification))
      {
        ApplianceInfoChangedNotification info = (ApplianceInfoChangedNotification) notification;
        // Renames only for a matching id, a non-zero appliance type and change type 3; other
        // notifications in the batch are ignored.
        if ((this.applianceInfo != null) && (this.applianceInfo.id == info.getApplianceId()) && (this.applianceInfo.type != 0) && (info.getChangeType() == 3))
        {
          this.applianceInfo.name = info.getName();
          this.titleTv.setText(this.applianceInfo.name);
        }
      }
    }
  }

  @Override
  public FenmeNoVideoRecordListPresenter createPresenter()
  {
    return new FenmeNoVideoRecordListPresenter(this);
  }

  @Override
  public boolean isSupportShowConnectDialog()
  {
    return false;
  }

  @Override
  public boolean isSupportShowLogOutDialog() {
    return false;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Saved so `onCreate` can restore the appliance after process recreation.
    outState.putParcelable("appliance_info_entity", this.applianceInfo);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    stopVideoThread();
    stopAudioThread();
  }

  /**
   * Removes every queued stall-timeout message, not just the most recent one.
   */
  private void removeDelayedFrame() { this.mWeakHandler.removeMessages(FenmeNoVideoRecordListActivity.MSG_CLOSE_DELAY_WHAT);
  }

  public void sendFrameDelayed() {
    // If the frame read has not returned within 1500 ms, the timeout message is delivered.
    this.mWeakHandler.sendEmptyMessageDelayed(FenmeNoVideoRecordListActivity.MSG_CLOSE_DELAY_WHAT, FRAME_TIMEOUT_MS);
  }

  @Override
  public void customHandleMessage(Message msg)
  {
    super.customHandleMessage(msg);
    // A stall marks the selected row paused and offers the play button; it does not stop the
    // worker threads.
    if (msg.what == FenmeNoVideoRecordListActivity.MSG_CLOSE_DELAY_WHAT) {
      if (this.selectedRecord != null) {
        this.selectedRecord.setPlaying(false);
        refreshSelection(this.selectedRecord);
      }
      showPlayPause();
    } else if (msg.what == FenmeNoVideoRecordListActivity.MSG_FRAME_WHAT) {
      Object param = msg.obj;
      if ((param instanceof Bitmap)) {
        Bitmap frame = (Bitmap) param;
        showFrame(frame);
      }
    }
  }

  /**
   * Only sets the stop flag and interrupts; it does not wait, so the thread exits after its
   * current native call returns and then frees the codec.
   */
  public void stopVideoThread() { if (this.videoThread != null) {
      this.videoThread.requestStop();
    }
    this.videoThread = null;
  }

  /**
   * The audio thread is not interrupted, so it leaves its loop only after the current
   * `AoutBufRecvSD` call returns.
   */
  public void stopAudioThread() {
    if (this.audioThread != null) {
      this.audioThread.requestStop();
    }
    this.audioThread = null;
  }

  /**
   * Each item is treated as an `Integer` appliance id; on the first match the session is released
   * and the screen closed.
   */
  private void handleApplianceRemoved(CodedResponse resp) {
    Iterator iterator;
    for (iterator = resp.items.iterator(); iterator.hasNext(); ) { Integer i = (Integer) iterator.next();
      if ((this.applianceInfo != null) && (this.applianceInfo.id == i.intValue())) {
        releaseSession();
        finish();
        return;
      }
    }
  }

  /**
   * Runs on the video thread and hands the frame over through a handler message rather than
   * touching views directly.
   */
  public void sendFrame(Bitmap frame) {
    Message msg = this.mWeakHandler.obtainMessage(FenmeNoVideoRecordListActivity.MSG_FRAME_WHAT);
    msg.obj = frame;
    this.mWeakHandler.sendMessage(msg);
  }

  /**
   * The first frame of a clip hides the spinner and play button, so later frames only swap the
   * image.
   */
  public void showFrame(Bitmap frame) {
    hideProgress();
    hidePlayPause();
    this.surfaceView.setImageBitmap(frame);
  }

  public void showFailureText(String text) {
    this.playFailureLayout.setVisibility(View.VISIBLE);
    this.playFailureTv.setText(text);
  }

  public void hideFailureLayout() {
    this.playFailureLayout.setVisibility(View.GONE);
  }

  public void showPlayFailure() {
    this.playFailureLayout.setVisibility(View.VISIBLE);
    this.playFailureTv.setText(R.string.hy_cat_eye_play_failure);
  }

  public void showPlayPause() {
    hideFailureLayout();
    hideProgress();
    this.playPauseBtn.setVisibility(View.VISIBLE);
  }

  public void hidePlayPause() {
    this.playPauseBtn.setVisibility(View.GONE);
  }

  public void showProgress() {
    this.progressBar.setVisibility(View.VISIBLE);
  }

  public void hideProgress() {
    this.progressBar.setVisibility(View.GONE);
  }

  /**
   * Replaces the placeholder with the list; the list keeps its identity because the adapter holds
   * it.
   */
  public void showRecords(List<DeviceRecordDto> deviceRecordBeanList) {
    // Every record load stops the old decode and audio threads and starts new ones.
    stopVideoThread();
    stopAudioThread();
    startThreads();
    this.abnormalRootLayout.setVisibility(View.GONE);
    this.abnormalRootLayout.setOnClickListener(null);
    this.records.clear();
    this.records.addAll(deviceRecordBeanList);
    this.recordAdapter.notifyDataSetChanged();
    this.stickView.setVisibility(View.VISIBLE);
  }

  /**
   * Clears all player overlays and the chunk counter before a clip starts.
   */
  public void onPlaybackReset()
  {
    hideFailureLayout();
    hideProgress();
    hidePlayPause();
    this.frameCount = 0;
  }

  /**
   * Updates only rows currently attached to the `RecyclerView`. It matches each child's adapter
   * position to the record's index and sets its icon's selected state from `isPlaying`; a record
   * not in the list changes nothing.
   */
  public void refreshSelection(DeviceRecordDto record) {
    int whatPosition = this.records.indexOf(record);
    if (whatPosition >= 0) {
      int firstPosition = 0;
      int lastPosition = firstPosition + this.stickView.getChildCount();
      for (int i = firstPosition; i < lastPosition; i++) {
        View itemView = this.stickView.getChildAt(i);
        int itemPosition = this.stickView.getChildAdapterPosition(itemView);
        if ((itemPosition != -1) &&
          (whatPosition == itemPosition)) {
          RecyclerView.ViewHolder holder = this.stickView.getChildViewHolder(itemView);
          if ((holder instanceof DeviceRecordAdapter.DeviceRecordViewHolder)) {
            DeviceRecordAdapter.DeviceRecordViewHolder whatHolder = (DeviceRecordAdapter.DeviceRecordViewHolder) holder;
            whatHolder.playStatusIcon.setSelected(record.isPlaying()); }
        }
      }
    }
  }

  /**
   * Both threads start with the current `session`, but they read `playbackSession` and `session`
   * again on every loop.
   */
  private void startThreads() {
    this.videoThread = new VideoFrameThread(this);
    this.videoThread.start();
    this.audioThread = new AudioPlayThread(this);
    this.audioThread.start();
  }

  public void showCalendarDialog()
  {
    // The dialog and its listeners are built once and reused; later calls only show it again.
    if (this.calendarDialog == null) {
      this.calendarDialog = new CalendarDialog(this, DialogTypeConstant.dialogType62);
      this.calendarDialog.setCancelable(true);
      this.calendarDialog.setCanceledOnTouchOutside(true);
      // The range bounds use `yyyy.M`, so month 3 is written without a leading zero.
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.M");
      Calendar calendar = Calendar.getInstance();
      String endTime = dateFormat.format(calendar.getTime());
      // Calendar field 1 is the year and field 2 is the zero-based month, hence the +1 for the
      // title.
      updateMonthTitle(calendar.get(1), calendar.get(2) + 1);
      // Moving back one year makes the selectable range run from the same month last year to the
      // current month.
      calendar.add(1, -1);
      String startTime = dateFormat.format(calendar.getTime());
      this.calendarDialog.getCalendar().setStartEndDate(startTime, endTime).setInitDate(endTime).init();
      this.calendarDialog.getCalendar().setOnPagerChangeListener(new OnPagerChangeListener()
      {
        @Override
        public void onPagerChanged(int[] ymd) {
          FenmeNoVideoRecordListActivity.this.updateMonthTitle(ymd[0], ymd[1]);
        }
      });
      this.calendarDialog.getToDay().setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          FenmeNoVideoRecordListActivity.this.calendarDialog.getCalendar().today();
        }
      });
      this.calendarDialog.getCalendar().setOnSingleChooseListener(new OnSingleChooseListener()
      {
        @Override
        public void onSingleChoose(View view, DateBean date) {
          // Playback of the old day's clip ends before the connection is rebuilt for the new day.
          FenmeNoVideoRecordListActivity.this.stopVideoThread();
          FenmeNoVideoRecordListActivity.this.stopAudioThread();
          FenmeNoVideoRecordListActivity.this.calendarDialog.dismiss();
          int[] ymd = date.getSolar();
          // Solar date parts are year, month, day, with a one-based month; fields 1, 2 and 5 are
          // `YEAR`, `MONTH` and `DAY_OF_MONTH`, so the month is shifted back by one.
          FenmeNoVideoRecordListActivity.this.calendar.set(1, ymd[0]);
          FenmeNoVideoRecordListActivity.this.calendar.set(2, ymd[1] - 1);
          FenmeNoVideoRecordListActivity.this.calendar.set(5, ymd[2]);
          FenmeNoVideoRecordListActivity.this.updateDateText();
          // The record list is not queried directly; the connection is re-established with the
          // cached-details check.
          DeviceDetailBean result = FenmeNoManager.getInstance().getDeviceDetail();
          if (result != null) {
            ((FenmeNoVideoRecordListPresenter) FenmeNoVideoRecordListActivity.this.mPresenter).initP2P(result.deviceInitString);
          } else {
            ((FenmeNoVideoRecordListPresenter) FenmeNoVideoRecordListActivity.this.mPresenter).loadDeviceDetail(FenmeNoVideoRecordListActivity.this.applianceInfo.serial);
          }
        }
      });
    }
    this.calendarDialog.show();
  }

  /**
   * Builds the dialog header as year, 年, two-digit month, 月; month 3 gives 03月 and month 11 gives
   * 11月.
   */
  private void updateMonthTitle(int value, int key)
  {
    StringBuilder time1 = new StringBuilder();
    time1.append(value + "");
    time1.append("年");

    if (key < 10) {
      time1.append("0");
    }
    time1.append(key + "");
    time1.append("月");
    this.calendarDialog.getTvDate().setText(time1);
  }

  public void updateDateText() {
    this.titleTv.setText(this.dateFormat.format(this.calendar.getTime()));
  }

  /**
   * Pulls PCM chunks for the current clip and plays them until stopped or until the native call
   * reports an error other than -20.
   */
  public static class AudioPlayThread extends Thread
  {
    /**
     * A weak reference, so the thread does not keep a finished activity alive; when it clears,
     * each iteration skips its work until a stop is requested.
     */
    public WeakReference<FenmeNoVideoRecordListActivity> activityRef = null;
    public volatile boolean stopRequested      = false;

    public AudioPlayThread(FenmeNoVideoRecordListActivity activity) {
      this.activityRef = new WeakReference(activity);
    }

    public FenmeNoVideoRecordListActivity getActivity() {
      return (FenmeNoVideoRecordListActivity) this.activityRef.get();
    }

    public void requestStop() {
      this.stopRequested = true;
    }

    @Override
    public void run()
    {
      AudioTrack mAudioTrack = null;
      try {
        int offset = 0;
        // Arguments are 8000 Hz, `CHANNEL_OUT_MONO` (4) and 16-bit PCM (2).
        int minBufferSize = AudioTrack.getMinBufferSize(8000, 4, 2);
        // Stream type 3 is music and mode 1 is streaming, so chunks are pushed with `write` as
        // they arrive.
        mAudioTrack = new AudioTrack(3, 8000, 4, 2, minBufferSize, 1);
        // 320 bytes of 16-bit mono at 8000 Hz are 160 samples, which is 20 ms of audio per chunk.
        int audioLen = 320;

        ByteBuffer recPcmPlayBuf = ByteBuffer.allocateDirect(audioLen);
        mAudioTrack.play();
        while (!this.stopRequested) {
          FenmeNoVideoRecordListActivity activity = getActivity();
          if (activity != null)
          {
            // Both session ids are read from the activity on each call, so a new clip switches the
            // source without restarting the thread.
            int resultCode = Native.INSTANCE.AoutBufRecvSD(recPcmPlayBuf, audioLen, activity.session, activity.playbackSession);

            // -20 is retried, any other non-zero code ends playback
            if (resultCode != 0) {
              if (resultCode == -20) {
                continue;
              }
              break;
            }
            // Each successful chunk is written to the track and counted in `frameCount`.
            mAudioTrack.write(recPcmPlayBuf.array(), offset, audioLen);
            activity.frameCount += 1;
          } }
      } finally { if (mAudioTrack != null) {
          mAudioTrack.stop();
          mAudioTrack.release();
        }
      }
    }
  }

  /**
   * Decodes video frames of the current clip into a reused bitmap and posts a separate copy of
   * each to the UI at most about 15 times a second.
   */
  public static class VideoFrameThread extends Thread
  {
    public WeakReference<FenmeNoVideoRecordListActivity> activityRef = null;
    public volatile boolean stopRequested      = false;

    public VideoFrameThread(FenmeNoVideoRecordListActivity activity) {
      this.activityRef = new WeakReference(activity);
    }

    public FenmeNoVideoRecordListActivity getActivity() {
      return (FenmeNoVideoRecordListActivity) this.activityRef.get();
    }

    /**
     * The interrupt also cuts short the pacing sleep; that exception is caught inside the loop,
     * which then sees the stop flag and exits.
     */
    public void requestStop() {
      this.stopRequested = true;
      super.interrupt();
    }

    @Override
    public void run()
    {
      Long recCodec = null;
      Bitmap bitmap = null;
      try {
        // 1280×720 at 2 bytes per pixel is 1,843,200 bytes, enough for the largest `RGB_565` frame
        // handled below.
        int videoLen = 1280 * 720 * 2;
        ByteBuffer recPixelBuf = ByteBuffer.allocateDirect(videoLen);

        // Video receive starts only for a non-negative codec handle, but the loop runs either way
        // and the handle is freed in `finally`.
        recCodec = Native.INSTANCE.InitCodec();
        Log.i("cat_eye_record", "初始化InitCodec :" + recCodec);
        if (recCodec.longValue() >= 0L) {
          Native.INSTANCE.StartVeoRecv();
        }
        while (!this.stopRequested) {
          FenmeNoVideoRecordListActivity activity = getActivity();
          if (activity != null)
          {
            // The stall timeout is armed just before the blocking read and cancelled right after
            // it, so it fires only when one read exceeds 1500 ms.
            activity.scheduleFrameTimeout();
            Long startTime = Long.valueOf(System.currentTimeMillis());
            int getVideoFrameResultCode = Native.INSTANCE.GetVideoFrameSD(recPixelBuf, recCodec, activity.session, activity.playbackSession);

            // The activity is looked up again after the blocking call, since it may have been
            // collected meanwhile.
            activity = getActivity();
            if (activity != null)
            {
              activity.cancelFrameTimeout();
              Log.e("cat_eye_record", "getVideoFrameResultCode=" + getVideoFrameResultCode);
              // -20 means no frame yet and loops again; any other negative code ends the thread.
              if (getVideoFrameResultCode != -20)
              {
                if (getVideoFrameResultCode < 0) {
                  break;
                }
                // codes 0..2 select the frame size, frames with code 3 are skipped
                if (bitmap == null) {
                  if (getVideoFrameResultCode == 0) {
                    bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.RGB_565);
                  }
                  else if (1 == getVideoFrameResultCode) {
                    bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.RGB_565);
                  }
                  else if (2 == getVideoFrameResultCode) {
                    bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.RGB_565);
                  }
                  else if (3 == getVideoFrameResultCode) {
                    continue;
                  }
                  else {
                    bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.RGB_565);
                  }
                }
                if (3 == getVideoFrameResultCode) {
                  continue;
                }
                // Copying starts at the buffer's position, so it is reset to 0 afterwards for the
                // next read to fill from the start.
                bitmap.copyPixelsFromBuffer(recPixelBuf);
                recPixelBuf.position(0);
                Long endTime = Long.valueOf(System.currentTimeMillis());
                Long intervalTime = endTime - startTime;
                // Pads each frame to 66 ms; a read taking 20 ms sleeps 46 ms, giving about 15
                // frames per second, and slower reads are not padded.
                if ((intervalTime > 0L) && (intervalTime < 66L)) {
                  try {
                    Thread.sleep(66L - intervalTime);
                  } catch (InterruptedException e) {
                    e.printStackTrace();
                  }
                }
                // A separate bitmap is posted, so the handler draws it while the next frame is
                // decoded into the reused one.
                Bitmap frame = Bitmap.createBitmap(bitmap);
                activity = getActivity();
                if (activity != null) {
                  activity.sendFrame(frame);
                }
              }
            }
          }
        }
      } finally {
        // Cleanup runs on every exit: the reused bitmap is recycled and the codec freed, with any
        // failure while freeing only printed.
        if (bitmap != null) {
          bitmap.recycle();
        }
        try {
          Log.e("cat_eye", "接收处理视频播放--->>FreeCodec(FreeCodec)");
          if (recCodec != null) {
            Native.INSTANCE.FreeCodec(recCodec);
          }
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }
}
