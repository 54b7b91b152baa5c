package com.bytedance.msdk.adapter.beizi.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Threads of the BeiZi custom adapter: work on a shared pool, and work that the pool hands to the UI thread.
 */
public class ThreadUtils {
    private static final ExecutorService pool = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnThreadPool(Runnable runnable) {
        pool.execute(runnable);
    }

    public static void runOnUIThreadByThreadPool(final Runnable runnable) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                mainHandler.post(runnable);
            }
        });
    }
}
