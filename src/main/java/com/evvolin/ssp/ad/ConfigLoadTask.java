/*
 * Runs one remote-config load on a worker thread and then releases whoever waits on the request's
 * latch. Under RemoteConfig.lock it initializes the config and decides whether a load is due. If
 * enough time has passed since the last load, it either loads a result (mode not 0) or refreshes
 * (mode 0). A loaded result is applied after the lock is released, and the latch and pending slot
 * are released on both the normal and the error path.
 */
package com.evvolin.ssp.ad;

import android.content.Context;
import android.text.TextUtils;

import java.util.Iterator;

public class ConfigLoadTask implements Runnable {

        public final Context context;
        public final RemoteConfig.LoadRequest request;

        public ConfigLoadTask(Context context, RemoteConfig.LoadRequest request) {
            this.context = context;
            this.request = request;
        }

        @Override // java.lang.Runnable
        public final void run() {
            try {
                RemoteConfig.Result result = null;
                synchronized (RemoteConfig.lock) {
                    RemoteConfig.init(this.context);
                    // A positive mode is due at once; a negative mode is never due, since the name
                    // check below runs only for mode 0.
                    boolean due = RemoteConfig.mode > 0;
                    if (RemoteConfig.mode == 0 && RemoteConfig.enabled) {
                        // mode 0 only loads when at least one entry has a name
                        Iterator iterator = RemoteConfig.entries.iterator();
                        while (iterator.hasNext()) {
                            if (!TextUtils.isEmpty(((RemoteConfig.Entry) iterator.next()).name)) {
                                due = true;
                                break;
                            }
                        }
                    }
                    if (due) {
                        long now = System.currentTimeMillis();
                        // Mode 0 waits idleInterval, other modes activeInterval. Example:
                        // lastLoadTime 10000, now 15000, interval 6000 gives 5000 < 6000, so
                        // nothing loads; a lastLoadTime of 0 or less loads straight away.
                        long interval = RemoteConfig.mode == 0 ? RemoteConfig.idleInterval : RemoteConfig.activeInterval;
                        if (RemoteConfig.lastLoadTime <= 0L || now - RemoteConfig.lastLoadTime >= interval) {
                            if (RemoteConfig.mode != 0) {
                                result = RemoteConfig.load(this.context);
                            } else {
                                RemoteConfig.refresh(this.context);
                            }
                        }
                    }
                }
                // The apply runs outside the lock; waiters are released after it.
                if (result != null) {
                    ConfigApplier.apply(result.first, result.second, result.third, result.fourth, result.fifth, result.sixth);
                }
                if (this.request != null) {
                    this.request.latch.countDown();
                    // compareAndSet clears the pending slot only if it still holds this request,
                    // so a newer request stored meanwhile is kept.
                    RemoteConfig.pendingRequest.compareAndSet(this.request, null);
                }
            } catch (Throwable t) {
                // The error path repeats the release so a caller awaiting the latch is not left
                // blocked. If even printing fails, the release happens before the inner error is
                // rethrown.
                try {
                    t.printStackTrace();
                    if (this.request != null) {
                        this.request.latch.countDown();
                        RemoteConfig.pendingRequest.compareAndSet(this.request, null);
                    }
                } catch (Throwable inner) {
                    if (this.request != null) {
                        this.request.latch.countDown();
                        RemoteConfig.pendingRequest.compareAndSet(this.request, null);
                    }
                    throw inner;
                }
            }
        }
    }
