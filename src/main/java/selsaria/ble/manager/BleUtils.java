/*
 * Final class with no members, so it holds no state or behaviour.
 */
package selsaria.ble.manager;

public final class BleUtils {
}
