/*
 * Builds a lookup from the service UUID string to a ServiceUuid holding the service, write and
 * notify UUIDs of each of the four services in SelsariaUuids.
 */
package selsaria.ble.uuid;

import selsaria.ble.params.ServiceUuid;

import java.util.HashMap;

import static selsaria.ble.uuid.SelsariaUuids.*;
import java.util.Map;

public final class ServiceUuidMap {

    /**
     * Each call returns a new HashMap, so changes to one returned map do not affect later calls.
     * The keys come from UUID.toString, which is lowercase, so a lookup with an uppercase string
     * finds nothing.
     */
    public static Map<String, ServiceUuid> createServiceMap(){
        Map<String, ServiceUuid> map = new HashMap<>();
        ServiceUuid serviceUuid;

        //自定义服务
        serviceUuid = new ServiceUuid().setUuids(CUSTOM_SERVICE_UUID, CUSTOM_WRITE_UUID, CUSTOM_NOTIFY_UUID);
        map.put(CUSTOM_SERVICE_UUID.toString(),serviceUuid);

        serviceUuid = new ServiceUuid().setUuids(SERVICE2_UUID, SERVICE2_WRITE_UUID, SERVICE2_NOTIFY_UUID);
        map.put(SERVICE2_UUID.toString(),serviceUuid);

        serviceUuid = new ServiceUuid().setUuids(SERVICE3_UUID, SERVICE3_WRITE_UUID, SERVICE3_NOTIFY_UUID);
        map.put(SERVICE3_UUID.toString(),serviceUuid);

        //BluFi配网服务
        serviceUuid = new ServiceUuid().setUuids(SELSARIA_SERVICE_UUID, SELSARIA_WRITE_UUID, SELSARIA_NOTIFY_UUID);
        map.put(SELSARIA_SERVICE_UUID.toString(),serviceUuid);

        return map;
    }
}
