/* Stand-in for the video-talk engine's parameter values (native video-talk SDK, not served by any registry). */
package com.oblatix.sdk.videotalk;

public class EvcParamValueEnum {
    public enum EvcOperationEnum {
        CALL(0), ANSWER(1);
        public final int code;
        EvcOperationEnum(int code) { this.code = code; }
        public int getCode() { return code; }
    }

    public enum EvcAuthType { ROOM_PASSWORD, DEVICE_TOKEN }

    public enum EvcClientType { ANDROID_PHONE, MEETING_APP, MEETING_DEVICE }

    public enum EvcDevStreamType { MAIN_STREAM, SUB_STREAM }

    public enum EvcStreamType { MEETING_TALK }
}
