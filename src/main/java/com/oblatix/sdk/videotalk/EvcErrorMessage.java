/*
 * Maps numeric error codes to named constants with English descriptions. Each constant stores the
 * same number in both code and origin, so getMessage and getMessageByOrigin give the same answer:
 * a linear scan over values() that returns the first match in declaration order, or UNKNOWN when
 * none matches. Some causes have more than one code, such as the two network-disconnected entries.
 */
package com.oblatix.sdk.videotalk;

/**
 * 错误信息列表
 * 
 */
public enum EvcErrorMessage {

	/**
	 * 初始化call对象失败
	 */
	FAILED_TO_INIT_VIDEO_CALL_OBJECT(1, "FAILED_TO_INIT_VIDEO_CALL_OBJECT"),

	/**
	 * 视频通话对象参数不正确
	 */
	INVALID_VIDEO_CALL_PARAM(2, "INVALID_VIDEO_CALL_PARAM"),

	/**
	 * 从平台获取信息失败 可能是网络问题
	 */
	FAILED_TO_GET_INFO_FROM_PLATFORM(3, "FAILED_TO_GET_INFO_FROM_PLATFORM"),

	/**
	 * 没有打开摄像头权限导致的失败
	 */
	LACK_OF_CAMERA_PERMISSION(20153, "may lack of camera permission"),

	/**
	 * 没有打开录音权限导致的失败
	 */
	LACK_OF_RECORD_AUDIO_PERMISSION(10152, "may lack of record audio permission"),

	/**
	 * 该通话已经被接听
	 */
	CALL_BASE_FAILED_HAS_BEEN_ANSWERED(50017, "The call has been answered"),

	/**
	 * 当前正在通话中
	 */
	CALL_BASE_FAILED_THE_CALL_IS_BUSY_NOW(50103, "The call is busy now"),

	/**
	 * 当前正在通话中
	 */
	CALL_BASE_FAILED_THE_CALL_IS_BUSY_NOW2(50106, "The call is busy now"),

	/**
	 * 获取房间信息失败
	 */
	MULTI_CALL_FAILED_TO_GET_ROOM_INFO(0x493E1, "Failed to get room information"),

	/**
	 * 设备加密
	 */
	MULTI_CALL_FAILED_DEVICE_ENCRYPT(0x493E2, "Device encrypted."),

	/**
	 * 网络断开
	 */
	MULTI_CALL_FAILED_NETWORK_ERROR(50007, "Network disconnected."),

	/**
	 * 网络断开
	 */
	MULTI_CALL_FAILED_NETWORK_ERROR2(50005, "Network disconnected."),

	/**
	 * 权限验证失败
	 */
	MULTI_CALL_FAILED_PERMISSION_VERIFICATION_FAILED(50018, "Permission verification failed."),

	/**
	 * 房间不存在
	 */
	MULTI_CALL_FAILED_ROOM_NOT_EXIST(50035, "The room doesn't exist."),

	/**
	 * 设备不在账号下
	 */
	MULTI_CALL_FAILED_DEVICE_NOT_IN_ACCOUNT(0x1D4D2, "The device is not in your account."),

	/**
	 * 未知错误
	 */
	UNKNOWN(-1, "Unknown error."),

	/**
	 * The semicolon ends the constant list before the constructors and fields.
	 */
	;

	/**
	 * The shorter constructors leave desc and solution null.
	 */
	EvcErrorMessage(int origin) {
		this(origin, null);
	}

	EvcErrorMessage(int origin, String desc) {
		this(origin, desc, null);
	}

	EvcErrorMessage(int origin, String desc, String solution) {
		this.origin = origin;
		// code starts equal to origin; both fields are public and not final, so the two lookups
		// agree only while neither is reassigned.
		this.code = origin;
		this.desc = desc;
		this.solution = solution;
	}

	public int code;
	public int origin;
	public String desc;
	public String solution;

	/**
	 * 通过错误码来获取错误信息 如果没有就会返回unknown
	 */
	public static EvcErrorMessage getMessage(int errorCode) {
		// For example, getMessage(50103) returns CALL_BASE_FAILED_THE_CALL_IS_BUSY_NOW, while
		// getMessage(12345) matches nothing and falls through to UNKNOWN.
		for (EvcErrorMessage em : EvcErrorMessage.values()) {
			if (em.code == errorCode) {
				return em;
			}
		}
		return UNKNOWN;
	}

	/**
	 * 通过原错误码来获取错误信息 如果没有就会返回unknown
	 */
	public static EvcErrorMessage getMessageByOrigin(int origin) {
		// Same scan as getMessage but on origin; getMessageByOrigin(-1) matches UNKNOWN itself.
		for (EvcErrorMessage em : EvcErrorMessage.values()) {
			if (em.origin == origin) {
				return em;
			}
		}
		return UNKNOWN;
	}

}
