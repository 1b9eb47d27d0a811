/* Stand-in for the media recorder library of the video SDK (closed media engine, not served by any registry): screen side, encoding through the project's ScreenVideoEncoder. */
package com.oblatix.mediarecoder.controller.video;

import android.view.Surface;

import com.oblatix.mediarecoder.configuration.VideoConfiguration;
import com.oblatix.mediarecoder.screenrecoder.ScreenVideoEncoder;
import com.oblatix.mediarecoder.video.OnVideoEncodeListener;

public class ScreenRecordController {
    private ScreenVideoEncoder encoder;
    private VideoConfiguration configuration = VideoConfiguration.createDefault();
    private OnVideoEncodeListener listener;

    public void setVideoConfiguration(VideoConfiguration configuration) {
        this.configuration = configuration;
    }

    public void setVideoEncoderListener(OnVideoEncodeListener listener) {
        this.listener = listener;
    }

    public void start() {
        encoder = new ScreenVideoEncoder(configuration);
        encoder.setListener(listener);
        encoder.prepare();
    }

    public void stop() {
        if (encoder != null) {
            encoder.stop();
            encoder = null;
        }
    }

    public Surface getInputSurface() {
        return encoder == null ? null : encoder.getInputSurface();
    }

    public boolean requestSyncFrame() {
        return encoder != null && encoder.requestSyncFrame();
    }

    public boolean setVideoBps(int bps) {
        return encoder != null && encoder.setVideoBps(bps);
    }
}
