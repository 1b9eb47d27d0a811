/*
 * Marks the DISCONNECTED state; the properties passed in are never read.
 */
package ble.wifi.config.message.read;

import java.util.Properties;

public class DisconnectedMessage extends WifiMessage {

    public DisconnectedMessage(Properties properties){
        super(WifiState.DISCONNECTED);
    }
}
