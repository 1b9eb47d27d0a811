/*
 * Plays a camera's stored recordings through EZOpenSDK for HistoricalVideoActivity, which supplies
 * the device, surface, record list and ruler time. prepareAndBindPlayer creates or reuses a single
 * EZPlayer and binds it to the surface and to MessageHandler. The play and seek methods that start
 * playback go through startPlaybackRange, which binds first. Player events arrive in
 * MessageHandler, which chains to the next recording when one ends and retries or shows tips on
 * failures. The paused, recording, sound and time state held here is reported to an optional
 * Callback2, and talkback errors go out on EventBus.
 */
package device.presenter;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;

import com.valrerix.ezopensdk.utils.EZUtils;
import com.valrerix.smarthome.model.entity.SelroFenInfoEntity;
import com.valrerix.smarthome.ui.camera.HistoricalVideoActivity;
import com.valrerix.smarthome.ui.widget.view.RulerView;
import com.valrerix.smarthome.utils.EZLogUtil;
import com.valrerix.smarthome.utils.Tools;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import app.event.MessageHolder;
import com.valrerix.smarthome.R;
import app.util.weak.WeakHandler;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlaybackController {

    /**
     * activity is the source of device data, the record list and all UI; handler is created here
     * and handed to each bound player.
     */
    public HistoricalVideoActivity activity;
    public MessageHandler handler;

    // playback state
    public EZPlayer player; 

    /**
     * paused follows the last successful pause or resume. playbackStopped is set only by
     * markPlaybackStopped and cleared by startPlaybackRange. recording tracks local recording to a
     * file.
     */
    public boolean paused = false;
    public boolean playbackStopped= false;
    public boolean recording = false;


    public PlaybackController(HistoricalVideoActivity activity) {
        this.activity = activity;
        this.handler = new MessageHandler(this);
    }

    /**
     * Three UI outlets, all delegated to the activity: a toast, a refresh message, and a refresh
     * message shown with a button.
     */
    private void showToast(String text) {
        activity.showToast(text);
    }

    private void showMessage(String text) {
        activity.showRefreshMessage(text);
    }

    private void showTip(String text) {
        activity.showRefreshWithButton(text);
    }

    /**
     * Swaps the surface on an existing player; before prepareAndBindPlayer the call does nothing.
     */
    public void setSurface(SurfaceHolder holder) {
        if (player != null) player.setSurfaceHold(holder);
    }

    public boolean hasPlayer() { return player != null; }
    public boolean isPaused() {  return paused; }
    public boolean isRecording() { return recording; }
    public boolean isPlaybackStopped() { return playbackStopped; }

    /**
     * Returns false, without creating a player, unless the activity has a device entity, a surface
     * holder and EZ device info, and the SDK exposes camera index 0. An existing player is reused;
     * otherwise one is created from the serial number and camera number. The verify code, handler
     * and surface are reapplied on every call, so a new surface is picked up at the next playback
     * start.
     */
    public boolean prepareAndBindPlayer() {

        final SelroFenInfoEntity deviceInfoEntity = activity.getDeviceInfo();
        final SurfaceHolder holder = activity.getSurfaceHolder();
        final EZDeviceInfo selroFenInfo = activity.getSelroFenInfo();

        if (deviceInfoEntity == null || holder == null || selroFenInfo == null) return false;

        EZCameraInfo cameraInfo = EZUtils.getCameraInfo(selroFenInfo, 0);
        if (cameraInfo == null) {
            EZLogUtil.log("cameraInfo is empty");
            return false;
        }

        if (player == null) {
            player = EZOpenSDK.getInstance().createPlayer(deviceInfoEntity.serialNumber, cameraInfo.getCameraNo());
        }

        if (player == null) return false;

        // set verifyCode
        player.setPlayVerifyCode(deviceInfoEntity.productKey);

        player.setHandler(handler);
        player.setSurfaceHold(holder);

        return true;
    }


    /**
     * Stops local recording and playback before release. The field is nulled in every case, so the
     * next prepareAndBindPlayer creates a fresh player. The recording flag and recordPath are not
     * reset here.
     */
    public void releasePlayer() {
        if (player != null) {
            player.stopLocalRecord();
            player.stopPlayback();
            player.release();
        }
        player = null;
    }
    /**
     * Both variants return false for a null or empty list. This one plays the whole first record
     * via playRecord; playFirstRecordRange builds the same range directly.
     */
    public boolean playFirstRecord() {

        List<EZDeviceRecordFile> records = activity.getRecordFiles();
        if (records == null || records.isEmpty())
            return false;

        return playRecord(records.get(0));
    }

    public boolean playFirstRecordRange() {

        List<EZDeviceRecordFile> records = activity.getRecordFiles();
        if (records == null || records.isEmpty())
            return false;

        EZDeviceRecordFile record = records.get(0);
        return startPlaybackRange(record.getStartTime(), record.getStopTime());
    }

    /**
     * Continues after the current position. It reads the player's OSD time, falling back to the
     * ruler when the SDK returns none, and plays the first record that starts strictly later.
     * player must be non-null, since getOSDTime is called on it directly.
     */
    public boolean playRecordAtOsdTime() {

        List<EZDeviceRecordFile> records = activity.getRecordFiles();
        if (records == null || records.isEmpty())
            return false;

        Calendar osdTime = player.getOSDTime();
        int second = osdTime != null ? RulerView.conversionTimeToSecond(osdTime) : activity.getRulerTime();

        EZDeviceRecordFile record = findNextRecord(second);

        if (record != null)
            return playRecord(record);

        return false;
    }

    /**
     * 查找startSec之后的第一个片段
     *
     * @param startSec The specified time to search for.
     * @return The first segment after the startSec，if not found return null
     */
    public EZDeviceRecordFile findNextRecord(int startSec) {
        // Scans in list order and returns the first record whose start is strictly after startSec,
        // so a record containing startSec is skipped. With records 0-100 and 200-300, startSec 50
        // and startSec 150 both give 200-300.
        List<EZDeviceRecordFile> records = activity.getRecordFiles();
        if (records != null && !records.isEmpty()) {
            for (int i = 0; i < records.size(); i++) {
                EZDeviceRecordFile record = records.get(i);
                Calendar startTime = record.getStartTime();
                Calendar stopTime = record.getStopTime();

                int start = RulerView.conversionTimeToSecond(startTime);
                int end = RulerView.conversionTimeToSecond(stopTime);

                if (start > startSec) {
                    return record;
                }
            }
        }
        return null;
    }

    /**
     * Walks backward from the last record and returns the first one whose end is strictly before
     * startSec. With records 0-100 and 200-300, startSec 250 gives 0-100, while 100 gives null
     * because the end must already be passed.
     */
    public EZDeviceRecordFile findPreviousRecord(int startSec) {
        List<EZDeviceRecordFile> records = activity.getRecordFiles();
        if (records != null && !records.isEmpty()) {
            for (int i = records.size() - 1; i >= 0; i--) {
                EZDeviceRecordFile record = records.get(i);
                Calendar startTime = record.getStartTime();
                Calendar stopTime = record.getStopTime();

                int start = RulerView.conversionTimeToSecond(startTime);
                int end = RulerView.conversionTimeToSecond(stopTime);

                if (startSec > end) {
                    return record;
                }
            }
        }
        return null;
    }

    /**
     * 查找startSec所在的片段
     *
     * @param startSec The specified time to search for.
     * @return The segment in startSec, if not found return null
     */
    public EZDeviceRecordFile findRecordAt(int startSec) {
        List<EZDeviceRecordFile> records = activity.getRecordFiles();
        if (records != null && !records.isEmpty()) {
            for (int i = 0; i < records.size(); i++) {
                EZDeviceRecordFile record = records.get(i);
                Calendar startTime = record.getStartTime();
                Calendar stopTime = record.getStopTime();

                int start = RulerView.conversionTimeToSecond(startTime);
                int end = RulerView.conversionTimeToSecond(stopTime);

                // The interval is half-open: startSec 100 falls inside 100-200 but not inside
                // 0-100, so a boundary second belongs to the later record.
                if (startSec >= start && startSec < end) {
                    return record;
                }
            }
        }
        return null;
    }


    private void stopPlayerSafely() {
        if (player != null) {
            stopLocalRecord();
            player.stopPlayback();
        }
    }

    /**
     * soundOn takes the SDK result, so a failed open turns it off. The callback is told the sound
     * state even when there is no player.
     */
    public boolean openSound() {
        boolean success = false;
        if (player != null) {
            success = player.openSound();
            soundOn = success;
        }
        notifySoundChanged();
        return success;
    }

    /**
     * Unlike openSound, a failed close leaves soundOn as it was.
     */
    public boolean closeSound() {
        boolean success = false;
        if (player != null) {
            success = player.closeSound();
            if (success) soundOn = false;
        }
        notifySoundChanged();
        return success;
    }

    /**
     * Plays a single record file after binding and, unlike startPlaybackRange, leaves
     * playbackStopped unchanged. Both clear paused and publish the start time before the SDK call,
     * and both return the SDK's startPlayback result.
     */
    public boolean startPlaybackRecord(EZDeviceRecordFile record) {
        if (prepareAndBindPlayer()) {
            this.paused = false;
            notifyPaused();
            notifyTimeChanged(record.getStartTime());
            hideLoading();
            showProgress();
            return player.startPlayback(record);
        }
        return false;
    }

    /**
     * The ruler moves to beginTime and the overlays give way to the progress bar before the SDK is
     * asked to play, so these UI changes remain even if the start fails.
     */
    public boolean startPlaybackRange(Calendar beginTime, Calendar endTime) {
        if (prepareAndBindPlayer()) {
            this.paused = false;
            this.playbackStopped = false;
            notifyPaused();
            notifyTimeChanged(beginTime);
            hideLoading();
            showProgress();
            return player.startPlayback(beginTime, endTime);
        }
        return false;
    }

    /**
     * paused changes only when the SDK succeeds, but the callback always receives the current
     * value.
     */
    public boolean resumePlayback() {
        boolean success = false;
        if (player != null) {
            success = player.resumePlayback();
            if (success) {
                this.paused = false;
            }
        }
        notifyPaused();
        return success;
    }

    /**
     * Same pattern as resumePlayback, in the other direction.
     */
    public boolean pausePlayback() {
        boolean success = false;
        if (player != null) {
            success = player.pausePlayback();
            if (success) {
                this.paused = true;
            }
        }
        notifyPaused();
        return success;
    }

    /**
     * recordPath and recording are set only if the SDK opens the file; recordStart is stamped
     * either way and elapsedSeconds measures from it.
     */
    public boolean startLocalRecord(String filename) {
        boolean success = false;
        if (player != null) {
            success = player.startLocalRecordWithFile(filename);
            if (success) {
                recordPath = filename;
                recording = true;
            }
        }
        recordStart = System.currentTimeMillis();
        notifyRecordChanged();
        return success;
    }

    /**
     * Returns the path of the file just recorded, or null when there is no player. The state is
     * reset regardless, so recordStart stays 0 until the next startLocalRecord.
     */
    public String stopLocalRecord() {
        String path = null;
        if (player != null) {
            player.stopLocalRecord();
            path = recordPath;
        }
        recording = false;
        recordPath = null;
        recordStart = 0;
        notifyRecordChanged();
        return path;
    }

    /**
     * 定位到当前OSD时间（取不到时用标尺时间）指向的回放录像
     */
    public boolean seekToOsdTime() {
        // Re-seeks to where playback currently is; MessageHandler uses it to retry after some
        // failures. Without a player nothing happens and false is returned.
        if (player != null) {
            Calendar osdTime = player.getOSDTime();
            int second = osdTime != null ? RulerView.conversionTimeToSecond(osdTime) : activity.getRulerTime();
            return seekToTime(second, false);
        }
        return false;
    }

    /**
     * 定位到普通回放位置
     *
     * @param second to jump to
     * @param back true to find the previous segment，false to find the next
     * @return true when playback changed.
     */
    public boolean seekToTime(int second, boolean back) {

        // Resolution order: a record containing second plays from that exact time to the record's
        // end; otherwise the previous (back) or next record plays from its start. With records
        // 0-100 and 200-300, second 50 plays 50-100 and second 150 going forward plays 200-300.
        Calendar time = activity.timeToCalendar(second);
        Log.e("rule", "time=" + time.getTime().toLocaleString());

        List<EZDeviceRecordFile> records = activity.getRecordFiles();
        // Without records the ruler still moves to the requested time, but nothing plays.
        if (records == null || records.isEmpty()) {
            notifyTimeChanged(time);
            return false;
        }

        EZDeviceRecordFile record = findRecordAt(second);
        // 刚好落在片段内，从该时间播放到片段结束
        if (record != null) {
            return startPlaybackRange(time, record.getStopTime());
        }

        if (back) {
            record = findPreviousRecord(second);
        }
        else {
            record = findNextRecord(second);
        }

        if (record != null)
            return playRecord(record);

        // When nothing is found, going back falls to the first list entry and going forward to the
        // last; e.g. second 350 going forward plays 200-300.
        return playRecord(back ? records.get(0) : records.get(records.size() - 1));
    }

    public boolean playRecord(EZDeviceRecordFile record) {
        return  startPlaybackRange(record.getStartTime(), record.getStopTime());
    }



    public void showProgress() {
        activity.showProgressBar();
    }
    public void hideLoading() {
        activity.hideOverlays();
    }

    /**
     * Stops SDK playback and records that playback ended; MessageHandler calls it when no later
     * record exists.
     */
    public void markPlaybackStopped() {
        if (player != null) {
            player.stopPlayback();
            this.playbackStopped = true;
        }
    }
    /**
     * Null before a player exists or when the SDK has no OSD time.
     */
    public Calendar getOsdTime() {
        if (player == null) return null;
        return player.getOSDTime();
    }

    /**
     * 抓拍
     */
    public boolean capturePicture(File file) {

        // False when there is no player or the SDK returns no bitmap; otherwise the result of
        // writing the bitmap to file.
        boolean success = false;
        if (player != null) {
            Bitmap bitmap = player.capturePicture();

            if (bitmap != null) {
                success = Tools.saveBitmap(file, bitmap);
            }
        }

        return success;
    }

    /**
     * recordPath is non-null only after a local recording started successfully. recordStart holds
     * epoch milliseconds and is 0 after stopLocalRecord. soundOn starts true, so the first 205
     * message opens sound.
     */
    public String recordPath;
    public long recordStart = 0;
    public boolean soundOn = true;

    /**
     * Whole seconds since recordStart, truncated; e.g. 65,400 ms gives 65.
     */
    public int elapsedSeconds() {
        return (int) ((System.currentTimeMillis() - recordStart) / 1000);
    }

    public boolean isSoundOn() {
        return soundOn; 
    }

    /**
     * Receives EZPlayer messages through the WeakHandler base, which passes the controller into
     * simpleHandleMessage. Each message is logged first, with error details when obj is an
     * ErrorInfo.
     */
    public static class MessageHandler extends WeakHandler<PlaybackController> {

        public MessageHandler(PlaybackController controller) {
            super(controller);
        }

        @Override
        public void simpleHandleMessage(PlaybackController controller, Message msg) {

            if (msg.obj instanceof ErrorInfo) {
                ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                int errorCode = errorInfo.errorCode;
                EZLogUtil.log("what1=" + msg.what + ",errorCode=" + errorCode + ",description=" + errorInfo.description);
            }
            else {
                EZLogUtil.log("what1=" + msg.what);
            }

            // Messages 102 and 134 only hide the overlays; 205 reopens sound when soundOn is set,
            // then hides the overlays.
            switch (msg.what) {
                case 102 :
                case 134 :
                    controller.hideLoading();
                    break;
                case 205 :
                    if (controller.isSoundOn()) {
                       controller.openSound();
                    }
                    controller.hideLoading();
                    break;
                case 201 :
                    // 播放结束，接着播放下一段录像
                    controller.hideLoading();
                    // playRecordAtOsdTime returns false when there are no records or none starts
                    // after the current position. Playback is then marked stopped and the user is
                    // told there is nothing more.
                    if (!controller.playRecordAtOsdTime()) {
                        controller.markPlaybackStopped();
                        controller.showMessage("没有更多录像了");
                    }
                    break;

                case 206 :
                    // 回放失败
                    controller.stopLocalRecord();
                    controller.hideLoading();
                    if (msg.obj instanceof ErrorInfo) {
                        ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                        int errorCode = errorInfo.errorCode;

                        // Codes 395454, 400034 and 400037 show a toast and retry from the current
                        // position via seekToOsdTime. The other codes only show a tip through
                        // showRefreshWithButton.
                        if (395454 == errorCode) {
                            controller.showToast("播放失败，重试中（" + errorCode + ")");
                            controller.seekToOsdTime();
                        } else if (400034 == errorCode) {
                            controller.showToast("获取数据超时，重试中（" + errorCode + ")");
                            controller.seekToOsdTime();
                        } else if (390001 == errorCode){
                            // 回放失败，检查网络
                            controller.showTip("回播失败，请检查网络连接(" + errorCode + ")");
                        } else if (400037 == errorCode) {
                            controller.showToast("播放失败，重试中（" + errorCode + ")");
                            controller.seekToOsdTime();
                        } else if (errorCode == Integer.parseInt("395402")) {
                            controller.showTip("回放找不到录像文件" + "(" + errorCode + ")");
                        } else {
                            controller.showTip(errorInfo.description + "(" + errorCode + ")");
                        }
                    }
                    else {
                        controller.showTip("未知错误");
                    }
                    break;

                case 114 :
                    // 对讲失败
                    controller.showTalkbackError((ErrorInfo) msg.obj);
                    break;
                default :
                    break;
            }
        }
    }

    /**
     * Implemented by the UI to mirror controller state. Each notify method below forwards the
     * current field value and does nothing while no callback is set.
     */
    public interface Callback2 {
        void onPauseChanged(boolean paused);
        void onRecordChanged(boolean recording) ;
        void onTimeChanged(Calendar time);
        void onSoundChanged(boolean soundOn);
    }
    public Callback2 callback;

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    public void notifyPaused() {
        if (callback != null) {
            callback.onPauseChanged(paused);
        }
    }

    public void notifyRecordChanged() {
        if (callback != null) {
            callback.onRecordChanged(recording);
        }
    }

    public void notifyTimeChanged(Calendar time) {
        if (callback != null) {
            callback.onTimeChanged(time);
        }
    }

    public void notifySoundChanged() {
        if (callback != null) {
            callback.onSoundChanged(soundOn);
        }
    }
    
    /**
     * Logs the error and maps talkback error codes to string resources. The result is posted as a
     * MessageHolder addressed to HistoricalVideoActivity on the default EventBus.
     */
    private void showTalkbackError(ErrorInfo errorInfo) {
        EZLogUtil.log("Talkback failed. " + errorInfo.toString());
        switch (errorInfo.errorCode) {
            // These four codes share the hy_realplay_play_talkback_request_timeout string.
            case 360001:
            case 360002:
            case 361001:
            case 361002:{
                EventBus.getDefault().post(new MessageHolder(HistoricalVideoActivity.class,R.string.hy_realplay_play_talkback_request_timeout));
            }
                break;
            case 382101:
            case 382102:
            case 382103:{
                //网络异常
                EventBus.getDefault().post(new MessageHolder(HistoricalVideoActivity.class,R.string.hy_realplay_play_talkback_network_exception));
            }
                break;
            case 400901:{
                //设备不存在
                EventBus.getDefault().post(new MessageHolder(HistoricalVideoActivity.class,R.string.hy_realplay_fail_device_not_exist));
            }
                break;
            case 400904:{
                //对讲设备忙
                EventBus.getDefault().post(new MessageHolder(HistoricalVideoActivity.class,R.string.hy_realplay_play_talkback_fail_ison));
            }
                break;
            case 400905:{
                //设备隐私状态
                EventBus.getDefault().post(new MessageHolder(HistoricalVideoActivity.class,R.string.hy_realplay_play_talkback_fail_privacy));
            }
                break;
            // Any code not listed above gets the general talkback failure string.
            default:{
                //对讲失败
                EventBus.getDefault().post(new MessageHolder(HistoricalVideoActivity.class,R.string.hy_realplay_play_talkback_fail));
            }
                break;
        }
    }



}
