/*
 * Unchecked low-free-memory exception; super() leaves message and cause null.
 */
package com.valrerix.smarthome.baselibrary.exception;

/**
 * 空闲内存不足
 */
public class MemoryInsufficientException extends RuntimeException {
    public MemoryInsufficientException() {
        super();
    }
}
