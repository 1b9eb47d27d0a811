package selsaria.ble.params;

import java.util.UUID;

/**
 * The GATT service and its write and notify characteristics that one connection talks to.
 */
public class ServiceUuid {
    public UUID serviceUuid;
    public UUID writeUuid;
    public UUID notifyUuid;

    public ServiceUuid setUuids(UUID serviceUuid, UUID writeUuid, UUID notifyUuid) {
        this.serviceUuid = serviceUuid;
        this.writeUuid = writeUuid;
        this.notifyUuid = notifyUuid;
        return this;
    }

    public UUID getServiceUuid() {
        return serviceUuid;
    }

    public UUID getWriteUuid() {
        return writeUuid;
    }

    public UUID getNotifyUuid() {
        return notifyUuid;
    }
}
