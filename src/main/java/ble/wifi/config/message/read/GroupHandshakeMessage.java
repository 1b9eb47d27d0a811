/*
 * Marks the GROUP_HANDSHAKE state; the properties passed in are never read.
 */
package ble.wifi.config.message.read;

import java.util.Properties;

public class GroupHandshakeMessage extends WifiMessage{
    public GroupHandshakeMessage(Properties properties){
        super(WifiState.GROUP_HANDSHAKE);
    }
}
