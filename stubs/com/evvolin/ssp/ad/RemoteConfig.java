// Stand-in for the UBiX ad SDK's remote config (an ad service): there is no config server, so a load answers the
// settings held here and stamps the load time; a refresh only stamps it. Loads and refreshes are counted.
package com.evvolin.ssp.ad;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public class RemoteConfig {
    public static final Object lock = new Object();
    public static Context context;
    /** 0: idle, refreshes named entries when enabled; above 0: active, loads. */
    public static int mode;
    public static boolean enabled;
    public static final List<Entry> entries = new ArrayList<>();
    public static long idleInterval = 60000L;
    public static long activeInterval = 10000L;
    public static long lastLoadTime;
    public static final AtomicReference<LoadRequest> pendingRequest = new AtomicReference<>();
    public static int loads;
    public static int refreshes;

    public static class Entry {
        public final String name;

        public Entry(String name) {
            this.name = name;
        }
    }

    /** A caller waiting for a load. */
    public static class LoadRequest {
        public final CountDownLatch latch = new CountDownLatch(1);
    }

    public static class Result {
        public final Object first, second, third, fourth, fifth, sixth;

        Result(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth) {
            this.first = first;
            this.second = second;
            this.third = third;
            this.fourth = fourth;
            this.fifth = fifth;
            this.sixth = sixth;
        }
    }

    public static void init(Context context) {
        if (RemoteConfig.context == null && context != null) {
            RemoteConfig.context = context.getApplicationContext();
        }
    }

    public static Result load(Context context) {
        lastLoadTime = System.currentTimeMillis();
        loads++;
        List<String> names = new ArrayList<>();
        for (Entry entry : entries) {
            names.add(entry.name);
        }
        return new Result(mode, enabled, idleInterval, activeInterval, names, lastLoadTime);
    }

    public static void refresh(Context context) {
        lastLoadTime = System.currentTimeMillis();
        refreshes++;
    }
}
