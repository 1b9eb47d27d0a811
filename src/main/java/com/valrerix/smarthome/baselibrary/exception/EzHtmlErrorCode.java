/*
 * Maps the string error codes returned by a cloud video-device open platform to fixed Chinese
 * messages for display or logging. The public constants name each code and are grouped by numeric
 * range: 1XXX for users, 2XXX for devices, 5XXX for registration, 7XXX for invitations, 10XXX for
 * general errors, 20XXX for SDK and sharing, and 600XX for device operations. getErrorMessage
 * walks these constants in one chain of String.equals checks and returns the first matching
 * message. There is no mutable state and no required call order, because every member is static.
 * Any code the chain does not list yields null.
 */
package com.valrerix.smarthome.baselibrary.exception;

/**
 * 萤石云开放平台错误码常量类，并提供错误码到错误信息的转换
 */
public class EzHtmlErrorCode {

    // ==================== 1. 用户错误码 (1XXX) ====================

    public static final String SUCCESS = "200";
    /**
     * Codes are kept as digit strings, not ints, so a lookup matches only the exact text: "1001"
     * matches, but "01001", " 1001" or the integer 1001 do not. Callers holding a numeric code
     * must pass String.valueOf(code). SUCCESS ("200") sits under this user header but is not a
     * 1XXX code, and it too has a message, so a non-null result does not by itself mean an error.
     */
    public static final String USERNAME_INVALID = "1001";
    public static final String USERNAME_TAKEN = "1002";
    public static final String PASSWORD_INVALID = "1003";
    public static final String PASSWORD_SAME_CHARACTER = "1004";
    public static final String PASSWORD_ATTEMPTS_EXCEEDED = "1005";
    public static final String PHONE_ALREADY_REGISTERED = "1006";
    public static final String PHONE_NOT_REGISTERED = "1007";
    public static final String PHONE_INVALID = "1008";
    public static final String USERNAME_PHONE_MISMATCH = "1009";
    public static final String GET_VERIFY_CODE_FAILED = "1010";
    public static final String VERIFY_CODE_ERROR = "1011";
    public static final String VERIFY_CODE_EXPIRED = "1012";
    /**
     * USER_NOT_EXIST (1013) and USER_ACCOUNT_NOT_EXIST (10004) return the same text, so the
     * message alone cannot tell which range the platform answered from; keep the raw code when
     * that matters.
     */
    public static final String USER_NOT_EXIST = "1013";
    /**
     * This differs from PASSWORD_ERROR (10019): 1014 covers a wrong password or a wrong appKey in
     * one code, while 10019 reports only the password.
     */
    public static final String PASSWORD_OR_APPKEY_INCORRECT = "1014";
    public static final String USER_LOCKED = "1015";
    /**
     * Numbering in this block has gaps, for example 1016 to 1020 and 1022 to 1025. Such values are
     * not declared, so getErrorMessage returns null for them rather than a near-by message.
     */
    public static final String VERIFY_PARAM_ABNORMAL = "1021";
    public static final String EMAIL_ALREADY_REGISTERED = "1026";
    public static final String EMAIL_NOT_REGISTERED = "1031";
    public static final String EMAIL_INVALID = "1032";
    public static final String GET_VERIFY_CODE_TOO_FREQUENT = "1041";
    public static final String PHONE_VERIFY_CODE_ATTEMPTS_EXCEEDED  = "1043";

    // ==================== 2. 设备错误码 (2XXX) ====================
    public static final String DEVICE_NOT_EXIST = "2000";
    /**
     * Several device states appear twice, once here in the 2XXX range and again in the 20XXX range
     * with a numeric suffix. For example, DEVICE_NOT_EXIST (2000) and DEVICE_NOT_EXIST_SDK (20002)
     * both map to "设备不存在".
     */
    public static final String CAMERA_NOT_EXIST = "2001";
    /**
     * DEVICE_OFFLINE (2003) and DEVICE_OFFLINE_20007 return identical text. A caller that branches
     * on "device offline" has to test both codes, since neither constant refers to the other.
     */
    public static final String DEVICE_OFFLINE = "2003";
    public static final String DEVICE_ABNORMAL = "2004";
    public static final String DEVICE_SERIAL_ERROR = "2007";
    public static final String DEVICE_RESPONSE_TIMEOUT = "2009";
    public static final String DEVICE_NOT_SUPPORTED = "2030";

    // ==================== 3. 设备注册错误码 (5XXX) ====================
    public static final String DEVICE_ALREADY_ADDED_BY_SELF = "5000";
    /**
     * The three registration codes 5000, 5001 and 5002 have 20XXX counterparts with matching
     * messages: DEVICE_ADDED_BY_SELF_20017, DEVICE_ADDED_BY_OTHER_20013 and
     * DEVICE_VERIFY_CODE_ERROR_20010.
     */
    public static final String DEVICE_ALREADY_ADDED_BY_OTHER = "5001";
    public static final String DEVICE_VERIFY_CODE_ERROR = "5002";

    // ==================== 4. 邀请错误码 (7XXX) ====================
    public static final String INVITATION_NOT_EXIST = "7001";
    /**
     * The invitation codes run contiguously from 7001 to 7007. NO_MATCHING_INVITATION_INFO (20102)
     * in the friend block is a separate code with its own text, and no invitation constant maps to
     * it.
     */
    public static final String INVITATION_VERIFY_FAILED = "7002";
    public static final String INVITATION_USER_MISMATCH = "7003";
    public static final String INVITATION_CANNOT_CANCEL = "7004";
    public static final String INVITATION_CANNOT_DELETE = "7005";
    public static final String INVITATION_SELF = "7006";
    public static final String INVITATION_DUPLICATE = "7007";

    // ==================== 5. 通用错误码 (10XXX) ====================
    public static final String PARAM_ERROR = "10001";
    /**
     * The general block holds platform-wide failures such as token, appKey, signature and rate
     * limits; these can be returned by any call, not just by device calls. ACCESS_TOKEN_INVALID
     * covers both a malformed token and an expired one under a single code.
     */
    public static final String ACCESS_TOKEN_INVALID = "10002";
    public static final String USER_ACCOUNT_NOT_EXIST = "10004";
    public static final String APP_KEY_INVALID = "10005";
    public static final String IP_RESTRICTED = "10006";
    /**
     * CALL_LIMIT_REACHED (10007), CAPTURE_CALL_LIMIT_EXCEEDED (10028) and CALL_RATE_EXCEEDED
     * (10029) are three distinct codes. The first is a total-count limit, the second applies only
     * to the capture interface, and the third is a frequency limit.
     */
    public static final String CALL_LIMIT_REACHED = "10007";
    public static final String SIGN_ERROR = "10008";
    public static final String SIGN_PARAM_ERROR = "10009";
    public static final String SIGN_TIMEOUT = "10010";
    public static final String SERVICE_NOT_ACTIVATED = "10011";
    public static final String THIRD_PARTY_ACCOUNT_BOUND = "10012";
    public static final String APP_NO_PERMISSION = "10013";
    public static final String THIRD_PARTY_USER_NOT_BOUND = "10014";
    public static final String APP_KEY_NOT_EXIST = "10017";
    public static final String ACCESS_TOKEN_APP_KEY_MISMATCH = "10018";
    public static final String PASSWORD_ERROR = "10019";
    public static final String REQUEST_METHOD_EMPTY = "10020";
    public static final String APP_KEY_BUNDLE_ID_MISMATCH = "10023";
    public static final String DEVICE_COUNT_EXCEEDED_PERSONAL = "10026";
    public static final String APP_KEY_COUNT_EXCEEDED = "10027";
    public static final String CAPTURE_CALL_LIMIT_EXCEEDED = "10028";
    public static final String CALL_RATE_EXCEEDED = "10029";
    public static final String APP_KEY_SECRET_MISMATCH = "10030";
    /**
     * The sub-account codes form the contiguous run 10031 to 10036. SUB_ACCOUNT_CANNOT_ADD_DEVICE
     * (20009) belongs to the 20XXX block instead, so a check for "any sub-account error" cannot
     * rely on the 1003X range alone.
     */
    public static final String SUB_ACCOUNT_NO_PERMISSION = "10031";
    public static final String SUB_ACCOUNT_NOT_EXIST = "10032";
    public static final String SUB_ACCOUNT_NO_POLICY = "10033";
    public static final String SUB_ACCOUNT_EXISTS = "10034";
    public static final String SUB_ACCOUNT_ACCESS_TOKEN_ERROR = "10035";
    public static final String SUB_ACCOUNT_DISABLED = "10036";

    // ==================== 6. 视频广场/SDK错误码 (20XXX) ====================
    public static final String CHANNEL_NOT_EXIST = "20001";
    /**
     * The _SDK suffix and the numeric suffixes such as _20007 only keep constant names unique
     * where a meaning already has a 2XXX or 5XXX name. The value, not the suffix, is what
     * getErrorMessage compares.
     */
    public static final String DEVICE_NOT_EXIST_SDK = "20002";
    /**
     * PARAM_ABNORMAL_SDK_VERSION_LOW (20003) and its _ALT twin (20004) are distinct codes that
     * carry the same message.
     */
    public static final String PARAM_ABNORMAL_SDK_VERSION_LOW = "20003";
    public static final String PARAM_ABNORMAL_SDK_VERSION_LOW_ALT = "20004";
    public static final String SECURITY_AUTH_FAILED = "20005";
    public static final String NETWORK_ERROR = "20006";
    public static final String DEVICE_OFFLINE_20007 = "20007";
    public static final String DEVICE_RESPONSE_TIMEOUT_20008 = "20008";
    public static final String SUB_ACCOUNT_CANNOT_ADD_DEVICE = "20009";
    public static final String DEVICE_VERIFY_CODE_ERROR_20010 = "20010";
    public static final String DEVICE_ADD_FAILED = "20012";
    public static final String DEVICE_ADDED_BY_OTHER_20013 = "20013";
    public static final String DEVICE_SERIAL_ERROR_20014 = "20014";
    public static final String DEVICE_FEATURE_NOT_SUPPORTED = "20015";
    public static final String DEVICE_FORMATTING = "20016";
    public static final String DEVICE_ADDED_BY_SELF_20017 = "20017";
    public static final String USER_DOES_NOT_OWN_DEVICE = "20018";
    public static final String DEVICE_NO_CLOUD_STORAGE = "20019";
    /**
     * These five codes together with 20029 cover each combination of online or offline with added
     * by self, added by another user, or not added. For example, an offline device owned by the
     * caller is 20029, not 20023. Because 20029 is declared after 20026, the six are not one
     * contiguous range.
     */
    public static final String DEVICE_ONLINE_ADDED_BY_SELF = "20020";
    public static final String DEVICE_ONLINE_NOT_ADDED_BY_USER = "20021";
    public static final String DEVICE_ONLINE_ADDED_BY_OTHER_USER = "20022";
    public static final String DEVICE_OFFLINE_NOT_ADDED_BY_USER = "20023";
    public static final String DEVICE_OFFLINE_ADDED_BY_OTHER_USER = "20024";
    public static final String SHARE_REQUEST_DUPLICATE = "20025";
    /**
     * VIDEO_SQUARE_VIDEO_NOT_EXIST (20026) and USER_DOES_NOT_OWN_SQUARE_VIDEO (20030) both concern
     * shared "video square" content, whereas CANNOT_COLLECT_OWN_SHARED_VIDEO (20033) rejects the
     * case where a user collects a video they shared themselves.
     */
    public static final String VIDEO_SQUARE_VIDEO_NOT_EXIST = "20026";
    public static final String DEVICE_OFFLINE_ADDED_BY_SELF = "20029";
    public static final String USER_DOES_NOT_OWN_SQUARE_VIDEO = "20030";
    public static final String TERMINAL_BINDING_VERIFY_FAILED = "20031";
    public static final String USER_CHANNEL_NOT_EXIST = "20032";
    public static final String CANNOT_COLLECT_OWN_SHARED_VIDEO = "20033";

    // ==================== 7. 好友/分享相关错误码 (201XX) ====================
    public static final String VIDEO_SHARED_TO_SELF = "20101";
    /**
     * The friend and share codes run from 20101 to 20112 without gaps. FRIEND_EXISTS and
     * FRIEND_NOT_EXIST are opposite states, so a caller adding or removing a friend should expect
     * one or the other.
     */
    public static final String NO_MATCHING_INVITATION_INFO = "20102";
    public static final String FRIEND_EXISTS = "20103";
    public static final String FRIEND_NOT_EXIST = "20104";
    public static final String FRIEND_STATUS_ERROR = "20105";
    public static final String GROUP_NOT_EXIST = "20106";
    public static final String CANNOT_ADD_SELF_AS_FRIEND = "20107";
    public static final String NOT_FRIEND_RELATION = "20108";
    public static final String SHARE_NOT_EXIST = "20109";
    public static final String FRIEND_GROUP_NOT_OWNED = "20110";
    public static final String FRIEND_NOT_PENDING_VERIFY = "20111";
    public static final String ADD_APP_USER_FRIEND_FAILED = "20112";

    // ==================== 8. 告警/留言操作错误码 (202XX) ====================
    public static final String ALARM_OPERATION_FAILED = "20201";
    /**
     * The 202XX block has only these two codes, alarm and message operation failures. Other values
     * in 202XX are not declared and return null.
     */
    public static final String MESSAGE_OPERATION_FAILED = "20202";

    // ==================== 9. 告警查询错误码 (203XX) ====================
    public static final String ALARM_BY_UUID_NOT_EXIST = "20301";
    /**
     * The 203XX lookups differ by key: 20301 and 20302 report a miss when searching by UUID, and
     * 20303 reports a miss when searching by FID.
     */
    public static final String PICTURE_BY_UUID_NOT_EXIST = "20302";
    public static final String PICTURE_BY_FID_NOT_EXIST = "20303";

    // ==================== 10. 认证/门锁错误码 (206XX) ====================
    public static final String OTHER_USER_AUTHENTICATING = "20605";
    /**
     * The door-lock timeout (20609) is separate from the generic timeouts 2009 and 20008. Its
     * message adds the likely causes, a lock communication fault or low battery, and asks for a
     * retry.
     */
    public static final String DEVICE_RESPONSE_TIMEOUT_DOOR_LOCK = "20609";

    // ==================== 11. 数据/服务器异常 ====================
    public static final String DATA_ERROR = "49999";
    /**
     * DATA_ERROR (49999) and SERVER_ERROR (50000) sit outside every other range declared here, so
     * a range test such as "starts with 600" does not pick them up.
     */
    public static final String SERVER_ERROR = "50000";

    // ==================== 12. 云台控制 (600XX) ====================
    public static final String PTZ_NOT_SUPPORTED = "60000";
    /**
     * The PTZ codes run from 60000 to 60006. Four of them report that rotation reached an end stop
     * in a single direction (up, down, left or right), so a caller can stop moving only in that
     * direction instead of treating the response as a general failure.
     */
    public static final String PTZ_NO_PERMISSION = "60001";
    public static final String PTZ_UPPER_LIMIT = "60002";
    public static final String PTZ_LOWER_LIMIT = "60003";
    public static final String PTZ_LEFT_LIMIT = "60004";
    public static final String PTZ_RIGHT_LIMIT = "60005";
    public static final String PTZ_OPERATION_FAILED = "60006";

    // ==================== 13. 预置点 (600XX) ====================
    public static final String PRESET_COUNT_EXCEEDED = "60007";
    /**
     * This block is headed as presets, but only 60007 to 60011 concern presets. The values 60012
     * to 60015 follow by number only and cover an unknown error, firmware state and reboot.
     */
    public static final String PRESET_CALLING = "60009";
    public static final String PRESET_ALREADY_CURRENT = "60010";
    public static final String PRESET_NOT_EXIST = "60011";
    /**
     * UNKNOWN_ERROR is the specific code 60012 and is not a fallback. A code missing from the
     * lookup yields null, not this constant's message.
     */
    public static final String UNKNOWN_ERROR = "60012";
    public static final String DEVICE_VERSION_LATEST = "60013";
    public static final String DEVICE_UPGRADING = "60014";
    public static final String DEVICE_REBOOTING = "60015";

    // ==================== 14. 视频加密 (600XX) ====================
    public static final String ENCRYPTION_NOT_ENABLED = "60016";
    /**
     * ENCRYPTION_NOT_ENABLED (60016) and ENCRYPTION_ENABLED (60019) are opposite states, returned
     * when disabling or enabling would change nothing. The codes 60017 and 60018 between them
     * report capture and upgrade failures and are grouped here only by number.
     */
    public static final String DEVICE_CAPTURE_FAILED = "60017";
    public static final String DEVICE_UPGRADE_FAILED = "60018";
    public static final String ENCRYPTION_ENABLED = "60019";

    // ==================== 15. 命令 ====================
    public static final String COMMAND_NOT_SUPPORTED = "60020";

    // ==================== 16. 订阅 (600XX) ====================
    public static final String SUBSCRIBE_FAILED = "60023";
    /**
     * The subscription codes (60023, 60024), passenger-flow code (60025) and device-state codes
     * that follow each occupy a small slot of the 600XX range. The values 60021 and 60022 are not
     * declared and return null.
     */
    public static final String UNSUBSCRIBE_FAILED = "60024";

    // ==================== 17. 客流统计 (600XX) ====================
    public static final String PASSENGER_FLOW_CONFIG_FAILED = "60025";

    // ==================== 18. 设备状态 (600XX) ====================
    public static final String DEVICE_PRIVACY_MASK = "60026";
    /**
     * Codes 60026 to 60029 report that the device is busy in another mode (privacy mask,
     * mirroring, key control or voice talk), so the requested operation was refused rather than
     * failed.
     */
    public static final String DEVICE_MIRROR_OPERATION = "60027";
    public static final String DEVICE_KEY_CONTROL = "60028";
    public static final String DEVICE_VOICE_TALK = "60029";

    // ==================== 19. 卡密 (600XX) ====================
    public static final String CARD_INPUT_ATTEMPTS_EXCEEDED = "60030";
    /**
     * The card-code group runs from 60030 to 60033. The lockout message for 60030 states a 24-hour
     * wait before another attempt is accepted.
     */
    public static final String CARD_NOT_EXIST = "60031";
    public static final String CARD_STATUS_INVALID = "60032";
    public static final String CARD_NOT_FOR_SALE = "60033";

    // ==================== 20. 云存储 (600XX) ====================
    public static final String CLOUD_STORAGE_PURCHASE_FAILED = "60035";

    // ==================== 21. 添加设备 (600XX) ====================
    public static final String DEVICE_NOT_IN_SAME_LAN = "60040";
    /**
     * The device-adding codes run contiguously from 60040 to 60057. The final two, 60056 and
     * 60057, report deletion failures, not adding failures, even though they share this block.
     */
    public static final String DEVICE_LINKED_OR_TIMEOUT = "60041";
    public static final String DEVICE_ADD_PASSWORD_ERROR = "60042";
    public static final String DEVICE_ADD_MAX_COUNT_EXCEEDED = "60043";
    public static final String DEVICE_ADD_NETWORK_UNREACHABLE = "60044";
    public static final String DEVICE_IP_CONFLICT_OTHER_CHANNEL = "60045";
    /**
     * DEVICE_IP_CONFLICT_OTHER_CHANNEL (60045) and DEVICE_IP_CONFLICT_SELF (60046) separate two
     * different kinds of conflict: the added device's IP clashes with another channel's IP, or it
     * clashes with the host device's own IP.
     */
    public static final String DEVICE_IP_CONFLICT_SELF = "60046";
    public static final String STREAM_TYPE_NOT_SUPPORTED = "60047";
    public static final String BANDWIDTH_EXCEEDED = "60048";
    public static final String IP_OR_PORT_INVALID = "60049";
    public static final String DEVICE_VERSION_UPGRADE_REQUIRED = "60050";
    public static final String DEVICE_ACCESS_NOT_SUPPORTED = "60051";
    public static final String CHANNEL_NUMBER_ERROR = "60052";
    public static final String RESOLUTION_NOT_SUPPORTED = "60053";
    public static final String DEVICE_ACCOUNT_LOCKED = "60054";
    public static final String STREAM_FETCH_ERROR = "60055";
    public static final String DEVICE_DELETE_FAILED = "60056";
    public static final String DEVICE_DELETE_NOT_LINKED = "60057";

    // ==================== 22. 直播 (600XX) ====================
    public static final String ADDRESS_NOT_BOUND = "60060";
    /**
     * The live-streaming codes run from 60060 to 60063. ACCOUNT_TRAFFIC_EXCEEDED covers both
     * exhausted traffic and traffic that was never purchased under one code.
     */
    public static final String ACCOUNT_TRAFFIC_EXCEEDED = "60061";
    public static final String LIVE_ALREADY_ENABLED = "60062";
    public static final String LIVE_NOT_IN_USE = "60063";

    // ==================== 23. 账户设备转移 (600XX) ====================
    public static final String DEVICE_TRANSFER_TO_SELF = "60070";
    /**
     * The transfer refusals 60071 and 60072 name the blocking condition: a link to another device,
     * or a channel shared with other users or to the video square. 60073 instead reports a failure
     * while moving cloud storage.
     */
    public static final String DEVICE_TRANSFER_LINKED = "60071";
    public static final String DEVICE_TRANSFER_CHANNEL_SHARED = "60072";
    public static final String CLOUD_STORAGE_TRANSFER_FAILED = "60073";

    // ==================== 24. 声源定位/隐私遮蔽 (600XX) ====================
    public static final String SOUND_LOCALIZATION_ACTIVE = "60080";
    /**
     * Codes 60080 to 60084 report that a conflicting motion or masking action is already running,
     * such as sound localisation, track cruise, or privacy mask being switched on or off.
     */
    public static final String TRACK_CRUISE_ACTIVE = "60081";
    public static final String SOUND_LOCALIZATION_RESPONDING = "60082";
    public static final String PRIVACY_MASK_ENABLING = "60083";
    public static final String PRIVACY_MASK_DISABLING = "60084";

    // ==================== 错误码与错误信息对照 ====================

    /**
     * 获取错误码对应的错误信息
     *
     * @param errorCode 错误码
     * @return 错误信息，如果错误码不存在则返回null
     */
    public static String getErrorMessage(String errorCode) {
        // Each branch puts the constant on the left of equals, so a null errorCode never throws
        // and simply falls through to the final null. Since no two constants share a value, at
        // most one branch can match, and the order of the checks does not change the result.
        if (SUCCESS.equals(errorCode)) { return "操作成功"; }
        // The branches follow the same grouping as the constants, one branch per declared code. A
        // new constant gets no message until a matching branch is added somewhere in this chain.
        if (USERNAME_INVALID.equals(errorCode)) { return "用户名不合法"; }
        if (USERNAME_TAKEN.equals(errorCode)) { return "用户名已被占用"; }
        if (PASSWORD_INVALID.equals(errorCode)) { return "密码不合法"; }
        if (PASSWORD_SAME_CHARACTER.equals(errorCode)) { return "密码为同一字符"; }
        if (PASSWORD_ATTEMPTS_EXCEEDED.equals(errorCode)) { return "密码错误次数过多"; }
        if (PHONE_ALREADY_REGISTERED.equals(errorCode)) { return "手机号码已经被注册"; }
        if (PHONE_NOT_REGISTERED.equals(errorCode)) { return "手机号未注册"; }
        if (PHONE_INVALID.equals(errorCode)) { return "手机号码不合法"; }
        if (USERNAME_PHONE_MISMATCH.equals(errorCode)) { return "用户名与手机不匹配"; }
        if (GET_VERIFY_CODE_FAILED.equals(errorCode)) { return "获取验证码失败"; }
        if (VERIFY_CODE_ERROR.equals(errorCode)) { return "验证码错误"; }
        if (VERIFY_CODE_EXPIRED.equals(errorCode)) { return "验证码失效"; }
        if (USER_NOT_EXIST.equals(errorCode)) { return "用户不存在"; }
        if (PASSWORD_OR_APPKEY_INCORRECT.equals(errorCode)) { return "密码不正确或者appKey不正确"; }
        if (USER_LOCKED.equals(errorCode)) { return "用户被锁住"; }
        if (VERIFY_PARAM_ABNORMAL.equals(errorCode)) { return "验证参数异常"; }
        if (EMAIL_ALREADY_REGISTERED.equals(errorCode)) { return "邮箱已经被注册"; }
        if (EMAIL_NOT_REGISTERED.equals(errorCode)) { return "邮箱未注册"; }
        if (EMAIL_INVALID.equals(errorCode)) { return "邮箱不合法"; }
        if (GET_VERIFY_CODE_TOO_FREQUENT.equals(errorCode)) { return "获取验证码过于频繁"; }
        if (PHONE_VERIFY_CODE_ATTEMPTS_EXCEEDED.equals(errorCode)) { return "手机验证码输入错误超过规定次数"; }

        // 2. 设备错误码 (2XXX)
        if (DEVICE_NOT_EXIST.equals(errorCode)) { return "设备不存在"; }
        // A miss walks the whole chain before returning null. Codes declared late, such as 60084,
        // are found only after all the earlier comparisons run.
        if (CAMERA_NOT_EXIST.equals(errorCode)) { return "摄像机不存在"; }
        if (DEVICE_OFFLINE.equals(errorCode)) { return "设备不在线"; }
        if (DEVICE_ABNORMAL.equals(errorCode)) { return "设备异常"; }
        if (DEVICE_SERIAL_ERROR.equals(errorCode)) { return "设备序列号不正确"; }
        if (DEVICE_RESPONSE_TIMEOUT.equals(errorCode)) { return "设备请求响应超时异常"; }
        if (DEVICE_NOT_SUPPORTED.equals(errorCode)) { return "设备不支持"; }

        // 3. 设备注册错误码 (5XXX)
        if (DEVICE_ALREADY_ADDED_BY_SELF.equals(errorCode)) { return "设备已被自己添加"; }
        if (DEVICE_ALREADY_ADDED_BY_OTHER.equals(errorCode)) { return "设备已被别人添加"; }
        if (DEVICE_VERIFY_CODE_ERROR.equals(errorCode)) { return "设备验证码错误"; }

        // 4. 邀请错误码 (7XXX)
        if (INVITATION_NOT_EXIST.equals(errorCode)) { return "邀请不存在"; }
        if (INVITATION_VERIFY_FAILED.equals(errorCode)) { return "邀请验证失败"; }
        if (INVITATION_USER_MISMATCH.equals(errorCode)) { return "邀请用户不匹配"; }
        if (INVITATION_CANNOT_CANCEL.equals(errorCode)) { return "无法取消邀请"; }
        if (INVITATION_CANNOT_DELETE.equals(errorCode)) { return "无法删除邀请"; }
        if (INVITATION_SELF.equals(errorCode)) { return "不能邀请自己"; }
        if (INVITATION_DUPLICATE.equals(errorCode)) { return "重复邀请"; }

        // 5. 通用错误码 (10XXX)
        if (PARAM_ERROR.equals(errorCode)) { return "参数错误"; }
        if (ACCESS_TOKEN_INVALID.equals(errorCode)) { return "accessToken异常或过期"; }
        // This branch returns the same text as USER_NOT_EXIST above, so the two codes cannot be
        // told apart by their result.
        if (USER_ACCOUNT_NOT_EXIST.equals(errorCode)) { return "用户不存在"; }
        if (APP_KEY_INVALID.equals(errorCode)) { return "appKey异常"; }
        if (IP_RESTRICTED.equals(errorCode)) { return "ip受限"; }
        if (CALL_LIMIT_REACHED.equals(errorCode)) { return "调用次数达到上限"; }
        if (SIGN_ERROR.equals(errorCode)) { return "签名错误"; }
        if (SIGN_PARAM_ERROR.equals(errorCode)) { return "签名参数错误"; }
        if (SIGN_TIMEOUT.equals(errorCode)) { return "签名超时"; }
        if (SERVICE_NOT_ACTIVATED.equals(errorCode)) { return "未开通萤石云服务"; }
        if (THIRD_PARTY_ACCOUNT_BOUND.equals(errorCode)) { return "第三方账户与萤石账号已经绑定"; }
        if (APP_NO_PERMISSION.equals(errorCode)) { return "应用没有权限调用此接口"; }
        if (THIRD_PARTY_USER_NOT_BOUND.equals(errorCode)) { return "APPKEY下对应的第三方userId和phone未绑定"; }
        if (APP_KEY_NOT_EXIST.equals(errorCode)) { return "appKey不存在"; }
        if (ACCESS_TOKEN_APP_KEY_MISMATCH.equals(errorCode)) { return "AccessToken与Appkey不匹配"; }
        if (PASSWORD_ERROR.equals(errorCode)) { return "密码错误"; }
        if (REQUEST_METHOD_EMPTY.equals(errorCode)) { return "请求方法为空"; }
        if (APP_KEY_BUNDLE_ID_MISMATCH.equals(errorCode)) { return "appKey和bundleId不匹配"; }
        if (DEVICE_COUNT_EXCEEDED_PERSONAL.equals(errorCode)) { return "设备数量超出个人版限制，当前设备无法操作，请充值企业版"; }
        if (APP_KEY_COUNT_EXCEEDED.equals(errorCode)) { return "appKey数量超出安全限制，无法调用"; }
        if (CAPTURE_CALL_LIMIT_EXCEEDED.equals(errorCode)) { return "抓图接口调用次数超限"; }
        if (CALL_RATE_EXCEEDED.equals(errorCode)) { return "调用频率超过限制"; }
        if (APP_KEY_SECRET_MISMATCH.equals(errorCode)) { return "appKey和appSecret不匹配"; }
        if (SUB_ACCOUNT_NO_PERMISSION.equals(errorCode)) { return "子账户或萤石用户没有权限"; }
        if (SUB_ACCOUNT_NOT_EXIST.equals(errorCode)) { return "子账户不存在"; }
        if (SUB_ACCOUNT_NO_POLICY.equals(errorCode)) { return "子账户未设置授权策略"; }
        if (SUB_ACCOUNT_EXISTS.equals(errorCode)) { return "子账户已存在"; }
        if (SUB_ACCOUNT_ACCESS_TOKEN_ERROR.equals(errorCode)) { return "获取子账户AccessToken异常"; }
        if (SUB_ACCOUNT_DISABLED.equals(errorCode)) { return "子账户被禁用"; }

        // 6. 视频广场/SDK错误码 (20XXX)
        if (CHANNEL_NOT_EXIST.equals(errorCode)) { return "通道不存在"; }
        // This branch repeats the 2000 message for 20002. Likewise, 20007 and 20008 repeat the
        // meaning of 2003 and 2009, but 20008 uses the shorter text "设备响应超时".
        if (DEVICE_NOT_EXIST_SDK.equals(errorCode)) { return "设备不存在"; }
        if (PARAM_ABNORMAL_SDK_VERSION_LOW.equals(errorCode)) { return "参数异常，SDK版本过低"; }
        // Two consecutive codes return the same message here, so mapping a message back to a code
        // is ambiguous for 20003 and 20004.
        if (PARAM_ABNORMAL_SDK_VERSION_LOW_ALT.equals(errorCode)) { return "参数异常，SDK版本过低"; }
        if (SECURITY_AUTH_FAILED.equals(errorCode)) { return "安全认证失败，需进行SDK安全认证"; }
        if (NETWORK_ERROR.equals(errorCode)) { return "网络异常"; }
        if (DEVICE_OFFLINE_20007.equals(errorCode)) { return "设备不在线"; }
        if (DEVICE_RESPONSE_TIMEOUT_20008.equals(errorCode)) { return "设备响应超时"; }
        if (SUB_ACCOUNT_CANNOT_ADD_DEVICE.equals(errorCode)) { return "子账号不能添加设备"; }
        if (DEVICE_VERIFY_CODE_ERROR_20010.equals(errorCode)) { return "设备验证码错误"; }
        if (DEVICE_ADD_FAILED.equals(errorCode)) { return "设备添加失败"; }
        if (DEVICE_ADDED_BY_OTHER_20013.equals(errorCode)) { return "设备已被别人添加"; }
        if (DEVICE_SERIAL_ERROR_20014.equals(errorCode)) { return "设备序列号不正确"; }
        if (DEVICE_FEATURE_NOT_SUPPORTED.equals(errorCode)) { return "设备不支持该功能"; }
        if (DEVICE_FORMATTING.equals(errorCode)) { return "当前设备正在格式化"; }
        if (DEVICE_ADDED_BY_SELF_20017.equals(errorCode)) { return "设备已被自己添加"; }
        if (USER_DOES_NOT_OWN_DEVICE.equals(errorCode)) { return "该用户不拥有该设备"; }
        if (DEVICE_NO_CLOUD_STORAGE.equals(errorCode)) { return "设备不支持云存储服务"; }
        if (DEVICE_ONLINE_ADDED_BY_SELF.equals(errorCode)) { return "设备在线，被自己添加"; }
        if (DEVICE_ONLINE_NOT_ADDED_BY_USER.equals(errorCode)) { return "设备在线，但是未被用户添加"; }
        if (DEVICE_ONLINE_ADDED_BY_OTHER_USER.equals(errorCode)) { return "设备在线，但是已经被别的用户添加"; }
        if (DEVICE_OFFLINE_NOT_ADDED_BY_USER.equals(errorCode)) { return "设备不在线，未被用户添加"; }
        if (DEVICE_OFFLINE_ADDED_BY_OTHER_USER.equals(errorCode)) { return "设备不在线，但是已经被别的用户添加"; }
        if (SHARE_REQUEST_DUPLICATE.equals(errorCode)) { return "重复申请分享"; }
        if (VIDEO_SQUARE_VIDEO_NOT_EXIST.equals(errorCode)) { return "视频广场不存在该视频"; }
        if (DEVICE_OFFLINE_ADDED_BY_SELF.equals(errorCode)) { return "设备不在线，但是已经被自己添加"; }
        if (USER_DOES_NOT_OWN_SQUARE_VIDEO.equals(errorCode)) { return "该用户不拥有该视频广场视频"; }
        if (TERMINAL_BINDING_VERIFY_FAILED.equals(errorCode)) { return "开启终端绑定，硬件特征码验证失败"; }
        if (USER_CHANNEL_NOT_EXIST.equals(errorCode)) { return "该用户下通道不存在"; }
        if (CANNOT_COLLECT_OWN_SHARED_VIDEO.equals(errorCode)) { return "无法收藏自己分享的视频"; }

        // 7. 好友/分享相关错误码 (201XX)
        if (VIDEO_SHARED_TO_SELF.equals(errorCode)) { return "视频分享给本人"; }
        if (NO_MATCHING_INVITATION_INFO.equals(errorCode)) { return "无相应邀请信息"; }
        if (FRIEND_EXISTS.equals(errorCode)) { return "好友已存在"; }
        if (FRIEND_NOT_EXIST.equals(errorCode)) { return "好友不存在"; }
        if (FRIEND_STATUS_ERROR.equals(errorCode)) { return "好友状态错误"; }
        if (GROUP_NOT_EXIST.equals(errorCode)) { return "对应群组不存在"; }
        if (CANNOT_ADD_SELF_AS_FRIEND.equals(errorCode)) { return "不能添加自己为好友"; }
        if (NOT_FRIEND_RELATION.equals(errorCode)) { return "当前用户和所添加用户不是好友关系"; }
        if (SHARE_NOT_EXIST.equals(errorCode)) { return "对应分享不存在"; }
        if (FRIEND_GROUP_NOT_OWNED.equals(errorCode)) { return "好友群组不属于当前用户"; }
        if (FRIEND_NOT_PENDING_VERIFY.equals(errorCode)) { return "好友不是等待验证状态"; }
        if (ADD_APP_USER_FRIEND_FAILED.equals(errorCode)) { return "添加应用下的用户为好友失败"; }

        // 8. 告警/留言操作错误码 (202XX)
        if (ALARM_OPERATION_FAILED.equals(errorCode)) { return "操作告警信息失败"; }
        if (MESSAGE_OPERATION_FAILED.equals(errorCode)) { return "操作留言信息失败"; }

        // 9. 告警查询错误码 (203XX)
        if (ALARM_BY_UUID_NOT_EXIST.equals(errorCode)) { return "根据UUID查询告警消息不存在"; }
        if (PICTURE_BY_UUID_NOT_EXIST.equals(errorCode)) { return "根据UUID查询图片不存在"; }
        if (PICTURE_BY_FID_NOT_EXIST.equals(errorCode)) { return "根据FID查询图片不存在"; }

        // 10. 认证/门锁错误码 (206XX)
        if (OTHER_USER_AUTHENTICATING.equals(errorCode)) { return "其他用户正在认证中"; }
        // This text is longer than the other timeout messages because it includes the likely
        // causes and a retry prompt, and it is returned unchanged to the caller.
        if (DEVICE_RESPONSE_TIMEOUT_DOOR_LOCK.equals(errorCode)) { return "设备响应超时,门锁通信故障或者电量不足,请重试."; }

        // 11. 数据/服务器异常
        if (DATA_ERROR.equals(errorCode)) { return "数据异常"; }
        if (SERVER_ERROR.equals(errorCode)) { return "服务器异常"; }

        // 12. 云台控制 (600XX)
        if (PTZ_NOT_SUPPORTED.equals(errorCode)) { return "设备不支持云台控制"; }
        if (PTZ_NO_PERMISSION.equals(errorCode)) { return "用户无云台控制权限"; }
        if (PTZ_UPPER_LIMIT.equals(errorCode)) { return "设备云台旋转达到上限位"; }
        if (PTZ_LOWER_LIMIT.equals(errorCode)) { return "设备云台旋转达到下限位"; }
        if (PTZ_LEFT_LIMIT.equals(errorCode)) { return "设备云台旋转达到左限位"; }
        if (PTZ_RIGHT_LIMIT.equals(errorCode)) { return "设备云台旋转达到右限位"; }
        if (PTZ_OPERATION_FAILED.equals(errorCode)) { return "云台当前操作失败"; }

        // 13. 预置点 (600XX)
        if (PRESET_COUNT_EXCEEDED.equals(errorCode)) { return "预置点个数超过最大值"; }
        if (PRESET_CALLING.equals(errorCode)) { return "正在调用预置点"; }
        if (PRESET_ALREADY_CURRENT.equals(errorCode)) { return "该预置点已经是当前位置"; }
        if (PRESET_NOT_EXIST.equals(errorCode)) { return "预置点不存在"; }
        // Returned only for the exact string "60012". Unknown codes still reach the final return
        // and yield null.
        if (UNKNOWN_ERROR.equals(errorCode)) { return "未知错误"; }
        if (DEVICE_VERSION_LATEST.equals(errorCode)) { return "设备版本已是最新"; }
        if (DEVICE_UPGRADING.equals(errorCode)) { return "设备正在升级"; }
        if (DEVICE_REBOOTING.equals(errorCode)) { return "设备正在重启"; }

        // 14. 视频加密 (600XX)
        if (ENCRYPTION_NOT_ENABLED.equals(errorCode)) { return "加密未开启，无须关闭"; }
        if (DEVICE_CAPTURE_FAILED.equals(errorCode)) { return "设备抓图失败"; }
        if (DEVICE_UPGRADE_FAILED.equals(errorCode)) { return "设备升级失败"; }
        if (ENCRYPTION_ENABLED.equals(errorCode)) { return "加密已开启"; }

        // 15. 命令
        if (COMMAND_NOT_SUPPORTED.equals(errorCode)) { return "不支持该命令"; }

        // 16. 订阅 (600XX)
        if (SUBSCRIBE_FAILED.equals(errorCode)) { return "订阅操作失败"; }
        if (UNSUBSCRIBE_FAILED.equals(errorCode)) { return "取消订阅操作失败"; }

        // 17. 客流统计 (600XX)
        if (PASSENGER_FLOW_CONFIG_FAILED.equals(errorCode)) { return "客流统计配置失败"; }

        // 18. 设备状态 (600XX)
        if (DEVICE_PRIVACY_MASK.equals(errorCode)) { return "设备处于隐私遮蔽状态"; }
        if (DEVICE_MIRROR_OPERATION.equals(errorCode)) { return "设备正在镜像操作"; }
        if (DEVICE_KEY_CONTROL.equals(errorCode)) { return "设备正在键控动作"; }
        if (DEVICE_VOICE_TALK.equals(errorCode)) { return "设备处于语音对讲状态"; }

        // 19. 卡密 (600XX)
        if (CARD_INPUT_ATTEMPTS_EXCEEDED.equals(errorCode)) { return "卡密输入错误次数过多，24小时后再输入"; }
        if (CARD_NOT_EXIST.equals(errorCode)) { return "卡密信息不存在"; }
        if (CARD_STATUS_INVALID.equals(errorCode)) { return "卡密状态不对或已过期"; }
        if (CARD_NOT_FOR_SALE.equals(errorCode)) { return "卡密非卖品，只能开通对应的绑定设备"; }

        // 20. 云存储 (600XX)
        if (CLOUD_STORAGE_PURCHASE_FAILED.equals(errorCode)) { return "购买云存储服务失败"; }

        // 21. 添加设备 (600XX)
        if (DEVICE_NOT_IN_SAME_LAN.equals(errorCode)) { return "添加的设备不在同一局域网"; }
        if (DEVICE_LINKED_OR_TIMEOUT.equals(errorCode)) { return "添加的设备被其他设备关联或响应超时"; }
        if (DEVICE_ADD_PASSWORD_ERROR.equals(errorCode)) { return "添加的设备密码错误"; }
        if (DEVICE_ADD_MAX_COUNT_EXCEEDED.equals(errorCode)) { return "添加的设备超出最大数量"; }
        if (DEVICE_ADD_NETWORK_UNREACHABLE.equals(errorCode)) { return "添加的设备网络不可达超时"; }
        if (DEVICE_IP_CONFLICT_OTHER_CHANNEL.equals(errorCode)) { return "添加的设备的IP和其他通道的IP冲突"; }
        if (DEVICE_IP_CONFLICT_SELF.equals(errorCode)) { return "添加的设备的IP和本设备的IP冲突"; }
        if (STREAM_TYPE_NOT_SUPPORTED.equals(errorCode)) { return "码流类型不支持"; }
        if (BANDWIDTH_EXCEEDED.equals(errorCode)) { return "带宽超出系统接入带宽"; }
        if (IP_OR_PORT_INVALID.equals(errorCode)) { return "IP或者端口不合法"; }
        if (DEVICE_VERSION_UPGRADE_REQUIRED.equals(errorCode)) { return "添加的设备版本不支持需要升级才能接入"; }
        if (DEVICE_ACCESS_NOT_SUPPORTED.equals(errorCode)) { return "添加的设备不支持接入"; }
        if (CHANNEL_NUMBER_ERROR.equals(errorCode)) { return "添加的设备通道号出错"; }
        if (RESOLUTION_NOT_SUPPORTED.equals(errorCode)) { return "添加的设备分辨率不支持"; }
        if (DEVICE_ACCOUNT_LOCKED.equals(errorCode)) { return "添加的设备账号被锁定"; }
        if (STREAM_FETCH_ERROR.equals(errorCode)) { return "添加的设备取码流出错"; }
        if (DEVICE_DELETE_FAILED.equals(errorCode)) { return "删除设备失败"; }
        if (DEVICE_DELETE_NOT_LINKED.equals(errorCode)) { return "删除的设备未关联"; }

        // 22. 直播 (600XX)
        if (ADDRESS_NOT_BOUND.equals(errorCode)) { return "地址未绑定"; }
        // The message covers both traffic over the limit and traffic never purchased, matching the
        // single code 60061.
        if (ACCOUNT_TRAFFIC_EXCEEDED.equals(errorCode)) { return "账户流量已超出或未购买，限制开通"; }
        if (LIVE_ALREADY_ENABLED.equals(errorCode)) { return "该通道直播已开通"; }
        if (LIVE_NOT_IN_USE.equals(errorCode)) { return "直播未使用或直播已关闭"; }

        // 23. 账户设备转移 (600XX)
        if (DEVICE_TRANSFER_TO_SELF.equals(errorCode)) { return "设备不能转移给自己"; }
        if (DEVICE_TRANSFER_LINKED.equals(errorCode)) { return "设备不能转移，设备与其他设备存在关联关系"; }
        if (DEVICE_TRANSFER_CHANNEL_SHARED.equals(errorCode)) { return "设备不能转移，通道被分享给其他用户或者分享到视频广场"; }
        if (CLOUD_STORAGE_TRANSFER_FAILED.equals(errorCode)) { return "云存储转移失败"; }

        // 24. 声源定位/隐私遮蔽 (600XX)
        if (SOUND_LOCALIZATION_ACTIVE.equals(errorCode)) { return "当前正在声源定位"; }
        if (TRACK_CRUISE_ACTIVE.equals(errorCode)) { return "当前正在轨迹巡航"; }
        if (SOUND_LOCALIZATION_RESPONDING.equals(errorCode)) { return "设备正在响应本次声源定位"; }
        if (PRIVACY_MASK_ENABLING.equals(errorCode)) { return "当前正在开启隐私遮蔽"; }
        if (PRIVACY_MASK_DISABLING.equals(errorCode)) { return "当前正在关闭隐私遮蔽"; }

        // This is reached for null, the empty string, padded or zero-prefixed forms, and any
        // undeclared value such as 60021, so callers must handle a null result before displaying
        // it.
        return null;
    }
}
