/* Stand-in for the media recorder library of the video SDK (closed media engine, not served by any registry): encoded video output. */
package com.oblatix.mediarecoder.video;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public interface OnVideoEncodeListener {
    void onVideoEncode(ByteBuffer buffer, MediaCodec.BufferInfo info);

    void onVideoFormatChanged(MediaFormat format);
}
