/*
 * Writes a server domain and port into the native talk parameter struct, either from values passed
 * in or from a ServerInfo looked up by key through ServerInfoManager. The lookup methods print any
 * exception from the lookup and treat it like a missing entry, returning false without touching
 * param. Otherwise setServerInfo does the write.
 */
package com.oblatix.sdk.videotalk.util;

import android.text.TextUtils;

import com.oblatix.sdk.videotalk.bean.ServerInfo;
import com.oblatix.sdk.videotalk.common.ServerInfoManager;
import com.oblatix.videotalk.JNAApi;

import java.util.Arrays;

public class OblatixCallUtils {

    /**
     * 设置sdt服务器端信息，包含域名和端口信息
     *
     * @param param 传递给sdt的配置参数
     */
    public static boolean getServerInfo(JNAApi.EZ_TALK_PARAM.ByReference param, String serverType) {
        ServerInfo info = null;
        try {
            info = ServerInfoManager.getInstance().getServerInfo(serverType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info != null ? setServerInfo(param, info.domain, info.port) : false;
    }

    /**
     * 设置sdt服务器端信息，包含域名和端口信息
     *
     * @param param     传递给sdt的配置参数
     * @param sServer   服务器域名
     * @param port      服务器监听端口
     */
    public static boolean setServerInfo(JNAApi.EZ_TALK_PARAM.ByReference param, String sServer, int port) {
        // Rejects an empty domain or a port of zero or below before param changes, so a false
        // result leaves the struct as it was.
        if (TextUtils.isEmpty(sServer) || port <= 0) {
            return false;
        }
        // getBytes with no argument encodes with the platform default charset.
        byte[] domin = sServer.getBytes();
        // Zeroing first clears any longer address written earlier and leaves a NUL after a shorter
        // one. The encoded domain must fit in m_szStsAddr, or arraycopy throws.
        Arrays.fill(param.m_szStsAddr, (byte) 0);
        System.arraycopy(domin, 0, param.m_szStsAddr, 0, domin.length);
        param.m_iStsPort = port;
        return true;
    }




    /**
     * Same lookup-then-write path as getServerInfo, with domain used as the ServerInfoManager key.
     */
    public static boolean setServerInfoForChildWatch(JNAApi.EZ_TALK_PARAM.ByReference param, String domain) {
        ServerInfo info = null;
        try {
            info = ServerInfoManager.getInstance().getServerInfo(domain);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(info != null){
            return setServerInfo(param,info.domain,info.port);
        }
        return false;
    }
}
