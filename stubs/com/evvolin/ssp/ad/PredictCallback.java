// Stand-in for the UBiX ad SDK's internals (an ad service): told when a popup prediction is complete.
package com.evvolin.ssp.ad;

public interface PredictCallback {
    void onComplete();
}
