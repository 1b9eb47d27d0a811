/*
 * Data-error report whose constructor always passes code 102 with the caller's description.
 */
package selsaria.ble.exception;

/**
 * 数据错误
 */
public class DescriptionException extends BleException {

    public DescriptionException(String description) {
        super(CODE_DATA_ERROR, description);
    }

}
