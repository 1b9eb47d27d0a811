/*
 * Compile-time string constants for a primary and a backup server host, a port, an API version and
 * an app name.
 */
package com.valrerix.smarthome.cat_eye;

public class DevConfig{

    public static final String serverHost = "203.0.113.10";

      public static final String backupServerHost = "203.0.113.20";

    public static final String serverPort = "8080";
    public static final String apiVersion = "2.0";
    public static final String appName = "YOUR_APP_NAME";
}
