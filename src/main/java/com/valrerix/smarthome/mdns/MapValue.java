package com.valrerix.smarthome.mdns;

/**
 * One named value of a synchronisation record, serialized by Gson as {"key": ..., "value": ...}.
 */
public class MapValue {
    public String key;
    public Object value;

    public MapValue(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
