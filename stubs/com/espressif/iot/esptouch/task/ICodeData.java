/*
 * Stand-in for the SmartConfig library's data-code interface (the library is not served by Maven
 * Central): what ApDataCode hands to EsptouchTask.
 */
package com.espressif.iot.esptouch.task;

public interface ICodeData {
    /**
     * The frame as bytes.
     */
    byte[] getBytes();

    /**
     * The frame as the datagram lengths that carry it.
     */
    char[] getU8s();
}
