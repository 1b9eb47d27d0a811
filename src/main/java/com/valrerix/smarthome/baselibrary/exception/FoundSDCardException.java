/*
 * Unchecked storage-card exception; super() leaves message and cause null.
 */
package com.valrerix.smarthome.baselibrary.exception;

/**
 * 存储卡异常
 */
public class FoundSDCardException extends RuntimeException {
    public FoundSDCardException() {
        super();
    }
}
