/*
 * Shared thread pool plus main-thread helpers. The pool has a fixed number of threads and a queue
 * bounded to 128 tasks. runOnMainThread runs the task inline when already on the main thread and
 * otherwise posts it to the main Looper.
 */
package com.torrotra.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorUtils {
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * At least five threads: a 4-core device gets 5, an 8-core device gets 8.
     */
    private static final int poolSize = Math.max(cpuCount, 5);
    private static ThreadPoolExecutor executor;

    static {
        executor = new ThreadPoolExecutor(poolSize, poolSize, 30,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(128));
    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnMainThread(Runnable runnable) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * The pool thread only posts the task, so the task itself always runs on the main thread,
     * after a hop through the pool.
     */
    public static void executeAndPostToMain(final Runnable task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                mainHandler.post(task);
            }
        });
    }
}
