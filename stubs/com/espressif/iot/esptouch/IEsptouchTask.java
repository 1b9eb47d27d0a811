/*
 * Stand-in for the SmartConfig library's task interface (not served by Maven Central).
 */
package com.espressif.iot.esptouch;

import java.util.List;

public interface IEsptouchTask {
    void setEsptouchListener(IEsptouchListener listener);

    /**
     * Blocks until expectTaskResultCount devices answered, the time is up or interrupt is called.
     * The list is never empty: without an answer it holds one unsuccessful result.
     */
    List<IEsptouchResult> executeForResults(int expectTaskResultCount);

    void interrupt();
}
