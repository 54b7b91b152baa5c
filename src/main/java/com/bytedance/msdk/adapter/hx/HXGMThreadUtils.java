package com.bytedance.msdk.adapter.hx;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Threads of the HX custom adapters: work on a shared pool, and work that the pool hands to the UI thread.
 */
public class HXGMThreadUtils {
    private static final ExecutorService pool = Executors.newCachedThreadPool();

    public static void runOnThreadPool(Runnable runnable) {
        pool.execute(runnable);
    }

    public static void runOnUIThreadByThreadPool(final Runnable runnable) {
        pool.execute(() -> new Handler(Looper.getMainLooper()).post(runnable));
    }
}
