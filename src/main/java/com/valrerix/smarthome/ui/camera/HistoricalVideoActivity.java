/*
 * Plays back a camera's recorded video for one chosen day, with a timeline ruler used to seek.
 * onCreate takes the device from the intent or saved state, binds the views and their listeners,
 * and asks the presenter for the selected day's records. setRecordFiles, showNoData and
 * showLoadFailure each reset the rulers before showing their result; setRecordFiles then draws the
 * record spans and starts the first record. A one-second Timer posts a message that the UI-thread
 * handler turns into a ruler and time sync, a recording-clock update and a control-bar idle check.
 * The selected day (calendar), the record list, the ruler-touch flag and the idle counter are
 * shared across these paths.
 */
package com.valrerix.smarthome.ui.camera;

import com.valrerix.smarthome.component.EZSDK;
import com.valrerix.smarthome.model.prefs.GlobalVarFactory;
import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.model.entity.SelroFenInfoEntity;
import com.valrerix.smarthome.presenter.device.HistoricalVideoPresenter;
import com.valrerix.smarthome.ui.widget.dialog.CalendarDialog;
import com.valrerix.smarthome.ui.widget.view.InterceptTouchEventLinearLayout;
import com.valrerix.smarthome.ui.widget.view.RulerView;
import com.valrerix.smarthome.utils.EZLogUtil;
import com.valrerix.smarthome.utils.SDCardHelper;
import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.utils.CalendarUtil;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import app.util.weak.WeakHandler;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.core.notify.RecordSaver;
import app.core.notify.SnapshotSaver;
import com.valrerix.smarthome.R;
import app.util.DeviceUtils;
import device.presenter.PlaybackController;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.listener.OnSingleChooseListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Drives a PlaybackController and a presenter. It also receives SurfaceHolder callbacks, so
 * playback can seek once a drawing surface exists and can let go of the surface when it is
 * destroyed.
 */
public class HistoricalVideoActivity extends AuthBaseActivity<HistoricalVideoPresenter> implements SurfaceHolder.Callback{
     public static final String EXTRA_DEVICE_INFO = "Device_Info_Entity";
     public static final String EXTRA_PLAY_TIME = "play_time";
     public static final int REQUEST_CODE_SAVE_RECORD = 54;
     public static final int REQUEST_CODE_SAVE_IMAGE = 55;
     /**
      * What the one-second tick posts to RefreshHandler. MSG_SAVE_RECORD instead goes through
      * mWeakHandler and customHandleMessage.
      */
     public static final int MSG_REFRESH_TIME = -1000;
     public static final int MSG_SECONDARY = 4;
     public static final int MSG_SAVE_RECORD = 5;

     /**
      * Created late in onCreate, after the permission check. Many handlers and lifecycle methods
      * call it without a null check.
      */
     public PlaybackController player;
     public ImageButton backButton;
     public TextView nameText;
     public RelativeLayout surfaceContainer;
     public LinearLayout surfaceLayout;
     public ImageView progressBar;
     public LinearLayout refreshLayout;
     public TextView refreshText;
     /**
      * Replaced on each startPlaybackTimer call and cancelled in stopTimer. Its tasks run off the
      * UI thread.
      */
     public Timer playbackTimer;
     public TextView recordTimeText;
     public LinearLayout recordScreenLayout;
     public LinearLayout calendarRuleLayout;
     public TextView ruleTimeText;
     public LinearLayout noDataLayout;
     public LinearLayout loadFailureLayout;
     public TextView loadFailureText;
     public ImageButton fullScreenButton;
     public ImageButton recordButton;
     public RefreshHandler refreshHandler;
     public ImageButton refreshButton;
     public SurfaceView surfaceView;
     /**
      * Cleared in onStop and set again in onStart. While it is false, timer ticks are dropped
      * instead of posted.
      */
     public boolean isResumed = true;
     public ImageButton sound2Button;
     public ImageButton playPause2Button, photograph2Button, recordScreen2Button, fullScreen2Button;
     /**
      * The day whose records are queried and shown. Only its date part is used. Time-of-day values
      * are built on clones of it.
      */
     public Calendar calendar;
     public SelroFenInfoEntity deviceInfo;
     public SurfaceHolder surfaceHolder;
     /**
      * Restored from the intent or saved state, but surfaceCreated overwrites it with the ruler's
      * current time before seeking.
      */
     public int playTime;
     public RulerView ruleView1, ruleView2;
     public LinearLayout ruleTimeLayout;
     /**
      * Counts refresh ticks while the landscape control bar is visible. Any user action sets it
      * back to zero, which delays the auto-hide.
      */
     public int hideCounter;
     public InterceptTouchEventLinearLayout interceptLayout;
     public RelativeLayout titleBar;
     public LinearLayout bottomControlLayout;
     /**
      * True from the start of a ruler drag until the next changed callback. While it is true,
      * player time updates do not move the rulers.
      */
     public boolean rulerTouching;
     public ImageButton playPauseButton;
     public TextView timeText;
     public ImageButton soundButton;
     public ImageButton photographButton;
     public ImageButton timeMinusButton;
     public ImageButton timeAddButton;
     public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
     /**
      * Used only for the day label under the calendar controls.
      */
     public SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
     /**
      * Used only to log the query range. The two-digit year and the trailing space appear in that
      * log line.
      */
     public SimpleDateFormat format2 = new SimpleDateFormat("yy-MM-dd HH:mm:ss ");
     /**
      * Used for the time label above the rulers.
      */
     public SimpleDateFormat format3 = new SimpleDateFormat("HH:mm:ss");
     public float zoomLevel = 0;
     /**
      * Non-null while a show animation runs. Both bar methods return early while either animator
      * is set, so only one slide runs at a time.
      */
     public ObjectAnimator showAnimator;
     public ObjectAnimator hideAnimator;
     public ObjectAnimator slideUpAnimator;
     public ObjectAnimator fadeInAnimator;
     public ObjectAnimator fadeOutAnimator;
     public ObjectAnimator scaleAnimator;
     public EZDeviceInfo selroFenInfo;
     public String recordFilePath;
     public CalendarDialog calendarDialog;
     /**
      * Created in onCreate before the first query. It is cleared and refilled in place, never
      * replaced.
      */
     public List<EZDeviceRecordFile> recordFiles;
     public SnapshotSaver photoHelper;
     public RecordSaver recordHelper;

     /**
      * Starts playback for the given device. The entity travels as a Parcelable extra under
      * EXTRA_DEVICE_INFO.
      */
     public static void launch(Activity activity, SelroFenInfoEntity deviceInfo) {
          Intent intent = new Intent(activity, HistoricalVideoActivity.class);
          intent.putExtra(EXTRA_DEVICE_INFO, deviceInfo);
          activity.startActivity(intent);
     }

     /**
      * Called after a new record list is set, so playback restarts from the first record of the
      * day.
      */
     public void reloadPlayer() {
          player.playFirstRecord();
     }

     public List<EZDeviceRecordFile> getRecordFiles() {
          return recordFiles;
     }

     public SurfaceHolder getSurfaceHolder() {
          return surfaceHolder;
     }

     public void hideProgressBar() {
          progressBar.setVisibility(LinearLayout.GONE);
     }

     @Override
     public void onConfigurationChanged(Configuration newConfig) {
          super.onConfigurationChanged(newConfig);
          applyOrientationLayout();
          calendarRuleLayout.setVisibility(LinearLayout.VISIBLE);
     }

     /**
      * Shown when the day has no records. It empties the list and the rulers, hides the spinner,
      * and shows the no-data panel together with a refresh message without a retry button.
      */
     public void showNoData() {
          recordFiles.clear();
          resetRulers();
          hideProgressBar();
          noDataLayout.setVisibility(LinearLayout.VISIBLE);
          ruleView1.setPointList(null);
          showRefreshMessage("没有数据");
     }

     /**
      * Turns a seconds-of-day value into a time on the selected day. For example, 3725 gives
      * second 5, minute (3720 % 3600) / 60 = 2 and hour 1, so the result is 01:02:05.999. It works
      * on a clone, so the selected day itself does not change.
      */
     public Calendar timeToCalendar(int time) {
          int second = time % 60;
          int minute = (time - second) % 3600 / 60;
          int hour = time / 3600;
          Calendar calendar_ = (Calendar) calendar.clone();
          calendar_.set(Calendar.HOUR_OF_DAY, hour);
          calendar_.set(Calendar.MINUTE, minute);
          calendar_.set(Calendar.SECOND, second);
          calendar_.set(Calendar.MILLISECOND, 999);
          return calendar_;
     }

     /**
      * Formats the local recording's elapsed time as minutes and seconds, each padded to two
      * digits. For example, 125 gives "02:05". Minutes do not wrap at an hour, so 3725 gives
      * "62:05". If nothing is recording, it does nothing.
      */
     public void updateRecordTime() {
          if (player.isRecording()) {
               int time = player.elapsedSeconds();
               int second = time % 60;
               int minute = time / 60;
               StringBuilder sb = new StringBuilder();
               if (minute < 10) {
                    sb.append("0");
               }
               sb.append(minute);
               sb.append(":");
               if (second < 10) {
                    sb.append("0");
               }
               sb.append(second);
               recordScreenLayout.setVisibility(LinearLayout.VISIBLE);
               recordTimeText.setText(sb.toString());
          }
     }

     /**
      * Runs on every refresh tick. It is skipped during a ruler drag so the user's position is not
      * overwritten, and when the player has no on-screen time it leaves the label and rulers as
      * they are.
      */
     public void syncTimeFromPlayer() {
          if (!rulerTouching) {
               Calendar calendar = player.getOsdTime();
               if (calendar != null) {
                    showTimeLabel(calendar);
                    setRulerTime(calendar);
               }
          }
     }

     /**
      * Called from the timer thread. Posting to refreshHandler moves the UI work onto the thread
      * that owns the handler.
      */
     public void sendRefreshMessage() {
          if (isResumed) {
               refreshHandler.sendEmptyMessage(MSG_REFRESH_TIME);
          }
     }

     public void showTimeLabel(Calendar calendar) {
          String recordTime = format3.format(calendar.getTime());
          ruleTimeText.setText(recordTime);
     }

     public void showTime(Calendar calendar) {
          timeText.setText(format1.format(calendar.getTime()));
     }

     @Override
     public void customHandleMessage(Message msg) {
          super.customHandleMessage(msg);
          if (msg.what == MSG_SAVE_RECORD) {
               String recordPath = player.stopLocalRecord();
               if (recordPath != null) {
                    mPresenter.saveRecordFile(new File(recordPath));
               }
          }
     }

     /**
      * Clears both rulers' spans and hides the time row, the landscape ruler, the no-data panel
      * and the failure panel. Every result path calls this first, so only one outcome panel is
      * shown.
      */
     public void resetRulers() {
          ruleView1.setPointList(null);
          ruleView2.setPointList(null);
          ruleTimeLayout.setVisibility(LinearLayout.GONE);
          ruleView2.setVisibility(LinearLayout.GONE);
          noDataLayout.setVisibility(LinearLayout.GONE);
          loadFailureLayout.setVisibility(LinearLayout.GONE);
     }

     /**
      * Cancels any earlier timer first so that two tick sources never run at once. The first tick
      * comes one second after the call, then one each second.
      */
     public void startPlaybackTimer() {
          stopTimer();
          playbackTimer = new Timer("devInitPlayer timer");
          playbackTimer.schedule(new PlaybackTickTask(this), 1000, 1000);
     }

     /**
      * Chooses the layout from the display rotation, not from the configuration. At 180 degrees
      * the current layout is left as it is.
      */
     private void applyOrientationLayout() {
          int mRotation = getWindowManager().getDefaultDisplay().getRotation();
          switch (mRotation) {
               case Surface.ROTATION_0:
                    applyPortraitLayout();
                    break;
               case Surface.ROTATION_90:
               case Surface.ROTATION_270:
                    applyLandscapeLayout();
                    break;
               case Surface.ROTATION_180:
                    break;
          }
     }

     public SelroFenInfoEntity getDeviceInfo() {
          return deviceInfo;
     }

     /**
      * Based on the resource configuration. The back, surface-click and full-screen handlers use
      * it to tell the two modes apart.
      */
     public boolean isPortrait() {
          return Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation;
     }

     public EZDeviceInfo getSelroFenInfo() {
          return selroFenInfo;
     }

     /**
      * Returns the main ruler's position as seconds of the day, the unit that timeToCalendar and
      * player.seekToTime take.
      */
     public int getRulerTime() {
          return ruleView1.getCurrentTime();
     }

     public void refreshDateLabels() {
          nameText.setText(deviceInfo.getModel());
          showTime(calendar);
     }

     /**
      * Slides the landscape control bar up from one bar-height below to its resting place over 250
      * ms. It returns if the bar is already visible or if any bar animation is running.
      */
     public void showControlBar() {
          if (showAnimator != null || hideAnimator != null) return;
          if (bottomControlLayout.getVisibility() == LinearLayout.VISIBLE) {
               return;
          }
          bottomControlLayout.setVisibility(LinearLayout.VISIBLE);
          showAnimator = ObjectAnimator.ofFloat(bottomControlLayout, "translationY", bottomControlLayout.getHeight(), 0);
          showAnimator.addListener(new AnimatorListenerAdapter() {
               @Override
               public void onAnimationCancel(Animator animation) {
                    onAnimationEnd(animation);
               }

               @Override
               public void onAnimationEnd(Animator animation) {
                    showAnimator = null;
                    bottomControlLayout.setVisibility(LinearLayout.VISIBLE);
               }

               @Override
               public void onAnimationStart(Animator animation) {
                    bottomControlLayout.setVisibility(LinearLayout.VISIBLE);
               }
          });
          showAnimator.setDuration(250);
          showAnimator.start();
     }

     /**
      * Gives the video container the portrait 16:9 size before the real rotation is applied later
      * in onCreate.
      */
     public void applyFullWidthLayout() {
          DisplayMetrics dm = new DisplayMetrics();
          getWindowManager().getDefaultDisplay().getMetrics(dm);
          applyVideoLayout(dm, LinearLayout.VERTICAL);
     }

     /**
      * EasyPermissions calls this again after the storage permission is granted for
      * REQUEST_CODE_SAVE_IMAGE. A permission request therefore ends in a capture without another
      * tap.
      */
     @AfterPermissionGranted(REQUEST_CODE_SAVE_IMAGE)
     public void requestSaveImage() {
          String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
          if (EasyPermissions.hasPermissions(this, perms)) {
               if (SDCardHelper.isMounted()) {
                    File output = DeviceUtils.getCameraDirectory();
                    // A random UUID name keeps each snapshot from overwriting an earlier one in
                    // the camera directory.
                    String filePath = UUID.randomUUID().toString() + ".jpg";
                    File file = new File(output, filePath);
                    boolean result = player.capturePicture(file);
                    if (result) {
                         // Only a successful capture gives the saver alert and is passed to the
                         // presenter to save. A failed capture only shows a toast.
                         photoHelper.alert();
                         mPresenter.saveSnapshot(file);
                    } else {
                         showToast("保存图片失败,请重试");
                    }
               } else {
                    showToast("找不到内存卡，无法保存文件");
               }
          } else {
               EasyPermissions.requestPermissions(this, "该应用需要读写手机存储权限，保存图片", REQUEST_CODE_SAVE_IMAGE, perms);
          }
     }

     public void showDate(TextView tvDate, int[] attrs) {
          // With fewer than two values the selected calendar is used instead. The second value is
          // read from Calendar.MONTH plus one and shown before 月, with a leading zero below 10.
          if (attrs == null || attrs.length < 2) {
               attrs = new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1};
          }
          StringBuilder date = new StringBuilder();
          date.append(attrs[0]).append("年");
          if (attrs[1] < 10) {
               date.append("0");
          }
          date.append(attrs[1]).append("月");
          tvDate.setText(date);
     }

     /**
      * Shows the refresh panel with its retry button. The retry button seeks the player back to
      * its on-screen time.
      */
     public void showRefreshWithButton(String message) {
          refreshLayout.setVisibility(LinearLayout.VISIBLE);
          refreshButton.setVisibility(LinearLayout.VISIBLE);
          refreshText.setText(message);
     }

     public void showRefreshMessage(String message) {
          refreshLayout.setVisibility(LinearLayout.VISIBLE);
          refreshButton.setVisibility(LinearLayout.GONE);
          refreshText.setText(message);
     }

     /**
      * Reverses the show animation, sliding the bar down by its own height. It ends INVISIBLE
      * rather than GONE, so the bar keeps the laid-out height that the next show reads as its
      * start offset.
      */
     public void hideControlBar() {
          if (hideAnimator != null || showAnimator != null) return;
          if (bottomControlLayout.getVisibility() != LinearLayout.VISIBLE) {
               return;
          }
          bottomControlLayout.setVisibility(LinearLayout.VISIBLE);
          hideAnimator = ObjectAnimator.ofFloat(bottomControlLayout, "translationY", 0, bottomControlLayout.getHeight());
          hideAnimator.addListener(new AnimatorListenerAdapter() {
               @Override
               public void onAnimationCancel(Animator animation) {
                    onAnimationEnd(animation);
               }

               @Override
               public void onAnimationEnd(Animator animation) {
                    hideAnimator = null;
                    bottomControlLayout.setVisibility(LinearLayout.INVISIBLE);
               }

               @Override
               public void onAnimationStart(Animator animation) {
                    bottomControlLayout.setVisibility(LinearLayout.VISIBLE);
               }
          });
          hideAnimator.setDuration(250);
          hideAnimator.start();
     }

     /**
      * Builds the date-picker dialog once and reuses it, so its listeners are attached only one
      * time. The selectable range runs from the month one year back to the month one year ahead,
      * in the "yyyy.M" form the calendar widget parses.
      */
     public void showCalendarDialog() {
          if (calendarDialog == null) {
               calendarDialog = new CalendarDialog(this, DialogTypeConstant.dialogType10);
               calendarDialog.setCancelable(true);
               calendarDialog.setCanceledOnTouchOutside(true);
               Calendar calendar = Calendar.getInstance();
               DateFormat format = new SimpleDateFormat("yyyy.M");

               String current = format.format(calendar.getTime());
               calendar.add(Calendar.YEAR, -1);
               // The format shows only year and month, so setting the minute does not change the
               // start or end strings.
               calendar.set(Calendar.MINUTE, 0);
               String start = format.format(calendar.getTime());

               calendar.add(Calendar.YEAR, 2);
               calendar.set(Calendar.MINUTE, 0);
               String end = format.format(calendar.getTime());
               int[] date = CalendarUtil.strToArray(current);
               showDate(calendarDialog.getTvDate(), date);
               calendarDialog.getCalendar().setStartEndDate(start, end).setInitDate(current).init();
               calendarDialog.getCalendar().setOnPagerChangeListener(new OnPagerChangeListener() {
                    @Override
                    public void onPagerChanged(int[] date) {
                         showDate(calendarDialog.getTvDate(), date);
                    }
               });

               calendarDialog.getToDay().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         calendarDialog.getCalendar().today();
                    }
               });

               calendarDialog.getCalendar().setOnSingleChooseListener(new OnSingleChooseListener() {
                    @Override
                    public void onSingleChoose(View view, DateBean date) {
                         calendarDialog.dismiss();
                         if (player.isRecording()) {
                              showToast("正在录制视频中");
                              return;
                         }
                         int[] strings = date.getSolar();
                         HistoricalVideoActivity.this.calendar.set(Calendar.YEAR, strings[0]);
                         // The widget's month starts at one and Calendar.MONTH starts at zero,
                         // hence the subtraction.
                         HistoricalVideoActivity.this.calendar.set(Calendar.MONTH, strings[1] - 1);
                         HistoricalVideoActivity.this.calendar.set(Calendar.DAY_OF_MONTH, strings[2]);
                         showTime(HistoricalVideoActivity.this.calendar);
                         queryRecordsForDay();
                    }
               });

          }
          calendarDialog.show();
     }

     /**
      * Used when recording stops. It hides the recording clock, the refresh panel and the spinner
      * together.
      */
     public void hideOverlays() {
          recordScreenLayout.setVisibility(LinearLayout.GONE);
          refreshLayout.setVisibility(LinearLayout.GONE);
          progressBar.setVisibility(LinearLayout.GONE);
     }

     /**
      * Goes full screen and shows the second ruler at the main ruler's position. The main ruler
      * stays as the source, and applyPortraitLayout copies the position back.
      */
     private void applyLandscapeLayout() {
          DisplayMetrics dm = new DisplayMetrics();
          getWindowManager().getDefaultDisplay().getMetrics(dm);
          getWindow().setFlags(
                  WindowManager.LayoutParams.FLAG_FULLSCREEN,
                  WindowManager.LayoutParams.FLAG_FULLSCREEN
          );
          titleBar.setVisibility(View.GONE);
          ruleView2.setVisibility(LinearLayout.VISIBLE);
          Calendar calendar = timeToCalendar(ruleView1.getCurrentTime());
          ruleView2.setCurrentTime(calendar);
          applyVideoLayout(dm, LinearLayout.HORIZONTAL);
     }

     /**
      * Builds a range from 00:00:01.000 to 23:59:59.999 on the selected day and asks the presenter
      * for the device's records in it. The date pickers, the day arrows, the failure-panel retry
      * and onCreate all go through here.
      */
     public void queryRecordsForDay() {
          Calendar begin = (Calendar) calendar.clone();
          Calendar end = (Calendar) calendar.clone();
          begin.set(Calendar.HOUR_OF_DAY, 0);
          begin.set(Calendar.MINUTE, 0);
          begin.set(Calendar.SECOND, 1);
          begin.set(Calendar.MILLISECOND, 0);
          end.set(Calendar.HOUR_OF_DAY, 23);
          end.set(Calendar.MINUTE, 59);
          end.set(Calendar.SECOND, 59);
          end.set(Calendar.MILLISECOND, 999);
          EZLogUtil.info("startCalendat=" + format2.format(begin.getTime()) + ",endCalendar=" + format2.format(end.getTime()));
          mPresenter.searchRecordFiles(deviceInfo.serialNumber, begin, end);
     }

     /**
      * Keeps both rulers at the same time, so switching orientation never shows a stale position.
      */
     public void setRulerTime(Calendar calendar) {
          ruleView1.setCurrentTime(calendar);
          ruleView2.setCurrentTime(calendar);
     }

     /**
      * Leaves full screen, shows the title bar and hides the landscape ruler and control bar. It
      * then copies the landscape ruler's position to the main ruler.
      */
     private void applyPortraitLayout() {
          DisplayMetrics dm = new DisplayMetrics();
          getWindowManager().getDefaultDisplay().getMetrics(dm);
          getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
          titleBar.setVisibility(View.VISIBLE);
          ruleView2.setVisibility(LinearLayout.GONE);
          bottomControlLayout.setVisibility(View.GONE);
          applyVideoLayout(dm, LinearLayout.VERTICAL);
          Calendar calendar = timeToCalendar(ruleView2.getCurrentTime());
          ruleView1.setCurrentTime(calendar);
     }

     /**
      * Sizes the video container: in portrait a 16:9 area at most half the screen high, otherwise the whole screen.
      */
     public void applyVideoLayout(DisplayMetrics dm, int orientation) {
          ViewGroup.LayoutParams layoutParams = surfaceContainer.getLayoutParams();
          if (orientation == LinearLayout.VERTICAL) {
               int width = dm.widthPixels;
               layoutParams.width = width;
               // Integer division truncates first. A width of 1080 gives 1080 / 16 = 67, times 9 =
               // 603. If the screen height is 1000, any height above 500 is capped at 500.
               layoutParams.height = width / 16 * 9;
               if (layoutParams.height > dm.heightPixels / 2) {
                    layoutParams.height = dm.heightPixels / 2;
               }
          } else {
               layoutParams.width = dm.widthPixels;
               layoutParams.height = dm.heightPixels;
          }
          surfaceContainer.setLayoutParams(layoutParams);
     }

     /**
      * Clears the day's data like showNoData, but shows a failure panel with the message. Tapping
      * the panel repeats the query for the same day.
      */
     public void showLoadFailure(String message) {
          recordFiles.clear();
          resetRulers();
          hideProgressBar();
          ruleView1.setPointList(null);
          loadFailureLayout.setVisibility(LinearLayout.VISIBLE);
          loadFailureText.setText(message);
          loadFailureLayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    queryRecordsForDay();
               }
          });
     }

     public void setSelroFenInfo(EZDeviceInfo deviceInfo) {
          this.selroFenInfo = deviceInfo;
     }

     /**
      * Copies the given records into the activity's own list. Each record becomes a Point whose x
      * is the start and y is the stop, both as seconds of the day, which the rulers draw as spans.
      * Playback of the first record then begins.
      */
     public void setRecordFiles(List<EZDeviceRecordFile> selroFenRecordFiles) {
          resetRulers();
          recordFiles.clear();
          recordFiles.addAll(selroFenRecordFiles);
          List<Point> points = new ArrayList<>();
          for (EZDeviceRecordFile file : recordFiles) {
               Calendar start = file.getStartTime();
               Calendar stop = file.getStopTime();
               Point point = new Point();
               point.x = RulerView.conversionTimeToSecond(start);
               point.y = RulerView.conversionTimeToSecond(stop);
               points.add(point);
          }
          ruleTimeLayout.setVisibility(LinearLayout.VISIBLE);
          ruleView2.setVisibility(LinearLayout.VISIBLE);
          ruleView1.setPointList(points);
          ruleView2.setPointList(points);
          reloadPlayer();
     }

     @Override
     public void onSaveInstanceState(Bundle outState) {
          super.onSaveInstanceState(outState);
          if (deviceInfo != null) {
               outState.putParcelable(EXTRA_DEVICE_INFO, deviceInfo);
          }
          outState.putInt(EXTRA_PLAY_TIME, playTime);
     }

     @Override
     public void onResumeUpdate() {
          super.onResumeUpdate();
          if (!hasReadPhoneStatePermission()) {
               return;
          }
          CodedResponse response = getEvent(ProtocolCodes.DEVICE_REMOVED);
          if (response != null) {
               removeEvent(ProtocolCodes.DEVICE_REMOVED);
               if (selroFenInfo != null) {
                    for (Object o : response.items) {
                         if (o.toString().equals(selroFenInfo.getDeviceSerial())) {
                              finish();
                         }
                    }
               }
          }
     }

     @Override
     public void onStop() {
          super.onStop();
          isResumed = false;
          if (photoHelper != null) {
               photoHelper.close();
               photoHelper = null;
          }
          if (recordHelper != null) {
               recordHelper.close();
               recordHelper = null;
          }
          if (player.isRecording()) {
               player.stopLocalRecord();
          }
          player.markPlaybackStopped();
     }

     @Override
     public void onStart() {
          super.onStart();
          if (!hasReadPhoneStatePermission()) {
               finish();
               return;
          }
          isResumed = true;
          photoHelper = new SnapshotSaver(this);
          recordHelper = new RecordSaver(this);
          if (player.isPaused()) {
               player.seekToOsdTime();
          }
          else if (player.isPlaybackStopped()) {
               player.seekToOsdTime();
          }
     }

     @Override
     public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          Window window = getWindow();
          window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
          Intent intent = getIntent();
          if (intent != null) {
               if (intent.hasExtra(EXTRA_DEVICE_INFO)) {
                    deviceInfo = intent.getParcelableExtra(EXTRA_DEVICE_INFO);
               }
               if (intent.hasExtra(EXTRA_PLAY_TIME)) {
                    playTime = intent.getIntExtra(EXTRA_PLAY_TIME, 0);
               }
          }
          if (savedInstanceState != null) {
               if (savedInstanceState.containsKey(EXTRA_DEVICE_INFO)) {
                    deviceInfo = savedInstanceState.getParcelable(EXTRA_DEVICE_INFO);
               }
               if (savedInstanceState.containsKey(EXTRA_PLAY_TIME)) {
                    playTime = savedInstanceState.getInt(EXTRA_PLAY_TIME, 0);
               }
          }
          setContentView(R.layout.hy_activity_historical_video);
          initStatusBarColor();
          interceptLayout = (InterceptTouchEventLinearLayout) findViewById(R.id.intercept_Layout);
          titleBar = (RelativeLayout) findViewById(R.id.title_bar);
          backButton = (ImageButton) findViewById(R.id.back_btn);
          nameText = (TextView) findViewById(R.id.name_tv);
          surfaceContainer = (RelativeLayout) findViewById(R.id.surface_contain_fl);
          surfaceLayout = (LinearLayout) findViewById(R.id.surface_rl);
          surfaceView = (SurfaceView) findViewById(R.id.surface_view);
          bottomControlLayout = (LinearLayout) findViewById(R.id.ctrl2_btn_ll);
          playPause2Button = (ImageButton) findViewById(R.id.play_pause2_btn);
          fullScreen2Button = (ImageButton) findViewById(R.id.full_screen2_btn);
          sound2Button = (ImageButton) findViewById(R.id.sound2_btn);
          photograph2Button = (ImageButton) findViewById(R.id.photograph2_btn);
          recordScreen2Button = (ImageButton) findViewById(R.id.record_screen2_btn);
          ruleView2 = (RulerView) findViewById(R.id.rule_view2);
          progressBar = (ImageView) findViewById(R.id.progress_bar);
          refreshLayout = (LinearLayout) findViewById(R.id.refresh_ll);
          refreshButton = (ImageButton) findViewById(R.id.refresh_btn);
          refreshText = (TextView) findViewById(R.id.refresh_tv);
          recordScreenLayout = (LinearLayout) findViewById(R.id.record_screen_ll);
          recordTimeText = (TextView) findViewById(R.id.record_screen_time_tv);
          playPauseButton = (ImageButton) findViewById(R.id.play_pause_btn);
          soundButton = (ImageButton) findViewById(R.id.sound_btn);
          fullScreenButton = (ImageButton) findViewById(R.id.full_screen_btn);
          photographButton = (ImageButton) findViewById(R.id.photograph_btn);
          recordButton = (ImageButton) findViewById(R.id.record_screen_btn);
          calendarRuleLayout = (LinearLayout) findViewById(R.id.calendar_rule_ll);
          timeMinusButton = (ImageButton) findViewById(R.id.time_minux_btn);
          timeText = (TextView) findViewById(R.id.time_tv);
          timeAddButton = (ImageButton) findViewById(R.id.time_add_btn);
          ruleTimeLayout = (LinearLayout) findViewById(R.id.rule_time_ll);
          ruleTimeText = (TextView) findViewById(R.id.rule_time_tv);
          ruleView1 = (RulerView) findViewById(R.id.rule_view1);
          noDataLayout = (LinearLayout) findViewById(R.id.no_data_ll);
          loadFailureLayout = (LinearLayout) findViewById(R.id.load_falure_ll);
          loadFailureText = (TextView) findViewById(R.id.load_failure_tv);
          // The handler and calendar are created before the permission check, because the early
          // return below skips the rest of setup.
          refreshHandler = new RefreshHandler(this);
          calendar = Calendar.getInstance();
          String[] permissions = {Manifest.permission.READ_PHONE_STATE};
          if (!EasyPermissions.hasPermissions(this, permissions)) {
               finish();
               return;
          }
          // Runs only once READ_PHONE_STATE is held. The SDK is set up before any player or
          // presenter call.
          setAccessToken();
          backButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    onBackPressed();
               }
          });
          // Steps the selected day forward one day. Calendar.add rolls the month and year. The
          // step is refused while recording, because the query would restart playback.
          timeAddButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    if (player.isRecording()) {
                         showToast("正在录制视频中");
                         return;
                    }
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    showTime(calendar);
                    queryRecordsForDay();
               }
          });
          // Taps on the video only matter in landscape. There they show the control bar and
          // restart its idle count.
          surfaceView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    if (!isPortrait()) {
                         hideCounter = 0;
                         showControlBar();
                    }
               }
          });

          timeMinusButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    if (player.isRecording()) {
                         showToast("正在录制视频中");
                         return;
                    }
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    showTime(calendar);
                    queryRecordsForDay();
               }
          });

          fullScreenButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    // Toggles the requested orientation. The new layout is then applied by
                    // onConfigurationChanged.
                    setRequestedOrientation(isPortrait() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
               }
          });

          // Each landscape button clicks its portrait twin, so both bars share one handler and one
          // set of checks.
          fullScreen2Button.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    fullScreenButton.performClick();
               }
          });

          photograph2Button.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    photographButton.performClick();
               }
          });

          photographButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    hideCounter = 0;
                    // Snapshots need a live player. The idle counter is reset before this check,
                    // so even a refused tap keeps the bar up.
                    if (!player.hasPlayer()) {
                         showToast("当前状态下，不可截图");
                         return;
                    }
                    requestSaveImage();
               }
          });

          // Recording needs a live player that is not paused. requestSaveRecord decides between
          // start and stop.
          recordButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    if (!player.hasPlayer()) {
                         showToast("当前状态下，不可录像");
                         return;
                    }
                    if (player.isPaused()) {
                         showToast("暂停时，不可录像");
                         return;
                    }
                    hideCounter = 0;
                    requestSaveRecord();
               }
          });

          recordScreen2Button.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    recordButton.performClick();
               }
          });

          playPause2Button.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    playPauseButton.performClick();
               }
          });

          // Pause and resume are refused while recording. The button's selected state follows the
          // player through onPauseChanged, not this click.
          playPauseButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    if (!player.hasPlayer()) {
                         showToast("当前状态下不能操作");
                         return;
                    }
                    if (player.isRecording()) {
                         showToast("正在录像中，请先停止录像");
                         return;
                    }
                    hideCounter = 0;
                    if (player.isPaused()) {
                         player.resumePlayback();
                    }
                    else {
                         player.pausePlayback();
                    }
               }
          });

          sound2Button.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    soundButton.performClick();
               }
          });

          soundButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    hideCounter = 0;
                    if (!player.hasPlayer()) {
                         showToast("当前状态下不能操作");
                         return;
                    }
                    // The selected state means sound is on, as set by onSoundChanged. A tap turns
                    // off what is on and on what is off.
                    if (soundButton.isSelected()) {
                         player.closeSound();
                    }
                    else {
                         player.openSound();
                    }
               }
          });

          // Starts the spinner's frame animation when the progress view is visible and stops it
          // otherwise. Checking on each layout pass makes the spinner follow visibility changes
          // made elsewhere.
          globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
               @Override
               public void onGlobalLayout() {
                    if (progressBar.getVisibility() == LinearLayout.VISIBLE) {
                         ((AnimationDrawable) progressBar.getDrawable()).start();
                    }
                    else {
                         ((AnimationDrawable) progressBar.getDrawable()).stop();
                    }
               }
          };

          progressBar.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
          // One listener serves both rulers, so a drag on either one seeks the same player.
          RulerView.RuleViewChangeListener ruleViewChangeListener = new RulerView.RuleViewChangeListener() {
               @Override
               public void changed(boolean fromUser, boolean touchEnd, int time) {
                    int second = time % 60;
                    int minute = (time - second) % 3600 / 60;
                    int hour = time / 3600;
                    EZLogUtil.debug("time=" + hour + ":" + minute + ":" + second + ",fromUser=" + fromUser);
                    if (fromUser) {
                         player.seekToTime(time, touchEnd);
                    }
                    else {
                         if (rulerTouching) {
                              Calendar calendar1 = timeToCalendar(time);
                              showTimeLabel(calendar1);
                         }
                    }
                    rulerTouching = false;
               }

               @Override
               public void move(int time) {
                    Calendar calendar1 = timeToCalendar(time);
                    showTimeLabel(calendar1);
                    int second = time % 60;
                    int minute = (time - second) % 3600 / 60;
                    int hour = time / 3600;
                    EZLogUtil.debug("time=" + hour + ":" + minute + ":" + second);
               }

               @Override
               public void startTouch() {
                    hideCounter = 0;
                    rulerTouching = true;
                    if (player.isRecording()) {
                         mWeakHandler.sendEmptyMessage(MSG_SAVE_RECORD);
                    }
               }
          };
          ruleView1.setRuleViewChangedListener(ruleViewChangeListener);
          ruleView2.setRuleViewChangedListener(ruleViewChangeListener);
          surfaceView.getHolder().addCallback(this);
          player = new PlaybackController(this);
          // Player state changes are mirrored onto both button sets, so the portrait and landscape
          // controls always agree.
          player.setCallback(new PlaybackController.Callback2() {
               @Override
               public void onRecordChanged(boolean recording) {
                    recordButton.setEnabled(true);
                    recordScreen2Button.setEnabled(true);
                    recordButton.setSelected(recording);
                    recordScreen2Button.setSelected(recording);
                    if (recording) {
                         updateRecordTime();
                    }
                    else {
                         hideOverlays();
                    }
               }

               @Override
               public void onPauseChanged(boolean paused) {
                    playPauseButton.setSelected(paused);
                    playPause2Button.setSelected(paused);
               }

               @Override
               public void onSoundChanged(boolean sound) {
                    soundButton.setSelected(sound);
                    sound2Button.setSelected(sound);
               }

               @Override
               public void onTimeChanged(Calendar calendar1) {
                    Log.e("rule", "time=" + calendar1.getTime().toLocaleString());
                    showTimeLabel(calendar1);
                    setRulerTime(calendar1);
               }
          });
          refreshButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    player.seekToOsdTime();
               }
          });
          timeText.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    showCalendarDialog();
               }
          });
          // The list must exist before the first query, because its result clears and refills it.
          recordFiles = new ArrayList<>();
          // Full-width sizing comes first, and applyOrientationLayout then corrects it for the
          // actual rotation before records are queried and the tick timer starts.
          applyFullWidthLayout();
          refreshDateLabels();
          applyOrientationLayout();
          queryRecordsForDay();
          startPlaybackTimer();
          mPresenter.loadDeviceStatus(deviceInfo);
     }

     public void stopPlayer() {
          if (player != null) {
               player.markPlaybackStopped();
          }
     }

     /**
      * Cancelling the Timer ends its thread and any queued tick. The field is cleared, so calling
      * it again is harmless.
      */
     public void stopTimer() {
          if (playbackTimer != null) {
               playbackTimer.cancel();
               playbackTimer = null;
          }
     }

     @Override
     public void onDestroy() {
          if (player != null) {
               player.releasePlayer();
          }
          stopTimer();
          super.onDestroy();
     }

     /**
      * Toggles local recording. EasyPermissions calls it again once the storage permission for
      * REQUEST_CODE_SAVE_RECORD is granted. The record button's selected state decides whether
      * this stops and saves or starts a new file.
      */
     @AfterPermissionGranted(REQUEST_CODE_SAVE_RECORD)
     public void requestSaveRecord() {
          String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
          if (EasyPermissions.hasPermissions(this, permissions)) {
               if (SDCardHelper.isMounted()) {
                    if (recordButton.isSelected()) {
                         recordButton.setSelected(false);
                         recordScreen2Button.setSelected(false);
                         // A stopped recording is handed to the presenter only when the player
                         // returns a path. Without one, a toast asks the user to retry.
                         String path = player.stopLocalRecord();
                         if (path != null) {
                              recordHelper.alert();
                              File file = new File(path);
                              mPresenter.saveRecordFile(file);
                         }
                         else {
                              showToast("录像失败，请重试");
                         }
                    }
                    else {
                         if (!player.hasPlayer()) {
                              showToast("设备当前状态不可录制");
                              return;
                         }
                         File dir = DeviceUtils.getCameraDirectory();
                         // Each recording gets a new UUID-named mp4 in the camera directory. Its
                         // absolute path is kept in recordFilePath.
                         File file = new File(dir, String.format("%s.mp4", UUID.randomUUID().toString()));
                         recordFilePath = file.getAbsolutePath();
                         recordButton.setSelected(false);
                         recordScreen2Button.setSelected(false);
                         boolean result = player.startLocalRecord(recordFilePath);
                         if (result) {
                              recordHelper.alert();
                         }
                         else {
                              showToast("录像失败，请重试");
                         }
                    }
               }
               else {
                    showToast("找不到内存卡，无法保存文件");
               }
          }
          else {
               EasyPermissions.requestPermissions(this, "该应用需要读写手机存储，保存录像文件", REQUEST_CODE_SAVE_RECORD, permissions);
          }
     }


     @Override
     public void onDetachedFromWindow() {
          // API 16 renamed the removal method. The older name is used below that level, so the
          // spinner listener is detached on every version.
          if (Build.VERSION.SDK_INT >= 16) {
               progressBar.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
          }
          else {
               progressBar.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
          }
          super.onDetachedFromWindow();
     }

     @Override
     public void onBackPressed() {
          if (!isPortrait()) {
               setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
               return;
          }
          if (player.isRecording()) {
               showToast("正在录像中，请先停止录像");
               return;
          }
          super.onBackPressed();
     }

     public void showProgressBar() {
          progressBar.setVisibility(LinearLayout.VISIBLE);
     }

     @Override
     public HistoricalVideoPresenter createPresenter() {
          return new HistoricalVideoPresenter(this);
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
     public void surfaceCreated(SurfaceHolder holder) {
          this.surfaceHolder = holder;
          playTime = ruleView1.getCurrentTime();
          player.seekToTime(playTime, false);
          EZLogUtil.debug("surfaceCreated");
     }

     /**
      * Counts refresh ticks while the control bar is shown and hides it after more than four.
      */
     private void hideControlsIfIdle() {
          if (bottomControlLayout.getVisibility() == LinearLayout.VISIBLE) {
               hideCounter++;
               if (hideCounter > 4) {
                    hideControlBar();
               }
          }
     }


     @Override
     public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

     }

     @Override
     public void surfaceDestroyed(SurfaceHolder holder) {
          surfaceHolder = null;
          player.setSurface(null);
          EZLogUtil.debug("surfaceDestroyed");
     }

     /**
      * Runs the tick work on the handler's thread, where views can be changed: sync time from the
      * player, update the recording clock, then check the idle count.
      */
     public static class RefreshHandler extends WeakHandler<HistoricalVideoActivity> {
          public RefreshHandler(HistoricalVideoActivity activity) {
               super(activity);
          }

          @Override
          public void simpleHandleMessage(HistoricalVideoActivity activity, Message msg) {
               if (msg.what == MSG_REFRESH_TIME) {
                    activity.syncTimeFromPlayer();
                    activity.updateRecordTime();
                    activity.hideControlsIfIdle();
               }
          }
     }

     /**
      * Holds the activity weakly, so a pending tick does not keep a finished activity in memory.
      * Once the activity is gone, a tick does nothing.
      */
     public static class PlaybackTickTask extends TimerTask {
          public WeakReference<HistoricalVideoActivity> activityRef = null;

          public PlaybackTickTask(HistoricalVideoActivity activity) {
               activityRef = new WeakReference<>(activity);
          }

          @Override
          public void run() {
               HistoricalVideoActivity activity = activityRef.get();
               if (activity == null) {
                    return;
               }
               activity.sendRefreshMessage();
          }
     }

     /**
      * 初始化萤石云sdk with the app key and token stored at login, as the QR code screen does
      * before its camera work.
      */
     private void setAccessToken() {
          EZSDK.instance().initEZSDK(GlobalVarFactory.instance().getYsAppKey(), GlobalVarFactory.instance().getYsToken());
     }
}
