/*
 * Shared string keys and channel names for the push code. The MiPush receiver builds its click
 * payload from the pri_msg_type and pri_msg_data keys.
 */
package com.valrerix.smarthome.xpush.push;

public class XPushConstant {

    public interface PushChannel{
        /**
         * These channel names repeat the top-level constants below with the same values, so
         * changing one set without the other makes them disagree.
         */
        String miChannel = "MI";
        String huaweiChannel = "HUAWEI";
        String jpushChannel = "JPUSH";
    }

    public interface AlarmEvent{

        //设备报警事件
        String deviceAlarm = "device_alarm";
        //可视门铃的按铃消息
        String videoDoorbellEvent = "video_doorbell_event";
    }

    //小米通道
    public static final String miChannel = "MI";

    //华为通道
    public static final String huaweiChannel = "HUAWEI";

    //极光通道
    public static final String jpushChannel = "JPUSH";

    public static final String huaweiPushKey = "huaweipush";
    public static final String huaweiPushSuffix = ".huawei_push";

    public static final String notificationPath = "/notification";

    public static final String priMsgTypeKey = "pri_msg_type";
    public static final String priMsgDataKey = "pri_msg_data";

    public static final String pushMsgExtraKey = "push_msg_extra";
    public static final String applianceType = "appliance";

}
