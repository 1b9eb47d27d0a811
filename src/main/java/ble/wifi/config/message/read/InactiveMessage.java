/*
 * Marks the INACTIVE state; the properties passed in are never read.
 */
package ble.wifi.config.message.read;

import java.util.Properties;

public class InactiveMessage  extends WifiMessage{
    public InactiveMessage(Properties properties){
        super(WifiState.INACTIVE);
    }
}
