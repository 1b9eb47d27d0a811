/*
 * Channel id, title and description strings for device alarm notifications.
 */
package app.notify.config;

public interface AlarmNotifyConfig {

    String ALARM_CHANNEL_ID = "device_alarm";
    String ALARM_TITLE = "设备报警";

    String ALARM_DESCRIPTION = "设备发出的警报信息";

    public static final String ALARM_EXTRA = null;

}
