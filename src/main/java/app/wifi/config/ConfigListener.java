package app.wifi.config;

import ble.wifi.config.message.read.WifiMessage;

/**
 * 配置动作的回调监听器。
 */
public interface ConfigListener {

    /**
     * Called from the scan callback once a device with the matching name is found.
     */
    void onDeviceFound();

    /**
     * 开始设备的配置时回调
     */
    void onStart();

    /**
     * 在收到设备返回的状态信息时回调。
     *
     * @param message 设备返回的消息
     */
    void onMessage(WifiMessage message);


    /**
     * GattCallback calls this on every connection state change, not only on disconnect.
     */
    void onDisconnected();

    /**
     * 在异常时回调
     *
     * @param e 异常信息
     */
    void onError(ConfigException e);


}
