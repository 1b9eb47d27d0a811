/* Stand-in for the media recorder library of the video SDK (closed media engine, not served by any registry): audio settings. */
package com.oblatix.mediarecoder.configuration;

public class AudioConfiguration {
    public int frequency = 16000;
    public int channelCount = 1;
    public boolean aec = true;

    public static AudioConfiguration createDefault() {
        return new AudioConfiguration();
    }
}
