package selsaria.ble.params;

/**
 * Marks the framed-protocol side of a connection (BleConnection).
 */
public interface SelsariaParameter {
}
