/* Stand-in for the video-talk SDK's room answer bean (not served by any registry). */
package com.oblatix.sdk.videotalk.util.resp;

public class RoomInfoResp {
    public Meta meta;
    public ConferenceInfos conferenceInfos;
    public String clientId;
    public String customId;

    public static class Meta {
        public int code;
        public String message;
    }

    public static class ConferenceInfos {
        public int roomId;
        public String vtmIp;
        public int vtmPort;
    }
}
