// Stand-in for the UBiX ad SDK's internals (an ad service): told when the user leaves the app for a deep link and comes back, with how long it took.
package com.evvolin.ssp.ad;

public interface DeepLinkListener {
    void onLeave(long duration);

    void onReturned(long duration);
}
