/*
 * Scanner states, each with a numeric value: idle is -1 and scanning is 1.
 */
package selsaria.ble.scan;

public enum ScanState {
    /**
     * 空闲
     */
    STATE_IDLE(-1),
    /**
     * 正在扫描
     */
    STATE_SCANNING(1);

    public int value;

    ScanState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
