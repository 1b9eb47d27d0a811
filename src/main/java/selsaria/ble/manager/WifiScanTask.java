package selsaria.ble.manager;

/**
 * Worker that labels the reply "WifiScan", then sends command 11 with no payload.
 */
public class WifiScanTask extends BleConnection.Worker{
    public final BleConnection connection;
    public WifiScanTask(BleConnection connection) {
        this.connection = connection;
    }

    @Override
    public void execute() throws InterruptedException {
        connection.pendingRequest = "WifiScan";
        connection.sendRequest(connection.encrypted, connection.checksummed, connection.ackRequested, 11, null);
    }
}
