package com.lorradex.handler;

import android.util.SparseArray;

import java.util.function.Function;

/**
 * Handlers that a dispatcher falls back to.
 */
public abstract class DefaultHandlers {
    /** Takes the packed parameters and does nothing with them. */
    public static final Function<SparseArray<Object>, Object> NOOP = params -> null;
}
