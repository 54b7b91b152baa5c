package com.seldenix.ssp.adapter.gromore.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The adapters' threads: a background pool for loads and ready checks, the main thread for views.
 */
public class YTThreadUtils {

    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "yt-adapter");
        thread.setDaemon(true);
        return thread;
    });

    public static void runOnThreadPool(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static <T> Future<T> runOnThreadPool(Callable<T> callable) {
        return POOL.submit(callable);
    }

    /** Runs at once on the main thread, else posts there. */
    public static void runOnUIThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /** Goes through the pool, then posts to the main thread. */
    public static void runOnUIThreadByThreadPool(Runnable runnable) {
        POOL.execute(() -> new Handler(Looper.getMainLooper()).post(runnable));
    }
}
