/*
 * Wraps a surface-input MediaCodec video encoder that runs in asynchronous callback mode. prepare
 * builds the codec from the VideoConfiguration, registers mCodecCallback, creates the input
 * surface and starts the codec; whatever renders into getInputSurface() is encoded, and each
 * output buffer goes to the OnVideoEncodeListener and is then released. setVideoBps and
 * requestSyncFrame change the running codec through setParameters and return false before prepare
 * succeeds. stop releases the codec and surface once, after which prepare may be called again.
 */
package com.oblatix.mediarecoder.screenrecoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Surface;

import androidx.annotation.RequiresApi;

import com.oblatix.mediarecoder.configuration.VideoConfiguration;
import com.oblatix.mediarecoder.mediacodec.VideoMediaCodec;
import com.oblatix.mediarecoder.utils.LogUtil;
import com.oblatix.mediarecoder.video.OnVideoEncodeListener;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.ReentrantLock;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class ScreenVideoEncoder {
    public static final String TAG = "ScreenVideoEncoder";
    public OnVideoEncodeListener mListener;

    public Surface mInputSurface;

    public MediaCodec mMediaCodec;

    public VideoConfiguration mVideoConfiguration;

    /**
     * Becomes true only when prepare fully succeeds; stop checks it, so a second stop returns at
     * once.
     */
    public volatile boolean isStarted;

    /**
     * Held while the codec and surface are released.
     */
    public ReentrantLock encodeLock = new ReentrantLock();

    public ScreenVideoEncoder(VideoConfiguration configuration) {
        mVideoConfiguration = configuration;
    }

    /**
     * MediaCodec callback
     */
    public MediaCodec.Callback mCodecCallback = new MediaCodec.Callback() {
        // Frames arrive through the input surface, so there are no input buffers to queue.
        @Override
        public void onInputBufferAvailable(MediaCodec codec, int index) {

        }

        @Override
        public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
            // The buffer is valid only until releaseOutputBuffer below, so the listener must
            // consume or copy it before returning.
            ByteBuffer outputBuffer = codec.getOutputBuffer(index);
            if (mListener != null) {
                mListener.onVideoEncode(outputBuffer, info);
            }
            // false: the encoded output is not rendered to any surface.
            codec.releaseOutputBuffer(index, false);
        }

        @Override
        public void onError(MediaCodec codec, MediaCodec.CodecException e) {
            LogUtil.d(TAG, "onError");
            if (mListener != null) {

            }
        }

        @Override
        public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
            LogUtil.d(TAG, "onOutputFormatChanged");
            if (mListener != null) {
                mListener.onVideoFormatChanged(format);
            }
        }
    };

    /**
     * signalEndOfInputStream is valid only for surface-input codecs. The codec is released and
     * mMediaCodec cleared even if signalling end of stream or stopping throws.
     */
    private void releaseEncoder() {
        if (mMediaCodec != null) {
            try {
                // send EOS signal
                mMediaCodec.signalEndOfInputStream();
                mMediaCodec.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Released in finally so the codec is freed even when signalEndOfInputStream or
                // stop throws; the surface is released only after the codec.
                mMediaCodec.release();
                mMediaCodec = null;
            }
        }
        if (mInputSurface != null) {
            mInputSurface.release();
            mInputSurface = null;
        }
    }

    public Surface getInputSurface() {
        return mInputSurface;
    }

    public synchronized void prepare() {
        // Throws on a second prepare without stop; stop nulls both fields, so prepare can then run
        // again.
        if (mMediaCodec != null || mInputSurface != null)
            throw new RuntimeException("prepareEncoder called twice?");

        try {
            // A creation failure is only logged; prepare then returns with isStarted false and
            // getInputSurface() still null.
            mMediaCodec = VideoMediaCodec.getVideoMediaCodec(mVideoConfiguration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mMediaCodec == null) {
            return;
        }

        mMediaCodec.setCallback(mCodecCallback);
        // createInputSurface is valid only after configure and before start, hence this order.
        mInputSurface = mMediaCodec.createInputSurface();
        mMediaCodec.start();
        isStarted = true;
    }

    public boolean requestSyncFrame() {
        if (mMediaCodec == null || mInputSurface == null)
            return false;
        LogUtil.d(TAG, "requestSyncFrame");

        Bundle param = new Bundle();
        // Asks the encoder to emit a key frame soon rather than waiting for the next scheduled
        // one.
        param.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
        mMediaCodec.setParameters(param);
        return true;
    }

    public void setListener(OnVideoEncodeListener listener) {
        mListener = listener;
    }

    public boolean setVideoBps(int bps) {
        if (mMediaCodec == null || mInputSurface == null)
            return false;
        LogUtil.d(TAG, "bps :" + bps);
        Bundle param = new Bundle();
        // The new bitrate in bits per second applies to the running codec without a restart.
        param.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bps);
        mMediaCodec.setParameters(param);
        return true;
    }

    public synchronized void stop() {
        if (!isStarted) {
            return;
        }
        // Cleared before the release, so a repeated stop returns early; synchronized also keeps
        // stop from overlapping prepare.
        isStarted = false;
        encodeLock.lock();
        releaseEncoder();
        encodeLock.unlock();
    }
}
