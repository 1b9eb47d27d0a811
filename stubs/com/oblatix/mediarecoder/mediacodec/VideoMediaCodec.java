/* Stand-in for the media recorder library of the video SDK (closed media engine, not served by any registry): makes a surface-input encoder for the settings. */
package com.oblatix.mediarecoder.mediacodec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.oblatix.mediarecoder.configuration.VideoConfiguration;

public class VideoMediaCodec {
    public static MediaCodec getVideoMediaCodec(VideoConfiguration c) throws Exception {
        MediaFormat format = MediaFormat.createVideoFormat(c.mime, c.width, c.height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, c.bps);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, c.fps);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, c.ifi);
        MediaCodec codec = MediaCodec.createEncoderByType(c.mime);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        return codec;
    }
}
