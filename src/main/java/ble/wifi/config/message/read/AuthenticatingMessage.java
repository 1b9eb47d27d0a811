/*
 * Marks the AUTHENTICATING state; its constructor ignores the given properties.
 */
package ble.wifi.config.message.read;

import java.util.Properties;

public class AuthenticatingMessage extends WifiMessage{
    public AuthenticatingMessage(Properties properties){
        super(WifiState.AUTHENTICATING);
    }
}
