/*
 * Lists the Wi-Fi connection states, each with its text code, and maps a code back to its
 * constant.
 */
package ble.wifi.config.message.read;

public enum WifiState {
    // STATE can be one of:
    INVALID("invalid"),

    DISCONNECTED("DISCONNECTED"),

    INACTIVE("INACTIVE"),

    INTERFACE_DISABLED("INTERFACE_DISABLED"),

    SCANNING("SCANNING"),

    AUTHENTICATING("AUTHENTICATING"),

    ASSOCIATING("ASSOCIATING"),

    ASSOCIATED("ASSOCIATED"),

    /**
     * Its code starts with a digit, so the code differs from the constant's name.
     */
    WAY_HANDSHAKE("4WAY_HANDSHAKE"),

    GROUP_HANDSHAKE("GROUP_HANDSHAKE"),

    WRONG_KEY("WRONG_KEY"),

    COMPLETED("COMPLETED");

    public String code;

    /**
     * A linear, case-sensitive search over values(). "invalid" finds INVALID, but "INVALID" finds
     * nothing. An unknown code returns null, and so does a null code, because equals(null) is
     * false.
     */
    public static WifiState fromCode(String code) {
        for (WifiState wifiState : WifiState.values()){
            if(wifiState.getCode().equals(code)){
                return wifiState;
            }
        }
        return null;
    }

    private WifiState(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
