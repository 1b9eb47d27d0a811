/*
 * Plays a short bundled sound and vibrates for 200 ms each time alert() is called, tied to one
 * Activity. The constructor reads the ringer mode once: in normal mode it builds a prepared
 * MediaPlayer, and in any other mode only vibration is used. The player is rewound after each
 * playback, rebuilt after a recoverable error and released by close(). alert(), close() and
 * onError() share the object's lock.
 */
package app.core.notify;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

import com.valrerix.smarthome.R;

/**
 * 录制提示，实现播放音频和振动功能
 */
public class RecordSaver implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        Closeable {
    public static final String TAG = RecordSaver.class.getSimpleName();

    public static final float VOLUME = 0.1f;
    public static final long VIBRATE_MS = 200L;

    /**
     * 所属界面
     */
    public final Activity activity;
    /**
     * 音频播放
     */
    public MediaPlayer player;
    /**
     * 应该放音
     */
    public boolean soundEnabled;
    /**
     * 应该振动
     */
    public boolean vibrateEnabled;

    public RecordSaver(Activity activity) {
        this.activity = activity;
        this.player = null;
        applyRingerMode();
    }

    /**
     * 根据铃声模式决定是否放音，需要时创建播放器
     */
    private synchronized void applyRingerMode() {
        // Check to see if sound enabled.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Sound is on only when the ringer is in normal mode, so silent and vibrate modes play
        // nothing; the prefs argument does not affect the result. Vibration is turned on in every
        // mode.
        soundEnabled = isVibrateMode(prefs, activity);
        vibrateEnabled = true;
        if (soundEnabled && player == null) {
            // Play sound on MUSIC stream.
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            // Built only when no player exists yet; createPlayer() may return null, in which case
            // alert() just vibrates.
            player = createPlayer(activity);
        }
    }

    /**
     * 启动震动和音轨播放
     */
    public synchronized void alert() {
        if (soundEnabled && player != null) {
            // Starts from the current position; onCompletion() rewound it to 0 after the previous
            // play, so each alert plays the whole sound.
            player.start();
        }
        if (vibrateEnabled) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            // VIBRATE_MS is in milliseconds.
            vibrator.vibrate(VIBRATE_MS);
        }
    }

    /**
     * 释放音频
     */
    @Override
    public synchronized void close() {
        if (player != null) {
            player.release();
            // With the field null, later alert() calls skip sound. Nothing rebuilds the player
            // afterwards, because applyRingerMode() runs only from the constructor and onError().
            player = null;
        }
    }

    /**
     * 播放重置
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        player.seekTo(0);
    }

    /**
     * 播放出错处理：媒体服务终止时关闭界面，否则重建播放器
     */
    @Override
    public synchronized boolean onError(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            // When the media server has died, the owning activity is closed instead of retrying.
            activity.finish();
        } else {
            // replace failed player
            mp.release();
            player = null;
            // Reads the ringer mode again and builds a fresh player if sound is still enabled.
            applyRingerMode();
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion().
        return true;
    }

    /**
     * 铃声模式是否为正常模式
     */
    public static boolean isVibrateMode(SharedPreferences prefs, Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    /**
     * 创建多媒体播放器
     */
    private MediaPlayer createPlayer(Context context) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            // The descriptor points into the packaged raw resource, which is why its offset and
            // length are passed on.
            AssetFileDescriptor file = context.getResources().openRawResourceFd(R.raw.hy_record);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            } finally {
                // Closed once setDataSource has returned or thrown.
                file.close();
            }
            // 0.1 on both the left and right channels, on a 0.0 to 1.0 scale.
            mediaPlayer.setVolume(VOLUME, VOLUME);
            // Prepared synchronously, so alert() can start the player at once.
            mediaPlayer.prepare();
            return mediaPlayer;
        } catch (IOException ioe) {
            // An IOException from loading or preparing releases the half-built player and yields
            // null.
            Log.w(TAG, ioe);
            mediaPlayer.release();
            return null;
        }
    }
}
