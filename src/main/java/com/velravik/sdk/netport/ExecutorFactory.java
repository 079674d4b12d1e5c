/*
 * Creates one cached thread pool on first use and shares it with every caller, using
 * double-checked locking on the class.
 */
package com.velravik.sdk.netport;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Threads that run port detection tasks in the background.
 */
class ExecutorFactory {
    /**
     * Marked volatile so that a thread which sees it non-null also sees the fully built pool.
     */
    private static volatile ExecutorService sTaskExecutor;

    static ExecutorService taskExecutor() {
        if (sTaskExecutor == null) {
            synchronized (ExecutorFactory.class) {
                if (sTaskExecutor == null) {
                    sTaskExecutor = Executors.newCachedThreadPool();
                }
            }
        }
        return sTaskExecutor;
    }

    private ExecutorFactory() {
    }
}
