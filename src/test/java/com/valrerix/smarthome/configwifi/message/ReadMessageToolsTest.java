/*
 * Turns key=value state text into WifiMessage objects through ReadMessageTools.createMessage and
 * checks which message type each state gives. A COMPLETED message keeps its ssid, bssid and
 * ip_address fields, and a state it does not know gives an InvalidMessage whose state is
 * WifiState.INVALID.
 */
package com.valrerix.smarthome.configwifi.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.StringReader;
import java.util.Properties;

import ble.wifi.config.message.read.AssociatedMessage;
import ble.wifi.config.message.read.AuthenticatingMessage;
import ble.wifi.config.message.read.CompletedMessage;
import ble.wifi.config.message.read.InvalidMessage;
import ble.wifi.config.message.read.WayHandshakeMessage;
import ble.wifi.config.message.read.WifiMessage;
import ble.wifi.config.message.read.WifiState;
import ble.wifi.config.message.read.WrongKeyMessage;

/**
 * The state text a device reads back over BLE becomes the message its "state" names; the Wi-Fi
 * device and gateway screens count completed and associated states as success.
 */
public class ReadMessageToolsTest {

    /**
     * Properties.load reads one key=value pair per line, so each test string ends its pairs with
     * newlines.
     */
    static WifiMessage read(String text) throws Exception {
        Properties properties = new Properties();
        properties.load(new StringReader(text));
        return ReadMessageTools.createMessage(properties);
    }

    @Test
    public void eachStateGivesItsOwnMessage() throws Exception {
        assertTrue(read("state=AUTHENTICATING\n") instanceof AuthenticatingMessage);
        assertTrue(read("state=ASSOCIATED\nssid=home\n") instanceof AssociatedMessage);
        assertTrue(read("state=4WAY_HANDSHAKE\n") instanceof WayHandshakeMessage);
        assertTrue(read("state=WRONG_KEY\n") instanceof WrongKeyMessage);

        // The cast fails the test if COMPLETED gives any other message type; the three fields come
        // from the ssid, bssid and ip_address keys.
        CompletedMessage completed = (CompletedMessage) read("state=COMPLETED\nssid=home\nbssid=aa:bb\nip_address=127.0.0.1\n");
        assertEquals("home", completed.ssid);
        assertEquals("aa:bb", completed.bssid);
        assertEquals("127.0.0.1", completed.ipAddress);
    }

    @Test
    public void anUnknownStateIsInvalid() throws Exception {
        WifiMessage message = read("state=SLEEPING\n");
        assertTrue(message instanceof InvalidMessage);
        // Checked by identity, since WifiState.INVALID is an enum constant.
        assertSame(WifiState.INVALID, message.getState());
    }
}
