/*
 * Marks the SCANNING state; the properties passed in are never read.
 */
package ble.wifi.config.message.read;

import java.util.Properties;

public class ScanningMessage extends WifiMessage{
    public ScanningMessage(Properties properties){
        super(WifiState.SCANNING);
    }
}
