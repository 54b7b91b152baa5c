package com.lorradex.dispatch;

import android.util.SparseArray;

import com.lorradex.annotation.Keep;
import com.lorradex.handler.DefaultHandlers;

import java.util.function.Function;

@Keep(value = {0, 1, 907, 52})
public class ParamDispatcher {

    public final Function<SparseArray<Object>, Object> handler;

    public ParamDispatcher(Function<SparseArray<Object>, Object> handler) {
        // A null handler falls back to DefaultHandlers.NOOP, so invoke never has to null-check the
        // field.
        this.handler = handler == null ? DefaultHandlers.NOOP : handler;
    }


    // Packs the given code together with fixed marker entries and hands it to the handler
    public void invoke(int type) {
        // Capacity 3 matches the three entries put below; key 0 carries the caller's code.
        SparseArray<Object> sparseArray = new SparseArray<>(3);
        sparseArray.put(0, type);
        sparseArray.put(-99999987, 270025);
        sparseArray.put(-99999985, Void.class);
        handler.apply(sparseArray);
    }

}
