package com.pribefen.android.gm.adapter;

import java.lang.ref.WeakReference;

/**
 * Base of the SDK listeners: holds the adapter they report to weakly, so a listener that the SDK keeps does not keep
 * the adapter; get() is null once the adapter is gone.
 */
public class AbsCallback<T> {
    private final WeakReference<T> ref;

    public AbsCallback(T obj) {
        ref = new WeakReference<>(obj);
    }

    public T get() {
        return ref.get();
    }
}
