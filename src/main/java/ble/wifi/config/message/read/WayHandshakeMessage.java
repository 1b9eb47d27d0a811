/*
 * Marks the WAY_HANDSHAKE state; the properties passed in are never read.
 */
package ble.wifi.config.message.read;

import java.util.Properties;

public class WayHandshakeMessage extends WifiMessage{
    public WayHandshakeMessage(Properties properties){
        super(WifiState.WAY_HANDSHAKE);
    }
}
