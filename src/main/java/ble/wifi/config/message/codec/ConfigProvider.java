/*
 * A contract for objects that render themselves as one configuration string.
 */
package ble.wifi.config.message.codec;

public interface ConfigProvider {
    String toConfigString();
}
