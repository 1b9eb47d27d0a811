/*
 * Stand-in for the SmartConfig library's listener (not served by Maven Central).
 */
package com.espressif.iot.esptouch;

public interface IEsptouchListener {
    /**
     * Called on the task's thread for each device that answered.
     */
    void onEsptouchResultAdded(IEsptouchResult result);
}
