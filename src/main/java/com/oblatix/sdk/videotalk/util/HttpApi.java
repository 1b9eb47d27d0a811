/*
 * Wraps the server calls for conference rooms, real-time recording and cloud projects as static
 * methods that hold no state between calls. Each method describes its request parameters as an
 * anonymous BaseInfo whose @HttpParam fields are filled from the arguments, names a path, and
 * supplies an anonymous ApiResponse whose parseCode and parse overrides decide success and the
 * value handed back. Every parseCode here is the same override: it accepts a reply the base check
 * rejects when the reply's top-level code is 200. All parse overrides except getServerInfo's map
 * the body onto RoomInfoResp to reject unreadable replies. Failures reach the caller as
 * BaseException.
 */
package com.oblatix.sdk.videotalk.util;

import android.text.TextUtils;

import com.oblatix.sdk.videotalk.EvcErrorMessage;
import com.oblatix.sdk.videotalk.bean.ServerInfo;
import com.oblatix.sdk.videotalk.util.resp.RoomInfoResp;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.annotation.HttpParam;
import com.videogo.openapi.bean.BaseInfo;
import com.videogo.openapi.model.ApiResponse;
import com.videogo.util.JsonTools;
import com.videogo.util.ReflectionUtils;
import com.videogo.util.RestfulUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpApi {

    public static final String TAG = "HttpApi";

    /**
     *  后台根据密码生成加入房间需要的信息
     *
     * @param strPassword 密码
     * @return 房间信息json字符串
     * @throws BaseException BaseException
     */
    public static String genRoomInfoByPassword(final String strPassword, final String customId) throws BaseException{
        // Posts password and customId to the conference gen path, sending null or empty arguments
        // as empty strings. The value returned is the raw reply text from parse, not a parsed
        // object, so a caller that needs fields must parse it again, for example into
        // RoomInfoResp.
        return (String) RestfulUtils.getInstance().post(
                new BaseInfo() {
                    @HttpParam(name = "password")
                    public String mPassword = TextUtils.isEmpty(strPassword) ? "" : strPassword;
                    @HttpParam(name = "customId")
                    public String mCustomId = TextUtils.isEmpty(customId) ? "" : customId;
                },
                "/api/v3/conference/gen",
                new ApiResponse() {
                    @Override
                    public boolean parseCode(String data) throws BaseException {
                        // Starts false so that a fallback whose JSON read fails leaves the call
                        // counted as a failure.
                        boolean isSuccess = false;
                        try {
                            // When the base check passes or returns false without throwing, its
                            // result is returned at once and the fallback below never runs.
                            isSuccess =  super.parseCode(data);
                            return isSuccess;
                        } catch (BaseException e) {
                            try {
                                // On a base rejection the body is read again and accepted only if
                                // its top-level code is 200. optString turns a numeric 200 into
                                // "200" and gives an empty string when code is absent, so
                                // {"code":200} passes while a reply with no code fails.
                                JSONObject jsonObject = new  JSONObject(data);
                                String str = jsonObject.optString("code");
                                isSuccess = String.valueOf(200).equals(str);
                            } catch (JSONException e1) {
                                // A body that is not JSON leaves isSuccess false, so the original
                                // exception is rethrown below.
                                e1.printStackTrace();
                            }
                            if (!isSuccess) {
                                // Rethrows the base exception unchanged, keeping its message and
                                // code rather than anything from the fallback read.
                                throw e;
                            }
                        }

                        // Reached only after the fallback accepted the reply, so this always
                        // returns true.
                        return isSuccess;
                    }

                    @Override
                    public Object parse(String data) throws BaseException, JSONException {
                        RoomInfoResp roomInfoResp = null;
                        try {
                            // Any exception from JsonTools.fromJson, not only malformed JSON, is
                            // reported as BaseException with code 400030, and the cause is
                            // dropped.
                            roomInfoResp = JsonTools.fromJson(data, RoomInfoResp.class);
                        } catch (Exception e) {
                            throw new BaseException("json 解析出错", 400030);
                        }
                        // A null mapping is reported with the MULTI_CALL_FAILED_TO_GET_ROOM_INFO
                        // description and code.
                        if (null == roomInfoResp) {
                            EvcErrorMessage errMsg = EvcErrorMessage.MULTI_CALL_FAILED_TO_GET_ROOM_INFO;
                            throw new BaseException(errMsg.desc, errMsg.code);
                        } else {
                            // A missing meta is raised as a failure to get room info. Any
                            // meta.code other than 200 is raised using the server's own message
                            // and code.
                            if (null == roomInfoResp.meta) {
                                EvcErrorMessage errMsg = EvcErrorMessage.MULTI_CALL_FAILED_TO_GET_ROOM_INFO;
                                throw new BaseException(errMsg.desc, errMsg.code);
                            }
                            if(roomInfoResp.meta.code!=200){
                                throw new BaseException(roomInfoResp.meta.message, roomInfoResp.meta.code);
                            }
                        }

                        // Returns the unmodified body once meta.code is 200; the parsed object
                        // serves only for validation here.
                        return data;
                    }
                }
        );
    }

    /**
     *  根据后台生成的roomId加入房间，获取房间参数
     *
     * @param roomId 后台roomId
     * @return 房间信息
     * @throws BaseException BaseException
     */
    public static RoomInfoResp getRoomInfoByRoomId(final Integer roomId, final String customId) throws BaseException{
        // Posts customId and roomId to the conference join path and returns the validated
        // RoomInfoResp object itself, unlike genRoomInfoByPassword, which returns text. roomId is
        // unboxed into an int field, so a null roomId throws NullPointerException while the
        // parameters are being built.
        return (RoomInfoResp) RestfulUtils.getInstance().post(
                new BaseInfo() {
                    @HttpParam(name = "customId")
                    public String mCustomId = TextUtils.isEmpty(customId) ? "" : customId;
                    @HttpParam(name = "roomId")
                    public int mRoomId = roomId;
                },
                "/api/v3/conference/join",
                new ApiResponse() {
                    @Override
                    public boolean parseCode(String data) throws BaseException {
                        // Same fallback as genRoomInfoByPassword: a base rejection is overridden
                        // only when the top-level code is 200; otherwise the base exception
                        // propagates.
                        boolean isSuccess = false;
                        try {
                            isSuccess =  super.parseCode(data);
                            return isSuccess;
                        } catch (BaseException e) {
                            try {
                                JSONObject jsonObject = new  JSONObject(data);
                                String str = jsonObject.optString("code");
                                isSuccess = String.valueOf(200).equals(str);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            if (!isSuccess) {
                                throw e;
                            }
                        }

                        return isSuccess;
                    }

                    @Override
                    public Object parse(String data) throws BaseException, JSONException {
                        RoomInfoResp roomInfoResp = null;
                        try {
                            roomInfoResp = JsonTools.fromJson(data, RoomInfoResp.class);
                        } catch (Exception e) {
                            throw new BaseException("json 解析出错", 400030);
                        }
                        // Validation matches genRoomInfoByPassword. A missing mapping or meta
                        // gives the room-info error, and a meta.code other than 200 throws with
                        // the server's own values, so meta {code:404, message:"x"} becomes
                        // BaseException("x", 404).
                        if (null == roomInfoResp) {
                            EvcErrorMessage errMsg = EvcErrorMessage.MULTI_CALL_FAILED_TO_GET_ROOM_INFO;
                            throw new BaseException(errMsg.desc, errMsg.code);
                        } else {
                            if (null == roomInfoResp.meta) {
                                EvcErrorMessage errMsg = EvcErrorMessage.MULTI_CALL_FAILED_TO_GET_ROOM_INFO;
                                throw new BaseException(errMsg.desc, errMsg.code);
                            }
                            if(roomInfoResp.meta.code!=200){
                                throw new BaseException(roomInfoResp.meta.message, roomInfoResp.meta.code);
                            }
                        }

                        // The object returned here is what the caller receives after the cast to
                        // RoomInfoResp.
                        return roomInfoResp;
                    }
                }
        );
    }

    /**
     * 获取设备服务器信息
     *
     * @param deviceSerial 设备序列号
     * @return 服务器信息
     */
    public static ServerInfo getServerInfo(String deviceSerial) throws BaseException{

        // The serial is appended to the path as given, without encoding; a null serial appends the
        // text "null".
        StringBuilder sb = new StringBuilder("/api/route/streaming/dual/video/");
        sb.append(deviceSerial);
        // Uses the imported API singleton's get with no BaseInfo, unlike the other methods. The
        // result is cast to ServerInfo, so a null from parse reaches the caller as null.
        ServerInfo info = (ServerInfo) EzvizAPI.getInstance().get(sb.toString(),
                new ApiResponse() {

                    @Override
                    public boolean parseCode(String data) throws BaseException {
                        // Same fallback as the other handlers: accepted on a top-level code of
                        // 200, otherwise the base exception is rethrown.
                        boolean isSuccess = false;
                        try {
                            isSuccess = super.parseCode(data);
                            return isSuccess;
                        } catch (BaseException e) {
                            try {
                                JSONObject jsonObject = new  JSONObject(data);
                                String str = jsonObject.optString("code");
                                isSuccess = String.valueOf(200).equals(str);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            if (!isSuccess) {
                                throw e;
                            }
                        }
                        return isSuccess;
                    }

                    @Override
                    public Object parse(String data) throws BaseException ,JSONException{
                        // parseCode is applied to the body again inside parse. A rejection throws
                        // from here, and if the base check returns false without throwing, parse
                        // returns null.
                        boolean isSucess = parseCode(data);
                        if (isSucess) {
                            JSONObject jsonObject = new JSONObject(data);
                            // Only data.streamServerConfig is read. A missing data or
                            // streamServerConfig object yields null rather than an exception.
                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            if (dataObject != null) {
                                JSONObject infoObject = dataObject.optJSONObject("streamServerConfig");
                                if (infoObject != null) {
                                    ServerInfo server = new ServerInfo();
                                    // The new ServerInfo is filled from the streamServerConfig
                                    // object by ReflectionUtils and returned.
                                    ReflectionUtils.convJSONToObject(infoObject, server);
                                    return server;
                                }
                            }
                        }
                        return null;
                    }
                });

        return info;
    }


    /*****************************************************会议室中录像*******************************************************/
    /**
     * 查询录像结果
     * @param recId 录像记录，开始录像时返回
     * @throws BaseException
     */
    public static String searchConRecord(final String token, final String proId, final String recId) throws BaseException{
        // Builds the download path with accessToken, projectId and fileId already in its query
        // string. The values are appended as given, so a null one appends "null".
        StringBuilder sb = new StringBuilder();
        sb.append("/api/open/cloud/v1/file/download?accessToken=").append(token);
        sb.append("&projectId=").append(proId);
        sb.append("&fileId=").append(recId);
        // Calls get with the path, the parameters, the handler and a final true flag; the caller
        // receives the body text returned by parse.
        return (String) RestfulUtils.getInstance().get(
                sb.toString(),
                new BaseInfo() {
                    @HttpParam(name = "accessToken")
                    public String mAccessToken = TextUtils.isEmpty(token) ? "" : token;
                    @HttpParam(name = "projectId")
                    public String mProjectId = proId;
                    @HttpParam(name = "fileId")
                    public String mFileId = recId;
                },
                new ApiResponse() {
                    @Override
                    public boolean parseCode(String data) throws BaseException {
                        // Same top-level code 200 fallback as the other handlers.
                        boolean isSuccess = false;
                        try {
                            isSuccess =  super.parseCode(data);
                            return isSuccess;
                        } catch (BaseException e) {
                            try {
                                JSONObject jsonObject = new  JSONObject(data);
                                String str = jsonObject.optString("code");
                                isSuccess = String.valueOf(200).equals(str);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            if (!isSuccess) {
                                throw e;
                            }
                        }

                        return isSuccess;
                    }

                    @Override
                    public String parse(String data) throws BaseException, JSONException {
                        // Validation stops at the mapping. meta is not checked, unlike in the room
                        // methods, so a body whose meta.code is not 200 still comes back as text
                        // once parseCode accepts it.
                        RoomInfoResp roomInfoResp = null;
                        try {
                            roomInfoResp = JsonTools.fromJson(data, RoomInfoResp.class);
                        } catch (Exception e) {
                            throw new BaseException("json 解析出错", 400030);
                        }
                        if (null == roomInfoResp) {
                            EvcErrorMessage errMsg = EvcErrorMessage.MULTI_CALL_FAILED_TO_GET_ROOM_INFO;
                            throw new BaseException(errMsg.desc, errMsg.code);
                        }

                        return data;
                    }
                },
                true
        );
    }

    /*****************************************************实时录像*******************************************************/

    /**
     * 开始录像
     * @param roomId 房间号
     * @param token  token
     * @param userIds 录制哪个用户视频
     * @throws BaseException
     */
    public static String startConRecord(final String token, final int roomId, final String userIds,
                                        final String proId, final String recId, final String customId) throws BaseException{
        // Posts the real-time recording start request. Every string argument that is null or empty
        // is sent as an empty string, while roomId is sent as given.
        StringBuilder sb = new StringBuilder();
        sb.append("/api/v3/open/cloud/video/start/real/rec");
        return (String) RestfulUtils.getInstance().post(
                new BaseInfo() {
                    @HttpParam(name = "accessToken")
                    public String mAccessToken = TextUtils.isEmpty(token) ? "" : token;
                    @HttpParam(name = "roomId")
                    public int mRoomId = roomId;
                    @HttpParam(name = "recUsers")
                    public String mRecUsers = TextUtils.isEmpty(userIds) ? "" : userIds;
                    @HttpParam(name = "projectId")
                    public String mProjectId = TextUtils.isEmpty(proId) ? "" : proId;
                    @HttpParam(name = "fileId")
                    public String mField = TextUtils.isEmpty(recId) ? "" : recId;
                    @HttpParam(name = "customId")
                    public String mCustomId = TextUtils.isEmpty(customId) ? "" : customId;
                },
                sb.toString(),
                new ApiResponse() {
                    @Override
                    public boolean parseCode(String data) throws BaseException {
                        // Same top-level code 200 fallback as the other handlers.
                        boolean isSuccess = false;
                        try {
                            isSuccess =  super.parseCode(data);
                            return isSuccess;
                        } catch (BaseException e) {
                            try {
                                JSONObject jsonObject = new  JSONObject(data);
                                String str = jsonObject.optString("code");
                                isSuccess = String.valueOf(200).equals(str);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            if (!isSuccess) {
                                throw e;
                            }
                        }

                        return isSuccess;
                    }

                    @Override
                    public String parse(String data) throws BaseException, JSONException {
                        // Same reduced validation as searchConRecord: only a failed or null
                        // mapping is rejected, and the caller receives the body text.
                        RoomInfoResp roomInfoResp = null;
                        try {
                            roomInfoResp = JsonTools.fromJson(data, RoomInfoResp.class);
                        } catch (Exception e) {
                            throw new BaseException("json 解析出错", 400030);
                        }
                        if (null == roomInfoResp) {
                            EvcErrorMessage errMsg = EvcErrorMessage.MULTI_CALL_FAILED_TO_GET_ROOM_INFO;
                            throw new BaseException(errMsg.desc, errMsg.code);
                        }
                        return data;
                    }
                }
        );
    }

    /**
     * 停止录像
     * @param roomId 房间号
     * @param token token
     * @throws BaseException
     */
    public static String stopConRecord(final String token, final int roomId, final String customId) throws BaseException{
        // Posts accessToken, roomId and customId to the end-all path. No user list is sent, so the
        // request names only the room.
        StringBuilder sb = new StringBuilder();
        sb.append("/api/v3/open/cloud/video/end/all/real/rec");
        return (String)RestfulUtils.getInstance().post(
                new BaseInfo() {
                    @HttpParam(name = "accessToken")
                    public String mAccessToken = TextUtils.isEmpty(token) ? "" : token;
                    @HttpParam(name = "roomId")
                    public int mRoomId = roomId;
                    @HttpParam(name = "customId")
                    public String mCustomId = TextUtils.isEmpty(customId) ? "" : customId;
                },
                sb.toString(),
                new ApiResponse() {
                    @Override
                    public boolean parseCode(String data) throws BaseException {
                        // Same top-level code 200 fallback as the other handlers.
                        boolean isSuccess = false;
                        try {
                            isSuccess =  super.parseCode(data);
                            return isSuccess;
                        } catch (BaseException e) {
                            try {
                                JSONObject jsonObject = new  JSONObject(data);
                                String str = jsonObject.optString("code");
                                isSuccess = String.valueOf(200).equals(str);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            if (!isSuccess) {
                                throw e;
                            }
                        }

                        return isSuccess;
                    }

                    @Override
                    public String parse(String data) throws BaseException, JSONException {
                        // As in startConRecord, only a failed or null mapping to RoomInfoResp is
                        // rejected before the body text is returned.
                        RoomInfoResp roomInfoResp = null;
                        try {
                            roomInfoResp = JsonTools.fromJson(data, RoomInfoResp.class);
                        } catch (Exception e) {
                            throw new BaseException("json 解析出错", 400030);
                        }
                        if (null == roomInfoResp) {
                            EvcErrorMessage errMsg = EvcErrorMessage.MULTI_CALL_FAILED_TO_GET_ROOM_INFO;
                            throw new BaseException(errMsg.desc, errMsg.code);
                        }
                        return data;
                    }
                }
        );
    }

    /**
     * 创建项目
     * @param token  token
     * @param proId 项目id
     * @param proName 项目名称
     * @param expireDays 项目过期天数
     * @throws BaseException
     */
    public static String createProject(final String token, final String proId, final String proName,
                                        final int expireDays) throws BaseException{
        // proId goes into the path, not into the parameters; a null proId appends "null". proName
        // and expireDays are sent as given, so a null proName is not replaced by an empty string.
        StringBuilder sb = new StringBuilder();
        sb.append("/api/open/cloud/v1/project/").append(proId);
        return  (String)RestfulUtils.getInstance().post(
                new BaseInfo() {
                    @HttpParam(name = "accessToken")
                    public String mAccessToken = TextUtils.isEmpty(token) ? "" : token;
                    @HttpParam(name = "projectName")
                    public String mProjectName = proName;
                    @HttpParam(name = "expireDays")
                    public int mExpireDays = expireDays;
                },
                sb.toString(),
                new ApiResponse() {
                    @Override
                    public boolean parseCode(String data) throws BaseException {
                        // Same top-level code 200 fallback as the other handlers.
                        boolean isSuccess = false;
                        try {
                            isSuccess =  super.parseCode(data);
                            return isSuccess;
                        } catch (BaseException e) {
                            try {
                                JSONObject jsonObject = new  JSONObject(data);
                                String str = jsonObject.optString("code");
                                isSuccess = String.valueOf(200).equals(str);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            if (!isSuccess) {
                                throw e;
                            }
                        }

                        return isSuccess;
                    }

                    @Override
                    public String parse(String data) throws BaseException, JSONException {
                        RoomInfoResp roomInfoResp = null;
                        try {
                            roomInfoResp = JsonTools.fromJson(data, RoomInfoResp.class);
                        } catch (Exception e) {
                            throw new BaseException("json 解析出错", 400030);
                        }
                        if (null == roomInfoResp) {
                            EvcErrorMessage errMsg = EvcErrorMessage.MULTI_CALL_FAILED_TO_GET_ROOM_INFO;
                            throw new BaseException(errMsg.desc, errMsg.code);
                        }
                        // Returns the body text. As with the recording calls, only a failed
                        // mapping to RoomInfoResp is rejected.
                        return data;
                    }
                }
        );

    }

}
