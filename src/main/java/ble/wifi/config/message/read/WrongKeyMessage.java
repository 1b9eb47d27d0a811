/*
 * Marks the WRONG_KEY state; the properties passed in are never read.
 */
package ble.wifi.config.message.read;

import java.util.Properties;

public class WrongKeyMessage extends WifiMessage{
    public WrongKeyMessage(Properties properties){
        super(WifiState.WRONG_KEY);
    }
}
