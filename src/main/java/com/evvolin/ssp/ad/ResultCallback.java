/*
 * Receives a single ResultData once an operation has produced it.
 */
package com.evvolin.ssp.ad;

public interface ResultCallback {
    void onResult(ResultData result);
}
