/*
 * Turns numeric server error codes into Chinese user-facing messages. getMessage runs a flat chain
 * of equality tests, each returning its text at once, and ends by returning null for any code no
 * branch matches; a few codes also return null explicitly, so callers fall back for them too.
 * getMessageOrDefault puts a caller-supplied fallback over that lookup, and
 * ErrorInfoUtils.getErrorMessage calls getMessage first, trying the Ez tables only for codes above
 * 100000. The class holds no mutable state, so its methods need no call order.
 */
package com.valrerix.smarthome.baselibrary.exception;

import android.text.TextUtils;

/**
 * Each errorCode constant holds exactly the number in its name, with Minus standing for the sign.
 * getMessage tests literal numbers rather than these constants, so changing a constant's value
 * would not change which message it maps to.
 */
public class ValreRixErrorCode {
    public static final int errorCode10036 = 10036;
    public static final int errorCode10011 = 10011;
    public static final int errorCode10033 = 10033;
    public static final int errorCode10001 = 10001;
    public static final int errorCode10014 = 10014;
    public static final int errorCode10008 = 10008;
    public static final int errorCode10019 = 10019;
    public static final int errorCode10041 = 10041;
    public static final int errorCode10017 = 10017;
    public static final int errorCode10039 = 10039;
    public static final int errorCode10012 = 10012;
    public static final int errorCode10030 = 10030;
    public static final int errorCode10009 = 10009;
    public static final int errorCode10025 = 10025;
    public static final int errorCode10004 = 10004;
    public static final int errorCode40004 = 40004;
    /**
     * Same value as ErrorInfoUtils.commandNotLearned; getMessage maps it to the
     * appliance-command-not-learned text.
     */
    public static final int errorCode20405 = 20405;
    /**
     * The only negative code; getMessage maps it to a connecting-to-server retry message, and
     * being below 100000 it is never passed to the Ez tables by ErrorInfoUtils.
     */
    public static final int errorCodeMinus10001 = -10001;
    public static final int errorCode50003 = 50003;
    public static final int errorCode10002 = 10002;
    public static final int errorCode20006 = 20006;
    public static final int errorCode10038 = 10038;
    public static final int errorCode20102 = 20102;
    public static final int errorCode10018 = 10018;
    public static final int errorCode10016 = 10016;
    public static final int errorCode20105 = 20105;
    public static final int errorCode10026 = 10026;
    public static final int errorCode20054 = 20054;
    public static final int errorCode20009 = 20009;
    public static final int errorCode10022 = 10022;
    public static final int errorCode10031 = 10031;
    public static final int errorCode20010 = 20010;
    public static final int errorCode20005 = 20005;
    public static final int errorCode20056 = 20056;
    public static final int errorCode20018 = 20018;
    public static final int errorCode20012 = 20012;
    public static final int errorCode10015 = 10015;
    public static final int errorCode10021 = 10021;
    public static final int errorCode10044 = 10044;
    public static final int errorCode10023 = 10023;
    public static final int errorCode40006 = 40006;
    public static final int errorCode10003 = 10003;
    public static final int errorCode10013 = 10013;
    public static final int errorCode20055 = 20055;
    public static final int errorCode70001 = 70001;
    public static final int errorCode10034 = 10034;
    public static final int errorCode20402 = 20402;
    public static final int errorCode20504 = 20504;
    /**
     * getMessage has no branch for 20203, so this code yields null and getMessageOrDefault returns
     * its fallback.
     */
    public static final int errorCode20203 = 20203;
    public static final int errorCode10029 = 10029;
    public static final int errorCode20002 = 20002;
    public static final int errorCode20059 = 20059;
    public static final int errorCode20300 = 20300;
    public static final int errorCode20011 = 20011;
    public static final int errorCode10028 = 10028;
    public static final int errorCode20001 = 20001;
    public static final int errorCode20058 = 20058;
    public static final int errorCode10010 = 10010;
    public static final int errorCode20013 = 20013;
    public static final int errorCode20024 = 20024;
    public static final int errorCode20022 = 20022;
    public static final int errorCode20037 = 20037;
    public static final int errorCode20406 = 20406;
    public static final int errorCode10035 = 10035;
    public static final int errorCode20403 = 20403;
    public static final int errorCode20015 = 20015;
    public static final int errorCode60001 = 60001;
    public static final int errorCode70005 = 70005;
    public static final int errorCode20021 = 20021;
    public static final int errorCode20007 = 20007;
    public static final int errorCode20100 = 20100;
    public static final int errorCode20501 = 20501;
    public static final int errorCode10027 = 10027;
    public static final int errorCode20505 = 20505;
    public static final int errorCode10005 = 10005;
    public static final int errorCode10006 = 10006;
    public static final int errorCode10007 = 10007;
    public static final int errorCode10020 = 10020;
    public static final int errorCode10024 = 10024;
    public static final int errorCode10032 = 10032;
    public static final int errorCode20003 = 20003;
    public static final int errorCode20004 = 20004;
    public static final int errorCode20008 = 20008;
    public static final int errorCode20014 = 20014;
    public static final int errorCode20016 = 20016;
    public static final int errorCode20017 = 20017;
    public static final int errorCode20019 = 20019;
    public static final int errorCode20020 = 20020;
    public static final int errorCode20023 = 20023;
    public static final int errorCode20036 = 20036;
    public static final int errorCode20050 = 20050;
    public static final int errorCode20051 = 20051;
    public static final int errorCode20052 = 20052;
    public static final int errorCode20053 = 20053;
    public static final int errorCode20060 = 20060;
    public static final int errorCode20061 = 20061;
    public static final int errorCode20101 = 20101;
    public static final int errorCode20103 = 20103;
    public static final int errorCode20104 = 20104;
    public static final int errorCode20106 = 20106;
    public static final int errorCode20200 = 20200;
    public static final int errorCode20201 = 20201;
    public static final int errorCode20400 = 20400;
    public static final int errorCode20401 = 20401;
    public static final int errorCode20404 = 20404;
    public static final int errorCode20407 = 20407;
    public static final int errorCode40007 = 40007;
    public static final int errorCode50004 = 50004;


    /**
     * Returns defaultMsg when getMessage gives null or an empty string, otherwise the mapped text.
     * For example, 10019 yields the wrong-password message, while 10035 and an unmapped code such
     * as 99999 both yield defaultMsg; a null defaultMsg is returned as is.
     */
    public static String getMessageOrDefault(int errorCode,String defaultMsg){
        String msg = getMessage(errorCode);
        // TextUtils.isEmpty treats null and zero-length strings alike, so the explicit-null
        // branches below and unknown codes take the same fallback path.
        return TextUtils.isEmpty(msg) ? defaultMsg:msg;
    }

    /**
     * 返回 null 表示没有对应该错误码
     * @param errorCode 错误码
     * @return 对应的错误
     */
    public static String getMessage(int errorCode) {
        // Never assigned again, so the final return gives null for every code no branch matches,
        // including any code above 70005.
        String msg = null;
        if (errorCode == -10001) {
            return "正在连接服务器，请稍后重试";
        }
        // The generic retry text embeds the code in parentheses, which keeps otherwise identical
        // messages distinguishable; 10001 to 10013 except 10004 use this form, as do 10020, 10026,
        // 10028 and 10032.
        if (errorCode == 10001) {
            return "访问出错，请重试(10001)";
        }
        if (errorCode == 10002) {
            return "访问出错，请重试(10002)";
        }
        if (errorCode == 10003) {
            return "访问出错，请重试(10003)";
        }
        if (errorCode == 10004) {
            return "没有权限，请联系业主或管理员";
        }
        if (errorCode == 10005) {
            return "访问出错，请重试(10005)";
        }
        if (errorCode == 10006) {
            return "访问出错，请重试(10006)";
        }
        if (errorCode == 10007) {
            return "访问出错，请重试(10007)";
        }
        if (errorCode == 10008) {
            return "访问出错，请重试(10008)";
        }
        if (errorCode == 10009) {
            return "访问出错，请重试(10009)";
        }
        if (errorCode == 10010) {
            return "访问出错，请重试(10010)";
        }
        if (errorCode == 10011) {
            return "访问出错，请重试(10011)";
        }
        if (errorCode == 10012) {
            return "访问出错，请重试(10012)";
        }
        if (errorCode == 10013) {
            return "访问出错，请重试(10013)";
        }
        // From here the 10xxx codes mostly carry specific account, login and verification-code
        // wording instead of the generic retry text.
        if (errorCode == 10014) {
            return "手机号错误";
        }
        if (errorCode == 10015) {
            return "密码长度太短";
        }
        if (errorCode == 10016) {
            return "发送验证码失败，请重试";
        }
        if (errorCode == 10017) {
            return "短信验证码错误";
        }
        if (errorCode == 10018) {
            return "已注册，请直接登录";
        }
        if (errorCode == 10019) {
            return "密码错误";
        }
        if (errorCode == 10020) {
            return "访问出错，请重试(10020)";
        }
        if (errorCode == 10021) {
            return "请先注册";
        }
        if (errorCode == 10022) {
            return "注册失败";
        }
        if (errorCode == 10023) {
            return "登录信息过期或无效，请重新登录";
        }
        if (errorCode == 10024) {
            return "不支持的头像类型";
        }
        if (errorCode == 10025) {
            return "不支持的客户端类型";
        }
        if (errorCode == 10026) {
            return "访问出错，请重试(10026)";
        }
        if (errorCode == 10027) {
            return "发送验证码失败";
        }
        if (errorCode == 10028) {
            return "访问出错，请重试(10028)";
        }
        if (errorCode == 10029) {
            return "该账号已在其他地方登录";
        }
        if (errorCode == 10030) {
            return "邮箱格式错误";
        }
        if (errorCode == 10031) {
            return "性别错误";
        }
        if (errorCode == 10032) {
            return "访问出错，请重试(10032)";
        }
        if (errorCode == 10033) {
            return "出生日期无效";
        }
        if (errorCode == 10034) {
            return "设备已经注册";
        }
        // An explicit null makes 10035 behave exactly like an unmapped code: getMessageOrDefault
        // and ErrorInfoUtils both substitute their default.
        if (errorCode == 10035) {
            return null;
        }
        if (errorCode == 10036) {
            return "密码不符合格式";
        }
        if (errorCode == 10038) {
            return "请输入验证码";
        }
        if (errorCode == 10039) {
            return "验证码已过期";
        }
        if (errorCode == 10041) {
            return "微信已被绑定";
        }
        if (errorCode == 10044) {
            return "操作不成功，请修改后再试!";
        }
        // The 20xxx codes concern hosts, homes, rooms, devices, sharing links, scenes, bindings,
        // infrared appliances and groups.
        if (errorCode == 20001) {
            return "序列号错误";
        }
        if (errorCode == 20002) {
            // Like the generic retry texts, these two host errors append their code in
            // parentheses.
            return "该智能主机扩展地址错误(20002)";
        }
        if (errorCode == 20003) {
            return "该智能主机型号错误(20003)";
        }
        if (errorCode == 20004) {
            return "该智能主机已在当前家庭中";
        }
        if (errorCode == 20005) {
            return "没智能主机，操作失败";
        }
        if (errorCode == 20006) {
            return "智能主机离线";
        }
        if (errorCode == 20007) {
            return "家庭不存在";
        }
        if (errorCode == 20008) {
            return "房间不存在";
        }
        if (errorCode == 20009) {
            return "设备不存在";
        }
        if (errorCode == 20010) {
            return "设备类型错误";
        }
        if (errorCode == 20011) {
            return "智能主机已使用";
        }
        if (errorCode == 20012) {
            return "设备已在其他家庭";
        }
        // 20012 and 20013 map to the same text, so the message alone cannot tell them apart;
        // compare the code instead.
        if (errorCode == 20013) {
            return "设备已在其他家庭";
        }
        if (errorCode == 20014) {
            return "您不是家庭的主账号，操作失败";
        }
        if (errorCode == 20015) {
            return "不能删除当前家庭";
        }
        if (errorCode == 20016) {
            return "房间已经存在";
        }
        if (errorCode == 20017) {
            return "设备状态错误,请重试";
        }
        if (errorCode == 20018) {
            return "设备已经存在该家庭中";
        }
        if (errorCode == 20019) {
            return "设备离线";
        }
        if (errorCode == 20020) {
            return "最后一个家庭不能删除";
        }
        // 20021 repeats the device-offline text of 20019.
        if (errorCode == 20021) {
            return "设备离线";
        }
        if (errorCode == 20022) {
            return "所选图片不存在，请重新选择";
        }
        // 20023, 20024 and 20056 return null like 10035, so callers show their own default for
        // them.
        if (errorCode == 20023) {
            return null;
        }
        if (errorCode == 20024) {
            return null;
        }
        if (errorCode == 20036) {
            return "部分智能主机离线";
        }
        if (errorCode == 20037) {
            return "非法设备";
        }
        if (errorCode == 20050) {
            return "操作记录不存在";
        }
        if (errorCode == 20051) {
            return "该申请或者邀请已经被处理过";
        }
        if (errorCode == 20052) {
            return "不允许退出当前家庭";
        }
        if (errorCode == 20053) {
            return "主账号不能退出家庭";
        }
        if (errorCode == 20054) {
            return "已申请过，请等待管理员同意加入";
        }
        if (errorCode == 20055) {
            return "已邀请过，等待对方同意加入";
        }
        if (errorCode == 20056) {
            return null;
        }
        if (errorCode == 20058) {
            return "分享链接已使用";
        }
        if (errorCode == 20059) {
            return "分享链接错误";
        }
        if (errorCode == 20060) {
            return "分享链接不可用";
        }
        if (errorCode == 20061) {
            return "分享链接已过期";
        }
        if (errorCode == 20100) {
            return "场景不存在";
        }
        if (errorCode == 20101) {
            return "场景动作不存在";
        }
        if (errorCode == 20102) {
            return "场景条件不存在";
        }
        if (errorCode == 20103) {
            return "该场景名称已经存在";
        }
        if (errorCode == 20104) {
            return "场景已禁用";
        }
        if (errorCode == 20105) {
            return "该动作已经在场景中";
        }
        if (errorCode == 20106) {
            return "该条件已存在";
        }
        if (errorCode == 20200) {
            return "该绑定不存在";
        }
        if (errorCode == 20201) {
            return "该绑定已经存在";
        }
        // 20300, 20400 and 20401 all map to the same no-infrared-forwarding message.
        if (errorCode == 20300) {
            return "该家电没有配置红外转发";
        }
        if (errorCode == 20400) {
            return "该家电没有配置红外转发";
        }
        if (errorCode == 20401) {
            return "该家电没有配置红外转发";
        }
        if (errorCode == 20402) {
            return "红外转发不存在";
        }
        if (errorCode == 20403) {
            return "该指令还未学习";
        }
        if (errorCode == 20404) {
            return "家电不存在";
        }
        if (errorCode == 20405) {
            return "家电指令没有学习成功";
        }
        if (errorCode == 20406) {
            return "不支持该家电指令";
        }
        if (errorCode == 20407) {
            return "家电已存在";
        }
        // Branch order carries no meaning: each test is an exact equality with an immediate
        // return, so 20504 and 20505 coming before 20501, or 60001 before 50003, changes nothing.
        // A code tested twice would always get the first branch's text.
        if (errorCode == 20504) {
            return "群组离线";
        }
        if (errorCode == 20505) {
            return "群组设备不存在";
        }
        if (errorCode == 20501) {
            return "该群组名称已经存在";
        }
        // The 40xxx codes cover name clashes and limits for common tags and devices; 50xxx caps
        // timed tasks, 60001 reports the app is already up to date, and 70xxx reject names.
        if (errorCode == 40004) {
            return "常用标签名称重复";
        }
        if (errorCode == 40006) {
            return "常用标签超过限制";
        }
        if (errorCode == 40007) {
            return "常用设备超过限制";
        }
        if (errorCode == 60001) {
            return "已经是最新版本了";
        }
        if (errorCode == 50003) {
            return "时间段定时任务达到上限";
        }
        if (errorCode == 50004) {
            return "间隔定时任务达到上限";
        }
        if (errorCode == 70001) {
            return "该名称已存在";
        }
        if (errorCode == 70005) {
            return "该名称不能使用";
        }
        // Reached only when no branch matched, so this is always null; ErrorInfoUtils reads that
        // as the cue to try the Ez tables for codes above 100000 and otherwise uses its default.
        return msg;
    }


}
