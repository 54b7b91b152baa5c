// Stand-in for the UBiX ad SDK's internals (an ad service): a tracking event.
package com.evvolin.ssp.ad;

public class TrackEvent {
    public final String name;

    public TrackEvent(String name) {
        this.name = name;
    }
}
