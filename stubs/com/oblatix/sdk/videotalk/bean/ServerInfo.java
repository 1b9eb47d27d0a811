/* Stand-in for the video-talk SDK's stream server address bean (not served by any registry). */
package com.oblatix.sdk.videotalk.bean;

public class ServerInfo {
    public String domain;
    public int port;
}
