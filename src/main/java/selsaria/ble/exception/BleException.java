/*
 * Carries a numeric error code and a description for reporting BLE failures. It implements
 * Serializable instead of extending Throwable, so it is passed to failure callbacks rather than
 * thrown. Its setters return this so that fields can be changed in a chain.
 */
package selsaria.ble.exception;

import java.io.Serializable;

public abstract class BleException implements Serializable {

    public static final long serialVersionUID = 8004414918500865564L;

    /**
     * Subclasses pick one of these in their constructors: GATT status errors use 101 and data or
     * argument errors use 102.
     */
    public static final int CODE_GENERAL = 100;
    public static final int CODE_GATT_ERROR = 101;
    public static final int CODE_DATA_ERROR = 102;
    /*错误代码*/
    public int code;
    /*错误描述*/
    public String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
    public BleException setCode(int code) {
        this.code = code;
        return this;
    }

    public BleException setDescription(String description) {
        this.description = description;
        return this;
    }

    @Override
    public String toString() {
        return "BleException { " +
                        "code=" + code +
                        ", description='" + description + '\'' +
                        '}';
    }
}
