/*
 * Groups shared string constants: alarm event type codes, compared against message event types by
 * the adapters, plus server identity, address and storage base URL settings.
 */
package app.config2;

public interface AppConstants {


    interface AlarmType {
        String TYPE_DOORBELL = "50";
        String TYPE_IR_ALARM = "57";
        String TYPE_SECONDARY = "58";
    }

    interface ServerConfig {
        String APP_NAME = "exampleapp";
        String API_VERSION = "2.0";
        String SERVER_HOST = "203.0.113.10";
        String SERVER_PORT = "8080";
        String SERVER_URL = "http://203.0.113.10:8080";
    }

    String S3_BASE_URL = "http://s3.cn-north-1.amazonaws.com.cn/examplebucket/";
}
