/*
 * Channel id, title and description strings for doorbell ring notifications.
 */
package app.notify.config;

public interface DoorbellNotifyConfig {

    String DOORBELL_CHANNEL_ID = "video_doorbell_rang";
    String DOORBELL_TITLE = "门铃";
    String DOORBELL_DESCRIPTION = "有人来访时发出的提示信息";
    String DOORBELL_CHANNEL_ID_ALIAS = DOORBELL_CHANNEL_ID;
}
