/*
 * Channel id, title and description strings for motion-visit (PIR) notifications.
 */
package app.notify.config;

public interface PirNotifyConfig {

    String PIR_CHANNEL_ID = "video_doorbell_pir";
    String PIR_TITLE = "来访";
    String PIR_DESCRIPTION = "有人来访时发出的提示信息";
    String PIR_CHANNEL_ID_ALIAS = PIR_CHANNEL_ID;

}
