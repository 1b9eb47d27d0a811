/*
 * Stand-in for the camera Wi-Fi finder SDK's task runner (the camera is a host, not rebuilt): one
 * background thread that runs the finder's tasks in turn.
 */
package com.oblatix.sdk.configwifi.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConfigWifiTaskManager {
    private static final ConfigWifiTaskManager INSTANCE = new ConfigWifiTaskManager();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ConfigWifiTaskManager getInstance() {
        return INSTANCE;
    }

    public void submit(Runnable task) {
        executor.submit(task);
    }
}
