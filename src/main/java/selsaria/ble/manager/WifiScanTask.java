package selsaria.ble.manager;

/**
 * Worker that logs, then sends command 11 with no payload using the connection's service, write
 * and notify UUIDs.
 */
public class WifiScanTask extends BleConnection.Worker{
    public final BleConnection connection;
    public WifiScanTask(BleConnection connection) {
        super(null);
        this.connection = connection;
    }

    @Override
    public void run() throws InterruptedException {
        BleConnection.log(connection,"WifiScan");
        BleConnection.sendCommand(
                connection,
                BleConnection.getServiceUuid(connection),
                BleConnection.getWriteUuid(connection),
                BleConnection.getNotifyUuid(connection),
                11,
                null
        );
    }
}
