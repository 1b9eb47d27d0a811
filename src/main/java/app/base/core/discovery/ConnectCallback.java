package app.base.core.discovery;

/**
 * Outcome of a TcpManager connection to a gateway found on the LAN.
 */
public interface ConnectCallback {
    void onConnectSuccess();

    void onConnectError();
}
