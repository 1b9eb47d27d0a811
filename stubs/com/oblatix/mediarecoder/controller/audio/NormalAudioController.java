/* Stand-in for the media recorder library of the video SDK (closed media engine, not served by any registry): microphone side; no audio is captured by the stand-in. */
package com.oblatix.mediarecoder.controller.audio;

public class NormalAudioController {
    public boolean started;
    public boolean muted;
}
