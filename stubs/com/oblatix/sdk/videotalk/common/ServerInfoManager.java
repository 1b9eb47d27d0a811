/*
 * Stand-in for the video-talk SDK's server lookup (not served by any registry): asks the
 * project's HttpApi and parses its answers.
 */
package com.oblatix.sdk.videotalk.common;

import com.oblatix.sdk.videotalk.bean.ServerInfo;
import com.oblatix.sdk.videotalk.util.HttpApi;
import com.oblatix.sdk.videotalk.util.resp.RoomInfoResp;
import com.videogo.exception.BaseException;
import com.videogo.util.JsonTools;

public class ServerInfoManager {
    private static final ServerInfoManager INSTANCE = new ServerInfoManager();

    public static ServerInfoManager getInstance() {
        return INSTANCE;
    }

    public ServerInfo getServerInfo(String deviceSerial) throws BaseException {
        return HttpApi.getServerInfo(deviceSerial);
    }

    public RoomInfoResp genRoomInfoByPassword(String password, String customId) throws BaseException {
        return JsonTools.fromJson(HttpApi.genRoomInfoByPassword(password, customId), RoomInfoResp.class);
    }

    public RoomInfoResp getRoomInfoByRoomId(Integer roomId, String customId) throws BaseException {
        return HttpApi.getRoomInfoByRoomId(roomId, customId);
    }
}
