/*
 * Marks the INTERFACE_DISABLED state; the properties passed in are never read.
 */
package ble.wifi.config.message.read;

import java.util.Properties;

public class InterfaceDisabledMessage  extends WifiMessage{
    public InterfaceDisabledMessage(Properties properties){
        super(WifiState.INTERFACE_DISABLED);
    }
}
