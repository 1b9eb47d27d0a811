/*
 * Hands out three executors by role, all fixed at construction; the no-argument constructor builds
 * the defaults, while the three-argument one takes whatever executors the caller supplies.
 */
package com.valrerix.smarthome.app;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's thread pools: one thread for database work, a small pool for the network, and the
 * main thread.
 */
public class AppExecutors {
    private final Executor diskIO;
    private final Executor networkIO;
    private final Executor mainThread;

    public AppExecutors() {
        // The single disk thread runs database tasks one at a time, in the order submitted;
        // network tasks beyond three wait in the pool's queue until a thread frees up.
        this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3), new MainThreadExecutor());
    }

    public AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }

    public Executor diskIO() {
        return diskIO;
    }

    public Executor getDiskIoExecutor() {
        return diskIO;
    }

    public Executor networkIO() {
        return networkIO;
    }

    public Executor mainThread() {
        return mainThread;
    }

    private static class MainThreadExecutor implements Executor {
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // The command is always queued on the main looper and never run inline, even when
            // execute is called from the main thread.
            mainThreadHandler.post(command);
        }
    }
}
