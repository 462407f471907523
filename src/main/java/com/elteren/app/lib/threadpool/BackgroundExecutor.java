/*
 * Runs submitted tasks in the background on one shared pool of two threads.
 */
package com.elteren.app.lib.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台Executor，固定两个线程
 */
public final class BackgroundExecutor {

    private static ExecutorService executor = Executors.newFixedThreadPool(2);

    public static void execute(Runnable runnable) {
        // When both threads are busy, later tasks wait in the pool's queue.
        executor.execute(runnable);
    }
}
