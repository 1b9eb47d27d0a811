/*
 * Marks the ASSOCIATING state; the properties passed in are never read.
 */
package ble.wifi.config.message.read;

import java.util.Properties;

public class AssociatingMessage extends WifiMessage{
    public AssociatingMessage(Properties properties){
        super(WifiState.ASSOCIATING);
    }
}
