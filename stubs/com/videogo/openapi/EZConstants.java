/* Stand-in for the EZVIZ open SDK's constants (not served by any registry). */
package com.videogo.openapi;

/**
 * SDK call enums; each defence status carries the integer getStatus returns.
 */
public class EZConstants {
    public enum EZDefenceStatus {
        EZDefence_IPC_CLOSE(0), EZDefence_IPC_OPEN(1), EZDefence_ALARMHOST_DEFER(2), EZDefence_SLEEP(8), EZDefence_ALARMHOST_OUTER(16);
        private final int status;

        EZDefenceStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    public enum EZWifiConfigStatus { DEVICE_WIFI_CONNECTING, DEVICE_WIFI_CONNECTED, DEVICE_PLATFORM_REGISTED, DEVICE_ACCOUNT_BINDED }

    public enum EZPTZCommand { EZPTZCommandLeft, EZPTZCommandRight, EZPTZCommandUp, EZPTZCommandDown }

    public enum EZPTZAction { EZPTZActionSTART, EZPTZActionSTOP }
}
