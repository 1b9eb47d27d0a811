/* Stand-in for the video-talk engine's call parameters (native video-talk SDK, not served by any registry). */
package com.oblatix.sdk.videotalk;

public class EvcParam {
    public boolean needToken;
    public String otherId;
    public int otherChannelId;
    public EvcParamValueEnum.EvcDevStreamType devStreamType;
    public EvcParamValueEnum.EvcAuthType authType;
    public EvcParamValueEnum.EvcClientType otherClientType;
    public EvcParamValueEnum.EvcClientType selfClientType;
    public EvcParamValueEnum.EvcStreamType streamType;
    public EvcParamValueEnum.EvcOperationEnum operation;
    public int roomId;
    public String serverIp;
    public int serverPort;
    public String selfId;
    public boolean enableAudio;
    public boolean enableVideo;
    public String password;
    public int clientId;
    public String customId;
}
