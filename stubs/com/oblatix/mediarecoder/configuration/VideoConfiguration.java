/* Stand-in for the media recorder library of the video SDK (closed media engine, not served by any registry): video settings. */
package com.oblatix.mediarecoder.configuration;

public class VideoConfiguration {
    public int width = 720;
    public int height = 1280;
    public int fps = 15;
    public int bps = 1024 * 1024;
    public int ifi = 2;
    public String mime = "video/avc";

    public static VideoConfiguration createDefault() {
        return new VideoConfiguration();
    }
}
