// Stand-in for the UBiX ad SDK's internals (an ad service): what hands a tracking event on.
package com.evvolin.ssp.ad;

public interface EventDispatcher {
    void dispatch(TrackEvent event);
}
