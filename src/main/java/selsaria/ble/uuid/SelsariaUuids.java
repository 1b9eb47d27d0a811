/*
 * Constant service, write and notify characteristic UUIDs for four GATT services. ServiceUuidMap
 * groups each triple under its service UUID.
 */
package selsaria.ble.uuid;

import java.util.UUID;

public interface SelsariaUuids {
    UUID CUSTOM_SERVICE_UUID = UUID.fromString("00070000-0745-4650-8d93-df59be2fc10a");
    UUID CUSTOM_WRITE_UUID = UUID.fromString("00070001-0745-4650-8d93-df59be2fc10a");
    UUID CUSTOM_NOTIFY_UUID = UUID.fromString("00070002-0745-4650-8d93-df59be2fc10a");

    UUID SERVICE2_UUID = UUID.fromString("07af27a5-9c22-11ea-9afe-02fcdc4e7412");
    UUID SERVICE2_WRITE_UUID = UUID.fromString("07af27a7-9c22-11ea-9afe-02fcdc4e7412");
    UUID SERVICE2_NOTIFY_UUID = UUID.fromString("07af27a9-9c22-11ea-9afe-02fcdc4e7412");

    UUID SERVICE3_UUID = UUID.fromString("07af27a6-9c22-11ea-9afe-02fcdc4e7412");
    UUID SERVICE3_WRITE_UUID = UUID.fromString("07af27a7-9c22-11ea-9afe-02fcdc4e7412");
    UUID SERVICE3_NOTIFY_UUID = UUID.fromString("07af27a8-9c22-11ea-9afe-02fcdc4e7412");


    /**
     * These three use the Bluetooth base UUID, so they are 16-bit short UUIDs written out in full
     * form.
     */
    UUID SELSARIA_SERVICE_UUID = UUID.fromString("0000ffff-0000-1000-8000-00805f9b34fb");
    UUID SELSARIA_WRITE_UUID = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    UUID SELSARIA_NOTIFY_UUID = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
}
